/*
 * Sends a transfer result to a KFTC server on a daemon worker thread and reports KFTC_MSG_COMPLETE
 * or KFTC_MSG_ERROR to the parent Handler. The worker opens a socket with 5-second connect and
 * read timeouts. It then runs the CommonKFTC connect, send-result and receive-result steps in
 * order on its streams, sharing the one InfoBaseKFTCTransferRest record.
 */
package com.ixtetec.kftc.Thread;

import android.content.Context;
import android.os.Handler;

import com.ixtetec.kftc.Common.CommonDefine;
import com.ixtetec.kftc.Common.CommonKFTC;
import com.ixtetec.kftc.Common.CommonLog;
import com.ixtetec.kftc.Common.CommonNetwork;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransferRest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ThreadBaseKFTCTransferRest extends ThreadBaseKFTC {

	public ThreadBaseKFTCTransferRest(InfoBaseKFTCTransferRest _infoBaseTransferRest, Handler _Handler, String ip, int port, Context con) {
		super(_infoBaseTransferRest, _Handler);

		// The worker starts inside the constructor, so the info object and handler must be ready
		// before construction.
		mRunnableBase = new RunnableBaseKFTCTransferRest(this, ip, port, con);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(MIN_PRIORITY);
		mThreadBase.setDaemon(true);
		mThreadBase.start();
	}

	class RunnableBaseKFTCTransferRest extends RunnableBase {

		Context _context;
		String _ip;
		int _port;
		Socket mSocket;

		public RunnableBaseKFTCTransferRest(ThreadBase _threadBase, String ip, int port, Context con) {
			super(_threadBase);

			_context = con;
			_ip = ip;
			_port = port;
		}

		public void run() {
			// RunnableBase.run is empty; this call has no effect.
			super.run();

			if(SetProcessKFTCTransferRest(_ip, _port, _context))
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_COMPLETE);
			else
				mThreadBase.SendMessage(CommonDefine.KFTC_MSG_ERROR);
		}

		@SuppressWarnings("deprecation")
		private boolean SetProcessKFTCTransferRest(String _ip, int _port, Context con) {
			try {
				InetSocketAddress in = new InetSocketAddress(_ip, _port);
				CommonLog.SetFileLog("NetworkType " + CommonNetwork.GetStrNetworkType(_context));
				mSocket = new Socket();
				mSocket.setSoTimeout(5000);
				mSocket.connect(in, 5000);

				InputStream is = mSocket.getInputStream();
				OutputStream os = mSocket.getOutputStream();

				// Each step runs only when the one before returned true; a false result sets no
				// error code in this method.
				if(CommonKFTC.SetProcessKFTCConnect(is, mThreadBase, mInfoBaseKFTC0))
					if(CommonKFTC.SetProcessKFTCSendResult(is, os, (InfoBaseKFTCTransferRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0))
						if(CommonKFTC.SetProcessKFTCRecvResult(is, os, (InfoBaseKFTCTransferRest) mInfoBaseKFTC0, mThreadBase, mInfoBaseKFTC0))
							return true;
			} catch(Exception e) {
				// An exception records ET1100; the finally block closes the socket and ignores
				// close errors.
				mInfoBaseKFTC0.SetStrError("ET1100", e);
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
