/*
 * Turns system Bluetooth broadcasts and two trigger-button actions into messages for a Handler.
 * The anonymous BroadcastReceiver matches each action and, for device events, packs the device
 * name, address and bond state plus any state extras into a Bundle, then posts it with its own
 * what code. Discovery, pairing-request and trigger events are posted with no data.
 * registerReceiver builds the action filter and registers with the current context; the registered
 * flag makes a second registration or setTarget drop the old one first. The context and handler
 * are shared state: setTarget swaps them but does not register again, so registerReceiver must be
 * called afterwards to resume delivery.
 */
package com.mivivik.module.phychips;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

class BluetoothEventReceiver {
    private static final String TAG = "d";
    private Context context;
    private Handler handler;
    /**
     * True only between a registerReceiver call that reached the platform and the next
     * unregisterReceiver. It lets registration replace an old one and lets unregistering return
     * early when nothing was registered.
     */
    private boolean registered;

    /**
     * Registered without a scheduler Handler, so onReceive runs on the main thread of the
     * registering process and hands each event on through the Handler queue.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Every received action is logged first, including any that match no branch below and
            // so post nothing.
            com.mivivik.module.LogUtil.log(3, false, TAG, "onReceive = " + action);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_FOUND = " + device);

                // only report devices that are not bonded yet
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothClass btClass = device.getBluetoothClass();

                    // Only classic (BR/EDR) devices whose device class and major class both equal
                    // 256 are reported. A dual-mode or LE-only device fails the type check even
                    // with a matching class, and is dropped without a message.
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC &&
                            btClass.getDeviceClass() == 256 &&
                            btClass.getMajorDeviceClass() == 256) {
                        Bundle data = new Bundle();
                        data.putString("name", device.getName());
                        data.putString("addr", device.getAddress());
                        // Because of the bond check above, this state is never BOND_BONDED.
                        data.putInt("state", device.getBondState());
                        // arg1 and arg2 are unused zeros; sendToTarget queues the message on the
                        // handler's thread rather than calling it here.
                        handler.obtainMessage(10, 0, 0, data).sendToTarget();
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_BOND_STATE_CHANGED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Integer.MIN_VALUE stands in for a missing extra, so the handler can tell an
                // absent value from a real bond state.
                int new_bonded_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                        Integer.MIN_VALUE);
                int pre_bonded_state = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                        Integer.MIN_VALUE);
                Bundle data = new Bundle();
                data.putString("name", device.getName());
                data.putString("addr", device.getAddress());
                // Here "state" is read from the device at receive time, while new_state and
                // pre_state come from the broadcast's own extras.
                data.putInt("state", device.getBondState());
                data.putInt("new_state", new_bonded_state);
                data.putInt("pre_state", pre_bonded_state);
                handler.obtainMessage(11, 0, 0, data)
                        .sendToTarget();
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_ACL_CONNECTED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Bundle data = new Bundle();
                data.putString("name", device.getName());
                data.putString("addr", device.getAddress());
                data.putInt("state", device.getBondState());
                // Connected, disconnect-requested and disconnected events share one Bundle layout
                // and differ only in the what codes 28, 29 and 30.
                handler.obtainMessage(28, 0, 0, data).sendToTarget();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_ACL_DISCONNECT_REQUESTED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Bundle data = new Bundle();
                data.putString("name", device.getName());
                data.putString("addr", device.getAddress());
                data.putInt("state", device.getBondState());
                handler.obtainMessage(29, 0, 0,
                        data).sendToTarget();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_ACL_DISCONNECTED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Bundle data = new Bundle();
                data.putString("name", device.getName());
                data.putString("addr", device.getAddress());
                data.putInt("state", device.getBondState());
                handler.obtainMessage(30, 0, 0, data).sendToTarget();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_STATE_CHANGED");
                // Adapter on/off changes carry no device, so this Bundle holds only the two state
                // values and no name, address or bond state.
                Bundle data = new Bundle();
                int new_bt_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        Integer.MIN_VALUE);
                int pre_bt_state = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                        Integer.MIN_VALUE);
                data.putInt("new_state", new_bt_state);
                data.putInt("pre_state", pre_bt_state);
                handler.obtainMessage(15, 0, 0, data).sendToTarget();
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_CONNECTION_STATE_CHANGED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int new_state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
                        Integer.MIN_VALUE);
                int pre_state = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE,
                        Integer.MIN_VALUE);
                Bundle data = new Bundle();
                data.putString("name", device.getName());
                data.putString("addr", device.getAddress());
                data.putInt("state", device.getBondState());
                // Connection states use their own keys, new_con_state and pre_con_state, so they
                // stay separate from the bond-state keys used in message 11.
                data.putInt("new_con_state", new_state);
                data.putInt("pre_con_state", pre_state);
                handler.obtainMessage(16, 0, 0, data)
                        .sendToTarget();
            } else if ("kr.co.bluebird.android.sled.action.SLED_TRIGGER_PRESSED".equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "BR_SLED_PRESSED");
                // Trigger press and release are posted as bare what codes 20 and 21, with a null
                // obj.
                handler.obtainMessage(20).sendToTarget();
            } else if ("kr.co.bluebird.android.sled.action.SLED_TRIGGER_RELEASED".equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "BR_SLED_RELEASED");
                handler.obtainMessage(21).sendToTarget();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_DISCOVERY_STARTED");
                handler.obtainMessage(13).sendToTarget();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_DISCOVERY_FINISHED");
                handler.obtainMessage(14).sendToTarget();
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                com.mivivik.module.LogUtil.log(3, false, TAG, "ACTION_PAIRING_REQUEST");
                // Only the event is posted; the device and pairing variant are not passed on, and
                // this receiver does not answer the pairing request.
                handler.obtainMessage(12).sendToTarget();
            }
        }
    };

    /**
     * Construction does not register; nothing is delivered until registerReceiver is called.
     */
    public BluetoothEventReceiver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        registered = false;
    }

    /**
     * The old registration is removed while the old context is still held, since unregistering
     * must use the context that registered. The receiver stays unregistered until registerReceiver
     * runs again.
     */
    public final void setTarget(Context context, Handler handler) {
        unregisterReceiver();
        this.context = context;
        this.handler = handler;
    }

    protected final void registerReceiver() {
        com.mivivik.module.LogUtil.log(3, false, TAG, "registerReceiver");

        // Unregistering first keeps the same receiver from being registered twice on one context.
        if (registered) {
            unregisterReceiver();
        }

        // With no context, registration is skipped and registered stays false, so later unregister
        // calls do nothing.
        if (context == null) {
            return;
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction("kr.co.bluebird.android.sled.action.SLED_TRIGGER_PRESSED");
            filter.addAction("kr.co.bluebird.android.sled.action.SLED_TRIGGER_RELEASED");
            // The filter holds exactly the twelve actions that onReceive handles.
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /**
     * Called from setTarget and registerReceiver to drop the current registration.
     */
    private void unregisterReceiver() {
        com.mivivik.module.LogUtil.log(3, false, TAG, "unregisterReceiver");

        if (!registered) {
            return;
        } else {
            if (context != null && receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    com.mivivik.module.LogUtil.log(0, true, TAG, "Receiver is not registered");
                }
            }
        }

        // Cleared on every path past the early return, including when context is null and no
        // platform call was made.
        registered = false;
    }
}
