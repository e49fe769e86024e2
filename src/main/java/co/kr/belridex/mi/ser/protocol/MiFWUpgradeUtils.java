/*
 * Sends a firmware image file to the device through Protocol in small framed packets. upgradeFW
 * reads the whole file into memory and cuts it into payloads of at most 44 bytes. Each packet gets
 * a length word, a 32-bit target address counting up from TARTGET_START_ADDR, and a CRC-32, and
 * goes out one at a time until a send fails. Progress goes to the serial handler. upgradeFWBegin
 * and upgradeFWEnd send the start and end update commands with empty payloads, and every public
 * call returns false when no Protocol was given.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

class MiFWUpgradeUtils {

	private static final String TAG = MiFWUpgradeUtils.class.getSimpleName();
	private static final boolean D = false;

	private static final long TARTGET_START_ADDR	= 0x104000L;

	private static final int SEND_PACKET_MAX_SIZE	= 64;
	private static final int SEND_PACKET_HEADER_SIZE = 20;
	private static final int SEND_PACKET_PAYLOAD_MAX_SIZE = SEND_PACKET_MAX_SIZE - SEND_PACKET_HEADER_SIZE;

	private Protocol mSerial = null;

	private long[] crc32_table = new long[] {};

	/**
	 * A null serial is only logged and mSerial stays null, so checkSerial makes every later call
	 * return false.
	 */
	public MiFWUpgradeUtils(Protocol serial) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "FWUpgradeUtils");
		if (serial == null) {
			LogUtil.log(LogUtil.LV_E, true, TAG, "serial is null");
		} else {
			mSerial = serial;
		}
	}

	/**
	 * Table-driven CRC update, most significant bit first: the top byte of crc XOR each data byte
	 * indexes crc32_table, and the result is XORed with crc shifted left 8, masked to 32 bits.
	 * Passing an earlier result as crc continues one CRC over separate ranges.
	 */
	private long FastCrc32(long crc, byte data[], int offset, long len) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "");
		crc = crc & 0xFFFFFFFFL;

		for (long i = len & 0xFFFFFFFFL;i-- > 0; ) {
			crc = (crc32_table[(int)((crc >> 24 & 0xFFFFFFFFL) ^ data[offset] & 0xFF)
					& 0xFFFFFFFF] ^ (crc << 8 & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
			offset++;
		}

		return crc;
	}

	private boolean checkSerial() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "checkSerial");
		return (mSerial != null);
	}

	public boolean upgradeFWBegin() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "upgradeFWBegin");
		if (!this.checkSerial())
			return false;

		return (mSerial.indyFWUpdateStartCmdProcess(new byte[]{}) == 0);
	}

	public boolean upgradeFWEnd() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "upgradeFWEnd");
		if (!this.checkSerial())
			return false;

		return (mSerial.indyFWUpdateEndCmdProcess(new byte[]{}) == 0);
	}

	public boolean upgradeFW(String fwpath) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "upgradeFW");
		if (!checkSerial())
			return false;

		int content_size = 0;
		byte[] content = {};
		try {
			File fw = new File(fwpath);
			if (!fw.exists())
				return false;

			content_size = (int)fw.length();
			content = new byte[content_size];

			InputStream isr = new FileInputStream(fw);
			isr.read(content);
			isr.close();
		} catch (Exception e) {
			LogUtil.log(LogUtil.LV_E, true, TAG, "Exception = " + e.toString());
			return false;
		}

		if (content_size <= 0) {
			return false;
		}

		/*  Create Packet  */
		/* 표준 Protocol Buffer 생성 */
		byte[] data = {};

		/* obj_size = 20 + data_size */
		byte[] fw_packet = new byte[SEND_PACKET_MAX_SIZE];

		/* code */
		System.arraycopy(data, 0, fw_packet, 0, SEND_PACKET_HEADER_SIZE);

		/* total page */
		int send_packet_count = (content_size / SEND_PACKET_PAYLOAD_MAX_SIZE) + 1;
		Message statusInfoMsg = new Message();
		statusInfoMsg.what = Protocol.MSG_UPDATE_RF_FW;

		int padding = 0;
		int data_size = 0;
		int remain_size = content_size;
		int curr_page = 0;
		long pos = TARTGET_START_ADDR;
		long crcVerify = 0L;

		// Each packet but the last carries a full 44-byte payload and reuses the 64-byte buffer. A
		// shorter remainder gets its own buffer of data_size + 20 bytes, with the header copied
		// again, and brings remain_size to 0, which ends the loop.
		while (remain_size > 0) {

			padding = 0;

			/* data size */
			if (remain_size < (SEND_PACKET_PAYLOAD_MAX_SIZE)) {
				data_size = remain_size;
				fw_packet = new byte[data_size + SEND_PACKET_HEADER_SIZE];
				System.arraycopy(data, 0, fw_packet, 0, SEND_PACKET_HEADER_SIZE);
				remain_size -= data_size;
			} else {
				data_size = SEND_PACKET_PAYLOAD_MAX_SIZE;
				remain_size -= SEND_PACKET_PAYLOAD_MAX_SIZE;
			}

			/* obj len */
			fw_packet[4] = (byte)((int)(((((data_size + padding + 12) / 4) & 0xFFFFFFFFL ) & 0xFF)));

			/* pos */
			fw_packet[8] = (byte)((int)((pos & 0xFFFFFFFFL) & 0xFF));
			// Byte 4 holds (data_size + padding + 12) / 4, which is 14 for a full payload, and
			// bytes 8–11 hold pos with the low byte first.
			fw_packet[9] = (byte)((int)(((pos >> 8 & 0xFFFFFFFFL) & 0xFF)));
			fw_packet[10] = (byte)((int)(((pos >> 16 & 0xFFFFFFFFL) & 0xFF)));
			fw_packet[11] = (byte)((int)(((pos >> 24 & 0xFFFFFFFFL) & 0xFF)));

			/* data */
			System.arraycopy(content, curr_page * SEND_PACKET_PAYLOAD_MAX_SIZE, fw_packet, SEND_PACKET_HEADER_SIZE, data_size);

			/* crcVerify */
			crcVerify = FastCrc32(0L, fw_packet, 0, 12L);
			// The CRC covers bytes 0–11 and then, from byte 16, the last four header bytes plus
			// the payload, skipping bytes 12–15 where the result is stored. A full packet hashes
			// 12 + 48 bytes, ending exactly at byte 64.
			crcVerify = FastCrc32(crcVerify, fw_packet, 16, data_size + padding + 4);
			crcVerify = crcVerify & 0xFFFFFFFFL;

			fw_packet[12] = (byte)((int)((crcVerify & 0xFFFFFFFFL) & 0xFF));
			fw_packet[13] = (byte)((int)(((crcVerify >> 8 & 0xFFFFFFFFL) & 0xFF)));
			fw_packet[14] = (byte)((int)(((crcVerify >> 16 & 0xFFFFFFFFL) & 0xFF)));
			fw_packet[15] = (byte)((int)(((crcVerify >> 24 & 0xFFFFFFFFL) & 0xFF)));


			if (mSerial.indyFWUpdateCmdProcess(fw_packet) != 0) {
				return false;
			}

			/* position 계산 */
			pos = (pos + SEND_PACKET_PAYLOAD_MAX_SIZE) & 0xFFFFFFFFL;
			// pos has just moved 44 bytes on, wrapping at 32 bits. curr_page counts the packets
			// sent and locates the next payload at curr_page * 44.
			curr_page++;

			// send_packet_count is content_size / 44 + 1, so a 100-byte file gives 3 packets and
			// arg1 steps 33, 66, 100, truncated.
			statusInfoMsg.arg1 = (int)(((double)curr_page / (double)send_packet_count) * 100);

			// The one Message object is dispatched synchronously every 12th packet and at 100
			// percent.
			if (( (curr_page % 12) == 0) || (statusInfoMsg.arg1 == 100)) {
				mSerial.mSerialHandler.dispatchMessage(statusInfoMsg);
			}
		} /* while */
		return true;
	}
}
