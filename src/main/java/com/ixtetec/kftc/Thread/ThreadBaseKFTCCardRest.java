/*
 * Runs a card exchange with a KFTC server on a daemon worker thread and reports the outcome to the
 * parent Handler. The constructor starts the worker at once. The worker connects a socket, runs
 * the CommonKFTC connect, send and receive steps in that order over the same streams with the
 * shared info object, and closes the socket in finally.
 */
package com.ixtetec.kftc.Thread;

import android.content.Context;
import android.os.Handler;

import com.ixtetec.kftc.Common.CommonDefine;
import com.ixtetec.kftc.Common.CommonKFTC;
import com.ixtetec.kftc.Common.CommonLog;
import com.ixtetec.kftc.Common.CommonNetwork;
import com.ixtetec.kftc.Data.InfoBaseKFTCCardRest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ThreadBaseKFTCCardRest extends ThreadBaseKFTC {

	public ThreadBaseKFTCCardRest(InfoBaseKFTCCardRest _infoBaseCardRest, Handler _Handler, String ip, int port, Context con) {
		super(_infoBaseCardRest, _Handler);

		// The Runnable gets this object, so its SendMessage calls use this object's handler, not
		// the worker's.
		mRunnableBase = new RunnableClientKFTCCardRest(this, ip, port, con);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(MIN_PRIORITY);
		mThreadBase.setDaemon(true);
		mThreadBase.start();
	}

	class RunnableClientKFTCCardRest extends RunnableBase {

		Context _context;
		String _ip;
		int _port;
		Socket mSocket;

		public RunnableClientKFTCCardRest(ThreadBase _threadBase, String ip, int port, Context con) {
			super(_threadBase);
			_context = con;
			_ip = ip;
			_port = port;
		}

		public void run() {
			// Exactly one of KFTC_MSG_COMPLETE or KFTC_MSG_ERROR is sent per run.
			if(SetProcessClientKFTCCardRest(_ip, _port, _context))
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_COMPLETE);
			else
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_ERROR);
		}

		@SuppressWarnings("deprecation")
		private boolean SetProcessClientKFTCCardRest(String _ip, int _port, Context con) {
			try {
				InetSocketAddress in = new InetSocketAddress(_ip, _port);
				CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(_context));
				mSocket = new Socket();
				// Both the connect and each blocking read give up after 5 seconds.
				mSocket.setSoTimeout(5000);
				mSocket.connect(in, 5000);

				InputStream is = mSocket.getInputStream();
				OutputStream os = mSocket.getOutputStream();

				// Each step runs only if the one before returned true; any false falls through to
				// return false.
				if(CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0))
					if(CommonKFTC.SetProcessClientKFTCSendCardRest(is, os, (InfoBaseKFTCCardRest)mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0, _context))
						if(CommonKFTC.SetProcessClientKFTCRecvCardRest(is, os, (InfoBaseKFTCCardRest)mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0))
							return true;
			} catch(Exception e) {
				mInfoBaseKFTC0.SetStrError("ET0800", e);
			} finally {
				if(mSocket != null)
					try { mSocket.close(); } catch(Exception e) {}
			}
			return false;
		}	 
	};
}
