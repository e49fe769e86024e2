/*
 * Thread base that reports to a parent Handler through Android Messages and owns an optional
 * worker thread with its Runnable. Subclasses build mRunnableBase, wrap it in a second ThreadBase
 * made with the Runnable constructor, and start that worker; Destroy sets the exit flag and joins
 * it. The worker's own handler is unset, so Runnables send messages through the outer object they
 * were given.
 */
package com.ixtetec.kftc.Thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixtetec.kftc.Common.CommonLog;

public class ThreadBase extends Thread {

	protected ThreadBase mThreadBase;
	protected RunnableBase mRunnableBase;

	/**
	 * Read and written only under mExitLock, through SetExit and GetExit.
	 */
	protected Boolean mIsExit = Boolean.FALSE;
	private final Object mExitLock = new Object();

	protected Handler mHandlerParent;

	public ThreadBase(Handler _handlerParent) {
		if(_handlerParent != null)
			mHandlerParent = _handlerParent;

		mThreadBase = null;
		mRunnableBase = null;

		mIsExit = new Boolean(false);
	}

	public ThreadBase(Runnable target) {
		super(target);
	}

	/**
	 * Blocks the caller until the worker's run returns; join failures are logged as ET0100, and
	 * the references are cleared either way.
	 */
	public void Destroy() {
		SetExit(true);
		if(mThreadBase != null) {
			try {
				mThreadBase.join();
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0100", e);
			}
			mRunnableBase = null;
			mThreadBase = null;
		}
	}

	public void SetExit(boolean _mIsExit) {
		synchronized (mExitLock) {
			mIsExit = _mIsExit;
		}
	}
	
	public boolean GetExit() {
		synchronized (mExitLock) {
			return mIsExit;
		}	
	}

	public void SendMessage(int _Msg0) {
		// Messages come from the shared pool; with no parent handler the message is dropped and
		// nothing is logged.
		Message msg = Message.obtain();
		msg.what = _Msg0;
		if (mHandlerParent != null) {
			try {
				mHandlerParent.sendMessage(msg);
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0101", e);
			}
		}
	}

	public void SendMessage(int _Msg0, String str) {
		Message msg = Message.obtain();

		msg.what = _Msg0;
		msg.obj = str;

		if (mHandlerParent != null) {
			try {
				mHandlerParent.sendMessage(msg);
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0102", e);
			}
		}
	}

	public void SendMessage(int _Msg0, boolean arg1, boolean arg2) {
		Message msg = Message.obtain();

		msg.what = _Msg0;
		// The booleans travel as 1 for true and 0 for false in arg1 and arg2.
		msg.arg1 = (arg1 ? 1 : 0);
		msg.arg2 = (arg2 ? 1 : 0);

		if (mHandlerParent != null) {
			try {
				mHandlerParent.sendMessage(msg);
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0103", e);
			}
		}
	}

	public void SendMessage(int _Msg0, Bundle bundle) {
		Message msg = Message.obtain();

		msg.what = _Msg0;
		msg.obj = bundle;

		if (mHandlerParent != null) {
			try {
				mHandlerParent.sendMessage(msg);
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0104", e);
			}
		}
	}

	public void SendMessage(int _Msg0, Object obj) {
		Message msg = Message.obtain();

		msg.what = _Msg0;
		msg.obj = obj;

		if (mHandlerParent != null) {
			try {
				mHandlerParent.sendMessage(msg);
			} catch (Exception e) {
				CommonLog.SetFileLog("ET0105", e);
			}
		}
	}
}
