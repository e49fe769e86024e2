/*
 * Turns sled detach and trigger broadcasts into Handler messages. One BroadcastReceiver, built in
 * the constructor, is subscribed on the stored context by registerReceiver for six action strings.
 * The registered flag keeps registerReceiver and unregisterReceiver paired.
 */
package com.mivivik.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

class SledEventReceiver {
	private static final String TAG = "p";

	private Context context;
	private Handler handler;
	private BroadcastReceiver receiver;
	private boolean registered;

	/**
	 * Unregisters on the old context before swapping and does not register on the new one, so
	 * registerReceiver must be called afterwards for broadcasts to arrive.
	 */
	public final void rebind(Context context, Handler handler) {
		unregisterReceiver();

		this.context = context;
		this.handler = handler;
	}

	public SledEventReceiver(Context context, Handler handler) {
		// The listener reads SledEventReceiver.this.handler when a broadcast arrives, so a handler
		// swapped in by rebind is used for later events. Each matched action sends one message
		// with code 9, 20 or 21, zero arguments and no object.
		this.receiver = new BroadcastReceiver()
		{
			@Override
			public final void onReceive(Context context, Intent intent)	{
				String action = intent.getAction();

				if ("kr.co.bluebird.android.sled.action.SLED_DETACHED".equals(action)) {
					SledEventReceiver.this.handler.obtainMessage(9, 0, 0, null).sendToTarget();
				} else if ("kr.co.bluebird.android.sled.action.SLED_TRIGGER_PRESSED".equals(action)) {
					SledEventReceiver.this.handler.obtainMessage(20, 0, 0, null).sendToTarget();
				} else if ("kr.co.bluebird.android.sled.action.SLED_TRIGGER_RELEASED".equals(action)) {
					SledEventReceiver.this.handler.obtainMessage(21, 0, 0, null).sendToTarget();
				}

			}
		};

		this.context = context;
		this.handler = handler;
		this.registered = false;
	}

	protected final void registerReceiver() {
		LogUtil.log(3, false, TAG, "registerReceiver");

		// Unregistering first keeps the same receiver from being registered twice. A null context
		// leaves registered false and nothing subscribed.
		if (this.registered == true)
			unregisterReceiver();

		if (this.context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("kr.co.bluebird.android.sled.action.SLED_DETACHED");
			filter.addAction("kr.co.bluebird.android.sled.action.SLED_TRIGGER_PRESSED");
			filter.addAction("kr.co.bluebird.android.sled.action.SLED_TRIGGER_RELEASED");

			filter.addAction("com.bluebird.android.sled.action.SLED_DETACHED");
			filter.addAction("com.bluebird.android.sled.action.SLED_TRIGGER_PRESSED");
			filter.addAction("com.bluebird.android.sled.action.SLED_TRIGGER_RELEASED");

			this.context.registerReceiver(this.receiver, filter);

			this.registered = true;
		}
	}

	protected final void unregisterReceiver() {
		LogUtil.log(3, false, TAG, "unregisterReceiver");

		if (this.registered == false)
			return;

		// Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not
		// hold; that case is logged and the flag is still cleared.
		if (this.context != null && this.receiver != null) {
			try {
				this.context.unregisterReceiver(this.receiver);
			} catch (IllegalArgumentException e) {
				LogUtil.log(0, true, TAG, "Receiver is not registered");
			}
		}

		this.registered = false;
	}
}
