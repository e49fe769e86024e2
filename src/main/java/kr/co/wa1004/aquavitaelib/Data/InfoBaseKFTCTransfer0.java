package kr.co.wa1004.aquavitaelib.Data;

import java.util.ArrayList;

import kr.co.wa1004.aquavitaelib.Common.CommonLog;

/**
 * Carries the card, key and payment values for the first transfer step, and the session key
 * returned by it. The amounts are not constructor arguments. They stay 0 until SetInfoPayment or
 * the single setters fill them, so a request built without that call carries zero amounts.
 */
public class InfoBaseKFTCTransfer0 extends InfoBaseKFTC {
	// ==============================================
	// Request 데이터
	// ==============================================
	// 단말기번호
	protected String mStrRequestTerminalID = "";
	// Card MSR 값
	protected String mStrRequestCardMsr = "";
	// 카드번호
	protected String mStrRequestCardNumber = "";
	// 카드 Random값
	protected String mStrRequestCardRandom = "";
	// 단말기 Random값
	protected String mStrRequestDeviceRandom = "";
	// 암호문
	protected String mStrRequestCryptPassword = "";
	// Key 버전
	protected String mStrRequestKeyVersion = "";
	// 가맹점 비밀번호
	protected String mStrRequestFranchiseePW = "";
	// 결제관련 정보
	protected long mRequestPriceLiquorTotal = 0;
	protected long mRequestPriceSupply = 0;
	protected long mRequestPriceVat = 0;
	protected long mRequestPriceBi = 0;
	protected long mRequestPriceRecycle = 0;
	protected long mRequestPriceTrans = 0;
	
	// ==============================================
	// Result 데이터
	// ==============================================
	// 복호화된 세션정보
	protected byte[] mArrayResultSessionKey = null;
	
	// ===============================================================================================
	// [FUNC] 생성자
	// ===============================================================================================
	/**
	 * 금융망 이체(Transfer0) Class<br>
	 * 생성 Function - Initialize Value
	 */
	public InfoBaseKFTCTransfer0( String strRequestSeqNo, 
								  String strRequestTerminalID, String strRequestCardMsr, String strRequestCardNumber, String strRequestCardRandom,
								  String strRequestDeviceRandom, String strRequestCryptPassword, String strRequestKeyVersion,
								  String strRequestFranchiseePW
								  ) {
		super( strRequestSeqNo );
		
		//=======================================
		// Request 데이터
		//=======================================
		// 순번
		mStrRequestSeqNo = strRequestSeqNo;
		// 단말기번호
		mStrRequestTerminalID = strRequestTerminalID;
		// Card MSR 값
		mStrRequestCardMsr = strRequestCardMsr;
		// 카드번호
		mStrRequestCardNumber = strRequestCardNumber;
		// 카드 Random값
		mStrRequestCardRandom = strRequestCardRandom;
		// 단말기 Random값
		mStrRequestDeviceRandom = strRequestDeviceRandom;
		// 암호문
		mStrRequestCryptPassword = strRequestCryptPassword;
		// Key 버전
		mStrRequestKeyVersion = strRequestKeyVersion;
		// 가맹점 비밀번호
		mStrRequestFranchiseePW = strRequestFranchiseePW;
	}
	
	// ===============================================================================================
	// [FUNC] 결제시 관련 Method
	// ===============================================================================================
	public void SetInfoPayment( long requestPriceLiquorTotal,	long requestPriceSupply,
			   					long requestPriceVat, 			long requestPriceBi,
			   					long requestPriceRecycle, 		long requestPriceTrans ) {
		// All six amounts are replaced together, with no check on sign or on how they add up.
		// Every parameter is a long, so passing two arguments in the wrong order compiles and runs
		// without error.
		mRequestPriceLiquorTotal = requestPriceLiquorTotal;
		mRequestPriceSupply = requestPriceSupply;
		mRequestPriceVat = requestPriceVat;
		mRequestPriceBi = requestPriceBi;
		mRequestPriceRecycle = requestPriceRecycle;
		mRequestPriceTrans = requestPriceTrans;
	}
	
	// ===============================================================================================
	// [FUNC] Request 값 Getter, Setter
	// ===============================================================================================
	public String GetStrRequestTerminalID() { return mStrRequestTerminalID; }
	public String GetStrRequestCardMsr() { return mStrRequestCardMsr; }
	public String GetStrRequestCardNumber() { return mStrRequestCardNumber; }
	public String GetStrRequestCardRandom() { return mStrRequestCardRandom; }
	public String GetStrRequestDeviceRandom() { return mStrRequestDeviceRandom; }
	public String GetStrRequestCryptPassword() { return mStrRequestCryptPassword; }
	public String GetStrRequestKeyVersion() { return mStrRequestKeyVersion; }
	public String GetStrRequestFranchiseePW() { return mStrRequestFranchiseePW; }
	public long GetRequestPriceLiquorTotal() { return mRequestPriceLiquorTotal; }
	public long GetRequestPriceSupply() { return mRequestPriceSupply; }
	public long GetRequestPriceVat() { return mRequestPriceVat; }
	public long GetRequestPriceBi() { return mRequestPriceBi; }
	public long GetRequestPriceRecycle() { return mRequestPriceRecycle; }
	public long GetRequestPriceTrans() { return mRequestPriceTrans; }
	public void SetRequestPriceLiquorTotal( long requestPriceLiquorTotal ) { mRequestPriceLiquorTotal = requestPriceLiquorTotal; }
	public void SetRequestPriceSupply( long requestPriceSupply ) { mRequestPriceSupply = requestPriceSupply; }
	public void SetRequestPriceVat( long requestPriceVat ) { mRequestPriceVat = requestPriceVat; }
	public void SetRequestPriceBi( long requestPriceBi ) { mRequestPriceBi = requestPriceBi; }
	public void SetRequestPriceRecycle( long requestPriceRecycle ) { mRequestPriceRecycle = requestPriceRecycle; }
	public void SetRequestPriceTrans( long requestPriceTrans ) { mRequestPriceTrans = requestPriceTrans; }
	
	// ===============================================================================================
	// [FUNC] Result 값 Getter, Setter
	// ===============================================================================================
	public byte[] GetArrayResultSessionKey() { return mArrayResultSessionKey; }
	/**
	 * Stores the array reference as given, without copying it. Later changes the caller makes to
	 * the array show up here, and the getter returns that same array.
	 */
	public void SetArrayResultSessionKey( byte[] arrayResultSessionKey ) { mArrayResultSessionKey=arrayResultSessionKey; }
	
	// ===============================================================================================
	// [FUNC] Log Function
	// ===============================================================================================
	// 세션키 값 자체는 로그에 남기지 않고 길이만 기록
	@Override
	public void LogResult() {
		CommonLog.SetFileLog( "----------------- KFTC Transfer0 Start -----------------" );
		super.LogResult();
		// Only the key length is written, masked as ****(n). A null key, also the case after
		// Release(), is written as ****(null).
		CommonLog.SetFileLog( "11. 복호화 된 세션정보 : ****(" + ( mArrayResultSessionKey == null ? "null" : String.valueOf( mArrayResultSessionKey.length ) ) + ")" );
		CommonLog.SetFileLog( "----------------- KFTC Transfer0 END -------------------" );
	}

	@Override
	public void LogResult( ArrayList<String> arrListLogMsg ) {
		arrListLogMsg.add( "----------------- KFTC Transfer0 Start -----------------" );
		super.LogResult( arrListLogMsg );
		// Same masked line as LogResult(), including the null case. The list must not
		// be null; lines are appended after any existing entries.
		arrListLogMsg.add( "11. 복호화 된 세션정보 : ****(" + ( mArrayResultSessionKey == null ? "null" : String.valueOf( mArrayResultSessionKey.length ) ) + ")" );
		arrListLogMsg.add( "----------------- KFTC Transfer0 END -------------------" );
	}
	
	@Override
	public void Release() {
		super.Release();
		
		// Nulls only this object's reference, after the base release has run. An array already
		// handed out by GetArrayResultSessionKey keeps its contents. After this call the LogResult
		// methods write the key as null until a new key is set.
		mArrayResultSessionKey = null;
	}

}
