/*
 * Holds one error code and message for a result object. The first error set is kept until
 * ClearError empties both. Each recorded error is also passed to CommonLog.SetFileLog, and
 * LogResult writes the pair to logcat under the AQUAVITAELIB tag and to the file log. Release is
 * an empty hook that subclasses extend.
 */
package com.ixtetec.kftc.Data;

import android.util.Log;

import com.ixtetec.kftc.Common.CommonLog;

public class InfoBase
{
	private String		mStrErrorCode;				///< 에러코드
	private String		mStrErrorMsg;				///< 에러메세지

	public String	GetStrErrorCode()
	{
		return mStrErrorCode;
	}

	public String	GetStrErrorMsg()
	{
		return mStrErrorMsg;
	}

    public void SetStrError(String strErrCode, String strErrMsg)
    {
    	// Later errors are dropped so the first cause is kept; call ClearError before reusing the
    	// object.
    	if (IsError() == true)
			return;
        mStrErrorCode = strErrCode;
        mStrErrorMsg = strErrMsg;

        CommonLog.SetFileLog(mStrErrorCode + " " + mStrErrorMsg);
    }

    public void SetStrError(String strErrCode, Exception ex)
    {
    	// An exception without a message (or none) is recorded by its name.
    	if (IsError() == true)
			return;
        mStrErrorCode = strErrCode;
        mStrErrorMsg = ex == null || ex.getLocalizedMessage() == null ? String.valueOf(ex) : ex.getLocalizedMessage().toString();

        CommonLog.SetFileLog(mStrErrorCode + " " + mStrErrorMsg);
    }

    public boolean	IsError()
    {
		// A null code (never set) and an empty code (after ClearError) both count as no error.
		if(mStrErrorCode != null && mStrErrorCode.length() > 0)
			return true;
		return false;
    }

    public void LogResult()
    {
        String strMsg;
        strMsg = " 0. ERROR : " + mStrErrorCode + " MSG : " + mStrErrorMsg;
        Log.d("AQUAVITAELIB", strMsg);
    	CommonLog.SetFileLog("AQUAVITAELIB", strMsg);
    }

    public void Release()
    {
    }

	public void ClearError()
	{
		mStrErrorCode = "";
		mStrErrorMsg = "";
	}
}
