/*
 * A result object that stores seven request strings given only at construction and four more
 * result strings filled by setters. LogResult() wraps the parent's output in header and footer
 * lines and adds fields 11 to 14. Those lines go only to logcat, while the parent's fields 1 to 10
 * go to the file log. LogResult(ArrayList) puts everything in the list in order: header, 1 to 10,
 * 11 to 14, footer.
 */
package com.ixtetec.kftc.Data;

import android.util.Log;

import java.util.ArrayList;

public class InfoBaseKFTCCardRest
	extends InfoBaseKFTC
{
	/**
	 * Request fields have no default and no setters, so they keep exactly what the constructor
	 * received, including null.
	 */
	protected String		mStrRequestTerminalID;			///< 단말기 ID
	protected String		mStrRequestCardMsr;				///< 카드MSR
	protected String		mStrRequestCardNumber;			///< 카드번호
	protected String		mStrRequestCardRandom;			///< 카드 난수
	protected String		mStrRequestDeviceRandom;		///< 디바이스 난수
	protected String		mStrRequestCryptPassword;		///< 비밀번호 암호화값
	protected String		mStrRequestKeyVersion;			///< 키버전

	/**
	 * Result fields default to "" so they log as blanks until set.
	 */
	protected String		mStrResultBankName = "";		///< 은행명
	protected String		mStrResultBankAccountNo = "";	///< 계좌번호
	protected String		mStrResultRestPrice = "";		///< 계좌잔액
	protected String		mStrResultMiRestPrice = "";		///< 미결제타점권

	public InfoBaseKFTCCardRest(String strRequestSeqNo,
									String strRequestTerminalID,
									String strRequestCardMsr,
									String strRequestCardNumber,
									String strRequestCardRandom,
									String strRequestDeviceRandom,
									String strRequestCryptPassword,
									String strRequestKeyVersion)
	{
		// The parent constructor also fetches the random bytes through CommonData.GetNative(), so
		// every construction makes that call.
		super(strRequestSeqNo);

		mStrRequestTerminalID = strRequestTerminalID;
		mStrRequestCardMsr = strRequestCardMsr;
		mStrRequestCardNumber = strRequestCardNumber;
		mStrRequestCardRandom = strRequestCardRandom;
		mStrRequestDeviceRandom = strRequestDeviceRandom;
		mStrRequestCryptPassword = strRequestCryptPassword;
		mStrRequestKeyVersion = strRequestKeyVersion;
	}


	public String	GetStrRequestTerminalID()
	{
		return mStrRequestTerminalID;
	}

	public String	GetStrRequestCardMsr()
	{
		return mStrRequestCardMsr;
	}

	public String	GetStrRequestCardNumber()
	{
		return mStrRequestCardNumber;
	}

	public String	GetStrRequestCardRandom()
	{
		return mStrRequestCardRandom;
	}

	public String	GetStrRequestDeviceRandom()
	{
		return mStrRequestDeviceRandom;
	}

	public String	GetStrRequestCryptPassword()
	{
		return mStrRequestCryptPassword;
	}

	public String	GetStrRequestKeyVersion()
	{
		return mStrRequestKeyVersion;
	}


	public String	GetStrResultBankName()
	{
		return mStrResultBankName;
	}

	public String	GetStrResultBankAccountNo()
	{
		return mStrResultBankAccountNo;
	}

	public String	GetStrResultRestPrice()
	{
		return mStrResultRestPrice;
	}

	public String	GetStrResultMiRestPrice()
	{
		return mStrResultMiRestPrice;
	}


	public void	SetStrResultBankName(String strNewValue)
	{
		mStrResultBankName = strNewValue;
	}

	public void	SetStrResultBankAccountNo(String strNewValue)
	{
		mStrResultBankAccountNo = strNewValue;
	}

	public void	SetStrResultRestPrice(String strNewValue)
	{
		mStrResultRestPrice = strNewValue;
	}

	public void	SetStrResultMiRestPrice(String strNewValue)
	{
		mStrResultMiRestPrice = strNewValue;
	}


	@Override
	public void LogResult()
	{
		Log.d("AQUAVITAELIB", "----------------- KFTC CardRest -----------------");
		super.LogResult();
		Log.d("AQUAVITAELIB", "11. 은행명 : " + mStrResultBankName);
		Log.d("AQUAVITAELIB", "12. 계좌번호 : " + mStrResultBankAccountNo);
		Log.d("AQUAVITAELIB", "13. 계좌잔액 : " + mStrResultRestPrice);
		Log.d("AQUAVITAELIB", "14. 미결제타점권 : " + mStrResultMiRestPrice);
		Log.d("AQUAVITAELIB", "--------------- KFTC CardRest END----------------");
	}

	@Override
	public void LogResult(ArrayList<String> array)
	{
		array.add("----------------- KFTC CardRest -----------------");
		super.LogResult(array);
		array.add("11. 은행명 : " + mStrResultBankName);
		array.add("12. 계좌번호 : " + mStrResultBankAccountNo);
		array.add("13. 계좌잔액 : " + mStrResultRestPrice);
		array.add("14. 미결제타점권 : " + mStrResultMiRestPrice);
		array.add("--------------- KFTC CardRest END----------------");
	}

	@Override
	public void Release()
	{
		// Only the parent's random array is dropped; the request and result strings are kept.
		super.Release();
	}
}
