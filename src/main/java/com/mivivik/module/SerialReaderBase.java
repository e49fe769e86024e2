/*
 * Serves as the abstract base of a serial reader. Subclasses supply byte I/O, status polling,
 * message handling, error reporting and result and event callbacks. The base holds state flags and
 * references to helpers for statistics, memory values, MAC commands, selection and settings, and
 * the two response threads. Those threads call pollStatus, reportError and notifyResult on the
 * reader they were given.
 */
package com.mivivik.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

abstract class SerialReaderBase {
    
	/**
	 * Both locks are static, so every instance of every subclass shares them, not just one reader.
	 */
	protected static final Object stateLock = new Object();
	protected static final Object ioLock = new Object();
	protected int state = 0;
	
	protected boolean isReading = false;
	protected boolean isWriting = false;
	protected boolean isInventoryRunning = false;
	protected boolean isAborted = false;
	protected String version;
	protected SelectParam responseQueue;
	protected Context context;
	protected Handler handler;
	protected boolean connected;
	protected boolean running;

	protected abstract int writeBytes(byte[] data);

	protected abstract int readValue(int number);

	/**
	 * The response threads treat zero as finished and keep polling on any other value, so
	 * subclasses must return zero once an operation is done.
	 */
	protected abstract int pollStatus();

	protected abstract void handleMessage2(Message msg);

	/**
	 * The setting response thread calls this with result 0 and the current status after its
	 * timeout.
	 */
	protected abstract void notifyResult(int result, int data);

	protected ReadStatistics operations;
	protected IndySettingResponseThread indySettingThread;
	protected InventoryStopResponseThread inventoryStopThread;
	protected SelectionCriterias selectionCriteria;
	protected ReaderSettings protocolHandler;
	protected MemValues memValues;
	protected MacCommands macCommands;

	protected abstract void notifyEvent(int type, int errCode, int data, Object flags);

	protected abstract int sendInventory(byte[] inventoryCmd);
	protected abstract void reportError(String str);
	protected abstract int receiveData(byte[] inventoryData);
	protected abstract int sendStop(byte[] stopCmd);
	protected abstract int sendSetting(byte[] settCmd);
	protected abstract int sendMemRead(byte[] memCmd);
	protected abstract int sendMemWrite(byte[] memCmd);
}
