package com.dravafen.listener;

/**
 * Reply of a BN_Bank request, called on the main thread. callBackResponse gets a reply frame
 * whose result [4,8) is "0000"; callBackFail gets a reply frame with another result, or the
 * KSC5601 text of a transport error.
 */
public interface OnResponseListener {
	void callBackResponse(byte[] data);
	void callBackFail(byte[] data);
}
