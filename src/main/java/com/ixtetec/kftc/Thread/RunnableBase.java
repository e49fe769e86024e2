/*
 * Base Runnable that keeps the ThreadBase it reports to; run does nothing until a subclass
 * overrides it.
 */
package com.ixtetec.kftc.Thread;

public class RunnableBase implements Runnable {

    protected ThreadBase mThreadBase;

	public RunnableBase(ThreadBase _ThreadBase) {
        mThreadBase = _ThreadBase;
	}

    @Override
    public void run() {

    }
}
