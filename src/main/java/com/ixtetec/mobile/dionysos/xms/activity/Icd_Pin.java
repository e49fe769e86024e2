/*
 * Callbacks that report a PIN dialog's entered value or its cancellation.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

public interface Icd_Pin{
	public void onDialogPinCancel();
	public void onDialogPinReturn(final String value);
}
