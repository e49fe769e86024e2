/*
 * Static, stateless helpers for the protocol layer: converting ints, bytes and hex text, reading
 * little-endian values out of received buffers, packing hex password text into 32-bit ints,
 * hex-dumping packets and sleeping. Several helpers report bad input by logging and returning a
 * sentinel (0, -1, null or a caller's default) instead of throwing. makeAccessPwd and makeKillPwd
 * both rely on AtoHex to pack four hex characters into each int word.
 */
package co.kr.belridex.mi.ser.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Utils 
{
	private static final String TAG = "Utils";
	/**
	 * Passed with the debug-level log calls here; the error-level calls pass true instead.
	 */
	private static final boolean D = false;
	
	protected static final byte getByteFromInteger(int intValue)
	{
		byte getValue;
		String strValue;
		
		// Out-of-range input logs and returns 0, which looks the same as a real 0.
		if(intValue < 0 || intValue > 255)
		{
			LogUtil.log(LogUtil.LV_E, true, TAG, "Out of range error (v range : 0 ~ 255");
			return 0;
		}			
		
		// For 0..255 this yields one or two hex digits. For example, 10 gives "a" and becomes 10,
		// while 200 gives "c8" and becomes (12<<4)+8 = 200, which the byte cast stores as -56.
		strValue = Integer.toHexString(intValue);

		
		if( strValue != null && strValue.length() == 1)
		{
			getValue = (byte) (Character.digit(strValue.charAt(0), 16)); 
		}
		else
		{
			getValue = (byte) ((Character.digit(strValue.charAt(0), 16) << 4) + Character.digit(strValue.charAt(1), 16));
		}
		
		return getValue;
	}

	protected static final byte[] hexToBytes(String str)
	{
		if(str== null) 
		{
			return null;
		}
		else
		{
			 // Each output byte takes two characters, so an odd-length string drops its last
			 // character ("0A1" gives one byte). A pair that fails to parse comes back as -1 and
			 // is stored as 0xFF.
			 byte[] result = new byte[str.length()/2];
			 for(int i=0; i<result.length;i++) 
			 {
				 result[i] = (byte) StrToInt(str.substring(i*2,i*2+2), 16);
				 LogUtil.log(LogUtil.LV_D, D, TAG, "hexToBytes ->"+result[i]);
			 }	
		     return result;
		}							
	}
	
	protected static final int StrToInt(String str)
	{
		int Value;
		
		try 
    	{
			// A parse failure returns -1, so the input "-1" cannot be told apart from an error.
			Value = Integer.parseInt(str);
		} 
    	catch (NumberFormatException e) 
    	{
			LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
			Value = -1;
		}
		
		return Value;
	}

	
	protected static final int StrToInt(String str, int radix)
	{
		int Value;
		
		try 
    	{
			Value = Integer.parseInt(str, radix);
		} 
    	catch (NumberFormatException e) 
    	{
			LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
			Value = -1;
		}
		
		return Value;
	}
	
	protected static final String bytesToHex(byte[] bytes) {
	    final StringBuilder builder = new StringBuilder();
	    builder.setLength(0);
	    // Masking with 0xFF treats each byte as unsigned, and a leading '0' keeps two lowercase
	    // digits per byte: 0x0A gives "0a" and -1 gives "ff".
	    for(int i = 0; i < bytes.length; i++) {
	        if((bytes[i] & 0xFF) < 16) {
	            builder.append('0');
	        }
	        builder.append(Integer.toString(bytes[i] & 0xFF, 16));
	    }
	    return builder.toString();
	 }
	
	// 4글자마다 한 int 칸으로 묶어 16진수 문자열을 변환
	protected static final int AtoHex(int[] dwHex, char[] chData) {                                                
	    int nDiv = 0;
	    // Takes each character's low nibble and adds 9 for letters, so 'A' and 'a' both become 10.
	    // dwHex must start zeroed and be long enough. "12345678" gives dwHex[0]=0x1234,
	    // dwHex[1]=0x5678 and returns 2. A trailing partial group is shifted one nibble extra
	    // ("12" leaves 0x120) and is not counted.
	    for (int i = 0, j = chData.length; i < j; i++) {
	            int nHex = (chData[i] & 0x0F);
	            if (chData[i] > '9') nHex += 0x09;                       
	            dwHex[nDiv] |= nHex;
	            if (i % 4 == 3) {
	            nDiv++;
	            } else {
	            dwHex[nDiv] = (dwHex[nDiv] << 4);
	            }                                                                       
	    }
	    
	    return nDiv;
	}
	
	protected static final int toInt32(String value, int defaultValue) {        
        int i;
        try {
            // Decimal only; any parse failure logs and returns the caller's defaultValue.
            i = Integer.parseInt(value, 10);
        } catch (NumberFormatException e) {
        	LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
            i = defaultValue;
        }
        
        return i;
    }
	
	protected static int integer4(byte[] byteArray, int arrayPosition) {
		int returnInt;
 
		try {
			// Little-endian: arrayPosition indexes the most significant byte, and the three bytes
			// before it follow in descending order. With bytes 78 56 34 12 and position 3, the
			// result is 0x12345678. arrayPosition must be at least 3.
			returnInt = (((byteArray[arrayPosition] & 0xff) << 24) +
					    ((byteArray[arrayPosition-1] & 0xff) << 16) +
					    ((byteArray[arrayPosition-2] & 0xff) << 8) +
					    ((byteArray[arrayPosition-3] & 0xff) << 0));
		} catch (NumberFormatException e) {
			LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
			returnInt = -1;
		}		
	    return(returnInt);
	}
	
	protected static int integer2(byte[] byteArray, int arrayPosition) {
		int returnInt;

		try {
			// arrayPosition is the high byte and arrayPosition-1 the low byte, giving 0..65535.
			returnInt = (((byteArray[arrayPosition] & 0xff) << 8) +
                    ((byteArray[arrayPosition-1] & 0xff) << 0));
		} catch (NumberFormatException e) {
			LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
			returnInt = -1;
		}
		return returnInt;
	}
	
	protected static short short2(byte[] byteArray, int arrayPosition) {
		 // Same layout as integer2, but the cast makes results of 0x8000 and above negative: bytes
		 // 00 80 at position 1 give -32768.
		 return (short)(((byteArray[arrayPosition] & 0xff) << 8) +
                 ((byteArray[arrayPosition-1] & 0xff) << 0));
	}	
	
	protected static void delay(long millisec)
	{
		try {
			// An interrupt ends the sleep early; it is logged and not rethrown.
			Thread.sleep(millisec);
		} catch (InterruptedException e) {
			LogUtil.log(LogUtil.LV_E, true, TAG, e.toString());
		}
	}
	//AccessPassword 생성
    protected static final int makeAccessPwd(String strPassword) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "makeAccessPwd");
 
    	int nResult 	= 0;
    	int nMsbData 	= 0;
    	int nLsbData 	= 0;        	
        
        char[]	chPassWord;      
        int[]	chData = new int[10];
        
        // Inputs longer than 8 characters return 0. Otherwise chData[0] becomes the high 16 bits
        // and chData[1] the low 16. "12345678" gives 0x12345678, and "1234" gives 0x12340000
        // because chData[1] stays 0.
        if (strPassword.length() > 8) return 0;
        
        chPassWord = strPassword.toCharArray();                                  
        AtoHex(chData, chPassWord);
          
       	if (strPassword != "0") {
       		nMsbData = chData[0];
	       	nMsbData = nMsbData << 16;
	       	nLsbData = nMsbData | chData[1];
        } else {
       		nLsbData = nResult;
        }                                      

        nResult = nLsbData;
        
    	return nResult;	    	
    }
    //KillPassword 생성
    protected static final int makeKillPwd(String strPassword) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "makeKillPwd");                             
        
    	int nResult 	= 0;
    	int nMsbData 	= 0;
    	int nLsbData 	= 0;            	
    	
        char[]	chPassWord;      
        int[]	chData = new int[10];
        
        // Follows the same steps as makeAccessPwd, with the same 8-character limit and word
        // packing.
        if (strPassword.length() > 8) return 0;
        
        chPassWord = strPassword.toCharArray();                                 
        AtoHex(chData, chPassWord);
        
       	if (strPassword != "0") {
       		nMsbData = chData[0];
	       	nMsbData = nMsbData << 16;
	       	nLsbData = nMsbData | chData[1];
        } else {
       		nLsbData = nResult;
        }                                     

        nResult = nLsbData;
        
    	return nResult;	    	
    }
    //받은 패킷 프린트
    protected static void printReadtByte(byte[] accessBuf, int bufLength) {
    	StringBuilder sb = new StringBuilder();
    	for (int i = 0; i < bufLength; i++) {
    		// Two uppercase digits per byte; bufLength must not exceed the array length. The
    		// result goes to both the log and standard output.
    		sb.append(String.format("%02X", accessBuf[i] & 0xff));		 	
    	}
    	LogUtil.log(LogUtil.LV_D, D, TAG, "printReadtByte = "+sb.toString());
        System.out.println("printReadtByte = "+sb.toString());		
	}
        
	//준 패킷 프린트
    protected static void printWriteByte(byte[] accessBuf, int bufLength) {
    	StringBuilder sb = new StringBuilder();
    	for (int i = 0; i < bufLength; i++) {
    		sb.append(String.format("%02X", accessBuf[i] & 0xff));		 	
    	}
    	LogUtil.log(LogUtil.LV_D, D, TAG, "printWriteByte = "+sb.toString());
        System.out.println("printWriteByte = "+sb.toString());
	}
    
	//임시 프린트 
    protected static void printByte(byte[] accessBuf, int bufLength) {
    	StringBuilder sb = new StringBuilder();
    	for (int i = 0; i < bufLength; i++) {
    		sb.append(String.format("%02X", accessBuf[i] & 0xff));		 	
    	}
    	// Writes only to the debug log, unlike the two helpers above that also print to standard
    	// output.
    	LogUtil.log(LogUtil.LV_D, D, TAG, "printByte = "+sb.toString());
	}
    
    protected static String getBytetoString(byte[] accessByte) {
    	StringBuilder sb = new StringBuilder();    	
    	for( int i=0; i<accessByte.length; i++) {
    		sb.append(String.format("%02X", accessByte[i] & 0xff));		 	
    	}    	
    	return sb.toString();
	}
	 
	protected static byte[] integersToBytes(int[] values) 
	 {
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 DataOutputStream dos = new DataOutputStream(baos);
		 for(int i=0; i < values.length; ++i)
		 {
			 try {
				// Each int is written big-endian as four bytes, so {1} gives 00 00 00 01 and the
				// output length is 4 × values.length.
				dos.writeInt(values[i]);
			 } catch (IOException e) {
				e.printStackTrace();
			 }
		 }
		     
		 return baos.toByteArray();
	 }
}
