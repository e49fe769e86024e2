package com.ixtetec.mobile.dionysos.xms.entity.kftc;

import android.util.Log;

/**
 * <pre>
 *
 * 정보 Entity Base Class
 * 
 *  - 오류 관리 처리
 *
 * </pre>
 *
 */
public class InfoBase {

	private String			mStrErrorCode;		// 오류 코드
	private String			mStrErrorMsg;		// 오류 메시지;

	// ===========================================================================================================================
	// Public Method
	// ===========================================================================================================================

	/**
	 * <pre>
	 * 오류 코드 반환 기능을 제공한다.
	 * </pre>
	 * @return String : 오류 코드 반환
	 */
	public String GetStrErrorCode()
	{
		return mStrErrorCode;
	}

	/**
	 * <pre>
	 * 오류 메시지 반환 기능을 제공한다.
	 * </pre>
	 * @return String : 오류 메시지 반환
	 */
	public String GetStrErrorMsg()
	{
		return mStrErrorMsg;
	}

	/**
	 * <pre>
	 * 오류 정보 저장 기능을 제공한다.
	 * </pre>
	 * @param strErrorCode : String
	 * @param strErrorMsg			: String
	 */
	public void SetStrError(String strErrorCode, String strErrorMsg)
	{
		// The first error wins. Once a code is set, later calls are ignored until ClearError runs.
		if (IsError() == false) {
			mStrErrorCode = strErrorCode;
			mStrErrorMsg = strErrorMsg;
		}
	}

	/**
	 * <pre>
	 * 오류 정보 저장 기능을 제공한다. ( Exception 적용 )
	 * </pre>
	 * @param strErrorCode : String
	 * @param ex			: Exception
	 */
	public void SetStrError(String strErrorCode, Exception ex)
	{
		if (IsError() == false) {
			// An exception without a message (or none) is recorded by its name.
			mStrErrorCode = strErrorCode;
			mStrErrorMsg = ex == null || ex.getLocalizedMessage() == null ? String.valueOf(ex) : ex.getLocalizedMessage().toString();
		}
	}

	/**
	 * <pre>
	 * 시스템 오류 적용 여부 확인 기능을 제공한다.
	 * </pre>
	 * @return boolean : 오류가 존재시 true 반환, 그렇지 않을 경우 false 반환
	 */
	public boolean IsError()
	{
		// An empty code counts as no error. This is why ClearError can reset to "" instead of
		// null.
		return (mStrErrorCode != null && mStrErrorCode.length() > 0) ? true : false;
	}

	/**
	 * <pre>
	 * 오류 정보 로그 출력 기능을 제공한다.
	 * </pre>
	 */
	public void LogResult()
	{
		Log.d("AQUAVITAELIB", " 0. ERROR : " + mStrErrorCode + " MSG : " + mStrErrorMsg);
	}

	/**
	 * <pre>
	 * 오류 정보 삭제 기능을 제공한다.
	 * </pre>
	 */
	public void ClearError()
	{
		// Resetting both fields reopens SetStrError for the next error.
		mStrErrorCode = "";
		mStrErrorMsg = "";
	}

	/**
	 * <pre>
	 * 자원 해제용 메소드 (기본 구현 없음)
	 * </pre>
	 */
	public void Release()
	{
	}
}
