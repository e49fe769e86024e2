/*
 * Builds raw command frames in a new byte array, which is also kept in the command field.
 * RCPCommand writes the start byte, a zero byte, the code, a big-endian two-byte length, the
 * payload and end byte 126. RCPDownloadCommand drops the length bytes and appends a CRC16 over
 * every byte before the last two.
 */
package com.mivivik.module.phychips;

public class RCPCommandBuilder {
	private byte[] command;

	public byte[] RCPCommand(byte cmd, byte[] subCmd) {
		return RCPCommand(cmd, subCmd, subCmd.length);
	}

	public byte[] RCPCommand(byte cmd, byte[] subCmd, int subCmdLen) {
		// The frame is the payload plus six framing bytes. For example, subCmdLen 2 gives 8 bytes
		// with the end mark at index 7, and a null subCmd with length 0 gives a 6-byte frame.
		command = new byte[subCmdLen + 6];

		command[0] = ((byte) 0xBB);
		command[1] = ((byte) 0x00);
		command[2] = cmd;
		command[3] = ((byte) (subCmdLen >>> 8 & 0xFF));
		command[4] = ((byte) (subCmdLen >>> 0 & 0xFF));

		if (subCmd != null) {
			System.arraycopy(subCmd, 0, command, 5, subCmdLen);
		}

		command[(subCmdLen + 5)] = ((byte) 126);

		return command;
	}

	public byte[] RCPDownloadCommand(byte cmd, byte[] subCmd) {
		command = new byte[subCmd.length + 5];

		command[0] = ((byte) 0xBB);

		command[1] = cmd;

		if (subCmd != null) {
			System.arraycopy(subCmd, 0, command, 2, subCmd.length);
		}

		command[(subCmd.length + 2)] = ((byte) 126);
		// The CRC covers the start byte, code, payload and end mark, which are the first
		// subCmd.length + 3 bytes.
		int crc = CRCCalculator.Cal_CRC16(command, command.length - 2);
		command[(command.length - 2)] = ((byte) (crc >>> 8 & 0xFF));
		command[(command.length - 1)] = ((byte) (crc >>> 0 & 0xFF));

		return command;
	}
}
