/*
 * Adds one or two info objects that the network subclasses read request data from and record
 * errors into; the two-object constructor serves flows with a second stage.
 */
package kr.co.wa1004.aquavitaelib.Thread;

import android.os.Handler;

import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTC;

public class ThreadBaseKFTC extends ThreadBase {
    protected InfoBaseKFTC mInfoBaseKFTC0;
    protected InfoBaseKFTC mInfoBaseKFTC1;

    public ThreadBaseKFTC(InfoBaseKFTC mInfoBaseKFTC0, Handler handler) {
        super(handler);
        this.mInfoBaseKFTC0 = mInfoBaseKFTC0;
    }

    public ThreadBaseKFTC(InfoBaseKFTC mInfoBaseKFTC0, InfoBaseKFTC mInfoBaseKFTC1, Handler handler) {
        super(handler);
        this.mInfoBaseKFTC0 = mInfoBaseKFTC0;
        this.mInfoBaseKFTC1 = mInfoBaseKFTC1;
    }
}
