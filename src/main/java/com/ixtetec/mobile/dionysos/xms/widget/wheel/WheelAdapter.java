/*
 * Contract for a wheel's text items: item count, text by index, and maximum length.
 */
package com.ixtetec.mobile.dionysos.xms.widget.wheel;

public interface WheelAdapter {

	public int getItemsCount();

	public String getItem(int index);

	public int getMaximumLength();
}
