/*
 * Serializes a telegram from four parts, in the fixed order common, header, data and an optional
 * trailer, into one byte buffer. Each part is turned into bytes by BinaryConvertor, and its length
 * is checked against that part's getTotalLength before it is written. A length mismatch raises a
 * BonaVanException with a per-part code: "101" for common, "102" for header, and "103" for both
 * data and trailer. A write IOException becomes "100". Common, header and data must be non-null;
 * the trailer may be null and is then left out.
 */
package com.dravafen.generator;

import android.util.Log;

import com.dravafen.exception.BonaVanException;
import com.dravafen.telegram.Telegram;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TelegramGenerator
{
	private String TAG = this.getClass().getName();
	
	private Telegram common = null;			//generic
	private Telegram header = null;			//generic
	private Telegram data = null;
	private Telegram trailer = null;		//generic
	
	public TelegramGenerator(Telegram common, Telegram header, Telegram data, Telegram trailer)
	{
		this.common = common;
		this.header = header;
		this.data	= data;
		this.trailer = trailer;
	}
	
	/**
	 * Same output as generateBonaTelegramOutstream, copied to a byte array.
	 */
	public byte[] generateBonaTelegram() throws BonaVanException
	{
		ByteArrayOutputStream pBuff = generateBonaTelegramOutstream();
		
		return pBuff.toByteArray();
	}
	
	public ByteArrayOutputStream generateBonaTelegramOutstream() throws BonaVanException
	{			
		// The initial capacity leaves out the trailer length; it is only a size hint, since the
		// stream grows when the trailer is written.
		ByteArrayOutputStream pBuff = new ByteArrayOutputStream(common.getTotalLength() + header.getTotalLength() + data.getTotalLength());
		
		BinaryConvertor c = new BinaryConvertor();
		
		Log.i(TAG, "################################");
		Log.i(TAG, " Generate Telegram ");
		Log.i(TAG, "################################");
		
		try
		{
			// 1. common bindary
			Log.i(TAG, "##VAN COMMON GENERATE##");
			byte[] bCommon = c.convertObjectToBinary(common);
			
			// A converted part whose length differs from its declared total length would shift
			// every later field, so the build stops here.
			if(bCommon.length != common.getTotalLength()) {
				Log.e(TAG, "Exception : COMMON CONVERT ERROR : " + bCommon.length);
				throw new BonaVanException("101");
			}
			
			pBuff.write(bCommon);

			// 2. header binary
			Log.i(TAG, "##TELEGRAM HEADER GENERATE##");
			byte[] bHeader = c.convertObjectToBinary(header);
			if(bHeader.length != header.getTotalLength()) {
				Log.e(TAG, "Exception : header CONVERT ERROR : " + bHeader.length);
				throw new BonaVanException("102");
			}

			pBuff.write(bHeader);
			
			// 3. data binary
			Log.i(TAG, "##TELEGRAM DATA GENERATE##");
			byte[] bData = c.convertObjectToBinary(data);
			if(bData.length != data.getTotalLength()) {
				Log.e(TAG, "Exception : data CONVERT ERROR : " + bData.length);
				throw new BonaVanException("103");
			}
			pBuff.write(bData);
			
			// 4. trailer binary
			if(trailer != null)
			{
				// A null trailer is simply skipped, which is how unencrypted and DG telegrams end
				// right after the data part.
				Log.i(TAG, "##TELEGRAM TRAILER GENERATE##");
				byte[] bTrailer = c.convertObjectToBinary(trailer);
				if(bTrailer.length != trailer.getTotalLength()) {
					Log.e(TAG, "Exception : trailer CONVERT ERROR : " + bTrailer.length);
					throw new BonaVanException("103");
				}
				pBuff.write(bTrailer);
			}
			
			return pBuff;
		}
		catch(IOException e) 
		{
			// Only IOException is caught here, so the length-check exceptions pass through with
			// their own codes.
			throw new BonaVanException("100", e);
		}
	}
}
