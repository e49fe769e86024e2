/*
 * Reads bytes from a SerProtocol link on one thread and hands them to an inner analyzer thread,
 * which reassembles responses and passes them to serial.handleResponse. run first drains stale
 * input until the line has been quiet for flushDelayMs. It then starts the analyzer and loops,
 * copying each positive read into a fresh array that it queues through enqueue. The analyzer uses
 * serial.pollStatus to decide whether to gather a minimum number of bytes or to split the stream
 * into length-prefixed packets, and it keeps incomplete tails in pendingBytes. cancel clears
 * running under analyzerLock, which the read loop also holds while checking running and fetching
 * the analyzer.
 */
package com.mivivik.module;

import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

class SerialReadThread extends Thread {
	private static final String TAG = "n";
	private SerProtocol   serial   = null;
	private PacketAnalyzerThread analyzer;
	/**
	 * Taken by cancel and by the read loop around the running check and the analyzer lookup, so
	 * the loop never builds a new analyzer after cancel has cleared the reference.
	 */
	private final Object analyzerLock = new Object();
	private volatile boolean running = true;
	private byte[]         readBuffer;
	/**
	 * Chunks placed ahead of the next read before it is queued; the flush timer task also clears
	 * this list when it fires.
	 */
	private CopyOnWriteArrayList<byte[]> pendingChunks;
	private boolean isUserBuild;

	private Timer flushTimer;
	private TimerTask flushTask;
	/**
	 * Set by run before draining and cleared by the timer task on the Timer's own thread. It is
	 * volatile so that the drain loop sees the change.
	 */
	private volatile boolean flushPending;
	private int flushDelayMs;

	public SerialReadThread(SerProtocol serial) {
		LogUtil.log(3, false, TAG, "SerialReadThread");

		if (serial == null)
			LogUtil.log(0, true, TAG, "serial is null");

		this.serial = serial;

		this.isUserBuild = false;

		// contains matches a substring, so any fingerprint holding "user" anywhere selects the 60
		// ms drain delay; otherwise the delay is 500 ms.
		if (Build.FINGERPRINT.contains("user"))
			this.isUserBuild = true;

		this.flushDelayMs = (this.isUserBuild ? 60 : 500);
		this.flushPending = false;
		this.pendingChunks = new CopyOnWriteArrayList<>();

		// Created here but not started; run starts it only after the initial drain.
		this.analyzer = new PacketAnalyzerThread();
		this.analyzer.setName("PacketAnalyzerThread");
		this.analyzer.setPriority(10);

		// Runs before readBuffer is allocated; it only touches pendingChunks and the new
		// analyzer's lists.
		clearCollections();
		this.readBuffer = new byte[1024];
	}

	/**
	 * Stops both loops and waits for the analyzer to exit. The reference is then cleared.
	 */
	public final void cancel() {
		LogUtil.log(3, false, TAG, "cancel");
		synchronized (this.analyzerLock) {
			// Cleared inside the lock so that a read-loop iteration waiting on the same lock sees
			// it and breaks, rather than rebuilding the analyzer after the reference is nulled
			// below.
			this.running = false;

			if (this.analyzer != null) {
				try {
					this.analyzer.requestStop();
					// join blocks until the analyzer's loop notices its cleared flag. If the wait
					// is interrupted, the stack trace is printed and the reference is still
					// dropped.
					if (this.analyzer.isAlive())
						this.analyzer.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.analyzer = null;
			}
		}
	}

	@Override
	public void run() {
		LogUtil.log(3, false, TAG, "SerialReadThread::run...");

		int nRFReceive = 0;

		if (this.serial == null) {
			LogUtil.log(0, true, TAG, "mSerial is null");
			return;
		}

		int	bytes;

		LogUtil.log(3, false, TAG, "read buffer flush");
		// The flag and the timer start together. The timer task clears flushPending once
		// flushDelayMs passes with no restart, and that is what ends the drain loop below.
		this.flushPending = true;
		resetFlushTimer();

		// Drain stale input until no data has arrived for the flush delay
		while (true)
		{
			// Bytes read here are discarded; what matters is only that some arrived, because each
			// positive count restarts the quiet-period timer. For example, with the 60 ms delay,
			// data arriving every 40 ms keeps the loop running until a 60 ms gap occurs.
			bytes = this.serial.readBuffered(this.readBuffer);

			if (bytes > 0) {
				resetFlushTimer();
			}

			if (this.flushPending == false) {
				break;
			}
		}

		// By this point the timer task has fired; cancelling ends the Timer's thread before the
		// main loop starts.
		if (this.flushTimer != null) {
			this.flushTimer.cancel();
			this.flushTimer = null;
		}

		clearCollections();

		// Any exception from start is swallowed, including the one thrown when cancel has already
		// nulled the analyzer or when the thread was started before.
		try {
			this.analyzer.start();
		} catch (Exception ignored) {
		}
		LogUtil.log(3, false, TAG, "Enter SerialReadThread loop");

		byte[] received = new byte[1024];
		while (this.running)
		{
			// Counts of zero or less are ignored, and the loop polls again at once.
			nRFReceive = this.serial.readBuffered(this.readBuffer);

			if (nRFReceive > 0) {
				PacketAnalyzerThread current;
				synchronized (this.analyzerLock) {
					if (!this.running) break;
					// A missing analyzer is built and started here while the thread is still running.
					if (this.analyzer == null) {
						this.analyzer = new PacketAnalyzerThread();
						this.analyzer.setName("PacketAnalyzerThread");
						this.analyzer.setPriority(10);

						this.analyzer.start();
					}
					current = this.analyzer;
				}

				System.arraycopy(this.readBuffer, 0, received, 0, nRFReceive);

				// Merge step: any chunks in pendingChunks go first, then the new bytes. For
				// example, chunks of 3 and 2 bytes plus a read of 10 give i = 5 and nRFReceive =
				// 15, with the chunks at 0 to 4 and the read at 5 to 14.
				int i = 0;
				if (this.pendingChunks.size() > 0) {
					for (byte[] chunk : this.pendingChunks) {
						i += chunk.length;
					}

					nRFReceive += i;
				}
				byte[] merged = new byte[nRFReceive];

				int j = 0;
				if (i > 0) {
					for (byte[] chunk : this.pendingChunks) {
						System.arraycopy(chunk, 0, merged, j, chunk.length);

						j += chunk.length;
					}

					System.arraycopy(received, 0, merged, i, nRFReceive - i);

					this.pendingChunks.clear();
				} else {
					System.arraycopy(received, 0, merged, 0, nRFReceive);
				}

				// Queued outside the lock; enqueue copies the array again before adding it.
				current.enqueue(merged);
			}
		}

		clearCollections();

		LogUtil.log(3, true, TAG, "Escape SerialReadThread loop");
	}

	/**
	 * Called in the constructor, after the drain, and when run exits. A null analyzer is skipped,
	 * so only pendingChunks is cleared in that case.
	 */
	protected final void clearCollections()	{
		LogUtil.log(3, false, TAG, "clearCollections");

		if (this.pendingChunks != null)
			this.pendingChunks.clear();

		if (this.analyzer != null)
			this.analyzer.clearPending();
	}

	/**
	 * Cancels any previous Timer and schedules a new one-shot task, so the task fires only after
	 * flushDelayMs passes with no further call here. A new Timer is needed each time because a
	 * cancelled Timer cannot schedule again.
	 */
	private void resetFlushTimer() {
		if (this.flushTimer != null) {
			this.flushTimer.cancel();
			this.flushTimer = null;
		}

		this.flushTask = new TimerTask() {
			@Override
			public final void run() {
				SerialReadThread.this.flushPending = false;
				SerialReadThread.this.pendingChunks.clear();
			}
		};
		this.flushTimer = new Timer();
		this.flushTimer.schedule(this.flushTask, this.flushDelayMs);
	}

	/**
	 * Consumer side of the pipeline: enqueue adds copies to packets from the read thread, and run
	 * processes them in order. pendingBytes carries the reassembly buffer from one packet to the
	 * next.
	 */
	final class PacketAnalyzerThread extends Thread {
		private SerialReadThread owner;
		private CopyOnWriteArrayList<Packet> packets;
		private CopyOnWriteArrayList<byte[]> pendingBytes;
		private volatile boolean running;

		public PacketAnalyzerThread() {
			super();
			this.owner = SerialReadThread.this;
			this.pendingBytes = new CopyOnWriteArrayList<byte[]>();
			this.packets = new CopyOnWriteArrayList<Packet>();
			this.running = false;

			initialize();
		}

		public final void clearPending() {
			if (this.pendingBytes != null) {
				this.pendingBytes.clear();
			}

			if (this.packets != null) {
				this.packets.clear();
			}
		}

		private synchronized void initialize() {
		}

		private synchronized boolean isIdle() {
			return false;
		}

		@Override
		public final void run() {
			running = true;

			// Polls without waiting. The for loop walks a snapshot of the copy-on-write list, so
			// packets enqueued meanwhile are handled on the next pass.
			while (running == true) {
				if (this.packets == null || this.packets.size() <= 0) continue;

				for (Packet packet : this.packets) {
					process: {
						// enqueue only creates type 4, so a packet of any other type would be
						// removed without processing.
						if (packet.type == 4) {
							byte[] bReceivedData = packet.data;
							int nRFReceive = bReceivedData.length;

							LogUtil.log(3, false, TAG, "GetDataForRF::nRFReceive = " + nRFReceive + " mSerial.GetState() = " + this.owner.serial.pollStatus());

							// In these states data is collected until the expected length has arrived
							if (this.owner.serial.pollStatus() == 2048 || this.owner.serial.pollStatus() == 4096)
							{
								// Each chunk is copied into pendingBytes first. If the total is
								// still short, the labeled block exits and leaves the copy there,
								// while the packet itself is still removed at the end. For
								// example, in status 4096, chunks of 20 and then 15 bytes give 20
								// < 32, which is held, then a total of 35 >= 32.
								byte[] nRemainRFData = new byte[nRFReceive];
								System.arraycopy(bReceivedData, 0, nRemainRFData, 0, nRFReceive);

								pendingBytes.add(nRemainRFData);

								int nRemainRFDataLength = 0;
								for (int remainIndex = 0; remainIndex < pendingBytes.size(); remainIndex++)
								{
									nRemainRFDataLength += pendingBytes.get(remainIndex).length;
								}

								if (this.owner.serial.pollStatus() == 2048)
								{
									if (nRemainRFDataLength < 48)
									{
										break process;
									}
									else
									{
										// Once the minimum is reached, the copy just added is
										// dropped again, because the current data is appended
										// after the pending chunks below. The 20 + 15 example then
										// goes out as one 35-byte array.
										pendingBytes.remove(pendingBytes.size() - 1);
									}
								}
								else if (this.owner.serial.pollStatus() == 4096)
								{
									if (nRemainRFDataLength < 32)
									{
										break process;
									}
									else
									{
										pendingBytes.remove(pendingBytes.size() - 1);
									}
								}
							}

							// Same gathering as above, with a minimum of 8 bytes for these two
							// status values.
							if (this.owner.serial.pollStatus() == 512 || this.owner.serial.pollStatus() == 1024) {
								byte[] nRemainRFData = new byte[nRFReceive];
								System.arraycopy(bReceivedData, 0, nRemainRFData, 0, nRFReceive);

								pendingBytes.add(nRemainRFData);

								int nRemainRFDataLength = 0;
								for (int remainIndex = 0; remainIndex < pendingBytes.size(); remainIndex++)
								{
									nRemainRFDataLength += pendingBytes.get(remainIndex).length;
								}

								if (nRemainRFDataLength < 8) {
									break process;
								} else {
									pendingBytes.remove(pendingBytes.size() - 1);
								}
							}

							// Same gathering again, with minimums of 64, 16 and 16 for the three
							// values.
							if (this.owner.serial.pollStatus() == 8192 ||
									this.owner.serial.pollStatus() == 16384 ||
									this.owner.serial.pollStatus() == 32768)
							{
								byte[] nRemainRFData = new byte[nRFReceive];
								System.arraycopy(bReceivedData, 0, nRemainRFData, 0, nRFReceive);

								pendingBytes.add(nRemainRFData);

								int nRemainRFDataLength = 0;
								for (int remainIndex = 0; remainIndex < pendingBytes.size(); remainIndex++)
								{
									nRemainRFDataLength += pendingBytes.get(remainIndex).length;
								}

								if (this.owner.serial.pollStatus() == 8192)
								{
									if (nRemainRFDataLength < 64)
									{
										break process;
									}
									else
									{
										pendingBytes.remove(pendingBytes.size() - 1);
									}
								}
								else if (this.owner.serial.pollStatus() == 16384)
								{
									if (nRemainRFDataLength < 16)
									{
										break process;
									}
									else
									{
										pendingBytes.remove(pendingBytes.size() - 1);
									}
								}
								else if (this.owner.serial.pollStatus() == 32768)
								{
									if (nRemainRFDataLength < 16)
									{
										break process;
									}
									else
									{
										pendingBytes.remove(pendingBytes.size() - 1);
									}
								}
							}

							int nLen = 0;
							if (pendingBytes.size() > 0) {
								for (byte[] aPendingByte : pendingBytes) {
									nLen += aPendingByte.length;
								}
								nRFReceive += nLen;

								LogUtil.log(3, SerProtocol.debugLogging, TAG, "new nRFReceive =" + nRFReceive + " remainRFDataLength = " + nLen);
							}

							// Prepend the bytes left over from earlier reads
							byte[] new_bReceivedData = new byte[nRFReceive];
							int pointer = 0;
							if (nLen > 0) {
								for (byte[] aPendingByte : pendingBytes) {
									System.arraycopy(aPendingByte, 0, new_bReceivedData, pointer, aPendingByte.length);
									pointer += aPendingByte.length;
								}

								int nTotalLength = bReceivedData.length + nLen;
								// nTotalLength - nLen equals bReceivedData.length, so the current
								// data fills the array after the pending bytes.
								System.arraycopy(bReceivedData, 0, new_bReceivedData, nLen, nTotalLength - nLen);

								pendingBytes.clear();
							} else {
								System.arraycopy(bReceivedData, 0, new_bReceivedData, 0, nRFReceive);
							}

							// Status is read once here. In any of the gathering states, the whole
							// buffer goes to handleResponse without packet splitting.
							int nState = this.owner.serial.pollStatus();
							if (nState == 512 ||
									nState == 1024 ||
									nState == 2048 ||
									nState == 4096 ||
									nState == 8192 ||
									nState == 16384 ||
									nState == 32768) {
								dispatchBytes(new_bReceivedData);
							} else if (nRFReceive > 5) {
								// Split into packets; the length field at offset 5 counts 4-byte words after an 8-byte header
								for (pointer = 0; pointer < nRFReceive - 5;) {
									// Example: a field value of 3 gives 3 * 4 + 8 = 20 bytes. With
									// 30 bytes buffered, the first 20 are dispatched and pointer
									// moves to 20.
									int pkt_len = Utils.readInt16At(new_bReceivedData, pointer + 5) * 4 + 8;

									if (nRFReceive >= pointer + pkt_len) {
										LogUtil.log(3, SerProtocol.debugLogging, TAG, "1-1.break::nRFReceive = " + nRFReceive + " >= (pointer = " + pointer + " + pkt_len = " + pkt_len + ")");

										byte[] newArray = new byte[pkt_len];
										System.arraycopy(new_bReceivedData, pointer, newArray, 0, newArray.length);

										dispatchBytes(newArray);
									} else {
										LogUtil.log(3, SerProtocol.debugLogging, TAG, "1-2.break::nRFReceive = " + nRFReceive + " < (pointer = " + pointer + " + pkt_len = " + pkt_len + ")");
										// A packet that runs past the end of the buffer stops the
										// splitting. pointer stays at its start, so those bytes
										// become the kept tail.
										break;
									}

									pointer += pkt_len;
								}

								// Checked only when at least 8 bytes remain, so the reads up to
								// pointer + 7 stay in range. A match against this fixed 8-byte
								// pattern is dispatched on its own and then skipped.
								if (nRFReceive - pointer >= 8) {
									boolean bAbortStopPacket = new_bReceivedData[pointer + 0] == 64 &&
											new_bReceivedData[pointer + 1] == 3 && new_bReceivedData[pointer + 2] == -65 &&
											new_bReceivedData[pointer + 3] == -4 && new_bReceivedData[pointer + 4] == -65 &&
											new_bReceivedData[pointer + 5] == -4 &&
											(new_bReceivedData[pointer + 6] == -65 || new_bReceivedData[pointer + 6] == -66) &&
											new_bReceivedData[pointer + 7] == -4;

									if (bAbortStopPacket == true) {
										LogUtil.log(3, SerProtocol.debugLogging, TAG, "2.AbortStopPacket::nRFReceive = " + nRFReceive + ", pointer = " + pointer);

										isIdle();

										byte[] newArray = new byte[8];
										System.arraycopy(new_bReceivedData, pointer, newArray, 0, newArray.length);

										dispatchBytes(newArray);

										pointer += 8;
									} else {
										boolean nStartPacket = new_bReceivedData[pointer + 0] == 0 &&
												new_bReceivedData[pointer + 1] == 0 && new_bReceivedData[pointer + 2] == 9 &&
												new_bReceivedData[pointer + 3] == 0 && new_bReceivedData[pointer + 4] == 0 &&
												new_bReceivedData[pointer + 5] == 0 && new_bReceivedData[pointer + 6] == 0 &&
												new_bReceivedData[pointer + 7] == 0;

										// The other fixed 8-byte pattern is skipped without being
										// dispatched.
										if (nStartPacket == true) {
											LogUtil.log(3, SerProtocol.debugLogging, TAG, "3.StartPacket::nRFReceive = " + nRFReceive + ", pointer = " + pointer);

											pointer += 8;
										}
									}
								}

								// Keep an incomplete trailing packet for the next read
								if (pointer < nRFReceive) {
									System.out.println("5.GetDataForRF::nRFReceive = " + nRFReceive + ", pointer = " + pointer);
									int nLength = nRFReceive - pointer;

									byte[] nRemainRFData = new byte[nLength];
									System.arraycopy(new_bReceivedData, pointer, nRemainRFData, 0, nRemainRFData.length);

									pendingBytes.add(nRemainRFData);

									LogUtil.log(3, SerProtocol.debugLogging, TAG, "4.remainRFData::nRFReceive = " + nRFReceive + ", pointer = " + pointer + " ,mRemainRFDataList size = " + pendingBytes.size());
								}
							} else {
								// Buffers of 5 bytes or fewer are too short to hold the length
								// field at offset 5, so they are kept whole for the next read.
								LogUtil.log(3, SerProtocol.debugLogging, TAG, "5.add::nRFReceive");

								this.pendingBytes.add(new_bReceivedData);
							}
						}
					}

					// Removal is by identity, since Packet does not override equals, so only this
					// instance leaves the list.
					this.packets.remove(packet);
				}
			}
		}

		private void dispatchBytes(byte[] bytes) {
			synchronized (bytes) {
				this.owner.serial.handleResponse(bytes);
			}
		}

		/**
		 * Synchronized and copying, so a later change to the caller's array cannot alter the
		 * queued bytes.
		 */
		protected final synchronized void enqueue(byte[] data) {
			final Packet packet = new Packet();
			packet.type = 4;
			packet.data = new byte[data.length];
			System.arraycopy(data, 0, packet.data, 0, data.length);

			this.packets.add(packet);
		}

		/**
		 * Only clears the flag; run exits after finishing its current pass over the snapshot.
		 */
		protected final void requestStop() {
			this.running = false;
		}

		final class Packet {
			protected int type;
			protected byte[] data;

			private Packet() {
			}
		}
	}
}
