/*
 * Collects the sixteen result values of a transfer exchange as text, tied to one sequence number
 * held by InfoBaseKFTC. The constructor sets only that number. Every result field starts as an
 * empty string and is filled in later through its setter, so results should be read only after
 * they are stored. Amounts, names, account numbers and the date are kept exactly as strings, with
 * no parsing or formatting. Both LogResult overloads emit the base class lines followed by items
 * 11 to 26, between start and end banners, either to the file log or into a caller's list.
 */
package kr.co.wa1004.aquavitaelib.Data;

import java.util.ArrayList;

import kr.co.wa1004.aquavitaelib.Common.CommonLog;

/**
 * Unlike the Register and Transfer0 classes, this one has no request fields of its own. Everything
 * it adds is result data, protected so subclasses can set it directly.
 */
public class InfoBaseKFTCTransfer1 extends InfoBaseKFTC {
	// ==============================================
	// Result 데이터
	// ==============================================
	// 공급가액
	protected String mStrResultPriceSupply = "";
	// 부가세액
	protected String mStrResultPriceVat = "";
	// 비주류금액
	protected String mStrResultPriceBi = "";
	// 용공회수금액
	protected String mStrResultPriceRecycle = "";
	// 출금금액
	protected String mStrResultPriceChul = "";
	// 수수료
	protected String mStrResultPriceFees = "";
	// 입금금액
	protected String mStrResultPriceDeposit = "";
	// 출금은행명
	protected String mStrResultChulBank = "";
	// 출금인성명
	protected String mStrResultChulName = "";
	// 출금인계좌번호
	protected String mStrResultChulAccountNo = "";
	// 입금은행명
	protected String mStrResultDepositBank = "";
	// 수취인성명
	protected String mStrResultDepositName = "";
	// 수취인계좌번호
	protected String mStrResultDepositAccountNo = "";
	// 계좌잔액
	protected String mStrResultAccountRest = "";
	// 출금인사업자번호
	protected String mStrResultChulCorpNo = "";
	// 휴폐업일자
	protected String mStrResultCloseDate = "";
	
	// ===============================================================================================
	// [FUNC] 생성자
	// ===============================================================================================
	/**
	 * 금융망 재정거래 실시간 이체 Class<br>
	 * 생성 Function - Initialize Value
	 */
	public InfoBaseKFTCTransfer1( String strRequestSeqNo ) {
		// Only the base class is initialised here; the result fields keep their declared
		// empty-string values until set.
		super( strRequestSeqNo );
	}
	
	// ===============================================================================================
	// [FUNC] Result 값 Getter, Setter
	// ===============================================================================================
	public String GetStrResultPriceSupply() { return mStrResultPriceSupply; }
	/**
	 * Getters return the stored reference, so an unset field yields an empty string, not null.
	 */
	public String GetStrResultPriceVat() { return mStrResultPriceVat; }
	public String GetStrResultPriceBi() { return mStrResultPriceBi; }
	public String GetStrResultPriceRecycle() { return mStrResultPriceRecycle; }
	public String GetStrResultPriceChul() { return mStrResultPriceChul; }
	public String GetStrResultPriceFees() { return mStrResultPriceFees; }
	public String GetStrResultPriceDeposit() { return mStrResultPriceDeposit; }
	public String GetStrResultChulBank() { return mStrResultChulBank; }
	public String GetStrResultChulName() { return mStrResultChulName; }
	public String GetStrResultChulAccountNo() { return mStrResultChulAccountNo; }
	public String GetStrResultDepositBank() { return mStrResultDepositBank; }
	public String GetStrResultDepositName() { return mStrResultDepositName; }
	public String GetStrResultDepositAccountNo() { return mStrResultDepositAccountNo; }
	public String GetStrResultAccountRest() { return mStrResultAccountRest; }
	public String GetStrResultChulCorpNo() { return mStrResultChulCorpNo; }
	public String GetStrResultCloseDate() { return mStrResultCloseDate; }
	/**
	 * Setters keep the value as received. An amount such as the supply price is not converted to a
	 * number, so a caller doing arithmetic must parse it and handle text that is empty or not
	 * numeric.
	 */
	public void SetStrResultPriceSupply( String strResultPriceSupply ) { mStrResultPriceSupply = strResultPriceSupply; }
	public void SetStrResultPriceVat( String strResultPriceVat ) { mStrResultPriceVat = strResultPriceVat; }
	public void SetStrResultPriceBi( String strResultPriceBi ) { mStrResultPriceBi = strResultPriceBi; }
	public void SetStrResultPriceRecycle( String strResultPriceRecycle ) { mStrResultPriceRecycle = strResultPriceRecycle; }
	public void SetStrResultPriceChul( String strResultPriceChul ) { mStrResultPriceChul = strResultPriceChul; }
	public void SetStrResultPriceFees( String strResultPriceFees ) { mStrResultPriceFees = strResultPriceFees; }
	public void SetStrResultPriceDeposit( String strResultPriceDeposit ) { mStrResultPriceDeposit = strResultPriceDeposit; }
	public void SetStrResultChulBank( String strResultChulBank ) { mStrResultChulBank = strResultChulBank; }
	public void SetStrResultChulName( String strResultChulName ) { mStrResultChulName = strResultChulName; }
	public void SetStrResultChulAccountNo( String strResultChulAccountNo ) { mStrResultChulAccountNo = strResultChulAccountNo; }
	public void SetStrResultDepositBank( String strResultDepositBank ) { mStrResultDepositBank = strResultDepositBank; }
	public void SetStrResultDepositName( String strResultDepositName ) { mStrResultDepositName = strResultDepositName; }
	public void SetStrResultDepositAccountNo( String strResultDepositAccountNo ) { mStrResultDepositAccountNo = strResultDepositAccountNo; }
	public void SetStrResultAccountRest( String strResultAccountRest ) { mStrResultAccountRest = strResultAccountRest; }
	public void SetStrResultChulCorpNo( String strResultChulCorpNo ) { mStrResultChulCorpNo = strResultChulCorpNo; }
	public void SetStrResultCloseDate( String strResultCloseDate ) { mStrResultCloseDate = strResultCloseDate; }
	
	// ===============================================================================================
	// [FUNC] Log Function
	// ===============================================================================================
	@Override
	public void LogResult() {
		// Uses CommonLog.SetFileLog, as Transfer0 does, instead of the android.util.Log calls used
		// by the Register class. The banner is written before the base lines so they fall inside
		// the block.
		CommonLog.SetFileLog( "----------------- KFTC Transfer1 Start -----------------" );
		super.LogResult();
		// Items 11 to 26 follow the field declaration order. Each line is a number, a label and
		// the raw value, and a field set to null prints as "null".
		CommonLog.SetFileLog( "11. 공급가액 : " + mStrResultPriceSupply );
		CommonLog.SetFileLog( "12. 부가세액 : " + mStrResultPriceVat );
		CommonLog.SetFileLog( "13. 비주류금액 : " + mStrResultPriceBi );
		CommonLog.SetFileLog( "14. 용공회수금액 : " + mStrResultPriceRecycle );
		CommonLog.SetFileLog( "15. 출금금액 : " + mStrResultPriceChul );
		CommonLog.SetFileLog( "16. 수수료 : " + mStrResultPriceFees );
		CommonLog.SetFileLog( "17. 입금금액 : " + mStrResultPriceDeposit );
		CommonLog.SetFileLog( "18. 출금은행명 : " + mStrResultChulBank );
		CommonLog.SetFileLog( "19. 출금인성명 : " + mStrResultChulName );
		CommonLog.SetFileLog( "20. 출금인계좌번호 : " + mStrResultChulAccountNo );
		CommonLog.SetFileLog( "21. 입금은행명 : " + mStrResultDepositBank );
		CommonLog.SetFileLog( "22. 수취인성명 : " + mStrResultDepositName );
		CommonLog.SetFileLog( "23. 수취인계좌번호 : " + mStrResultDepositAccountNo );
		CommonLog.SetFileLog( "24. 계좌잔액 : " + mStrResultAccountRest );
		CommonLog.SetFileLog( "25. 출금인사업자번호 : " + mStrResultChulCorpNo );
		CommonLog.SetFileLog( "26. 휴폐업일자 : " + mStrResultCloseDate );
		CommonLog.SetFileLog( "----------------- KFTC Transfer1 END -------------------" );
	}

	@Override
	public void LogResult( ArrayList<String> arrListLogMsg ) {
		// Produces the same sixteen items and banners in the same order as the file-log version,
		// appended after any entries the list already holds. A null list causes a
		// NullPointerException at this first add.
		arrListLogMsg.add( "----------------- KFTC Transfer1 Start -----------------" );
		// Passing the same list on lets the base class append its lines between the start banner
		// and item 11.
		super.LogResult( arrListLogMsg );
		// Changing an item here without the matching change in LogResult() makes the list output
		// and the file log disagree.
		arrListLogMsg.add( "11. 공급가액 : " + mStrResultPriceSupply );
		arrListLogMsg.add( "12. 부가세액 : " + mStrResultPriceVat );
		arrListLogMsg.add( "13. 비주류금액 : " + mStrResultPriceBi );
		arrListLogMsg.add( "14. 용공회수금액 : " + mStrResultPriceRecycle );
		arrListLogMsg.add( "15. 출금금액 : " + mStrResultPriceChul );
		arrListLogMsg.add( "16. 수수료 : " + mStrResultPriceFees );
		arrListLogMsg.add( "17. 입금금액 : " + mStrResultPriceDeposit );
		arrListLogMsg.add( "18. 출금은행명 : " + mStrResultChulBank );
		arrListLogMsg.add( "19. 출금인성명 : " + mStrResultChulName );
		arrListLogMsg.add( "20. 출금인계좌번호 : " + mStrResultChulAccountNo );
		arrListLogMsg.add( "21. 입금은행명 : " + mStrResultDepositBank );
		arrListLogMsg.add( "22. 수취인성명 : " + mStrResultDepositName );
		arrListLogMsg.add( "23. 수취인계좌번호 : " + mStrResultDepositAccountNo );
		arrListLogMsg.add( "24. 계좌잔액 : " + mStrResultAccountRest );
		arrListLogMsg.add( "25. 출금인사업자번호 : " + mStrResultChulCorpNo );
		arrListLogMsg.add( "26. 휴폐업일자 : " + mStrResultCloseDate );
		arrListLogMsg.add( "----------------- KFTC Transfer1 END -------------------" );
	}

}
