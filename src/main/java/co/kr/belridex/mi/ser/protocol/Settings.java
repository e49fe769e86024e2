/*
 * Holds the reader's protocol settings in memory as plain fields, read and written through
 * protected getters and setters. Each getter and setter logs its own name at debug level before
 * touching its field. The constructor and Default() load the same defaults from the constants
 * above. The channel-plan fields, the baud rate and the channel array get no default there, so
 * they start at Java zero and keep whatever a setter last stored. No setter checks its argument,
 * so callers must keep ranges and relations such as min Q ≤ start Q ≤ max Q.
 */
package co.kr.belridex.mi.ser.protocol;

class Settings {
	/**
	 * Passed as the tag of every log call in this class, so all its messages share one label.
	 */
	private static final String TAG = "Settings";
	/**
	 * Given as the second argument of every debug-level log call in this class; it is false here.
	 */
	private static final boolean D = false;
	
	private static final boolean IDRO_CHECK_DEFAULT = false;
	
	private static final int IDLE_TIME_DEFAULT = 100;
	
	private static final int CONTINUE_MODE_DEFAULT = 1;
	
	private static final int ACCESS_TIMEOUT_DEFAULT = 6000;
	private static final int ACCESS_PASSWORD_DEFAULT = 0;
	
	private static final int LINK_PROFILE_DEFAULT = 1;
	
	private static final int POWER_LEVEL_DEFAULT = 300; //100: 10dBms, 240: 24dBms, 260: 26dBms, 300: 30dBms
	private static final int FREQUENCY_LEVEL_DEFAULT = 0;
	
	/**
	 * The defaults satisfy MIN_Q ≤ START_Q ≤ MAX_Q (0 ≤ 4 ≤ 15), but no setter checks that
	 * relation later.
	 */
	private static final int START_Q_DEFAULT = 4;
	private static final int MIN_Q_DEFAULT = 0;
	private static final int MAX_Q_DEFAULT = 15;
	
	private static final int INVENTORY_SESSION_TARGET_DEFAULT = 0;
	
	private static final int GLOBAL_BAND_DEFAULT = 0; //0:ETSI, 1:China, 2:GLOBAL4, 3:Japan, 4:Korea, 5:ETSI4(for EU)
	/**
	 * -1 is none of the listed codes 0..2, so a stored -1 differs from every listed state.
	 */
	private static final int CHANNEL_STATE_DEFAULT = -1; //중국 ISO 지역 체크 함수용 변수:0=allday 1=nightonly 2=notallowed
	private static final boolean HOPPING_DEFAULT = true;
	private static final int CHANNEL_NUMBER_DEFAULT = 3; //국가별 주파수 배분에 따른 설정(매크로로 설정됨)
	/**
	 * Sizes mChannelArray and bounds the loop in clearChannelArray, so changing it changes both.
	 */
	protected static final int MAX_SPACE =50; //채널 배열의 최대 할당 수
	protected static final int ACTIVEANTENNA = -1; //-1 : 넓은대역대, 0/1 : 좁은대역대
	/**
	 * Returned unchanged by getMaxAntenna; no setter exists, so it cannot change at runtime.
	 */
	private static final int MAX_ANTENNA = 1;//max antenna 개수
	/**
	 * Returned unchanged by getAntennaSwitch, which has no matching setter.
	 */
	private static final int ANTENNASWITCH = 0xFF;//antenna switch 설정
	
	private static final int RSSI_DEFAULT = 0;
	
	private static final int SESSION_DEFAULT = 0;
	private static final int TOGGLE_DEFAULT = 1;
	
	/**
	 * Serves as the initial mSimpleMode in both the constructor and Default(), despite lacking a
	 * _DEFAULT suffix.
	 */
	protected static final int SIMPLE_MODE = 0; //호스트(안드로이드) 입력값 간소화
	
	private static final int DWELL_TIME_DEFAULT = 200; 
	
	/**
	 * Set to false by the constructor but not touched by Default(), so a value stored through
	 * setIDROcheck survives a reset.
	 */
	private boolean mIDROcheck;
	private int mIdleTime;
	
	private int mContinueMode;
	
	private int mAccessTimeout;
	private int mAccessPassword;	
	private int mLinkProfile;
	
	private int mPowerLevel;
	private int mReportFrequency;
	
	private int mStartQValue;	
	private int mMinQValue;
	private int mMaxQValue;
	private int mGlobalBand;
	
	private int mChannelState; //지역 체크 변수
	
	private boolean mHopping;
	private int mChannelNumber; // channel 개수
	/**
	 * This field and the three below it get no value in the constructor or Default(), so they stay
	 * 0 until their setters run and a reset does not clear them.
	 */
	private int mMaxChannel; // 0 < CH < MaxChannel keeping
	private int mStartFreq; // FREQ(Hz) in NPT mode 
	private int mChannelSpacing; // registor value FOR ex. 200KHz
	private int mPllDivideRatio;
	/**
	 * Allocated once with MAX_SPACE (50) slots; only clearChannelArray zeroes it, Default() leaves
	 * it as is.
	 */
	private int[] mChannelArray = new int[MAX_SPACE];

	private int mRssiTracking;

	private int mSession;
	private int mToggle;
	
	private int mDwelltime;
	
	/**
	 * Starts at 0 and, like the channel-plan fields, is not reset by Default().
	 */
	private int mBaudRate;
	
	//Inventory 설정
	private int mInventorySessionTarget;
	
	private int mSimpleMode;
	
	/**
	 * Protected, so only code in this package or subclasses can create one; every field with a
	 * default is assigned here.
	 */
	protected Settings() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "Settings");
	      	
		mIDROcheck = false;
		
		mIdleTime = IDLE_TIME_DEFAULT;
		
		mContinueMode = CONTINUE_MODE_DEFAULT;
		
		mAccessTimeout = ACCESS_TIMEOUT_DEFAULT;
		mAccessPassword = ACCESS_PASSWORD_DEFAULT;
		
		mLinkProfile = LINK_PROFILE_DEFAULT;

		mPowerLevel = POWER_LEVEL_DEFAULT;
		mReportFrequency = FREQUENCY_LEVEL_DEFAULT;
			
		mStartQValue = START_Q_DEFAULT;
		mMinQValue = MIN_Q_DEFAULT;
		mMaxQValue = MAX_Q_DEFAULT;

		mChannelState = CHANNEL_STATE_DEFAULT;
		mHopping = HOPPING_DEFAULT;
		mChannelNumber = CHANNEL_NUMBER_DEFAULT;
		mGlobalBand = GLOBAL_BAND_DEFAULT;			

		mRssiTracking = RSSI_DEFAULT;
		
		mSession = SESSION_DEFAULT;
		mToggle = TOGGLE_DEFAULT;

		mDwelltime = DWELL_TIME_DEFAULT;
		
		mSimpleMode = SIMPLE_MODE;
		mInventorySessionTarget =  INVENTORY_SESSION_TARGET_DEFAULT;
	}
	
	/**
	 * Reassigns the same fields as the constructor except mIDROcheck. It leaves mMaxChannel,
	 * mStartFreq, mChannelSpacing, mPllDivideRatio, mBaudRate and the channel array untouched. The
	 * assignments are independent, so their order has no effect.
	 */
	protected void Default() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "Default");
		
		mIdleTime = IDLE_TIME_DEFAULT;
		
		mContinueMode = CONTINUE_MODE_DEFAULT;
		
		mAccessTimeout = ACCESS_TIMEOUT_DEFAULT;
		mAccessPassword = ACCESS_PASSWORD_DEFAULT;
		
		mLinkProfile = LINK_PROFILE_DEFAULT;
		mPowerLevel = POWER_LEVEL_DEFAULT;
		mReportFrequency = FREQUENCY_LEVEL_DEFAULT;
			
		mStartQValue = START_Q_DEFAULT;
		mMinQValue = MIN_Q_DEFAULT;
		mMaxQValue = MAX_Q_DEFAULT;

		mChannelState = CHANNEL_STATE_DEFAULT;
		mHopping = HOPPING_DEFAULT;
		mChannelNumber = CHANNEL_NUMBER_DEFAULT;
		mGlobalBand = GLOBAL_BAND_DEFAULT;			

		mRssiTracking = RSSI_DEFAULT;
		
		mSession = SESSION_DEFAULT;
		mToggle = TOGGLE_DEFAULT;

		mDwelltime = DWELL_TIME_DEFAULT;
		
		mSimpleMode = SIMPLE_MODE;
		mInventorySessionTarget =  INVENTORY_SESSION_TARGET_DEFAULT;
	}		
	protected boolean getIDROcheck() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getIDROcheck");
		return mIDROcheck;
	}
	protected void setIDROcheck(boolean idrocheckValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setIDROcheck");
		mIDROcheck = idrocheckValue; 
	}
	
	protected int getIdleTime() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getIdleTime");
		return mIdleTime;
	}
	protected void setIdleTime(int idletimeValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setIdleTime");
		mIdleTime = idletimeValue;
	}
	
	protected int getContinueMode() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getContinueMode");
		return mContinueMode;
	}
	
	protected void setContinueMode(int continuemodeValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setContinueMode");
		mContinueMode = continuemodeValue;
	}	
	
	protected int getAccessTimeout() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getAccessTimeout");
		return mAccessTimeout;
	}
	protected void setAccessTimeout(int accesstimeoutValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setAccessTimeout");
		mAccessTimeout = accesstimeoutValue;
	}	
	
	protected int getAccessPassword() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getAccessPassword");
		return mAccessPassword;
	}
	protected void setAccessPassword(int accessPasswordValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setAccessPassword");
		mAccessPassword = accessPasswordValue;
	}		
	
	protected int getLinkProfile() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getLinkProfile");
		return mLinkProfile;
	}
	protected void setLinkProfile(int linkProfileValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setLinkProfile");
		mLinkProfile = linkProfileValue;
	}	
	protected int getPowerLevel() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getPowerLevel");
		return mPowerLevel;
	}
	
	protected void setPowerLevel(int powerLevelValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setPowerLevel");
		mPowerLevel = powerLevelValue;
	}	
	
	protected int getReportFrequency() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getReportFrequency");
		return mReportFrequency;
	}
	
	protected void setReportFrequency(int reportfrequencyValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setReportFrequency");
		mReportFrequency = reportfrequencyValue;
	}		
	
	protected int getStartQValue() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getStartQValue");
		return mStartQValue;
	}	
	/**
	 * Stores the value without comparing it to mMinQValue or mMaxQValue.
	 */
	protected void setStartQValue(int startQValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setStartQValue");
		mStartQValue = startQValue;
	}		
	
	protected int getMinQValue() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getMinQValue");
		return mMinQValue;
	}	
	protected void setMinQValue(int minQValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setMinQValue");
		mMinQValue = minQValue;
	}
	
	protected int getMaxQValue() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getMaxQValue");
		return mMaxQValue;
	}	
	protected void setMaxQValue(int maxQValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setMaxQValue");
		mMaxQValue = maxQValue;
	}
	
	protected int getGlobalBand() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getGlobalBand");
		return mGlobalBand;
	}	
	
	/**
	 * Stores any int; the band codes listed on GLOBAL_BAND_DEFAULT are not enforced.
	 * mChannelNumber and the channel array are not recomputed here, so callers must update them to
	 * match.
	 */
	protected void setGlobalBand(int globalBand) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setGlobalBand");
		mGlobalBand = globalBand;
	}
	
	protected int getChannelState() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getChannelState");
		return mChannelState;
	}	
	protected void setChannelState(int channelState) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setChannelState");
		mChannelState = channelState;
	}
	
	
	protected boolean getHopping() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getHopping");
		return mHopping;
	}

	protected void setHopping(boolean hoppingValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setHopping");
		mHopping = hoppingValue;
	}
	
	protected int getChannelNumber() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getChannelNumber");
		return mChannelNumber;
	}	
	/**
	 * The count is not compared with MAX_SPACE, so it can exceed the slots in mChannelArray.
	 */
	protected void setChannelNumber(int channelNumberValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setChannelNumber");
		mChannelNumber = channelNumberValue;
	}	
	protected int getMaxChannel() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getMaxChannel");
		return mMaxChannel;
	}	
	
	protected void setMaxChannel(int maxChannelValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setMaxChannel");
		mMaxChannel = maxChannelValue;
	}	
	
	protected int getStartFreq(){
		LogUtil.log(LogUtil.LV_D, D, TAG, "getStartFreq");
		return mStartFreq;
	}
	
	protected void setStartFreq(int freqValue){
		LogUtil.log(LogUtil.LV_D, D, TAG, "setStartFreq");
		mStartFreq = freqValue;
	}
		
	protected int getChannelSpacing(){
		LogUtil.log(LogUtil.LV_D, D, TAG, "getChannelSpacing");
		return mChannelSpacing;
	}
	
	protected void setChannelSpacing(int spacingValue){
		LogUtil.log(LogUtil.LV_D, D, TAG, "setChannelSpacing");
		mChannelSpacing = spacingValue;
	}
	
	protected int getPllDivideRatio(){
		LogUtil.log(LogUtil.LV_D, D, TAG, "getPllDivideRatio");
		return mPllDivideRatio;
	}
	
	protected void setPllDivideRatio(int ratioValue){
		LogUtil.log(LogUtil.LV_D, D, TAG, "setPllDivideRatio");
		mPllDivideRatio = ratioValue;
	} 	
	
	/**
	 * There is no bounds check: slot outside 0..MAX_SPACE-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int getChannelArrayValue(int slot) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getChannelArrayValue");
		return mChannelArray[slot];
	}

	protected void setChannelArrayValue(int slot, int channel) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setChannelArrayValue");
		// Like the getter above, the slot must lie in 0..49 or an ArrayIndexOutOfBoundsException
		// is thrown.
		mChannelArray[slot] = channel;
	}	
	//배열 데이터 초기화를 위해.
	protected void clearChannelArray() {
	    LogUtil.log(LogUtil.LV_D, D, TAG, "clearChannelArray");
	    // Zeroes every slot up to MAX_SPACE, not just the first mChannelNumber, so stale entries
	    // past the current count are removed too.
	    for (int i = 0; i < MAX_SPACE; i++) {
	        mChannelArray[i] = 0;
	    }
	}	
	
	protected int getRssiTracking() {		
		LogUtil.log(LogUtil.LV_D, D, TAG, "getRssiTracking");
		return mRssiTracking;
	}
	
	protected void setRssiTracking(int rssivalue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setRssiTracking");
		mRssiTracking = rssivalue;
	}
	
	protected int getSession() {
		
		LogUtil.log(LogUtil.LV_D, D, TAG, "getSession");
		return mSession;
	}
	
	protected void setSession(int sessionValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setSession");
		mSession = sessionValue;
	}
	
	protected int getToggle() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getToggle");
		return mToggle;
	}
	
	protected void setToggle(int toggleValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setToggle");
		mToggle = toggleValue;
	}	
	
	//timer 수신시간(ms) 정의
	protected int getDwelltime() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getDwelltime");
		return mDwelltime;
	}
	protected void setDwelltime(int dwelltimeValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setDwelltime");
		mDwelltime = dwelltimeValue;
	}
	
	protected int getBaudRate() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBaudRate");
		return mBaudRate;
		
	}
	
	protected void setBaudRate(int baudrateValue) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBaudRate");
		mBaudRate = baudrateValue;
	}
	
	//Inventory 설정
	protected int getInventorySessionTarget() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getInventorySessionTarget");
		return mInventorySessionTarget;
	}
	
	protected void setInventorySessionTarget(int inventorySessionTarget) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setInventorySessionTarget");
		mInventorySessionTarget = inventorySessionTarget;
	}
	
	protected int getMaxAntenna(){
		LogUtil.log(LogUtil.LV_D, D, TAG, "getMaxAntenna");
		// Always returns the constant 1.
		return MAX_ANTENNA;
	}
	protected int getAntennaSwitch(){
		LogUtil.log(LogUtil.LV_D, D, TAG, "getAntennaSwitch");
		// Always returns the constant 0xFF.
		return ANTENNASWITCH;
	}
	
	protected int getSimpleMode() {
	    LogUtil.log(LogUtil.LV_D, D, TAG, "getSimpleMode");  // 로그 찍기        
	    return mSimpleMode;
	}
	protected void setSimpleMode(int value) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setSimpleMode");
		// Any int is stored as given.
		this.mSimpleMode = value;
	}
}
