/*
 * Holds a single reusable frame buffer and the lengths that describe it. Encoders call
 * startEncodePacket, which resizes through checkPacketSize and writes the start byte, type, code,
 * length and end mark. They then fill the payload from offset 5 and call endEncodePacket to place
 * the CRC right after the end mark. checkValidPacket re-reads the same buffer, checking framing
 * and CRC and then, for types 1 and 2, a per-code payload shape.
 */
package com.mivivik.module.phychips;

public class RcpPacket {

	/**
	 * Capacity only grows, and the buffer always has capacity + 8 bytes.
	 */
	private int capacity = 256;
	// payload plus header, length, end mark and CRC
	public byte[] packet = new byte[capacity + 8];
	public int packet_len;
	public int payload_len;
	/**
	 * All callers share this one instance, so a second encode overwrites the first.
	 */
	public static final RcpPacket INSTANCE = new RcpPacket();
	private RcpPacket() {
		
	}
	public static RcpPacket getInstance() {
		return INSTANCE;
	}
	/**
	 * A payload of 300 raises capacity to 300 and allocates a new 308-byte buffer, which drops any
	 * earlier bytes. For that reason this runs before anything is written. packet_len counts 5
	 * leading bytes, the payload, the end mark and, for the 9200 layout, 2 CRC bytes. For example,
	 * a payload of 5 gives 13.
	 */
	public void checkPacketSize(int payloadLen, boolean isRcp9200) {
		if (payloadLen > this.capacity) {
			this.capacity = payloadLen;
			packet = new byte[capacity + 8];
		}

		payload_len = payloadLen;

		if (isRcp9200) {
			packet_len = payload_len + 5 + 3;
		} else {
			packet_len = payload_len + 5 + 1;
		}
	}

	public void startEncodePacket(byte header, byte code, int payloadLength, boolean isRcp9200) throws RcpException {
		checkPacketSize(payloadLength, isRcp9200);

		// -69 is 0xBB stored as a signed byte.
		this.packet[0] = -69;
		this.packet[1] = header;
		this.packet[2] = code;

		RcpLib.convertIntToByteArray(payloadLength, packet, 3, 2);

		this.packet[5 + payload_len] = 126;
	}

	public void endEncodePacket() throws RcpException {
		int crc = RcpLib.calculateCRC(this);
		// The CRC goes just past the end mark. For a 1-byte payload, the end mark is at index 6
		// and the CRC is at 7–8.
		RcpLib.convertIntToByteArray(crc, packet, payload_len + 5 + 1, 2);
	}

    private void checkPayloadLength(int payload_len_expected) throws RcpException
    {
        if (payload_len != payload_len_expected)
        {
            throw new RcpException("invalid packet format", (byte) 3);
        }
    } 

    private void checkSingleZeroPayload() throws RcpException
    {
        if (payload_len != 1 || packet[5] != 0x00)
        {
            throw new RcpException("invalid packet format", (byte) 3);
        }
    }
    
    private void checkSingleThirtyOnePayload() throws RcpException
    {
        if (payload_len != 1 || packet[5] != 31)
        {
            throw new RcpException("invalid packet format", (byte) 3);
        }
    }

	/**
	 * Checks run in order: start byte, type 0, 1 or 2, end mark, CRC, then per-code payload rules.
	 * The first failure throws with code 3, or with code 4 for a CRC mismatch.
	 */
	public void checkValidPacket() throws RcpException {
		if (this.packet[0] != -69) {
			throw new RcpException("invalid packet format", (byte) 3);
		}

		if (this.packet[1] != 0 && this.packet[1] != 1
				&& this.packet[1] != 2) {
			throw new RcpException("invalid packet format", (byte) 3);
		}

		if (this.packet[5 + payload_len] != 126) {
			throw new RcpException("invalid packet format", (byte) 3);
		}

		int crc_received = RcpLib.convertByteArrayToInt(this.packet, payload_len + 5 + 1,
				2);

		int crc_calculated = RcpLib.calculateCRC(this);

		if (crc_received != crc_calculated) {
			throw new RcpException("invalid packet: CRC mismatch", (byte) 4);
		}
		
		// command packets (type 0) are not checked any further
		if(packet[1] == 0) {
			return;
		}

		try {
			switch (this.packet[2]) {
			case 0x01:
				checkSingleZeroPayload();
				return;
			case 0x03:
				return;
				
			case 0x06:
				checkPayloadLength(1);
				return;
				
			case 0x07:
				checkSingleZeroPayload();
				return;
			case 0x08:
				checkSingleZeroPayload();
				return;
				
			case 0x0B:
				// Passes only when byte 11 has no bit set but the top one (truncate) and the payload
				// is 7 longer than the mask, which holds byte 10's bit length rounded up to bytes.
				int payloadLen = (RcpLib.covertUbytetoInt(this.packet[10]) + 7) >> 3;
				payloadLen += 7;
				// For example, byte 10 = 20 bits gives (20 + 7) >> 3 = 3 mask bytes, so the
				// payload must be 10.
				if (payloadLen != payload_len || (packet[11] & 0b01111111) != 0) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
				
			case 0x0C:
				checkSingleZeroPayload();
				return;
				
			case 0x0D:
				// The payload must be 2 bytes, and the low three bits of its second byte must be
				// clear.
				if (payload_len != 2 || (packet[6] & 0b00000111) != 0) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
			case 0x0E:
				checkSingleZeroPayload();
				return;
				
			case 0x11:
				checkPayloadLength(2);
				return;
				
			case 0x12:
				checkSingleZeroPayload();
				return;
				
			case 0x13:
				checkPayloadLength(11);
				return;
				
			case 0x14:
				checkSingleZeroPayload();
				return;
				
			case 0x15:
				checkPayloadLength(2);
				return;
				
			case 0x16:
				checkSingleZeroPayload();
				return;
				
			case 0x17:
				checkSingleZeroPayload();
				return;
				
			case 0x22:
			case 0x24:
				return;
				
			case 0x27:
				// For this code, type 1 needs the single byte 0 and type 2 needs the single byte
				// 31.
				if(this.packet[1] == 1) {
					checkSingleZeroPayload();
					
				}else if(this.packet[1] == 2) {
					checkSingleThirtyOnePayload();
				}
				return;
				
			case 0x28:
				checkSingleZeroPayload();
				return;
			case 0x30:
				// The first payload byte counts the bytes after it. For example, byte 5 = 4
				// requires a payload of 5.
				payloadLen = RcpLib.covertUbytetoInt(this.packet[5]);
				payloadLen += 1;
				if (payload_len != payloadLen) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
			case 0x31:
				checkSingleZeroPayload();
				return;
				
			case 0x32:
				checkPayloadLength(4);
				return;
				
			case 0x33:
				checkSingleZeroPayload();
				return;
				
			case 0x34:
				checkPayloadLength(4);
				return;
				
			case 0x35:
				checkSingleZeroPayload();
				return;
				
			case 0x36:
				if(this.packet[1] == 1) {
					checkSingleZeroPayload();
					
				}else if(this.packet[1] == 2) {
					checkSingleThirtyOnePayload();
				}								
				return;
			case 0x25:
				if(this.packet[1] == 1) {
					checkSingleZeroPayload();
					
				}else if(this.packet[1] == 2) {
					checkSingleThirtyOnePayload();
				}
				return;
			case 0x37:
				checkSingleZeroPayload();
				return;
				
			case 0x46:
				checkSingleZeroPayload();
				return;

			case 0x47:
				checkSingleZeroPayload();
				return;
				
			case 0x48:
				checkSingleZeroPayload();
				return;
				
			case 0x65:
				checkSingleZeroPayload();
				return;
				
			// Codes of 0x80 and above appear here as negative signed bytes, so -126 is 0x82.
			case -126:
				checkSingleZeroPayload();
				return;
				
			case -73:
				payloadLen = 1;
				if(payloadLen != payload_len) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
				
			case -59:
				payloadLen = 2;
				if(payloadLen != payload_len) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
				
			case -46:
				checkSingleZeroPayload();
				return;
				
			case -45:
				checkSingleZeroPayload();
				return;
				
			case -44:
			case -40:
				return;
				
			case -39:
				checkSingleZeroPayload();
				return;
				
			case -1:
				payloadLen = 1;
				if(payloadLen != payload_len) {
					throw new RcpException("invalid packet format", (byte) 3);
				}
				return;
				
			default:
				// Codes not listed pass once framing and CRC are valid.
				return;
			}
		} catch (RcpException e) {
			throw e;
		}
	}
}
