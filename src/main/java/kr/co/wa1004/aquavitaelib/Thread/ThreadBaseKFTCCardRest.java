/*
 * Runs a card request exchange on a low-priority daemon worker that the constructor starts, so
 * construction alone starts network traffic. The worker opens a socket with five-second connect
 * and read timeouts, then calls the CommonKFTC connect, send and receive helpers in that order on
 * the shared info object, and the first false result stops the chain. It posts what code 200 to
 * the parent Handler when all three succeed and 999999 otherwise.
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
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCCardRest;

public class ThreadBaseKFTCCardRest extends ThreadBaseKFTC {

    /**
     * The inner thread is started last, after mRunnableBase and mThreadBase are set, so Destroy
     * can join it any time after construction; daemon status keeps it from holding the process
     * open.
     */
    public ThreadBaseKFTCCardRest(InfoBaseKFTCCardRest inRest, Handler handler) {
        super(inRest, handler);

        mRunnableBase = new RunnableClientKFTCCardRest(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }

    //######################################################################################
    //# Sub Class
    //######################################################################################

    class RunnableClientKFTCCardRest extends RunnableBase {
        Socket mSocket;

        public RunnableClientKFTCCardRest(ThreadBase base) {
            super(base);
        }

        //**************************************************************************************
        //* Override Method·
        //**************************************************************************************
        @Override
        public void run() {
            // mThreadBase here is the inherited RunnableBase field, the outer object passed as
            // this, whose Handler receives the result.
            if (SetProcessClientKFTCCardRest() == true) {
                mThreadBase.SendMessage(200);
            } else {
                mThreadBase.SendMessage(999999);
            }
        }

        //**************************************************************************************
        //* Function Method·
        //**************************************************************************************
        private boolean SetProcessClientKFTCCardRest() {
            // A thrown exception, including a connect or read timeout, is recorded under ET0800
            // and falls through to return false; a helper returning false records nothing here.
            try {
                InetSocketAddress sMeineSocketAddress = new InetSocketAddress("203.0.113.1", 4000);
                CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(CommonData.GetContext()));
                mSocket = new Socket();
                mSocket.setSoTimeout(5000);
                mSocket.connect(sMeineSocketAddress, 5000);
                InputStream is = mSocket.getInputStream();
                OutputStream os = mSocket.getOutputStream();

                if (CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0) == true) {
                    if (CommonKFTC.SetProcessClientKFTCSendCardRest(is, os, (InfoBaseKFTCCardRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                        if (CommonKFTC.SetProcessClientKFTCRecvCardRest(is, os, (InfoBaseKFTCCardRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                            return (true);
                        }
                    }
                }
            } catch (Exception e) {
                mInfoBaseKFTC0.SetStrError("ET0800", e);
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
