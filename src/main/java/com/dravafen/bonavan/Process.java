/*
 * Builds a transaction telegram, optionally encrypts it, appends IC data for some transaction
 * codes, and hands the bytes to a background transfer. Both send methods read the transaction code
 * from the TransInfo singleton and choose a header and body Telegram from it. They assemble the
 * telegram through TelegramGenerator, then load the server address from BN_Bank and the bytes into
 * the shared TelegramTransfer singleton, and start that singleton on a new Thread. sendTelegram
 * may add a trailer and writes a key file before encrypting the whole buffer. sendDgTelegram uses
 * a DG header, never adds a trailer, and encrypts a slice chosen by offset and length.
 */
package com.dravafen.bonavan;

import android.util.Log;

import com.dravafen.exception.BonaVanException;
import com.dravafen.generator.TelegramGenerator;
import com.dravafen.info.PDAInfo;
import com.dravafen.info.TransInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.telegram.BonaVan_Make100;
import com.dravafen.telegram.BonaVan_Make300;
import com.dravafen.telegram.BonaVan_Make4300;
import com.dravafen.telegram.BonaVan_Make4400;
import com.dravafen.telegram.BonaVan_Make4500;
import com.dravafen.telegram.BonaVan_Make4700;
import com.dravafen.telegram.BonaVan_Make5400;
import com.dravafen.telegram.BonaVan_Make8600;
import com.dravafen.telegram.BonaVan_MakeBody;
import com.dravafen.telegram.BonaVan_MakeBodyDG;
import com.dravafen.telegram.Telegram;
import com.dravafen.telegram.TelegramHeader;
import com.dravafen.telegram.TelegramHeader4700;
import com.dravafen.telegram.TelegramHeaderDG;
import com.dravafen.telegram.TelegramTrailer;
import com.dravafen.telegram.VanCommon;
import com.dravafen.util.Crypt;

import java.io.ByteArrayOutputStream;

public class Process
{
	public final String TAG = this.getClass().getName();

	public Process()
	{}
	
	/**
	 * Transaction codes 4400, 4500, 4700 and 8600 go out unencrypted; 4300, 5400 and every other
	 * code are encrypted and get a trailer.
	 */
	public void sendTelegram(OnResponseListener l) throws BonaVanException
	{
		TransInfo ti = TransInfo.getInstance();
		boolean isCrypt = true;
		try
		{
			TelegramTrailer bt = null;
			VanCommon bd = new VanCommon();
			
			// Code 4700 is the only one with its own header layout; all others share
			// TelegramHeader.
			Telegram bh = (ti.getTr_code() == 4700)? new TelegramHeader4700() : new TelegramHeader();
			
			Telegram bb;
			switch (ti.getTr_code())
			{
			case 4300:
				bb = new BonaVan_Make4300();
				break;
			case 4400:
				bb = new BonaVan_Make4400();
				isCrypt = false;
				break;
			case 4500:
				bb = new BonaVan_Make4500();
				isCrypt = false;
				break;
			case 4700:
				bb = new BonaVan_Make4700();
				isCrypt = false;
				break;
			case 5400:
				bb = new BonaVan_Make5400();
				break;
			case 8600:
				bb = new BonaVan_Make8600();
				isCrypt = false;
				break;
			default:
				bb = new BonaVan_MakeBody();
				break;
			}
			
			// The trailer is only attached to encrypted telegrams, so unencrypted ones are common
			// + header + body alone.
			if(isCrypt)
				bt = new TelegramTrailer();
			
			TelegramGenerator generator = new TelegramGenerator(bd, bh, bb, bt);
			ByteArrayOutputStream pBuff = generator.generateBonaTelegramOutstream();
			
			byte[] b = pBuff.toByteArray();
			if(isCrypt){
				// The key file is made from the plain telegram bytes and must succeed before
				// encryption; failure stops the send with code "401".
				if (!Crypt.makeKeyFile(b)) {
					throw new BonaVanException("401", "saveKey 하는 중 오류.");
				}
				
				b = Crypt.encrypto(
						PDAInfo.getSys_id(), pBuff.toByteArray(), 0, 0);
			}
			
			// For codes 2101 and 5101 the IC data is appended after the finished, possibly
			// encrypted, telegram, so it is never part of the encrypted block.
			if(TransInfo.getInstance().getTr_code() == 2101 || TransInfo.getInstance().getTr_code() == 5101 )
			{
				Log.i(TAG, "ADD IC DATA ");
				byte[] bICData = TransInfo.getInstance().getIc_data().getBytes();
				
				// The IC data, as bytes in the platform default charset, must be exactly 116
				// bytes; any other length aborts with code "103".
				if(bICData.length != 116) {
					Log.e(TAG, "Exception : IC DATA CONVERT ERROR : " + bICData.length);
					throw new BonaVanException("103");
				}
				
				ByteArrayOutputStream dout = new ByteArrayOutputStream();
	            dout.write(b);
	            dout.write(bICData);
	            
				b = dout.toByteArray(); 
			}
			// The transfer settings live in a singleton, so they must all be set before the thread
			// starts, because the started thread works from whatever values the singleton holds.
			TelegramTransfer.getInstance().setIp(BN_Bank.getIp());
			TelegramTransfer.getInstance().setPort(BN_Bank.getPort());
			TelegramTransfer.getInstance().setSource(b);
			TelegramTransfer.getInstance().setIsCrypt(isCrypt);
	        
			Thread transfThread = new Thread(TelegramTransfer.getInstance());
			// The method returns as soon as the thread is started and does not wait for the
			// transfer to finish.
			transfThread.start();
		}
		catch(BonaVanException e)
		{
			// BonaVanException is rethrown unchanged so its error code survives; any other
			// exception is logged and wrapped as "999".
			throw e;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new BonaVanException("999", e);
		}
	}

	public void sendDgTelegram(OnResponseListener l) throws BonaVanException {
		TransInfo ti = TransInfo.getInstance();
		boolean isCrypt = true;
		try {
			VanCommon bd = new VanCommon();
			
			Telegram bh = new TelegramHeaderDG();
			
			int BIZ_CODE_OFFSET = 0;
			int CRYPT_LEN = 0;
			Telegram bb;
			// Codes 300 and 301 encrypt 285 bytes (257 + 28) starting at offset 128. Code 4100 is
			// sent unencrypted. Every other code encrypts 392 bytes (336 + 56) starting at offset
			// 130.
			switch (ti.getTr_code()) {
				case 300:
					bb = new BonaVan_Make300();
					BIZ_CODE_OFFSET = 128;
					CRYPT_LEN = 257+28;
					break;
				case 301:
					bb = new BonaVan_Make300();
					BIZ_CODE_OFFSET = 128;
					CRYPT_LEN = 257+28;
					break;
				case 4100:
					bb = new BonaVan_Make100();
					isCrypt = false;
					break;
				default:
					bb = new BonaVan_MakeBodyDG();
					BIZ_CODE_OFFSET = 130;
					CRYPT_LEN = 336+56;
					break;
			}
			
			// DG telegrams never carry a trailer, so the generator writes only common, header and
			// body.
			TelegramGenerator generator = new TelegramGenerator(bd, bh, bb, null);
			ByteArrayOutputStream pBuff = generator.generateBonaTelegramOutstream();
			
			byte[] b = pBuff.toByteArray();
			if (isCrypt) {
				b = Crypt.encrypto(
						PDAInfo.getSys_id(), pBuff.toByteArray(), BIZ_CODE_OFFSET, CRYPT_LEN);
			}
			
			// IC data is appended for 301 and for 101, 151, 171 and 401. The last four take the
			// default body branch.
			if(
					TransInfo.getInstance().getTr_code() == 301
					|| TransInfo.getInstance().getTr_code() == 101
					|| TransInfo.getInstance().getTr_code() == 151
					|| TransInfo.getInstance().getTr_code() == 171
					|| TransInfo.getInstance().getTr_code() == 401 )
			{
				Log.i(TAG, "ADD IC DATA ");
				byte[] bICData = TransInfo.getInstance().getIc_data().getBytes();
				
				if(bICData.length != 116) {
					Log.e(TAG, "Exception : IC DATA CONVERT ERROR : " + bICData.length);
					throw new BonaVanException("103");
				}
				
				ByteArrayOutputStream dout = new ByteArrayOutputStream();
				dout.write(b);
				dout.write(bICData);
				
				b = dout.toByteArray();
			}
			TelegramTransfer.getInstance().setIp(BN_Bank.getIp());
			TelegramTransfer.getInstance().setPort(BN_Bank.getPort());
			TelegramTransfer.getInstance().setSource(b);
			TelegramTransfer.getInstance().setIsCrypt(isCrypt);
			
			Thread transfThread = new Thread(TelegramTransfer.getInstance());
			transfThread.start();
			
		}
		catch(BonaVanException e)
		{
			throw e;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new BonaVanException("999", e);
		}
	}
}
