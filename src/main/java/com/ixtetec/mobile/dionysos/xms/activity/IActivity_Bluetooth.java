/*
 * Callbacks that return a chosen Bluetooth device or report that the picker was dismissed.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.bluetooth.BluetoothDevice;

public interface IActivity_Bluetooth{
	public void onBluetoothDismiss(final String option);

	public void onBluetoothDeviceReturn(final BluetoothDevice bd, final String key);
}
