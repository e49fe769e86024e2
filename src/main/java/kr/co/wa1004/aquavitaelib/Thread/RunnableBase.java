/*
 * Runnable that holds the ThreadBase it reports through; its own run does nothing.
 */
package kr.co.wa1004.aquavitaelib.Thread;

public class RunnableBase implements Runnable {
    protected ThreadBase mThreadBase;

    public RunnableBase(ThreadBase base) {
        mThreadBase = base;
    }

    @Override
    public void run() {
    }
}
