/*
 * Extends the error holder with a request sequence number, a random byte array fetched once at
 * construction, and ten result fields filled through setters. LogResult() writes the base error
 * line and then result fields 1 to 10 to the file log. LogResult(ArrayList) appends the same
 * numbered lines to a caller's list with the terminal ID masked, and the subclass adds later
 * numbers after them. Release drops the random array.
 */
package com.ixtetec.kftc.Data;

import com.ixtetec.kftc.Common.CommonLog;

import java.util.ArrayList;

import kr.co.wa1004.aquavitaelib.Common.CommonData;

public class InfoBaseKFTC
	extends InfoBase
{
	protected String		mStrRequestSeqNo = "";		///< 거래고유번호
	protected byte[]		mArrayRequestRandom;		///< byte형 난수

	/**
	 * Result fields start as "", so logging before a response is stored prints blanks rather than
	 * "null".
	 */
	protected String		mStrResultTerminalID = "";	///< 단말기ID
	protected String		mStrResultSwCls = "";		///< S/W구분
	protected String		mStrResultBizCls = "";		///< 업무구분
	protected String		mStrResultTeleCls = "";		///< 전문종별코드
	protected String		mStrResultComFlag = "";		///< 송수신Flag
	protected String		mStrResultResCode = "";		///< 응답코드
	protected String		mStrResultResMessage = "";	///< 응답메시지
	protected String		mStrResultTeleTime = "";	///< 전문전송일시
	protected String		mStrResultTermSeqNo = "";	///< 단말기거래고유번호
	protected String		mStrResultBankOperNo = "";	///< 은행처리번호

	public InfoBaseKFTC(String strRequestSeqNo)
	{
		mStrRequestSeqNo = strRequestSeqNo;

		// Each object gets its random bytes once, here, and keeps them until Release.
		mArrayRequestRandom = CommonData.GetNative().getRandom();
	}

	public String		GetStrRequestSeqNo()
	{
		return mStrRequestSeqNo;
	}

	public byte[]		GetArrayRequestRandom()
	{
		// Returns the stored array itself, so changes made by the caller show up in this object.
		return mArrayRequestRandom;
	}

	public String		GetStrResultTerminalID()
	{
		return mStrResultTerminalID;
	}

	public String		GetStrResultSwCls()
	{
		return mStrResultSwCls;
	}

	public String		GetStrResultBizCls()
	{
		return mStrResultBizCls;
	}

	public String		GetStrResultTeleCls()
	{
		return mStrResultTeleCls;
	}

	public String		GetStrResultComFlag()
	{
		return mStrResultComFlag;
	}

	public String		GetStrResultResCode()
	{
		return mStrResultResCode;
	}

	public String		GetStrResultResMessage()
	{
		return mStrResultResMessage;
	}

	public String		GetStrResultTeleTime()
	{
		return mStrResultTeleTime;
	}

	public String		GetStrResultTermSeqNo()
	{
		return mStrResultTermSeqNo;
	}

	public String		GetStrResultBankOperNo()
	{
		return mStrResultBankOperNo;
	}


	public void			SetStrResultTerminalID(String strNewValue)
	{
		mStrResultTerminalID = strNewValue;
	}

	public void			SetStrResultSwCls(String strNewValue)
	{
		mStrResultSwCls = strNewValue;
	}

	public void			SetStrResultBizCls(String strNewValue)
	{
		mStrResultBizCls = strNewValue;
	}

	public void			SetStrResultTeleCls(String strNewValue)
	{
		mStrResultTeleCls = strNewValue;
	}

	public void			SetStrResultComFlag(String strNewValue)
	{
		mStrResultComFlag = strNewValue;
	}

	public void			SetStrResultResCode(String strNewValue)
	{
		mStrResultResCode = strNewValue;
	}

	public void			SetStrResultResMessage(String strNewValue)
	{
		mStrResultResMessage = strNewValue;
	}

	public void			SetStrResultTeleTime(String strNewValue)
	{
		mStrResultTeleTime = strNewValue;
	}

	public void			SetStrResultTermSeqNo(String strNewValue)
	{
		mStrResultTermSeqNo = strNewValue;
	}

	public void			SetStrResultBankOperNo(String strNewValue)
	{
		mStrResultBankOperNo = strNewValue;
	}

	@Override
	public void Release()
	{
		super.Release();

		// After this, GetArrayRequestRandom returns null.
		mArrayRequestRandom = null;
	}

	@Override
	public void LogResult() {
		super.LogResult();

		CommonLog.SetFileLog(" 1. 단말기ID : " + mStrResultTerminalID);
		CommonLog.SetFileLog(" 2. S/W구분 : " + mStrResultSwCls);
		CommonLog.SetFileLog(" 3. 업무구분 : " + mStrResultBizCls);
		CommonLog.SetFileLog(" 4. 전문종별코드 : " + mStrResultTeleCls);
		CommonLog.SetFileLog(" 5. 송수신Flag : " + mStrResultComFlag);
		CommonLog.SetFileLog(" 6. 응답코드 : " + mStrResultResCode);
		CommonLog.SetFileLog(" 7. 응답메시지 : " + mStrResultResMessage);
		CommonLog.SetFileLog(" 8. 전문전송일시 : " + mStrResultTeleTime);
		CommonLog.SetFileLog(" 9. 단말기거래고유번호 : " + mStrResultTermSeqNo);
		CommonLog.SetFileLog("10. 은행처리번호 : " + mStrResultBankOperNo);
	}

	public void LogResult(ArrayList<String> array) {
		// The base error line goes to logcat and the file log, not into the list; only the
		// numbered fields are appended to it.
		super.LogResult();
		String str = "";
		// 단말기ID는 앞 10자리만 보이고 나머지는 가림
		if(mStrResultTerminalID != null && mStrResultTerminalID.length() >= 10){
			// The mask is always seven asterisks whatever the real length, so a 12-character ID
			// becomes its first 10 characters plus "*******"; IDs shorter than 10 are shown
			// unmasked, and a null ID is printed as "null".
			str = mStrResultTerminalID.substring(0, 10) + "*******";
		}
		else {
			str = mStrResultTerminalID;
		}
		array.add(" 1. 단말기ID : " + str);
		array.add(" 2. S/W구분 : " + mStrResultSwCls);
		array.add(" 3. 업무구분 : " + mStrResultBizCls);
		array.add(" 4. 전문종별코드 : " + mStrResultTeleCls);
		array.add(" 5. 송수신Flag : " + mStrResultComFlag);
		array.add(" 6. 응답코드 : " + mStrResultResCode);
		array.add(" 7. 응답메시지 : " + mStrResultResMessage);
		array.add(" 8. 전문전송일시 : " + mStrResultTeleTime);
		array.add(" 9. 단말기거래고유번호 : " + mStrResultTermSeqNo);
		array.add("10. 은행처리번호 : " + mStrResultBankOperNo);
	}
}
