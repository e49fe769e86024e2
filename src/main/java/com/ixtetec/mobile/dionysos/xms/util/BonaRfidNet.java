/*
 * Talks to an HTTP server with a text protocol in which every field is a two-letter tag, a
 * three-digit length and then the value, as in TI010 followed by ten characters. Each IF_ method
 * builds its request fields and encrypts them with BonaCrypt under a fresh 16-character key from
 * createKey. getRSAHexData encrypts that key with the public key in the pub.pem asset. reqComm,
 * reqSecu and reqBody are then posted as an EUC-KR form to a JSP under rfidUrl. Most replies start
 * with plain TI, TC and TM fields; where an ML field carries an encrypted part, it is decrypted
 * with the same key and appended, and list replies are walked tag by tag while progress messages
 * go to the activity's handler. bitToEntity separately cuts a string of 0 and 1 characters into
 * numeric fields, and rfidUrl is the only state the methods share, so it must hold the host before
 * any request.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.os.Message;
import android.util.Log;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_003_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_004_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_005_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_006_OL;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Formatter;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

public class BonaRfidNet {
	public String rfidUrl = "";
	public String pageCode = "";

	// Splits an EPC bit string into its code fields
	public Entity_IF_DW_002_OL bitToEntity(String bit) {
		Entity_IF_DW_002_OL entity = new Entity_IF_DW_002_OL();
		// Fixed layout: characters 0 to 7 are the header, 8 to 10 select PT, 11 to 13 select the
		// field widths below, and the value fields start at 14, so a string shorter than 14
		// characters makes substring throw.
		String epc_header	= bit.substring(0, 8);
		String item_prefix	= bit.substring(8, 11);
		String company_prefix	= bit.substring(11, 14);
		
		boolean isFind = false;
		
		// Only these two header patterns are handled; any other header makes the method return
		// null before any field is filled, so callers must check for null.
		if(epc_header.equals("00110000") || epc_header.equals("00110001")){
			isFind = true;
		}
		
		if(!isFind) return null;
		
		// For the first header, an item_prefix other than 001, 011 or 010 leaves PT unset; the
		// second header always gets PT 3 whatever item_prefix holds.
		if(epc_header.equals("00110000")){
			if(item_prefix.equals("001") || item_prefix.equals("011")){
				entity.setPT("1");
			}else if(item_prefix.equals("010")){
				entity.setPT("2");
			}
		}else if(epc_header.equals("00110001")){
			entity.setPT("3");		
		}
		
		// uc and pc are the bit widths of the two value fields, and cc and cc2 are the decimal
		// digit counts their numbers are padded to. All four stay 0 for company_prefix 111, so the
		// later parse of an empty substring throws NumberFormatException.
		int uc = 0; 
		int pc = 0;
		int cc = 0;
		int cc2 = 0;

		// In this table uc + pc is always 44 and cc + cc2 is always 13, so a string with the first
		// header needs at least 14 + 44 = 58 characters.
		if (epc_header.equals("00110000")) {
			
			if (company_prefix.equals("000")) {
				uc = 40;
				cc = 12;
				pc = 4;
				cc2 = 1;
			} else if (company_prefix.equals("001")) {
				uc = 37;
				cc = 11;
				pc = 7;
				cc2 = 2;
			} else if (company_prefix.equals("010")) {
				uc = 34;
				cc = 10;
				pc = 10;
				cc2 = 3;
			} else if (company_prefix.equals("011")) {
				uc = 30;
				cc = 9;
				pc = 14;
				cc2 = 4;
			} else if (company_prefix.equals("100")) {
				uc = 27;
				cc = 8;
				pc = 17;
				cc2 = 5;
			} else if (company_prefix.equals("101")) {
				uc = 24;
				cc = 7;
				pc = 20;
				cc2 = 6;
			} else if (company_prefix.equals("110")) {
				uc = 20;
				cc = 6;
				pc = 24;
				cc2 = 7;
			}
		} else {

			// Same uc and cc as the first table, but pc is 14 bits wider and cc2 four digits more,
			// so uc + pc is always 58, cc + cc2 is 17, and the string needs 14 + 58 = 72
			// characters.
			if (company_prefix.equals("000")) {
				uc = 40;
				cc = 12;
				pc = 18;
				cc2 = 5;
			} else if (company_prefix.equals("001")) {
				uc = 37;
				cc = 11;
				pc = 21;
				cc2 = 6;
			} else if (company_prefix.equals("010")) {
				uc = 34;
				cc = 10;
				pc = 24;
				cc2 = 7;
			} else if (company_prefix.equals("011")) {
				uc = 30;
				cc = 9;
				pc = 28;
				cc2 = 8;
			} else if (company_prefix.equals("100")) {
				uc = 27;
				cc = 8;
				pc = 31;
				cc2 = 9;
			} else if (company_prefix.equals("101")) {
				uc = 24;
				cc = 7;
				pc = 34;
				cc2 = 10;
			} else if (company_prefix.equals("110")) {
				uc = 20;
				cc = 6;
				pc = 38;
				cc2 = 11;
			}

		}
		// The first field spans uc characters right after the prefix bits, e.g. characters 14 to
		// 38 for company_prefix 101 with uc 24; trim only changes anything if the input contains
		// spaces.
		String item = bit.substring(14, (14 + uc)).trim();

		// The second field follows directly with pc characters, e.g. 38 to 58 for the first header
		// with company_prefix 101 and pc 20.
		String uc_hex = bit.substring((14 + uc), (uc + pc + 14)).trim();

		// Both fields are read as base-2 numbers and rewritten in decimal; a character other than
		// 0 or 1 throws NumberFormatException, and the widths used here (at most 40 bits) stay
		// within a long.
		String hex_dec = Long.toString(Long.parseLong(item, 2));
		String hex_dec2 = Long.toString(Long.parseLong(uc_hex, 2));
		
		// Left-filled with zeros to cc digits, e.g. the value 1234 with cc 7 becomes 0001234.
		hex_dec = BonaStringUtil.leftFill(hex_dec, "0", cc);
	
		hex_dec2 = BonaStringUtil.leftFill(hex_dec2, "0", cc2);
	
		// The first padded character is dropped, so with cc2 6 a value of 42 is padded to 000042
		// and stored as 00042.
		hex_dec2 = hex_dec2.substring(1);

		entity.setCC(hex_dec);
		entity.setUC(hex_dec);
		entity.setPC(hex_dec2);

		return entity;
	}
	
	/**
	 * Sends WR with a TG field to IF_DW_001.jsp and returns TA, TG, WN, TP and BN from the
	 * decrypted reply, or only TC and TM when key encryption, the server reply or decryption
	 * fails.
	 */
	public Entity_IF_DW_001_O IF_DW_001(Activity_Base ab, Entity_IF_DW_001_I i) throws Exception {
		Entity_IF_DW_001_O out = new Entity_IF_DW_001_O();

		// Fixed-length fields: tag, the three-digit length 010, then the value, so TI and WR are
		// expected to be exactly ten characters each.
		String TI = "TI010" + i.getTI();
		String WR = "WR010" + i.getWR();

		// TG0010 is a TG field of length 1 whose value is 0.
		String originData = WR + "TG0010";

		// A new key is made for every request: BonaCrypt encrypts the body with it, getRSAHexData
		// wraps it for the server, and the same key later decrypts the reply.
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);
		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			// TC and TM in this local error result are written with their tag and length prefix
			// included.
			out.setTC("TC003999");
			out.setTM("TM016암호키 생성 실패");

			return out;
		}

		// The ML length field is fixed at 002 here, so the encoded body length is expected to have
		// two digits (10 to 99); the other interfaces derive this width instead. The body is sent
		// upper-cased.
		String sendParams = "reqComm=" + TI + "ML002" + encodeData.length() + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();

		// Every interface sends the same two headers: a fixed User-Agent and a form-encoded
		// content type.
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded";

		// BonaNet posts the form in EUC-KR; the shown code treats an empty string as the failure
		// case.
		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_DW_001.jsp", sendParams, "EUC-KR", headers);

		Log.d("RSA CHECK", "responseMsg: " + responseMsg);

		// An empty reply becomes an error result instead of being parsed.
		if (responseMsg.equals("")) {
			out.setTC("TC003999");
			out.setTM("RFID 응답서버 오류");

			return out;
		}

		// Without an ML003 field the reply carries no encrypted part and is read as an error. TC
		// is copied with its tag and length, e.g. TC003999 with tcLen 3 yields the whole
		// 8-character field, while TM keeps only its value.
		if (responseMsg.indexOf("ML003") < 0) {

			int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
			out.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

			int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
			out.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

			return out;
		}

		// Skips the five characters of ML003 and the three length digits after it, so the
		// encrypted body starts 8 characters after the tag.
		String body = responseMsg.substring(responseMsg.indexOf("ML003") + 8);

		try {
			// Decrypts with the key generated above; an interruption during this call is reported
			// as a communication error instead of being thrown.
			body = BonaCrypt.seedDecodeProc(ab, body, key);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			out.setTC("TC003999");
			out.setTM("TM008통신실패");

			return out;
		}

		// Index 2 skips the first tag, and the three characters after it are the length, e.g. 016
		// gives TA as the 16 characters from index 5.
		int curIndex = 2;
		int len = Integer.parseInt(BonaStringUtil.subString(body, curIndex, 3, "euc-kr"));
		String TA = BonaStringUtil.subString(body, curIndex + 3, len, "euc-kr");
		out.setTA(TA);
		// Moves past the TA value plus the next 5-character tag and length, so curIndex points at
		// the next value and its length sits at curIndex - 3; with a 16-character TA this is 2 + 3
		// + 16 + 5 = 26. Tags are not checked, so the fields must arrive as TA, TG, WN, TP, BN.
		curIndex = curIndex + 3 + len + 5;

		len = Integer.parseInt(BonaStringUtil.subString(body, curIndex - 3, 3, "euc-kr"));
		String TG = BonaStringUtil.subString(body, curIndex, len, "euc-kr");
		out.setTG(TG);
		// Each further step adds the value length and the next 5-character header.
		curIndex = curIndex + len + 5;

		len = Integer.parseInt(BonaStringUtil.subString(body, curIndex - 3, 3, "euc-kr"));
		String WN = BonaStringUtil.subString(body, curIndex, len, "euc-kr");
		out.setWN(WN);
		curIndex = curIndex + len + 5;

		len = Integer.parseInt(BonaStringUtil.subString(body, curIndex - 3, 3, "euc-kr"));
		String TP = BonaStringUtil.subString(body, curIndex, len, "euc-kr");
		out.setTP(TP);
		curIndex = curIndex + len + 5;

		len = Integer.parseInt(BonaStringUtil.subString(body, curIndex - 3, 3, "euc-kr"));
		String BN = BonaStringUtil.subString(body, curIndex, len, "euc-kr");
		out.setBN(BN);

		return out;
	}

	/**
	 * Sends the same WR and TG request as IF_DW_001 to IF_DW_002.jsp and parses a list of records,
	 * each closed by a UP field, from the decrypted reply.
	 */
	public Entity_IF_DW_002_O IF_DW_002(Activity_Base ab, Entity_IF_DW_002_I i) throws Exception {
		Entity_IF_DW_002_O out = new Entity_IF_DW_002_O();

		String TI = "TI010" + i.getTI();
		String WR = "WR010" + i.getWR();

		String originData = WR + "TG0010";
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);
		String len = Integer.toString(encodeData.length());
		// ML's value is the encoded length and its length field is the digit count of that length,
		// e.g. a 352-character body gives ML003352.
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			out.setTC("TC003999");
			out.setTM("TM016암호키 생성 실패");
			
			return out;
		}

		// Same form layout as IF_DW_001 apart from the computed ML field.
		String sendParams = "reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded";

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_DW_002.jsp", sendParams, "EUC-KR", headers);
		
		if (responseMsg.equals("")) {
			out.setTC("TC003999");
			out.setTM("RFID 응답서버 오류");
			
			return out;
		}

		// Reads the digit count after the first ML and skips it and the length digits, e.g.
		// ML003352 gives mlLen 3 and a body starting 8 characters after ML; the reply is expected
		// to contain ML.
		int mlLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("ML") + 2, responseMsg.indexOf("ML") + 5));
		String body = responseMsg.substring(responseMsg.indexOf("ML") + 5 + mlLen);

		String crypt_resMsg = "";

		try {

			// A zero digit count means no encrypted part, and TC and TM are then read from the
			// plain text as in IF_DW_001's error path.
			if (mlLen == 0) {
				int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
				out.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

				int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
				out.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

				return out;
			}
			// The plain header before ML is kept and the decrypted body appended to it, so the
			// parse below sees TI, TC and TM followed by the decrypted fields.
			crypt_resMsg = responseMsg.substring(0, responseMsg.indexOf("ML")) + BonaCrypt.seedDecodeProc(ab, body, key);

		} catch (InterruptedException e2) {
			e2.printStackTrace();
			out.setTC("TC003999");
			out.setTM("TM008통신실패");

			return out;
		}

		// Reads TI, TC and TM in that order with the same tag and length stepping as IF_DW_001;
		// after TM, curIndex points at the first tag of the list.
		int curIndex = 2;
		int CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex, 3, "euc-kr"));
		String TIResv = BonaStringUtil.subString(crypt_resMsg, curIndex + 3, CurrentLen, "euc-kr");
		out.setTI(TIResv);
		curIndex = curIndex + 3 + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TCResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		out.setTC(TCResv);
		curIndex = curIndex + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TMResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		out.setTM(TMResv);
		curIndex = curIndex + CurrentLen;

		// Only a TC value of 000 leads to list parsing; any other code returns just TI, TC and TM,
		// with LIST left as the entity was created.
		if (out.getTC().equals("000")) {
			// getRealLen's result bounds the loop below and is sent as the progress maximum, with
			// the current curIndex as the starting position.
			int RealLength = BonaStringUtil.getRealLen(crypt_resMsg);
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			msg.obj = "(3/3)Binding...";
			msg.arg1 = RealLength;
			msg.arg2 = curIndex;

			// Posts the progress message to the activity's handler, then pauses this thread for
			// 100 ms before parsing starts.
			ab._basehandler.sendMessage(msg);
			
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			// TIOut collects fields until a UP field closes it; fields after the last UP are never
			// added to the list.
			ArrayList<Entity_IF_DW_002_OL> list = new ArrayList<Entity_IF_DW_002_OL>();
			Entity_IF_DW_002_OL TIOut = new Entity_IF_DW_002_OL();
			System.out.println("LENGTH_CHECK : " + crypt_resMsg.length() + ":" + BonaStringUtil.getRealLen(crypt_resMsg));
			
			// The list is read from the EUC-KR encoding of the text, through the byte-array form
			// of subString.
			byte[] messageBody = crypt_resMsg.getBytes("euc-kr");

			// Stops one short of the total length, or earlier at any unrecognised tag.
			while (curIndex < RealLength - 1) {

				// Progress is only posted when curIndex lands on a multiple of 10, which depends
				// on the field lengths, and each post adds a 10 ms pause.
				if (curIndex % 10 == 0) {
					Message msg2 = new Message();
					msg2.what = Config.HANDLER_UPDATE_PROGRESS;
					msg2.arg1 = curIndex;
					ab._basehandler.sendMessage(msg2);
					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				String TAG = BonaStringUtil.subString(messageBody, curIndex, 2, "euc-kr");

				// UP ends a record: its value is stored, the record is added to the list, and a
				// fresh record is started.
				if (TAG.equals("UP")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String UP = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setUP(UP);
					curIndex += CurrentLen;
					list.add(TIOut);
					TIOut = new Entity_IF_DW_002_OL();
					continue;
				}

				// CC, PC, PT, GN and UC each store their value in the open record and step past
				// it; a repeated tag overwrites the earlier value.
				if (TAG.equals("CC")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String CC = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setCC(CC);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PC")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String PC = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setPC(PC);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PT")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String PT = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setPT(PT);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("GN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String GN = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setGN(GN);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("UC")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String CC = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setUC(CC);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("UP")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(messageBody, curIndex - 3, 3, "euc-kr"));
					String UP = BonaStringUtil.subString(messageBody, curIndex, CurrentLen, "euc-kr");
					TIOut.setUP(UP);
					curIndex += CurrentLen;
					continue;
				}

				// Any other tag ends parsing and drops the partly filled record.
				break;
			}

			out.setLIST(list);
		}

		return out;
	}
	
	/**
	 * Sends TA and LI, with a TQ field when isTQ is true, and parses a list of records, each
	 * closed by WR; isTQ also switches the endpoint.
	 */
	public Entity_IF_TM_006_O IF_TM_006(Activity_Base ab, Entity_IF_TM_006_I i, boolean isTQ) throws Exception{

		Entity_IF_TM_006_O output = new Entity_IF_TM_006_O();

		String TI = "TI010" + i.getTI();

		// TA must be 16 characters and LI 24 to match their fixed length fields.
		String TA = "TA016" + i.getTA();
		String LI = "LI024" + i.getLI();
		// The concatenation gives TQ0011, a TQ field of length 1 whose value is 1.
		String TQ = "TQ001" + 1;

		String originData = TA + LI;

		// With isTQ, the TQ field goes between TA and LI.
		if(isTQ)originData = TA + TQ + LI;
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		// ML field built from the encoded length as in IF_DW_002.
		String len = Integer.toString(encodeData.length());
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			output.setTC("TC003999");
			output.setTM("TM016암호키 생성 실패");

			return output;
		}

		String sendParams = "reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded"; 
		
		String responseMsg = ""; 
		
		// isTQ sends to IF_TM_009.jsp, otherwise to IF_TM_006.jsp; both replies are parsed the
		// same way below.
		if(isTQ){
			responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_009.jsp", sendParams, "EUC-KR", headers);
		}else{
			responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_006.jsp", sendParams, "EUC-KR", headers);
		}

		if (responseMsg.equals("")) {
			output.setTC("TC003999");
			output.setTM("RFID 응답서버 오류");

			return output;
		}

		// Same ML handling as IF_DW_002: the digit count and length digits are skipped, and a zero
		// digit count is treated as an unencrypted error reply.
		int mlLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("ML") + 2, responseMsg.indexOf("ML") + 5));
		String body = responseMsg.substring(responseMsg.indexOf("ML") + 5 + mlLen);

		String crypt_resMsg = "";

		try {
			if (mlLen == 0) {

				int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
				output.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

				int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
				output.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

				return output;
			}
			crypt_resMsg = responseMsg.substring(0, responseMsg.indexOf("ML")) + BonaCrypt.seedDecodeProc(ab, body, key);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			output.setTC("TC003999");
			output.setTM("TM008통신실패");

			return output;
		}

		// TI, TC and TM come first in fixed order; curIndex then sits on the first list tag.
		int curIndex = 2;
		int CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex, 3, "euc-kr"));
		String TIResv = BonaStringUtil.subString(crypt_resMsg, curIndex + 3, CurrentLen, "euc-kr");
		output.setTI(TIResv);
		curIndex = curIndex + 3 + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TCResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTC(TCResv);
		curIndex = curIndex + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TMResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTM(TMResv);
		curIndex = curIndex + CurrentLen;

		// The list is read only when TC is 000.
		if (output.getTC().equals("000")) {
			int RealLength = BonaStringUtil.getRealLen(crypt_resMsg);
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			msg.obj = "(3/3)Binding...";
			msg.arg1 = RealLength;
			msg.arg2 = curIndex;

			ab._basehandler.sendMessage(msg);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			ArrayList<Entity_IF_TM_006_OL> list = new ArrayList<Entity_IF_TM_006_OL>();
			Entity_IF_TM_006_OL TIOut = new Entity_IF_TM_006_OL();

			// Unlike IF_DW_002, progress is posted for every field with a 1 ms pause, and tags are
			// read from the decoded String rather than its bytes.
			while (curIndex < RealLength - 1) {
				Message msg2 = new Message();
				msg2.what = Config.HANDLER_UPDATE_PROGRESS;
				msg2.arg1 = curIndex;

				ab._basehandler.sendMessage(msg2);

				try {
					Thread.sleep(1L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				String TAG = BonaStringUtil.subString(crypt_resMsg, curIndex, 2, "euc-kr");

				// WR closes a record and starts a new one.
				if (TAG.equals("WR")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String WR = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setWR(WR);
					curIndex += CurrentLen;
					list.add(TIOut);
					TIOut = new Entity_IF_TM_006_OL();
					continue;
				}

				// PW and LI both fill the record's PW value.
				if ((TAG.equals("PW")) || (TAG.equals("LI"))) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String PW = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setPW(PW);
					curIndex += CurrentLen;
					continue;
				}

				// GN, GQ, US, PO, WG, TD and WN each fill one value of the open record.
				if (TAG.equals("GN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGN(GN);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("GQ")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGQ(GQ);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("US")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String US = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setUS(US);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PO")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String PO = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setPO(PO);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("WG")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String WG = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setWG(WG);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("TD")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String TD = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setTD(TD);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("WN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String WN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setWN(WN);
					curIndex += CurrentLen;
					continue;
				}

				// An unknown tag ends the loop; a record without its closing WR is not added.
				break;
			}

			output.setLIST(list);
		}

		return output;
	}

	/**
	 * Sends TA, TD and WR to IF_TM_002.jsp and returns TI, TC, TM, a DQ value and a list of
	 * records, each closed by CN.
	 */
	public Entity_IF_TM_002_O IF_TM_002(Activity_Base ab, Entity_IF_TM_002_I i) throws Exception {

		Entity_IF_TM_002_O output = new Entity_IF_TM_002_O();

		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		// TD is expected as 8 characters here, while IF_TM_003 to IF_TM_005 send a TD018 field.
		String TD = "TD008" + i.getTD();
		String WR = "WR010" + i.getWR();

		String originData = TA + TD + WR;
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			output.setTC("TC003999");
			output.setTM("TM016암호키 생성 실패");

			return output;
		}

		String sendParams = "reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded";

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_002.jsp", sendParams, "EUC-KR", headers);
		if (responseMsg.equals("")) {
			output.setTC("TC003999");
			output.setTM("RFID 응답서버 오류");

			return output;
		}

		// Same ML handling as IF_DW_002, including the zero-count error path.
		int mlLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("ML") + 2, responseMsg.indexOf("ML") + 5));
		String body = responseMsg.substring(responseMsg.indexOf("ML") + 5 + mlLen);

		String crypt_resMsg = "";

		try {

			if (mlLen == 0) {

				int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
				output.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

				int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
				output.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

				return output;
			}
			crypt_resMsg = responseMsg.substring(0, responseMsg.indexOf("ML")) + BonaCrypt.seedDecodeProc(ab, body, key);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			output.setTC("TC003999");
			output.setTM("TM008통신실패");

			return output;
		}
		
		int curIndex = 2;
		int CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex, 3, "euc-kr"));
		String TIResv = BonaStringUtil.subString(crypt_resMsg, curIndex + 3, CurrentLen, "euc-kr");
		output.setTI(TIResv);
		curIndex = curIndex + 3 + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TCResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTC(TCResv);
		curIndex = curIndex + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TMResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTM(TMResv);
		curIndex = curIndex + CurrentLen;

		// On success a DQ field follows TM; curIndex += 5 skips its tag and length before the
		// value.
		if (output.getTC().equals("000")) {
			curIndex += 5;
			CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
			String DQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
			output.setDQ(DQ);
			curIndex += CurrentLen;

			// getRealLen's result bounds the loop and is sent as the progress maximum.
			int RealLength = BonaStringUtil.getRealLen(crypt_resMsg);
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			msg.obj = "(3/3)Binding...";
			msg.arg1 = RealLength;
			msg.arg2 = curIndex;
			ab._basehandler.sendMessage(msg);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			ArrayList<Entity_IF_TM_002_OL> list = new ArrayList<Entity_IF_TM_002_OL>();
			Entity_IF_TM_002_OL TIOut = new Entity_IF_TM_002_OL();
			System.out.println("LENGTH_CHECK : " + crypt_resMsg.length() + ":" + BonaStringUtil.getRealLen(crypt_resMsg));
			// Holds the last non-empty DN across records so that later records with a BN can reuse
			// it.
			String TDTmp = "";
			while (curIndex < RealLength - 1) {
				Message msg2 = new Message();
				msg2.what = Config.HANDLER_UPDATE_PROGRESS;
				msg2.arg1 = curIndex;
				ab._basehandler.sendMessage(msg2);
				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String TAG = BonaStringUtil.subString(crypt_resMsg, curIndex, 2, "euc-kr");

				// CN closes a record.
				if (TAG.equals("CN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCN(CN);
					curIndex += CurrentLen;
					list.add(TIOut);
					TIOut = new Entity_IF_TM_002_OL();
					continue;
				}

				// A non-empty DN is also remembered in TDTmp.
				if (TAG.equals("DN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String DN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setDN(DN);
					curIndex += CurrentLen;

					if (!DN.equals(""))
						TDTmp = DN;
					continue;
				} else if (TAG.equals("BN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String BN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setBN(BN);
					curIndex += CurrentLen;
					if (!BN.equals("")) {
						TIOut.setDN(TDTmp);
					}
					continue;
				}

				if (TAG.equals("GN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGN(GN);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PO")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String PO = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setPO(PO);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("GQ")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGQ(GQ);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("CX")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CX = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCX(CX);
					curIndex += CurrentLen;
					continue;
				}

				// An unknown tag ends parsing and discards an unfinished record.
				break;
			}
			output.setLIST(list);
		}
		return output;
	}

	/**
	 * Same request and reply layout as IF_TM_002, sent to IF_TM_008.jsp and filling the same
	 * output type.
	 */
	public Entity_IF_TM_002_O IF_TM_008(Activity_Base ab, Entity_IF_TM_002_I i) throws Exception {
		Entity_IF_TM_002_O output = new Entity_IF_TM_002_O();

		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		String TD = "TD008" + i.getTD();
		String WR = "WR010" + i.getWR();

		String originData = TA + TD + WR;
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		// Same ML construction as in IF_TM_002.
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			output.setTC("TC003999");
			output.setTM("TM016암호키 생성 실패");

			return output;
		}

		String sendParams = "reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded";

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_008.jsp", sendParams, "EUC-KR", headers);
		if (responseMsg.equals("")) {
			output.setTC("TC003999");
			output.setTM("RFID 응답서버 오류");

			return output;
		}

		// ML handling and the zero-count error path work as in IF_TM_002.
		int mlLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("ML") + 2, responseMsg.indexOf("ML") + 5));
		String body = responseMsg.substring(responseMsg.indexOf("ML") + 5 + mlLen);

		String crypt_resMsg = "";

		try {

			if (mlLen == 0) {

				int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
				output.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

				int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
				output.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

				return output;
			}
			crypt_resMsg = responseMsg.substring(0, responseMsg.indexOf("ML")) + BonaCrypt.seedDecodeProc(ab, body, key);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			output.setTC("TC003999");
			output.setTM("TM008통신실패");

			return output;
		}
		
		int curIndex = 2;
		int CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex, 3, "euc-kr"));
		String TIResv = BonaStringUtil.subString(crypt_resMsg, curIndex + 3, CurrentLen, "euc-kr");
		output.setTI(TIResv);
		curIndex = curIndex + 3 + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TCResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTC(TCResv);
		curIndex = curIndex + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TMResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTM(TMResv);
		curIndex = curIndex + CurrentLen;

		// DQ comes first, then a CN-closed list with the same DN and BN carry-over as IF_TM_002.
		if (output.getTC().equals("000")) {
			curIndex += 5;
			CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
			String DQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
			output.setDQ(DQ);
			curIndex += CurrentLen;

			int RealLength = BonaStringUtil.getRealLen(crypt_resMsg);
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			msg.obj = "(3/3)Binding...";
			msg.arg1 = RealLength;
			msg.arg2 = curIndex;
			ab._basehandler.sendMessage(msg);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			ArrayList<Entity_IF_TM_002_OL> list = new ArrayList<Entity_IF_TM_002_OL>();
			Entity_IF_TM_002_OL TIOut = new Entity_IF_TM_002_OL();

			// Keeps the last non-empty DN for records that carry a BN.
			String TDTmp = "";
			while (curIndex < RealLength - 1) {
				Message msg2 = new Message();
				msg2.what = Config.HANDLER_UPDATE_PROGRESS;
				msg2.arg1 = curIndex;
				ab._basehandler.sendMessage(msg2);
				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String TAG = BonaStringUtil.subString(crypt_resMsg, curIndex, 2, "euc-kr");

				if (TAG.equals("CN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCN(CN);
					curIndex += CurrentLen;
					list.add(TIOut);
					TIOut = new Entity_IF_TM_002_OL();
					continue;
				}

				if (TAG.equals("DN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String DN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setDN(DN);
					curIndex += CurrentLen;

					if (!DN.equals(""))
						TDTmp = DN;
					continue;
				} else if (TAG.equals("BN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String BN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setBN(BN);
					curIndex += CurrentLen;
					if (!BN.equals("")) {
						TIOut.setDN(TDTmp);
					}
					continue;
				}

				if (TAG.equals("GN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGN(GN);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PO")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String PO = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setPO(PO);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("GQ")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGQ(GQ);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("CX")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CX = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCX(CX);
					curIndex += CurrentLen;
					continue;
				}

				// An unknown tag ends parsing.
				break;
			}
			output.setLIST(list);
		}
		return output;
	}
	
	
	/**
	 * Sends TA, TD and WR to IF_TM_001.jsp and returns TI, TC, TM and a list of CN-closed records,
	 * without the DQ field or the DN and BN handling of IF_TM_002.
	 */
	public Entity_IF_TM_001_O IF_TM_001(Activity_Base ab, Entity_IF_TM_001_I i) throws Exception{

		Entity_IF_TM_001_O output = new Entity_IF_TM_001_O();

		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		String TD = "TD008" + i.getTD();
		String WR = "WR010" + i.getWR();

		String originData = TA + TD + WR;
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			output.setTC("TC003999");
			output.setTM("TM016암호키 생성 실패");

			return output;
		}

		String sendParams = "reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase();
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded"; 
		
		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_001.jsp", sendParams, "EUC-KR", headers);

		if (responseMsg.equals("")) {
			output.setTC("TC003999");
			output.setTM("RFID 응답서버 오류");

			return output;
		}

		// Same ML handling as the other list interfaces.
		int mlLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("ML") + 2, responseMsg.indexOf("ML") + 5));
		String body = responseMsg.substring(responseMsg.indexOf("ML") + 5 + mlLen);

		String crypt_resMsg = "";

		try {
			if (mlLen == 0) {

				int tcLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TC") + 2, responseMsg.indexOf("TC") + 5));
				output.setTC(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TC"), tcLen + 5, "euc-kr"));

				int tmLen = Integer.parseInt(responseMsg.substring(responseMsg.indexOf("TM") + 2, responseMsg.indexOf("TM") + 5));
				output.setTM(BonaStringUtil.subString(responseMsg, responseMsg.indexOf("TM") + 5, tmLen, "euc-kr"));

				return output;
			}
			crypt_resMsg = responseMsg.substring(0, responseMsg.indexOf("ML")) + BonaCrypt.seedDecodeProc(ab, body, key);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			output.setTC("TC003999");
			output.setTM("TM008통신실패");

			return output;
		}

		int curIndex = 2;
		int CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex, 3, "euc-kr"));
		String TIResv = BonaStringUtil.subString(crypt_resMsg, curIndex + 3, CurrentLen, "euc-kr");
		output.setTI(TIResv);
		curIndex = curIndex + 3 + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TCResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTC(TCResv);
		curIndex = curIndex + CurrentLen + 5;

		CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
		String TMResv = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
		output.setTM(TMResv);
		curIndex = curIndex + CurrentLen;

		// The list is read only when TC is 000 and starts right after TM.
		if (output.getTC().equals("000")) {
			int RealLength = BonaStringUtil.getRealLen(crypt_resMsg);
			Message msg = new Message();
			msg.what = Config.HANDLER_SHOW_PROGRESS;
			msg.obj = "(3/3)Binding...";
			msg.arg1 = RealLength;
			msg.arg2 = curIndex;
			ab._basehandler.sendMessage(msg);
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			ArrayList<Entity_IF_TM_001_OL> list = new ArrayList<Entity_IF_TM_001_OL>();
			Entity_IF_TM_001_OL TIOut = new Entity_IF_TM_001_OL();
			
			while (curIndex < RealLength - 1) {
				Message msg2 = new Message();
				msg2.what = Config.HANDLER_UPDATE_PROGRESS;
				msg2.arg1 = curIndex;
				ab._basehandler.sendMessage(msg2);
				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String TAG = BonaStringUtil.subString(crypt_resMsg, curIndex, 2, "euc-kr");

				// CN closes a record; GN, PO, GQ and CX fill the open one.
				if (TAG.equals("CN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCN(CN);
					curIndex += CurrentLen;
					list.add(TIOut);
					TIOut = new Entity_IF_TM_001_OL();
					continue;
				}

				if (TAG.equals("GN")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GN = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGN(GN);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("PO")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String PO = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setPO(PO);
					curIndex += CurrentLen;
					continue;
				}

				if (TAG.equals("GQ")) {
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String GQ = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setGQ(GQ);
					curIndex += CurrentLen;
					continue;
				}
				
				if(TAG.equals("CX")){
					curIndex += 5;
					CurrentLen = Integer.parseInt(BonaStringUtil.subString(crypt_resMsg, curIndex - 3, 3, "euc-kr"));
					String CX = BonaStringUtil.subString(crypt_resMsg, curIndex, CurrentLen, "euc-kr");
					TIOut.setCX(CX);
					curIndex += CurrentLen;
					continue;
				}
							
				// An unknown tag ends parsing.
				break;
			}
			output.setLIST(list);
		}
		return output;
	}


	/**
	 * Sends a request to IF_TM_004.jsp and returns a string: a fixed message for TC 000, otherwise
	 * TC and TM joined by a colon, or a fixed error text when key encryption fails or the reply is
	 * empty.
	 */
	public String IF_TM_004(Activity_Base ab, Entity_IF_TM_004_I i) throws Exception {
		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		// TD018 declares 18 characters, four of which are the appended 0000, so getTD() is
		// expected to give 14.
		String TD = "TD018" + i.getTD() + "0000"; 
		String WR = "WR010" + i.getWR();
		String DR = "DR010" + i.getDR();
		String TN = "TN012" + i.getTN();

		// Variable fields take their length from the value, padded to three digits, e.g. a
		// 7-character SP becomes SP007 followed by the value.
		String SP = "SP" + BonaStringUtil.leftFill(Integer.toString(i.getSP().length()), "0", 3) + i.getSP();
		String AT = "AT" + BonaStringUtil.leftFill(Integer.toString(i.getAT().length()), "0", 3) + i.getAT();
		String TQ = "TQ" + BonaStringUtil.leftFill(Integer.toString(i.getTQ().length()), "0", 3) + i.getTQ();

		StringBuilder LI = new StringBuilder();

		// Each list entry becomes its own 24-character LI field, in list order; an empty list
		// sends no LI field.
		for (int idx = 0; idx < i.getLI().size(); idx++) {
			LI.append("LI024" + i.getLI().get(idx));
		}

		// This concatenation order is the field order the server receives.
		String originData = TA + TD + WR + DR + TN + SP + AT + TQ + LI.toString();
		System.out.println(originData);
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		// ML length digits are computed as in the other interfaces.
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			// A failure is returned as fixed text in place of a code:message result.
			return "암호키 생성실패";
		}

		String sendParams = ("reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase());
		System.out.println(sendParams);
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded"; 

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_004.jsp", sendParams, "EUC-KR", headers);

		if (responseMsg.equals("")) {
			return "RFID 응답서버 오류";
		}
		
		String resStr = "";

		// The reply is parsed as plain text without decryption, reading TI, TC and TM in order
		// from index 2.
		int curIndex = 2;

		int tiLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex, 3, "euc-kr"));
		String tiResv = BonaStringUtil.subString(responseMsg, curIndex + 3, tiLen, "euc-kr");
		
		// Jumps past TI's value and the next tag and length, so TC's length sits at curIndex - 3.
		curIndex = curIndex + 3 + tiLen + 5;
		
		int tcLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		
		String tc = BonaStringUtil.subString(responseMsg, curIndex, tcLen, "euc-kr");

		curIndex = curIndex + tcLen + 5;

		int tmLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		String tm = BonaStringUtil.subString(responseMsg, curIndex, tmLen, "euc-kr");

		// 000 is the only success code; anything else returns the code and the TM text separated
		// by a colon.
		if (!tc.equals("000")){
			resStr = tc + ":" + tm;
		}else{
			resStr = "성공";
		}

		return resStr;
	}
	
	/**
	 * Same as IF_TM_004 without TN, SP and AT, posted to IF_TM_005.jsp.
	 */
	public String IF_TM_005(Activity_Base ab, Entity_IF_TM_005_I i) throws Exception {
		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		// TD is expected to be 14 characters, as in IF_TM_004.
		String TD = "TD018" + i.getTD() + "0000"; 
		String WR = "WR010" + i.getWR();
		String DR = "DR010" + i.getDR();

		// TQ carries its own three-digit length, taken from the value.
		String TQ = "TQ" + BonaStringUtil.leftFill(Integer.toString(i.getTQ().length()), "0", 3) + i.getTQ();

		StringBuilder LI = new StringBuilder();

		// One LI024 field per list entry.
		for (int idx = 0; idx < i.getLI().size(); idx++) {
			LI.append("LI024" + i.getLI().get(idx));
		}

		String originData = TA + TD + WR + DR + TQ + LI.toString();
		System.out.println(originData);
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			return "암호키 생성실패";
		}

		String sendParams = ("reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase());
		System.out.println(sendParams);
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded"; 

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_005.jsp", sendParams, "EUC-KR", headers);

		if (responseMsg.equals("")) {
			return "RFID 응답서버 오류";
		}
		
		String resStr = "";

		int curIndex = 2;

		// Plain-text TI, TC, TM parse, as in IF_TM_004.
		int tiLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex, 3, "euc-kr"));
		String tiResv = BonaStringUtil.subString(responseMsg, curIndex + 3, tiLen, "euc-kr");
		
		curIndex = curIndex + 3 + tiLen + 5;
		
		int tcLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		
		String tc = BonaStringUtil.subString(responseMsg, curIndex, tcLen, "euc-kr");

		curIndex = curIndex + tcLen + 5;

		int tmLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		String tm = BonaStringUtil.subString(responseMsg, curIndex, tmLen, "euc-kr");

		// Code and message on failure, a fixed text on success.
		if (!tc.equals("000")){
			resStr = tc + ":" + tm;
		}else{
			resStr = "성공";
		}

		return resStr;
	}
	
	/**
	 * Same as IF_TM_005 without DR, posted to IF_TM_003.jsp.
	 */
	public String IF_TM_003(Activity_Base ab, Entity_IF_TM_003_I i) throws Exception {
		String TI = "TI010" + i.getTI();
		String TA = "TA016" + i.getTA();
		// TD is expected to be 14 characters, padded to 18 with 0000.
		String TD = "TD018" + i.getTD() + "0000"; 
		String WR = "WR010" + i.getWR();

		String TQ = "TQ" + BonaStringUtil.leftFill(Integer.toString(i.getTQ().length()), "0", 3) + i.getTQ();

		StringBuilder LI = new StringBuilder();

		// One LI024 field per entry; an empty list sends none.
		for (int idx = 0; idx < i.getLI().size(); idx++) {
			LI.append("LI024" + i.getLI().get(idx));
		}

		String originData = TA + TD + WR + TQ + LI.toString();
		System.out.println(originData);
		
		String key = createKey();

		String encodeData = BonaCrypt.encode(originData, key);

		String len = Integer.toString(encodeData.length());
		String mlbufstr = "ML" + BonaStringUtil.leftFill(Integer.toString(len.length()), "0", 3) + len;

		String encrKey = getRSAHexData(key, ab);

		if (encrKey == null) {
			return "암호키 생성실패";
		}

		String sendParams = ("reqComm=" + TI + mlbufstr + "&reqSecu=" + encrKey + "&reqBody=" + encodeData.toUpperCase());
		System.out.println(sendParams);
		
		String[][] headers = new String[2][2];
		headers[0][0] = "User-Agent";
		headers[0][1] = "OIS/1.0";
		headers[1][0] = "Content-Type";
		headers[1][1] = "application/x-www-form-urlencoded"; 

		String responseMsg = BonaNet.requestPostUrl("http://" + rfidUrl + "/OIS/IF_TM_003.jsp", sendParams, "EUC-KR", headers);

		if (responseMsg.equals("")) {
			return "RFID 응답서버 오류";
		}
		
		String resStr = "";

		int curIndex = 2;

		// TI, TC and TM are read in order from the plain reply.
		int tiLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex, 3, "euc-kr"));
		String tiResv = BonaStringUtil.subString(responseMsg, curIndex + 3, tiLen, "euc-kr");
		
		curIndex = curIndex + 3 + tiLen + 5;
		
		int tcLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		
		String tc = BonaStringUtil.subString(responseMsg, curIndex, tcLen, "euc-kr");

		curIndex = curIndex + tcLen + 5;

		int tmLen = Integer.parseInt(BonaStringUtil.subString(responseMsg, curIndex - 3, 3, "euc-kr"));
		String tm = BonaStringUtil.subString(responseMsg, curIndex, tmLen, "euc-kr");

		// Code and message on failure, a fixed text on success.
		if (!tc.equals("000")){
			resStr = tc + ":" + tm;
		}else{
			resStr = "성공";
		}

		return resStr;
	}

	
	/**
	 * Each call returns a new key, and every request method calls it once so that the body and the
	 * reply use the same key.
	 */
	public String createKey() {
        SecureRandom rnd = new SecureRandom();
        StringBuffer buf =new StringBuffer();
        // 16 letters or digits: the PK field and the SEED key take the key's 16 ASCII bytes as they are
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

        // Each character is drawn independently by SecureRandom; nextInt over the alphabet length
        // gives indexes 0 to 61, so every character can appear.
        for(int i = 0 ; i < 16 ; i++){
        		int k = rnd.nextInt(chars.length());
        		
            buf.append(chars.charAt(k));
        }

        return buf.toString();
    }

    /**
     * Reads the PEM block from the pub.pem asset and parses its content as a PKCS#1 RSA public key
     * sequence of modulus and exponent. It builds a JCA RSA key from that pair, encrypts PK016
     * plus the session key, and returns the ciphertext as lowercase hex for the reqSecu parameter.
     */
    private String getRSAHexData(String key, Activity_Base ab) throws Exception {
            InputStream inputStream = ab.getAssets().open("pub.pem");

            InputStreamReader rd = new InputStreamReader(inputStream);
            PemReader pemReader = new PemReader(rd);

            PemObject object = pemReader.readPemObject();

            // Closing the PemReader also closes the reader and asset stream it wraps.
            pemReader.close();
            RSAPublicKey publicKey = RSAPublicKey.getInstance(ASN1Sequence.getInstance(object.getContent()));
            RSAPublicKeySpec rsaKeySpec = new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getPublicExponent());
            PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(rsaKeySpec);

            // The plaintext is itself a PK field of length 16, so it is 21 ASCII bytes, well under
            // the PKCS#1 v1.5 limit of the modulus size minus 11 bytes.
            String PK = "PK016" + key;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, rsaKey);

            // With PKCS#1 v1.5 padding the ciphertext is as long as the modulus, e.g. 256 bytes
            // and 512 hex characters for a 2048-bit key, and it differs on each call because the
            // padding is random.
            byte[] encryptedData = cipher.doFinal(PK.getBytes());

            return bytesToHexString(encryptedData);
    }

    /**
     * Turns each byte into two lowercase hex digits, e.g. {0x0A, -1} gives 0aff.
     */
    public static String bytesToHexString(byte[] bytes) {
            StringBuilder str = new StringBuilder(bytes.length * 2);
            Formatter f = new Formatter(str);

            int intval = 0;

            for (byte b : bytes) {
                    // Maps -128..127 to 0..255, e.g. -1 becomes 255; the cast back to byte undoes
                    // this, and %02x on a Byte prints a negative value in its unsigned form, so -1
                    // still prints ff.
                    intval = (b + 256) % 256;
                    f.format("%02x", new Object[]{Byte.valueOf((byte)intval)});
            }

            return str.toString();
    }
}
