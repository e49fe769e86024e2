package com.dravafen.bonavan;

import com.dravafen.info.PDAInfo;
import com.dravafen.util.Crypt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one telegram to the VAN and hands the reply to BN_Bank. One request per connection: the
 * telegram is written, the output side is shut, and the reply is read until the VAN closes.
 * When the request was encrypted, the reply body (after the 40-byte head) is too.
 */
public class TelegramTransfer implements Runnable {
	private static final TelegramTransfer instance = new TelegramTransfer();

	private String ip;
	private String port;
	private byte[] source;
	private boolean isCrypt;

	public static TelegramTransfer getInstance() { return instance; }

	public void setIp(String ip) { this.ip = ip; }
	public void setPort(String port) { this.port = port; }
	public void setSource(byte[] source) { this.source = source; }
	public void setIsCrypt(boolean isCrypt) { this.isCrypt = isCrypt; }

	@Override
	public void run() {
		byte[] send = source;
		boolean crypt = isCrypt;
		String sysId = PDAInfo.getSys_id();
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, Integer.parseInt(port.trim())), BN_Bank.getTimeOut());
			socket.setSoTimeout(BN_Bank.getReadTimeOut());
			socket.getOutputStream().write(send);
			socket.getOutputStream().flush();
			socket.shutdownOutput();

			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[2048];
			int n;
			while ((n = in.read(buf)) != -1)
				reply.write(buf, 0, n);

			byte[] data = reply.toByteArray();
			if (crypt && data.length > 40)
				data = Crypt.decrypto(sysId, data, 40, data.length - 40);
			BN_Bank.onReply(data);
		} catch (Exception e) {
			BN_Bank.onError("VAN 통신 오류 : " + e.getMessage());
		} finally {
			try { socket.close(); } catch (Exception e) { }
		}
	}
}
