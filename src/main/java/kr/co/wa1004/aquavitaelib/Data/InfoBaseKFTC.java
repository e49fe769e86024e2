/*
 * Extends the error holder with data shared by transaction items. The constructor stores a request
 * sequence number and fetches a random byte array from the native layer. Ten response fields start
 * as empty strings and are filled one by one through setters. Each LogResult form writes the base
 * error line, then the ten fields: one form writes them to the file log, the other appends them to
 * a caller's list with the terminal ID partly masked. Release drops the random array after the
 * base hook runs.
 */
package kr.co.wa1004.aquavitaelib.Data;

import java.util.ArrayList;

import kr.co.wa1004.aquavitaelib.Common.CommonData;
import kr.co.wa1004.aquavitaelib.Common.CommonLog;

/********************************************************************
 * NAME  : InfoBaseKFTC
 * DESC  : API 요청아이템 및 응답정보 공용 클래스
 ********************************************************************/
public class InfoBaseKFTC extends InfoBase
{
	/**
	 * Response fields start as "" rather than null, so getters and logs show empty text before a
	 * response is set. The sequence number is stored as given.
	 */
	public InfoBaseKFTC(String strRequestSeqNo)
	{
		mStrRequestSeqNo = strRequestSeqNo;
		mStrResultTerminalID = "";
		mStrResultSwCls = "";
		mStrResultBizCls = "";
		mStrResultTeleCls = "";
		mStrResultComFlag = "";
		mStrResultResCode = "";
		mStrResultResMessage = "";
		mStrResultTeleTime = "";
		mStrResultTermSeqNo = "";
		mStrResultBankOperNo = "";
		
		// Fetched once per item and kept until Release sets it to null. GetArrayRequestRandom
		// returns this same array reference.
		mArrayRequestRandom = CommonData.GetNative().getRandom();
	}
	
	// 공용 입력정보
	protected String mStrRequestSeqNo;					// 요청 일련번호
	protected byte[] mArrayRequestRandom;			// 암호 Random 값

	public String GetStrRequestSeqNo()
	{
		return mStrRequestSeqNo;
	}
	
	public byte[] GetArrayRequestRandom()
	{
		return mArrayRequestRandom;
	}
	
	// 공용 응답정보
	protected String mStrResultTerminalID;				// 1. 단말기ID
	protected String mStrResultSwCls;					// 2. S/W구분
	protected String mStrResultBizCls;					// 3. 업무구분
	protected String mStrResultTeleCls;					// 4. 전문종별코드
	protected String mStrResultComFlag;					// 5. 송수신Flag
	protected String mStrResultResCode;					// 6. 응답코드
	protected String mStrResultResMessage;				// 7. 응답메시지
	protected String mStrResultTeleTime;				// 8. 전문전송일시
	protected String mStrResultTermSeqNo;				// 9. 단말기거래고유번호
	protected String mStrResultBankOperNo;				// 10. 은행처리번호

	public String GetStrResultTerminalID()
	{
		return mStrResultTerminalID;
	}

	public String GetStrResultSwCls()
	{
		return mStrResultSwCls;
	}

	public String GetStrResultBizCls()
	{
		return mStrResultBizCls;
	}

	public String GetStrResultTeleCls()
	{
		return mStrResultTeleCls;
	}

	public String GetStrResultComFlag()
	{
		return mStrResultComFlag;
	}

	public String GetStrResultResCode()
	{
		return mStrResultResCode;
	}
	
	public String GetStrResultResMessage()
	{
		return mStrResultResMessage;
	}

	public String GetStrResultTeleTime()
	{
		return mStrResultTeleTime;
	}

	public String GetStrResultTermSeqNo()
	{
		return mStrResultTermSeqNo;
	}

	public String GetStrResultBankOperNo()
	{
		return mStrResultBankOperNo;
	}

	public void SetStrResultTerminalID(String strTerminalID)
	{
		mStrResultTerminalID = strTerminalID;
	}

	public void SetStrResultSwCls(String strSwCls)
	{
		mStrResultSwCls = strSwCls;
	}

	public void SetStrResultBizCls(String strBizCls)
	{
		mStrResultBizCls = strBizCls;
	}

	public void SetStrResultTeleCls(String strTeleCls)
	{
		mStrResultTeleCls = strTeleCls;
	}

	public void SetStrResultComFlag(String strComFlag)
	{
		mStrResultComFlag = strComFlag;
	}

	public void SetStrResultResCode(String strResCode)
	{
		mStrResultResCode = strResCode;
	}

	public void SetStrResultResMessage(String strResMessage)
	{
		mStrResultResMessage = strResMessage;
	}

	public void SetStrResultTeleTime(String strTeleTime)
	{
		mStrResultTeleTime = strTeleTime;
	}

	public void SetStrResultTermSeqNo(String strTermSeqNo)
	{
		mStrResultTermSeqNo = strTermSeqNo;
	}

	public void SetStrResultBankOperNo(String strBankOperNo)
	{
		mStrResultBankOperNo = strBankOperNo;
	}

	@Override
	public void Release()
	{
		super.Release();
		// After this, GetArrayRequestRandom returns null.
		mArrayRequestRandom = null;
	}

	@Override
	public void LogResult()
	{
		// The base error line goes to logcat and the file log. The ten fields below go to the file
		// log only.
		super.LogResult();
		
		CommonLog.SetFileLog(" 1. 단말기ID : "+mStrResultTerminalID);
		CommonLog.SetFileLog(" 2. S/W구분 : "+mStrResultSwCls);
		CommonLog.SetFileLog(" 3. 업무구분 : "+mStrResultBizCls);
		CommonLog.SetFileLog(" 4. 전문종별코드 : "+mStrResultTeleCls);
		CommonLog.SetFileLog(" 5. 송수신Flag : "+mStrResultComFlag);
		CommonLog.SetFileLog(" 6. 응답코드 : "+mStrResultResCode);
		CommonLog.SetFileLog(" 7. 응답메시지 : "+mStrResultResMessage);
		CommonLog.SetFileLog(" 8. 전문전송일시 : "+mStrResultTeleTime);
		CommonLog.SetFileLog(" 9. 단말기거래고유번호 : "+mStrResultTermSeqNo);
		CommonLog.SetFileLog("10. 은행처리번호 : "+mStrResultBankOperNo);
	}

	public void LogResult(ArrayList<String> alTran)
	{
		// The base error line is logged, not added to alTran, so the list receives only the ten
		// lines below.
		super.LogResult();	

		// 단말기ID는 앞 10자리만 남기고 가림
		String strResult = "";
		// An ID of 10 or more characters keeps its first 10 and gets exactly seven asterisks
		// whatever its length. For example, a 15-character ID becomes its first 10 characters plus
		// "*******". A shorter ID is added unchanged, and a null one prints as "null".
		if(mStrResultTerminalID!=null && mStrResultTerminalID.length()>=10)
		{
			strResult = mStrResultTerminalID.substring(0, 10)+"*******";
		}
		else
		{
			strResult = mStrResultTerminalID;
		}
		// alTran must be non-null. Lines are appended after any it already holds, so several items
		// can write into one list.
		alTran.add(" 1. 단말기ID : "+strResult);
		alTran.add(" 2. S/W구분 : "+mStrResultSwCls);
		alTran.add(" 3. 업무구분 : "+mStrResultBizCls);
		alTran.add(" 4. 전문종별코드 : "+mStrResultTeleCls);
		alTran.add(" 5. 송수신Flag : "+mStrResultComFlag);
		alTran.add(" 6. 응답코드 : "+mStrResultResCode);
		alTran.add(" 7. 응답메시지 : "+mStrResultResMessage);
		alTran.add(" 8. 전문전송일시 : "+mStrResultTeleTime);
		alTran.add(" 9. 단말기거래고유번호 : "+mStrResultTermSeqNo);
		alTran.add("10. 은행처리번호 : "+mStrResultBankOperNo);
	}
}
