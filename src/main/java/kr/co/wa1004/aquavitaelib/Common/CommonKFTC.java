/*
 * Builds, sends, receives and parses fixed-layout framed messages over an input/output stream
 * pair. The exchanges are a balance query from card track data, a two-step transfer, a
 * registration, and a frame that carries a sequence number and a transaction number. Each send
 * method fills a fixed-size byte array through a local IntObj cursor: STX (0x02), a header of
 * terminal ID, a 10-character code and a 14-character date-time, then tagged fields separated by
 * 0x1C, then ETX (0x03) and one check byte from GetByteArrayCRC. Each receive method reads through
 * SetProcessKFTCRecv, which answers with 0x06, and slices KSC5601 fields at fixed offsets from the
 * first STX. The second transfer step reuses the session key and transaction number that
 * SetParseRecvTransfer0 stores in the shared InfoBaseKFTCTransfer0, so it must run after that
 * step. Errors go to infoBase as EC-prefixed codes, but several parsers return true for a
 * non-"000" reply, so callers must check the stored result code.
 */
package kr.co.wa1004.aquavitaelib.Common;

import android.util.Log;

import com.example.nativetest.Native;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

import kr.co.wa1004.aquavitaelib.Data.InfoBase;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTC;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCCardRest;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCRegister;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer0;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer1;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransferRest;
import kr.co.wa1004.aquavitaelib.Data.IntObj;
import kr.co.wa1004.aquavitaelib.R;
import kr.co.wa1004.aquavitaelib.Seed.SEED;
import kr.co.wa1004.aquavitaelib.Thread.ThreadBase;

/**
 * Holds only static methods and no fields, so all state passes through the InfoBase objects and
 * streams given to each call.
 */
public class CommonKFTC {
	/**
	 * Waits for the peer's opening byte by reading into a growing buffer until the first buffered
	 * byte is 0x05, then returns true. If the stream ends first it returns false and records no
	 * error. An exception records EC0700 and returns false. Only the first byte decides the
	 * result; any further bytes in the same read are buffered and then dropped when the method
	 * returns.
	 */
	public static boolean SetProcessKFTCConnect(InputStream nsIn, ThreadBase threadBase, InfoBase infoBase){
		try{
			// This is only the initial capacity. The stream grows as reads arrive, and at most
			// 2000 bytes are taken per read.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(2000);
			byte[] arrayRecv = new byte[2000];
			int nBytesRead = 0;
			int nTotalBytes = 0;
			while (true) {
				// Blocks until at least one byte arrives. A return of -1 means the peer closed the
				// stream.
				nBytesRead = nsIn.read(arrayRecv);
				if(nBytesRead == -1)
					return false;

				nTotalBytes += nBytesRead;
				outputStream.write(arrayRecv, 0, nBytesRead);

				// Logs the running total and the whole buffer decoded as UTF-8 after every read.
				Log.d("TAG", "nTotalBytes = " + nTotalBytes + "," + outputStream.toString("UTF-8"));
				// 첫 바이트가 ENQ(0x05)이면 접속 완료
				if(nTotalBytes >= 1)
					if(outputStream.toByteArray()[0] == 5)
						break;
			}
			return true;
		}catch(Exception e){
			infoBase.SetStrError("EC0700", e);
		}
		return false;
	}
	/**
	 * Turns card track bytes, a start position and a password into the hex-encoded account block
	 * that both card-based send methods write after the 'a' tag. The 16-byte request random from
	 * infoBaseKFTC serves twice: as the key passed to SEED.EncryptSeedKey and as the first 16
	 * bytes of the RSA plaintext. arrayCardMsr must hold at least 104 bytes, because indices 101
	 * to 103 are read; otherwise arraycopy throws and EC0701 is recorded. A null card array, or a
	 * false return from SetByteArray, returns null.
	 */
	public static byte[] GetByteArrayReqAccount(byte[] arrayCardMsr, String strStartPos, String strUserPW, InfoBaseKFTC infoBaseKFTC, ThreadBase threadBase, InfoBase infoBase){
		byte[] arrayRet = null;
		try{
			if(arrayCardMsr == null)
				return null;
			////////////////////////////////////////////////////////////////////////////////////////////////
			// 1. 요청 데이타 생성
			// 시작자리수(4)+사용자비밀번호또는암호화비밀번호(4)+요청일련번호(6)+미사용(15)
			String strOrig = strStartPos+strUserPW+infoBaseKFTC.GetStrRequestSeqNo()+"               ";
			// 2. 시드키생성
			// 카드트랙2의 101번째부터 3바이트+요청 데이타
			byte[] arrayOrigin = new byte[3+strOrig.getBytes().length];
			// Example with a 6-character sequence number: strOrig is 4 + 4 + 6 + 15 = 29
			// characters, so arrayOrigin is 32 bytes, with track bytes 101 to 103 first and the
			// request text after them.
			System.arraycopy(arrayCardMsr, 101, arrayOrigin, 0, 3);
			System.arraycopy(strOrig.getBytes(), 0, arrayOrigin, 3, strOrig.getBytes().length);
			// This output is later copied whole after the 132-byte RSA part into a 164-byte
			// buffer, which leaves room for exactly 32 bytes, the size of arrayOrigin.
			byte[] arraySeedEncrypt = SEED.EncryptSeedKey(arrayOrigin, infoBaseKFTC.GetArrayRequestRandom());
			//3. RSA암호화

			// 랜덤(16)+카드트랙2(101)
			byte[] arrayRSAOrigin = new byte[117];
			// The random is copied with its own length, but the track data is placed at fixed
			// offset 16, so the layout assumes a 16-byte random. The sum 16 + 101 = 117 is the
			// plaintext size passed to the native RSA call.
			System.arraycopy(infoBaseKFTC.GetArrayRequestRandom(), 0, arrayRSAOrigin, 0, infoBaseKFTC.GetArrayRequestRandom().length);
			System.arraycopy(arrayCardMsr, 0, arrayRSAOrigin, 16, 101);
			// RSA encryption runs in native code with a public key file read from the app's
			// assets. The returned length becomes a 4-digit prefix; for example, 128 becomes
			// "0128".
			byte[] arrayRSAEncrypt = CommonData.GetNative().getPublicEncRSA(CommonData.GetContext().getAssets(), "PUBLIC_KFTC.key", arrayRSAOrigin, 117);
			// 4. Hex 스트링으로 변환
			// 4자리길이(4)+RSA암호화데이타(132바이트까지)+SEED암호화데이타
			IntObj intPos = new IntObj();
			// The buffer is fixed at 132 bytes: 4 length digits plus up to 128 ciphertext bytes. A
			// false return from SetByteArray ends the method with null.
			byte[] arrayTotal = new byte[132];
			if(!CommonUtil.SetByteArray(String.format("%04d", arrayRSAEncrypt.length).getBytes(), intPos, arrayTotal))
				return null;
			if(!CommonUtil.SetByteArray(arrayRSAEncrypt, intPos, arrayTotal))
				return null;

			byte[] arrayEncryptData = new byte[164];
			System.arraycopy(arrayTotal, 0, arrayEncryptData, 0, arrayTotal.length);
			System.arraycopy(arraySeedEncrypt, 0, arrayEncryptData, arrayTotal.length, arraySeedEncrypt.length);

			// Signum 1 treats the bytes as an unsigned number. The first byte is an ASCII digit
			// from the length prefix, never zero, so toString(16) loses no leading digits and
			// yields exactly 164 × 2 = 328 hex characters.
			BigInteger bi = new BigInteger(1, arrayEncryptData);
			String strEncryptData = bi.toString(16);
			// Upper-cased so the digits A to F are sent as capital letters.
			strEncryptData = strEncryptData.toUpperCase();
			arrayRet = strEncryptData.getBytes();
		}
		catch(Exception e){
			infoBase.SetStrError("EC0701", e);
		}
		return arrayRet;
	}

	/**
	 * Computes the check byte from nLength − 2 bytes starting at index 1, passed to the native
	 * XorSum, which skips the leading STX and the final array slot. For a 564-byte frame that is
	 * indices 1 to 562. Callers pass the full array size, not the filled length, so the unfilled
	 * zero tail is part of the input. Every caller uses only element 0 of the result. An nLength
	 * below 2 or any other exception records EC0702 and returns null.
	 */
	public static byte[] GetByteArrayCRC(byte[] arrayFrame, int nLength, ThreadBase threadBase, InfoBase infoBase){
		byte[] arrayCRC = null;
		try{
			// STX 다음 바이트부터 ETX까지(마지막 CRC 자리 제외) XOR 합
			Native apjni = new Native();
			byte[] arrayTemp = new byte[nLength-2];
			System.arraycopy(arrayFrame, 1, arrayTemp, 0, arrayTemp.length);
			arrayCRC = apjni.XorSum(arrayTemp, arrayTemp.length);
		}
		catch(Exception e){
			infoBase.SetStrError("EC0702", e);
		}
		return arrayCRC;
	}

	/**
	 * Reads until the accumulated bytes contain both a 0x02 and a 0x03, located independently as
	 * the first of each. It then sends one 0x06 byte and returns the whole buffer, including any
	 * bytes before the STX, so callers search for STX again. End of stream returns null with no
	 * new error code. An exception records EC0704 and returns null.
	 */
	public static byte[] SetProcessKFTCRecv(InputStream nsIn, OutputStream nsOut, ThreadBase threadBase, InfoBase infoBase){
		try{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(2000);
			byte[] bufferRecv = new byte[2000];
			int nBytesRead = 0;
			while (true) {
				nBytesRead = nsIn.read(bufferRecv);
				if (nBytesRead == -1) {
					break;
				}
				outputStream.write(bufferRecv, 0, nBytesRead);
				// The scan restarts at index 0 over the whole buffer after each read, so markers
				// that arrived in earlier reads are still found.
				byte[] arrayRecv = outputStream.toByteArray();
				int nStartPos = -1;
				int nEndPos = -1;
				// STX(0x02), ETX(0x03) 위치 찾기
				for(int i = 0; i < arrayRecv.length; i++){
					if(arrayRecv[i] == 2 && nStartPos < 0)
						nStartPos = i;
					if(arrayRecv[i] == 3 && nEndPos < 0)
						nEndPos = i;
					if(nStartPos >= 0 && nEndPos >= 0)
						break;
				}
				if(nStartPos >= 0 && nEndPos >= 0){
					// ACK
					byte[] arrayAck = {6};
					// The 0x06 is sent before the caller parses anything, so it confirms only that
					// both markers arrived, not that the fields are valid.
					nsOut.write(arrayAck, 0, 1);
					byte[] arrayResultEncrypt = new byte[nEndPos-nStartPos];
					System.arraycopy(arrayRecv, nStartPos, arrayResultEncrypt, 0, arrayResultEncrypt.length);
					return arrayRecv;
				}
				else{
					// Recorded on every read that still lacks a marker pair; the loop then reads
					// again instead of returning.
					infoBase.SetStrError("EC0703", CommonUtil.GetStrRes(R.string.msg_51));
				}
			}
		}
		catch(Exception e){
			infoBase.SetStrError("EC0704", e);
		}
		return null;
	}

	/**
	 * Encrypts the transfer plaintext that the second transfer frame writes after the 'u' tag. The
	 * key is bytes 16 to 31 of the session key stored by SetParseRecvTransfer0, so that parse must
	 * have succeeded first. A missing or short key makes arraycopy throw, which records EC0705 and
	 * returns null. The result is the ASCII bytes of the ciphertext's hex string. Lengths and
	 * contents at each step go to the file log.
	 */
	public static byte[] GetByteArrayReqTransfer(String strPlain, InfoBaseKFTCTransfer0 infoBaseKFTC0, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayPlain = strPlain.getBytes();
			CommonFile.SetFileLog("SEND1 arrayPlain.length : ", ""+arrayPlain.length);

			byte[] arraySessionKey = new byte[16];
			System.arraycopy(infoBaseKFTC0.GetArrayResultSessionKey(), 16, arraySessionKey, 0, 16);

			byte[] arraySeedEncrypt = SEED.EncryptSeedKey(arrayPlain, arraySessionKey);
			CommonFile.SetFileLog("SEND1 arraySeedEncrypt.length : ", ""+arraySeedEncrypt.length);
			CommonFile.SetFileLog("SEND1 arraySeedEncrypt : ", arraySeedEncrypt);

			String strSeedEncryptHex = CommonData.GetStrByteArrayToHexString(arraySeedEncrypt);
			CommonFile.SetFileLog("SEND1 strSeedEncryptHex : ", strSeedEncryptHex);

			byte[] arrayRet = strSeedEncryptHex.getBytes();

			return arrayRet;
		}
		catch(Exception e){
			infoBase.SetStrError("EC0705", e);
		}
		return null;
	}
	/**
	 * Builds the 'z' field: a native getSha digest over bytes 32 to 47 of the stored session key
	 * followed by the plaintext, returned as hex text. The 49-byte input holds 16 key bytes plus
	 * 33 plaintext bytes; a 6-character sequence number, a 13-character transaction number and a
	 * 14-digit amount give 6 + 13 + 14 = 33, which fills it exactly. A longer plaintext throws
	 * (EC0706, null). A shorter one leaves trailing zero bytes, which are hashed too.
	 */
	public static byte[] GetByteArrayMac(String strPlain, InfoBaseKFTCTransfer0 infoBaseKFTC0, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 세션키+평문
			byte[] arrayOriginData = new byte[49];
			byte[] arraySessionKey = new byte[16];
			System.arraycopy(infoBaseKFTC0.GetArrayResultSessionKey(), 32, arraySessionKey, 0, 16);
			System.arraycopy(arraySessionKey, 0, arrayOriginData, 0, 16);
			System.arraycopy(strPlain.getBytes(), 0, arrayOriginData, 16, strPlain.getBytes().length);
			Native nat = new Native();
			byte[] arrayEncrypt = nat.getSha(arrayOriginData, arrayOriginData.length);
			String strMac = CommonData.GetStrByteArrayToHexString(arrayEncrypt);
			return strMac.getBytes();
		}
		catch(Exception e){
			infoBase.SetStrError("EC0706", e);
		}
		return null;
	}
	/**
	 * Sends the first transfer request as one 564-byte frame. It needs a non-empty request
	 * terminal ID, else it records EC0708 with msg_03. The field order after the header is: 'A'
	 * sequence number; 'a' account block; 'x' card number directly followed by card random, device
	 * random, crypt password, key version and "01"; then 'b', 'c', 'd' and 'e' amounts. Each tag
	 * follows an FS (0x1C), and ETX and the check byte close the frame. Each failed step records
	 * its own EC code and returns false.
	 */
	public static boolean SetProcessKFTCSendTransfer0(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransfer0 infoBaseKFTC0, ThreadBase threadBase, InfoBase infoBase){
		try{
			IntObj intPos = new IntObj();
			byte[] arraySend = new byte[564];

			// 전송
			// STX
			if(!CommonUtil.SetByteArray((byte)2, intPos, arraySend)){
				infoBase.SetStrError("EC0707", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// 전문헤더 : 단말기 TID + 전문구분 + 전송일시(yyyyMMddHHmmss)
			String strTerminalID = infoBaseKFTC0.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend TerminalID="+strTerminalID);
			if(strTerminalID != null && strTerminalID.length() > 0){
				// With a 17-character ID, the header is 17 + 10 + 14 = 41 bytes. The reply parsers
				// read the terminal ID from the 17 bytes after STX.
				String strHeader = strTerminalID
						+"A02920T   "
						+CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
				if(!CommonUtil.SetByteArray(strHeader.getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0709", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// FS
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0710", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'A' : 요청일련번호
				if(!CommonUtil.SetByteArray((byte)65, intPos, arraySend)){
					infoBase.SetStrError("EC0711", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestSeqNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0712", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0713", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'a' : 트랙2 : 16진 문자열로 변환하여 전문에 포함
				if(!CommonUtil.SetByteArray((byte)97, intPos, arraySend)){
					infoBase.SetStrError("EC0714", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend MSR length="+infoBaseKFTC0.GetStrRequestCardMsr().length());
				// The start position "0000" and the franchisee password fill the first 8
				// characters of the encrypted request text. The track string is converted with the
				// platform default charset and must give at least 104 bytes. The returned block is
				// 328 hex characters.
				byte[] arrayAccount = GetByteArrayReqAccount(infoBaseKFTC0.GetStrRequestCardMsr().getBytes(), "0000", infoBaseKFTC0.GetStrRequestFranchiseePW(), infoBaseKFTC0, threadBase, infoBase);
				if(arrayAccount == null){
					infoBase.SetStrError("EC0715", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayAccount, intPos, arraySend)){
					infoBase.SetStrError("EC0716", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 카드번호
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0717", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'x'
				if(!CommonUtil.SetByteArray((byte)120, intPos, arraySend)){
					infoBase.SetStrError("EC0718", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestCardNumber().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0719", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// KFTC 카드랜덤수
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestCardRandom().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0720", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 단말기이중화 DEV랜덤수
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestDeviceRandom().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0721", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// PW DEV 암호화키
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestCryptPassword().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0722", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrRequestKeyVersion().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0723", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray("01".getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0724", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0725", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// 'b' : 공급가액
				if(!CommonUtil.SetByteArray((byte)98, intPos, arraySend)){
					infoBase.SetStrError("EC0726", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// Amounts are zero-padded to 14 digits; for example, 15000 becomes
				// "00000000015000".
				if(!CommonUtil.SetByteArray(String.format("%014d", infoBaseKFTC0.GetRequestPriceSupply()).getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0727", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0728", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'c' : 부가세
				if(!CommonUtil.SetByteArray((byte)99, intPos, arraySend)){
					infoBase.SetStrError("EC0729", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(String.format("%014d", infoBaseKFTC0.GetRequestPriceVat()).getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0730", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0731", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'd' : 비과세
				if(!CommonUtil.SetByteArray((byte)100, intPos, arraySend)){
					infoBase.SetStrError("EC0732", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(String.format("%014d", infoBaseKFTC0.GetRequestPriceBi()).getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0733", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0734", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'e' : 재활용예치금
				if(!CommonUtil.SetByteArray((byte)101, intPos, arraySend)){
					infoBase.SetStrError("EC0735", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(String.format("%014d", infoBaseKFTC0.GetRequestPriceRecycle()).getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0736", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// ETX
				if(!CommonUtil.SetByteArray((byte)3, intPos, arraySend)){
					infoBase.SetStrError("EC0737", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// CRC
				byte[] arrayCRC = GetByteArrayCRC(arraySend, 564, threadBase, infoBase);
				if(arrayCRC == null){
					infoBase.SetStrError("EC0738", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayCRC[0], intPos, arraySend)){
					infoBase.SetStrError("EC0739", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// All 564 bytes are written whatever the filled length, so any unfilled bytes go
				// out as zeros.
				nsOut.write(arraySend, 0, 564);
				intPos.mValue = 0;
				return true;
			}
			else
				infoBase.SetStrError("EC0708", CommonUtil.GetStrRes(R.string.msg_03));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0740", e);
		}
		return false;
	}
	/**
	 * Receives the first transfer reply and parses it into infoBaseKFTC0. A null read returns
	 * false without adding another code.
	 */
	public static boolean SetProcessKFTCRecvTransfer0(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransfer0 infoBaseKFTC0, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayRecv = SetProcessKFTCRecv(nsIn, nsOut, threadBase, infoBase);
			if(arrayRecv != null)
				return SetParseRecvTransfer0(arrayRecv, infoBaseKFTC0, threadBase, infoBase);
		}
		catch(Exception e){
			infoBase.SetStrError("EC0741", e);
		}
		return false;
	}

	/**
	 * Parses the first transfer reply into infoBaseKFTC0, measuring every offset from the first
	 * 0x02 byte. All parsers here share this header layout: terminal ID at 1 to 17, five short
	 * fields spanning 18 to 27 (the width of the 10-character code that is sent), time at 28 to
	 * 41, and sequence number at 44 to 49. Bytes 42 and 43 and bytes 50 and 51 are skipped. A
	 * slice past the end of arrayRecv throws StringIndexOutOfBoundsException, which is recorded as
	 * EC0743.
	 */
	public static boolean SetParseRecvTransfer0(byte[] arrayRecv, InfoBaseKFTCTransfer0 infoBaseKFTC0, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 시작 위치(STX) 찾기
			int nStart = 0;
			// nStart stays 0 when no 0x02 is present, so parsing then starts at the buffer's first
			// byte.
			for(int i = 0; i < arrayRecv.length; i++) {
				if(arrayRecv[i] == 2) {
					nStart = i;
					break;
				}
			}
			if(nStart >= 0){
				// 전문헤더
				infoBaseKFTC0.SetStrResultTerminalID(new String(arrayRecv, nStart+1, 17, "KSC5601"));
				infoBaseKFTC0.SetStrResultSwCls(new String(arrayRecv, nStart+18, 3, "KSC5601"));
				infoBaseKFTC0.SetStrResultBizCls(new String(arrayRecv, nStart+21, 1, "KSC5601"));
				infoBaseKFTC0.SetStrResultTeleCls(new String(arrayRecv, nStart+22, 2, "KSC5601"));
				infoBaseKFTC0.SetStrResultComFlag(new String(arrayRecv, nStart+24, 1, "KSC5601"));
				infoBaseKFTC0.SetStrResultResCode(new String(arrayRecv, nStart+25, 3, "KSC5601"));
				infoBaseKFTC0.SetStrResultTeleTime(new String(arrayRecv, nStart+28, 14, "KSC5601"));
				infoBaseKFTC0.SetStrResultTermSeqNo(new String(arrayRecv, nStart+44, 6, "KSC5601"));

				// 세션키
				byte[] arraySessionKey = SEED.DecryptSeedKey(CommonData.GetArrayHexStringToByteArray(new String(arrayRecv, nStart+52, 96)), infoBaseKFTC0.GetArrayRequestRandom(), null);
				infoBaseKFTC0.SetArrayResultSessionKey(arraySessionKey);
				String strSessionReal = new String(arraySessionKey);
				// A case-insensitive compare against "000" selects the success layout. Both
				// branches return true, so callers must read the stored result code to spot an
				// error reply. The error branch also passes that code and message to
				// infoBaseKFTC0.SetStrError.
				if(infoBaseKFTC0.GetStrResultResCode().compareToIgnoreCase("000") == 0){
					// 전문응답데이타(52)+암호화데이타(96) 다음
					// 금융결제원거래번호(13)
					infoBaseKFTC0.SetStrResultBankOperNo(new String(arrayRecv, nStart+150, 13, "KSC5601"));
					infoBaseKFTC0.LogResult();
					return true;
				}
				else{
					// 전문응답데이타(52)+암호화데이타(96) 다음
					// 응답메시지(40)+금융결제원거래번호(13)
					infoBaseKFTC0.SetStrResultBankOperNo(new String(arrayRecv, nStart+192, 13, "KSC5601"));
					String strBankOperNoMessage = CommonUtil.GetStrRes(R.string.kftc_bankoperno);
					strBankOperNoMessage += " ["+infoBaseKFTC0.GetStrResultBankOperNo()+"]\n\n";
					infoBaseKFTC0.SetStrResultResMessage(strBankOperNoMessage+new String(arrayRecv, nStart+150, 40, "KSC5601"));
					infoBaseKFTC0.SetStrError(infoBaseKFTC0.GetStrResultResCode(), infoBaseKFTC0.GetStrResultResMessage());
					return true;
				}
			}
			else
				infoBase.SetStrError("EC0742", "첫번째 패킷, 시작 바이트 없음");
		}
		catch(Exception e){
			infoBase.SetStrError("EC0743", e);
		}
		// Reached only after an exception or the no-start branch. It logs infoBase, not
		// infoBaseKFTC0.
		infoBase.LogResult();

		return false;
	}

	/**
	 * Sends the second transfer frame of 207 bytes. The terminal ID, amounts, session key and
	 * transaction number come from infoBaseKFTC0; only the sequence number comes from
	 * infoBaseKFTC1. The fields are 'A' sequence number, 'o' transaction number, 'u' encrypted
	 * plaintext and 'z' MAC, each after an FS, followed by ETX and the check byte. It must follow
	 * a successful SetParseRecvTransfer0. An empty terminal ID records EC0745.
	 */
	public static boolean SetProcessKFTCSendTransfer1(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransfer0 infoBaseKFTC0, InfoBaseKFTCTransfer1 infoBaseKFTC1, ThreadBase threadBase, InfoBase infoBase){
		try{
			IntObj intPos = new IntObj();
			byte[] arraySend = new byte[207];

			// 전송
			// STX
			if(!CommonUtil.SetByteArray((byte)2, intPos, arraySend)){
				infoBase.SetStrError("EC0744", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// 전문헤더 : 단말기 TID + 전문구분 + 전송일시(yyyyMMddHHmmss)
			String strTerminalID = infoBaseKFTC0.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessKFTCSendTransfer1 TerminalID="+strTerminalID);
			if(strTerminalID != null && strTerminalID.length() > 0){
				String strHeader = strTerminalID
						+"A02930T   "
						+CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
				CommonFile.SetFileLog("SEND1 Header : ", strHeader);
				if(!CommonUtil.SetByteArray(strHeader.getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0746", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// FS
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0747", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'A' : 요청일련번호
				if(!CommonUtil.SetByteArray((byte)65, intPos, arraySend)){
					infoBase.SetStrError("EC0748", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTC1.GetStrRequestSeqNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0749", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonFile.SetFileLog("SEND1 mInfoBaseKFTC1.RequestSeqNo : ", infoBaseKFTC1.GetStrRequestSeqNo());
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0750", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'o' : 금융결제원거래번호
				if(!CommonUtil.SetByteArray((byte)111, intPos, arraySend)){
					infoBase.SetStrError("EC0751", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTC0.GetStrResultBankOperNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0752", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonFile.SetFileLog("SEND1 mInfoBaseKFTC0.ResultBankOperNo : ", infoBaseKFTC0.GetStrResultBankOperNo());
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0753", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'u' : 출금금액
				if(!CommonUtil.SetByteArray((byte)117, intPos, arraySend)){
					infoBase.SetStrError("EC0754", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// The amount is supply + VAT + PriceBi − recycle. Example: 10000 + 1000 + 0 − 100
				// = 10900, formatted as "00000000010900". It never appears in clear in the frame;
				// it only enters the plaintext below.
				String strPrice = String.format("%014d", infoBaseKFTC0.GetRequestPriceSupply()+
						infoBaseKFTC0.GetRequestPriceVat()+infoBaseKFTC0.GetRequestPriceBi()-
						infoBaseKFTC0.GetRequestPriceRecycle());
				CommonFile.SetFileLog("SEND1 strPrice : ", strPrice);

				// The same plaintext feeds both the encryption and the MAC. Its length must not
				// exceed 33 bytes, or the MAC step throws and EC0759 follows.
				String strPlain = infoBaseKFTC1.GetStrRequestSeqNo()+infoBaseKFTC0.GetStrResultBankOperNo()+strPrice;
				byte[] arrayReqTransfer = GetByteArrayReqTransfer(strPlain, infoBaseKFTC0, threadBase, infoBase);
				if(arrayReqTransfer == null){
					infoBase.SetStrError("EC0755", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonFile.SetFileLog("SEND1 arrayReqTransfer.length : ", ""+arrayReqTransfer.length);
				CommonFile.SetFileLog("SEND1 arrayReqTransfer : ", arrayReqTransfer);
				if(!CommonUtil.SetByteArray(arrayReqTransfer, intPos, arraySend)){
					infoBase.SetStrError("EC0756", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0757", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'z' : MAC
				if(!CommonUtil.SetByteArray((byte)122, intPos, arraySend)){
					infoBase.SetStrError("EC0758", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// Computed after the encrypted field is placed. If the session key holds fewer
				// than 48 bytes, this returns null and EC0759 is recorded.
				byte[] arrayMac = GetByteArrayMac(strPlain, infoBaseKFTC0, threadBase, infoBase);
				if(arrayMac == null){
					infoBase.SetStrError("EC0759", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonFile.SetFileLog("SEND1 arrayMac.length : ", ""+arrayMac.length);
				if(!CommonUtil.SetByteArray(arrayMac, intPos, arraySend)){
					infoBase.SetStrError("EC0760", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// ETX
				if(!CommonUtil.SetByteArray((byte)3, intPos, arraySend)){
					infoBase.SetStrError("EC0761", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// CRC
				byte[] arrayCRC = GetByteArrayCRC(arraySend, 207, threadBase, infoBase);
				if(arrayCRC == null){
					infoBase.SetStrError("EC0762", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayCRC[0], intPos, arraySend)){
					infoBase.SetStrError("EC0763", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// Writes all 207 bytes however many were filled; any unfilled bytes are zero.
				nsOut.write(arraySend, 0, 207);
				CommonFile.SetFileLog("SEND1 arraySend.length : ", ""+207);
				intPos.mValue = 0;
				return true;
			}
			else
				infoBase.SetStrError("EC0745", CommonUtil.GetStrRes(R.string.msg_03));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0764", e);
		}
		return false;
	}
	/**
	 * Receives the second transfer reply and parses it. infoBaseKFTC0 is passed on only so that an
	 * error message can quote its transaction number.
	 */
	public static boolean SetProcessKFTCRecvTransfer1(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransfer0 infoBaseKFTC0, InfoBaseKFTCTransfer1 infoBaseKFTC1, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayRecv = SetProcessKFTCRecv(nsIn, nsOut, threadBase, infoBase);
			if(arrayRecv != null)
				return SetParseRecvTransfer1(arrayRecv, infoBaseKFTC0, infoBaseKFTC1, threadBase, infoBase);
		}
		catch(Exception e){
			infoBase.SetStrError("EC0765", e);
		}
		return false;
	}

	/**
	 * Parses the second transfer reply into infoBaseKFTC1 using the shared header layout. On
	 * "000", 17 body fields are sliced from offset 52, each starting two bytes after the previous
	 * one ends; for example, the transaction number occupies 52 to 64 and the supply amount starts
	 * at 67. Unlike the first-step parser, an error reply returns false and records the reply's
	 * code and message on infoBase.
	 */
	public static boolean SetParseRecvTransfer1(byte[] arrayRecv, InfoBaseKFTCTransfer0 infoBaseKFTC0, InfoBaseKFTCTransfer1 infoBaseKFTC1, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 시작 위치(STX) 찾기
			int nStart = 0;
			for(int i = 0; i < arrayRecv.length; i++) {
				if(arrayRecv[i] == 2) {
					nStart = i;
					break;
				}
			}
			if(nStart >= 0){
				// 전문헤더
				infoBaseKFTC1.SetStrResultTerminalID(new String(arrayRecv, nStart+1, 17, "KSC5601"));
				infoBaseKFTC1.SetStrResultSwCls(new String(arrayRecv, nStart+18, 3, "KSC5601"));
				infoBaseKFTC1.SetStrResultBizCls(new String(arrayRecv, nStart+21, 1, "KSC5601"));
				infoBaseKFTC1.SetStrResultTeleCls(new String(arrayRecv, nStart+22, 2, "KSC5601"));
				infoBaseKFTC1.SetStrResultComFlag(new String(arrayRecv, nStart+24, 1, "KSC5601"));
				infoBaseKFTC1.SetStrResultResCode(new String(arrayRecv, nStart+25, 3, "KSC5601"));
				infoBaseKFTC1.SetStrResultTeleTime(new String(arrayRecv, nStart+28, 14, "KSC5601"));
				infoBaseKFTC1.SetStrResultTermSeqNo(new String(arrayRecv, nStart+44, 6, "KSC5601"));

				if(infoBaseKFTC1.GetStrResultResCode().compareToIgnoreCase("000") == 0){
					// 전문응답데이타(52) 다음부터 금융결제원거래번호, 금액들, 출금/입금 정보, 계좌잔액, 사업자앞자리, 마감일자
					infoBaseKFTC1.SetStrResultBankOperNo(new String(arrayRecv, nStart+52, 13, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceSupply(new String(arrayRecv, nStart+52+15, 14, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceVat(new String(arrayRecv, nStart+52+31, 14, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceBi(new String(arrayRecv, nStart+52+47, 14, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceRecycle(new String(arrayRecv, nStart+52+63, 14, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceChul(new String(arrayRecv, nStart+52+79, 14, "KSC5601"));
					// Fees is 7 characters, at 147 to 153, so the next field starts at 52 + 104 =
					// 156 instead of keeping the 16-byte spacing of the 14-digit amounts.
					infoBaseKFTC1.SetStrResultPriceFees(new String(arrayRecv, nStart+52+95, 7, "KSC5601"));
					infoBaseKFTC1.SetStrResultPriceDeposit(new String(arrayRecv, nStart+52+104, 14, "KSC5601"));
					infoBaseKFTC1.SetStrResultChulBank(new String(arrayRecv, nStart+52+120, 20, "KSC5601"));
					infoBaseKFTC1.SetStrResultChulName(new String(arrayRecv, nStart+52+142, 20, "KSC5601"));
					infoBaseKFTC1.SetStrResultChulAccountNo(new String(arrayRecv, nStart+52+164, 20, "KSC5601"));
					infoBaseKFTC1.SetStrResultDepositBank(new String(arrayRecv, nStart+52+186, 20, "KSC5601"));
					infoBaseKFTC1.SetStrResultDepositName(new String(arrayRecv, nStart+52+208, 20, "KSC5601"));
					infoBaseKFTC1.SetStrResultDepositAccountNo(new String(arrayRecv, nStart+52+230, 20, "KSC5601"));
					// AccountRest is 29 characters, at 304 to 332. The last field ends at 354, so
					// a success reply needs at least nStart + 355 bytes.
					infoBaseKFTC1.SetStrResultAccountRest(new String(arrayRecv, nStart+52+252, 29, "KSC5601"));
					infoBaseKFTC1.SetStrResultChulCorpNo(new String(arrayRecv, nStart+52+283, 10, "KSC5601"));
					infoBaseKFTC1.SetStrResultCloseDate(new String(arrayRecv, nStart+52+295, 8, "KSC5601"));
					infoBaseKFTC1.LogResult();
					return true;
				}
				else{
					String strBankOperNoMessage = CommonUtil.GetStrRes(R.string.kftc_bankoperno);
					strBankOperNoMessage += " ["+infoBaseKFTC0.GetStrResultBankOperNo()+"]\n\n";
					// The error message is the 40 bytes at 52, prefixed with the transaction
					// number from infoBaseKFTC0, not from this reply.
					infoBaseKFTC1.SetStrResultResMessage(strBankOperNoMessage+new String(arrayRecv, nStart+52, 40, "KSC5601"));
					infoBase.SetStrError(infoBaseKFTC1.GetStrResultResCode(), infoBaseKFTC1.GetStrResultResMessage());
					return false;
				}
			}
			else
				infoBase.SetStrError("EC0766", "두번째 패킷, 시작 바이트 없음");
		}
		catch(Exception e){
			infoBase.SetStrError("EC0767", e);
		}
		// Reached only after an exception or the no-start branch; it logs infoBaseKFTC1 in either
		// case.
		infoBaseKFTC1.LogResult();

		return false;
	}

	/**
	 * Sends a 330-byte registration frame that needs no terminal ID, because the header starts
	 * with 17 spaces, the width the parsers read as the terminal ID. The fields are 'A' sequence
	 * number, 'B' mobile product number and 'C' RSA block, each after an FS, then ETX and a check
	 * byte over indices 1 to 328. The frame is dumped to a file before it is written. Each failed
	 * step records its own code and returns false.
	 */
	public static boolean SetProcessKFTCSendRegister(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCRegister infoBaseKFTCRegister, ThreadBase threadBase, InfoBase infoBase){
		try{
			IntObj intPos = new IntObj();
			byte[] arraySend = new byte[330];

			// 전송
			// STX
			if(!CommonUtil.SetByteArray((byte)2, intPos, arraySend)){
				infoBase.SetStrError("EC0768", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}

			// 전문헤더 : 단말기 TID(공백 17) + 전문구분 + 전송일시(yyyyMMddHHmmss)
			String strHeader = "                 "
					+"A02981T   "
					+CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
			if(!CommonUtil.SetByteArray(strHeader.getBytes(), intPos, arraySend)){
				infoBase.SetStrError("EC0769", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// FS
			if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
				infoBase.SetStrError("EC0770", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// 'A' : 요청일련번호
			if(!CommonUtil.SetByteArray((byte)65, intPos, arraySend)){
				infoBase.SetStrError("EC0771", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray(infoBaseKFTCRegister.GetStrRequestSeqNo().getBytes(), intPos, arraySend)){
				infoBase.SetStrError("EC0772", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
				infoBase.SetStrError("EC0773", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// 'B' : 모바일가맹점상품번호
			if(!CommonUtil.SetByteArray((byte)66, intPos, arraySend)){
				infoBase.SetStrError("EC0774", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray(infoBaseKFTCRegister.GetStrRequestMobileProductNo().getBytes(), intPos, arraySend)){
				infoBase.SetStrError("EC0775", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
				infoBase.SetStrError("EC0776", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// 'C' : RSA 암호화 데이타
			if(!CommonUtil.SetByteArray((byte)67, intPos, arraySend)){
				infoBase.SetStrError("EC0777", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			byte[] arrayResRegister = GetByteArrayReqMobile(infoBaseKFTCRegister, threadBase, infoBase);
			if(arrayResRegister == null){
				infoBase.SetStrError("EC0778", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray(arrayResRegister, intPos, arraySend)){
				infoBase.SetStrError("EC0779", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// ETX
			if(!CommonUtil.SetByteArray((byte)3, intPos, arraySend)){
				infoBase.SetStrError("EC0780", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			// CRC
			byte[] arrayCRC = GetByteArrayCRC(arraySend, 330, threadBase, infoBase);
			if(arrayCRC == null){
				infoBase.SetStrError("EC0781", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}
			if(!CommonUtil.SetByteArray(arrayCRC[0], intPos, arraySend)){
				infoBase.SetStrError("EC0782", CommonUtil.GetStrRes(R.string.msg_70));
				return false;
			}

			CommonFile.SetFileDump(arraySend, "KFTC_Register_Send AquaVitaeLib");
			nsOut.write(arraySend, 0, 330);
			intPos.mValue = 0;
			return true;
		}
		catch(Exception e){
			infoBase.SetStrError("EC0783", e);
		}
		return false;
	}

	/**
	 * Builds the 'C' block. The 62-byte plaintext is the request random followed by sequence
	 * number, bank code, bank number, corp number, mobile product number and password, and any
	 * unused tail bytes stay zero and are encrypted too. It is RSA-encrypted in native code with
	 * the asset key file. The ciphertext gets a 4-digit length prefix inside a fixed 132-byte
	 * buffer, and all 132 bytes are hex-encoded and upper-cased. A false SetByteArray return gives
	 * null; exceptions record EC0784.
	 */
	public static byte[] GetByteArrayReqMobile(InfoBaseKFTCRegister infoBaseKFTCRegister, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 랜덤+요청일련번호+은행코드+은행번호+사업자번호+모바일가맹점상품번호+비밀번호
			byte[] arrayRSAOrigin = new byte[62];
			IntObj intPos = new IntObj();
			if(!CommonUtil.SetByteArray(infoBaseKFTCRegister.GetArrayRequestRandom(), intPos, arrayRSAOrigin))
				return null;
			String strReqData = infoBaseKFTCRegister.GetStrRequestSeqNo()+infoBaseKFTCRegister.GetStrRequestBankCode()+
					infoBaseKFTCRegister.GetStrRequestBankNo()+infoBaseKFTCRegister.GetStrRequestCorpNo()+
					infoBaseKFTCRegister.GetStrRequestMobileProductNo()+infoBaseKFTCRegister.GetStrRequestPassword();
			if(!CommonUtil.SetByteArray((strReqData).
					getBytes(), intPos, arrayRSAOrigin)){
				return null;
			}

			byte[] arrayRSAEncrypt = CommonData.GetNative().
					getPublicEncRSA(CommonData.GetContext().getAssets(), "PUBLIC_KFTC.key", arrayRSAOrigin, 62);
			// 4자리길이(4)+RSA암호화데이타
			intPos = new IntObj();
			byte[] arrayTotal = new byte[132];
			if(!CommonUtil.SetByteArray(String.format("%04d", arrayRSAEncrypt.length).getBytes(), intPos, arrayTotal))
				return null;
			if(!CommonUtil.SetByteArray(arrayRSAEncrypt, intPos, arrayTotal))
				return null;

			// The whole 132-byte buffer is encoded, including zero bytes past the ciphertext, so
			// the output length depends on 132, not on the ciphertext size.
			String strEncrypt = CommonData.GetStrByteArrayToHexString(arrayTotal);
			strEncrypt = strEncrypt.toUpperCase();
			return strEncrypt.getBytes();
		}
		catch(Exception e){
			infoBase.SetStrError("EC0784", e);
		}
		return null;
	}

	/**
	 * Receives the registration reply, dumps the raw bytes to a file, and parses them using the
	 * stored request random as the decryption key.
	 */
	public static boolean SetProcessKFTCRecvRegister(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCRegister infoBaseKFTCRegister, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayRecv = SetProcessKFTCRecv(nsIn, nsOut, threadBase, infoBase);
			if(arrayRecv != null) {
				CommonFile.SetFileDump(arrayRecv, "KFTC_Register");
				return SetRecvParseRegister(infoBaseKFTCRegister.GetArrayRequestRandom(), arrayRecv, infoBaseKFTCRegister, threadBase, infoBase);
			}
		}
		catch(Exception e){
			infoBase.SetStrError("EC0785", e);
		}
		return false;
	}

	/**
	 * Parses the registration reply using the shared header layout. Both the success and the error
	 * branch return true without calling SetStrError, so callers must check the stored result
	 * code. Only the no-start branch and exceptions record errors, as EC0786 and EC0787.
	 */
	public static boolean SetRecvParseRegister(byte[] arrayRandom, byte[] arrayRecv, InfoBaseKFTCRegister infoBaseKFTCRegister, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 시작 위치(STX) 찾기
			int nStart = 0;
			for(int i = 0; i < arrayRecv.length; i++) {
				if(arrayRecv[i] == 2) {
					nStart = i;
					break;
				}
			}
			if(nStart >= 0){
				// 전문헤더
				infoBaseKFTCRegister.SetStrResultTerminalID(new String(arrayRecv, nStart+1, 17, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultSwCls(new String(arrayRecv, nStart+18, 3, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultBizCls(new String(arrayRecv, nStart+21, 1, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultTeleCls(new String(arrayRecv, nStart+22, 2, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultComFlag(new String(arrayRecv, nStart+24, 1, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultResCode(new String(arrayRecv, nStart+25, 3, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultTeleTime(new String(arrayRecv, nStart+28, 14, "KSC5601"));
				infoBaseKFTCRegister.SetStrResultTermSeqNo(new String(arrayRecv, nStart+44, 6, "KSC5601"));
				// Stored as the raw 96-character text; unlike the first transfer step, no session
				// key is derived from it here.
				infoBaseKFTCRegister.SetStrResultEncryptSession(new String(arrayRecv, nStart+52, 96, "KSC5601"));
				if(infoBaseKFTCRegister.GetStrResultResCode().compareToIgnoreCase("000") == 0){
					// 전문응답데이타(52)+세션키(96) 다음
					// 금융결제원거래번호(13)+이용기관거래이름(20)+기관명(20)+이용기관사업자번호(10)+암호화데이타(320)
					infoBaseKFTCRegister.SetStrResultBankOperNo(new String(arrayRecv, nStart+150, 13, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultBankTransName(new String(arrayRecv, nStart+150+15, 20, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultBankName(new String(arrayRecv, nStart+150+37, 20, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultBankCorpNo(new String(arrayRecv, nStart+150+59, 10, "KSC5601"));
					byte[] arrayEncrypt = new byte[320];
					// Reads 320 hex characters at 221 to 540, so the reply must be at least nStart
					// + 541 bytes long.
					System.arraycopy(arrayRecv, nStart+150+71, arrayEncrypt, 0, 320);
					// The decrypted bytes must hold at least 156 bytes for the seven fields at
					// offsets 0 to 155 (20 + 60 + 14 + 14 + 20 + 14 + 14). A shorter result throws
					// and is recorded as EC0787.
					byte[] arrayDecrypt = SEED.DecryptSeedKey(CommonData.GetArrayHexStringToByteArray(new String(arrayEncrypt)), arrayRandom, null);
					String strTemp = new String(arrayDecrypt, "KSC5601");
					// 이용기관대표자명, 이용기관주소, 이용기관전화번호, AS전화번호, 이용기관거래계좌번호, 이용기관담당자전화번호1, 이용기관담당자전화번호2
					infoBaseKFTCRegister.SetStrResultBankBossName(new String(arrayDecrypt, 0, 20, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultBankAddress(new String(arrayDecrypt, 20, 60, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultBankPhone(new String(arrayDecrypt, 80, 14, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultAsPhone(new String(arrayDecrypt, 94, 14, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultMyBankAccountNo(new String(arrayDecrypt, 108, 20, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultConPhone0(new String(arrayDecrypt, 128, 14, "KSC5601"));
					infoBaseKFTCRegister.SetStrResultConPhone1(new String(arrayDecrypt, 142, 14, "KSC5601"));
					infoBaseKFTCRegister.LogResult();
				}
				else{
					// 전문응답데이타(52)+암호화데이타(96) 다음
					// 응답메시지(40)+금융결제원거래번호(13)
					infoBaseKFTCRegister.SetStrResultBankOperNo(new String(arrayRecv, nStart+192, 13, "KSC5601"));
					String strBankOperNoMessage = CommonUtil.GetStrRes(R.string.kftc_bankoperno);
					strBankOperNoMessage += " ["+infoBaseKFTCRegister.GetStrResultBankOperNo()+"]\n\n";
					infoBaseKFTCRegister.SetStrResultResMessage(strBankOperNoMessage+new String(arrayRecv, nStart+150, 40, "KSC5601"));

				}
				return true;
			}
			else
				infoBase.SetStrError("EC0786", CommonUtil.GetStrRes(R.string.msg_71));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0787", e);
		}
		infoBaseKFTCRegister.LogResult();
		return false;
	}

	/**
	 * Sends a 500-byte balance query from card track data. The layout matches the first transfer
	 * frame up to the "01" after the key version, then ends with ETX and the check byte, with no
	 * amount fields. A failed STX write returns false without recording a code. An empty terminal
	 * ID records EC0788.
	 */
	public static boolean SetProcessClientKFTCSendCardRest(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCCardRest infoBaseKFTCCardRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			IntObj intPos = new IntObj();
			byte[] arraySend = new byte[500];

			// STX
			if(!CommonUtil.SetByteArray((byte)2, intPos, arraySend))
				return false;
			// 전문헤더 : 단말기 TID + 전문구분 + 전송일시(yyyyMMddHHmmss)
			String strTerminalID = infoBaseKFTCCardRest.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend TerminalID="+strTerminalID);
			if(strTerminalID != null && strTerminalID.length() > 0){
				String strHeader = strTerminalID
						+"A02910T   "
						+CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
				CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend Header="+strHeader);
				if(!CommonUtil.SetByteArray(strHeader.getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0789", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// FS
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0790", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'A' : 요청일련번호
				if(!CommonUtil.SetByteArray((byte)65, intPos, arraySend)){
					infoBase.SetStrError("EC0791", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestSeqNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0792", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// 트랙2 : 16진 문자열로 변환하여 전문에 포함
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0793", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'a'
				if(!CommonUtil.SetByteArray((byte)97, intPos, arraySend)){
					infoBase.SetStrError("EC0794", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend MSR length="+infoBaseKFTCCardRest.GetStrRequestCardMsr().length());
				// Both the start position and the password argument are "0000" here, whereas the
				// transfer request passes the stored franchisee password.
				byte[] arrayAccount = GetByteArrayReqAccount(infoBaseKFTCCardRest.GetStrRequestCardMsr().getBytes(), "0000", "0000", infoBaseKFTCCardRest, threadBase, infoBase);
				if(arrayAccount == null){
					infoBase.SetStrError("EC0796", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayAccount, intPos, arraySend)){
					infoBase.SetStrError("EC0797", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 카드번호
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0798", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'x'
				if(!CommonUtil.SetByteArray((byte)120, intPos, arraySend)){
					infoBase.SetStrError("EC0799", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestCardNumber().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0800", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// KFTC 카드랜덤수
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestCardRandom().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0801", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 단말기이중화 DEV랜덤수
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestDeviceRandom().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0802", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// PW DEV 암호화키
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestCryptPassword().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0803", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTCCardRest.GetStrRequestKeyVersion().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0804", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray("01".getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0805", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// ETX
				if(!CommonUtil.SetByteArray((byte)3, intPos, arraySend)){
					infoBase.SetStrError("EC0806", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// CRC
				byte[] arrayCRC = GetByteArrayCRC(arraySend, 500, threadBase, infoBase);
				if(arrayCRC == null){
					infoBase.SetStrError("EC0807", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayCRC[0], intPos, arraySend)){
					infoBase.SetStrError("EC0808", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				nsOut.write(arraySend, 0, 500);
				intPos.mValue = 0;
				return true;
			}
			else
				infoBase.SetStrError("EC0788", CommonUtil.GetStrRes(R.string.msg_03));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0809", e);
		}
		return false;
	}
	/**
	 * Receives and parses the balance reply. Unlike the other receive wrappers, it records EC0810
	 * when the read returned null.
	 */
	public static boolean SetProcessClientKFTCRecvCardRest(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCCardRest infoBaseKFTCCardRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayRecv = SetProcessKFTCRecv(nsIn, nsOut, threadBase, infoBase);
			if(arrayRecv != null)
				return SetRecvParseCardRest(arrayRecv, infoBaseKFTCCardRest, threadBase, infoBase);
			else
				infoBase.SetStrError("EC0810", CommonUtil.GetStrRes(R.string.msg_71));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0811", e);
		}
		return false;
	}

	/**
	 * On "000", reads from offset 52 the transaction number (52 to 64), bank name (67 to 86) and
	 * account number (89 to 108). RestPrice takes 15 characters at 111 to 125, and MiRestPrice
	 * follows directly at 126 to 139 with no two-byte gap. On an error code, the message is the 40
	 * bytes at 52 and the transaction number follows at 52 + 42 = 94. Both branches log and return
	 * true, so the stored result code decides the outcome.
	 */
	public static boolean SetRecvParseCardRest(byte[] arrayRecv, InfoBaseKFTCCardRest infoBaseKFTCCardRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 시작 위치(STX) 찾기
			int nStart = 0;
			for(int i = 0; i < arrayRecv.length; i++) {
				if(arrayRecv[i] == 2) {
					nStart = i;
					break;
				}
			}
			if(nStart >= 0){
				// 전문헤더
				infoBaseKFTCCardRest.SetStrResultTerminalID(new String(arrayRecv, nStart+1, 17, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultSwCls(new String(arrayRecv, nStart+18, 3, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultBizCls(new String(arrayRecv, nStart+21, 1, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultTeleCls(new String(arrayRecv, nStart+22, 2, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultComFlag(new String(arrayRecv, nStart+24, 1, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultResCode(new String(arrayRecv, nStart+25, 3, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultTeleTime(new String(arrayRecv, nStart+28, 14, "KSC5601"));
				infoBaseKFTCCardRest.SetStrResultTermSeqNo(new String(arrayRecv, nStart+44, 6, "KSC5601"));
				if(infoBaseKFTCCardRest.GetStrResultResCode().compareToIgnoreCase("000") == 0){
					// 전문응답데이타(52)+금융결제원거래번호(13)+은행명(20)+계좌번호(20)+잔액(15)+미수잔액(14)
					infoBaseKFTCCardRest.SetStrResultBankOperNo(new String(arrayRecv, nStart+52, 13, "KSC5601"));
					infoBaseKFTCCardRest.SetStrResultBankName(new String(arrayRecv, nStart+52+15, 20, "KSC5601"));
					infoBaseKFTCCardRest.SetStrResultBankAccountNo(new String(arrayRecv, nStart+52+37, 20, "KSC5601"));
					infoBaseKFTCCardRest.SetStrResultRestPrice(new String(arrayRecv, nStart+52+59, 15, "KSC5601"));
					infoBaseKFTCCardRest.SetStrResultMiRestPrice(new String(arrayRecv, nStart+52+74, 14, "KSC5601"));
					infoBaseKFTCCardRest.LogResult();
					return true;
				}
				else{
					// 전문응답데이타(52)+응답메시지(40)+금융결제원거래번호(13)
					infoBaseKFTCCardRest.SetStrResultBankOperNo(new String(arrayRecv, nStart+52+42, 13, "KSC5601"));
					String strBankOperNoMessage = CommonUtil.GetStrRes(R.string.kftc_bankoperno);
					strBankOperNoMessage += " ["+infoBaseKFTCCardRest.GetStrResultBankOperNo()+"]\n\n";
					infoBaseKFTCCardRest.SetStrResultResMessage(strBankOperNoMessage+new String(arrayRecv, nStart+52, 40, "KSC5601"));
					infoBaseKFTCCardRest.LogResult();
					return true;
				}
			}
			else
				infoBase.SetStrError("EC0812", CommonUtil.GetStrRes(R.string.msg_51));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0813", e);
		}
		infoBaseKFTCCardRest.LogResult();
		return false;
	}

	/**
	 * Sends a 67-byte frame carrying a sequence number and a transaction number. The terminal ID
	 * is checked before anything is written (EC0828 when empty), and the header uses the stored
	 * request time instead of the clock. With a 17-character ID, a 14-character time, a
	 * 6-character sequence number and a 13-character transaction number, the frame fills exactly:
	 * 1 STX + 41 header + 1 FS + 1 'A' + 6 + 1 FS + 1 'o' + 13 + 1 ETX + 1 check = 67.
	 */
	public static boolean SetProcessKFTCSendResult(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransferRest infoBaseKFTCTransferRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			String strTerminalID = infoBaseKFTCTransferRest.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessKFTCSendResult TerminalID=" + strTerminalID);
			if(strTerminalID != null && strTerminalID.length() > 0){
				IntObj intPos = new IntObj();
				byte[] arraySend = new byte[67];

				// STX
				if(!CommonUtil.SetByteArray((byte)2, intPos, arraySend)){
					infoBase.SetStrError("EC0814", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 전문헤더 : 단말기 TID + 전문구분 + 거래일시
				String strHeader = strTerminalID
						+"A02940T   "
						+infoBaseKFTCTransferRest.GetStrRequestTeleTime();
				if(!CommonUtil.SetByteArray(strHeader.getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0815", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// FS
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0816", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'A' : 요청일련번호
				if(!CommonUtil.SetByteArray((byte)65, intPos, arraySend)){
					infoBase.SetStrError("EC0817", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTCTransferRest.GetStrRequestSeqNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0818", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray((byte)28, intPos, arraySend)){
					infoBase.SetStrError("EC0819", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// 'o' : 금융결제원거래번호
				if(!CommonUtil.SetByteArray((byte)111, intPos, arraySend)){
					infoBase.SetStrError("EC0820", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(infoBaseKFTCTransferRest.GetStrRequestBankOperNo().getBytes(), intPos, arraySend)){
					infoBase.SetStrError("EC0821", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}

				// ETX
				if(!CommonUtil.SetByteArray((byte)3, intPos, arraySend)){
					infoBase.SetStrError("EC0822", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				// CRC
				byte[] arrayCRC = GetByteArrayCRC(arraySend, arraySend.length, threadBase, infoBase);
				if(arrayCRC == null){
					infoBase.SetStrError("EC0823", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				if(!CommonUtil.SetByteArray(arrayCRC[0], intPos, arraySend)){
					infoBase.SetStrError("EC0824", CommonUtil.GetStrRes(R.string.msg_70));
					return false;
				}
				nsOut.write(arraySend, 0, arraySend.length);
				intPos.mValue = 0;
				return true;
			}
			else infoBase.SetStrError("EC0828", CommonUtil.GetStrRes(R.string.msg_03));
		}
		catch(Exception e){
			infoBase.SetStrError("EC0825", e);
		}
		return false;
	}
	/**
	 * Receives the reply and passes it to SetRecvParseResult. A null read returns false without
	 * adding another code.
	 */
	public static boolean SetProcessKFTCRecvResult(InputStream nsIn, OutputStream nsOut, InfoBaseKFTCTransferRest infoBaseKFTCTransferRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			byte[] arrayRecv = SetProcessKFTCRecv(nsIn, nsOut, threadBase, infoBase);
			if(arrayRecv != null)
				return SetRecvParseResult(arrayRecv, infoBaseKFTCTransferRest, threadBase, infoBase);
		}
		catch(Exception e){
			infoBase.SetStrError("EC0826", e);
		}
		return false;
	}

	/**
	 * Parses the reply with the body layout of SetParseRecvTransfer1 minus its last two fields, so
	 * a success reply needs bytes up to index nStart + 332. An error reply stores the message and
	 * transaction number and returns true without logging or recording an error. Only an exception
	 * records EC0827 and returns false.
	 */
	public static boolean SetRecvParseResult(byte[] arrayRecv, InfoBaseKFTCTransferRest infoBaseKFTCTransferRest, ThreadBase threadBase, InfoBase infoBase){
		try{
			// 시작 위치(STX) 찾기
			int nStart = 0;
			for(int i = 0; i < arrayRecv.length; i++) {
				if(arrayRecv[i] == 2) {
					nStart = i;
					break;
				}
			}
			if(nStart >= 0){
				// 전문헤더
				infoBaseKFTCTransferRest.SetStrResultTerminalID(new String(arrayRecv, nStart+1, 17, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultSwCls(new String(arrayRecv, nStart+18, 3, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultBizCls(new String(arrayRecv, nStart+21, 1, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultTeleCls(new String(arrayRecv, nStart+22, 2, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultComFlag(new String(arrayRecv, nStart+24, 1, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultResCode(new String(arrayRecv, nStart+25, 3, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultTeleTime(new String(arrayRecv, nStart+28, 14, "KSC5601"));
				infoBaseKFTCTransferRest.SetStrResultTermSeqNo(new String(arrayRecv, nStart+44, 6, "KSC5601"));

				if(infoBaseKFTCTransferRest.GetStrResultResCode().compareToIgnoreCase("000") == 0){
					// 전문응답데이타(52) 다음부터 금융결제원거래번호, 금액들, 출금/입금 정보, 계좌잔액
					infoBaseKFTCTransferRest.SetStrResultBankOperNo(new String(arrayRecv, nStart+52, 13, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceSupply(new String(arrayRecv, nStart+52+15, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceVat(new String(arrayRecv, nStart+52+31, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceBi(new String(arrayRecv, nStart+52+47, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceRecycle(new String(arrayRecv, nStart+52+63, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceChul(new String(arrayRecv, nStart+52+79, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceFees(new String(arrayRecv, nStart+52+95, 7, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultPriceDeposit(new String(arrayRecv, nStart+52+104, 14, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultChulBank(new String(arrayRecv, nStart+52+120, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultChulName(new String(arrayRecv, nStart+52+142, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultChulAccountNo(new String(arrayRecv, nStart+52+164, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultDepositBank(new String(arrayRecv, nStart+52+186, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultDepositName(new String(arrayRecv, nStart+52+208, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultDepositAccountNo(new String(arrayRecv, nStart+52+230, 20, "KSC5601"));
					infoBaseKFTCTransferRest.SetStrResultAccountRest(new String(arrayRecv, nStart+52+252, 29, "KSC5601"));
					infoBaseKFTCTransferRest.LogResult();
					return true;
				}
				else{
					// 전문응답데이타(52)+응답메시지(40)+금융결제원거래번호(13)
					infoBaseKFTCTransferRest.SetStrResultBankOperNo(new String(arrayRecv, nStart+94, 13, "KSC5601"));
					String strBankOperNoMessage = CommonUtil.GetStrRes(R.string.kftc_bankoperno);
					strBankOperNoMessage += " ["+infoBaseKFTCTransferRest.GetStrResultBankOperNo()+"]\n\n";
					infoBaseKFTCTransferRest.SetStrResultResMessage(strBankOperNoMessage+new String(arrayRecv, nStart+52, 40, "KSC5601"));
					return true;
				}
			}
		}
		catch (Exception e){
			infoBase.SetStrError("EC0827", e);
		}
		infoBaseKFTCTransferRest.LogResult();
		return false;
	}
}
