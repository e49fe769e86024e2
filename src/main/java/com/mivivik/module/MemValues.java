/*
 * Holds the fields of one register or memory exchange: address, value, status and a command code.
 * The constructor calls resetDefaults, which puts -1 in address, value and status and 0 in the
 * command. setAllValues sets the first three fields together and is the only way to change the
 * address. Every accessor writes a level 3 log line.
 */
package com.mivivik.module;

class MemValues {

	private static final String TAG = "f";
	private int address;
	private int value;
	private int status;
	private int rfCommand;

	protected MemValues() {
		
    	LogUtil.log(3, false,TAG, "MemValues");
		resetDefaults();
	}

	protected final void resetDefaults()
	{
	    LogUtil.log(3, false,TAG, "setDefault");
		
		// A value of -1 here can be told from any real address, value or status the code stores,
		// unless a caller passes -1 itself.
		this.address = -1;
		this.value = -1;
		this.status = -1;
		this.rfCommand = 0;
	}
	
	protected final int getAddress(){

	    LogUtil.log(3, false,TAG, "getAddress");
		return this.address;
	}
	
	protected final void setValue(int target){

	    LogUtil.log(3, false,TAG, "setValue");
		this.value = target;
	}
	
	protected final int getValue(){

	    LogUtil.log(3, false,TAG, "getValue");
		return this.value;
	}
	
	protected final void setStatus(int currentStatus){

	    LogUtil.log(3, false,TAG, "setStatus");
		this.status = currentStatus;
	}
	
	protected final int getStatus(){

	    LogUtil.log(3, false,TAG, "getStatus");
		return this.status;
	}
	
	protected final void setRFCommand( int command ) {

	    LogUtil.log(3, false,TAG, "setRFCommand");
		this.rfCommand = command;
	}

	protected final int getRFCommand() {

	    LogUtil.log(3, false,TAG, "getRFCommand");
		return this.rfCommand;
	}

	protected static void setSdCommand( ) {

	    LogUtil.log(3, false,TAG, "setSDCommand");
	}

	/**
	 * The RF command is left unchanged, so it survives a new address, value and status.
	 */
	protected final void setAllValues( int argAddress, int argValue, int argStatus ) {

	    LogUtil.log(3, false,TAG, "setAllValues");
		this.address = argAddress;
		this.value = argValue;
		this.status = argStatus;
	}

}
