/*
 * Caches a CheckBox reference for one list row view.
 */
package com.ixtetec.mobile.dionysos.xms.ul.adapter;

import android.widget.CheckBox;

class ViewHolder {
	CheckBox cBox = null;
}
