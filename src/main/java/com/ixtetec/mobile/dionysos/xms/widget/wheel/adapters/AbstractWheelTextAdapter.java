/*
 * Supplies wheel rows as TextViews. Subclasses give the item count and the text for each index.
 * getItem and getEmptyItem reuse a TextView convertView or else build one styled by
 * createTextView. Observers kept in datasetObservers are called only when a subclass calls
 * notifyDataChangedEvent.
 */
package com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter whose rows are one-line centred TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;

	private ArrayList<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0 to count-1 gives null rather than a view: with 5 items, index 5 or -1
		// returns null.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A null or non-TextView convertView is replaced by a freshly styled view, and a reused
		// view keeps whatever styling it already had.
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
		view.setText("");
		return view;
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// TextView.setTextSize(float) takes scaled pixels (sp), while the padding below is raw
		// pixels.
		view.setTextSize(20);
		view.setTextColor(Color.BLACK);
		view.setSingleLine(true);
		view.setPadding(0, 12, 0, 12);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The same observer can be added twice and is then notified twice, while one unregister
		// call removes only one copy.
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}

	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : datasetObservers) {
			observer.onChanged();
		}
	}
}
