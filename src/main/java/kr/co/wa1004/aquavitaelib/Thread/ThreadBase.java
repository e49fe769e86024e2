/*
 * Thread wrapper that holds a parent Handler for posting results and an exit flag guarded by its
 * own lock. Subclasses build the outer object with the Handler constructor, then wrap a
 * RunnableBase in an inner ThreadBase and start only that inner thread. The outer object sends the
 * messages and holds the flag, Destroy joins the inner thread, and the SendMessage overloads post
 * a what code with an optional payload.
 */
package kr.co.wa1004.aquavitaelib.Thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import kr.co.wa1004.aquavitaelib.Common.CommonLog;

public class ThreadBase extends Thread {
    protected Handler mHandlerParent;
    protected ThreadBase mThreadBase;
    protected RunnableBase mRunnableBase;
    protected Boolean mIsExit;
    private final Object mExitLock = new Object();

    /**
     * Used for the inner worker thread; mHandlerParent stays null here, so SendMessage on such an
     * instance posts nothing and results go through the outer object.
     */
    public ThreadBase(Runnable target) {
        super(target);
    }

    public ThreadBase(Handler handler) {
        mHandlerParent = handler;
        mThreadBase = null;
        mRunnableBase = null;
        mIsExit = new Boolean(false);
    }

    /**
     * Blocks the caller until the inner thread's run returns, which in the subclasses can last as
     * long as their socket timeouts allow. A failed join is logged under ET0100 and the fields are
     * cleared anyway; with no inner thread only the flag is set.
     */
    public void Destroy() {
        SetExit(true);
        if (mThreadBase != null) {
            try {
                mThreadBase.join();
            } catch (Exception e) {
                CommonLog.SetFileLog("ET0100", e);
            }
            mRunnableBase = null;
            mThreadBase = null;
        }
    }

    /**
     * Read and written under mExitLock so that a value set from one thread is seen by another.
     */
    public void SetExit(boolean isExit) {
        synchronized (mExitLock) {
            mIsExit = isExit;
        }
    }

    public boolean GetExit() {
        synchronized (mExitLock) {
            return mIsExit;
        }
    }

    /**
     * Each overload logs a send failure under its own ET010x code, so the log shows which overload
     * failed; with no parent handler nothing is sent.
     */
    public void SendMessage(int whatID) {
        final Message msg = Message.obtain();
        msg.what = whatID;
        if (mHandlerParent != null) {
            try {
                mHandlerParent.sendMessage(msg);
            } catch (Exception e) {
                CommonLog.SetFileLog("ET0101", e);
            }
        }
    }

    public void SendMessage(int whatID, String strObj) {
        final Message msg = Message.obtain();
        msg.what = whatID;
        msg.obj = strObj;
        if (mHandlerParent != null) {
            try {
                mHandlerParent.sendMessage(msg);
            } catch (Exception e) {
                CommonLog.SetFileLog("ET0102", e);
            }
        }
    }

    public void SendMessage(int whatID, boolean isSuccess, boolean isBusy) {
        final Message msg = Message.obtain();
        msg.what = whatID;
        // Flags travel as 1 or 0: success true and busy false give arg1 = 1, arg2 = 0.
        msg.arg1 = (isSuccess) ? 1 : 0;
        msg.arg2 = (isBusy) ? 1 : 0;
        if (mHandlerParent != null) {
            try {
                mHandlerParent.sendMessage(msg);
            } catch (Exception e) {
                CommonLog.SetFileLog("ET0103", e);
            }
        }
    }

    public void SendMessage(int whatID, Bundle bundle) {
        final Message msg = Message.obtain();
        msg.what = whatID;
        msg.obj = bundle;
        if (mHandlerParent != null) {
            try {
                mHandlerParent.sendMessage(msg);
            } catch (Exception e) {
                CommonLog.SetFileLog("ET0104", e);
            }
        }
    }

    public void SendMessage(int whatID, Object obj) {
        final Message msg = Message.obtain();
        msg.what = whatID;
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
