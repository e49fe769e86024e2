package com.ixtetec.mobile.dionysos.xms.widget.wheel;

/**
 * Each scroll is reported twice: when it starts and when it finishes.
 */
public interface OnWheelScrollListener {
    /**
     * @param parent wheel that was scrolled
     */
    void onScrollingStarted(WheelView parent);
    
    /**
     * @param parent wheel that has finished scrolling
     */
    void onScrollingFinished(WheelView parent);
}
