/*
 * Holds the error state of one API request item. Either SetStrError overload keeps the first
 * non-empty error code and writes it to the file log, and ignores later calls until ClearError
 * empties both fields. IsError reads only the code. LogResult reports both fields, and Release is
 * an empty hook that subclasses extend.
 */
package kr.co.wa1004.aquavitaelib.Data;

import android.util.Log;

import kr.co.wa1004.aquavitaelib.Common.CommonLog;

/********************************************************************
 * NAME  : InfoBase
 * DESC  : API 요청아이템 공용 클래스
 ********************************************************************/
public class InfoBase 
{
	private String mStrErrorCode;		// 에러코드
	private String mStrErrorMsg;		// 에러메시지

	public String GetStrErrorCode()
	{
		return mStrErrorCode;
	}

	public String GetStrErrorMsg()
	{
		return mStrErrorMsg;
	}

	public void SetStrError(String strErrorCode, String strErrorMsg)
	{
		// First error wins. A null or empty code leaves IsError false, so a later call can still
		// overwrite it.
		if(IsError()==true)
		{
			return;
		}

		mStrErrorCode = strErrorCode;
		mStrErrorMsg = strErrorMsg;

		CommonLog.SetFileLog(mStrErrorCode+" "+mStrErrorMsg);
	}

	public void SetStrError(String strErrorCode, Exception ex)
	{
		if(IsError()==true)
		{
			return;
		}

		// An exception without a message (or none) is recorded by its name, so IsError turns
		// true.
		mStrErrorCode = strErrorCode;
		mStrErrorMsg = ex==null || ex.getLocalizedMessage()==null ? String.valueOf(ex) : ex.getLocalizedMessage().toString();
		CommonLog.SetFileLog(mStrErrorCode+" "+mStrErrorMsg);
	}
	
	public boolean IsError()
	{
		return mStrErrorCode!=null && mStrErrorCode.length()>0;
	}
	
	public void LogResult()
	{
		Log.d("AQUAVITAELIB", " 0. ERROR : "+mStrErrorCode+" MSG : "+mStrErrorMsg);
		CommonLog.SetFileLog("AQUAVITAELIB", " 0. ERROR : "+mStrErrorCode+" MSG : "+mStrErrorMsg);
	}

	public void ClearError()
	{
		// These become empty strings, not null, so after clearing, the getters return "" and
		// IsError is false.
		mStrErrorCode = "";
		mStrErrorMsg = "";
	}

	public void Release()
	{}
}
