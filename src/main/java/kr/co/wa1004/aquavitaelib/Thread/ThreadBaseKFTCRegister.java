/*
 * Sends the registration data held in an InfoBaseKFTCRegister over a socket on a low-priority
 * daemon worker that the constructor starts. The worker connects with five-second timeouts, then
 * runs the CommonKFTC connect, send-register and receive-register helpers in order, each only
 * after the previous one returned true. Success posts what code 200 to the parent Handler and
 * failure posts 999999, with an error code and message stored in the info object when this class
 * sets one.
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
import kr.co.wa1004.aquavitaelib.Common.CommonUtil;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCRegister;
import kr.co.wa1004.aquavitaelib.R;

public class ThreadBaseKFTCRegister extends ThreadBaseKFTC {
    //######################################################################################
    //# Sub Class
    //######################################################################################

    class RunnableBaseSp01SignApproval extends RunnableBase {
        Socket mSocket;

        public RunnableBaseSp01SignApproval(ThreadBase base) {
            super(base);
        }

        //**************************************************************************************
        //* Override Method·
        //**************************************************************************************
        @Override
        public void run() {
            // The base run is empty, so this call adds nothing before the exchange.
            super.run();

            if (SetProcessKFTCRegister() == true) {
                mThreadBase.SendMessage(200);
            } else {
                mThreadBase.SendMessage(999999);
            }
        }

        //**************************************************************************************
        //* Function Method·
        //**************************************************************************************
        private boolean SetProcessKFTCRegister() {
            // Each failed step sets its own error here: ET0901 when the connect helper fails,
            // ET0900 when the send fails and ET0902 for any exception; a false from the receive
            // helper adds no error in this method.
            try {
                InetSocketAddress sMeineSocketAddress = new InetSocketAddress("203.0.113.1", 4000);
                CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(CommonData.GetContext()));
                mSocket = new Socket();
                mSocket.setSoTimeout(5000);
                mSocket.connect(sMeineSocketAddress, 5000);

                InputStream is = mSocket.getInputStream();
                OutputStream os = mSocket.getOutputStream();

                if (CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0) == true) {
                    if (CommonKFTC.SetProcessKFTCSendRegister(is, os, (InfoBaseKFTCRegister) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                        if (CommonKFTC.SetProcessKFTCRecvRegister(is, os, (InfoBaseKFTCRegister) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0) == true) {
                            return (true);
                        }
                    } else {
                        mInfoBaseKFTC0.SetStrError("ET0900", CommonUtil.GetStrRes(R.string.msg_74)); //!<단말기 등록 정보 전송 실패
                    }

                } else {
                    mInfoBaseKFTC0.SetStrError("ET0901", CommonUtil.GetStrRes(R.string.msg_73)); //!<KFTC 접속 실패
                }

            } catch (Exception e) {
                mInfoBaseKFTC0.SetStrError("ET0902", e);
            } finally {
                // The socket is closed on every path, including after an exception; close errors
                // are ignored because the result is already decided.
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

    //######################################################################################
    //# Constructor
    //######################################################################################

    public ThreadBaseKFTCRegister(InfoBaseKFTCRegister inReg, Handler handler) {
        // The worker starts only after the runnable and inner thread are stored, so Destroy can
        // join it as soon as construction returns.
        super(inReg, handler);

        mRunnableBase = new RunnableBaseSp01SignApproval(this);
        mThreadBase = new ThreadBase(mRunnableBase);
        mThreadBase.setPriority(Thread.MIN_PRIORITY);
        mThreadBase.setDaemon(true);
        mThreadBase.start();
    }
}
