/*
 * Builds, sends, receives and parses the fixed-layout framed messages for four kinds of exchange:
 * terminal registration, a card or account balance query, a two-step transfer, and a transfer
 * result query. Every outgoing frame is laid out in one preallocated array in the same way: STX
 * (2), a 41-byte header, a run of fields each opened by a one-byte tag and separated by FS (28),
 * then ETX (3) and one check byte from the native XorSum routine. Every receive goes through
 * SetProcessKFTCRecv, which collects bytes until an STX…ETX span appears, answers ACK (6) and
 * hands the raw buffer to a parser. The parser finds STX again and copies fixed-offset slices into
 * the caller's InfoBase* object. State moves between calls only through those objects: the second
 * transfer step reads the session key and bank operation number that the first step's parser
 * stored. On failure a method records a distinct EC code through InfoBase.SetStrError and returns
 * false or null.
 */
package com.ixtetec.kftc.Common;

import android.content.Context;
import android.util.Log;

import com.ixtetec.kftc.Data.InfoBase;
import com.ixtetec.kftc.Data.InfoBaseKFTC;
import com.ixtetec.kftc.Data.InfoBaseKFTCCardRest;
import com.ixtetec.kftc.Data.InfoBaseKFTCRegister;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransferRest;
import com.ixtetec.kftc.Data.IntObj;
import com.ixtetec.kftc.Seed.RSACipher;
import com.ixtetec.kftc.Seed.SEED;
import com.ixtetec.kftc.Thread.ThreadBase;
import com.example.nativetest.Native;

import kr.co.wa1004.aquavitaelib.Common.CommonData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Holds only static methods and no fields, so the caller owns all per-exchange state and passes it
 * in through the InfoBase* arguments on every call.
 */
public class CommonKFTC
{
	/**
	 * Blocks on the input stream until the peer's opening ENQ (5) has arrived. Returns true once
	 * the first byte of the accumulated data is 5. Returns false at end of stream, or after an
	 * exception has been recorded as EC0700.
	 */
	public static boolean SetProcessKFTCConnect(InputStream in
											   	,ThreadBase InfoThread
											   	,InfoBase InfoBase)
	{
		try
		{
			ByteArrayOutputStream	byte_out = new ByteArrayOutputStream(2000);

			byte[]	arrayBytesRecv = new byte[2000];
			int		nTotalBytes = 0;				//read한 바이트를 더해 준다...

			do
			{		
				// read blocks until at least one byte is available and returns -1 only at end of
				// stream, which ends the wait with false.
				int nBytesRecv = in.read(arrayBytesRecv);
				if(nBytesRecv == -1)	return false;	//socket read error...

				nTotalBytes = nTotalBytes + nBytesRecv;
				byte_out.write(arrayBytesRecv, 0, nBytesRecv);
				// Logs the whole accumulated buffer, decoded as UTF-8, on every pass, so the log
				// grows with each partial read.
				Log.d("TAG","nTotalBytes = "+nTotalBytes+","+byte_out.toString("UTF-8"));
				// Only index 0 of everything received so far is compared with 5, so a stream that
				// opens with ENQ ends the loop on the first read, and any bytes that arrived with
				// it are not examined.
				if(byte_out.toByteArray()[0] == 5) break;		//ENQ 수신
			}
			while(true);
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0700", e);
		}
		return false;
	}

	/**
	 * Builds the card (MSR) field payload: a 4-digit ASCII length, the RSA-encrypted random and
	 * card data, and the SEED-encrypted credentials, all returned as one uppercase hex string. It
	 * needs at least 104 bytes of card data, because it reads indexes 0–100 and 101–103. Returns
	 * null on a null card array or on any failure, and an exception is also recorded as EC0701.
	 */
	public static byte[]	GetByteArrayReqAccount(byte[] arrayStrCardMsr
												   ,String StrReqFranchiseeCode
												   ,String StrReqFranchiseePW
												   ,InfoBaseKFTC InfoBaseKFTC
												   ,ThreadBase InfoThread
												   , InfoBase InfoBase
												   , Context context)
	{
		if(arrayStrCardMsr == null)	return null;

		try
		{
			// The SEED plaintext is the franchisee code, then the franchisee password, then the
			// request sequence number, then 15 spaces, encoded with the platform default charset.
			String		Plain = StrReqFranchiseeCode + StrReqFranchiseePW + InfoBaseKFTC.GetStrRequestSeqNo() + "               ";

			// Three extra leading bytes hold card bytes 101–103, so the SEED input is the 3 card
			// bytes followed by the plain string.
			byte[]	arrayStrPlain = new byte[Plain.getBytes().length + 3];
			System.arraycopy(arrayStrCardMsr, 101, arrayStrPlain, 0, 3);
			System.arraycopy(Plain.getBytes(), 0, arrayStrPlain, 3, Plain.getBytes().length);

			//데이터 SEED 암호화
			byte[]	arrayStrEncrypt = SEED.EncryptSeedKey(arrayStrPlain, InfoBaseKFTC.GetArrayRequestRandom());

			//RSA 암호화
			byte[]	arrayStrRandomMsr = new byte[117];
			// The random value is expected to occupy bytes 0–15 of the 117-byte RSA input. The
			// next copy writes card data from index 16 onward, so any random bytes past 16 are
			// overwritten.
			System.arraycopy(InfoBaseKFTC.GetArrayRequestRandom(), 0, arrayStrRandomMsr, 0, InfoBaseKFTC.GetArrayRequestRandom().length);
			// Card bytes 0–100 go to indexes 16–116: 16 + 101 = 117, which fills the RSA input
			// exactly.
			System.arraycopy(arrayStrCardMsr, 0, arrayStrRandomMsr, 16, 101);
			
			// 117 bytes is the PKCS#1 v1.5 input limit for a 128-byte modulus (128 − 11), which
			// matches the 128 ciphertext bytes reserved in the buffer below.
			byte[]	arrayRSAEncrypt = RSACipher.encryptPKCS1(context.getAssets(), "PPubR001.key", arrayStrRandomMsr, 117);
			
			IntObj	nPoint = new IntObj();
			// 4 bytes for the ASCII length prefix plus 128 for the RSA ciphertext; a longer
			// ciphertext makes the second SetByteArray return false, and the method returns null.
			byte[]	arrayEncrypt = new byte[4 + 128];
			// A 128-byte ciphertext gives the prefix "0128", written through the nPoint cursor
			// ahead of the ciphertext.
			if(CommonUtil.SetByteArray(String.format("%04d", arrayRSAEncrypt.length).getBytes(), nPoint, arrayEncrypt) != true)	return null;	//RSA 암호화 데이터 길이
			if(CommonUtil.SetByteArray(arrayRSAEncrypt, nPoint, arrayEncrypt) != true)											//RSA 암호화 데이터
			{
				return null;
			}

			//RSA암호화 데이터 + SEED암호화 데이터 + Padding
			byte[]	byte_all = new byte[164];
			// The 164-byte frame holds the 132-byte RSA part at 0–131 and leaves 32 bytes for the
			// SEED output. SEED output longer than 32 throws and is recorded as EC0701; shorter
			// output leaves a zero tail, which is still encoded.
			System.arraycopy(arrayEncrypt, 0, byte_all, 0, arrayEncrypt.length);
			// The hex conversion that follows uses BigInteger as unsigned. Leading zero bytes
			// would be dropped, but byte 0 is always the ASCII digit from "%04d" (at least 0x30),
			// so the result is always 2 × 164 = 328 hex characters.
			System.arraycopy(arrayStrEncrypt, 0, byte_all, arrayEncrypt.length, arrayStrEncrypt.length);
			
			//DEC -> HEXA로 변환...(최종 결과는 HEXA)
			BigInteger temp = new BigInteger(1, byte_all);
			
			//여기에서 최종 송신 전문 생성
			return temp.toString(16).toUpperCase().getBytes();
		}
		catch (Exception e)
		{
			// The caller also records its own code when it sees null, so one failure here leaves
			// EC0701 followed by EC0715 or EC0796.
			InfoBase.SetStrError("EC0701", e);
		}
		return null;
	}

	/**
	 * Returns the native XorSum of bytes 1 through nLength−2 of arraySend. The range skips the STX
	 * at index 0 and stops before the last slot of the fixed-size buffer. Only the first byte of
	 * the result is used by the callers. For the 67-byte result frame, indexes 1–65 (65 bytes) are
	 * covered, which includes the ETX at 65.
	 */
	public static byte[]	GetByteArrayCRC(byte[] arraySend
											  ,int nLength
											  ,ThreadBase InfoThread
											  , InfoBase InfoBase)
	{
		try
		{
			// A new Native instance is created on every call; nothing is cached between frames.
			Native	mNative = new Native();
			int nCheckLen = nLength - 2;

			//CRC검사 대상 추출
			byte[]	arrayCheck = new byte[nCheckLen];
			// Copying from index 1 keeps the STX out of the check range. nLength must not exceed
			// the array length, or arraycopy throws and the exception is recorded as EC0702.
			System.arraycopy(arraySend, 1, arrayCheck, 0, nCheckLen);

			//CRC 생성
			return mNative.XorSum(arrayCheck, nCheckLen);
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0702", e);
		}
		return null;
	}

	/**
	 * Reads until one complete STX…ETX span is present, sends a single ACK and returns the whole
	 * accumulated buffer, including any bytes before STX or after ETX; the parsers therefore
	 * search for STX themselves. Returns null at end of stream, or after an exception has been
	 * recorded as EC0704.
	 */
	public static byte[]	SetProcessKFTCRecv(InputStream in, OutputStream out,ThreadBase InfoThread, InfoBase InfoBase)
	{
		try
		{
			ByteArrayOutputStream	byte_out = new ByteArrayOutputStream(2000);

			int		nRead;
			byte[]	arrayBytesRecv = new byte[2000];

			// Both positions persist across reads. Each pass rescans from index 0, but a position
			// is only set while it is still -1, so the first STX and the first ETX after it are
			// kept.
			int		nSTX = -1;
			int		nETX = -1;

			//일부 전문이 들어오는 경우 전문 수신 완료시 까지 대기...
			do
			{
				nRead = in.read(arrayBytesRecv);
				if(nRead == -1)	return null;	//socket read error...

				byte_out.write(arrayBytesRecv, 0, nRead);
							
				//STX, ETX 찾기
				byte[]	byte_total = byte_out.toByteArray();
				// The whole buffer is rescanned after every read, so the cost grows with the
				// number of partial reads.
				for(int i = 0; i < byte_total.length; i++)
				{
					if(byte_total[i] == 2 && nSTX < 0)	nSTX = i;
					// An ETX is only accepted once an STX has been seen, so a stray 3 before the
					// frame start is ignored.
					if(byte_total[i] == 3 && nSTX >= 0 && nETX < 0)	nETX = i;
					if(nSTX >= 0 && nETX >= 0)	break;
				}
				// The frame is not complete yet, so the loop goes back to read more bytes into the
				// same buffer.
				if(nSTX < 0 || nETX < 0)
				{
					continue;
				}

				//ACK 송신
				byte[] byteStrAck = {6};
				// The ACK (6) is sent as soon as ETX arrives. The method does not wait for the
				// check byte that follows ETX on the wire, and that byte may or may not be in the
				// returned buffer.
				out.write(byteStrAck, 0, byteStrAck.length);									//송신 ACK Count

				//전문 추출
				byte[]	arrayStrRecv = new byte[nETX - nSTX];
				System.arraycopy(byte_total, nSTX, arrayStrRecv, 0, arrayStrRecv.length);

				// The returned array can be longer than the frame and starts with whatever
				// preceded STX, so callers must not assume index 0 is STX.
				return byte_total;
			}
			while(true);
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0704", e);
		}
		return null;
	}

	
	/**
	 * SEED-encrypts the transfer plaintext with the second 16 bytes of the session key and returns
	 * the ciphertext as an ASCII hex string. Returns null on failure, with EC0705 recorded.
	 */
	public static byte[]	GetByteArrayReqTransfer(	   
													String MSContext
													,InfoBaseKFTCTransfer0 InfoBaseKFTC0
													,ThreadBase InfoThread
													,InfoBase InfoBase)
	{
		try
		{
			String stepLog = "";
			// The plaintext is encoded with the platform default charset; callers pass ASCII
			// digits, so this yields one byte per character.
			byte[]	mSend = MSContext.getBytes();
			// stepLog only labels each file-log line; every step is logged as a length and its
			// content.
			stepLog = "SEND1 arrayPlain.length : "; CommonFile.SetFileLog(stepLog, "" + mSend.length);
			stepLog = "SEND1 arrayPlain : "; CommonFile.SetFileLog(stepLog, mSend);
			
			//128 SEED KEY
			byte[]	mKey = new byte[16];
			// Bytes 16–31 of the session key stored by SetParseRecvTransfer0 form the SEED key.
			// The key must therefore be at least 32 bytes long, so the first transfer step must
			// have been parsed first.
			System.arraycopy(InfoBaseKFTC0.GetArrayResultSessionKey(), 16, mKey, 0, 16);
			
			byte[]	arrayStrEncrypt = SEED.EncryptSeedKey(mSend, mKey);
			stepLog = "SEND1 arraySeedEncrypt.length : "; CommonFile.SetFileLog(stepLog, "" + arrayStrEncrypt.length);
			stepLog = "SEND1 arraySeedEncrypt : "; CommonFile.SetFileLog(stepLog, arrayStrEncrypt);
			
			//결과 HEXA로 변환
			String	strSeedEncryptHex = CommonData.GetStrByteArrayToHexString(arrayStrEncrypt);
			// The hex form is twice the ciphertext length, and that length is what
			// SetProcessKFTCSendTransfer1 reserves room for in its 207-byte frame.
			stepLog = "SEND1 strSeedEncryptHex : "; CommonFile.SetFileLog(stepLog, strSeedEncryptHex);

			return strSeedEncryptHex.getBytes();
		}
		catch (Exception e)
		{
			InfoBase.SetStrError("EC0705", e);
		}
		return null;
	}
	
	//무결성 검증
	public static byte[]	GetByteArrayMac(String MSContext
											   ,InfoBaseKFTCTransfer0 InfoBaseKFTC0
											   ,ThreadBase InfoThread
											   ,InfoBase InfoBase)
	{
		// Computes the integrity value for the transfer plaintext: it hashes the MAC key followed
		// by the plaintext with the native getSha and returns the digest as a hex string. Returns
		// null on failure, with EC0706 recorded.
		try
		{
			//Mac Key + MAC 대상 데이터
			byte[]	key = new byte[16];
			byte[]	arrayMacCheck = null;
			// 16 key bytes plus 33 data bytes. With a 6-character sequence number (the width the
			// parsers read at offset 44), 13-character bank operation number and 14-digit amount,
			// the plaintext is 6 + 13 + 14 = 33 bytes and fills the buffer exactly.
			arrayMacCheck = new byte[16 + 33];
			// Session key bytes 32–47 form the MAC key, so the stored session key must be at least
			// 48 bytes.
			System.arraycopy(InfoBaseKFTC0.GetArrayResultSessionKey(), 32, key, 0, 16);
			System.arraycopy(key, 0, arrayMacCheck, 0, 16);									//MAC Key
			// A plaintext longer than 33 bytes makes arraycopy throw, which is recorded as EC0706.
			// A shorter one leaves zero bytes at the end, and they are hashed too.
			System.arraycopy(MSContext.getBytes(), 0, arrayMacCheck, 16, MSContext.getBytes().length);	//MAC 대상
			
			//SHA 알고리즘
			Native	mNative = new Native();
			// The hash always covers all 49 bytes, whatever the plaintext length.
			byte[] byteStrMacHash = mNative.getSha(arrayMacCheck, arrayMacCheck.length);
		
			return CommonData.GetStrByteArrayToHexString(byteStrMacHash).getBytes();
		}
		catch (Exception e)
		{
			InfoBase.SetStrError("EC0706", e);
		}
		return null;
	}
	
	
	/**
	 * Builds and sends the 564-byte first transfer-step frame: the header, the sequence number,
	 * the encrypted card field, the account data and the four amounts, followed by ETX and a check
	 * byte. Each append goes through CommonUtil.SetByteArray at the cursor held in nPoint. A false
	 * result from any append stops the build with its own EC code before anything is written to
	 * the stream.
	 */
	public static boolean	SetProcessKFTCSendTransfer0(InputStream in,OutputStream out
													    ,InfoBaseKFTCTransfer0 InfoBaseKFTC0
													    ,ThreadBase InfoThread, InfoBase InfoBase, Context context)
	{
		try
		{
			
			// Every append in this method shares this cursor, so the fields must be appended in
			// exactly the order the receiver expects.
			IntObj	nPoint = new IntObj();
			//564BYTE
			byte[] byteStrHeader = new byte[564];

			//STX
			if(CommonUtil.SetByteArray((byte)2, nPoint, byteStrHeader) != true)
			{
				// The EC0707–EC0740 codes are unique per step, so the recorded code identifies
				// which append failed.
				InfoBase.SetStrError("EC0707", "");
				return false;
			}								

			//은행 단말기 식별번호
			String TerminalId = InfoBaseKFTC0.GetStrRequestTerminalID();
			// The log tag names a different method than this one; only the terminal ID value
			// identifies the call.
			CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend TerminalID=" + TerminalId);
			// An empty or null terminal ID is rejected before anything else is appended, because
			// the header cannot be built without it.
			if(TerminalId == null || TerminalId.length() <= 0)
			{
				InfoBase.SetStrError("EC0708", "");
				return false;
			}
			// With a 17-character terminal ID the header is 17 + 10 + 14 = 41 bytes at indexes
			// 1–41. The 10-character constant occupies the span the parsers read as the SW,
			// business, communication, compound and response-code slots. The timestamp is the
			// current clock formatted as yyyyMMddHHmmss.
			byte[] byteArray = (TerminalId + "B02920T   " + CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss")).getBytes();
			if(CommonUtil.SetByteArray(byteArray, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0709", "");
				return false;			
			}

			// 28 is the ASCII FS separator that closes the header. 65 is the tag byte that opens
			// the sequence-number field.
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0710", "");
				return false;			
			}
			if(CommonUtil.SetByteArray((byte)65, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0711", "");
				return false;
			}
			// The sequence number is written as plain text; the parsers expect 6 characters at
			// offsets 44–49.
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestSeqNo().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0712", "");
				return false;			
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0713", "");
				return false;			
			}
			

			//카드 MSR 필드
			if(CommonUtil.SetByteArray((byte)97, nPoint, byteStrHeader) != true)
			{
				// Tag 97 opens the card field.
				InfoBase.SetStrError("EC0714", "");
				return false;			
			}
			byte[]	array_data_recv = null;
			// The franchisee code is fixed at "0000", and the password comes from the request
			// object. This encryption uses the request random held in InfoBaseKFTC0, the same
			// value SetParseRecvTransfer0 later uses to decrypt the session key, so it must not
			// change between send and receive.
			if((array_data_recv = GetByteArrayReqAccount(InfoBaseKFTC0.GetStrRequestCardMsr().getBytes()						//고객 카드정보(MSR)
														,"0000"																	//프랜차이즈 코드(4)
														,InfoBaseKFTC0.GetStrRequestFranchiseePW()								//프랜차이즈 비밀번호(4)
														,InfoBaseKFTC0															//프로토콜 공통 클래스
														,InfoThread
														,InfoBase,context)) == null)
			{
				InfoBase.SetStrError("EC0715", "");
				return false;			
			}
			// Appends the 328 hex characters produced by GetByteArrayReqAccount.
			if(CommonUtil.SetByteArray(array_data_recv, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0716", "");
				return false;			
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0717", "");
				return false;			
			}

			//계좌 정보
			if(CommonUtil.SetByteArray((byte)120, nPoint, byteStrHeader) != true)
			{
				// Tag 120 opens the account group. The group holds six values with no separators
				// between them: card number, card random, device random, encrypted password, key
				// version and the literal "01".
				InfoBase.SetStrError("EC0718", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestCardNumber().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0719", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestCardRandom().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0720", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestDeviceRandom().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0721", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestCryptPassword().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0722", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrRequestKeyVersion().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0723", "");
				return false;
			}
			// The literal "01" closes the account group, just before the FS.
			if(CommonUtil.SetByteArray("01".getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0724", "");
				return false;
			}

			//송금요청 단계에서 계산된 금액
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0725", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)98, nPoint, byteStrHeader) != true)
			{
				// Tags 98, 99, 100 and 101 open the supply, VAT, note and recycle amounts, each
				// separated by FS.
				InfoBase.SetStrError("EC0726", "");
				return false;
			}
			// Each amount is zero-padded to 14 digits. For example, 1500 becomes "00000000001500".
			// A negative value keeps the width with a leading minus sign: "-0000000001500".
			if(CommonUtil.SetByteArray(String.format("%014d", InfoBaseKFTC0.GetRequestPriceSupply()).getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0727", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0728", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)99, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0729", "");
				return false;
			}
			if(CommonUtil.SetByteArray(String.format("%014d", InfoBaseKFTC0.GetRequestPriceVat()).getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0730", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0731", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)100, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0732", "");
				return false;
			}
			if(CommonUtil.SetByteArray(String.format("%014d", InfoBaseKFTC0.GetRequestPriceBi()).getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0733", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0734", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)101, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0735", "");
				return false;
			}
			if(CommonUtil.SetByteArray(String.format("%014d", InfoBaseKFTC0.GetRequestPriceRecycle()).getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0736", "");
				return false;
			}
				
			//ETX
			if(CommonUtil.SetByteArray((byte)3, nPoint, byteStrHeader) != true)
			{
				// ETX ends the content; the check byte goes in the very next slot.
				InfoBase.SetStrError("EC0737", "");
				return false;
			}
				
			//CRC
			if((array_data_recv = GetByteArrayCRC(byteStrHeader
															,564
															,InfoThread
															,InfoBase)) == null)
			{
				InfoBase.SetStrError("EC0738", "");
				return false;
			}
			// The XOR range is fixed at indexes 1–562 of the 564-byte buffer and is computed
			// before this byte is written, so it includes every zero byte after ETX. The first
			// result byte is then placed right after ETX at the cursor, not necessarily at index
			// 563.
			if(CommonUtil.SetByteArray(array_data_recv[0], nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0739", "전문 검증 에러");
				return false;
			}

			// The full 564-byte array is written whatever the cursor reached, so unused trailing
			// zeros are sent after the check byte.
			out.write(byteStrHeader, 0, byteStrHeader.length);
			
			
			nPoint.mValue = 0;
			return true;
		}
		catch(Exception e)
		{
			// Any exception during the build, including a null getter result, is recorded as
			// EC0740, and nothing has been written to the stream by then.
			InfoBase.SetStrError("EC0740", e);
		}
		return false;
	}

	/**
	 * Receives one frame and parses it into InfoBaseKFTC0. Returns false when no frame arrived
	 * (SetProcessKFTCRecv has already recorded EC0704), otherwise it returns what the parser
	 * returns.
	 */
	public static boolean	SetProcessKFTCRecvTransfer0(InputStream in, OutputStream out,InfoBaseKFTCTransfer0 InfoBaseKFTC0,ThreadBase InfoThread, InfoBase InfoBase)
	{
		try
		{
			byte[]	arrayStrRecv = SetProcessKFTCRecv(in, out, InfoThread, InfoBase);
			if(arrayStrRecv != null)	return SetParseRecvTransfer0(arrayStrRecv, InfoBaseKFTC0, InfoThread, InfoBase);
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0741", e);
		}
		return false;
	}

	/**
	 * KFTC 수신전문 파싱
	 */
	public static boolean	SetParseRecvTransfer0(byte[] arrayStrRecv			//수신 전문
												,InfoBaseKFTCTransfer0 InfoBaseKFTC0
												,ThreadBase InfoThread
												,InfoBase InfoBase)
	{
		// Parses the first transfer-step response. It reads the common header, then decrypts and
		// stores the session key that the second step needs, then reads either the bank operation
		// number or the rejection message, depending on the response code.
		try
		{
			int		nOffset = 0;

			//첫번째 패킷 시작 검색
			for(nOffset = 0; nOffset < arrayStrRecv.length; nOffset++)
			{
				// Locates the first STX, because the buffer from SetProcessKFTCRecv may begin with
				// bytes read before the frame.
				if(arrayStrRecv[nOffset] == 2)	break;		//STX
			}
			// Without an STX, parsing starts at index 0, so every field is read one byte earlier
			// than it would be if index 0 were the STX.
			if(nOffset >= arrayStrRecv.length)	nOffset = 0;	//STX가 없으면 처음부터 파싱
			if(nOffset < 0)
			{
				InfoBase.SetStrError("EC0742", "첫번째 패킷, 시작 바이트 없음");
				InfoBase.LogResult();
				return false;
			}
			//은행 단말기 식별번호 KFTC로 부터 수신(단말기 식별번호 Offset 헤더를 포함해서 다시 계산)
			InfoBaseKFTC0.SetStrResultTerminalID(new String(arrayStrRecv, nOffset + 1, 17, "KSC5601"));

			//SW 식별번호
			InfoBaseKFTC0.SetStrResultSwCls(new String(arrayStrRecv, nOffset + 18, 3, "KSC5601"));

			//업무 구분번호
			InfoBaseKFTC0.SetStrResultBizCls(new String(arrayStrRecv, nOffset + 21, 1, "KSC5601"));

			//통신구분
			InfoBaseKFTC0.SetStrResultTeleCls(new String(arrayStrRecv, nOffset + 22, 2, "KSC5601"));

			//복합구분
			InfoBaseKFTC0.SetStrResultComFlag(new String(arrayStrRecv, nOffset + 24, 1, "KSC5601"));

			//응답코드...(공통부)
			InfoBaseKFTC0.SetStrResultResCode(new String(arrayStrRecv, nOffset + 25, 3, "KSC5601"));

			//전문전송시간
			InfoBaseKFTC0.SetStrResultTeleTime(new String(arrayStrRecv, nOffset + 28, 14, "KSC5601"));

			//단말기 일련번호
			InfoBaseKFTC0.SetStrResultTermSeqNo(new String(arrayStrRecv, nOffset + 44, 6, "KSC5601"));

			//ResultSessionKey , Hexa -> byte array 후 복호화
			String strResultSessionKeyEncryptHexa = new String(arrayStrRecv, nOffset + 52, 96);
			// Data fields start at offset 52. Counting from STX at 0: 41 header bytes at 1–41, FS
			// at 42, a tag at 43, the 6-character sequence number at 44–49, FS at 50 and a tag at
			// 51. The 96 hex characters at 52–147 become 48 encrypted bytes.
			byte[] arrayStrResultSessionKeyEncrypt = CommonData.GetArrayHexStringToByteArray(strResultSessionKeyEncryptHexa);	//hexa-byte array
			// This is the same random value that GetByteArrayReqAccount used as the SEED key when
			// the request was built.
			byte[]	arrayStrRandom = InfoBaseKFTC0.GetArrayRequestRandom();	//요청 웹서버 임의값생성 RANDOM
			byte[]	plain = SEED.DecryptSeedKey(arrayStrResultSessionKeyEncrypt, arrayStrRandom, null);
			// The stored session key supplies bytes 16–31 to GetByteArrayReqTransfer and bytes
			// 32–47 to GetByteArrayMac in the second step.
			InfoBaseKFTC0.SetArrayResultSessionKey(plain);

			String strTemp=new String(plain);

			//거절코드(공통부)
			if(InfoBaseKFTC0.GetStrResultResCode().compareToIgnoreCase("000") == 0)
			{
				//정상 전송
				//은행작업번호
				InfoBaseKFTC0.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 150, 13, "KSC5601"));
			}
			else
			{
				//거절 응답

				//응답메시지
				String	strMsg = new String(arrayStrRecv, nOffset + 150, 40, "KSC5601");
				String	strBankOperNo = InfoBaseKFTC0.GetStrResultBankOperNo();
				// After a rejection, the 40 bytes at 150–189 hold the response message. The bank
				// operation number is left as it was before this response.
				InfoBaseKFTC0.SetStrResultResMessage(strMsg);
				InfoBaseKFTC0.SetStrResultBankOperNo(strBankOperNo);
				// The error is recorded on InfoBaseKFTC0 itself rather than on the InfoBase
				// argument, and the method still returns true. Callers must therefore check the
				// stored response code to tell a rejection from a success.
				InfoBaseKFTC0.SetStrError(InfoBaseKFTC0.GetStrResultResCode(), InfoBaseKFTC0.GetStrResultResMessage());
				return true;
			}

			// Results are logged only on the success path; a rejection returns before this line.
			InfoBaseKFTC0.LogResult();
			return true;
		}
		catch(Exception e)
		{
			// A response shorter than the offsets being read makes the String constructor throw,
			// and that lands here as EC0743 with a false return.
			InfoBase.SetStrError("EC0743", e);
		}
		InfoBase.LogResult();
		return false;
	}

	
	/**
	 * Builds and sends the 207-byte second transfer-step frame. The header reuses the terminal ID
	 * from the first step, and the frame carries a SEED-encrypted hex block and a hex MAC, both
	 * computed over the same plaintext. It depends on the first step's stored session key and bank
	 * operation number, so it must run only after SetParseRecvTransfer0 has succeeded with code
	 * "000".
	 */
	public static boolean	SetProcessKFTCSendTransfer1(InputStream in, OutputStream out
														,InfoBaseKFTCTransfer0 InfoBaseKFTC0
														,InfoBaseKFTCTransfer1 InfoBaseKFTC1
														,ThreadBase InfoThread
														,InfoBase InfoBase)
	{
		String stepLog = "";
		try
		{
			IntObj	nPoint = new IntObj();
			//207byte
			byte[] byteStrHeader = new byte[207];

			//STX
			if(CommonUtil.SetByteArray((byte)2, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0744", "");
				return false;
			}

			//은행 단말기 식별번호
			String TerminalId = InfoBaseKFTC0.GetStrRequestTerminalID();
			// The terminal ID comes from InfoBaseKFTC0, not InfoBaseKFTC1, so both steps send the
			// same identity.
			CommonLog.SetFileLog("SetProcessKFTCSendTransfer1 TerminalID=" + TerminalId);
			if(TerminalId == null || TerminalId.length() <= 0)
			{
				InfoBase.SetStrError("EC0745", "");
				return false;
			}
			// The header follows the same 41-byte layout as in the first step, with this step's
			// own 10-character constant and the current time.
			String Transfer = TerminalId + "B02930T   " + CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
			stepLog = "SEND1 Header : ";CommonFile.SetFileLog(stepLog, Transfer);
			if(CommonUtil.SetByteArray(Transfer.getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0746", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0747", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)65, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0748", "");
				return false;
			}
			// The sequence number comes from InfoBaseKFTC1, so the second step carries its own
			// request number.
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestSeqNo().getBytes(), nPoint, byteStrHeader) != true)		//중계업체 요청번호
			{
				InfoBase.SetStrError("EC0749", "");
				return false;
			}
			stepLog = "SEND1 mInfoBaseKFTC1.RequestSeqNo : ";CommonFile.SetFileLog(stepLog, InfoBaseKFTC1.GetStrRequestSeqNo());
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0750", "");
				return false;
			}

			// Tag 111 opens the bank operation number. That value is filled only when the
			// first-step response code was "000"; otherwise the getter returns whatever was stored
			// before.
			if(CommonUtil.SetByteArray((byte)111, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0751", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC0.GetStrResultBankOperNo().getBytes(), nPoint, byteStrHeader) != true)		//은행작업번호
			{
				InfoBase.SetStrError("EC0752", "");
				return false;
			}
			stepLog = "SEND1 mInfoBaseKFTC0.ResultBankOperNo : ";CommonFile.SetFileLog(stepLog, InfoBaseKFTC0.GetStrResultBankOperNo());
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0753", "");
				return false;
			}


			//송금 데이터
			if(CommonUtil.SetByteArray((byte)117, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0754", "");
				return false;
			}

			//송금 금액(공급금액+부가세+비고금액에서 재활용금액을 뺀다)
			String strPrice = String.format("%014d"
					, InfoBaseKFTC0.GetRequestPriceSupply()
					+ InfoBaseKFTC0.GetRequestPriceVat()
					+ InfoBaseKFTC0.GetRequestPriceBi()
					- InfoBaseKFTC0.GetRequestPriceRecycle());
			// The total is supply + VAT + note − recycle, formatted to 14 digits. For example,
			// 1000 + 100 + 0 − 50 = 1050 becomes "00000000001050".
			stepLog = "SEND1 strPrice : ";CommonFile.SetFileLog(stepLog, strPrice);
			//송금요청번호+은행작업번호+송금금액
			String strPlain = InfoBaseKFTC1.GetStrRequestSeqNo()
					+ InfoBaseKFTC0.GetStrResultBankOperNo()
					+ strPrice;
			// This exact string is both the SEED plaintext and the MAC input, so the two blocks
			// always cover the same bytes. With a 6-character sequence number it is 33 bytes long.
			stepLog = "SEND1 strPlain : ";CommonFile.SetFileLog(stepLog, strPlain);

			// Tag 117 was written just before, so the hex ciphertext follows it directly.
			byte[] arrayReqTransfer = GetByteArrayReqTransfer(strPlain
					, InfoBaseKFTC0																	//프로토콜 공통 클래스
					, InfoThread
					, InfoBase);

			if(arrayReqTransfer == null)
			{
				InfoBase.SetStrError("EC0755", "");
				return false;
			}
			stepLog = "SEND1 arrayReqTransfer.length : ";CommonFile.SetFileLog(stepLog, arrayReqTransfer.length + "");
			stepLog = "SEND1 arrayReqTransfer : ";CommonFile.SetFileLog(stepLog, arrayReqTransfer);
			if(CommonUtil.SetByteArray(arrayReqTransfer, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0756", "");
				return false;
			}



			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0757", "");
				return false;
			}
			// Tag 122 opens the MAC field, after an FS separator.
			if(CommonUtil.SetByteArray((byte)122, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0758", "");
				return false;
			}
			// A MAC failure returns null, which records EC0706 inside GetByteArrayMac and then
			// EC0759 here.
			byte[] arrayMac = GetByteArrayMac(strPlain,InfoBaseKFTC0,InfoThread,InfoBase);

			if(arrayMac == null)
			{
				InfoBase.SetStrError("EC0759", "");
				return false;
			}
			stepLog = "SEND1 arrayMac.length : "; CommonFile.SetFileLog(stepLog, arrayMac.length + "");
			stepLog = "SEND1 arrayMac : "; CommonFile.SetFileLog(stepLog, arrayMac);
			if(CommonUtil.SetByteArray(arrayMac, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0760", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)3, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0761", "");
				return false;
			}

			//CRC
			if((arrayReqTransfer = GetByteArrayCRC(byteStrHeader
					, 207
					, InfoThread
					, InfoBase)) == null)
			{
				InfoBase.SetStrError("EC0762", "");
				return false;
			}
			// With a 17-character terminal ID and a 6-character sequence number, the fixed parts
			// take 71 bytes: STX, the 41-byte header, 4 separators, 4 tags, 6 + 13 bytes of
			// numbers, ETX and the check byte. That leaves 136 bytes for the ciphertext hex and
			// the MAC hex together.
			if(CommonUtil.SetByteArray(arrayReqTransfer[0], nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0763", "");
				return false;
			}

			// The whole 207-byte array is sent, and the full frame is then logged as a length and
			// as content.
			out.write(byteStrHeader, 0, byteStrHeader.length);

			stepLog = "SEND1 arraySend.length : "; CommonFile.SetFileLog(stepLog, byteStrHeader.length + "");
			stepLog = "SEND1 arraySend : "; CommonFile.SetFileLog(stepLog, byteStrHeader);

			nPoint.mValue = 0;
			return true;
		}
		catch(Exception e)
		{
			// Any exception during the build, including a null from a getter, is recorded as
			// EC0764 before anything is sent.
			InfoBase.SetStrError("EC0764", e);
		}
		return false;
	}

	public static boolean	SetProcessKFTCRecvTransfer1(InputStream in, OutputStream out
														,InfoBaseKFTCTransfer0 InfoBaseKFTC0
														,InfoBaseKFTCTransfer1 InfoBaseKFTC1
														,ThreadBase InfoThread
														,InfoBase InfoBase)
	{
		try
		{
			byte[]	arrayStrRecv = SetProcessKFTCRecv(in, out, InfoThread, InfoBase);
			if(arrayStrRecv != null)
			{
				//파싱 결과와 관계없이 수신 성공으로 처리
				SetParseRecvTransfer1(arrayStrRecv
									,InfoBaseKFTC0
									,InfoBaseKFTC1
									,InfoThread
									,InfoBase);
				// Returns true whenever a frame arrived, even if SetParseRecvTransfer1 rejected or
				// failed. Callers must read the outcome from InfoBaseKFTC1 and InfoBase.
				return true;
			}
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0765", e);
		}
		return false;
	}

	/**
	 * KFTC 수신전문 파싱
	 */
	public static boolean	SetParseRecvTransfer1(byte[] arrayStrRecv			//수신 전문
												,InfoBaseKFTCTransfer0 InfoBaseKFTC0
												,InfoBaseKFTCTransfer1 InfoBaseKFTC1
												,ThreadBase InfoThread
												,InfoBase InfoBase)
	{
		// Parses the second transfer-step response into InfoBaseKFTC1. It returns true only for
		// response code "000". A rejection stores the message and returns false with the error
		// recorded on InfoBase.
		try
		{
			int		nOffset = 0;

			//첫번째 패킷 시작 검색...STX
			for(nOffset = 0; nOffset < arrayStrRecv.length; nOffset++)
			{
				// The first STX marks the frame start; without one, parsing starts at index 0.
				if(arrayStrRecv[nOffset] == 2)	break;
			}
			if(nOffset >= arrayStrRecv.length)	nOffset = 0;	//STX가 없으면 처음부터 파싱
			if(nOffset < 0)
			{
				InfoBase.SetStrError("EC0766", "두번째 패킷, 시작 바이트 없음");
				InfoBaseKFTC1.LogResult();
				return false;
			}

			//은행 단말기 식별번호 KFTC로 부터 수신(단말기 식별번호 Offset 헤더를 포함해서 다시 계산)
			InfoBaseKFTC1.SetStrResultTerminalID(new String(arrayStrRecv, nOffset + 1, 17, "KSC5601"));
			// The common header uses the same offsets as SetParseRecvTransfer0: terminal ID 1–17,
			// SW 18–20, business 21, communication 22–23, compound 24, response code 25–27, time
			// 28–41, sequence number 44–49.
			InfoBaseKFTC1.SetStrResultSwCls(new String(arrayStrRecv, nOffset + 18, 3, "KSC5601"));
			InfoBaseKFTC1.SetStrResultBizCls(new String(arrayStrRecv, nOffset + 21, 1, "KSC5601"));
			InfoBaseKFTC1.SetStrResultTeleCls(new String(arrayStrRecv, nOffset + 22, 2, "KSC5601"));
			InfoBaseKFTC1.SetStrResultComFlag(new String(arrayStrRecv, nOffset + 24, 1, "KSC5601"));
			InfoBaseKFTC1.SetStrResultResCode(new String(arrayStrRecv, nOffset + 25, 3, "KSC5601"));
			InfoBaseKFTC1.SetStrResultTeleTime(new String(arrayStrRecv, nOffset + 28, 14, "KSC5601"));
			InfoBaseKFTC1.SetStrResultTermSeqNo(new String(arrayStrRecv, nOffset + 44, 6, "KSC5601"));

			//거절코드(공통부)
			if(InfoBaseKFTC1.GetStrResultResCode().compareToIgnoreCase("000") == 0)
			{
				//정상 전송
				//은행작업번호
				InfoBaseKFTC1.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 52, 13, "KSC5601"));

				//공급금액
				InfoBaseKFTC1.SetStrResultPriceSupply(new String(arrayStrRecv, nOffset + 67, 14, "KSC5601"));

				//부가세
				InfoBaseKFTC1.SetStrResultPriceVat(new String(arrayStrRecv, nOffset + 83, 14, "KSC5601"));

				//비고금액
				InfoBaseKFTC1.SetStrResultPriceBi(new String(arrayStrRecv, nOffset + 99, 14, "KSC5601"));

				//재활용금액
				InfoBaseKFTC1.SetStrResultPriceRecycle(new String(arrayStrRecv, nOffset + 115, 14, "KSC5601"));

				//출금금액
				InfoBaseKFTC1.SetStrResultPriceChul(new String(arrayStrRecv, nOffset + 131, 14, "KSC5601"));

				//수수료총액
				InfoBaseKFTC1.SetStrResultPriceFees(new String(arrayStrRecv, nOffset + 147, 7, "KSC5601"));

				//입금금액
				InfoBaseKFTC1.SetStrResultPriceDeposit(new String(arrayStrRecv, nOffset + 156, 14, "KSC5601"));

				//출금은행명
				InfoBaseKFTC1.SetStrResultChulBank(new String(arrayStrRecv, nOffset + 172, 20, "KSC5601"));

				//출금계좌예금주
				InfoBaseKFTC1.SetStrResultChulName(new String(arrayStrRecv, nOffset + 194, 20, "KSC5601"));

				//출금 계좌번호
				InfoBaseKFTC1.SetStrResultChulAccountNo(new String(arrayStrRecv, nOffset + 216, 20, "KSC5601"));

				//입금은행명
				InfoBaseKFTC1.SetStrResultDepositBank(new String(arrayStrRecv, nOffset + 238, 20, "KSC5601"));

				//입금예금주명
				InfoBaseKFTC1.SetStrResultDepositName(new String(arrayStrRecv, nOffset + 260, 20, "KSC5601"));

				//입금 계좌번호
				InfoBaseKFTC1.SetStrResultDepositAccountNo(new String(arrayStrRecv, nOffset + 282, 20, "KSC5601"));

				//계좌잔액
				InfoBaseKFTC1.SetStrResultAccountRest(new String(arrayStrRecv, nOffset + 304, 29, "KSC5601"));

				//출금 법인번호
				InfoBaseKFTC1.SetStrResultChulCorpNo(new String(arrayStrRecv, nOffset + 335, 10, "KSC5601"));

				//마감일자
				InfoBaseKFTC1.SetStrResultCloseDate(new String(arrayStrRecv, nOffset + 347, 8, "KSC5601"));

				// In the success layout, each value is followed by two skipped bytes (the
				// separator and the next tag). For example, the bank operation number occupies
				// 52–64 and supply starts at 67; the 7-byte fee occupies 147–153 and the deposit
				// starts at 156. The last value, the closing date, occupies 347–354.
				InfoBaseKFTC1.LogResult();
				// Prints the raw buffer length to standard output, not to the file log.
				System.out.println("전문 전체 : " + arrayStrRecv.length);
				return true;
			}
			else
			{
				//거절 응답

				//응답메시지
				String	strMsg = new String(arrayStrRecv, nOffset + 52, 40, "KSC5601");
				// A rejection carries its message at 52–91. The bank operation number is copied
				// from the first step, because a rejection frame does not carry one at this
				// position.
				String	strBankOperNo = InfoBaseKFTC0.GetStrResultBankOperNo();
				InfoBaseKFTC1.SetStrResultResMessage(strMsg);
				InfoBaseKFTC1.SetStrResultBankOperNo(strBankOperNo);
				// Unlike the first-step parser, this one records the rejection on InfoBase and
				// returns false.
				InfoBase.SetStrError(InfoBaseKFTC1.GetStrResultResCode(), InfoBaseKFTC1.GetStrResultResMessage());
				return false;
			}
		}
		catch(Exception e)
		{
			// Short or malformed frames end here as EC0767; the results are then logged and false
			// is returned.
			InfoBase.SetStrError("EC0767", e);
		}
		InfoBaseKFTC1.LogResult();
		return false;
	}
	
	
	
	/**
	 * Builds and sends the 330-byte registration frame: the header, the sequence number, the
	 * product number and the RSA-encrypted registration block, then ETX and a check byte. The
	 * frame is dumped to a file before it is written to the stream.
	 */
	public static boolean	SetProcessKFTCSendRegister(InputStream in
													   ,OutputStream out
													   ,InfoBaseKFTCRegister InfoBaseKFTCR
													   ,ThreadBase InfoThread
													   , InfoBase InfoBase, Context context)
	{
		try
		{
			IntObj	nPoint = new IntObj();
			byte[] arrayStrSendRegister = new byte[330];

			//STX
			if(CommonUtil.SetByteArray((byte)2, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0768", "");
				return false;
			}
				
			//Register 전문에서는 단말기 식별번호 사용안함
			if(CommonUtil.SetByteArray(("                 " + "B02981T   " + CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss")).getBytes(), nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0769", "");
				return false;
			}

			// The header just written fills the 17-byte terminal ID slot with spaces, so it still
			// spans 41 bytes and the response offsets still hold. FS then closes it.
			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0770", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)65, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0771", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTCR.GetStrRequestSeqNo().getBytes(), nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0772", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0773", "");
				return false;
			}
	
			// Tag 66 opens the product number; it is followed by FS and tag 67 for the encrypted
			// block.
			if(CommonUtil.SetByteArray((byte)66, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0774", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTCR.GetStrRequestMobileProductNo().getBytes(), nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0775", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0776", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)67, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0777", "");
				return false;
			}

			//INFO_REGISTER를 통한 전문 구성 호출
			byte[] arrayReqRegister = null;
			// GetByteArrayReqMobile returns 264 hex characters, built from the 4-byte length
			// prefix and the 128-byte RSA ciphertext.
			arrayReqRegister = GetByteArrayReqMobile(InfoBaseKFTCR						//프로토콜 클래스
													, InfoThread
													, InfoBase,context);

			if(arrayReqRegister == null)
			{
				InfoBase.SetStrError("EC0778", "");
				return false;
			}
			if(CommonUtil.SetByteArray(arrayReqRegister, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0779", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)3, nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0780", "");
				return false;
			}

			//CRC
			if((arrayReqRegister = GetByteArrayCRC(arrayStrSendRegister
					, 330
					, InfoThread
					, InfoBase)) == null)
			{
				InfoBase.SetStrError("EC0781", "");
				return false;
			}
			// The check range covers indexes 1–328 of the 330-byte buffer, including zero bytes
			// after ETX. The result byte goes right after ETX.
			if(CommonUtil.SetByteArray(arrayReqRegister[0], nPoint, arrayStrSendRegister) != true)
			{
				InfoBase.SetStrError("EC0782", "");
				return false;
			}
			// The dump captures the finished frame, check byte included, before it is sent.
			CommonFile.SetFileDump(arrayStrSendRegister, "KFTC_Register_Send AquaVitaeLib",context);
			
			out.write(arrayStrSendRegister, 0, arrayStrSendRegister.length);
			nPoint.mValue = 0;
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0783", e);
		}
		return false;
	}


	/**
	 * KFTC - 단말기 이용등록 요청 데이터(RSA 암호화, HEXA) 생성
	 */
	public static byte[]	GetByteArrayReqMobile(InfoBaseKFTCRegister InfoBaseKFTCR									//프로토콜 클래스
												,ThreadBase InfoThread
												,InfoBase InfoBase,Context context)
	{
		// Builds the registration block: a 62-byte plaintext (the request random followed by six
		// request strings) is RSA-encrypted and returned as the uppercase hex of a 4-digit length
		// prefix plus the ciphertext. Returns null on overflow or failure, with EC0784 recorded
		// for exceptions.
		try
		{
			// The plaintext is fixed at 62 bytes. If the random plus the strings exceed 62,
			// SetByteArray fails and the method returns null. If they fall short, the remaining
			// zero bytes are still encrypted, because the RSA call is always given 62.
			byte[]	arrayStrPlain = new byte[62];
			IntObj					nPoint = new IntObj();


			// The random comes first. SetRecvParseRegister later uses the same random as the SEED
			// key for the response's encrypted part.
			if(CommonUtil.SetByteArray(InfoBaseKFTCR.GetArrayRequestRandom(), nPoint, arrayStrPlain) != true)	return null;										//임의발생값

			// The six strings are joined with no separators, so their order and lengths define the
			// layout the receiver reads.
			String Plain = InfoBaseKFTCR.GetStrRequestSeqNo()														//중계업체요청번호
						+ InfoBaseKFTCR.GetStrRequestBankCode()													//은행코드
						+ InfoBaseKFTCR.GetStrRequestBankNo()													//은행거래일련번호
						+ InfoBaseKFTCR.GetStrRequestCorpNo()											//법인번호
						+ InfoBaseKFTCR.GetStrRequestMobileProductNo()													//단말 제품번호
						+ InfoBaseKFTCR.GetStrRequestPassword();													//프로그램 비밀번호


			if(CommonUtil.SetByteArray(Plain.getBytes(), nPoint, arrayStrPlain) != true)		return null;

			//RSA 암호화
			byte[]	arrayEncrypt = RSACipher.encryptPKCS1(context.getAssets(), "PPubR001.key", arrayStrPlain, 62);

			IntObj	nPoint2 = new IntObj();
			byte[]	arrayEncrypt2 = new byte[4 + 128];
			// For a 128-byte ciphertext the prefix is "0128", giving 132 bytes and therefore 264
			// hex characters.
			if(CommonUtil.SetByteArray(String.format("%04d", arrayEncrypt.length).getBytes(), nPoint2, arrayEncrypt2) != true)	return null;	//편의상 길이를 4BYTE로 앞에 고정
			if(CommonUtil.SetByteArray(arrayEncrypt, nPoint2, arrayEncrypt2) != true)	return null;

			//16진수 문자열로 변경(2배 BYTE가 된다...)
			return CommonData.GetStrByteArrayToHexString(arrayEncrypt2).toUpperCase().getBytes();
		}
		catch (Exception e)
		{
			InfoBase.SetStrError("EC0784", e);
		}
		return null;
	}


	/**
	 * KFTC - 단말기 이용등록 응답 수신
	 */
	public static boolean	SetProcessKFTCRecvRegister(	InputStream in,OutputStream out
													  ,InfoBaseKFTCRegister InfoBaseKFTCR									//프로토콜 클래스
													  ,ThreadBase InfoThread
													  , InfoBase InfoBase, Context context)
	{
		// Receives the registration response, dumps the raw buffer to a file, and parses it with
		// the request random that was used when sending.
		try
		{
			byte[]	arrayStrRecv = SetProcessKFTCRecv(in, out, InfoThread, InfoBase);
			if(arrayStrRecv != null)
			{
				CommonFile.SetFileDump(arrayStrRecv, "KFTC_Register",context);
				// The random passed here must be the same one GetByteArrayReqMobile put into the
				// request; otherwise the decrypted fields come out as meaningless bytes.
				return SetRecvParseRegister(InfoBaseKFTCR.GetArrayRequestRandom()							//임의발생값(BYTE ARRAY) : Session Key 추출을 위해서만 필요
							,arrayStrRecv										//수신 전문
							,InfoBaseKFTCR																				//프로토콜 클래스
							,InfoThread
							, InfoBase);
			}
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0785", e);
		}
		return false;
	}

	/**
	 * Parses the registration response. Both outcomes return true: a success stores the bank
	 * details and decrypts the 160-byte private part, while a rejection stores a message. Only an
	 * exception returns false, after recording EC0787 and logging the result.
	 */
	public static boolean	SetRecvParseRegister(	byte[] arrayStrRandom			//임의발생값(BYTE ARRAY)
												  ,byte[] arrayStrRecv			//수신 전문
												  ,InfoBaseKFTCRegister InfoBaseKFTCR
												  , ThreadBase InfoThread
												  , InfoBase InfoBase)
	{
		try
		{
			int		nOffset = 0;
			//첫번째 패킷 시작 검색
			for(nOffset = 0; nOffset < arrayStrRecv.length; nOffset++)
			{
				// As in the other parsers, the frame starts at the first STX, or at index 0 if no
				// STX is found.
				if(arrayStrRecv[nOffset] == 2)	break;		//STX
			}
			if(nOffset >= arrayStrRecv.length)	nOffset = 0;	//STX가 없으면 처음부터 파싱
			if(nOffset < 0)
			{
				InfoBase.SetStrError("EC0786", "string.msg_71");
				InfoBaseKFTCR.LogResult();
				return false;
			}

			//단말기 식별번호 KFTC로 부터 수신(단말기 식별번호 Offset 헤더를 포함해서 다시 계산)
			InfoBaseKFTCR.SetStrResultTerminalID(new String(arrayStrRecv, nOffset + 1, 17, "KSC5601"));

			//SW 식별번호
			InfoBaseKFTCR.SetStrResultSwCls(new String(arrayStrRecv, nOffset + 18, 3, "KSC5601"));

			//업무 구분번호
			InfoBaseKFTCR.SetStrResultBizCls(new String(arrayStrRecv, nOffset + 21, 1, "KSC5601"));

			//통신구분
			InfoBaseKFTCR.SetStrResultTeleCls(new String(arrayStrRecv, nOffset + 22, 2, "KSC5601"));

			//복합구분
			InfoBaseKFTCR.SetStrResultComFlag(new String(arrayStrRecv, nOffset + 24, 1, "KSC5601"));

			//응답코드...(공통부)
			InfoBaseKFTCR.SetStrResultResCode(new String(arrayStrRecv, nOffset + 25, 3, "KSC5601"));

			//전문전송시간
			InfoBaseKFTCR.SetStrResultTeleTime(new String(arrayStrRecv, nOffset + 28, 14, "KSC5601"));

			//단말기 일련번호
			InfoBaseKFTCR.SetStrResultTermSeqNo(new String(arrayStrRecv, nOffset + 44, 6, "KSC5601"));

			//은행암호화세션(HEXA)
			InfoBaseKFTCR.SetStrResultEncryptSession(new String(arrayStrRecv, nOffset + 52, 96, "KSC5601"));

			//응답코드...(공통부)
			if(InfoBaseKFTCR.GetStrResultResCode().compareToIgnoreCase("000") == 0)
			{
				//정상 전송
				//은행작업번호
				InfoBaseKFTCR.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 150, 13, "KSC5601"));

				//은행 거래명
				InfoBaseKFTCR.SetStrResultBankTransName(new String(arrayStrRecv, nOffset + 165, 20, "KSC5601"));

				//은행명
				InfoBaseKFTCR.SetStrResultBankName(new String(arrayStrRecv, nOffset + 187, 20, "KSC5601"));

				//법인번호
				InfoBaseKFTCR.SetStrResultBankCorpNo(new String(arrayStrRecv, nOffset + 209, 10, "KSC5601"));


				//암호부(HEXA 320BYTE)는 임의발생값으로 복호화
				byte[]	arrayStrEncryptHexa = new byte[320];
				// The success layout places the encrypted session (52–147), bank operation number
				// (150–162), transaction name (165–184), bank name (187–206) and corporate number
				// (209–218) before the 320 hex characters that start at 221.
				System.arraycopy(arrayStrRecv, nOffset + 221, arrayStrEncryptHexa, 0, 320);
				// 320 hex characters give 160 encrypted bytes, decrypted with the request random
				// as the SEED key. The fields below use bytes 0–155, because 20 + 60 + 14 + 14 +
				// 20 + 14 + 14 = 156.
				byte[]	decrypt = SEED.DecryptSeedKey(CommonData.GetArrayHexStringToByteArray(new String(arrayStrEncryptHexa)), arrayStrRandom, null);
				String strTemp = new String(decrypt, "KSC5601");
			
				//은행장 명
				InfoBaseKFTCR.SetStrResultBankBossName(new String(decrypt, 0, 20, "KSC5601"));

				//은행주소
				InfoBaseKFTCR.SetStrResultBankAddress(new String(decrypt, 20, 60, "KSC5601"));

				//은행 전화번호
				InfoBaseKFTCR.SetStrResultBankPhone(new String(decrypt, 80, 14, "KSC5601"));

				//AS 전화번호
				InfoBaseKFTCR.SetStrResultAsPhone(new String(decrypt, 94, 14, "KSC5601"));

				//계좌번호
				InfoBaseKFTCR.SetStrResultMyBankAccountNo(new String(decrypt, 108, 20, "KSC5601").trim());
				// The two 14-byte values at 128–141 and 142–155 are the last fields read from the
				// decrypted block.
				InfoBaseKFTCR.SetStrResultConPhone0(new String(decrypt, 128, 14, "KSC5601"));
				InfoBaseKFTCR.SetStrResultConPhone1(new String(decrypt, 142, 14, "KSC5601"));
				// Results are logged only on the success branch; the rejection branch returns true
				// without logging.
				InfoBaseKFTCR.LogResult();
			}
			else
			{
				//거절 응답
				//은행작업번호
				InfoBaseKFTCR.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 192, 13, "KSC5601"));

				//응답메시지
				String	strMsg = "string.kftc_bankoperno [" + InfoBaseKFTCR.GetStrResultBankOperNo() + "]\n\n";
				// In a rejection frame the message occupies 150–189 and the bank operation number
				// 192–204. The message is prefixed with a literal key string and the bank
				// operation number in brackets.
				strMsg = strMsg + new String(arrayStrRecv, nOffset + 150, 40, "KSC5601");
				InfoBaseKFTCR.SetStrResultResMessage(strMsg);
			}
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0787", e);
		}
		InfoBaseKFTCR.LogResult();
		return false;
	}


	public static boolean	SetProcessClientKFTCSendCardRest(	InputStream in,OutputStream out
															 ,InfoBaseKFTCCardRest InfoBaseKFTC1							//프로토콜 클래스
															 ,ThreadBase InfoThread
															 ,InfoBase InfoBase,Context context)
	{
		try
		{
			// Builds and sends the 500-byte balance-query frame, which has the same header,
			// sequence and card/account layout as the first transfer step but no amounts. The
			// cursor starts at 0; a failed STX append returns false without recording an error
			// code.
			IntObj	nPoint = new IntObj();
			byte[] arrayStrSendCardRest = new byte[500];

			//STX
			if(CommonUtil.SetByteArray((byte)2, nPoint, arrayStrSendCardRest) != true)		return false;		//STX Count

			//은행 단말기 식별번호
			String TerminalId = InfoBaseKFTC1.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend TerminalID=" + TerminalId);
			if(TerminalId == null || TerminalId.length() <= 0)
			{
				InfoBase.SetStrError("EC0788", "");
				return false;
			}
			// The header follows the same 41-byte layout, with this query's own 10-character
			// constant and the current time.
			String Transfer = TerminalId + "B02910T   " + CommonData.GetStrDateTimeCurrent("yyyyMMddHHmmss");
			CommonLog.SetFileLog("SetProcessClientKFTCCardRestSend Header=" + Transfer);
			if(CommonUtil.SetByteArray(Transfer.getBytes(), nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0789", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0790", "");
				return false;
			}
			//SEQNO 필드(0x41)
			if(CommonUtil.SetByteArray((byte)65, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0791", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestSeqNo().getBytes(), nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0792", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0793", "");
				return false;
			}

			//MSR공통부
			if(CommonUtil.SetByteArray((byte)97, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0794", "");
				return false;
			}

			//카드 MSR 데이터
			byte[]	array_data_recv = null;
			// Both the franchisee code and the password are fixed at "0000" here, unlike the first
			// transfer step, which takes the password from its request object.
			if((array_data_recv = GetByteArrayReqAccount(InfoBaseKFTC1.GetStrRequestCardMsr().getBytes()	//고객 카드정보(MSR)
					,"0000"											//프랜차이즈 코드(4)
					,"0000"											//프랜차이즈 비밀번호(4)
					,InfoBaseKFTC1									//프로토콜 공통 클래스
					,InfoThread
					,InfoBase,context)) == null)
			{
				InfoBase.SetStrError("EC0796", "");
				return false;
			}
			if(CommonUtil.SetByteArray(array_data_recv, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0797", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0798", "");
				return false;
			}

			//업무구분번호(0x78)
			if(CommonUtil.SetByteArray((byte)120, nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0799", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestCardNumber().getBytes(), nPoint, arrayStrSendCardRest) != true)			//계좌번호
			{
				InfoBase.SetStrError("EC0800", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestCardRandom().getBytes(), nPoint, arrayStrSendCardRest) != true)		//계좌비밀번호 암호화 랜덤발생값
			{
				InfoBase.SetStrError("EC0801", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestDeviceRandom().getBytes(), nPoint, arrayStrSendCardRest) != true)		//단말 랜덤발생값
			{
				InfoBase.SetStrError("EC0802", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestCryptPassword().getBytes(), nPoint, arrayStrSendCardRest) != true)		//암호화된 계좌비밀번호
			{
				InfoBase.SetStrError("EC0803", "");
				return false;
			}
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestKeyVersion().getBytes(), nPoint, arrayStrSendCardRest) != true)		//키 버전
			{
				InfoBase.SetStrError("EC0804", "");
				return false;
			}
			// The literal "01" ends the account group. ETX follows directly, with no FS before it.
			if(CommonUtil.SetByteArray("01".getBytes(), nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0805", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)3, nPoint, arrayStrSendCardRest) != true)				//ETX Count
			{
				InfoBase.SetStrError("EC0806", "");
				return false;
			}
			//CRC
			if((array_data_recv = GetByteArrayCRC(arrayStrSendCardRest
						,500
						,InfoThread
						,InfoBase)) == null)
			{
				InfoBase.SetStrError("EC0807", "");
				return false;
			}
			// The check range is indexes 1–498 of the 500-byte buffer, taken before this byte is
			// written; the byte then lands right after ETX.
			if(CommonUtil.SetByteArray(array_data_recv[0], nPoint, arrayStrSendCardRest) != true)
			{
				InfoBase.SetStrError("EC0808", "");
				return false;
			}

			// All 500 bytes are written, including the zero tail after the check byte.
			out.write(arrayStrSendCardRest, 0, arrayStrSendCardRest.length);

			nPoint.mValue = 0;
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0809", e);
		}
		return false;
	}

	public static boolean	SetProcessClientKFTCRecvCardRest(InputStream in, OutputStream out
															 , InfoBaseKFTCCardRest InfoBaseKFTC1
															 , ThreadBase InfoThread
															 , InfoBase InfoBase)
	{
		try
		{
			byte[]	array_data_recv = null;
			// Parses the balance-query response when a frame arrives. Unlike the other receive
			// wrappers, it records EC0810 when no frame arrives, on top of EC0704 if the receive
			// threw.
			if((array_data_recv = SetProcessKFTCRecv(in, out, InfoThread, InfoBase)) != null)
			{
				return SetRecvParseCardRest(array_data_recv							//수신 전문
						, InfoBaseKFTC1																//프로토콜 클래스
						, InfoThread
						, InfoBase);
			}
			else
			{
				InfoBase.SetStrError("EC0810", "string.msg_71");
				return false;
			}
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0811", e);
		}
		return false;
	}

	/**
	 * Parses the balance-query response. It returns true for both success and rejection, and logs
	 * the result either way. Only an exception returns false, as EC0813.
	 */
	public static boolean	SetRecvParseCardRest(byte[] arrayStrRecv			//수신 전문
												 ,InfoBaseKFTCCardRest InfoBaseKFTC1
												 ,ThreadBase InfoThread
												 ,InfoBase InfoBase)
	{
		try
		{
			int		nOffset = 0;

			//첫번째 패킷 시작 검색
			for(nOffset = 0; nOffset < arrayStrRecv.length; nOffset++)
			{
				// The frame starts at the first STX, or at index 0 if no STX is found.
				if(arrayStrRecv[nOffset] == 2)	break;		//STX
			}
			if(nOffset >= arrayStrRecv.length)	nOffset = 0;	//STX가 없으면 처음부터 파싱
			if(nOffset < 0)
			{
				InfoBase.SetStrError("EC0812", "");
				InfoBaseKFTC1.LogResult();
				return false;
			}

			//은행 단말기 식별번호 KFTC로 부터 수신(단말기 식별번호 Offset 헤더를 포함해서 다시 계산)
			InfoBaseKFTC1.SetStrResultTerminalID(new String(arrayStrRecv, nOffset + 1, 17, "KSC5601"));

			//SW 식별번호
			InfoBaseKFTC1.SetStrResultSwCls(new String(arrayStrRecv, nOffset + 18, 3, "KSC5601"));

			//업무 구분번호
			InfoBaseKFTC1.SetStrResultBizCls(new String(arrayStrRecv, nOffset + 21, 1, "KSC5601"));

			//통신구분
			InfoBaseKFTC1.SetStrResultTeleCls(new String(arrayStrRecv, nOffset + 22, 2, "KSC5601"));

			//복합구분
			InfoBaseKFTC1.SetStrResultComFlag(new String(arrayStrRecv, nOffset + 24, 1, "KSC5601"));

			//응답코드...(공통부)
			InfoBaseKFTC1.SetStrResultResCode(new String(arrayStrRecv, nOffset + 25, 3, "KSC5601"));

			//전문전송시간
			InfoBaseKFTC1.SetStrResultTeleTime(new String(arrayStrRecv, nOffset + 28, 14, "KSC5601"));

			//단말기 일련번호
			InfoBaseKFTC1.SetStrResultTermSeqNo(new String(arrayStrRecv, nOffset + 44, 6, "KSC5601"));

			//거절코드(공통부)
			if(InfoBaseKFTC1.GetStrResultResCode().compareToIgnoreCase("000") == 0)
			{
				//정상 전송
				//은행작업번호
				InfoBaseKFTC1.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 52, 13, "KSC5601"));

				//은행명
				InfoBaseKFTC1.SetStrResultBankName(new String(arrayStrRecv, nOffset + 67, 20, "KSC5601"));

				//고객 계좌번호(카드번호)
				InfoBaseKFTC1.SetStrResultBankAccountNo(new String(arrayStrRecv, nOffset + 89, 20, "KSC5601"));

				//잔액(제로필)
				InfoBaseKFTC1.SetStrResultRestPrice(new String(arrayStrRecv, nOffset + 111, 15, "KSC5601"));

				//마이너스 지정금액(제로필)
				InfoBaseKFTC1.SetStrResultMiRestPrice(new String(arrayStrRecv, nOffset + 126, 14, "KSC5601"));
			}
			else
			{
				//거절 응답
				//은행작업번호
				InfoBaseKFTC1.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 94, 13, "KSC5601"));

				//응답메시지
				String	strMsg = "string.kftc_bankoperno [" + InfoBaseKFTC1.GetStrResultBankOperNo() + "]\n\n";
				// On success the balance occupies 111–125 and the signed limit 126–139, with no
				// gap between them. On rejection the message occupies 52–91 and the bank operation
				// number 94–106, with the same bracketed prefix as the registration parser.
				strMsg = strMsg + new String(arrayStrRecv, nOffset + 52, 40, "KSC5601");
				InfoBaseKFTC1.SetStrResultResMessage(strMsg);			
			}
			InfoBaseKFTC1.LogResult();
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0813", e);
		}
		InfoBaseKFTC1.LogResult();
		return false;
	}


	/**
	 * Builds and sends the 67-byte result-query frame, which references an earlier transfer by its
	 * sequence number and bank operation number. The terminal ID is checked before the buffer is
	 * allocated.
	 */
	public static boolean	SetProcessKFTCSendResult(InputStream in, OutputStream out
													 , InfoBaseKFTCTransferRest InfoBaseKFTC1							//프로토콜 클래스
													 , ThreadBase InfoThread
													 , InfoBase InfoBase)
	{
		try
		{
			//은행 단말기 식별번호
			String TerminalId = InfoBaseKFTC1.GetStrRequestTerminalID();
			CommonLog.SetFileLog("SetProcessKFTCSendResult TerminalID=" + TerminalId);
			if(TerminalId == null || TerminalId.length() <= 0)
			{
				InfoBase.SetStrError("EC0828", "");
				return false;
			}

			IntObj	nPoint = new IntObj();
			//67byte
			byte[] byteStrHeader = new byte[67];

			//STX
			if(CommonUtil.SetByteArray((byte)2, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0814", "");
				return false;
			}
	
			//은행 단말기 식별번호
			String	Header	= TerminalId					//단말기식별번호
							+ "B02940T   "				//SW번호, 업무구분번호, 통신구분, 복합구분
							+ InfoBaseKFTC1.GetStrRequestTeleTime();	//단말기전송일시
			// The header time comes from the request object rather than the current clock, so a
			// repeated query sends the same header. With 17 + 10 + 14 characters it spans 41
			// bytes.
			if(CommonUtil.SetByteArray(Header.getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0815", "");
				return false;
			}
			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0816", "");
				return false;
			}

			//일련번호 필드
			if(CommonUtil.SetByteArray((byte)65, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0817", "");
				return false;
			}

			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestSeqNo().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0818", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)28, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0819", "");
				return false;
			}

			//은행작업번호 필드
			if(CommonUtil.SetByteArray((byte)111, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0820", "");
				return false;
			}
			// Tag 111 was written just before, so the 13-character bank operation number follows
			// it directly; ETX comes right after, with no FS in between.
			if(CommonUtil.SetByteArray(InfoBaseKFTC1.GetStrRequestBankOperNo().getBytes(), nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0821", "");
				return false;
			}

			if(CommonUtil.SetByteArray((byte)3, nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0822", "");
				return false;
			}

			//CRC송신
			byte[] arrayStrCRC =  GetByteArrayCRC(byteStrHeader
					,67
					,InfoThread
					,InfoBase);
			if(arrayStrCRC == null)
			{
				InfoBase.SetStrError("EC0823", "");
				return false;
			}
			// With the usual widths the frame fills all 67 bytes: STX 0, header 1–41, FS 42, tag
			// 43, sequence number 44–49, FS 50, tag 51, bank operation number 52–64, ETX 65 and
			// the check byte 66. The check range is 1–65.
			if(CommonUtil.SetByteArray(arrayStrCRC[0], nPoint, byteStrHeader) != true)
			{
				InfoBase.SetStrError("EC0824", "");
				return false;
			}

			// There is no padding to send in this frame, because the fixed layout fills the whole
			// buffer.
			out.write(byteStrHeader, 0, byteStrHeader.length);
			nPoint.mValue = 0;
			return true;
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0825", e);
		}
		return false;
	}

	/**
	 * Receives one frame and parses it into InfoBaseKFTC1. Returns false when no frame arrives,
	 * with no extra error code added here.
	 */
	public static boolean	SetProcessKFTCRecvResult(InputStream in, OutputStream out,InfoBaseKFTCTransferRest InfoBaseKFTC1,ThreadBase InfoThread, InfoBase InfoBase)
	{
		try
		{
			byte[]	arrayStrRecv = SetProcessKFTCRecv(in, out, InfoThread, InfoBase);
			if(arrayStrRecv != null)	return SetRecvParseResult(arrayStrRecv, InfoBaseKFTC1, InfoThread, InfoBase);
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0826", e);
		}
		return false;
	}

	/**
	 * Parses the result-query response. It returns true for both a success and a rejection, and
	 * false only on an exception (EC0827). The success layout matches SetParseRecvTransfer1 up to
	 * the account balance at 304–332.
	 */
	public static boolean	SetRecvParseResult(byte[] arrayStrRecv			//수신 전문
												 ,InfoBaseKFTCTransferRest InfoBaseKFTC1
												 ,ThreadBase InfoThread
												 ,InfoBase InfoBase)
	{
		try
		{
			int		nOffset = 0;
			//첫번째 패킷 시작 검색
			for(nOffset = 0; nOffset < arrayStrRecv.length; nOffset++)
			{
				if(arrayStrRecv[nOffset] == 2)	break;		//STX
			}
			if(nOffset >= arrayStrRecv.length)	nOffset = 0;	//STX가 없으면 처음부터 파싱
			if(nOffset < 0)
			{
				InfoBaseKFTC1.LogResult();
				return false;
			}

			//은행 단말기 식별번호 KFTC로 부터 수신(단말기 식별번호 Offset 헤더를 포함해서 다시 계산)
			InfoBaseKFTC1.SetStrResultTerminalID(new String(arrayStrRecv, nOffset + 1, 17, "KSC5601"));

			//SW 식별번호
			InfoBaseKFTC1.SetStrResultSwCls(new String(arrayStrRecv, nOffset + 18, 3, "KSC5601"));

			//업무 구분번호
			InfoBaseKFTC1.SetStrResultBizCls(new String(arrayStrRecv, nOffset + 21, 1, "KSC5601"));

			//통신구분
			InfoBaseKFTC1.SetStrResultTeleCls(new String(arrayStrRecv, nOffset + 22, 2, "KSC5601"));

			//복합구분
			InfoBaseKFTC1.SetStrResultComFlag(new String(arrayStrRecv, nOffset + 24, 1, "KSC5601"));

			//응답코드...(공통부)
			InfoBaseKFTC1.SetStrResultResCode(new String(arrayStrRecv, nOffset + 25, 3, "KSC5601"));

			//전문전송시간
			InfoBaseKFTC1.SetStrResultTeleTime(new String(arrayStrRecv, nOffset + 28, 14, "KSC5601"));

			//단말기 일련번호
			InfoBaseKFTC1.SetStrResultTermSeqNo(new String(arrayStrRecv, nOffset + 44, 6, "KSC5601"));

			//응답코드 검사
			if(InfoBaseKFTC1.GetStrResultResCode().compareToIgnoreCase("000") == 0)
			{
				//정상 전송
				//은행작업번호
				InfoBaseKFTC1.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 52, 13, "KSC5601"));

				//공급금액
				InfoBaseKFTC1.SetStrResultPriceSupply(new String(arrayStrRecv, nOffset + 67, 14, "KSC5601"));

				//부가세
				InfoBaseKFTC1.SetStrResultPriceVat(new String(arrayStrRecv, nOffset + 83, 14, "KSC5601"));

				//비고금액
				InfoBaseKFTC1.SetStrResultPriceBi(new String(arrayStrRecv, nOffset + 99, 14, "KSC5601"));

				//재활용금액
				InfoBaseKFTC1.SetStrResultPriceRecycle(new String(arrayStrRecv, nOffset + 115, 14, "KSC5601"));

				//출금금액
				InfoBaseKFTC1.SetStrResultPriceChul(new String(arrayStrRecv, nOffset + 131, 14, "KSC5601"));

				//수수료총액
				InfoBaseKFTC1.SetStrResultPriceFees(new String(arrayStrRecv, nOffset + 147, 7, "KSC5601"));

				//입금금액
				InfoBaseKFTC1.SetStrResultPriceDeposit(new String(arrayStrRecv, nOffset + 156, 14, "KSC5601"));

				//출금은행명
				InfoBaseKFTC1.SetStrResultChulBank(new String(arrayStrRecv, nOffset + 172, 20, "KSC5601"));

				//출금계좌예금주
				InfoBaseKFTC1.SetStrResultChulName(new String(arrayStrRecv, nOffset + 194, 20, "KSC5601"));

				//출금 계좌번호
				InfoBaseKFTC1.SetStrResultChulAccountNo(new String(arrayStrRecv, nOffset + 216, 20, "KSC5601"));

				//입금은행명
				InfoBaseKFTC1.SetStrResultDepositBank(new String(arrayStrRecv, nOffset + 238, 20, "KSC5601"));

				//입금예금주명
				InfoBaseKFTC1.SetStrResultDepositName(new String(arrayStrRecv, nOffset + 260, 20, "KSC5601"));

				//입금 계좌번호
				InfoBaseKFTC1.SetStrResultDepositAccountNo(new String(arrayStrRecv, nOffset + 282, 20, "KSC5601"));

				//계좌잔액
				InfoBaseKFTC1.SetStrResultAccountRest(new String(arrayStrRecv, nOffset + 304, 29, "KSC5601"));

				// The success branch logs before returning; the corporate-number and closing-date
				// fields read by SetParseRecvTransfer1 are not read here.
				InfoBaseKFTC1.LogResult();
				return true;
			}
			else
			{
				//거절 응답
				//은행작업번호
				InfoBaseKFTC1.SetStrResultBankOperNo(new String(arrayStrRecv, nOffset + 94, 13, "KSC5601"));

				//응답메시지
				String	strMsg = "string.kftc_bankoperno [" + InfoBaseKFTC1.GetStrResultBankOperNo() + "]\n\n";
				// The rejection layout matches the balance query: message at 52–91 and bank
				// operation number at 94–106.
				strMsg = strMsg + new String(arrayStrRecv, nOffset + 52, 40, "KSC5601");
				InfoBaseKFTC1.SetStrResultResMessage(strMsg);
				// Returns true without logging, so a rejection is visible only through the stored
				// response code and message.
				return true;
			}
		}
		catch(Exception e)
		{
			InfoBase.SetStrError("EC0827", e);
		}
		InfoBaseKFTC1.LogResult();
		return false;
	}
}
