/*
 * Decodes one received barcode-engine packet into fields that package code reads through the
 * protected getters. parseBarcodeData first resets every field through clearProperties, cuts the
 * inner payload out of the raw bytes, and dispatches on its opcode byte to set a numeric packet
 * type and whatever fields that opcode carries. The helpers each read from a fixed payload offset:
 * getRevisionFromAscii, getBarcodePayload and getSupportedCommands turn bytes into strings, while
 * parseParamData walks parameter entries and calls getParam to read each id. Fields describe only
 * the last parsed packet, so getters must be read after parseBarcodeData and before its next call.
 */
package com.mivivik.module.phychips;

import com.mivivik.module.LogUtil;
import com.mivivik.module.Utils;

class SBParser {
	private static final String TAG = "b";
	
	/**
	 * Stays -1 unless the matching opcode branch ran to its end, where it becomes 0; unknown
	 * opcodes and index errors leave it at -1.
	 */
	private int result;
    /**
     * Packet kind chosen by opcode: -1 when input was rejected before decoding, 0 for an unknown
     * opcode or a too-short payload, otherwise the value set in the matching branch, for example 3
     * after 0xD0.
     */
    private int type;
    private int reasonOfNak;
    private int status;
    private int barcodeType;
    private int eventType;
    private int supportedBaudrate;
    private int supportedParity;
    private int supportedOption;
    private String revision;
    private String barcodeData;
    private String supportedCmds;
    private int beep;
    /**
     * Id of the last entry decoded by getParam; when one 0xC6 packet holds several entries, only
     * the last one remains.
     */
    private int requestParam;
    /**
     * Value paired with requestParam; 0 when a 0xC6 packet has no entries, and left at -1 by F3,
     * F6 and F7 entries because those branches don't set it.
     */
    private int requestParamData;
    
    /**
     * Inner packet bytes shared by parseBarcodeData and its helpers: offset 0 is the opcode, 1 the
     * source, 2 the status byte, and 3 onward is opcode-specific data.
     */
    private byte[] payload;
    private byte opcode;
    private byte source;
	
    public SBParser(){
    	LogUtil.log(3, true, TAG, "SBParser");
    	// Gives getters called before the first packet -1 or empty strings.
    	clearProperties();
    }
    
    /**
     * Declared below the constructor but set before its body runs, since field initializers run
     * first, so clearProperties already logs at level 3.
     */
    private int logLevel = 3;
	private boolean logEnabled = true;
	
    
	/**
	 * -1 and empty strings mean not present in this packet; each branch of parseBarcodeData
	 * overwrites only the fields its opcode carries.
	 */
	private void clearProperties(){
		LogUtil.log(logLevel, logEnabled, TAG, "clearProperties");
		result = -1;
		type = -1;
		opcode = 0;
		source = 0;
		status = -1;
		reasonOfNak = -1;
		barcodeType = -1;
		eventType = -1;
		revision = "";
		barcodeData = "";
		supportedBaudrate = -1;
		supportedParity = -1;
		supportedOption = -1;
		supportedCmds = "";
		beep = -1;
		requestParam = -1;
		requestParamData = -1;
	}
	
	protected final int getResult(){
		LogUtil.log(logLevel, true, TAG, "getResult");
		return this.result;
	}
	protected final int getType(){
		LogUtil.log(logLevel, true, TAG, "getType");
		return this.type;
	}
	protected final int getStatus(){
		LogUtil.log(logLevel, true, TAG, "getStatus");
		return this.status;
	}
	protected final int getReasonOfNak(){
		LogUtil.log(logLevel, true, TAG, "getReasonOfNak");
		return this.reasonOfNak;
	}
	protected final String getBarcodeData(){
		LogUtil.log(logLevel, true, TAG, "getBarcodeData");
		return this.barcodeData;
	}
	
	protected final int getSupportedBaudrate(){
		LogUtil.log(logLevel, true, TAG, "getSupportedBaudrate");
		return this.supportedBaudrate;
	}
	protected final int getSupportedParity(){
		LogUtil.log(logLevel, true, TAG, "getSupportedParity");
		return this.supportedParity;
	}
	protected final int getSupportedOption(){
		LogUtil.log(logLevel, true, TAG, "getSupportedOption");
		return this.supportedOption;
	}
	protected final String getSupportedCmds(){
		LogUtil.log(logLevel, true, TAG, "getSupportedCmds");
		return this.supportedCmds;
	}
    
    /**
     * Expects a full raw frame: the payload is receivedData without its first 6 and last 4 bytes.
     */
    protected final void parseBarcodeData(byte[] receivedData){
    	LogUtil.log(logLevel, true, TAG, "parseBarcodeData");
		clearProperties();
		if(payload != null)
			payload = null;
		
    	result = -1;
    	
    	// Null or empty input returns with type and result both -1.
    	if ((receivedData == null) || (receivedData.length <= 0)) return;
			
		try {
	    	// A 16-byte frame gives a 6-byte payload copied from indexes 6 to 11. Fewer than 10
	    	// bytes gives a negative size, caught below with type still -1; exactly 10 gives an
	    	// empty payload that fails at payload[0] and ends with type 0.
	    	payload = new byte[(receivedData.length - 10)];
			System.arraycopy(receivedData, 6, payload, 0, payload.length);
		} catch (Exception e) {
			return;
		}
		try {
		opcode = payload[0];
		source = payload[1];
		int statusTemp = payload[2];
		// Keeps only the low two bits of the status byte, so 0x07 becomes 3 and status is always 0
		// to 3.
		status = ((statusTemp) & 0xff);
		status = ((status ) & (0x03));
		
		if(opcode == (byte) 0xD0)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE ACK");
			type = 3;
			result = 0;
		}
		else if(opcode == (byte) 0xD1)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE NAK");
			type = 4;
			reasonOfNak = (payload[3] & 0xff);
			result = 0;
		}
		else if(opcode == (byte) 0xA4)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE REV");
			type = 9;
			revision = getRevisionFromAscii(payload);
			result = 0;
		}
		else if(opcode == 0x0A)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE TIMEOUT");
			type = 12;
			result = 0;
		}
		else if(opcode == (byte) 0xD4)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE CAPA");
			type = 2;
			// Big-endian 16-bit value: bytes 0x01 0xC2 give 1 * 256 + 194 = 450.
			supportedBaudrate = ((payload[3] & 0xff) * 256) + (payload[4] & 0xff);
			supportedParity = (payload[5] & 0xff);
			supportedOption = (payload[6] & 0xff);
			supportedCmds = getSupportedCommands(payload);
			result = 0;
		}
		else if(opcode == (byte) 0xF3)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE DECODE_DATA");
			type = 5;
			barcodeType = (payload[3] & 0xff);
			// The symbology id in payload[3] is appended to the text, so a decoded AB becomes
			// AB;sym: followed by that symbology value.
			barcodeData = getBarcodePayload(payload);
			
			if(barcodeData != null)
			{
				// NO READ 예외처리 - Decoding 인식 못할 때 NR;sym:0
				try{
					// Text shorter than three characters, including the empty string returned on a
					// conversion error, throws here and is handled like a no-read.
					String tempStr = barcodeData.substring(0, 3);
					if(tempStr.equals("NR;"))
					{
						type = 12; // Type 맞춤
						barcodeData = ""; // 버리는 데이터가 된다.(decoding 실패)
					}
				} catch (StringIndexOutOfBoundsException e) {
					type = 12; // Type 맞춤
					barcodeData = ""; // 버리는 데이터가 된다.(decoding 실패)
				}
			}
			result = 0;
			
		}
		else if(opcode == (byte) 0xF6)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE EVENT");
			type = 6;
			eventType = (payload[3] & 0xff);
			result = 0;
		}
		else if(opcode == (byte) 0xC6)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE PSEND");
			type = 8;
			beep = (payload[3] & 0xff);
			
			// payload.length - 4 is the number of bytes after the beep byte: one byte is a bare
			// value, none means no parameter, and two or more are decoded as parameter entries.
			if((payload.length - 4) == 1)
			{
				requestParam = 0;
				requestParamData = (((payload[4] & 0xff) ));
			}
			else if((payload.length - 4) <= 0) {
				requestParam = 0;
				requestParamData = 0;
			}
			else {
				parseParamData(payload);
			}
			// Set after parseParamData, so an index error inside an entry leaves result -1 and,
			// through the catch below, type 0.
			result = 0;
		}
		else if(opcode == (byte) 0xB1)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE IMDATA");
			type = 7;
			result = 0;
		}
		else if(opcode == (byte) 0x80)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE MGMT");
			type = 10;
			result = 0;
		}
		else if(opcode == (byte) 0xB4)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE VDATA");
			type = 11;
			result = 0;
		}
		else if(opcode == (byte) 0xD6)
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE BATCH");
			type = 1;
			result = 0;
		}
		else
		{
			LogUtil.log(logLevel, logEnabled, TAG, "BARCODE UNKNOWN");
			// result stays -1 here, which tells callers the opcode was not understood.
			type = 0;
		}
		
		} catch (ArrayIndexOutOfBoundsException e) {
			LogUtil.log(logLevel, logEnabled, TAG, "INDEX ERROR. BARCODE UNKNOWN");
			type = 0;
		}
		
		if(logEnabled){
			LogUtil.log(logLevel, logEnabled, TAG, "Result = " + result);
			LogUtil.log(logLevel, logEnabled, TAG, "PacketType = " + type);
			LogUtil.log(logLevel, logEnabled, TAG, "Opcode = " + opcode);
			LogUtil.log(logLevel, logEnabled, TAG, "Src = " + source);
			LogUtil.log(logLevel, logEnabled, TAG, "Status = " + status);
			LogUtil.log(logLevel, logEnabled, TAG, "ReasonOfNak = " + reasonOfNak);
			LogUtil.log(logLevel, logEnabled, TAG, "BarcodeType = " + barcodeType);
			LogUtil.log(logLevel, logEnabled, TAG, "EventType = " + eventType);
			LogUtil.log(logLevel, logEnabled, TAG, "Revision = " + revision);
			LogUtil.log(logLevel, logEnabled, TAG, "Baudrate = " + supportedBaudrate);
			LogUtil.log(logLevel, logEnabled, TAG, "Parity = " + supportedParity);
			LogUtil.log(logLevel, logEnabled, TAG, "Multi Packet Option = " + supportedOption);
			LogUtil.log(logLevel, logEnabled, TAG, "Supportedcmds = " + supportedCmds);
			LogUtil.log(logLevel, logEnabled, TAG, "Beep = " + beep);
			LogUtil.log(logLevel, logEnabled, TAG, "mRequestParam = " + requestParam + " mRequestParamData = " + requestParamData);
		}
    }
    
    /**
     * Builds text from payload[3] onward, one char per byte: each byte is formatted as two
     * uppercase hex digits, passed to Utils.strToInt with radix 16, and the int is cast to char. A
     * payload of three bytes or fewer yields an empty string, as does a NumberFormatException.
     */
    private String getRevisionFromAscii(byte[] packet)
    {
    	LogUtil.log(logLevel, true, TAG, "getVeriosnFromAscii");
    	if((packet == null) || (packet.length <= 0)) return "";
    	
    	String hexStr;
    	int tempData;
    	char tempChar;
    	StringBuilder result = null;
    	String resultStr;
    	try {
	    	result = new StringBuilder();
	    	
	    	for(int i = 3; i < packet.length ; i++)
	    	{
	    		hexStr = String.format("%02X", packet[i]);
	    		tempData = Utils.strToInt(hexStr, 16);
	    		
	    		tempChar = (char) tempData;
	    		result.append(tempChar);    		
	    	}
	    	resultStr = result.toString();
    	} catch (NegativeArraySizeException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
    	return resultStr;
    }
    
    /**
     * Same byte-to-char conversion as getRevisionFromAscii, but the text starts at index 4 because
     * index 3 holds the symbology id; a 4-byte payload gives empty text followed by the suffix.
     */
    private String getBarcodePayload(byte[] packet)
    {
    	LogUtil.log(logLevel, true, TAG, "getBarcodePayload");
    	if((packet == null) || (packet.length <= 0)) return "";
    	
    	String hexStr;
    	int tempData;
    	char tempChar;
    	StringBuilder result = null;
    	String resultStr;
    	try {
	    	result = new StringBuilder();
	    	
	    	for(int i = 4; i < packet.length ; i++)
	    	{
	    		hexStr = String.format("%02X", packet[i]);
	    		tempData = Utils.strToInt(hexStr, 16);
	    		
	    		tempChar = (char) tempData;
	    		result.append(tempChar);    		
	    	}
	    	
	    	// Symbology를 붙여주는 부분
	    	int idx = packet[3] & 0xff;
	    	String symStr = String.valueOf(Utils.getSymbologyDtoB(idx)); // DtoB
	    	
	    	result.append(";sym:" + symStr); 
	    	
	    	resultStr = result.toString();
	    	
    	} catch (NegativeArraySizeException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
    	return resultStr;
    }
    
    /**
     * Lists bytes from index 7 onward as two uppercase hex digits, each followed by a semicolon;
     * bytes 0x10 and 0xA4 give 10;A4;. A payload of 7 bytes or fewer gives an empty string.
     */
    private String getSupportedCommands(byte[] payload)
    {
    	LogUtil.log(logLevel, true, TAG, "getSupportedCommands");
    	if((payload == null) || (payload.length <= 0)) return "";
    	
    	String hexStr;
    	StringBuilder result = null;
    	String resultStr;
    	try {
	    	result = new StringBuilder();
	    	for(int i = 7; i < payload.length ; i++)
	    	{
		    	hexStr = String.format("%02X", payload[i] & 0xff);	    	
		    	result.append(hexStr + ";");
	    	}	    	
	    	resultStr = result.toString();
	    	
    	} catch (NegativeArraySizeException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
    	return resultStr;
    }
    
    /**
     * Reads one parameter id starting at idx into requestParam and returns the index just past it.
     * The first byte sets the width: F8 starts a three-byte id, any other Fx a two-byte id,
     * anything else a one-byte id. F8 01 02 gives 0xF80102 = 16253186 and returns idx + 3, while
     * F0 25 gives 0xF025 = 61477 and returns idx + 2. A read past the array end throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    private int getParam(byte[] payload, int idx){
    	int index = idx;
    	LogUtil.log(logLevel, logEnabled, TAG, "getParam");
    	if((payload[index] & 0xF0) == 0xF0){
	    	
	    	if (((payload[index] & 0x0F)) == 0x08) {
	    		LogUtil.log(logLevel, logEnabled, TAG, "getParam F8");
	    		requestParam = (((payload[index++] & 0xff) * 256 * 256) + ((payload[index++]& 0xff) * 256) + (payload[index++] & 0xff));
	    	}
	    	else{
	    		LogUtil.log(logLevel, logEnabled, TAG, "getParam FX");
		    	requestParam = (((payload[index++] & 0xff) * 256) + (payload[index++] & 0xff));
	    	}
    	}
    	else{
    		LogUtil.log(logLevel, logEnabled, TAG, "getParam XX");
    		requestParam = (payload[index++] & 0xff);
    	}
    	
    	return index;
    }
    
    
    /**
     * Walks entries from payload index 4; each branch must leave i on the first byte of the next
     * entry, and a read past the end throws ArrayIndexOutOfBoundsException, which parseBarcodeData
     * catches.
     */
    private void parseParamData(byte[] payload)
    {
    	LogUtil.log(logLevel, logEnabled, TAG, "parseParamData");
    	if((payload == null) || (payload.length <= 0)) return;

		byte[] tempPayload;
		tempPayload = new byte[(payload.length - 4)];
		System.arraycopy(payload, 4, tempPayload, 0, tempPayload.length);
					
		int i = 4;
		
		while(i < payload.length)
		{
			if((payload[i] & 0xF0) == 0xF0)
			{
				if((payload[i] & 0x0F) == 0x03)
				{
					LogUtil.log(logLevel, logEnabled, TAG, "parseParamData F3");
					i = getParam(payload, ++i); // F3의 그 다음 param을 읽음
					i++;						// 실제 setcmd의 결과 값 패스
					i++; // 워킹포인터 넘어가주기
				}
				else if((payload[i] & 0x0F) == 0x04)
				{
					LogUtil.log(logLevel, logEnabled, TAG, "parseParamData F4");
					i = getParam(payload, ++i); // F4의 그 다음 param을 읽음
					
					// Two big-endian data bytes: F4 8B 00 0A sets requestParam 139 and
					// requestParamData 10.
					requestParamData = (((payload[i++] & 0xff) * 256) + (payload[i++] & 0xff));
				}
				
				else if((payload[i] & 0x0F) == 0x06)
				{
					LogUtil.log(logLevel, logEnabled, TAG, "parseParamData F6");
					// The index returned by getParam is dropped; i moves a fixed 2 bytes from the
					// id's first byte, whatever the id width.
					getParam(payload, ++i); // F6의 그 다음 param을 읽음
					i += 2;
				}
				
				else if((payload[i] & 0x0F) == 0x07)
				{
					LogUtil.log(logLevel, logEnabled, TAG, "parseParamData F7");
					// Same pattern with a fixed 4-byte step from the id's first byte.
					getParam(payload, ++i); // F7의 그 다음 param을 읽음
					i += 4;
				}
				else
				{
					LogUtil.log(logLevel, logEnabled, TAG, "parseParamData FX");
					// No ++i here because the Fx byte itself starts the id: F0 25 07 gives
					// requestParam 61477 and requestParamData 7.
					i = getParam(payload, i);
					requestParamData = (payload[i++] & 0xff); // FXNN류의 값을 기대했는데 아닌경우를 대비
				}
			}
			else
			{
				LogUtil.log(logLevel, logEnabled, TAG, "parseParamData XX");
				// Plain one-byte id: 22 01 gives requestParam 34 and requestParamData 1 and moves
				// i forward by 2.
				i = getParam(payload, i);
				requestParamData = (payload[i++] & 0xff); // 0XNN류의 값을 기대했는데 아닌경우를 대비
			}
		}
    }

    
}
