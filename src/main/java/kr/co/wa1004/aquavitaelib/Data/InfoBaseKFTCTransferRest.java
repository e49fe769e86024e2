/*
 * Holds one balance-inquiry record on top of InfoBaseKFTC. The constructor passes the URL to the
 * parent and fixes three request values. Fourteen result strings start empty and are filled
 * through their setters. ManagerBaseKFTC hands an instance to its balance-inquiry worker through
 * SetRequestTranfserRest. Both LogResult overloads write the same record, with the parent's lines
 * first, between start and end banners, either to Logcat or into a caller-supplied list.
 */
package kr.co.wa1004.aquavitaelib.Data;

import android.util.Log;

import java.util.ArrayList;

public class InfoBaseKFTCTransferRest extends InfoBaseKFTC
{
    /**
     * Request values are kept as the strings given, with no format or length check here, and a
     * null passed to the constructor replaces the empty default.
     */
    protected String mStrRequestTerminalID = "";
    protected String mStrRequestTeleTime = "";
    protected String mStrRequestBankOperNo = "";

    /**
     * Result fields 11 to 24 are raw strings, amounts included, so any arithmetic must parse them
     * first. Each starts as an empty string, which the getters and logs show until its setter
     * runs.
     */
    protected String mStrResultPriceSupply = ""; // 11. 공급가액
    protected String mStrResultPriceVat = ""; // 12. 부가세액
    protected String mStrResultPriceBi = ""; // 13. 비주류금액
    protected String mStrResultPriceRecycle = ""; // 14. 용공회수금액
    protected String mStrResultPriceChul = ""; // 15. 출금금액
    protected String mStrResultPriceFees = ""; // 16. 수수료
    protected String mStrResultPriceDeposit = ""; // 17. 입금금액
    protected String mStrResultChulBank = ""; // 18. 출금은행명
    protected String mStrResultChulName = ""; // 19. 출금인성명
    protected String mStrResultChulAccountNo = ""; // 20. 출금인계좌번호
    protected String mStrResultDepositBank = ""; // 21. 입금은행명
    protected String mStrResultDepositName = ""; // 22. 수취인성명
    protected String mStrResultDepositAccountNo = ""; // 23. 수취인계좌번호
    protected String mStrResultAccountRest = ""; // 24. 계좌잔액

    /**
     * strUrl goes to the parent. The terminal ID is set only here because it has no setter, while
     * tele time and bank oper number can be replaced later.
     */
    public InfoBaseKFTCTransferRest(String strUrl, String strTerminalId, String strTeleTime, String strBankOperNo)
    {
        super(strUrl);
        mStrRequestTerminalID = strTerminalId;
        mStrRequestTeleTime = strTeleTime;
        mStrRequestBankOperNo = strBankOperNo;
    }

    public String GetStrRequestTerminalID()
    {
        return mStrRequestTerminalID;
    }

    public String GetStrRequestTeleTime()
    {
        return mStrRequestTeleTime;
    }

    public String GetStrRequestBankOperNo()
    {
        return mStrRequestBankOperNo;
    }

    /**
     * Replaces the tele time after construction. The URL and terminal ID cannot be changed this
     * way.
     */
    public void SetStrRequestTeleTime(String strTeleTime)
    {
        mStrRequestTeleTime = strTeleTime;
    }

    public void SetStrRequestBankOperNo(String strBankOperNo)
    {
        mStrRequestBankOperNo = strBankOperNo;
    }

    /**
     * Getters return the stored reference as is. An empty string is the initial value, so it
     * cannot by itself tell an unset field from one set to empty.
     */
    public String GetStrResultPriceSupply()
    {
        return mStrResultPriceSupply;
    }

    public String GetStrResultPriceVat()
    {
        return mStrResultPriceVat;
    }

    public String GetStrResultPriceBi()
    {
        return mStrResultPriceBi;
    }

    public String GetStrResultPriceRecycle()
    {
        return mStrResultPriceRecycle;
    }

    public String GetStrResultPriceChul()
    {
        return mStrResultPriceChul;
    }

    public String GetStrResultPriceFees()
    {
        return mStrResultPriceFees;
    }

    public String GetStrResultPriceDeposit()
    {
        return mStrResultPriceDeposit;
    }

    public String GetStrResultChulBank()
    {
        return mStrResultChulBank;
    }

    public String GetStrResultChulName()
    {
        return mStrResultChulName;
    }

    public String GetStrResultChulAccountNo()
    {
        return mStrResultChulAccountNo;
    }

    public String GetStrResultDepositBank()
    {
        return mStrResultDepositBank;
    }

    public String GetStrResultDepositName()
    {
        return mStrResultDepositName;
    }

    public String GetStrResultDepositAccountNo()
    {
        return mStrResultDepositAccountNo;
    }

    public String GetStrResultAccountRest()
    {
        return mStrResultAccountRest;
    }

    /**
     * Setters store the value without validation. Null is accepted and will appear as the text
     * null in both LogResult outputs, because string concatenation turns null into that word.
     */
    public void SetStrResultPriceSupply(String strValue)
    {
        mStrResultPriceSupply = strValue;
    }

    public void SetStrResultPriceVat(String strValue)
    {
        mStrResultPriceVat = strValue;
    }

    public void SetStrResultPriceBi(String strValue)
    {
        mStrResultPriceBi = strValue;
    }

    public void SetStrResultPriceRecycle(String strValue)
    {
        mStrResultPriceRecycle = strValue;
    }

    public void SetStrResultPriceChul(String strValue)
    {
        mStrResultPriceChul = strValue;
    }

    public void SetStrResultPriceFees(String strValue)
    {
        mStrResultPriceFees = strValue;
    }

    public void SetStrResultPriceDeposit(String strValue)
    {
        mStrResultPriceDeposit = strValue;
    }

    public void SetStrResultChulBank(String strValue)
    {
        mStrResultChulBank = strValue;
    }

    public void SetStrResultChulName(String strValue)
    {
        mStrResultChulName = strValue;
    }

    public void SetStrResultChulAccountNo(String strValue)
    {
        mStrResultChulAccountNo = strValue;
    }

    public void SetStrResultDepositBank(String strValue)
    {
        mStrResultDepositBank = strValue;
    }

    public void SetStrResultDepositName(String strValue)
    {
        mStrResultDepositName = strValue;
    }

    public void SetStrResultDepositAccountNo(String strValue)
    {
        mStrResultDepositAccountNo = strValue;
    }

    public void SetStrResultAccountRest(String strValue)
    {
        mStrResultAccountRest = strValue;
    }

    /**
     * Logs at debug level with tag AQUAVITAELIB. super.LogResult runs between the start banner and
     * field 11, so the parent's lines appear inside the banner, ahead of this class's numbered 11
     * to 24 lines.
     */
    @Override
    public void LogResult()
    {
        Log.d("AQUAVITAELIB", "----------------- KFTC TransResult Start -----------------");
        super.LogResult();
        Log.d("AQUAVITAELIB", "11. 공급가액 : " + mStrResultPriceSupply);
        Log.d("AQUAVITAELIB", "12. 부가세액 : " + mStrResultPriceVat);
        Log.d("AQUAVITAELIB", "13. 비주류금액 : " + mStrResultPriceBi);
        Log.d("AQUAVITAELIB", "14. 용공회수금액 : " + mStrResultPriceRecycle);
        Log.d("AQUAVITAELIB", "15. 출금금액 : " + mStrResultPriceChul);
        Log.d("AQUAVITAELIB", "16. 수수료 : " + mStrResultPriceFees);
        Log.d("AQUAVITAELIB", "17. 입금금액 : " + mStrResultPriceDeposit);
        Log.d("AQUAVITAELIB", "18. 출금은행명 : " + mStrResultChulBank);
        Log.d("AQUAVITAELIB", "19. 출금인성명 : " + mStrResultChulName);
        Log.d("AQUAVITAELIB", "20. 출금인계좌번호 : " + mStrResultChulAccountNo);
        Log.d("AQUAVITAELIB", "21. 입금은행명 : " + mStrResultDepositBank);
        Log.d("AQUAVITAELIB", "22. 수취인성명 : " + mStrResultDepositName);
        Log.d("AQUAVITAELIB", "23. 수취인계좌번호 : " + mStrResultDepositAccountNo);
        Log.d("AQUAVITAELIB", "24. 계좌잔액 : " + mStrResultAccountRest);
        Log.d("AQUAVITAELIB", "----------------- KFTC TransResult END -------------------");
    }

    /**
     * Produces the same lines in the same order as the Logcat version but appends them to alLog,
     * which must be non-null. This method only appends and never clears, so repeated calls on one
     * list accumulate entries.
     */
    @Override
    public void LogResult(ArrayList<String> alLog)
    {
        alLog.add("----------------- KFTC TransResult Start -----------------");
        super.LogResult(alLog);
        alLog.add("11. 공급가액 : " + mStrResultPriceSupply);
        alLog.add("12. 부가세액 : " + mStrResultPriceVat);
        alLog.add("13. 비주류금액 : " + mStrResultPriceBi);
        alLog.add("14. 용공회수금액 : " + mStrResultPriceRecycle);
        alLog.add("15. 출금금액 : " + mStrResultPriceChul);
        alLog.add("16. 수수료 : " + mStrResultPriceFees);
        alLog.add("17. 입금금액 : " + mStrResultPriceDeposit);
        alLog.add("18. 출금은행명 : " + mStrResultChulBank);
        alLog.add("19. 출금인성명 : " + mStrResultChulName);
        alLog.add("20. 출금인계좌번호 : " + mStrResultChulAccountNo);
        alLog.add("21. 입금은행명 : " + mStrResultDepositBank);
        alLog.add("22. 수취인성명 : " + mStrResultDepositName);
        alLog.add("23. 수취인계좌번호 : " + mStrResultDepositAccountNo);
        alLog.add("24. 계좌잔액 : " + mStrResultAccountRest);
        alLog.add("----------------- KFTC TransResult END -------------------");
    }

}
