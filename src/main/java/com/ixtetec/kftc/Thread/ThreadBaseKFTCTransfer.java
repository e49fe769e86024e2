/*
 * Runs a two-phase transfer with a KFTC server over one socket on a daemon worker thread. After
 * the connect step, the first send and receive use the Transfer0 record, and the second send and
 * receive use both records. The parent Handler gets KFTC_COMPLETE_TRANS0 once the first phase
 * succeeds, and later exactly one of KFTC_MSG_COMPLETE or KFTC_MSG_ERROR.
 */
package com.ixtetec.kftc.Thread;

import android.content.Context;
import android.os.Handler;

import com.ixtetec.kftc.Common.CommonDefine;
import com.ixtetec.kftc.Common.CommonKFTC;
import com.ixtetec.kftc.Common.CommonLog;
import com.ixtetec.kftc.Common.CommonNetwork;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ThreadBaseKFTCTransfer extends ThreadBaseKFTC {

	public ThreadBaseKFTCTransfer(InfoBaseKFTCTransfer0 _infoBase0, InfoBaseKFTCTransfer1 _infoBase1, Handler _Handler, String ip, int port, Context con) {
		super(_infoBase0, _infoBase1, _Handler);

		// Both info objects come from the two-object ThreadBaseKFTC constructor and are cast back
		// to their Transfer types in the steps.
		mRunnableBase = new RunnableBaseKTFCTransfer(this, ip, port, con);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(MIN_PRIORITY);
		mThreadBase.setDaemon(true);
		mThreadBase.start();
	}

	class RunnableBaseKTFCTransfer extends RunnableBase {

		Context _context;
		String _ip;
		int _port;
		Socket mSocket;

		public RunnableBaseKTFCTransfer(ThreadBase _threadBase, String ip, int port, Context con) {
			super(_threadBase);

			_context = con;
			_ip = ip;
			_port = port;
		}

		public void run() {
			boolean result = SetProcessKFTCTransfer(_ip, _port, _context);
			// Prints the boolean outcome to standard output before the message is posted.
			System.out.println("처리결과 : "+result);
			if(result)
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_COMPLETE);
			else
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_ERROR);
		}

		@SuppressWarnings("deprecation")
		private boolean SetProcessKFTCTransfer(String _ip, int _port, Context con) {
			try {
				InetSocketAddress in = new InetSocketAddress(_ip, _port);
				CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(_context));
				mSocket = new Socket();
				mSocket.setSoTimeout(5000);
				mSocket.connect(in, 5000);

				InputStream is = mSocket.getInputStream();
				OutputStream os = mSocket.getOutputStream();
				System.out.println(">>1");
				// The >>1 to >>6 prints mark how far the chain got; each nested step runs only if
				// the one before returned true.
				if(CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0)) {
					System.out.println(">>2");
					if(CommonKFTC.SetProcessKFTCSendTransfer0(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0, _context)) {
						System.out.println(">>3");
						if(CommonKFTC.SetProcessKFTCRecvTransfer0(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0)) {
							System.out.println(">>4");
							// Sent before phase two, so a handler can receive KFTC_COMPLETE_TRANS0
							// followed by KFTC_MSG_ERROR if the second exchange fails.
							mThreadBase.SendMessage(CommonDefine.KFTC_COMPLETE_TRANS0);

							if(CommonKFTC.SetProcessKFTCSendTransfer1(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, (InfoBaseKFTCTransfer1) mInfoBaseKFTC1, mThreadBase, mInfoBaseKFTC0)) {
								System.out.println(">>5");
								if(CommonKFTC.SetProcessKFTCRecvTransfer1(is, os, (InfoBaseKFTCTransfer0) mInfoBaseKFTC0, (InfoBaseKFTCTransfer1) mInfoBaseKFTC1, mThreadBase, mInfoBaseKFTC0)) {
									System.out.println(">>6");
									return true;
								}
							}
						}
					}
				}
			} catch(Exception e) {
				// Any exception records ET1000; the socket is closed in finally and close errors
				// are ignored.
				mInfoBaseKFTC0.SetStrError("ET1000", e);
			} finally {
				if(mSocket != null) {
					try {
						mSocket.close();
					} catch(Exception e) {
					}
				}
			}
			return false;
		}	 
	};
}
