/*
 * Encodes reader commands into a caller-supplied RcpPacket. Each method calls startEncodePacket
 * with header 0, the command code and the payload size, which sizes the buffer and writes the
 * framing. It then writes the payload from offset 5 and calls endEncodePacket to append the CRC.
 * Any exception is printed and reported as false, so callers learn only whether the packet was
 * built.
 */
package com.mivivik.module.phychips;

public class Rcp9200 implements iRcp {

	@Override
	public boolean getModuleParam(RcpPacket packet, byte sub_command) {
		try {
			packet.startEncodePacket((byte) 0, (byte) 30, 1, true);
			RcpLib.convertIntToByteArray(sub_command, packet.packet, 5, 1);
			packet.endEncodePacket();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean setModuleParam(RcpPacket packet, byte[] sub_command) {
		try {
			packet.startEncodePacket((byte) 0, (byte) 31, sub_command.length, true);
			RcpLib.copyByteArray(sub_command, 0, packet.packet, 5, sub_command.length);
			packet.endEncodePacket();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean setTypeCSelectParam(RcpPacket packet, RcpTypeCSelect select) {
		
		// The 7 fixed bytes are the packed parameter byte, 4 pointer bytes, the bit-length byte
		// and the truncate byte, so the mask starts at offset 5 + 7 = 12.
		int packet_len = 7 + select.mask.length;
		
		try {
			// Target must be 0 to 4, memory bank 0 to 3 and truncate 0 or 1, and length must equal
			// the mask size times 8. Action is not checked. A 12-bit select gets a 2-byte mask
			// from RcpTypeCSelect, and 16 is not 12, so it is rejected.
			if (!((select.target == 0) || (select.target == 1) || (select.target == 2)
					|| (select.target == 3) ||(select.target == 4))	|| !((select.memoryBank == 1) || (select.memoryBank == 0) 
					|| (select.memoryBank == 2) ||(select.memoryBank == 3)) || !((select.truncate == 1) || (select.truncate == 0)) || !(select.length == select.mask.length << 3)) {
				throw new RcpException("invalid argument", (byte) 2);
			}
			
			packet.startEncodePacket((byte) 0, (byte) 12, packet_len, true);

			// This packs target<<5, action<<2 and the bank into one byte. For example, target 4,
			// action 0 and bank 1 give ((32 + 0) << 2) + 1 = 129.
			int select_param = (select.target << 3) + select.action;
			select_param <<= 2;
			select_param += select.memoryBank;
			RcpLib.convertIntToByteArray(select_param, packet.packet, 5, 1);
			
			RcpLib.convertLongToByteArray(select.pointer, packet.packet, 6, 4);
			RcpLib.convertIntToByteArray(select.length, packet.packet, 10, 1);

			// Only the top bit of byte 11 carries the truncate flag, and the lower seven bits stay
			// zero.
			int maskLength_with_truncate = select.truncate << 7;
			RcpLib.convertIntToByteArray(maskLength_with_truncate, packet.packet, 11, 1);
			
			RcpLib.copyByteArray(select.mask, 0, packet.packet, 12, select.mask.length);
			packet.endEncodePacket();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean startReadTagsWithRssi(RcpPacket packet, int option, int antenna, int timeout) {
		try {
			// The 5-byte payload is a fixed 2, then option, antenna and a two-byte timeout. This
			// matches startReadTags except for the code, which is 56 here and 54 there.
			packet.startEncodePacket((byte) 0, (byte) 56, 5, true);
			RcpLib.convertIntToByteArray(2, packet.packet, 5, 1);
			RcpLib.convertIntToByteArray(option, packet.packet, 6, 1);
			RcpLib.convertIntToByteArray(antenna, packet.packet, 7, 1);
			RcpLib.convertIntToByteArray(timeout, packet.packet, 8, 2);
			packet.endEncodePacket();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean startReadTags(RcpPacket packet, int option, int antenna, int timeout) {
		try {
			packet.startEncodePacket((byte) 0, (byte) 54, 5, true);
			RcpLib.convertIntToByteArray(2, packet.packet, 5, 1);
			RcpLib.convertIntToByteArray(option, packet.packet, 6, 1);
			RcpLib.convertIntToByteArray(antenna, packet.packet, 7, 1);
			RcpLib.convertIntToByteArray(timeout, packet.packet, 8, 2);
			packet.endEncodePacket();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean stopReadTags(RcpPacket packet) {
		try {
			packet.startEncodePacket((byte) 0, (byte) 55, 0, true);
			packet.endEncodePacket();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean nativeRcp(RcpPacket packet, byte[] msg) {
		try {
			// The caller supplies a complete frame. The payload length is read from bytes 3–4 and
			// the code from byte 2, so msg needs at least 5 bytes.
			int packet_len = RcpLib.convertByteArrayToInt(msg, 3, 2);

			byte command = msg[2];

			if ((command == 39)
					|| (command == 54)
					|| (command == 40)
					|| (command == 55)) {
				throw new RcpException("auto read is not supported in native API",
						(byte) -11);
			}

			// This must run before the copy so that payload_len, which places the end mark and
			// CRC, matches the incoming frame.
			packet.checkPacketSize(packet_len, true);

			RcpLib.copyByteArray(msg, 0, packet.packet, 0, msg.length);
			// The CRC is recomputed over the copied frame and overwrites any CRC bytes msg carried
			// before checkValidPacket compares them.
			packet.endEncodePacket();
			packet.checkValidPacket();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
