package co.kr.belridex.mi.ser.protocol;

/**
 * Package-visible value holder. The constructor copies all five arguments in order.
 */
class UsbId {
	int mVid; //vendor id
	int mPid; //product id
	int mBcdDevice; //device rev id
	int mNumOfChannels;
	FTDICHIPTYPE mType;
	
	UsbId(int vid, int pid, int rev, int max, FTDICHIPTYPE ftType)
	{
		mVid = vid;
		mPid = pid;
		mBcdDevice=rev;
		mNumOfChannels = max;
		mType = ftType;
	}
}
