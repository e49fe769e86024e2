package com.ixtetec.mobile.dionysos.xms.widget.wheel;

/**
 * Receives the wheel with its value before and after each change.
 */
public interface OnWheelChangedListener {
    /**
     * @param parent WheelView to the check is changed
     * @param oldValue changed before
     * @param newValue new change
     */
    void onChanged(WheelView parent, int oldValue, int newValue);
}
