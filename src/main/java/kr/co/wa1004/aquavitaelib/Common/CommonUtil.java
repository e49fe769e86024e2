package kr.co.wa1004.aquavitaelib.Common;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.wa1004.aquavitaelib.Data.IntObj;
import kr.co.wa1004.aquavitaelib.R;

/********************************************************************
 * NAME  : CommonUtil
 * DESC  : 공용 함수
 ********************************************************************/
public class CommonUtil
{
	/***************************************************************
	 * NAME  : GetStrDateTimeCurrent
	 * DESC  : 현재일시 문자열 얻기 (포맷형태)
	 * @return 형식이 포함된 날짜 문자열
	 ****************************************************************/
	public static String GetStrDateTimeCurrent(String strFormat)
	{
		// A new formatter is built on every call, so concurrent callers share no formatter state.
		// It uses the default locale and time zone. An invalid pattern throws and is not caught
		// here.
		SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
		Calendar calendar = Calendar.getInstance();
		return formatter.format(calendar.getTime());
	}

	/********************************************************************
	 * NAME  : GetStrDateFormat
	 * DESC  : 날짜 포맷형태 얻기
	 * @return string yyyy-mm-dd 형식
	 ********************************************************************/
	public static String GetStrDateFormat(String strSeedDateTime)
	{
		// Only an exact 8-character value is reformatted, e.g. "12345678" -> "1234-56-78". Null
		// and any other length come back unchanged.
		if(strSeedDateTime==null || strSeedDateTime.length()!=8)
		{
			return strSeedDateTime;
		}
		return String.format("%s-%s-%s", strSeedDateTime.substring(0, 4)
				, strSeedDateTime.substring(4, 6)
				, strSeedDateTime.substring(6, 8));
	}

	/********************************************************************
	 * NAME  : GetStrDateTimeFormat
	 * DESC  : 날짜시간 포맷형태 얻기
	 * @return string yyyy-mm-dd 00:00:00 형식
	 ********************************************************************/
	public static String GetStrDateTimeFormat(String strSeedDateTime)
	{
		// Only an exact 14-character value is reformatted, e.g. "12345678901234" -> "1234-56-78
		// 90:12:34". Null and any other length come back unchanged.
		if(strSeedDateTime==null || strSeedDateTime.length()!=14)
		{
			return strSeedDateTime;
		}
		return String.format("%s-%s-%s %s:%s:%s"
				, strSeedDateTime.substring(0, 4)
				, strSeedDateTime.substring(4, 6)
				, strSeedDateTime.substring(6, 8)
				, strSeedDateTime.substring(8, 10)
				, strSeedDateTime.substring(10, 12)
				, strSeedDateTime.substring(12, 14));
	}

	/********************************************************************
	 * NAME  : GetStrCorpNoFormat
	 * DESC  : 사업자번호 포맷형태 얻기
	 * @return string 000-00-00000 형식
	 ********************************************************************/
	public static String GetStrCorpNoFormat(String strCorpNo)
	{
		// Null becomes "", so callers always get a non-null string.
		if(strCorpNo==null)
		{
			return "";
		}
		// Spaces and hyphens are stripped before the length check, so already formatted input
		// works. "123-45-67890" gives the same result. Any length other than 10 returns the
		// stripped digits.
		String strData = strCorpNo.replaceAll(" ", "").replaceAll("-", "");
		if(strData==null || strData.length()!=10)
		{
			return strData;
		}
		return String.format("%s-%s-%s", strData.substring(0, 3)
				, strData.substring(3, 5)
				, strData.substring(5, 10));
	}

	/********************************************************************
	 * NAME  : GetStrRes
	 * DESC  : 문자열 리소스 얻기 ('#'은 공백으로 치환)
	 * @param nRes 문자열 리소스 아이디
	 * @return 문자열 리소스를 얻게된 문자열
	 ********************************************************************/
	public static String GetStrRes(int nRes)
	{
		try
		{
			// A '#' in the resource text becomes a space. Any failure, such as a missing context
			// or an unknown id, is logged as EC0600 and returns "".
			return CommonData.GetContext().getResources().getString(nRes).replace("#", " ");
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0600", ex);
			return "";
		}
	}

	/********************************************************************
	 * NAME  : GetStrAssetFileName
	 * DESC  : asset 파일명 얻기
	 * @return asset 파일명
	 ********************************************************************/
	public static String GetStrAssetFileName(String strSearch)
	{
		try
		{
			// Only the asset root is listed. The first name containing strSearch wins, in the
			// order list() returns. An empty strSearch matches the first entry. A null strSearch
			// throws, is logged as EC0617, and returns "".
			String[] list = CommonData.GetContext().getResources().getAssets().list("");
			if(list!=null)
			{
				for(int i=0; i<list.length; i++)
				{
					if(list[i].indexOf(strSearch)>=0)
					{
						return list[i];
					}
				}
			}
			return "";
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0617", ex);
			return "";
		}
	}
	
	/********************************************************************
	 * NAME  : SetStrDateTimeFormat
	 * DESC  : 날짜시간 포맷형태 얻기
	 * @param strSeedDateTime 변환할 문자열
	 * @return string yyyy-mm-dd hh:mm:ss 형식
	 ********************************************************************/
	static public String SetStrDateTimeFormat(String strSeedDateTime)
	{
		// Null input throws here, outside any catch. Unlike GetStrDateTimeFormat, this method
		// trims first and accepts 14 or more characters; anything past 14 is dropped.
		strSeedDateTime = strSeedDateTime.trim();
		
		if(strSeedDateTime.length()>=14)
		{
			return String.format("%s-%s-%s %s:%s:%s"
		    		, strSeedDateTime.substring(0, 4)
		    		, strSeedDateTime.substring(4, 6)
		    		, strSeedDateTime.substring(6, 8)
		    		, strSeedDateTime.substring(8, 10)
		    		, strSeedDateTime.substring(10, 12)
		    		, strSeedDateTime.substring(12, 14));
		}
		return strSeedDateTime;
	}
	
	/********************************************************************
	 * NAME  : SetStrDateFormat
	 * DESC  : 날짜 포맷형태 얻기
	 * @param strSeedDateTime 변환할 문자열
	 * @return string yyyy-mm-dd 형식
	 ********************************************************************/
	static public String SetStrDateFormat(String strSeedDateTime)
	{
		// Null input throws here. After trimming, 8 or more characters are accepted; anything past
		// 8 is dropped, e.g. "12345678xx" -> "1234-56-78".
		strSeedDateTime = strSeedDateTime.trim();
		
		if(strSeedDateTime.length()>=8)
		{
			return String.format("%s-%s-%s"
		    		, strSeedDateTime.substring(0, 4)
		    		, strSeedDateTime.substring(4, 6)
		    		, strSeedDateTime.substring(6, 8));
		}
		return strSeedDateTime;
	}
	
	/********************************************************************
	 * NAME  : SetStrTimeFormat
	 * DESC  : 시간 포맷형태 얻기
	 * @param  strSeedDateTime 변환할 문자열
	 * @return string hh:mm:ss 형식
	 ********************************************************************/
	static public String SetStrTimeFormat(String strSeedDateTime)
	{
		strSeedDateTime = strSeedDateTime.trim();
		
		if(strSeedDateTime.length()>=14)
		{
			return String.format("%s:%s:%s"
		    		, strSeedDateTime.substring(8, 10)
		    		, strSeedDateTime.substring(10, 12)
		    		, strSeedDateTime.substring(12, 14));
		}
		return strSeedDateTime;
	}

	/********************************************************************
	 * NAME  : StreamToByteArray
	 * DESC  : Stream을 Byte Array로 변환
	 * @param stream 변환할 stream
	 * @return 변환된 Byte Array
	 ********************************************************************/
	static public byte[] StreamToByteArray(InputStream stream) throws IOException
	{
		// Reads in 1024-byte chunks until EOF.
		byte[] buffer = new byte[1024];
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        int line = 0;
        while((line = stream.read(buffer)) != -1)
        {
        	os.write(buffer, 0, line);
        }
        // The caller's stream is closed here, so it cannot be reused. If read() throws, the
        // IOException propagates and this close is skipped.
        stream.close();
        
        // flush and close do nothing on a ByteArrayOutputStream, and toByteArray still works
        // afterwards.
        os.flush();
        os.close();
        return os.toByteArray();
	}

	/********************************************************************
	 * NAME  : ByteToHexString
	 * DESC  : byte 1개를 헥사코드스트링으로 변환
	 * @param  bByte 변환할 바이트
	 ********************************************************************/
	static public String ByteToHexString(byte bByte)
	{
		// Integer.toHexString sign-extends negative bytes, so (byte)0x80 gives "ffffff80" and is
		// cut to its last two digits, "80". A single digit is padded, so 0x0A gives "0a". Output
		// is always two lowercase hex digits.
		String strHex = Integer.toHexString(bByte);
		if(strHex.length()==1)
		{
			strHex = "0"+strHex;
		}
		
		if(strHex.length()>2)
		{
			int nLen = strHex.length();
			strHex = strHex.substring(nLen-2, nLen);
		}
		return strHex;
	}

	/********************************************************************
	 * NAME  : EBCDICtoASCII
	 * DESC  : EBCDIC to ASCII 문자열 변환
	 * @param  staonvert 변환할 bytes
	 ********************************************************************/
	static public String EBCDICtoASCII(byte[] staonvert)
	{
    	try 
    	{
    		staonvert.toString();
    		InputStream in = new ByteArrayInputStream(staonvert);  
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();

    		int lastRead = 0;  
    		while ((lastRead = in.read()) != -1) 
    		{  
    			baos.write((char) lastRead);  
    		}  
    		in.close();  
    		baos.close();  
    		// The bytes are copied unchanged and then decoded with the KSC5601 charset. If that
    		// charset is unavailable, the error is logged as EC0607 and "" is returned.
    		return baos.toString("KSC5601");    
    	} 
    	catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0607", ex);
			return "";
		}
	}
    
	/********************************************************************
	 * NAME  : dp2px
	 * DESC  : dp사이즈를 px사이즈로 변환
	 * @param fDp 변환할 dp사이즈
	 * @return dp에 대응하는 px사이즈
	 ********************************************************************/
	static public int dp2px(Context context, float fDp)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest. For example, 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (fDp * scale + 0.5f);
	}

	/********************************************************************
	 * NAME  : sp2px
	 * DESC  : scale 사이즈를 px사이즈로 변환
	 * @param fScale 변환할 폰트사이즈
	 * @return scale에 대응하는 px사이즈
	 ********************************************************************/
	static public int sp2px(Context context, float fScale)
	{
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting, so the result follows that setting
		// as well as screen density.
		return (int) (fScale * scale + 0.5f);
	}
	
	/********************************************************************
	 * NAME  : SetByteArray
	 * DESC  : 원하는 2진테이터를 byte[]에 설정함
	 * @param  bByte    원하는 2진테이터
	 * @param  nPos     dest에 설정될 위치
	 * @param  dest     설정될 byte[]
	 ********************************************************************/
	static public boolean SetByteArray(byte bByte, IntObj nPos, Object dest)
	{
		// Writes at nPos and then advances it by one. An out-of-range index or a dest that is not
		// a byte[] is logged as EC0615 and returns false, leaving nPos unchanged.
		try
		{
			((byte[])dest)[nPos.mValue] = bByte;
			nPos.mValue++;
			return true;
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0615", ex);
			return false;
		}
	}
	
	/********************************************************************
	 * NAME  : SetByteArray
	 * DESC  : 원하는 2진테이터를 byte[]에 설정함
	 * @param  bbyte    원하는 2진테이터
	 * @param  nPos     dest에 설정될 위치
	 * @param  dest     설정될 byte[]
	 ********************************************************************/
	static public boolean SetByteArray(byte[] bbyte, IntObj nPos, Object dest)
	{
		try
		{
			// arraycopy checks bounds before copying. On overflow, a null bbyte or a wrong dest
			// type, dest is untouched and nPos is not advanced, and the method returns false.
			System.arraycopy(bbyte, 0, (byte[])dest, nPos.mValue, bbyte.length);
			nPos.mValue += bbyte.length;
			return true;
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0616", ex);
			return false;
		}
	}
	
	/********************************************************************
	 * NAME  : GetStrVersion
	 * DESC  : Verion Name 얻기
	 * @return string 버전명칭
	 ********************************************************************/
	static public String GetStrVersion()
	{
		try
		{
			// Appends the fixed text " 1.0.0" to the resource label. GetStrRes returns "" on
			// failure, so the result then starts with a space.
			return GetStrRes(R.string.ver) + " 1.0.0";
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0602", ex);
			return "";
		}
	}
}
