/*
 * Rebuilds all child rows whenever the adapter, its data, the visible count or the current item
 * changes. buildViews lays out visibleItems / 2 rows on each side of currentItem, fills positions
 * past either end with the adapter's empty item, and tints the middle row. onTouchEvent turns
 * vertical finger travel into whole-row steps through setCurrentItem, which clamps the index and
 * notifies change listeners. Scroll listeners hear the start and end of a drag, and click
 * listeners hear a tap that did not drag.
 */
package com.ixtetec.mobile.dionysos.xms.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

/**
 * Vertical wheel: shows visibleItems rows of its adapter with the current item in the middle row.
 * Dragging by one row height moves one item; a tap without a drag reports the tapped item.
 */
public class WheelView extends LinearLayout {

	/**
	 * Translucent tint for the middle (current) row.
	 */
	private static final int CENTER_COLOR = 0x3300A0E0;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;

	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private ArrayList<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private float lastY;
	private boolean scrolling;

	/**
	 * Registered only on the current adapter, so any data change it reports re-renders the rows.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildViews();
		}

		@Override
		public void onInvalidated() {
			buildViews();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * The old adapter is unregistered first so its later changes no longer rebuild this wheel.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		buildViews();
	}

	/**
	 * The row count is 2 * (count / 2) + 1, so an even count such as 4 still lays out 5 rows.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		buildViews();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index out of range is clamped to the first or last item; listeners hear only real changes.
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items the call is ignored and currentItem keeps its value.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// With 12 items, 15 becomes 11 and -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Rows are rebuilt before the listeners run, so they see the new item on screen.
			buildViews();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	private void buildViews() {
		// Every row view is discarded and fetched again from the adapter, with no view passed for
		// reuse.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// Keeps the current item in range when the data shrinks (0 when empty); change listeners
		// are not told.
		if (currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = (i >= 0 && i < viewAdapter.getItemsCount())
					? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
			if (i == currentItem) {
				view.setBackgroundColor(CENTER_COLOR);
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || !isEnabled()) {
			return false;
		}
		// Row height is taken as an equal share of the view height, e.g. 250 pixels over 5 rows
		// gives 50.
		int rowHeight = getHeight() / Math.max(1, getChildCount());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (rowHeight > 0) {
				// The cast drops partial rows, and moving the finger up gives positive steps
				// toward later items. For example, lastY 300, y 190 and row height 50 give 110 /
				// 50 = 2 steps.
				int steps = (int) ((lastY - event.getY()) / rowHeight);
				if (steps != 0) {
					if (!scrolling) {
						scrolling = true;
						for (OnWheelScrollListener listener : scrollingListeners) {
							listener.onScrollingStarted(this);
						}
					}
					// Only the distance used up is removed from lastY, so the remaining 10 pixels
					// carry over to the next move.
					lastY -= steps * rowHeight;
					// Near either end the index is clamped, but lastY has already advanced by the
					// full number of steps.
					setCurrentItem(currentItem + steps);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A touch that moved at least one row ends as a scroll and is not treated as a tap.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && rowHeight > 0) {
				// The top row shows item currentItem - visibleItems / 2, so the row under the
				// finger is added to it. For example, current 7, 5 visible rows, y 130 and row
				// height 50 give 7 - 2 + 2 = 7. Taps on padding rows fall outside the range check.
				int index = currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight);
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		// Consuming every event keeps the later move and up events coming to this view.
		return true;
	}
}
