/*
 * Runs a two-stage transfer over one socket on a low-priority daemon worker that the constructor
 * starts. The first stage sends and receives with the InfoBaseKFTCTransfer0 object; once it
 * succeeds, what code 300 is posted to the parent Handler as an intermediate notice, and the
 * second stage sends and receives with both info objects on the same connection. The final message
 * is 200 only if all five helper calls return true, otherwise 999999.
 */
package kr.co.wa1004.aquavitaelib.Thread;

import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import kr.co.wa1004.aquavitaelib.Common.CommonData;
import kr.co.wa1004.aquavitaelib.Common.CommonKFTC;
import kr.co.wa1004.aquavitaelib.Common.CommonLog;
import kr.co.wa1004.aquavitaelib.Common.CommonNetwork;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer0;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer1;

public class ThreadBaseKFTCTransfer extends ThreadBaseKFTC {
    //######################################################################################
    //# Constructor
    //######################################################################################

    public ThreadBaseKFTCTransfer(InfoBaseKFTCTransfer0 in0, InfoBaseKFTCTransfer1 in1, Handler handler) {
        // in0 becomes mInfoBaseKFTC0, which also collects errors for both stages; in1 becomes
        // mInfoBaseKFTC1 and is passed only to the second-stage helpers.
        super(in0, in1, handler);

        mRunnableBase = new RunnableBaseKTFCTransfer(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    //######################################################################################
    //# Sub Class
    //######################################################################################

    class RunnableBaseKTFCTransfer extends RunnableBase {
        Socket mSocket;

        public RunnableBaseKTFCTransfer(ThreadBase base) {
            super(base);
        }

        //**************************************************************************************
        //* Override Method
        //**************************************************************************************
        @Override
        public void run() {
            // mThreadBase is the inherited RunnableBase field set to the outer object, so messages
            // go to the Handler given to the constructor.
            if (SetProcessKFTCTransfer() == true) {
                mThreadBase.SendMessage(200);
            } else {
                mThreadBase.SendMessage(999999);
            }
        }

        //**************************************************************************************
        //* Function Method
        //**************************************************************************************
        private boolean SetProcessKFTCTransfer() {
            // Both stages share this single connection and its five-second read timeout; any
            // exception, including a timeout in either stage, is stored under ET1000 and returns
            // false.
            try {
                InetSocketAddress sMeineSocketAddress = new InetSocketAddress("203.0.113.1", 4000);
                CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(CommonData.GetContext()));
                mSocket = new Socket();
                mSocket.setSoTimeout(5000);
                mSocket.connect(sMeineSocketAddress, 5000);

                InputStream is = mSocket.getInputStream();
                OutputStream os = mSocket.getOutputStream();

                if (CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0) == true) {
                    if (CommonKFTC.SetProcessKFTCSendTransfer0(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                        if (CommonKFTC.SetProcessKFTCRecvTransfer0(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0)) {

                            // 300 goes out before the second stage starts, so a listener can
                            // receive 300 and then still get 999999 if the second stage fails; the
                            // Handler should not treat 300 as final.
                            mThreadBase.SendMessage(300);
                            if (CommonKFTC.SetProcessKFTCSendTransfer1(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, (InfoBaseKFTCTransfer1) mInfoBaseKFTC1, mThreadBase, mInfoBaseKFTC0) == true) {
                                if (CommonKFTC.SetProcessKFTCRecvTransfer1(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, (InfoBaseKFTCTransfer1) mInfoBaseKFTC1, mThreadBase, mInfoBaseKFTC0) == true) {
                                    return (true);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                mInfoBaseKFTC0.SetStrError("ET1000", e);
            } finally {
                if (mSocket != null) {
                    try {
                        mSocket.close();
                    } catch (Exception e) {
                    }
                }
            }

            return (false);
        }
    }
}
