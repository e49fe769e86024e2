/*
 * Builds fixed eight-byte command frames: register read, register write, and two constant frames.
 * Each static builder returns a new array. Addresses and values are stored low byte first. Only
 * the low 16 bits of an address are kept, so 0x12345 is sent as 0x2345.
 */
package com.mivivik.module;

class MacCommands
{
	private static final String TAG = "e";

	public MacCommands() {
		LogUtil.log(3, false,TAG, "MacCmd");
	}

	protected static byte[] buildRadioAbortCmd() {

		LogUtil.log(3, false,TAG, "getRadioAbortOperationData");

		byte[] mb = new byte[8];
		mb[0] = 0x40;
		mb[1] = 0x03;
		mb[2] = 0;
		mb[3] = 0;
		mb[4] = 0;
		mb[5] = 0;
		mb[6] = 0;
		mb[7] = 0;

		return mb;
	}

	protected static byte[] buildMacWriteCmd(int address, int value) {

		LogUtil.log(3, false,TAG, "getMacWriteRegisterData");

		byte[] mb = new byte[8];

		mb[0] = 0x01;
		mb[1] = 0;

		// Example: address 0x0F01 gives byte 2 = 0x01 and byte 3 = 0x0F.
		mb[2] = (byte)(address&0xFF);;
		mb[3] = (byte)((address>>8)&0xFF);;

		// Example: value 0x12345678 fills bytes 4 to 7 with 78 56 34 12.
		mb[4] = (byte)(value & 0xFF);
		mb[5] = (byte)((value>>8) & 0xFF);
		mb[6] = (byte)((value >> 16)&0xFF);
		mb[7] = (byte)((value >> 24)&0xFF);

		return mb;
	}

	protected static byte[] buildMacReadCmd(int address) {

		LogUtil.log(3, false,TAG, "getMacReadRegisterData");

		byte[] mb = new byte[8];

		// The read frame carries a zero opcode and zero value bytes, so only bytes 2 and 3 vary.
		mb[0] = 0x00;
		mb[1] = 0x00;

		mb[2] = (byte)(address&0xFF);;
		mb[3] = (byte)((address>>8)&0xFF);;

		mb[4] = 0x00;
		mb[5] = 0x00;
		mb[6] = 0x00;
		mb[7] = 0x00;

		return mb;
	}

	protected static byte[] buildRadioRebootCmd() {

		LogUtil.log(3, false,TAG, "getRadioRebootData");

		byte[] mb = new byte[8];

		mb[0] = (byte)0xC0;
		mb[1] = 0x02;
		mb[2] = 0x00;
		mb[3] = 0x00;
		mb[4] = 0x00;
		mb[5] = 0x00;
		mb[6] = 0x00;
		mb[7] = 0x00;

		return mb;
	}
}
