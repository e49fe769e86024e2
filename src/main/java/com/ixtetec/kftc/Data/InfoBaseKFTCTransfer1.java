/*
 * Holds the sixteen result strings of a transfer step. All of them start empty and are filled
 * through setters after construction, and the constructor takes only the sequence number. Amounts
 * are kept as strings, so nothing here parses or checks them. Both LogResult variants write the
 * base entries inside a start marker and an end marker, followed by numbered items. The file-log
 * variant writes eleven of those items, and the list variant writes all sixteen.
 */
package com.ixtetec.kftc.Data;

import com.ixtetec.kftc.Common.CommonLog;

import java.util.ArrayList;

/**
 * Every field declared here is a result. The only request value is the sequence number, which is
 * passed to the base constructor.
 */
public class InfoBaseKFTCTransfer1 extends InfoBaseKFTC {
	/**
	 * Because each field starts as an empty string, the getters and both logs return "" for any
	 * item the setters never filled in.
	 */
	protected String mStrResultPriceSupply = "";							// 공급가액
	protected String mStrResultPriceVat = "";								// 부가세액
	protected String mStrResultPriceBi = "";								// 비주류금액
	protected String mStrResultPriceRecycle = "";							// 용기회수금액
	protected String mStrResultPriceChul = "";								// 출금금액
	protected String mStrResultPriceFees = "";								// 수수료
	protected String mStrResultPriceDeposit = "";							// 입금금액
	protected String mStrResultChulBank = "";								// 출금은행명
	protected String mStrResultChulName = "";								// 출금인성명
	protected String mStrResultChulAccountNo = "";							// 출금인계좌번호
	protected String mStrResultDepositBank = "";							// 입금은행명
	protected String mStrResultDepositName = "";							// 수취인성명
	protected String mStrResultDepositAccountNo = "";						// 수취인계좌번호
	protected String mStrResultAccountRest = "";							// 계좌잔액
	protected String mStrResultChulCorpNo = "";								// 출금인사업자번호
	protected String mStrResultCloseDate = "";								// 휴폐업일자
	
	/**
	 * Only the sequence number is taken here, so the getters return "" until the setters have been
	 * called.
	 */
	public InfoBaseKFTCTransfer1(String strRequestSeqNo) {
		super(strRequestSeqNo);
	}
	
	/**
	 * Getters hand back the stored strings unchanged. Amounts keep whatever text form the setter
	 * received; for example, "1,000" and "1000" are each returned exactly as given.
	 */
	public String GetStrResultPriceSupply() {
		return mStrResultPriceSupply;
	}
	
	public String GetStrResultPriceVat() {
		return mStrResultPriceVat;
	}
	
	public String GetStrResultPriceBi() {
		return mStrResultPriceBi;
	}
	
	public String GetStrResultPriceRecycle() {
		return mStrResultPriceRecycle;
	}
	
	public String GetStrResultPriceChul() {
		return mStrResultPriceChul;
	}
	
	public String GetStrResultPriceFees() {
		return mStrResultPriceFees;
	}
	
	public String GetStrResultPriceDeposit() {
		return mStrResultPriceDeposit;
	}
	
	public String GetStrResultChulBank() {
		return mStrResultChulBank;
	}
	
	public String GetStrResultChulName() {
		return mStrResultChulName;
	}
	
	public String GetStrResultChulAccountNo() {
		return mStrResultChulAccountNo;
	}
	
	public String GetStrResultDepositBank() {
		return mStrResultDepositBank;
	}
	
	public String GetStrResultDepositName() {
		return mStrResultDepositName;
	}
	
	public String GetStrResultDepositAccountNo() {
		return mStrResultDepositAccountNo;
	}
	
	public String GetStrResultAccountRest() {
		return mStrResultAccountRest;
	}
	
	public String GetStrResultChulCorpNo() {
		return mStrResultChulCorpNo;
	}
	
	public String GetStrResultCloseDate() {
		return mStrResultCloseDate;
	}
	
	/**
	 * Each setter replaces one field with no check. A null argument is stored as null and is later
	 * logged as the text null.
	 */
	public void SetStrResultPriceSupply(String strResultPriceSupply) {
		mStrResultPriceSupply = strResultPriceSupply;
	}
	
	public void SetStrResultPriceVat(String strResultPriceVat) {
		mStrResultPriceVat = strResultPriceVat;
	}
	
	public void SetStrResultPriceBi(String strResultPriceBi) {
		mStrResultPriceBi = strResultPriceBi;
	}
	
	public void SetStrResultPriceRecycle(String strResultPriceRecycle) {
		mStrResultPriceRecycle = strResultPriceRecycle;
	}
	
	public void SetStrResultPriceChul(String strResultPriceChul) {
		mStrResultPriceChul = strResultPriceChul;
	}
	
	public void SetStrResultPriceFees(String strResultPriceFees) {
		mStrResultPriceFees = strResultPriceFees;
	}
	
	public void SetStrResultPriceDeposit(String strResultPriceDeposit) {
		mStrResultPriceDeposit = strResultPriceDeposit;
	}
	
	public void SetStrResultChulBank(String strResultChulBank) {
		mStrResultChulBank = strResultChulBank;
	}
	
	public void SetStrResultChulName(String strResultChulName) {
		mStrResultChulName = strResultChulName;
	}
	
	public void SetStrResultChulAccountNo(String strResultChulAccountNo) {
		mStrResultChulAccountNo = strResultChulAccountNo;
	}
	
	public void SetStrResultDepositBank(String strResultDepositBank) {
		mStrResultDepositBank = strResultDepositBank;
	}
	
	public void SetStrResultDepositName(String strResultDepositName) {
		mStrResultDepositName = strResultDepositName;
	}
	
	public void SetStrResultDepositAccountNo(String strResultDepositAccountNo) {
		mStrResultDepositAccountNo = strResultDepositAccountNo;
	}
	
	public void SetStrResultAccountRest(String strResultAccountRest) {
		mStrResultAccountRest = strResultAccountRest;
	}
	
	public void SetStrResultChulCorpNo(String strResultChulCorpNo) {
		mStrResultChulCorpNo = strResultChulCorpNo;
	}
	
	public void SetStrResultCloseDate(String strResultCloseDate) {
		mStrResultCloseDate = strResultCloseDate;
	}
	
	/**
	 * Writes to the file log, not Log.d. The base entries are written first, inside the start
	 * marker, and numbering continues from 11 up to 26. Names, account numbers and the balance
	 * are left out of the log.
	 */
	@Override
	public void LogResult() {
		CommonLog.SetFileLog("----------------- KFTC Transfer1 Start -----------------");
		// The base entries are written right after the start marker, so they sit ahead of item 11
		// in the file log.
		super.LogResult();
		CommonLog.SetFileLog("11. 공급가액 : " + mStrResultPriceSupply);
		CommonLog.SetFileLog("12. 부가세액 : " + mStrResultPriceVat);
		CommonLog.SetFileLog("13. 비주류금액 : " + mStrResultPriceBi);
		CommonLog.SetFileLog("14. 용공회수금액 : " + mStrResultPriceRecycle);
		CommonLog.SetFileLog("15. 출금금액 : " + mStrResultPriceChul);
		CommonLog.SetFileLog("16. 수수료 : " + mStrResultPriceFees);
		CommonLog.SetFileLog("17. 입금금액 : " + mStrResultPriceDeposit);
		CommonLog.SetFileLog("18. 출금은행명 : " + mStrResultChulBank);
		// The numbering jumps from 18 to 21 and from 21 to 25 where items are withheld. This keeps
		// each number matched to the same field in the list variant, so the two outputs can be
		// compared by item number.
		CommonLog.SetFileLog("21. 입금은행명 : " + mStrResultDepositBank);
		CommonLog.SetFileLog("25. 출금인사업자번호 : " + mStrResultChulCorpNo);
		CommonLog.SetFileLog("26. 휴폐업일자 : " + mStrResultCloseDate);
		CommonLog.SetFileLog("----------------- KFTC Transfer1 END -------------------");
	}
	
	/**
	 * Unlike the file-log variant, this one appends all sixteen items, 11 through 26, including
	 * names, account numbers and the balance. Anything that stores or displays this list receives
	 * those values.
	 */
	@Override
	public void LogResult(ArrayList<String> listLogResult) {
		listLogResult.add("----------------- KFTC Transfer1 Start -----------------");
		// The base entries go in after the start marker and before item 11, matching the file-log
		// order.
		super.LogResult(listLogResult);
		listLogResult.add("11. 공급가액 : " + mStrResultPriceSupply);
		listLogResult.add("12. 부가세액 : " + mStrResultPriceVat);
		listLogResult.add("13. 비주류금액 : " + mStrResultPriceBi);
		listLogResult.add("14. 용공회수금액 : " + mStrResultPriceRecycle);
		listLogResult.add("15. 출금금액 : " + mStrResultPriceChul);
		listLogResult.add("16. 수수료 : " + mStrResultPriceFees);
		listLogResult.add("17. 입금금액 : " + mStrResultPriceDeposit);
		listLogResult.add("18. 출금은행명 : " + mStrResultChulBank);
		listLogResult.add("19. 출금인성명 : " + mStrResultChulName);
		listLogResult.add("20. 출금인계좌번호 : " + mStrResultChulAccountNo);
		listLogResult.add("21. 입금은행명 : " + mStrResultDepositBank);
		listLogResult.add("22. 수취인성명 : " + mStrResultDepositName);
		listLogResult.add("23. 수취인계좌번호 : " + mStrResultDepositAccountNo);
		listLogResult.add("24. 계좌잔액 : " + mStrResultAccountRest);
		listLogResult.add("25. 출금인사업자번호 : " + mStrResultChulCorpNo);
		listLogResult.add("26. 휴폐업일자 : " + mStrResultCloseDate);
		listLogResult.add("----------------- KFTC Transfer1 END -------------------");
	}
}
