package com.ixtetec.kftc.Data;

import android.util.Log;

import java.util.ArrayList;

/**
 * Holds the request values and the results of a transfer-result inquiry. Every result is kept as
 * the raw string it was given, and none of the amounts are parsed here.
 */
public class InfoBaseKFTCTransferRest extends InfoBaseKFTC
{
    /*************************************************************************
     *						요청 파라미터
     *************************************************************************/
    protected String mStrRequestTerminalID		= "";
    protected String mStrRequestTeleTime		= "";
    protected String mStrRequestBankOperNo	    = "";

    /*************************************************************************
     *						결과 파라미터
     *************************************************************************/
    protected String mStrResultPriceSupply 		= "";
    protected String mStrResultPriceVat 		= "";
    protected String mStrResultPriceBi 			= "";
    protected String mStrResultPriceRecycle		= "";   // 용공회수금액
    protected String mStrResultPriceChul 		= "";
    protected String mStrResultPriceFees 		= "";
    protected String mStrResultPriceDeposit 	= "";
    protected String mStrResultChulBank 		= "";
    protected String mStrResultChulName 		= "";
    protected String mStrResultChulAccountNo	= "";
    protected String mStrResultDepositBank 		= "";
    protected String mStrResultDepositName 		= "";
    protected String mStrResultDepositAccountNo	= "";
    protected String mStrResultAccountRest		= "";

    /*************************************************************************
     *
     * Function	: InfoBaseKFTCTransferRest
     * Desc	    : 기본정보 생성자
     * Param    :
     *
     *************************************************************************/
    public InfoBaseKFTCTransferRest(String strBalloonText, String strRequestTerminalID, String strRequestTeleTime, String strRequestBankOperNo)
    {
        super(strBalloonText);
        // The terminal ID has no setter, so it is fixed at construction. Only the send time and
        // the business number can be changed afterwards.
        mStrRequestTerminalID 	= strRequestTerminalID;
        mStrRequestTeleTime 	= strRequestTeleTime;
        mStrRequestBankOperNo 	= strRequestBankOperNo;
    }
	
	/*************************************************************************
     *
     * Name 	: Get & Set
     * Desc 	: 멤버들에 대하여 Get & Set
     * Param	:
     *
     *************************************************************************/
    public String GetStrRequestTerminalID() {return mStrRequestTerminalID;}	    /** 출금이체처리 요청 파라미터 [5] 1.  DEVICE_ID,       단말기 ID */
    /**
     * The trailing notes give each field's slot and item in the parameter list. For example, [6]
     * is item 2, TELE_TIME, and result slots [17] to [30] are items 11 to 24. The log labels below
     * use the same item numbers, so keep them in step.
     */
    public String GetStrRequestTeleTime() {return mStrRequestTeleTime;}     	/** 출금이체처리 요청 파라미터 [6] 2.  TELE_TIME,       전문송신시간(YYYY:MM:DD:HH:MI:SS) */
    public String GetStrRequestBankOperNo() {return mStrRequestBankOperNo;}     /** 출금이체처리 요청 파라미터 [7] 3.  BANK_OPERNO,     업무구분번호 */

    public void SetStrRequestTeleTime(String strRequestTeleTime) { mStrRequestTeleTime = strRequestTeleTime; }   /** 출금이체처리 요청 파라미터 [6] 2.  TELE_TIME,       전문송신시간(YYYY:MM:DD:HH:MI:SS) */
    public void SetStrRequestBankOperNo(String strRequestBankOperNo) { mStrRequestBankOperNo = strRequestBankOperNo; } /** 출금이체처리 요청 파라미터 [7] 3.  BANK_OPERNO,     업무구분번호 */

    /**
     * Result fields start as empty strings, so logging before any result is stored prints blank
     * values rather than failing.
     */
    public String GetStrResultPriceSupply() { return mStrResultPriceSupply; }        /** 출금이체처리 결과 파라미터 [17] 11. PRICE_SUPPLY,      공급가액 */
    public String GetStrResultPriceVat() { return mStrResultPriceVat; }             /** 출금이체처리 결과 파라미터 [18] 12. PRICE_VAT,         부가세액 */
    public String GetStrResultPriceBi() { return mStrResultPriceBi; }               /** 출금이체처리 결과 파라미터 [19] 13. PRICE_BI,          비주류금액 */
    public String GetStrResultPriceRecycle() { return mStrResultPriceRecycle; }     /** 출금이체처리 결과 파라미터 [20] 14. 용공회수금액 */
    public String GetStrResultPriceChul() { return mStrResultPriceChul; }           /** 출금이체처리 결과 파라미터 [21] 15. PRICE_CHUL,         출금금액 */
    public String GetStrResultPriceFees() { return mStrResultPriceFees; }           /** 출금이체처리 결과 파라미터 [22] 16. PRICE_FEES,         수수료 */
    public String GetStrResultPriceDeposit() { return mStrResultPriceDeposit; }     /** 출금이체처리 결과 파라미터 [23] 17. PRICE_DEPOSIT,      입금금액 */
    public String GetStrResultChulBank() { return mStrResultChulBank; }             /** 출금이체처리 결과 파라미터 [24] 18. CHUL_BANKNAME,      출금은행명 */
    public String GetStrResultChulName() { return mStrResultChulName; }             /** 출금이체처리 결과 파라미터 [25] 19. CHUL_ACCOUNT_NAME,  출금인성명 */
    public String GetStrResultChulAccountNo() { return mStrResultChulAccountNo; }   /** 출금이체처리 결과 파라미터 [26] 20. CHUL_ACCOUNT_NO,    출금인계좌번호 */
    public String GetStrResultDepositBank() { return mStrResultDepositBank; }       /** 출금이체처리 결과 파라미터 [27] 21. DEPOSIT_BANKNAME,   입금은행명 */
    public String GetStrResultDepositName() { return mStrResultDepositName; }       /** 출금이체처리 결과 파라미터 [28] 22. DEPOSIT_ACCOUNT_NAME,수취인성명 */
    public String GetStrResultDepositAccountNo() { return mStrResultDepositAccountNo; } /** 출금이체처리 결과 파라미터 [29] 23. DEPOSIT_ACCOUNT_NO , 수취인계좌번호 */
    public String GetStrResultAccountRest() { return mStrResultAccountRest; }       /** 출금이체처리 결과 파라미터 [30] 24. ACCOUNT_REST,       계좌잔액 */

    /**
     * Setters store the value exactly as given, with no check or trimming. A null is kept and
     * later logs as the text null.
     */
    public void SetStrResultPriceSupply(String strResultPriceSupply) { mStrResultPriceSupply 		= strResultPriceSupply; }    /** 출금이체처리 결과 파라미터 [17] 11. PRICE_SUPPLY,      공급가액 */
    public void SetStrResultPriceVat(String strResultPriceVat) { mStrResultPriceVat 			= strResultPriceVat; }          /** 출금이체처리 결과 파라미터 [18] 12. PRICE_VAT,         부가세액 */
    public void SetStrResultPriceBi(String strResultPriceBi) { mStrResultPriceBi 				= strResultPriceBi; }             /** 출금이체처리 결과 파라미터 [19] 13. PRICE_BI,          비주류금액 */
    public void SetStrResultPriceRecycle(String strResultPriceRecycle) { mStrResultPriceRecycle 	= strResultPriceRecycle; } /** 출금이체처리 결과 파라미터 [20] 14. 용공회수금액 */
    public void SetStrResultPriceChul(String strResultPriceChul) { mStrResultPriceChul 			= strResultPriceChul; }           /** 출금이체처리 결과 파라미터 [21] 15. PRICE_CHUL,         출금금액 */
    public void SetStrResultPriceFees(String strResultPriceFees) { mStrResultPriceFees 			= strResultPriceFees; }           /** 출금이체처리 결과 파라미터 [22] 16. PRICE_FEES,         수수료 */
    public void SetStrResultPriceDeposit(String strResultPriceDeposit) { mStrResultPriceDeposit 	= strResultPriceDeposit; }     /** 출금이체처리 결과 파라미터 [23] 17. PRICE_DEPOSIT,      입금금액 */
    public void SetStrResultChulBank(String strResultChulBank) { mStrResultChulBank 				= strResultChulBank; }             /** 출금이체처리 결과 파라미터 [24] 18. CHUL_BANKNAME,      출금은행명 */
    public void SetStrResultChulName(String strResultChulName) { mStrResultChulName 				= strResultChulName; }             /** 출금이체처리 결과 파라미터 [25] 19. CHUL_ACCOUNT_NAME,  출금인성명 */
    public void SetStrResultChulAccountNo(String strResultChulAccountNo) { mStrResultChulAccountNo = strResultChulAccountNo; } /** 출금이체처리 결과 파라미터 [26] 20. CHUL_ACCOUNT_NO,    출금인계좌번호 */
    public void SetStrResultDepositBank(String strResultDepositBank) { mStrResultDepositBank 		= strResultDepositBank; } /** 출금이체처리 결과 파라미터 [27] 21. DEPOSIT_BANKNAME,   입금은행명 */
    public void SetStrResultDepositName(String strResultDepositName) { mStrResultDepositName 		= strResultDepositName; } /** 출금이체처리 결과 파라미터 [28] 22. DEPOSIT_ACCOUNT_NAME,수취인성명 */
    public void SetStrResultDepositAccountNo(String strResultDepositAccountNo) {mStrResultDepositAccountNo  = strResultDepositAccountNo; } /** 출금이체처리 결과 파라미터 [29] 23. DEPOSIT_ACCOUNT_NO , 수취인계좌번호 */
    public void SetStrResultAccountRest(String strResultAccountRest) { mStrResultAccountRest 		= strResultAccountRest; } /** 출금이체처리 결과 파라미터 [30] 24. ACCOUNT_REST,       계좌잔액 */

    /*************************************************************************
     *
     * Function	: LogResult
     * Desc     : 결과 값 출력 INFO
     * Param    :
     *
     *************************************************************************/
    @Override
    public void LogResult()
    {
        Log.d( "AQUAVITAELIB", "----------------- KFTC TransResult Start -----------------" );

        // Base-class items are logged between the Start header and item 11, so the whole result
        // appears inside one Start/END block.
        super.LogResult();

        // Names, account numbers and the balance are written to the debug log exactly as stored.
        Log.d( "AQUAVITAELIB", "11. 공급가액 : " 			+ mStrResultPriceSupply );
        Log.d( "AQUAVITAELIB", "12. 부가세액 : " 			+ mStrResultPriceVat );
        Log.d( "AQUAVITAELIB", "13. 비주류금액 : " 			+ mStrResultPriceBi );
        Log.d( "AQUAVITAELIB", "14. 용공회수금액 : " 			+ mStrResultPriceRecycle);
        Log.d( "AQUAVITAELIB", "15. 출금금액 : " 			+ mStrResultPriceChul );
        Log.d( "AQUAVITAELIB", "16. 수수료 : " 				+ mStrResultPriceFees );
        Log.d( "AQUAVITAELIB", "17. 입금금액 : " 			+ mStrResultPriceDeposit );
        Log.d( "AQUAVITAELIB", "18. 출금은행명 : " 			+ mStrResultChulBank );
        Log.d( "AQUAVITAELIB", "19. 출금인성명 : " 			+ mStrResultChulName );
        Log.d( "AQUAVITAELIB", "20. 출금인계좌번호 : " 		+ mStrResultChulAccountNo );
        Log.d( "AQUAVITAELIB", "21. 입금은행명 : " 			+ mStrResultDepositBank );
        Log.d( "AQUAVITAELIB", "22. 수취인성명 : " 			+ mStrResultDepositName );
        Log.d( "AQUAVITAELIB", "23. 수취인계좌번호 : " 		+ mStrResultDepositAccountNo );
        Log.d( "AQUAVITAELIB", "24. 계좌잔액 : " 			+ mStrResultAccountRest );

        Log.d( "AQUAVITAELIB", "----------------- KFTC TransResult END -------------------" );
    }

    /*************************************************************************
     *
     * Function	: LogResult
     * Desc     : 결과 값 출력 INFO
     * Param    :
     *
     *************************************************************************/
    @Override
    public void LogResult(ArrayList<String> arrLog)
    {
        // This must emit the same lines in the same order as LogResult(). arrLog must be non-null,
        // and lines are appended to it without clearing what is already there.
        arrLog.add( "----------------- KFTC TransResult Start -----------------" );

        // Base-class lines are appended here, after the header and before item 11, matching the
        // order of the Log.d overload.
        super.LogResult(arrLog);

        arrLog.add( "11. 공급가액 : " 			+ mStrResultPriceSupply );
        arrLog.add( "12. 부가세액 : " 			+ mStrResultPriceVat );
        arrLog.add( "13. 비주류금액 : " 			+ mStrResultPriceBi );
        arrLog.add( "14. 용공회수금액 : " 			+ mStrResultPriceRecycle );
        arrLog.add( "15. 출금금액 : " 			+ mStrResultPriceChul );
        arrLog.add( "16. 수수료 : " 				+ mStrResultPriceFees );
        arrLog.add( "17. 입금금액 : " 			+ mStrResultPriceDeposit );
        arrLog.add( "18. 출금은행명 : " 			+ mStrResultChulBank );
        arrLog.add( "19. 출금인성명 : " 			+ mStrResultChulName );
        arrLog.add( "20. 출금인계좌번호 : " 		+ mStrResultChulAccountNo );
        arrLog.add( "21. 입금은행명 : " 			+ mStrResultDepositBank );
        arrLog.add( "22. 수취인성명 : " 			+ mStrResultDepositName );
        arrLog.add( "23. 수취인계좌번호 : " 		+ mStrResultDepositAccountNo );
        arrLog.add( "24. 계좌잔액 : " 			+ mStrResultAccountRest );

        arrLog.add( "----------------- KFTC TransResult END -------------------" );
    }
}
