/*
 * Carries a transfer step: nine request strings given to the constructor, six long amounts set
 * afterwards, and a session key byte array stored as the result. The amounts default to 0 until
 * SetInfoPayment or the single setters fill them in. LogResult writes to the file log through
 * CommonLog, and the list variant appends the same lines. Neither variant writes the request
 * fields or the key bytes; both report only whether a key is present. Release calls the base
 * Release and then drops the key reference.
 */
package com.ixtetec.kftc.Data;

import com.ixtetec.kftc.Common.CommonLog;

import java.util.ArrayList;

public class InfoBaseKFTCTransfer0 extends InfoBaseKFTC {
	/**
	 * Request strings have no initializer, so each one holds whatever the constructor received,
	 * including null.
	 */
	protected String mStrRequestTerminalID;
	protected String mStrRequestCardMsr;
	protected String mStrRequestCardNumber;
	protected String mStrRequestCardRandom;								// 카드 난수
	protected String mStrRequestDeviceRandom;								// 단말기 난수
	protected String mStrRequestCryptPassword;
	protected String mStrRequestKeyVersion;								// 보안카드키버전
	protected String mStrRequestFranchiseePW;								// 가맹점운영비밀번호
	
	/**
	 * Amounts are stored exactly as given, and nothing in this class checks their sign or compares
	 * them. For example, the total is not computed from the liquor and non-liquor parts.
	 */
	protected long mRequestPriceLiquorTotal;								// 총금액 주류금액(주류금액 + 비주류금액)
	protected long mRequestPriceSupply;										// 공급가액
	protected long mRequestPriceVat;										// 부가세액
	protected long mRequestPriceBi;											// 비주류금액
	protected long mRequestPriceRecycle;									// 용기회수금액
	protected long mRequestPriceTrans;										// 거스름돈
	
	/**
	 * Holds the reference the caller passed in, not a copy, so any later change to that array
	 * shows through GetArrayResultSessionKey.
	 */
	protected byte[] mArrayResultSessionKey;
	
	public InfoBaseKFTCTransfer0(String strRequestSeqNo, String strRequestTerminalID, String strRequestCardMsr, String strRequestCardNumber, String strRequestCardRandom, String strRequestDeviceRandom, String strRequestCryptPassword, String strRequestKeyVersion, String strRequestFranchiseePW) {
		super(strRequestSeqNo);
		
		// Assigns the inherited field directly after the base constructor call. The field
		// therefore holds strRequestSeqNo no matter what the base constructor did with it.
		mStrRequestSeqNo = strRequestSeqNo;
		mStrRequestTerminalID = strRequestTerminalID;
		mStrRequestCardMsr = strRequestCardMsr;
		mStrRequestCardNumber = strRequestCardNumber;
		mStrRequestCardRandom = strRequestCardRandom;
		mStrRequestDeviceRandom = strRequestDeviceRandom;
		mStrRequestCryptPassword = strRequestCryptPassword;
		mStrRequestKeyVersion = strRequestKeyVersion;
		mStrRequestFranchiseePW = strRequestFranchiseePW;
	}
	
	/**
	 * Sets all six amounts in one call, in this order: total, supply, VAT, non-liquor, container
	 * return, change. All six parameters are long, so the compiler cannot catch two arguments
	 * passed in swapped order.
	 */
	public void SetInfoPayment(long lRequestPriceLiquorTotal, long lRequestPriceSupply, long lRequestPriceVat, long lRequestPriceBi, long lRequestPriceRecycle, long lRequestPriceTrans) {
		mRequestPriceLiquorTotal = lRequestPriceLiquorTotal;
		mRequestPriceSupply = lRequestPriceSupply;
		mRequestPriceVat = lRequestPriceVat;
		mRequestPriceBi = lRequestPriceBi;
		mRequestPriceRecycle = lRequestPriceRecycle;
		mRequestPriceTrans = lRequestPriceTrans;
	}
	
	public String GetStrRequestTerminalID() {
		return mStrRequestTerminalID;
	}
	
	public String GetStrRequestCardMsr() {
		return mStrRequestCardMsr;
	}
	
	public String GetStrRequestCardNumber() {
		return mStrRequestCardNumber;
	}
	
	public String GetStrRequestCardRandom() {
		return mStrRequestCardRandom;
	}
	
	public String GetStrRequestDeviceRandom() {
		return mStrRequestDeviceRandom;
	}
	
	public String GetStrRequestCryptPassword() {
		return mStrRequestCryptPassword;
	}
	
	public String GetStrRequestKeyVersion() {
		return mStrRequestKeyVersion;
	}
	
	public String GetStrRequestFranchiseePW() {
		return mStrRequestFranchiseePW;
	}
	
	public long GetRequestPriceLiquorTotal() {
		return mRequestPriceLiquorTotal;
	}
	
	public long GetRequestPriceSupply() {
		return mRequestPriceSupply;
	}
	
	public long GetRequestPriceVat() {
		return mRequestPriceVat;
	}
	
	public long GetRequestPriceBi() {
		return mRequestPriceBi;
	}
	
	public long GetRequestPriceRecycle() {
		return mRequestPriceRecycle;
	}
	
	public long GetRequestPriceTrans() {
		return mRequestPriceTrans;
	}
	
	/**
	 * Each single-amount setter overwrites only its own value. For example, after
	 * SetInfoPayment(10000, 9091, 909, 0, 0, 0), calling SetRequestPriceTrans(500) leaves the
	 * other five amounts unchanged.
	 */
	public void SetRequestPriceLiquorTotal(long lRequestPriceLiquorTotal) {
		mRequestPriceLiquorTotal = lRequestPriceLiquorTotal;
	}
	
	public void SetRequestPriceSupply(long lRequestPriceSupply) {
		mRequestPriceSupply = lRequestPriceSupply;
	}
	
	public void SetRequestPriceVat(long lRequestPriceVat) {
		mRequestPriceVat = lRequestPriceVat;
	}
	
	public void SetRequestPriceBi(long lRequestPriceBi) {
		mRequestPriceBi = lRequestPriceBi;
	}
	
	public void SetRequestPriceRecycle(long lRequestPriceRecycle) {
		mRequestPriceRecycle = lRequestPriceRecycle;
	}
	
	public void SetRequestPriceTrans(long lRequestPriceTrans) {
		mRequestPriceTrans = lRequestPriceTrans;
	}
	
	/**
	 * Returns null before a key has been set and again after Release.
	 */
	public byte[] GetArrayResultSessionKey() {
		return mArrayResultSessionKey;
	}
	
	public void SetArrayResultSessionKey(byte[] arrayResultSessionKey) {
		mArrayResultSessionKey = arrayResultSessionKey;
	}
	
	/**
	 * The key appears in the file log only as "null" or "****", so the log shows whether a key was
	 * stored and nothing more.
	 */
	@Override
	public void LogResult() {
		CommonLog.SetFileLog("----------------- KFTC Transfer0 Start -----------------");
		super.LogResult();
		// 세션키 원문은 기록하지 않음
		CommonLog.SetFileLog("11. 복호화 된 세션정보 : " + (mArrayResultSessionKey == null ? "null" : "****"));
		CommonLog.SetFileLog("----------------- KFTC Transfer0 END -------------------");
	}
	
	/**
	 * Uses the same masking and order as the file-log variant, appended to the caller's list.
	 */
	@Override
	public void LogResult(ArrayList<String> listLogResult) {
		listLogResult.add("----------------- KFTC Transfer0 Start -----------------");
		super.LogResult(listLogResult);
		listLogResult.add("11. 복호화 된 세션정보 : " + (mArrayResultSessionKey == null ? "null" : "****"));
		listLogResult.add("----------------- KFTC Transfer0 END -------------------");
	}
	
	/**
	 * Base cleanup runs first, then the key reference is cleared, so later getter calls and logs
	 * report null.
	 */
	@Override
	public void Release() {
		super.Release();
		mArrayResultSessionKey = null;
	}
}
