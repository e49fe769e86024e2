/*
 * Adds request and response data for a card-based inquiry to the shared item. The constructor
 * fixes the terminal ID and six card and encryption inputs, which have getters only. Four response
 * fields (bank name, account number, balance and an uncleared amount) start empty and are filled
 * by setters. Both LogResult overrides wrap the inherited output between a header and a footer and
 * append the four extra fields.
 */
package kr.co.wa1004.aquavitaelib.Data;

import android.util.Log;

import java.util.ArrayList;

/********************************************************************
 * NAME  : InfoBaseKFTCCardRest
 * DESC  : API 요청아이템 및 응답정보 공용 클래스
 ********************************************************************/
public class InfoBaseKFTCCardRest extends InfoBaseKFTC
{
	/**
	 * The sequence number goes to the base constructor, which also fetches the random bytes. The
	 * seven request strings are stored exactly as passed, with no check for null or format.
	 */
	public InfoBaseKFTCCardRest(String strRequestSeqNo,
							 	String strRequestTerminalID,
							 	String strRequestCardMsr,
							 	String strRequestCardNumber,
							 	String strRequestCardRandom,
							 	String strRequestDeviceRandom,
							 	String strRequestCryptPassword,
							 	String strRequestKeyVersion)
	{
		super(strRequestSeqNo);
		mStrRequestTerminalID = strRequestTerminalID;
		mStrRequestCardMsr = strRequestCardMsr;
		mStrRequestCardNumber = strRequestCardNumber;
		mStrRequestCardRandom = strRequestCardRandom;
		mStrRequestDeviceRandom = strRequestDeviceRandom;
		mStrRequestCryptPassword = strRequestCryptPassword;
		mStrRequestKeyVersion = strRequestKeyVersion;
		
		// Only response fields get "" defaults; request fields stay null if null was passed.
		mStrResultBankName = "";
		mStrResultBankAccountNo = "";
		mStrResultRestPrice = "";
		mStrResultMiRestPrice = "";
	}
	
	// 공용 입력정보
	protected String mStrRequestTerminalID;			// 단말기ID
	protected String mStrRequestCardMsr;				// 1. MSR 정보
    protected String mStrRequestCardNumber;			// 2. Card Number
    protected String mStrRequestCardRandom;			// 3. 카드정보 RANDOM
    protected String mStrRequestDeviceRandom;			// 4. 단말기제작사 RANDOM
    protected String mStrRequestCryptPassword;		// 5. 암호화 비밀번호
    protected String mStrRequestKeyVersion;			// 6. Key Version

    public String GetStrRequestTerminalID()
    {
    	return mStrRequestTerminalID;
    }
    
    public String GetStrRequestCardMsr()
    {
    	return mStrRequestCardMsr;
    }

    public String GetStrRequestCardNumber()
    {
    	return mStrRequestCardNumber;
    }

    public String GetStrRequestCardRandom()
    {
    	return mStrRequestCardRandom;
    }	

    public String GetStrRequestDeviceRandom()
    {
    	return mStrRequestDeviceRandom;
    }	

    public String GetStrRequestCryptPassword()
    {
    	return mStrRequestCryptPassword;
    }	

    public String GetStrRequestKeyVersion()
    {
    	return mStrRequestKeyVersion;
    }	
    
    // 응답정보
    protected String mStrResultBankName;				// 11. 은행명
    protected String mStrResultBankAccountNo;			// 12. 계좌번호
    /**
     * Amounts are kept as the received strings; nothing here parses them as numbers.
     */
    protected String mStrResultRestPrice;				// 13. 계좌잔액
    protected String mStrResultMiRestPrice;			// 14. 미결제타점권
    
    public String GetStrResultBankName()
    {
    	return mStrResultBankName;
    }

    public String GetStrResultBankAccountNo()
    {
    	return mStrResultBankAccountNo;
    }

    public String GetStrResultRestPrice()
    {
    	return mStrResultRestPrice;
    }

    public String GetStrResultMiRestPrice()
    {
    	return mStrResultMiRestPrice;
    }

    public void SetStrResultBankName(String strBankName)
    {
    	mStrResultBankName = strBankName;
    }
    
    public void SetStrResultBankAccountNo(String strBankAccountNo)
    {
    	mStrResultBankAccountNo = strBankAccountNo;
    }

    public void SetStrResultRestPrice(String strRestPrice)
    {
    	mStrResultRestPrice = strRestPrice;
    }

    public void SetStrResultMiRestPrice(String strMiRestPrice)
    {
    	mStrResultMiRestPrice = strMiRestPrice;
    }
    
    @Override
	public void LogResult()
	{
    	// The header, the four fields and the footer go to logcat only. The super call writes its
    	// error line to both logcat and the file log, and the ten shared fields to the file log
    	// only.
    	Log.d("AQUAVITAELIB", "----------------- KFTC CardRest -----------------");
		super.LogResult();
		Log.d("AQUAVITAELIB", "11. 은행명 : "+mStrResultBankName);
		Log.d("AQUAVITAELIB", "12. 계좌번호 : "+mStrResultBankAccountNo);
		Log.d("AQUAVITAELIB", "13. 계좌잔액 : "+mStrResultRestPrice);
		Log.d("AQUAVITAELIB", "14. 미결제타점권 : "+mStrResultMiRestPrice);
		Log.d("AQUAVITAELIB", "--------------- KFTC CardRest END----------------");
	}

    @Override
	public void LogResult(ArrayList<String> alTran)
	{
    	// The list ends up ordered as header, ten shared fields, four own fields, then footer. The
    	// base error line is logged but not added.
    	alTran.add("----------------- KFTC CardRest -----------------");
		super.LogResult(alTran);
		alTran.add("11. 은행명 : "+mStrResultBankName);
		alTran.add("12. 계좌번호 : "+mStrResultBankAccountNo);
		alTran.add("13. 계좌잔액 : "+mStrResultRestPrice);
		alTran.add("14. 미결제타점권 : "+mStrResultMiRestPrice);
		alTran.add("--------------- KFTC CardRest END----------------");
	}
    
	@Override
	public void Release()
	{
		// Adds nothing of its own. The request strings and response fields stay set, and only the
		// inherited random array is cleared.
		super.Release();
	}
}
