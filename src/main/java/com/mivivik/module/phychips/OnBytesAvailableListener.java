package com.mivivik.module.phychips;

/**
 * Interface for receiving bytes when new data is available.
 */
public interface OnBytesAvailableListener {
    /**
     * Called with the newly received bytes.
     */
    public void onBytesAvailable(byte[] data);
}
