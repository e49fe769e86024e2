package com.ixtetec.mobile.dionysos.xms.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device in the device list, and whether the current scan has found it.
 */
public class Entity_Bluetooth {

	private BluetoothDevice BT_DEVICE;				/* 장치 */
	private boolean IS_DISCOVERED;					/* 검색됨 */

	public Entity_Bluetooth()		{}

	public Entity_Bluetooth(BluetoothDevice BT_DEVICE, boolean IS_DISCOVERED) {
		this.BT_DEVICE		= BT_DEVICE;
		this.IS_DISCOVERED	= IS_DISCOVERED;
	}

	/**
	 * @return BT_DEVICE
	 */
	public BluetoothDevice getBT_DEVICE() {
		return BT_DEVICE;
	}

	/**
	 * @param bT_DEVICE セットする BT_DEVICE
	 */
	public void setBT_DEVICE(BluetoothDevice bT_DEVICE) {
		BT_DEVICE = bT_DEVICE;
	}

	/**
	 * @return IS_DISCOVERED
	 */
	public boolean isIS_DISCOVERED() {
		return IS_DISCOVERED;
	}

	/**
	 * @param iS_DISCOVERED セットする IS_DISCOVERED
	 */
	public void setIS_DISCOVERED(boolean iS_DISCOVERED) {
		IS_DISCOVERED = iS_DISCOVERED;
	}
}
