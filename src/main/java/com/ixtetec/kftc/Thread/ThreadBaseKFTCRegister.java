/*
 * Runs a registration exchange with a KFTC server on a daemon worker thread and posts
 * KFTC_MSG_COMPLETE or KFTC_MSG_ERROR to the parent Handler. The worker connects, then calls the
 * CommonKFTC connect, send-register and receive-register steps in order on one socket. When one of
 * the first two steps fails, it records an error code on the shared info object.
 */
package com.ixtetec.kftc.Thread;

import android.content.Context;
import android.os.Handler;

import com.ixtetec.kftc.Common.CommonDefine;
import com.ixtetec.kftc.Common.CommonKFTC;
import com.ixtetec.kftc.Common.CommonLog;
import com.ixtetec.kftc.Common.CommonNetwork;
import com.ixtetec.kftc.Data.InfoBaseKFTCRegister;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ThreadBaseKFTCRegister extends ThreadBaseKFTC {

	public ThreadBaseKFTCRegister(InfoBaseKFTCRegister _infoBaseKFTCSp01, String ip, int port, Handler _Handler, Context con) {
		super(_infoBaseKFTCSp01, _Handler);

		mRunnableBase = new RunnableBaseSp01SignApproval(this, ip, port, con);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(MIN_PRIORITY);
		mThreadBase.setDaemon(true);
		mThreadBase.start();
	}

	class RunnableBaseSp01SignApproval extends RunnableBase {

		Context _context;
		String _ip;
		int _port;
		Socket mSocket;

		public RunnableBaseSp01SignApproval(ThreadBase _threadBase, String ip, int port, Context con) {
			super(_threadBase);

			_context = con;
			_ip = ip;
			_port = port;
		}

		public void run() {
			// RunnableBase.run is empty, so this call adds nothing.
			super.run();

			if(SetProcessKFTCRegister(_ip, _port, _context))
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_COMPLETE);
			else
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_ERROR);
		}

		@SuppressWarnings("deprecation")
		private boolean SetProcessKFTCRegister(String _ip, int _port, Context con) {
			try {
				InetSocketAddress in = new InetSocketAddress(_ip, _port);
				CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(_context));
				mSocket = new Socket();
				// Connect and read timeouts are 62 seconds here, against 5 seconds in the other
				// exchanges.
				mSocket.setSoTimeout(62 * 1000);
				mSocket.connect(in, 62 * 1000);

				InputStream is = mSocket.getInputStream();
				OutputStream os = mSocket.getOutputStream();

				// A failed connect step records ET0901 and a failed send step ET0900; a failed
				// receive step returns false with no code set here.
				if(CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0)) {
					if(CommonKFTC.SetProcessKFTCSendRegister(is, os, (InfoBaseKFTCRegister) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0, _context)) {
						if(CommonKFTC.SetProcessKFTCRecvRegister(is, os, (InfoBaseKFTCRegister) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0, _context))
							return true;
					}
					else{
						mInfoBaseKFTC0.SetStrError("ET0900", "");
					}
				}
				else{
					mInfoBaseKFTC0.SetStrError("ET0901", "");
				}
			} catch(Exception e) {
				e.printStackTrace();
				// An exception records ET0902 with the exception; the finally block still closes
				// the socket.
				mInfoBaseKFTC0.SetStrError("ET0902", e);
			} finally {
				try {
					if(mSocket != null)
						mSocket.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	};
}
