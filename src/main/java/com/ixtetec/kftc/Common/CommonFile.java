/*
 * Writes diagnostic data to a "Dump" directory under external storage. SetFileLog appends a tag,
 * the text and CRLF to one shared FileLog.txt, and its byte overload hex-encodes the bytes first.
 * SetFileDump writes raw bytes to a new timestamped file, but only after both storage permissions
 * are granted; if either is missing it asks for them and returns false. Failures are reported
 * through CommonLog with an error code and turn into a false return value rather than an
 * exception.
 */
package com.ixtetec.kftc.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;

import kr.co.wa1004.aquavitaelib.Common.CommonData;

public class CommonFile {

	private static boolean mIsBroadcast = false;

	/*
	** File Log
	*/
	public static boolean SetFileLog(final String strTag, final byte[] byteSend)
	{
		// Hex-encodes the bytes, so {0x02, 0x1C} is logged as "021c".
		return SetFileLog(strTag, Hex.toHexString(byteSend));
	}

	/*
	** File Log
	*/
	public static boolean SetFileLog(final String strTag, final String strSend)
	{
		try
		{
			// CR LF, written after each entry so that every call adds exactly one line.
			final byte[] byteChar = new byte[2];
			byteChar[0] = 0x0D;
			byteChar[1] = 0x0A;

			String	strPath	= Environment.getExternalStorageDirectory().toString() + File.separator + "Dump";
			File	path	= new File(strPath);
			Boolean	bResult	= true;

			// mkdirs creates any missing parent directories; if it fails, nothing is written and
			// the method returns false.
			if( !path.exists() ) {
				bResult = path.mkdirs();
			}

			if( bResult ) {
				File filePath = new File(strPath, "FileLog.txt");
				// Does nothing when the file already exists, so earlier entries are kept.
				filePath.createNewFile();

				// Open for append
				final RandomAccessFile	file	= new RandomAccessFile(filePath, "rw");
				try {
				final FileChannel		channel	= file.getChannel();

				// A FileChannel shares its position with the RandomAccessFile that owns it, so
				// moving the channel to the file length makes the writes below append instead of
				// overwrite.
				channel.position( file.length() );

				// Stream write
				file.write(strTag.getBytes());
				// getBytes uses the platform default charset, so non-ASCII text is stored in that
				// encoding.
				file.write(strSend.getBytes());
				file.write(byteChar);

				} finally {
					// Close
					file.close();
				}

				return true;
			}
		}catch(Exception e) {
			// Any I/O or storage exception ends up here and is logged under code EC0401.
			CommonLog.SetFileLog("EC0401", e);
		}

		return false;
	}


	/*
	** File Dump
	*/
	public static boolean SetFileDump(final byte[] byteSend, String strEtc, Context context)
	{
		try
		{
			// The bytes are decoded as KSC5601 only for logging; the file receives the raw bytes
			// unchanged.
			String strMsg = new String( byteSend, "KSC5601" );

			System.out.println("byte size : " + strMsg.length());
			Log.i("telegram", "[" + strMsg + "]");


			// Check Permission	:	Start
			final String[] strPermission = new String[] {
					Manifest.permission.READ_EXTERNAL_STORAGE
					, Manifest.permission.WRITE_EXTERNAL_STORAGE
			};

			// Runtime permission checks exist only from API 23 upward; on older versions the
			// permissions are granted at install time and the loop is skipped.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				for( int i = 0; i < strPermission.length; ++i ) {
					if (PermissionChecker.checkSelfPermission(context, strPermission[i]) != PermissionChecker.PERMISSION_GRANTED)
					{
						// Returns false right after the request, so nothing is dumped on this call
						// and the caller must call again once the user has granted the
						// permissions.
						DoRequestPermission(context);

						return false;
					}
				}
			}
			// Check Permission	:	End

			// File Path
			String strFileName = CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss") + "_" + strEtc + ".txt";
			String strPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Dump";
			Boolean bResult = true;

			File filePath = new File(strPath);
			if( !filePath.exists() ) {
				bResult = filePath.mkdirs();
			}

			// Write dump file
			if(bResult) {
				File fileDump = new File(strPath, strFileName);
				fileDump.createNewFile();

				FileOutputStream fos = null;
				// A FileOutputStream opened without append truncates the file, so a reused name
				// keeps only the last dump.
				fos = new FileOutputStream(fileDump);
				try {
					fos.write(byteSend);

					fos.flush();
				} finally {
					fos.close();
				}

				return true;
			}
		}catch(Exception e){
			CommonLog.SetFileLog("EC0403", e);
		}

		return false;
	}



	/*
	** Check file exist
	*/
	public static boolean CheckFileExist(String strFileName)
	{
		try {
			File file = new File(strFileName);
			// Any exception, such as a SecurityException, is swallowed and reported as false.
			return file.exists();
		}
		catch(Exception e){
		}

		return false;
	}


	/*
	** Delete file
	*/
	public static boolean DeleteFile(String strFileName)
	{
		try {
			File file = new File(strFileName);

			if( file.exists() ) {
				file.delete();
			}
			else {
				// Returns false only when the file was missing at the check, so true means the
				// file existed.
				return false;
			}

			return true;
		}
		catch(Exception e){
		}

		return false;
	}

	/*
	** do request permission
	*/
	private static void DoRequestPermission(Context context)
	{
		final String[] strPermission = new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE
				, Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		List<String> listPermission = new ArrayList<String>();

		for( int i = 0; i < strPermission.length; ++i ) {
			final String t_strPermission = strPermission[i];

			// The Context is cast to Activity, so a non-Activity context throws
			// ClassCastException; from SetFileDump that exception is caught and logged as EC0403.
			ActivityCompat.requestPermissions( (Activity)context, strPermission , CommonDefine.RESULT_PERMISSION_REQUEST_READ_CONTACTS);
		}

	}

}
