/*
 * Carries one registration exchange: five request values fixed by the constructor or the request
 * setters, and eleven result values that start as empty strings and are filled in afterwards
 * through the result setters. The sequence number goes to InfoBaseKFTC, which holds it and its own
 * log lines. Both LogResult overloads put the base class output first, then the result fields
 * numbered 11 to 21, all between start and end banner lines. One overload writes to the Android
 * log and the other appends to a caller's list. Neither writes any request value.
 */
package kr.co.wa1004.aquavitaelib.Data;

import android.util.Log;

import java.util.ArrayList;

/**
 * Request fields are private and reachable only through the accessors below, while result fields
 * are protected so subclasses can read or fill them directly.
 */
public class InfoBaseKFTCRegister extends InfoBaseKFTC {
	// ==============================================
	// Request 데이터
	// ==============================================
	// 금융코드
	private String mStrRequestBankCode = "";
	// 전문번호
	private String mStrRequestBankNo = "";
	// 가맹점사업자등록번호
	private String mStrRequestCorpNo = "";
	// 단말기일련번호
	private String mStrRequestMobileProductNo = "";
	// 단말기 비밀번호
	private String mStrRequestPassword = "";
	
	// ==============================================
	// Result 데이터
	// ==============================================
	// 암호화된 세션정보
	protected String mStrResultEncryptSession = "";
	// 가맹점 거래은행명
	protected String mStrResultBankTransName = "";
	// 가맹점명
	protected String mStrResultBankName = "";
	// 가맹점 사업자 등록번호
	protected String mStrResultBankCorpNo = "";
	// 가맹점 대표자명
	protected String mStrResultBankBossName = "";
	// 가맹점 주소
	protected String mStrResultBankAddress = "";
	// 가맹점 전화번호
	protected String mStrResultBankPhone = "";
	// 고객문의 전화번호
	protected String mStrResultAsPhone = "";
	// 가맹점 계좌번호
	protected String mStrResultMyBankAccountNo = "";
	// 유선접속전화번호1
	protected String mStrResultConPhone0 = "";
	// 유선접속전화번호2
	protected String mStrResultConPhone1 = "";
	
	// ===============================================================================================
	// [FUNC] 생성자
	// ===============================================================================================
	/**
	 * 금융망 재정거래 등록 Class<br>
	 * 생성 Function - Initialize Value
	 */
	public InfoBaseKFTCRegister(String strRequestSeqNo,
            				 	String strRequestBankCode, String strRequestBankNo, String strRequestCorpNo,
			 					String strRequestMobileProductNo, String strRequestPassword) {
		// The sequence number is passed straight to the base constructor and not stored here. The
		// other five arguments are kept as given, without checks, so a null argument replaces the
		// empty-string default.
		super( strRequestSeqNo );
		
		//=======================================
		// Request 데이터
		//=======================================
		// 금융코드
		mStrRequestBankCode = strRequestBankCode;
		// 전문번호
		mStrRequestBankNo = strRequestBankNo;
		// 가맹점사업자등록번호
		mStrRequestCorpNo = strRequestCorpNo;
		// 단말기일련번호
		mStrRequestMobileProductNo = strRequestMobileProductNo;
		// 단말기 비밀번호
		mStrRequestPassword = strRequestPassword;
	}
	
	// ===============================================================================================
	// [FUNC] Request 값 Getter, Setter
	// ===============================================================================================
	public String GetStrRequestBankCode() { return mStrRequestBankCode; }
	public String GetStrRequestBankNo() { return mStrRequestBankNo; }
	public String GetStrRequestCorpNo() { return mStrRequestCorpNo; }
	public String GetStrRequestMobileProductNo() { return mStrRequestMobileProductNo; }
	public String GetStrRequestPassword() { return mStrRequestPassword; }
	/**
	 * Each request setter overwrites the stored reference with no validation, so later getters
	 * return exactly what was last set, null included.
	 */
	public void SetStrRequestBankCode( String strRequestBankCode ) { mStrRequestBankCode = strRequestBankCode; }
	public void SetStrRequestBankNo( String strRequestBankNo ) { mStrRequestBankNo = strRequestBankNo; }
	public void SetStrRequestCorpNo( String strRequestCorpNo ) { mStrRequestCorpNo = strRequestCorpNo; }
	public void SetStrRequestMobileProductNo( String strRequestMobileProductNo ) { mStrRequestMobileProductNo = strRequestMobileProductNo; }
	public void SetStrRequestPassword( String strRequestPassword ) { mStrRequestPassword = strRequestPassword; }
	
	// ===============================================================================================
	// [FUNC] Result 값 Getter, Setter
	// ===============================================================================================
	public String GetStrResultEncryptSession() { return mStrResultEncryptSession; }
	public String GetStrResultBankTransName() { return mStrResultBankTransName; }
	public String GetStrResultBankName() { return mStrResultBankName; }
	public String GetStrResultBankCorpNo() { return mStrResultBankCorpNo; }
	public String GetStrResultBankBossName() { return mStrResultBankBossName; }
	public String GetStrResultBankAddress() { return mStrResultBankAddress; }
	public String GetStrResultBankPhone() { return mStrResultBankPhone; }
	public String GetStrResultAsPhone() { return mStrResultAsPhone; }
	public String GetStrResultMyBankAccountNo() { return mStrResultMyBankAccountNo; }
	public String GetStrResultConPhone0() { return mStrResultConPhone0; }
	public String GetStrResultConPhone1() { return mStrResultConPhone1; }
	/**
	 * Result setters likewise store values unchanged. A field never set keeps its empty-string
	 * default, and one set to null prints as "null" in both log methods because string
	 * concatenation renders null that way.
	 */
	public void SetStrResultEncryptSession( String strResultEncryptSession ) { mStrResultEncryptSession = strResultEncryptSession; }
	public void SetStrResultBankTransName( String strResultBankTransName ) { mStrResultBankTransName = strResultBankTransName; }
	public void SetStrResultBankName( String strResultBankName ) { mStrResultBankName = strResultBankName; }
	public void SetStrResultBankCorpNo( String strResultBankCorpNo ) { mStrResultBankCorpNo = strResultBankCorpNo; }
	public void SetStrResultBankBossName( String strResultBankBossName ) { mStrResultBankBossName = strResultBankBossName; }
	public void SetStrResultBankAddress( String strResultBankAddress ) { mStrResultBankAddress = strResultBankAddress; }
	public void SetStrResultBankPhone( String strResultBankPhone ) { mStrResultBankPhone = strResultBankPhone; }
	public void SetStrResultAsPhone( String strResultAsPhone ) { mStrResultAsPhone = strResultAsPhone; }
	public void SetStrResultMyBankAccountNo( String strResultMyBankAccountNo ) { mStrResultMyBankAccountNo = strResultMyBankAccountNo; }
	public void SetStrResultConPhone0( String strResultConPhone0 ) { mStrResultConPhone0 = strResultConPhone0; }
	public void SetStrResultConPhone1( String strResultConPhone1 ) { mStrResultConPhone1 = strResultConPhone1; }
	
	// ===============================================================================================
	// [FUNC] Log Function
	// ===============================================================================================
	@Override
	public void LogResult() {
		// Writes through android.util.Log at debug level under a fixed tag, so these lines go to
		// logcat, not to a file. The start banner comes first so the base class lines fall inside
		// the block.
		Log.d( "AQUAVITAELIB", "----------------- KFTC Register Start -----------------" );
		// The items below are numbered from 11 and follow the base class lines in the output.
		super.LogResult();
		// From here on only result fields are logged, each as its number, a label and the raw
		// value. None of the request values set in the constructor appear.
		Log.d( "AQUAVITAELIB", "11. 암호화된세션정보 : " + mStrResultEncryptSession );
		Log.d( "AQUAVITAELIB", "12. 가맹점거래은행명 : " + mStrResultBankTransName );
		Log.d( "AQUAVITAELIB", "13. 가맹점명 : " + mStrResultBankName );
		Log.d( "AQUAVITAELIB", "14. 가맹점사업자등록번호 : " + mStrResultBankCorpNo );
		Log.d( "AQUAVITAELIB", "15. 가맹점대표자명 : " + mStrResultBankBossName );
		Log.d( "AQUAVITAELIB", "16. 가맹점주소 : " + mStrResultBankAddress );
		Log.d( "AQUAVITAELIB", "17. 가맹점전화번호 : " + mStrResultBankPhone );
		Log.d( "AQUAVITAELIB", "18. 고객문의전화번호 : " + mStrResultAsPhone );
		Log.d( "AQUAVITAELIB", "19. 가맹점계좌번호 : " + mStrResultMyBankAccountNo );
		Log.d( "AQUAVITAELIB", "20. 유선접속전화번호1 : " + mStrResultConPhone0 );
		Log.d( "AQUAVITAELIB", "21. 유선접속전화번호2 : " + mStrResultConPhone1 );
		Log.d( "AQUAVITAELIB", "----------------- KFTC Register END -------------------" );
	}

	@Override
	public void LogResult( ArrayList<String> arrListLogMsg ) {
		// Builds the same lines in the same order as the logcat version, without the tag, and
		// appends them to the end of the given list. The list must not be null, and entries it
		// already holds stay in place.
		arrListLogMsg.add( "----------------- KFTC Register Start -----------------" );
		// The base class receives the same list, so its lines land between the start banner and
		// item 11.
		super.LogResult( arrListLogMsg );
		arrListLogMsg.add( "11. 암호화된세션정보 : " + mStrResultEncryptSession );
		arrListLogMsg.add( "12. 가맹점거래은행명 : " + mStrResultBankTransName );
		arrListLogMsg.add( "13. 가맹점명 : " + mStrResultBankName );
		arrListLogMsg.add( "14. 가맹점사업자등록번호 : " + mStrResultBankCorpNo );
		arrListLogMsg.add( "15. 가맹점대표자명 : " + mStrResultBankBossName );
		arrListLogMsg.add( "16. 가맹점주소 : " + mStrResultBankAddress );
		arrListLogMsg.add( "17. 가맹점전화번호 : " + mStrResultBankPhone );
		arrListLogMsg.add( "18. 고객문의전화번호 : " + mStrResultAsPhone );
		arrListLogMsg.add( "19. 가맹점계좌번호 : " + mStrResultMyBankAccountNo );
		arrListLogMsg.add( "20. 유선접속전화번호1 : " + mStrResultConPhone0 );
		arrListLogMsg.add( "21. 유선접속전화번호2 : " + mStrResultConPhone1 );
		arrListLogMsg.add( "----------------- KFTC Register END -------------------" );
	}

}
