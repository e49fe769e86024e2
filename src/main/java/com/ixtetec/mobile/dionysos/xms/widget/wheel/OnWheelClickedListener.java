package com.ixtetec.mobile.dionysos.xms.widget.wheel;

/**
 * Receives the wheel and the index of the clicked item.
 */
public interface OnWheelClickedListener {
    /**
     * @param parent Wheelview Clicked
     * @param itemIndex clicked item index
     */
    void onItemClicked(WheelView parent, int itemIndex);
}
