/*
 * Holds one Bluetooth serial link to a reader: connect() starts a ConnectionThread that opens an
 * RFCOMM socket and reports success or failure to stateHandler. On success, handleStateMessage
 * starts a CommunicationThread on that socket. That thread first drains stale bytes, then reads
 * blocks and splits them into packets by header and checksum. It hands each packet to its
 * PacketAnalyzer, which dispatches it at once on the same thread to the BTProtocol. State changes
 * and connect events reach the caller's handler as messages; state 0 means idle and 2 means
 * connecting or connected.
 */
package com.mivivik.module.phychips;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivivik.module.LogUtil;
import com.mivivik.module.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

class BluetoothInterface {
    private static final String TAG = "BluetoothInterface";
	/**
	 * Well-known Serial Port Profile UUID, used when creating the RFCOMM socket.
	 */
	private static final UUID SPP_UUID =
			UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Built with no Looper argument, so connect results are handled on the thread that constructed
     * this object, and that thread needs a Looper.
     */
    private final StateHandler stateHandler;
    private final BluetoothAdapter adapter;
	/**
	 * 0 when idle, 2 from connect() until the link drops or is reset; every change goes through
	 * setState.
	 */
	private int state;
	private int previousState;
    private BTProtocol protocol;
    /**
     * Caller's handler; receives what 1 (state change), 4 (connected, with device name and
     * address), 5 (link lost while active), 6 (connect failed) and 7 (lost or disconnected while
     * already idle).
     */
    private Handler handler;
	/**
	 * Cleared by reset(); handleStateMessage ignores reports from any other ConnectionThread.
	 */
	private ConnectionThread connectThread;
	private CommunicationThread commThread;
    
    /**
     * Owns the streams of a connected socket and runs the receive loop; write() may be called from
     * other threads at the same time.
     */
    public class CommunicationThread extends Thread {
		private final Object lock;
		private BluetoothSocket socket;
		private byte[] buffer;
		private InputStream inputStream;
		private OutputStream outputStream;
		/**
		 * Set true on entry to a drain loop and cleared by the timer after 100 ms without input,
		 * which ends that loop.
		 */
		volatile boolean running;
		/**
		 * Cleared only by cancel(); it stops the receive loop and tells the catch blocks that a
		 * failing read came from the shutdown.
		 */
		private volatile boolean reading;
		private Timer timer;
		private TimerTask timerTask;
		/**
		 * Tail bytes of an incomplete packet kept from earlier reads; both parsers put them in
		 * front of the next read and clear them.
		 */
		private CopyOnWriteArrayList<byte[]> pendingData;
		protected PacketAnalyzer analyzer;

		
        /**
         * On a stream error the link is reported lost at once, which resets this interface, and
         * the streams stay null.
         */
        public CommunicationThread(BluetoothSocket socket, boolean ignoreSleep) {
        	lock = new Object();
        	
			LogUtil.log(Log.DEBUG, true, TAG, "CommunicationThread");
        	
        	this.socket = socket;
            this.buffer = new byte[4096];
        	this.reading = false;
        	this.pendingData = new CopyOnWriteArrayList<>();
        	this.analyzer = new PacketAnalyzer();
        	
        	this.clearCollections();
        	
            try {
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
            } catch (IOException ex) {
				LogUtil.log(0, true, TAG, "CommunicationThread IOException");
                connectionLost();
            }
        }

        @Override
        public void run() {
        	byte[] buff4Packet;
        	int nRdLen = 0;

			LogUtil.log(Log.DEBUG, true, TAG, "CommunicationThread run");
        	
        	this.clearCollections();
        	this.running = true;
        	this.reading = true;
        	
        	// Drain phase: every byte that arrives is read and thrown away until the link stays
        	// quiet for 100 ms.
        	this.rescheduleTimer();
        	
        	try {
        		// available() does not block, so this spins until the timer clears running or
        		// cancel() clears reading.
        		while(this.running && this.reading) {
        			if(this.inputStream.available() > 0) {
        	        	this.inputStream.read(this.buffer);
        	        	this.rescheduleTimer();
        	        }
        		}
        	} catch (IOException e) {
        		// Same rule as in the receive loop below: a failure after cancel() is not
        		// reported.
        		if(this.reading)
        			connectionLost();
        		return;
        	}
        	
        	// Holds exactly the bytes of one read; the parsers use only its first nRdLen bytes.
        	buff4Packet = new byte[4096];
        	while (this.reading) {
        		try {
    	        	// Blocking read of at most 4096 bytes; a result of 0 or less skips parsing and
    	        	// loops again.
    	        	if((nRdLen = this.inputStream.read(this.buffer)) > 0) {
    	        		System.arraycopy(this.buffer, 0, buff4Packet, 0, nRdLen);
    	        		
    	        		Utils.printReadByte(buff4Packet, nRdLen);
    	        		
    	        		// In ack mode a reply must start at byte 0 and packets must follow each other
    	        		// directly. With NoAck enabled, makePacket scans for any number of packets.
    	        		if(protocol.mEnableNoAck == false) {
        	        		// On a length or checksum error, input is discarded until the link
        	        		// stays quiet for 100 ms, then a NAK (ack command 2) is sent.
        	        		if(this.parseBuffer(buff4Packet, nRdLen) < 0) {
        	        			this.running = true;
        	        			this.rescheduleTimer();
        	        			
        	        			while(this.running && this.reading) {
        	        				if(this.inputStream.available() > 0) {
        					        	this.rescheduleTimer();
        	        					this.inputStream.read(this.buffer);
        	        				}
        	        			}
        	        			
        	        			protocol.sendAckCommand(false);
        	        		}
    	        		} else {
    	        			// In NoAck mode a bad length or checksum drains the link the same way
    	        			// but sends nothing back.
    	        			if(this.makePacket(buff4Packet, nRdLen) < 0) {
        	        			this.running = true;
        	        			this.rescheduleTimer();
        	        			
        	        			while(this.running && this.reading) {
        	        				if(this.inputStream.available() > 0) {
        					        	this.rescheduleTimer();
        	        					this.inputStream.read(this.buffer);
        	        				}
        	        			}
        	        		}
    	        		}
    	    		}
        		} catch (IOException e) {
        			// After cancel() the closed streams make the read throw; that is no lost link.
        			if(this.reading)
        				connectionLost();
        			break;
        		}
            }
        	
        	if(this.analyzer != null) {
        		LogUtil.log( Log.DEBUG, true, TAG, "PacketAnalyzerThread cancel");
        	}
        	
        	// Drops held bytes and queued messages; with analyzer null, handleDataMessage ignores
        	// later data for this thread.
        	this.clearCollections();
        	this.analyzer = null;
        }
        
        /**
         * The task only clears running; it does not interrupt a read in progress.
         */
        private TimerTask timerTaskCreator() {
    		return new TimerTask() {
    			
    			@Override
    			public void run() {
    				running = false;
    			}
    		};
    	}
        
        /**
         * Each call cancels the previous Timer and its thread and starts a new one, so running
         * falls only 100 ms after the most recent call.
         */
        private void rescheduleTimer() {
        	if(this.timer != null) {
        		this.timer.cancel();
        		this.timer = null;
        	}
        	
        	this.timerTask = timerTaskCreator();
        	this.timer = new Timer();
        	this.timer.schedule(this.timerTask, 100);
        }
        
        /**
         * Parse buffer of a specified length and call enqueue of PacketAnalyzer accordingly.
         * @param buff received bytes
         * @param nRdLen byte length received from controller
         * @return 0, -1 on checksum mismatch, -2 on index error
         */
        private int makePacket(byte[] buff, int nRdLen) {
        	int oldLen;
        	int idx;
        	int chksum;
        	String szChkSum;
        	int nPacketSize;
        	byte[] sData;
        	int nBeginIdx;
        	byte[] sTmp;
        	
        	LogUtil.log(Log.DEBUG, true, TAG, "makePacket");
        	
        	if(nRdLen <= 0) {
        		return 0;
        	}
        	
        	// Held bytes go first: 3 held plus 10 new give nRdLen 13, with the new bytes copied at
        	// offset 3.
        	if(this.pendingData.size() > 0) {
        		oldLen = 0;
        		for(byte[] b : this.pendingData) {
        			oldLen += b.length;
        		}
        		
        		nRdLen += oldLen;
        	}
        	else {
        		oldLen = 0;
        	}
        	
        	sData = new byte[nRdLen];
        	if(oldLen > 0) {
    			idx = 0;
    			for(byte[] b : this.pendingData) {
    				System.arraycopy(b, 0, sData, idx, b.length);
    	    		idx += b.length;
    			}
        		System.arraycopy(buff, 0, sData, oldLen, nRdLen - oldLen);
        		
        		// The held bytes are now inside sData; whatever is held after this call is rebuilt
        		// below.
        		this.pendingData.clear();
        	}
        	else {
        		System.arraycopy(buff, 0, sData, 0, nRdLen);
        	}
        	
        	nBeginIdx = 0;
        	if(nRdLen > 5) {
        		try {        			
        			// Stopping five bytes before the end keeps idx+4 in range; bytes before a
        			// header are skipped and dropped.
        			for(idx = nBeginIdx; idx < nRdLen - 5;) {
        				// A header is one of five two-byte tags followed by 0x04; bytes 3 and 4
        				// give the total packet size, big-endian.
        				if((((sData[idx] == 'S') && (sData[idx + 1] == 'P')) ||
    						((sData[idx] == 'C') && (sData[idx + 1] == '@')) ||
    						((sData[idx] == 'c') && (sData[idx + 1] == '`')) ||
    						((sData[idx] == 's') && (sData[idx + 1] == 'p')) ||
    						((sData[idx] == (byte)0x83) && (sData[idx + 1] == (byte)0x80))) && 
							(sData[idx + 2] == 0x04)) {
        					
        					// packet header got
        					nPacketSize = ((int)sData[idx + 3] & 0x00FF) * 256 + ((int)sData[idx + 4] & 0x00FF);
        					
        					// a packet holds at least the 5-byte header and the 2-byte checksum
        					if(nPacketSize < 7)
        						return -1;
        					
        					// An incomplete packet stops the scan with idx at its first byte, so
        					// it is held whole below.
        					if((nPacketSize + idx) > nRdLen)
        						break;
        					
        					// The checksum is the sum of every byte of the packet except the last
        					// two, header included.
        					chksum = 0;
        					for(int i = 0; i < nPacketSize - 2; ++i) {
    							chksum += (int)sData[idx + i] & 0x00FF;
        					}
        					
        					// Only the low 16 bits count: a sum of 0x12345 becomes "12345", is cut
        					// to "2345" and compared as 0x2345.
        					szChkSum = Integer.toHexString(chksum);
        					if(szChkSum.length() > 4) {
        						szChkSum = szChkSum.substring(szChkSum.length()-4, szChkSum.length());
        						chksum = Utils.strToInt(szChkSum, 16);
        					}
        					
        					// checksum: high byte first, low byte last
        					if(((int)sData[idx + nPacketSize - 2] & 0x00FF) * 256 +
        	    					((int)sData[idx + nPacketSize - 1] & 0x00FF) != chksum) {
        						// On a mismatch the combined bytes are dropped and nothing is
        						// held.
        						return -1;
        					} 
        					else {
        						// 'C' packets go out as payload only, so a size of 12 yields 5
        						// bytes for type 4; the other tags keep the whole packet as types
        						// 5 to 8.
        						if(sData[idx] == 'C') {
        							// strip the 5-byte header and the 2-byte checksum
        							sTmp = new byte[nPacketSize - 7];
                    				System.arraycopy(sData, idx + 5, sTmp, 0, nPacketSize - 7);
        							analyzer.enqueue(4, sTmp);
        						}
        						else {
        							sTmp = new byte[nPacketSize];
                					System.arraycopy(sData, idx, sTmp, 0, nPacketSize);
                					
                					if(sData[idx] == 'S')
                						analyzer.enqueue(5, sTmp);
                					else if(sData[idx] == 'c')
                						analyzer.enqueue(6, sTmp);
                					else if(sData[idx] == 's')
                						analyzer.enqueue(7, sTmp);
                					else if(sData[idx] == (byte)0x83)
                						analyzer.enqueue(8, sTmp);
        						}
        						
        						// With the idx++ below, scanning resumes at the first byte after
        						// this packet.
        						idx += nPacketSize - 1;
        					}
        				}
        				
        				idx++;
        			}
        			
        			// Keeps the unscanned tail: with 10 bytes and no header the loop ends at idx 5
        			// and bytes 5 to 9 are held; a packet ending exactly at the end leaves nothing
        			// held.
        			if(idx < nRdLen) {        
    					oldLen = nRdLen - idx;
                		sTmp = new byte[oldLen];
                    	for(int i = 0; i < oldLen; ++i)
                    		sTmp[i] = sData[idx + i];
                    	
                    	this.pendingData.add(sTmp);                   	
            		}
        		}
        		catch(ArrayIndexOutOfBoundsException e) {
        			e.printStackTrace();
        			// The combined bytes are not held after an index error.
        			return -2;
        		}
        	}
        	else {
        		// Five bytes or fewer cannot show a header and size, so all of them are kept for
        		// the next read.
        		this.pendingData.add(sData);
        	}
        	
        	return 0;
        }
        
        /**
         * Ack-mode parser: the held bytes plus the new ones must begin with a header, and packets
         * are taken one after another. Returns -1 on a length below 7 or a bad checksum, otherwise 0.
         */
        private int parseBuffer(byte[] buff, int nRdLen) {
        	int oldLen, totalLen;
        	int idx;
        	byte[] s;
        	byte[] sTmp;
        	int nChkIdx;
        	int len;
        	String szChkSum;
        	int chksum;
        	
        	// Held bytes are joined in front of the new ones, as in makePacket.
        	if(this.pendingData.size() > 0) {
        		oldLen = 0;
        		for(byte[] b : this.pendingData) {
        			oldLen += b.length;
        		}
        		
        		totalLen = oldLen + nRdLen;
        	}
        	else {
        		oldLen = 0;
        		totalLen = nRdLen;
        	}
        	
        	s = new byte[totalLen];
    		if(oldLen > 0) {
    			idx = 0;
    			for(byte[] b : this.pendingData) {
    				System.arraycopy(b, 0, s, idx, b.length);
    	    		idx += b.length;
    			}
        		System.arraycopy(buff, 0, s, oldLen, totalLen - oldLen);
        		
        		this.pendingData.clear();
        	}
        	else {
        		System.arraycopy(buff, 0, s, 0, totalLen);
        	}
        	
        	if(totalLen > 5) {
        		try {
        			// Unlike makePacket, the header must sit at byte 0; leading bytes are not
        			// skipped.
        			if(((s[0] == 'C') && (s[1] == '@')) ||
        				((s[0] == 'S') && (s[1] == 'P')) ||
        				((s[0] == 'c') && (s[1] == '`')) ||
        				((s[0] == 's') && (s[1] == 'p')) ||
        				((s[0] == (byte)0x83) && (s[1] == (byte)0x80))) {
        				// packet header got
        				if(s[2] != 0x04) {
							LogUtil.log(0, true, TAG, "mode error");
        					// A wrong mode byte drops the bytes and returns 0, so no drain and no
        					// NAK follow.
        					return 0;
        				}
        					
        				len = ((int)s[3] & 0x00FF) * 256 + ((int)s[4] & 0x00FF);
        				if(len < 7) {
							LogUtil.log(0, true, TAG, "length error");
        					return -1;
        				}
        				nChkIdx = len;
        				
        				// Once the whole packet is in, it is checked and dispatched and any bytes
        				// after it are parsed as the next packet. A shorter total is held whole and
        				// joined with the next read.
        				if(nChkIdx <= totalLen) {
        					// check sum
        					
        					chksum = 0;
        					for(int i = 0; i < (nChkIdx - 2); ++i) {
        						chksum += (int)s[i] & 0x00FF;
        					}
        					
        					szChkSum = Integer.toHexString(chksum);
        					if(szChkSum.length() > 4) {
        						szChkSum = szChkSum.substring(szChkSum.length()-4, szChkSum.length());
        						chksum = Utils.strToInt(szChkSum, 16);
        					}
	        				
	        				// checksum: high byte first, low byte last
	        				if(((int)s[nChkIdx - 2] & 0x00FF) * 256 + 
		        					((int)s[nChkIdx - 1] & 0x00FF) != chksum) {
								LogUtil.log(0, true, TAG, "checksum error");
	        					return -1;
	        				}
	        				
	        				// checksum is correct
	        				protocol.sendAckCommand(true);
	        				        					
	        				// Dispatch mirrors makePacket: 'C' sends only the payload as type 4,
	        				// other tags the whole packet as types 5 to 8.
	        				if(s[0] == 'C') {
	        					// remove header
	        					sTmp = new byte[len - 7];
	                			System.arraycopy(s, 5, sTmp, 0, len - 7);
	        			
	        					analyzer.enqueue(4, sTmp);
	        				}
	        				else {        				
	                			sTmp = new byte[len];
	                			System.arraycopy(s, 0, sTmp, 0, len);
	                			
	                			if(s[0] == 'S') 
				        			analyzer.enqueue(5, sTmp);
				        		else if(s[0] == 'c') 
				        			analyzer.enqueue(6, sTmp);
				        		else if(s[0] == 's')
				        			analyzer.enqueue(7, sTmp);
				        		else if(s[0] == (byte)0x83)
				        			analyzer.enqueue(8, sTmp);
	                		}
	                		
	                		// Bytes after the packet are parsed by recursion, one level per
	                		// packet, and the last level's result is returned; a leftover of five
	                		// bytes or fewer is held.
	                		if(totalLen > len) {
	                			sTmp = new byte[totalLen - len];
	                			System.arraycopy(s, len, sTmp, 0, totalLen - len);
	                			return this.parseBuffer(sTmp, totalLen - len);
	                		}
	        			}
	        			else {
	        				this.pendingData.add(s);
	        			}
        			}
        			else {
						LogUtil.log(0, true, TAG, "header error");
        				
        				// A wrong start drops all bytes and returns 0, so it neither drains nor
        				// NAKs.
        				return 0;
        			}
        		}
        		catch(ArrayIndexOutOfBoundsException e) {
        			e.printStackTrace();
        			
        			LogUtil.log(0, true, TAG, "index error");
        			
        			// Index errors return 0 here, unlike makePacket's -2, and the bytes are
        			// dropped.
        			return 0;
        		}
        	}
        	else {
        		this.pendingData.add(s);
        	}
        	
        	return 0;
        }

        /**
         * Holds both the thread's monitor and lock while writing; a failed write reports the link
         * lost.
         */
        public synchronized void write(byte[] b) {
            try {
            	synchronized (this.lock) {
            		this.outputStream.write(b);
            	}
            } catch (IOException e) {
				LogUtil.log(0, true, TAG, "write io Exceptioon");
                connectionLost();
            }
        }

        /**
         * reading is cleared before the streams close so that the read which then fails in run()
         * reports no lost link; the socket itself is closed later by ConnectionThread.cancel2()
         * during reset().
         */
        public void cancel() {
			LogUtil.log( Log.DEBUG, true, TAG, "CommunicationThread cancel");
            
            try {
            	this.reading = false;
            	
                if(this.outputStream != null) {
                	this.outputStream.flush();
                	this.outputStream.close();
                	this.outputStream = null;
                }

                if(this.inputStream != null) {
                	this.inputStream.close();
                	this.inputStream = null;
                }
            } catch (IOException e) {
				LogUtil.log(0, true, TAG, "CommunicationThread cancel Exception");
            }
        }

		/**
		 * The null checks matter: run() sets analyzer to null when it ends, and connectionLost()
		 * may call this afterwards.
		 */
		protected final void clearCollections() {
			LogUtil.log(Log.DEBUG, true, TAG, "clearCollections");
			if(this.pendingData != null) {
				this.pendingData.clear();
			}
			if(this.analyzer != null) {
				this.analyzer.clearDataList();
			}
		}

		/**
		 * Runs no thread of its own: enqueue() copies a packet and dispatches it at once on the
		 * calling thread.
		 */
		public class PacketAnalyzer {
        	private final Object rfLock = new Object();
        	private final Object dataLock = new Object();
        	private final Object sendLock = new Object();

        	private CopyOnWriteArrayList<byte[]> pendingData;
        	/**
        	 * Messages waiting for dispatch; normally emptied within the same enqueue() call.
        	 */
        	private CopyOnWriteArrayList<MessageData> pendingMessage;

        	protected class MessageData {
        		protected int mType;
        		protected byte[] mPayload = null;
        	}

        	public PacketAnalyzer() {
        	       	
				LogUtil.log(Log.DEBUG, true, TAG, "PacketAnalyzerThread");
           	
				this.pendingData = new CopyOnWriteArrayList<>();
           	this.pendingMessage = new CopyOnWriteArrayList<>();
           	
           	this.setIgnoreAbort();
        	}

			private synchronized void setIgnoreAbort() {
				LogUtil.log(Log.DEBUG, true, TAG, "PacketAnalyzerThread setIgnoreAbort");
			}
			
			/**
			 * Each queued message is blanked before the list is cleared.
			 */
			public void clearDataList() {
				LogUtil.log(Log.DEBUG, true, TAG, "PacketAnalyzerThread clearDataList");
				if(this.pendingData != null)
					this.pendingData.clear();
				
				if(this.pendingMessage != null && this.pendingMessage.size() > 0) {
					for(MessageData o : pendingMessage) {
						o.mPayload = null;
						o.mType = 0;
					}
					
					this.pendingMessage.clear();
				}
			}

			/**
			 * Iterates a snapshot of the copy-on-write list and removes each message after
			 * handling it; unknown types are removed with no effect.
			 */
			private synchronized void dispatchPending() {
				if(this.pendingMessage != null && this.pendingMessage.size() > 0) {
					for(MessageData o : pendingMessage) {
						switch(o.mType) {
							case 4: // 'C' packet payload
							{
								byte[] data = o.mPayload;
								
								LogUtil.log(Log.DEBUG, true, TAG, "GetDataForRF");
								    		
								synchronized(this.rfLock) {
									protocol.enqueueResponse(data);
								}								
							}
								break;
												
							case 5: // 'S' packet
							{
								byte[] data = o.mPayload;
								
								synchronized(this.dataLock) {
									protocol.analyzeSD(data);
								}
							}
								break;
												
							case 6: // 'c' packet
							{
								byte[] data = o.mPayload;
								
								int nReceive = data.length;
								
								LogUtil.log(Log.DEBUG, true, TAG, "nReceive = "+nReceive);
								
								// data is the whole packet, so byte 5 is the first payload byte: 0
								// means press and 1 release, and bytes 6 and 7 equal to 0,0 or 2,0
								// choose the protocol call; packets of 8 bytes or fewer are
								// ignored.
								if(nReceive > 8)
								{
									if(data[5] == 0) {
										if(data[6] == 0 && data[7] == 0) {
											if(protocol != null)
												protocol.indyPress();
										}
										else if(data[6] == 2 && data[7] == 0) {
											if(protocol != null)
												protocol.newTriggerPress();
	                				}
									}
									else if(data[5] == 1) {
										if(data[6] == 0 && data[7] == 0) {
											if(protocol != null)
												protocol.indyRelease();
										}
										else if(data[6] == 2 && data[7] == 0) {
											if(protocol != null)
												protocol.newTriggerRelease();
	                				}
									}
								}
							}
								break;
							
							case 7: // 's' packet
							{
								byte[] data = o.mPayload;
	
								int nReceive = data.length;
								
								LogUtil.log(Log.DEBUG, true, TAG, "nReceive = "+nReceive);
								
								// Types 7 and 8 both go to analyzeSB under sendLock.
								sendToProtocol(data);
							}
								break;
												
							case 8: // 0x83 packet
							{
								byte[] data = o.mPayload;
	
								int nReceive = data.length;
								
								LogUtil.log(Log.DEBUG, true, TAG, "nReceive = "+nReceive);
								
								sendToProtocol(data);
							}
								break;
						}
								
						this.pendingMessage.remove(o);
					}
				}
			}
			
			private void sendToProtocol(byte[] data) {
				synchronized(this.sendLock) {
					protocol.analyzeSB(data);
				}
			}

			/**
			 * Synchronized with dispatchPending, so packets from the reader and from
			 * handleDataMessage are dispatched one at a time; null data is ignored.
			 */
			protected final synchronized void enqueue(int nType, byte[] data) {
				if(data == null)
					return;
								
				MessageData o = new MessageData();

				o.mType = nType;
				o.mPayload = new byte[data.length];
				
				System.arraycopy(data, 0, o.mPayload, 0, data.length);
				
				this.pendingMessage.add(o);

				this.dispatchPending();
			}
       }
    }

    /**
     * Opens the socket off the caller's thread and reports the result to stateHandler with itself
     * as msg.obj.
     */
    final class ConnectionThread extends Thread {
		private BluetoothDevice device;
		private BluetoothSocket socket;
        
        public ConnectionThread(BluetoothDevice device) {
            super();

			LogUtil.log(Log.DEBUG, true, TAG, "ConnectionThread");

            this.device = device;

            // If creation fails, socket stays null and run() reports failure.
            try {
				this.socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException ex) {
				LogUtil.log(0, true, TAG, "ConnectionThread init failed");
            	ex.printStackTrace();
            }
        }

        @Override
        public final void run() {
			LogUtil.log(Log.DEBUG, true, TAG, "ConnectionThread run");
            // Discovery is stopped first because an active scan slows connect().
            adapter.cancelDiscovery();
            
            if (this.socket == null) {
                notifyFailed();
                return;
            }

            try {
                // Blocks until connected; if cancel2() closes the socket meanwhile this throws,
                // and handleStateMessage then ignores the failure because connectThread no longer
                // points here.
                this.socket.connect();
            } catch (IOException ex) {
                notifyFailed();
                return;
            }

            // cancel2() may have nulled socket while connect() was running.
            if (socket != null) {
            	stateHandler.obtainMessage(2, this).sendToTarget();
            }
        }

		/**
		 * Closing the socket also ends a blocking connect(); reset() calls this after the
		 * CommunicationThread has closed its streams.
		 */
		public final void cancel2() {
			LogUtil.log( Log.DEBUG, true, TAG, "ConnectionThread cancel");

			try {
				if (this.socket != null) {
					this.socket.close();
					this.socket = null;
				}
			} catch (IOException e) {
				LogUtil.log(0, true, TAG, "ConnectionThread cancel IOException");
			}
		}

        private void notifyFailed() {
        	stateHandler.obtainMessage(1, this).sendToTarget();
        }
        
        protected final BluetoothSocket getSocket() {
            return socket;
        }

		protected final BluetoothDevice getDevice() {
			return device;
		}
    }

    BluetoothInterface(BTProtocol protocol, Handler handler) {
		this.stateHandler = new StateHandler(this);
		new DataHandler(this);
        
		LogUtil.log(Log.DEBUG, true, TAG, "BluetoothInterface");
        
        this.state = 0;
        this.previousState = 0;

        this.protocol = protocol;
        this.handler = handler;
        
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Sends nothing when the state is unchanged; otherwise what 1 carries the new state in arg1
     * and the old one in arg2.
     */
    private synchronized void setState(int newState) {
		LogUtil.log( Log.DEBUG, true, TAG, "setState");
        
        if (this.state == newState) {
            return;
        }
        
        this.previousState = this.state;
        this.state = newState;

		LogUtil.log( Log.DEBUG, true, TAG, "setState changed " + previousState + " -> " + state);
        
        handler.obtainMessage(1, this.state, this.previousState)
        	.sendToTarget();
    }

    protected final synchronized int getState() {
		LogUtil.log( Log.DEBUG, true, TAG, "getState");
        
        return this.state;
    }
    
    /**
     * State is already 0 when connectionLost() runs, so it sends what 7, not 5, and resets again.
     */
    protected final synchronized void disconnect() {
		LogUtil.log( Log.DEBUG, true, TAG, "disconnect");
        
        cancelCommThread();
    	cancelConnectThread();
        setState(0);
        connectionLost();
    }
    
    /**
     * The communication thread is cancelled first so its streams close before cancel2() closes the
     * socket; mEnableNoAck is cleared so the next session parses in ack mode.
     */
    protected final synchronized void reset() {
		LogUtil.log( Log.DEBUG, true, TAG, "reset");
		
		cancelCommThread();
		cancelConnectThread();
        setState(0);
        protocol.mEnableNoAck = false;
    }
    
    private void cancelConnectThread() {
		LogUtil.log( Log.DEBUG, true, TAG, "killConnectionThread");
        
		if (this.connectThread != null) {
        	this.connectThread.cancel2();
        	this.connectThread = null;
        }
    }
    
    private void cancelCommThread() {
		LogUtil.log( Log.DEBUG, true, TAG, "killCommunicationThread");
        
        if (this.commThread != null) {
        	this.commThread.cancel();
        	this.commThread = null;
        }
    }

    /**
     * Any earlier session is torn down first; state becomes 2 at once, while the socket is still
     * opening.
     */
    protected final synchronized void connect(BluetoothDevice device) {
		LogUtil.log( Log.DEBUG, true, TAG, "connect");
        
        reset();

        this.connectThread = new ConnectionThread(device);
        this.connectThread.setName("ConnectionThread");
        this.connectThread.start();
        
        setState(2);
    }


    /**
     * Runs on stateHandler's thread. what 2 starts the reader and sends what 4 with the device
     * name and address; what 1 resets and sends what 6. Reports of a cancelled ConnectionThread
     * are ignored.
     */
    public final void handleStateMessage(Message msg) {
        if (msg.obj != this.connectThread) {
            return;
        }
        switch (msg.what) {
        case 2: // socket connected
            // The socket passes from the ConnectionThread to the reader; connectThread is kept so
            // that reset() can close that socket.
            this.commThread = new CommunicationThread(connectThread.getSocket(), false);
            commThread.setPriority(Thread.MAX_PRIORITY);
            commThread.setName("CommunicationThread");
            commThread.start();
            // State is normally already 2 from connect(), so this usually sends no message.
            setState(2);
            
            Message connectedMsg = this.handler.obtainMessage(4);
            Bundle bundle = new Bundle(); 
            BluetoothDevice mCurBluetoothDevice = this.connectThread.getDevice();

            bundle.putString("device_name", mCurBluetoothDevice.getName());
            bundle.putString("device_addr", mCurBluetoothDevice.getAddress());
            connectedMsg.setData(bundle);
            
            this.handler.sendMessage(connectedMsg);
            break;

        case 1: // connection failed
        	reset();
            this.handler.obtainMessage(6).sendToTarget();
            break;
        }
    }

    /**
     * msg.what is used as the packet type, 4 to 8; other values are queued and then dropped on
     * dispatch.
     */
    public final void handleDataMessage(Message msg) {
        if (msg != null) {
        	if((commThread != null) && (commThread.analyzer != null))
        		commThread.analyzer.enqueue(msg.what, (byte[]) msg.obj);
        }
    }

    /**
     * Bytes are dropped without notice unless state is 2 and the reader has started.
     */
    protected final void write2(byte[] out) {
        synchronized (this) {
            if (state != 2 || commThread == null) {
                return;
            }
            commThread.write(out);
        }
    }

    /**
     * Calls only synchronized methods and may run on the reader thread, a writer's thread or the
     * handler thread; the final reset() leaves state 0 with both threads dropped.
     */
    protected final void connectionLost() {
		LogUtil.log( Log.DEBUG, true, TAG, "lostConnnection");
    	
    	// what 5 reports the drop of an active link; what 7 means the state was already 0.
    	if (getState() != 0) {
			setState(0);
            if(this.handler != null)
            	this.handler.obtainMessage(5).sendToTarget();
    	}
        else if(this.handler != null)
        	this.handler.obtainMessage(7).sendToTarget();
        
        if(this.commThread != null)
        	this.commThread.clearCollections();
        
        reset();
    }

    /**
     * Keeps only a weak reference so queued messages do not keep this interface alive, and
     * forwards each message as a packet to the analyzer.
     */
    final static class DataHandler extends Handler {
    	private WeakReference<BluetoothInterface> bluetoothRef;
        
        public DataHandler(BluetoothInterface bluetooth) {
            this.bluetoothRef = new WeakReference<BluetoothInterface>(bluetooth);
        }

        @Override
        public final void handleMessage(Message msg) {
            BluetoothInterface bluetooth = this.bluetoothRef.get();
            if (bluetooth != null) {
            	bluetooth.handleDataMessage(msg);
            }
        }
    }

    /**
     * Same weak-reference pattern for connect results; handleStateMessage runs on this handler's
     * Looper thread.
     */
    final static class StateHandler extends Handler {
        private final WeakReference<BluetoothInterface> bluetoothRef;
        
        StateHandler(BluetoothInterface bluetooth) {
            this.bluetoothRef = new WeakReference<BluetoothInterface>(bluetooth);
        }

        @Override
        public final void handleMessage(Message msg) {
            BluetoothInterface bluetooth = this.bluetoothRef.get();
            if (bluetooth != null) {
            	bluetooth.handleStateMessage(msg);
            }
        }
    }
}
