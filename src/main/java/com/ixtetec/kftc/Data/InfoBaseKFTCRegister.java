/*
 * Holds one merchant registration exchange: five request values fixed at construction and eleven
 * result strings filled in afterwards through setters. The constructor passes the sequence number
 * to InfoBaseKFTC and keeps the other five arguments. Getters and setters read or replace one
 * field each, without checks. Both LogResult variants write the same lines in the same order: a
 * start marker, the base entries, result items numbered 11 to 21, then an end marker. One variant
 * writes to the Android debug log and the other into a list the caller supplies, and neither
 * writes the five request fields held here.
 */
package com.ixtetec.kftc.Data;

import android.util.Log;

import java.util.ArrayList;

/**
 * Request fields are private, so subclasses reach them only through the getters and setters.
 * Result fields are protected, so subclasses can fill them directly as well as through the
 * setters.
 */
public class InfoBaseKFTCRegister extends InfoBaseKFTC {
	/**
	 * The empty-string initial values never survive construction, because the constructor
	 * overwrites all five request fields, so a null argument is stored as null.
	 */
	private String mStrRequestBankCode = "";								// 거래구분코드
	private String mStrRequestBankNo = "";									// 가맹점은행번호
	private String mStrRequestCorpNo = "";									// 사업자등록번호
	private String mStrRequestMobileProductNo = "";							// 단말기모바일상품번호
	private String mStrRequestPassword = "";								// 비밀번호암호문
	
	/**
	 * Every result field starts as an empty string, so LogResult prints an empty value rather than
	 * null for any item whose setter was never called.
	 */
	protected String mStrResultEncryptSession = "";							// 암호화된세션정보

	protected String mStrResultBankTransName = "";							// 가맹점거래은행명
	protected String mStrResultBankName = "";								// 가맹점명
	protected String mStrResultBankCorpNo = "";								// 가맹점사업자등록번호
	protected String mStrResultBankBossName = "";							// 가맹점대표자명
	protected String mStrResultBankAddress = "";							// 가맹점주소
	protected String mStrResultBankPhone = "";								// 가맹점전화번호
	protected String mStrResultAsPhone = "";								// 고객문의전화번호
	protected String mStrResultMyBankAccountNo = "";						// 가맹점계좌번호
	protected String mStrResultConPhone0 = "";								// 유선접속전화번호1
	protected String mStrResultConPhone1 = "";								// 유선접속전화번호2
	
	/**
	 * The sequence number goes to the base constructor. The other five arguments are stored
	 * exactly as given, with no trimming and no length or format checks.
	 */
	public InfoBaseKFTCRegister(String strRequestSeqNo, String strRequestBankCode, String strRequestBankNo, String strRequestCorpNo, String strRequestMobileProductNo, String strRequestPassword) {
		super(strRequestSeqNo);
		
		mStrRequestBankCode = strRequestBankCode;
		mStrRequestBankNo = strRequestBankNo;
		mStrRequestCorpNo = strRequestCorpNo;
		mStrRequestMobileProductNo = strRequestMobileProductNo;
		mStrRequestPassword = strRequestPassword;
	}
	
	/**
	 * These five getters return whatever the constructor or the matching request setter last
	 * stored, as the same reference.
	 */
	public String GetStrRequestBankCode() {
		return mStrRequestBankCode;
	}
	
	public String GetStrRequestBankNo() {
		return mStrRequestBankNo;
	}
	
	public String GetStrRequestCorpNo() {
		return mStrRequestCorpNo;
	}
	
	public String GetStrRequestMobileProductNo() {
		return mStrRequestMobileProductNo;
	}
	
	public String GetStrRequestPassword() {
		return mStrRequestPassword;
	}
	
	/**
	 * Request setters replace one field each and may run after construction, so a later getter
	 * call sees the new value.
	 */
	public void SetStrRequestBankCode(String strRequestBankCode) {
		mStrRequestBankCode = strRequestBankCode;
	}
	
	public void SetStrRequestBankNo(String strRequestBankNo) {
		mStrRequestBankNo = strRequestBankNo;
	}
	
	public void SetStrRequestCorpNo(String strRequestCorpNo) {
		mStrRequestCorpNo = strRequestCorpNo;
	}
	
	public void SetStrRequestMobileProductNo(String strRequestMobileProductNo) {
		mStrRequestMobileProductNo = strRequestMobileProductNo;
	}
	
	public void SetStrRequestPassword(String strRequestPassword) {
		mStrRequestPassword = strRequestPassword;
	}
	
	/**
	 * Each result getter returns "" until its matching setter has run.
	 */
	public String GetStrResultEncryptSession() {
		return mStrResultEncryptSession;
	}
	
	public String GetStrResultBankTransName() {
		return mStrResultBankTransName;
	}
	
	public String GetStrResultBankName() {
		return mStrResultBankName;
	}
	
	public String GetStrResultBankCorpNo() {
		return mStrResultBankCorpNo;
	}
	
	public String GetStrResultBankBossName() {
		return mStrResultBankBossName;
	}
	
	public String GetStrResultBankAddress() {
		return mStrResultBankAddress;
	}
	
	public String GetStrResultBankPhone() {
		return mStrResultBankPhone;
	}
	
	public String GetStrResultAsPhone() {
		return mStrResultAsPhone;
	}
	
	public String GetStrResultMyBankAccountNo() {
		return mStrResultMyBankAccountNo;
	}
	
	public String GetStrResultConPhone0() {
		return mStrResultConPhone0;
	}
	
	public String GetStrResultConPhone1() {
		return mStrResultConPhone1;
	}
	
	/**
	 * Each result setter replaces one field. Passing null makes the getter return null, and
	 * LogResult then prints the text null, because string concatenation turns a null reference
	 * into "null".
	 */
	public void SetStrResultEncryptSession(String strResultEncryptSession) {
		mStrResultEncryptSession = strResultEncryptSession;
	}
	
	public void SetStrResultBankTransName(String strResultBankTransName) {
		mStrResultBankTransName = strResultBankTransName;
	}
	
	public void SetStrResultBankName(String strResultBankName) {
		mStrResultBankName = strResultBankName;
	}
	
	public void SetStrResultBankCorpNo(String strResultBankCorpNo) {
		mStrResultBankCorpNo = strResultBankCorpNo;
	}
	
	public void SetStrResultBankBossName(String strResultBankBossName) {
		mStrResultBankBossName = strResultBankBossName;
	}
	
	public void SetStrResultBankAddress(String strResultBankAddress) {
		mStrResultBankAddress = strResultBankAddress;
	}
	
	public void SetStrResultBankPhone(String strResultBankPhone) {
		mStrResultBankPhone = strResultBankPhone;
	}
	
	public void SetStrResultAsPhone(String strResultAsPhone) {
		mStrResultAsPhone = strResultAsPhone;
	}
	
	public void SetStrResultMyBankAccountNo(String strResultMyBankAccountNo) {
		mStrResultMyBankAccountNo = strResultMyBankAccountNo;
	}
	
	public void SetStrResultConPhone0(String strResultConPhone0) {
		mStrResultConPhone0 = strResultConPhone0;
	}
	
	public void SetStrResultConPhone1(String strResultConPhone1) {
		mStrResultConPhone1 = strResultConPhone1;
	}
	
	/**
	 * Writes through android.util.Log.d under one fixed tag. The base entries come between the
	 * start marker and item 11, so each call produces one ordered block that runs from the start
	 * marker to the end marker.
	 */
	@Override
	public void LogResult() {
		Log.d("AQUAVITAELIB", "----------------- KFTC Register Start -----------------");
		// Calling super after the start marker and before item 11 keeps the base entries inside
		// this class's block. Moving the call would split the block.
		super.LogResult();
		Log.d("AQUAVITAELIB", "11. 암호화된세션정보 : " + mStrResultEncryptSession);
		Log.d("AQUAVITAELIB", "12. 가맹점거래은행명 : " + mStrResultBankTransName);
		Log.d("AQUAVITAELIB", "13. 가맹점명 : " + mStrResultBankName);
		Log.d("AQUAVITAELIB", "14. 가맹점사업자등록번호 : " + mStrResultBankCorpNo);
		Log.d("AQUAVITAELIB", "15. 가맹점대표자명 : " + mStrResultBankBossName);
		Log.d("AQUAVITAELIB", "16. 가맹점주소 : " + mStrResultBankAddress);
		Log.d("AQUAVITAELIB", "17. 가맹점전화번호 : " + mStrResultBankPhone);
		Log.d("AQUAVITAELIB", "18. 고객문의전화번호 : " + mStrResultAsPhone);
		Log.d("AQUAVITAELIB", "19. 가맹점계좌번호 : " + mStrResultMyBankAccountNo);
		Log.d("AQUAVITAELIB", "20. 유선접속전화번호1 : " + mStrResultConPhone0);
		Log.d("AQUAVITAELIB", "21. 유선접속전화번호2 : " + mStrResultConPhone1);
		Log.d("AQUAVITAELIB", "----------------- KFTC Register END -------------------");
	}
	
	/**
	 * Appends the same lines in the same order as the Log.d variant. The list must not be null,
	 * and entries already in it stay in front, because add only appends.
	 */
	@Override
	public void LogResult(ArrayList<String> listLogResult) {
		listLogResult.add("----------------- KFTC Register Start -----------------");
		// Placing the base entries here keeps the list order identical to the Log.d output, so the
		// two can be compared line by line.
		super.LogResult(listLogResult);
		listLogResult.add("11. 암호화된세션정보 : " + mStrResultEncryptSession);
		listLogResult.add("12. 가맹점거래은행명 : " + mStrResultBankTransName);
		listLogResult.add("13. 가맹점명 : " + mStrResultBankName);
		listLogResult.add("14. 가맹점사업자등록번호 : " + mStrResultBankCorpNo);
		listLogResult.add("15. 가맹점대표자명 : " + mStrResultBankBossName);
		listLogResult.add("16. 가맹점주소 : " + mStrResultBankAddress);
		listLogResult.add("17. 가맹점전화번호 : " + mStrResultBankPhone);
		listLogResult.add("18. 고객문의전화번호 : " + mStrResultAsPhone);
		listLogResult.add("19. 가맹점계좌번호 : " + mStrResultMyBankAccountNo);
		listLogResult.add("20. 유선접속전화번호1 : " + mStrResultConPhone0);
		listLogResult.add("21. 유선접속전화번호2 : " + mStrResultConPhone1);
		listLogResult.add("----------------- KFTC Register END -------------------");
	}
}
