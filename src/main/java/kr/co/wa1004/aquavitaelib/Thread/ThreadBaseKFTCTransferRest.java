/*
 * Sends and receives a result exchange built from an InfoBaseKFTCTransferRest over a socket on a
 * low-priority daemon worker that the constructor starts. The worker connects with five-second
 * timeouts and calls the CommonKFTC connect, send-result and receive-result helpers in turn,
 * stopping at the first false. The run posts 200 to the parent Handler on success and 999999 on
 * failure.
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
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransferRest;

public class ThreadBaseKFTCTransferRest extends ThreadBaseKFTC {
    //######################################################################################
    //# Constructor
    //######################################################################################

    public ThreadBaseKFTCTransferRest(InfoBaseKFTCTransferRest inRegRest, Handler handler) {
        // The info object is stored as mInfoBaseKFTC0 before the worker starts, since the worker
        // casts it back to InfoBaseKFTCTransferRest.
        super(inRegRest, handler);

        mRunnableBase = new RunnableBaseKFTCTransferRest(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    //######################################################################################
    //# Sub Class
    //######################################################################################

    class RunnableBaseKFTCTransferRest extends RunnableBase {
        Socket mSocket;

        public RunnableBaseKFTCTransferRest(ThreadBase base) {
            super(base);
        }

        //**************************************************************************************
        //* Override Method·
        //**************************************************************************************
        @Override
        public void run() {
            // The base run is empty, so this call has no effect on the exchange.
            super.run();

            if (SetProcessKFTCTransferRest() == true) {
                mThreadBase.SendMessage(200);
            } else {
                mThreadBase.SendMessage(999999);
            }
        }

        //**************************************************************************************
        //* Function Method·
        //**************************************************************************************
        private boolean SetProcessKFTCTransferRest() {
            // Connect and read both time out after 5000 ms; a timeout surfaces as an exception
            // recorded under ET1100, while a helper returning false records nothing here.
            try {
                InetSocketAddress sMeineSocketAddress = new InetSocketAddress("203.0.113.1", 4000);
                CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(CommonData.GetContext()));
                mSocket = new Socket();
                mSocket.setSoTimeout(5000);
                mSocket.connect(sMeineSocketAddress, 5000);
                InputStream is = mSocket.getInputStream();
                OutputStream os = mSocket.getOutputStream();

                // The casts hold because the constructor stores an InfoBaseKFTCTransferRest in
                // this field.
                if (CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0) == true) {
                    if (CommonKFTC.SetProcessKFTCSendResult(is, os, (InfoBaseKFTCTransferRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                        if (CommonKFTC.SetProcessKFTCRecvResult(is, os, (InfoBaseKFTCTransferRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                            return (true);
                        }
                    }
                }
            } catch (Exception e) {
                mInfoBaseKFTC0.SetStrError("ET1100", e);
            } finally {
                // Closing in finally releases the socket whether the chain succeeded, stopped
                // early or threw; close errors are ignored.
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
