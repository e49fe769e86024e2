/*
 * Turns received frames into results for the app. The listener widens the bytes to ints and checks
 * the CRC unless the chip is PR9000, then hands every frame to parse9200RxData. That method reads
 * the code and length and either stores the response in the static tmpData or tmpCodeLengthPayload
 * and sets valid, or posts a Handler message for tag reads. Results and the ignorePC,
 * convertLocate, epcSelect and rssiTracking flags are static, so all instances share them and the
 * last parsed frame wins. A caller clears valid, sends a request, then polls getValid.
 */
package com.mivivik.module.phychips;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class RcpResponse {

	private final static String tag = "RcpResponse";
	private static int[] tmpData;
	private static int[] tmpCodeLengthPayload;
	private static boolean valid;
	private static boolean ignorePC = false;
	private static boolean convertLocate = false;
	private static boolean epcSelect = false;
	private static boolean rssiTracking = true;
	
	private Handler handler = null;
	private targetType chipType = null;
	private final RcpResponse owner;

	public enum targetType {
		PR9000, PR9200
	}
	
	public RcpResponse(targetType type,Handler handler) {
        owner = this;
		this.chipType = type;
		this.handler = handler;
	}
	
	public int[] getTmpData() {
		return tmpData;
	}

	public int[] getTmpCodeLengthPayload() {
		return tmpCodeLengthPayload;
	}
	
	public void setIgnorePC(boolean ignore){
		ignorePC = ignore;
	}
	
	public void setConvertLocate(boolean convert){
		convertLocate = convert;
	}
	
	public void setEpcSelect(boolean select){
		epcSelect = select;
	}
	
	public void setRssiTrackingState(boolean enabled){
		rssiTracking = enabled;
	}
	
	public boolean getRssiTrackingState(){
		return rssiTracking;
	}
	
	public boolean getValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		// Although written through this, valid is static, so clearing it here clears it for every
		// instance.
		this.valid = valid;
	}

	public void reinit(Handler handler) {
		this.handler = handler;
	}
	
    private OnBytesAvailableListener onBytesAvailableListener = new OnBytesAvailableListener() {
		@Override
		public void onBytesAvailable(byte[] rxBuf) {
			int[] buff;
			buff = new int[rxBuf.length];
			for (int i = 0; i < rxBuf.length; ++i) {
				// Byte.intValue sign-extends, so 0xBB becomes -69, and later code masks with 0xFF
				// wherever it needs an unsigned value.
				buff[i] = Byte.valueOf(rxBuf[i]).intValue();
			}
			if(chipType != targetType.PR9000){
				if(!RcpLib.Chk_CRC(buff)){
					Log.i("RCPRsp", "crc_error");
					return;
				}
			}
			// every target type is handed to the PR9200 parser
			switch (chipType) {
			case PR9200:
			default:
				owner.parse9200RxData(buff);
				break;
			}
		}
	};
	
	public OnBytesAvailableListener getOnBytesAvailableListener() {
		return onBytesAvailableListener;
	}
	
	/**
	 * Returns 2 plus twice the top five bits of tl. For example, tl = 0x30 gives (48 >> 2) & 0xFE
	 * = 12, then 14.
	 */
	private static int lengthFromHeader(int tl)
	{
	    return 2 + ((tl >> 2) & 0xFE);
	}
	
	public void parse9200RxData(int[] rxBuf) {
		byte cmd;
		int len=0;
		double rssi;
		double dpi, dai, daq;

		if (rxBuf == null || rxBuf.length < 5) {
			return;
		}

		// The length is read big-endian and masked because the values are sign-extended. A
		// 10-value frame claiming len 6 is dropped because only 5 values follow the header; the
		// end mark and CRC are not required by this check.
		len = ((rxBuf[3] & 0x000000ff) << 8) | (rxBuf[4] & 0x000000ff);
		cmd = (byte) rxBuf[2];

		if (len > rxBuf.length - 5) {
			LogUtil.log(Log.DEBUG, false, tag, "parse9200RxData::invalid length = " + len);
			return;
		}

		int[] payload = new int[len];
		System.arraycopy(rxBuf, 5, payload, 0, len);
		
		LogUtil.log(Log.DEBUG, false, tag, "parse9200RxData::" + "cmd = " + cmd);
		// parse a RCP packet depending on command
		switch (cmd) {
		case 0x1E:  // 30
			if (payload.length == 0) {
				break;
			}
			// The first payload value is replaced with the code 30, so tmpData[0] holds the code
			// rather than the reader's first byte.
			payload[0] = cmd;
			tmpData = payload;
			valid = true;
			break;
		case 0x1F:  // 31
		case 0x0E: // 14
		case 0x12: // 18
		case 0x14: // 20
		case 0x16: // 22
		case 0x17: // 23
			// This array holds the code, the two length values and the payload, copied from rxBuf
			// index 2 for payload.length + 3 values.
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			valid = true;
			break;
		case 0x07: // 7
		case 0x29: // 41
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			valid = true;
			if (cmd == 0x29) {
				// Code 0x29 also posts arg1 7 with the payload values converted by RcpLib.int2str.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.arg1 = 7;
				msg.arg2 = 0;
				int[] a = new int[tmpCodeLengthPayload.length-3];
				System.arraycopy(tmpCodeLengthPayload, 3, a, 0, a.length);
				msg.obj = RcpLib.int2str(a);
				handler.sendMessage(msg);
			}
			break;
		case 0x46: // 70
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			valid = true;
			// Code 0x46 posts arg1 8 with no object after storing the response.
			Message msg70 = handler.obtainMessage();
			msg70.what = 0;
			msg70.arg1 = 8;
			msg70.arg2 = 0;
			msg70.obj = null;
			handler.sendMessage(msg70);
			break;
			
		case 0x0C: // 12
		case 0x31: // 49
		case 0x33: // 51
		case 0x35: // 53
		case 0x37: // 55
		case 0x47: // 71
		case 0x48: // 72
		case 0x58: // 88
		case 0x65: // 101
		case 0x66: // 102
		case (byte) 0x82: // 130
		case (byte) 0x83: // 131
		case (byte) 0x85: // 133
		case (byte) 0x87: // 135
		case (byte) 0xAE: // 174
		case (byte) 0xAF: // 175
		case (byte) 0xB1: // 177
		case (byte) 0xD2: // 210
		case (byte) 0xD3: // 211
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			valid = true;
			break;
		case 0x01: // 1
		case 0x03: // 3
		case 0x08: // 8
		case 0x30: // 48
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			valid = true;
			break;
		case 0x34: // 52
			tmpData = payload;
			valid = true;
			break;
		case -1:
			if (payload.length == 0) {
				break;
			}
			tmpCodeLengthPayload = new int[payload.length + 3];
			System.arraycopy(rxBuf, 2, tmpCodeLengthPayload, 0, tmpCodeLengthPayload.length);
			// Index 0 of both arrays is forced to -1, so callers see the code in place of the
			// first payload byte; an empty payload stores nothing.
			tmpCodeLengthPayload[0] = -1;
			payload[0] = -1;
			tmpData = payload;
			valid = true;
			break;
		case (byte) 0x22: { // 34
			// With ignorePC the first two payload bytes are dropped, so payloads shorter than 2
			// are skipped. The message uses arg1 17 when convertLocate is set and 5 otherwise. The
			// text is "null" under epcSelect, and otherwise the hex EPC plus ";loc:null" or
			// ";rssi:null" when rssiTracking is on.
			if (ignorePC && payload.length < 2) {
				break;
			}
			Message msg34 = handler.obtainMessage();
			if(convertLocate){
				msg34.what = 0;
				msg34.arg1 = 17;
				msg34.arg2 = 0;
			}else{
				msg34.what = 0;
				msg34.arg1 = 5;
				msg34.arg2 = 0;
			}

			int[] epc34;
			if (ignorePC){
				epc34 = new int[payload.length - 2]; // without PC
				System.arraycopy(payload, 2, epc34, 0, epc34.length);
			}else{
				epc34 = new int[payload.length];
				System.arraycopy(payload, 0, epc34, 0, epc34.length);
			}

			String strepc34;
			if(epcSelect){
				strepc34 = "null";
			}else {
				strepc34 = new String(EpcConverter.toHexString(epc34));
				if(rssiTracking){
					if(convertLocate){
						strepc34 = strepc34 + ";loc:null";
					}else{
						strepc34 = strepc34 + ";rssi:null";
					}
				}
			}
			msg34.obj = strepc34;
			handler.sendMessage(msg34);
			break;
		}
		case (byte) 0x23:  // 35
			// The last four payload bytes are two amplitude values and two gains, so at least 4
			// bytes are needed, or 6 when the PC is also dropped.
			if (payload.length < (ignorePC ? 6 : 4)) {
				break;
			}
			Message msg3 = handler.obtainMessage();
			int rssi1;
			int rssi2;
			int Ai;
			int Aq;
			int rssi_int;
			// RSSI Calculation
			if (convertLocate) {
				msg3.what = 0;
				msg3.arg1 = 17;
				msg3.arg2 = 0;
				rssi1 = payload[payload.length - 4] & 0x000000FF;
				rssi2 = payload[payload.length - 3] & 0x000000FF;

				Ai = payload[payload.length - 2] & 0x000000FF;
				Aq = payload[payload.length - 1] & 0x000000FF;

				// Each channel is 20·log10(raw) − gain − 63. The channels are turned back into
				// amplitudes and combined as 20·log10 of the root-sum-square, then truncated. For
				// example, 100 and 100 with gains 0 give −23 each and a combined −19.99, which
				// becomes −19.
				rssi = 20 * Math.log10((double) rssi1) - (double) Ai - 33 - 30;

				dpi = 20 * Math.log10((double) rssi2) - (double) Aq - 33 - 30;

				dai = Math.pow(10, (rssi / 20));
				daq = Math.pow(10, (dpi / 20));

				rssi2 = (int) (20 * Math.log10(Math.sqrt(Math.pow(dai, 2)
						+ Math.pow(daq, 2))));

				rssi = (double) rssi2;

				// scale the RSSI to a locate value
				if (rssi > -65) {
					Ai = (int) ((rssi + 35) * 1.7 + 101);
				} else if (rssi >= -80) {
					Ai = (int) ((rssi + 80) * 3 + 3);
				} else {
					Ai = 2;
				}

				rssi_int = Ai;
				// Values of 97 or more become 100 and negatives become 0, so -30 maps to 109 and
				// then 100.
				if (rssi_int >= 97) {
					rssi_int = 100;
				} else if (rssi_int < 0) { 
					rssi_int = 0;
				}
			} else {
				msg3.what = 0;
				msg3.arg1 = 5;
				msg3.arg2 = 0;
				rssi1 = payload[payload.length - 4] & 0x000000FF;
				rssi2 = payload[payload.length - 3] & 0x000000FF;

				Ai = payload[payload.length - 2] & 0x000000FF;
				Aq = payload[payload.length - 1] & 0x000000FF;

				rssi = 20 * Math.log10((double) rssi1) - (double) Ai - 33 - 30;

				dpi = 20 * Math.log10((double) rssi2) - (double) Aq - 33 - 30;

				dai = Math.pow(10, (rssi / 20));
				daq = Math.pow(10, (dpi / 20));

				rssi2 = (int) (20 * Math.log10(Math.sqrt(Math.pow(dai, 2)
						+ Math.pow(daq, 2))));

				rssi_int = rssi2;
			}

			//display epc: 
			String strepc = "null";
			int[] epc2;
			// The EPC leaves out the four trailing RSSI bytes and, under ignorePC, the first two.
			// For example, a 16-byte payload yields 10 bytes starting at index 2.
			int idx2 = -4; // without RSSI bytes
			
			if (ignorePC){
				idx2 = idx2 - 2; // without PC
				epc2 = new int[payload.length + idx2];
				System.arraycopy(payload, 2, epc2, 0, epc2.length);
			}else{
				epc2 = new int[payload.length + idx2];
				System.arraycopy(payload, 0, epc2, 0, epc2.length);
			}
			
			// Under epcSelect only the number is sent, with no EPC text.
			if(epcSelect){
				strepc = String.valueOf(rssi_int);
			}else {
				strepc = new String(EpcConverter.toHexString(epc2));
				if(rssiTracking){
					if(convertLocate){
						strepc = strepc + ";loc:" + String.valueOf(rssi_int);
					}else{
						strepc = strepc + ";rssi:" + String.valueOf(rssi_int);
					}
				}
			}
			msg3.obj = strepc;
			handler.sendMessage(msg3);

			break;		
		case (byte) 0x25:  // 37
			if(payload.length <= 1){
				break;
			}else{
				int epc_idx = lengthFromHeader(payload[0]);				
				if (epc_idx > payload.length) {
					break;
				}
				epc2 = new int[epc_idx];
				int[] epc3 = new int[payload.length - epc_idx];
				System.arraycopy(payload, 0, epc2, 0, epc2.length);
				System.arraycopy(payload, epc2.length, epc3, 0, epc3.length);
			}

			break;			
		case (byte) 0x24:  // 36
			// The payload is 3 leading bytes, then PC plus EPC sized by
			// lengthFromHeader(payload[3]), then custom bytes, then 4 RSSI bytes. For example, 25
			// bytes with a 14-byte EPC leave 25 − 14 − 7 = 4 custom bytes.
			if (payload.length < 7) {
				break;
			}
			int rssi1_36 = 0;
			int rssi2_36 = 0;
			int Ai_36 = 0;
			int Aq_36 = 0;
			int rssi_36 = 0;

			double dpi_36 = 0.0;
			double dai_36 = 0.0;
			double daq_36 = 0.0;

			rssi1_36 = payload[payload.length - 4] & 0x000000FF;
			rssi2_36 = payload[payload.length - 3] & 0x000000FF;

			Ai_36 = payload[payload.length - 2] & 0x000000FF;
			Aq_36 = payload[payload.length - 1] & 0x000000FF;

			rssi = 20 * Math.log10((double) rssi1_36) - (double) Ai_36 - 33 - 30;
			dpi_36 = 20 * Math.log10((double) rssi2_36) - (double) Aq_36 - 33 - 30;

			dai_36 = Math.pow(10, (rssi / 20));
			daq_36 = Math.pow(10, (dpi_36 / 20));

			rssi2_36 = (int) (20 * Math.log10(Math.sqrt(Math.pow(dai_36, 2)
					+ Math.pow(daq_36, 2))));

			rssi_36 = rssi2_36;

			int epc_idx_36 = lengthFromHeader(payload[3]);
			if (payload.length - epc_idx_36 - 7 < 0) {
				break;
			}
			epc2 = new int[epc_idx_36];
			int[] epc3 = new int[payload.length - epc_idx_36 - 7];
			System.arraycopy(payload, 3, epc2, 0, epc2.length);
			System.arraycopy(payload, epc2.length + 3, epc3, 0, epc3.length);
			// Sent with arg1 18 as "hexEPC;rssi:N^custom=..." regardless of the ignorePC,
			// convertLocate, epcSelect and rssiTracking flags.
			Message msg_36 = handler.obtainMessage();
			msg_36.what = 0;
			msg_36.arg1 = 18;
			msg_36.arg2 = 0;
			msg_36.obj = new String(EpcConverter.toHexString(epc2)) + ";rssi:" + String.valueOf(rssi_36) + "^custom="+ RcpLib.int2str(epc3);
			handler.sendMessage(msg_36);
			
			break;
		}
	}

}
