/*
 * Links an Android Bluetooth serial connection to a SLED reader. Outgoing commands are wrapped in
 * checksummed frames, incoming bytes are rebuilt into frames, and link and adapter events become
 * messages on the caller's Handler. Sends go through sendWithZeroPrefix, sendWithOnePrefix or
 * sendWithPrefix into sendFrame, which writes to the BluetoothInterface under writeLock. Received
 * chunks reach BTHandler, are queued by enqueueResponse in the shared static receivedPackets
 * queue, and are cut into frames by the inputProcessor Runnable, which hands each frame to the
 * registered OnBytesAvailableListener. SD commands set a bit in the state mask, send, wait on an
 * SDResponseThread for at most its timeout plus 100 ms, then read resultString, which analyzeSD
 * fills while clearing the mask; writeRED4S, sendWithOnePrefix and the SD command paths return -1
 * until openSled has been called.
 */
package com.mivivik.module.phychips;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivivik.module.phychips.util.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;

public class BTProtocol {

	private static final String logTag = BTProtocol.class.getSimpleName();

	/**
	 * Static, so writes from every BTProtocol instance are serialized together, not only those of
	 * one instance.
	 */
	private static Object writeLock = new Object();
	/**
	 * Guards state; it is static like writeLock, so all instances share it although each instance
	 * has its own state.
	 */
	private static Object stateLock = new Object();
	
	private Context context;
	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Static and concurrent: the Bluetooth handler thread adds raw chunks through enqueueResponse
	 * while inputProcessor polls them on its own thread, and every instance shares this one queue.
	 */
	static Queue<byte[]> receivedPackets = new ConcurrentLinkedDeque<byte[]>();

	private BTInterfaceHandler interfaceHandler;
	private BluetoothInterface btInterface;
	private Handler callbackHandler;

	private BluetoothEventReceiver stateReceiver;
	private BTHandler btHandler;

	private String connectedDeviceName;
	private String connectedDeviceAddr;

	/**
	 * Bit mask of commands awaiting a response, changed only through updateState under stateLock;
	 * zero means idle.
	 */
	private int state;
	/**
	 * Last parsed response value as a decimal string; "-1" is written before each analysis and on
	 * each enqueue, and the SD command methods read it after their wait.
	 */
	private String resultString;
	/**
	 * Set by openSled and cleared by reInit on bad arguments; isSledAvailable reads it to gate
	 * sends.
	 */
	private boolean sledOpened;
	private SDResponseThread sdResponseThread;

	private SBParser sbParser;
	/**
	 * When true, sendAckCommand sends nothing and reports 1.
	 */
	public boolean mEnableNoAck; 
	private ResponseCache responseCache;

	private byte[] commandBuffer = new byte[3];

	public Thread inputThread;
	/**
	 * Keeps the outer loop of inputProcessor running; setting it false ends the loop after the
	 * current pass.
	 */
	public static volatile boolean mRunMain = true; 
	/**
	 * True while the merged bytes may still hold a complete frame; inputProcessor clears it once
	 * only a partial frame or nothing is left.
	 */
	public static volatile boolean mRunflag = false; 

	// Frame reassembly state used by inputProcessor
	byte[] currentPacket;
	/**
	 * Bytes of the frame being assembled; a frame that reaches 1024 bytes is dropped.
	 */
	byte[] frameBuffer;
	byte[] remainder;
	/**
	 * All bytes received but not yet consumed by an emitted frame; each parsing pass rescans it
	 * from index 0.
	 */
	byte[] pendingBytes;
	byte[] mergedBytes;
	/**
	 * Count of bytes copied into frameBuffer so far.
	 */
	int frameLength;
	boolean frameStarted;
	int readIndex;
	/**
	 * Value read from frame bytes 3-4; a frame is complete at minFrameLen plus this many bytes.
	 */
	int payloadLength;

	/**
	 * Splits the received byte stream into frames and passes each complete frame
	 * to the registered OnBytesAvailableListener.
	 */
	public Runnable inputProcessor;

	/**
	 * The two handlers are created first because BluetoothInterface and BluetoothEventReceiver are
	 * built with them further down.
	 */
	public BTProtocol(Context ctx, Handler handler) {
		interfaceHandler = new BTInterfaceHandler(this);
		btHandler = new BTHandler(this);

		mEnableNoAck = false; 

		state = 0;
		// Frame layout: one start byte, four fixed bytes, the payload, one end byte, two checksum
		// bytes; so frameHeaderLen is 6, minFrameLen is 8, and PACKET_CMD_POS 5 is the index just
		// past the start byte and the fixed bytes.
		PACKET_CMD_POS = 5;
		startLen = 1;
		fixedFieldLen = 4;
		endLen = 1;
		frameHeaderLen = (byte)(startLen + fixedFieldLen + endLen);
		checksumLen = 2;
		minFrameLen = (byte)(frameHeaderLen + checksumLen);

		currentPacket = new byte[0];
		frameBuffer = new byte[1024];
		remainder = new byte[0];
		pendingBytes = new byte[0];
		frameLength = 0;
		frameStarted = false;
		readIndex = 0;
		payloadLength = 0;

		// Each queued chunk is appended to pendingBytes, then pendingBytes is scanned from index 0
		// again and again, emitting one frame per pass, until only an incomplete frame remains;
		// those leftover bytes wait in pendingBytes for the next chunk.
		inputProcessor = new Runnable() {
			@Override
			public void run() {
				while (mRunMain) {
					try {
						// The inner loops run only while chunks are queued; with an empty queue
						// the outer loop keeps polling without waiting.
						while (receivedPackets.size() > 0) {
							mRunflag = true;
							currentPacket = receivedPackets.poll();
							mergedBytes = new byte[pendingBytes.length + currentPacket.length];
							System.arraycopy(pendingBytes, 0, mergedBytes, 0, pendingBytes.length);
							System.arraycopy(currentPacket, 0, mergedBytes, pendingBytes.length, currentPacket.length);
							pendingBytes = mergedBytes;

							// Each pass restarts the scan at index 0 with a cleared frame, so a
							// frame split across chunks is rebuilt from its start byte once the
							// rest arrives.
							while (mRunflag) {
								readIndex = 0;
								while (true) {
									if (readIndex < pendingBytes.length) {
										// Bytes before a start byte are skipped but stay in
										// pendingBytes.
										if (!frameStarted) {
											// 0xBB marks the start of a frame
											if ((byte) (pendingBytes[readIndex] & 0xff) == -69) {
												frameBuffer[frameLength++] = -69;
												frameStarted = true;
											}
											readIndex++;
											continue;
										}
										// The four fixed bytes after the start byte are copied
										// without checks.
										if (frameLength < startLen + fixedFieldLen) {
											frameBuffer[frameLength++] = (byte) (pendingBytes[readIndex] & 0xff);
											readIndex++;
											continue;
										}
										// The sixth byte completes the header, so the payload
										// length can now be read; a length above 288 drops the
										// whole buffered input.
										if (frameLength == startLen + fixedFieldLen) {
											frameBuffer[frameLength++] = (byte) (pendingBytes[readIndex] & 0xff);
											// payload length is stored in bytes 3-4
											payloadLength = RcpLib.convertByteArrayToInt(frameBuffer, 3, 2);
											if (payloadLength <= 288) {
												readIndex++;
												continue;
											}
											// Clearing pendingBytes discards everything buffered,
											// later frames included; control then falls to the
											// completeness check below, which resets the frame and
											// ends the pass.
											frameLength = 0;
											pendingBytes = new byte[0];
										} else {
											// Payload, end byte and checksum bytes are copied one
											// at a time until frameLength reaches minFrameLen plus
											// payloadLength.
											frameBuffer[frameLength++] = (byte) (pendingBytes[readIndex] & 0xff);
											if (frameLength >= 1024) {
												frameLength = 0;
												pendingBytes = new byte[0];
											} else {
												// Example: payloadLength 3 needs 8 + 3 = 11 bytes;
												// the end marker is checked at index 1 + 4 + 3 = 8,
												// and indices 9 and 10 hold the checksum.
												if (frameLength < minFrameLen + payloadLength) {
													readIndex++;
													continue;
												}
												// 0x7E marks the end of a frame
												if (frameBuffer[startLen + fixedFieldLen + payloadLength] != 126) {
													// A wrong end marker drops all buffered input, the
													// same as an oversized length.
													frameLength = 0;
													pendingBytes = new byte[0];
												}
											}
										}
									}

									// incomplete frame: wait for more data
									if (frameLength < minFrameLen + payloadLength) {
										// Reached when the scan runs out of bytes or after a drop;
										// the frame state is reset but pendingBytes is kept, so
										// the next chunk is scanned together with these bytes from
										// index 0.
										frameBuffer = new byte[1024];
										frameLength = 0;
										frameStarted = false;
										payloadLength = 0;
										mRunflag = false;
										break;
									}

									// The completed frame is copied out of the reusable
									// frameBuffer before it is handed on.
									int length = frameLength;
									byte[] frame = new byte[length];
									readIndex = 0;
									while (readIndex < length) {
										frame[readIndex] = frameBuffer[readIndex];
										readIndex++;
									}
									// The listener runs on this parsing thread, so a slow listener
									// delays parsing of later frames.
									notifyBytesAvailable(frame);

									// Removes frameLength bytes from the front of pendingBytes;
									// mRunflag stays true, so the next pass looks for another
									// frame in the rest.
									remainder = new byte[pendingBytes.length - frameLength];
									System.arraycopy(pendingBytes, frameLength, remainder, 0, remainder.length);
									pendingBytes = remainder;
									frameBuffer = new byte[1024];
									frameLength = 0;
									frameStarted = false;
									payloadLength = 0;
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		bytesListener = null;

		LogUtil.log(3, false, logTag, "BTProtocol");
		context = ctx;
		callbackHandler = handler;
		// getDefaultAdapter returns null on devices without Bluetooth; every direct use of the
		// adapter below is guarded by a null check.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		btInterface = new BluetoothInterface(this, interfaceHandler);
		btInterface.reset();

		stateReceiver = new BluetoothEventReceiver(context, btHandler);
		// Adapter broadcasts registered here reach handleBTHandlerMessage through btHandler.
		stateReceiver.registerReceiver();

		connectedDeviceName = null;
		connectedDeviceAddr = null;

		sbParser = new SBParser();
		responseCache = new ResponseCache();
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Check if Bluetooth is enabled.
	 */
	public boolean isBTEnabled() {
		LogUtil.log(3, false, logTag, "isBTEnabled");
		if (bluetoothAdapter == null) {
			return false;
		}

		return bluetoothAdapter.isEnabled();
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Enable Bluetooth immediately.
	 */
	public boolean enableBT() {
		LogUtil.log(3, false, logTag, "enableBT");
		if (bluetoothAdapter == null) {
			return false;
		}

		// The return value only says whether the request was accepted; the adapter turns on
		// asynchronously.
		return bluetoothAdapter.enable();
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Disable Bluetooth immediately.
	 */
	public boolean disableBT() {
		LogUtil.log(3, false, logTag, "disableBT");
		if (bluetoothAdapter == null) {
			return false;
		}

		return bluetoothAdapter.disable();
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Get a list of paired devices.
	 */
	public Set<BluetoothDevice> getPairedDevices() {
		LogUtil.log(3, false, logTag, "getPairedDevices");
		if (bluetoothAdapter == null) {
			// Returns null when there is no adapter, which callers must handle.
			return null;
		}

		return bluetoothAdapter.getBondedDevices();
	}

	/**
	 * A running discovery is cancelled first, so each call restarts discovery rather than
	 * overlapping it.
	 */
	public void startScan() {
		LogUtil.log(3, false, logTag, "startScan");
		if (bluetoothAdapter == null) {
			return;
		}

		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}

		bluetoothAdapter.startDiscovery();
	}

	public void stopScan() {
		LogUtil.log(3, false, logTag, "stopScan");
		if (bluetoothAdapter == null) {
			return;
		}

		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Attempt to connect to the device with the specified MAC address.
	 */
	public void connectBT(String macAddr) {
		LogUtil.log(3, false, logTag, "connectBT");
		if (bluetoothAdapter == null) {
			return;
		}

		// Any discovery is stopped before the connect is handed to BluetoothInterface; the
		// connected name and address are filled in later by handleBTInterfaceHandler.
		stopScan();
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddr);
		btInterface.connect(device);
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Immediately disconnect the connected RFID SLED device.
	 */
	public void disconnectBT() {
		LogUtil.log(3, false, logTag, "disconnectBT");
		if (bluetoothAdapter == null) {
			return;
		}

		stopScan();
		btInterface.disconnect();
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Get current connection state.
	 */
	public int getConnectState() {
		LogUtil.log(3, false, logTag, "getConnectState");
		// Delegates to BluetoothInterface; state 0 is the value that handleBTInterfaceHandler and
		// handleBTHandlerMessage treat as disconnected.
		return btInterface.getState();
	}

	/**
	 * (BLUETOOTH)
	 */
	public String getConnectedDeviceName() {
		LogUtil.log(3, false, logTag, "getConnectedDeviceName");
		// Set from the connection-established message and reset to null on disconnect, on loss, or
		// on a change to state 0.
		return connectedDeviceName;
	}

	/**
	 * (BLUETOOTH)
	 */
	public String getConnectedDeviceAddr() {
		LogUtil.log(3, false, logTag, "getConnectedDeviceAddr");
		return connectedDeviceAddr;
	}

	/**
	 * (BLUETOOTH)
	 */
	public void unpairAllDevices() {
		// Calls unpairDevice for the address of each bonded device; the individual results are
		// ignored.
		Set<BluetoothDevice> deviceSet = getPairedDevices();

		if (deviceSet.size() > 0) {
			for (BluetoothDevice device : deviceSet) {
				unpairDevice(device.getAddress());
			}
		}
	}

	/**
	 * (BLUETOOTH)
	 *
	 * Unpair the specified device
	 */
	public boolean unpairDevice(String macAddr) {
		// Returns true only when removeBond reports success; a device already in BOND_NONE gives
		// false.
		boolean result = false;

		LogUtil.log(3, false, logTag, "unpairDevice");
		stopScan();

		if (bluetoothAdapter == null) {
			return result;
		}

		BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macAddr);

		int bondState = remoteDevice.getBondState();

		// A bond still in progress is cancelled first; if cancelBondProcess cannot be found or
		// returns false, the method ends with false.
		if (bondState == BluetoothDevice.BOND_BONDING) {
			Method cancelBondProcess;
			try {
				// Reflection is used because cancelBondProcess and removeBond are not part of the
				// public BluetoothDevice API.
				cancelBondProcess = remoteDevice.getClass().getMethod("cancelBondProcess");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return false;
			}

			if (cancelBondProcess == null) {
				return false;
			}

			boolean cancelled = false;
			try {
				cancelled = (Boolean)cancelBondProcess.invoke(remoteDevice);
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (InvocationTargetException e3) {
				e3.printStackTrace();
			}

			if (cancelled == false) {
				return false;
			}
		}

		// Bonded devices, and bonding ones whose cancel succeeded, are unbonded through
		// removeBond; its Boolean return becomes the result.
		if (bondState != BluetoothDevice.BOND_NONE) {
			if (remoteDevice != null) {
				Method removeBond = null;
				try {
					removeBond = remoteDevice.getClass().getMethod("removeBond");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				try {
					result = (Boolean)removeBond.invoke(remoteDevice);
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e2) {
					e2.printStackTrace();
				} catch (InvocationTargetException e3) {
					e3.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * (SD)
	 *
	 * Sends command 0x20 with mode 1 when enabled and 2 otherwise.
	 * Does nothing and returns 1 when mEnableNoAck is set.
	 */
	protected final int sendAckCommand(boolean enable) {
		// The frame is built directly: type byte 0, command 32, then mode 1 to enable or 2 to
		// disable; the return value is the frame length, 9 for this three-byte payload.
		if (!mEnableNoAck) {
			if (enable) {
				commandBuffer[2] = 1;
			} else {
				commandBuffer[2] = 2;
			}

			byte[] payload = new byte[3];
			payload[0] = 0;
			payload[1] = 32;
			if (enable) {
				payload[2] = 1;
			} else {
				payload[2] = 2;
			}
			return sendFrame(payload);
		}
		return 1;
	}

	/**
	 * (COMMON)
	 */
	public boolean reInit(Context ctx, Handler h){
		// Rebinds to a new Context and Handler, creating only the helpers that are null and
		// reusing the others with their state; the receiver is pointed at the new context and
		// registered again. Null arguments close the sled and return false without changing
		// anything else.
		LogUtil.log(3, false, logTag, "reInit");

		if (ctx == null || h == null) {
			LogUtil.log(0, true, logTag, "SLED Open Error");
			sledOpened = false;
			return false;
		}

		this.context = ctx;
		this.callbackHandler = h;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if(btInterface == null)
			btInterface = new BluetoothInterface(this, interfaceHandler);

		if(stateReceiver == null){
			stateReceiver = new BluetoothEventReceiver(context, btHandler);
		}else{
			stateReceiver.setTarget(context, btHandler);
		}

		stateReceiver.registerReceiver();

		if(sbParser == null)
			sbParser = new SBParser();

		if(responseCache == null)
			responseCache = new ResponseCache();

		return true;
	}

	/**
	 * (COMMON)
	 */
	public boolean openSled(){
		// Only sets the flag; no bytes go to the device.
		sledOpened = true;
		return sledOpened;
	}

	/**
	 * (COMMON)
	 */
	public boolean isSledAvailable(){
		if(!sledOpened){
			LogUtil.log(3, false, logTag, "Sled is not available");
			return false;
		}
		return true;
	}

	/**
	 * (COMMON)
	 */
	protected final int indyPress() {
		LogUtil.log(3, false, logTag, "indyPress");
		// Posts message type 1 with event 41 on the callback handler; nothing is sent to the
		// device, and indyRelease differs only in event 42.
		if(!isSledAvailable()) return -1;
		postMessage(1, 41, 0, null);
		return 0;
	}

	/**
	 * (COMMON)
	 */
	protected final int indyRelease() {
		LogUtil.log(3, false, logTag, "indyRelease");
		if(!isSledAvailable()) return -1;
		postMessage(1, 42, 0, null);
		return 0;
	}

	/**
	 * (COMMON)
	 */
	protected final int newTriggerPress() {
		// Posts message type 4 with event 86; newTriggerRelease differs only in event 87.
		LogUtil.log(3, false, logTag, "newTriggerPress");
		if(!isSledAvailable()) return -1;
		postMessage(4, 86, 0, null);
		return 0;
	}

	/**
	 * (COMMON)
	 */
	protected final int newTriggerRelease() {
		LogUtil.log(3, false, logTag, "newTriggerRelease");
		if(!isSledAvailable()) return -1;
		postMessage(4, 87, 0, null);
		return 0;
	}

	/**
	 * (SB)
	 */
	protected final int analyzeSB(byte[] payload) {
		// Returns 0 on every path; the only effect a caller sees is the message that is posted.
		int retVal = 0;
		int barcodeType = 0;

		// Reset first so that a value from an earlier reply is not read if parsing fails.
		setResultString("-1");
		sbParser.parseBarcodeData(payload);

		if (sbParser.getResult() == 0) {
			// Bit 0 of the status means the scan is still running; such packets are ignored.
			boolean scanning = (sbParser.getStatus() & 0x0001) == 0x0001;
			
			if (scanning) {
				return 0;
			} else {
				barcodeType = sbParser.getType();
    
				LogUtil.log(3, false, logTag, "analyzeSB::type = " + barcodeType);
    
				// Only type 5 (posted as type 4, event 88, with the barcode data) and type 12 (the
				// same event with arg2 -32 and no data) reach the caller; the getter calls for
				// types 4 and 2 discard their results.
				if (barcodeType == 5) {
					// barcode data
					postMessage(4, 88, 0, sbParser.getBarcodeData());
					return retVal;
				} else if (barcodeType == 7) {
					return retVal;
				} else if (barcodeType == 11) {
					return retVal;
				} else if (barcodeType == 6) {
					return retVal;
				} else if (barcodeType == 3) {
				} else if (barcodeType == 4) {					
					sbParser.getReasonOfNak();
				} else if (barcodeType == 12) {
					postMessage(4, 88, -32, null);
				} else if (barcodeType == 9) {
				} else if (barcodeType == 2) {					
					sbParser.getSupportedBaudrate();
					sbParser.getSupportedParity();
					sbParser.getSupportedOption();
					sbParser.getSupportedCmds();
				}
				
				// status
				sbParser.getStatus();
			}
		}

		return retVal;
	}

	/**
	 * (COMMON)
	 */
	protected final void setResultString(String result) {
		resultString = result;
		LogUtil.log(3, false, logTag, "mResultString = " + resultString);
	}

	/**
	 * (SD)
	 */
	private static String parseResultValue(byte[] packet) {
		// Returns null for a null or empty packet, or when the big-endian length in bytes 3-4
		// differs from the packet length; for example, bytes 3-4 of 0 and 9 accept only a 9-byte
		// packet. Otherwise byte 6 is formatted and read as hexadecimal, and a parse failure also
		// gives null.
		LogUtil.log(3, false, logTag, "getResult");
		String result = null;
		String value = "";

		do {
			// invalid packet
			if (packet == null || packet.length == 0) {
				break;
			}

			// invalid length
			try {
				int len = (packet[4] & 0xFF) + ((packet[3] & 0xFF) * 256);
				if (len != packet.length) {
					break;
				}
			} catch (NegativeArraySizeException nae) {
				break;
			} catch (NumberFormatException nfe) {
				break;
			}

			try {
				value = String.format("", packet[6]);
				long longVal = Long.parseLong(value, 16);
				result = Long.toString(longVal);
			} catch (NegativeArraySizeException ne) {
				break;
			} catch (NumberFormatException nf) {
				break;
			}
		} while (false);

		return result;
	}

	/**
	 * (SD)
	 */
	private static String parsePayload(byte[] packet) {
		// The big-endian length in bytes 3-4 picks the case: above 9, bytes 7 to len-3 are joined
		// and read as one hexadecimal number; exactly 9 defers to parseResultValue; exactly 8
		// gives "0"; a smaller length, a length above the packet size, or a parse error gives
		// null.
		LogUtil.log(3, false, logTag, "getPayload");

		long longVal = 0;
		String result = null;
		String value = "";

		do {
			if (packet == null || packet.length == 0) {
				break;
			}

			try {
				if (packet.length < 5) {
					break;
				}

				int len = (packet[4] & 0xFF) + ((packet[3] & 0xFF) * 256);

				if (len > packet.length) {
					break;
				}

				if (len > 9) {
					// Example: len 11 copies the two bytes at indices 7 and 8 and leaves the final
					// two bytes out.
					byte[] values = new byte[len - 9];

					System.arraycopy(packet, 7, values, 0, (len - 2) - 7);

					if (values.length > 1) {
						StringBuilder sb = new StringBuilder();

						for (int i = 0; i < values.length; i++) {
							sb.append(String.format("", values[i]));
						}

						LogUtil.log(3, false, logTag, "" + sb.toString());
						longVal = Long.parseLong(sb.toString(), 16);
					} else {
						value = String.format("", values[0]);
						longVal = Long.parseLong(value, 16);
					}

					result = Long.toString(longVal);
				} else if (len == 9) {
					result = parseResultValue(packet);
				} else if (len == 8) {
					result = "0";
				}

			} catch (NegativeArraySizeException ne) {
				break;
			} catch (NumberFormatException nf) {
				break;
			}
		} while (false);

		return result;
	}

	/**
	 * (SD)
	 */
	public int PACKET_CMD_POS;
	/**
	 * Frame sizes fixed in the constructor and used by inputProcessor to find the length field,
	 * the end marker and the frame size.
	 */
	private byte startLen;
	private byte fixedFieldLen;
	private byte endLen;
	private byte frameHeaderLen;
	private byte checksumLen;
	private byte minFrameLen;

	/**
	 * Reads the command byte at PACKET_CMD_POS and stores a result string. Get-style replies and
	 * the trigger and vibrator setters are parsed by parsePayload, the two buzzer setters give
	 * "0", and any other command gives "-5". Every pending state bit is then cleared, so getState
	 * returns 0 afterwards, and the method returns 0 on every path.
	 */
	protected final int analyzeSD(byte[] payload) {
		int retVal = 0;
		int currentState = getState();

		LogUtil.log(3, false, logTag, "analyzeSD state = " + currentState);

		Utils.printReadByte(payload, payload.length);

		setResultString("-1");

		// A packet shorter than six bytes returns with "-1" and leaves the state mask untouched.
		if (payload.length < 6) {
			return retVal;
		}

		if (payload[PACKET_CMD_POS] == 1) {
			// battery status
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == -112) {
			// set trigger mode
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == 7) {
			// get trigger mode
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == -119) {
			// set buzzer mute
			setResultString("0");
		} else if (payload[PACKET_CMD_POS] == 19) {
			// get buzzer mute
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == -123) {
			// set buzzer level
			setResultString("0");
		} else if (payload[PACKET_CMD_POS] == 17) {
			// get buzzer level
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == -105) {
			// set vibrator enable
			setResultString(parsePayload(payload));
		} else if (payload[PACKET_CMD_POS] == -104) {
			// get vibrator enable
			setResultString(parsePayload(payload));
		} else {
			setResultString(Integer.toString(-5));
		}

		// Clears every bit in the mask, not only the one for this command.
		updateState(0, getState());

		return retVal;
	}

	/**
	 * Sends an 8 byte payload prefixed with 1.
	 */
	private int sendWithOnePrefix(byte[] payload) {
		// The payload must hold at least 8 bytes; the first 8 follow the type byte 1, which gives
		// a 15-byte frame.
		if (!isSledAvailable()) {
			return -1;
		}

		byte[] packet = new byte[9];
		packet[0] = 1;
		System.arraycopy(payload, 0, packet, 1, 8);
		return sendFrame(packet);
	}

	/**
	 * Starts the firmware update for SLED device.
	 */
	public boolean upgradeFWBegin() {
		// Calls sendWithZeroPrefix and then sendWithOnePrefix; only the second return value
		// counts, and the result is true when it is positive.
		LogUtil.log(3, false, logTag, "upgradeFWBegin");
		byte[] payload = new byte[] {};
		sendWithZeroPrefix(payload);
		payload = new byte[] {};

		int sent = sendWithOnePrefix(payload);

		int retVal = 0;
		if (sent <= 0) {
			retVal = -1;
		}

		if (retVal == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stops the firmware update for SLED device.
	 */
	public boolean upgradeFWEnd() {
		// Runs in the reverse order of upgradeFWBegin: sendWithOnePrefix decides the result, and
		// the later sendWithZeroPrefix result is ignored.
		LogUtil.log(3, false, logTag, "upgradeFWEnd");
		int retVal = 0;
		byte[] payload = new byte[] {};
		int sent = sendWithOnePrefix(payload);

		if (sent <= 0) {
			retVal = -1;
		}

		payload = new byte[] {};
		sendWithZeroPrefix(payload);

		if (retVal == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * (SD)
	 *
	 * Waits for the SLED response while a command is pending.
	 */
	private synchronized void startSDResponseThread() {
		// Any earlier waiter is stopped first. A new SDResponseThread starts only while some state
		// bit is set, and the caller then blocks for up to its timeout plus 100 ms; with an idle
		// mask the method returns at once. It is synchronized on this instance, so a second
		// command waits here until the first wait ends.
		LogUtil.log(3, false, logTag, "startSDResponseThread");
		
		stopSDResponseThread();
		boolean pending = getState() != 0;
		if (pending) {
			sdResponseThread = new SDResponseThread(this);
			sdResponseThread.setName("SDResponseThread");
			sdResponseThread.start();

			try {
				if (sdResponseThread.isAlive()) {
					sdResponseThread.join(
							sdResponseThread.getTimeout() + 100L);
				}
			} catch (InterruptedException e) {
				// An interrupt ends the wait early; the caller then reads whatever resultString
				// holds.
				e.printStackTrace();
			}
		}
	}

	/**
	 * (SD)
	 */
	private synchronized void stopSDResponseThread() {
		// Tells the thread to stop waiting and drops the reference; the thread is not joined here.
		LogUtil.log(3, false, logTag, "stopSDResponseThread");
	    if (sdResponseThread != null) {
	    	sdResponseThread.stopWaiting();
	    	sdResponseThread = null;
		}
	}

	/**
	 * (COMMON)
	 *
	 * Parse command ID or state to readable string.
	 */
    private static String getCommandName(int command) {
    	// Used only for updateState's log lines. The six codes 66624 to 66704 keep the initial
    	// name because they assign nothing; unlisted codes, combined masks included, fall to the
    	// default with the number appended.
    	String str = "RS_SB_SET_COMMAND";

    	switch (command) {
			case 0:
				str = "RS_NONE";
				break;
			case 2:
				str = "RS_INVENTORY";
				break;
			case 4:
				str = "RS_READ";
				break;
			case 8:
				str = "RS_WRITE";
				break;
			case 16:
				str = "RS_LOCK";
				break;
			case 32:
				str = "RS_KILL";
				break;
			case 64:
				str = "RS_BLOCKWRITE";
				break;
			case 128:
				str = "RS_BLOCKERASE";
				break;
			case 256:
				str = "RS_BLCOKPERMALOCK";
				break;
			case 512:
				str = "RS_READ_REGISTER";
				break;
			case 1024:
				str = "RS_WRITE_REGISTER";
				break;
			case 2048:
				str = "";
				break;
			case 4096:
				str = "";
				break;
			case 8192:
				str = "RS_UPDATE_FW_BEGIN";
				break;
			case 16384:
				str = "RS_UPDATE_FW";
				break;
			case 32768:
				str = "RS_UPDATE_FW_END";
				break;
			case 65536:
				str = "RS_SD_TRIGGER_PRESSED";
				break;
			case 65552:
				str = "RS_SD_CONNECT";
				break;
			case 65568:
				str = "RS_SD_DISCONNECT";
				break;
			case 65584:
				str = "RS_SD_CONNECT_STATE";
				break;
			case 65616:
				str = "RS_SD_GET_VERSION";
				break;
			case 65632:
				str = "RS_SD_GET_BATTERY_STATUS";
				break;
			case 65648:
				str = "RS_SD_GET_BATCH_TOTAL_COUNT";
				break;
			case 65664:
				str = "RS_SD_GET_BATCH_RECORD";
				break;
			case 65680:
				str = "RS_SD_GET_TRIGGER_MODE";
				break;
			case 65792:
				str = "";
				break;
			case 65808:
				str = "RS_SD_REMOVE_ALL_BATCH";
				break;
			case 65824:
				str = "RS_SD_SET_BUZZER_LEVEL";
				break;
			case 65840:
				str = "RS_SD_SET_AUTO_SLEEP_TIMEOUT";
				break;
			case 65856:
				str = "";
				break;
			case 65872:
				str = "RS_SD_SET_TRIGGER_MODE";
				break;
			case 65888:
				str = "RS_SD_SET_BUZZER_MUTE";
				break;
			case 65904:
				str = "RS_SD_GET_BUZZER_MUTE";
				break;
			case 65920:
				str = "RS_SD_GET_BUZZER_LEVEL";
				break;
			case 65936:
				str = "RS_SD_GET_AUTO_SLEEP_TIMEOUT";
				break;
			case 66048:
				str = "RS_SD_RFID_REBOOT";
				break;
			case 66064:
				str = "RS_SD_GET_CHARGE_STATE";
				break;
			case 66080:
				str = "RS_SD_GET_SERIAL_NUMBER";
				break;
			case 66096:
				str = "RS_SD_UPDATE_SD_FIRMWARE";
				break;
			case 66112:
				str = "RS_SD_UPDATE_FW_BEGIN";
				break;
			case 66128:
				str = "";
				break;
			case 66144:
				str = "RS_SD_UPDATE_FW_END";
				break;
			case 66160:
				str = "";
				break;
			case 66176:
				str = "";
				break;
			case 66192:
				str = "";
				break;
			case 66304:
				str = "";
				break;
			case 66320:
				str = "";
				break;
			case 66336:
				str = "RS_SD_SET_MODE_KEY_ENABLE";
				break;
			case 66352:
				str = "RS_SD_SET_TRIGGER_KEY_ENABLE";
				break;
			case 66368:
				str = "RS_SD_GET_MODE_KEY_ENABLE_STATE";
				break;
			case 66384:
				str = "RS_SD_GET_TRIGGER_KEY_ENABLE_STATE";
				break;
			case 66400:
				str = "RS_SD_GET_BT_VERSION";
				break;
			case 66416:
				str = "";
				break;
			case 66432:
				str = "";
				break;
			case 66448:
				str = "RS_SD_SLED_RESET_DEFAULT";
				break;
			case 66560:
				str = "RS_SD_GET_BOOTLOADER_VERSION";
				break;
			case 66576:
				str = "RS_SD_SET_VIBRATOR_ENABLE";
				break;
			case 66592:
				str = "RS_SD_GET_VIBRATOR_ENABLE";
				break;
			case 66608:
				str = "RS_SB_REQ_COMMAND";
				break;
			case 66624:
			case 66640:
			case 66656:
			case 66672:
			case 66688:
			case 66704:
				break;
			case 66816:
				str = "RS_SB_SET_PREFIX";
				break;
			case 66832:
				str = "RS_SB_GET_PREFIX";
				break;
			case 66848:
				str = "RS_SB_SET_SUFFIX";
				break;
			case 66864:
				str = "RS_SB_GET_SUFFIX";
				break;
			case 66880:
				str = "RS_SB_SET_PREAMBLE";
				break;
			case 66896:
				str = "RS_SB_GET_PREAMBLE";
				break;
			case 66912:
				str = "RS_SB_SET_POSTAMBLE";
				break;
			case 66928:
				str = "RS_SB_GET_POSTAMBLE";
				break;
			case 66944:
				str = "RS_SD_GET_SLED_BOARD_TYPE";
				break;
			case 131072:
				str = "RS_SD_TRIGGER_RELEASED";
				break;
			case 262144:
				str = "";
				break;
			case 524288:
				str = "RS_STOP";
				break;
			case 589823:
				str = "RS_ALL";
				break;
			case 1048576:
				str = "RS_SD_COMMAND";
				break;
			case 2097152:
				str = "RS_CARRIER_ON";
				break;
			case 1073741824:
				str = "RS_EXIT";
				break;
			default:
				str = "RS_SD_UNKNOWN = " + command;
				break;
		}

		return str;
    }

    /**
	 * Add or remove commands that are being processed.
	 *
	 * @param set   bits to add
	 * @param reset bits to remove
	 */
	protected final void updateState(int set, int reset) {
		LogUtil.log(3, false, logTag, "SetState " + getCommandName(reset) + " -> " + getCommandName(set));

		synchronized (stateLock) {
			// add bit
			if (set > 0) {
				state = state | set;
			}
			
			// remove bit
			if (reset > 0) {
				state = (state & (~reset));
			}
		}
		
		LogUtil.log(3, false, logTag, "SetState = " + state);
	}
	
	/**
	 * Read under stateLock so that a value written by another thread in updateState is seen.
	 */
	protected final int getState() {
		synchronized (stateLock) {
			return state;
		}
	}
	
	/**
	 * (COMMON)
	 *
	 * Prefixes the payload with the SB command byte and sends it.
	 */
	protected final int sendWithPrefix(byte[] payload) {
		// The payload goes behind the fixed byte -106 and then through sendWithZeroPrefix, so the
		// frame has type 0 and a body of -106 plus the payload; a null payload sends only that
		// byte. The return is 0 whatever the send did.
		byte[] packet;
		if (payload != null) {
	        packet = new byte[payload.length + 1];
			packet[0] = -106;
			
	        for (int i = 0; i < payload.length; i++) {
	            packet[1 + i] = payload[i];
	        }
		} else {
			packet = new byte[] { -106 };
		}

		sendWithZeroPrefix(packet);

		return 0;
	}
	
	/**
	 * (SD)
	 */
	protected final int processSDCmdSingle(byte command) {
		// Marks the pending command, sends the one-byte command as a type-0 frame, waits in
		// startSDResponseThread, then converts resultString with strToInt. Unknown commands and
		// failed sends clear the whole mask and return -1.
		LogUtil.log(3, false, logTag, "processSDCmd 1");
		byte[] payload;

		if (!isSledAvailable()) {
			return -1;
		}

		// Only the five get commands are accepted, and each maps to its own state code.
		switch (command) {
			case -104: {
				// RS_SD_GET_VIBRATOR_ENABLE
				updateState(66592, 0);
				break;
			}
			case 1: {
				// RS_SD_GET_BATTERY_STATUS
				updateState(65632, 0);
				break;
			}
			case 7: {
				// RS_SD_GET_TRIGGER_MODE
				updateState(65680, 0);
				break;
			}
			case 17: {
				// RS_SD_GET_BUZZER_LEVEL
				updateState(65920, 0);
				break;
			}
			case 19: {
				// RS_SD_GET_BUZZER_MUTE
				updateState(65904, 0);
				break;
			}
			default: {
				updateState(0, getState());
				return -1;
			}
		}

		payload = new byte[] { command };
		int sent = sendWithZeroPrefix(payload);
		if (sent <= 0) {
			updateState(0, getState());
			return -1;
		}

		startSDResponseThread();

		LogUtil.log(3, false, logTag, "end processSDCmd 1");
		// resultString as the wait left it: a value from analyzeSD, or for example "-1" when
		// enqueueResponse ran but no analysis followed.
		String resultStr = resultString;

		if (resultStr == null) {
			return -1;
		}

		return com.mivivik.module.Utils.strToInt(resultStr);
	}

	/**
	 * (SD)
	 */
	protected final int processSDCmdPair(byte command, byte parameter) {
		// Same flow as processSDCmdSingle, for the four set commands, sending the command byte
		// followed by its parameter.
		LogUtil.log(3, false, logTag, "processSDCmd 2");
		byte[] payload;

		if (!isSledAvailable()) {
			return -1;
		}

		switch (command) {
			case -123: {
				// RS_SD_SET_BUZZER_LEVEL
				updateState(65824, 0);
				break;
			}
			case -119: {
				// RS_SD_SET_BUZZER_MUTE
				updateState(65888, 0);
				break;
			}
			case -112: {
				// RS_SD_SET_TRIGGER_MODE
				updateState(65872, 0);
				break;
			}
			case -105: {
				// RS_SD_SET_VIBRATOR_ENABLE
				updateState(66576, 0);
				break;
			}
			default: {
				updateState(0, getState());
				return -1;
			}
		}

		// Example: command -123 with parameter 2 becomes {0, -123, 2} and a 9-byte frame.
		payload = new byte[] { command, parameter };
		int sent = sendWithZeroPrefix(payload);
		if (sent <= 0) {
			updateState(0, getState());
			return -1;
		}

		startSDResponseThread();

		LogUtil.log(3, false, logTag, "end processSDCmd 2");
		String resultStr = resultString;

		if (resultStr == null) {
			return -1;
		}

		return com.mivivik.module.Utils.strToInt(resultStr);
	}
	
	/**
	 * Prefixes the payload with 0 and sends it.
	 */
	private int sendWithZeroPrefix(byte[] payload) {
		// An empty payload returns -2 and nothing is sent; otherwise the payload follows type byte
		// 0 and the frame length is returned.
		if (payload.length <= 0) { return -2; }

		byte[] packet = new byte[1 + payload.length];
		packet[0] = 0;
		System.arraycopy(payload, 0, packet, 1, payload.length);
		int sent = sendFrame(packet);

		return sent;
	}
	
	private OnBytesAvailableListener bytesListener = null;

	/**
	 * Replaces any earlier listener; null stops delivery.
	 */
	public void registerBytesAvailableListener(OnBytesAvailableListener l) {
		bytesListener = l;
	}
	
	/**
	 * Provides the interface to write raw bytes to the SLED module.
	 * 
	 * @param payload     - A byte array to write.
	 * @param sizeOfBytes - Size of the buffer to write.
	 * @return            - The length of the frame written to the SLED; -1 if the SLED is not available, -2 if the payload is empty.
	 */
	public int writeRED4S(byte[] payload, int sizeOfBytes) {
		// Copies the first sizeOfBytes bytes, so sizeOfBytes must not exceed payload.length; for
		// example, sizeOfBytes 4 sends an 11-byte frame of type 1.
		if (!isSledAvailable()) { return -1; }

		if (payload == null || payload.length <= 0) { return -2; }
		
		byte[] buffer = new byte[sizeOfBytes + 1];
		buffer[0] = 1;

        System.arraycopy(payload, 0, buffer, 1, sizeOfBytes);

		return sendFrame(buffer);
	}

	/**
	 * Queues a received packet for inputProcessor.
	 */
	protected final int enqueueResponse(byte[] packet) {
		// Resets resultString before queuing, so a waiting command reads "-1" unless an analysis
		// runs after this; returns 0 in every case.
		setResultString("-1");

		receivedPackets.add(packet);

		return 0;
	}

	/**
	 * Wraps the packet in a frame with header and checksum and writes it to the Bluetooth interface.
	 */
	private int sendFrame(byte[] packet) {
		// packet[0] becomes the type byte at index 2, bytes 3-4 carry the total frame length
		// big-endian, the rest of packet starts at index 5, and a two-byte big-endian sum of all
		// earlier bytes ends the frame. Example: {0, 1} gives length 8 and bytes 83, 80, 0, 0, 8,
		// 1 summing to 172, so the last two bytes are 0 and 172.
		int packetLen = 6 + packet.length;
		byte[] buffer = new byte[packetLen];

		buffer[0] = 83;
		buffer[1] = 80;
		buffer[2] = packet[0];
		buffer[3] = (byte)((packetLen >> 8) & 0xFF);
		buffer[4] = (byte)(packetLen & 0xFF);
		System.arraycopy(packet, 1, buffer, 5, packet.length - 1);

		// calculate checksum
		int checksum = 0;
		// checksumPos equals packetLen minus 2, the index of the first checksum byte.
		int checksumPos = packet.length - 1 + 5;

		for (int i = 0; i < checksumPos; i++) {
			// The sum uses unsigned byte values, and only its low 16 bits are written.
			checksum += buffer[i] & 0xFF;
		}

		buffer[checksumPos] = (byte)((checksum >> 8) & 0xFF);
		buffer[checksumPos + 1] = (byte)(checksum & 0xFF);

		com.mivivik.module.Utils.printWriteByte(buffer, packetLen);

		if (packetLen > 0) {
			// writeLock is static, so only one write2 call runs at a time across all instances and
			// threads.
			synchronized (writeLock) {
				btInterface.write2(buffer);
				return packetLen;
			}
		}

		return 0;
	}

	/**
	 * Translates messages from BTHandler: what 1 carries received bytes for the parser queue, 20
	 * and 21 become type 2 events 81 and 82, and the adapter, bond, discovery and ACL events
	 * become type 3 events. notifyCallback drops events whose object is null, while postMessage
	 * sends them with no object; unknown codes are ignored.
	 */
	public void handleBTHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				enqueueResponse((byte[])msg.obj);
				break;
			case 20:
				postMessage(2, 81, 0, null);
				break;
			case 21:
				postMessage(2, 82, 0, null);
				break;
			case 10:
				notifyCallback(52, msg.obj);
				break;
            case 11:
            	LogUtil.log(2, true, logTag, "BOND_STATE_CHANGED");
                notifyCallback(53, msg.obj);
                break;
            case 12:
            	LogUtil.log(2, true, logTag, "PAIRING_REQUEST");
                postMessage(3, 54, 0, null);
                break;
            case 13:
            	LogUtil.log(2, true, logTag, "DISCOVERY_STARTED");
                postMessage(3, 55, 0, null);
                break;
            case 14:
            	LogUtil.log(2, true, logTag, "DISCOVERY_FINISHED");
                postMessage(3, 56, 0, null);
                break;
            case 15:
            	LogUtil.log(2, true, logTag, "STATE_CHANGED");
                notifyCallback(57, msg.obj);
                break;
            case 16:
				LogUtil.log(2, true, logTag, "CONNECTION_STATE_CHANGED");
                notifyCallback(59, msg.obj);
                break;
			case 28:
				LogUtil.log(2, true, logTag, "ACL_CONNECTED");
               	notifyCallback(63, msg.obj);
				break;
			case 29:
				LogUtil.log(2, true, logTag, "ACL_DISCONNECT_REQUESTED");
               	notifyCallback(64, msg.obj);
				break;
            case 30:
				LogUtil.log(2, true, logTag, "ACL_DISCONNECTED");
                notifyCallback(65, msg.obj);
                // After an ACL disconnect, a link that the interface still counts as active (state
                // not 0) is reported as lost to BluetoothInterface.
                if (btInterface.getState() != 0) {
                	btInterface.connectionLost();
                }
                break;
			default:
				break;
		}
	}

	/**
	 * Each event goes out as message type 3 with the event number in arg1; nothing is sent when
	 * the handler or the object is null.
	 */
	private void notifyCallback(int type, Object obj) {
		try {
			if (callbackHandler != null && obj != null) {
				Message m = callbackHandler.obtainMessage(3, type, 0, obj);
				m.sendToTarget();
			}
		} catch (NullPointerException ne) {
			LogUtil.log(0, true, logTag, "mHandler is null");
		}
	}

	/**
	 * Sends a message to the callback handler; an empty string object is sent as null.
	 */
	private void postMessage(int msgType, int eventType, int arg2, Object bldata) {
		// A non-null bldata equal to the empty string is replaced by null; with no callback
		// handler nothing is sent.
		try {
			if (bldata != null) {
				if ("".equals((String) bldata)) {
					bldata = null;
				}
			}

			if (callbackHandler != null) {
				Message m = callbackHandler.obtainMessage(msgType, eventType, arg2, bldata);
				m.sendToTarget();
			}
		} catch (NullPointerException ne) {
			LogUtil.log(0, true, logTag, "mHandler is null");
		}
	}

	private void notifyBytesAvailable(byte[] bytes) {
		// Reads the field once, so the null check and the call use the same listener even if
		// another thread registers a new one in between.
		OnBytesAvailableListener listener = bytesListener;
		if (listener != null) {
			listener.onBytesAvailable(bytes);
		}
	}

	/**
	 * Holds the protocol through a WeakReference, so queued messages do not keep it reachable;
	 * once it is collected, messages are dropped. Otherwise each message goes to
	 * handleBTInterfaceHandler on the handler's thread.
	 */
	public static class BTInterfaceHandler extends Handler {

		// WeakReference
		private final WeakReference<BTProtocol> protocol;

		public BTInterfaceHandler(BTProtocol p) {
			protocol = new WeakReference<BTProtocol>(p);
		}

		@Override
		public void handleMessage(Message msg) {
			BTProtocol p = protocol.get();

			if (p != null) {
				p.handleBTInterfaceHandler(msg);
			}
		}
	}

	/**
	 * Same pattern for BluetoothEventReceiver messages, which are forwarded to
	 * handleBTHandlerMessage.
	 */
	public static class BTHandler extends Handler {

		// WeakReference
		private final WeakReference<BTProtocol> protocol;

		public BTHandler(BTProtocol p) {
			protocol = new WeakReference<BTProtocol>(p);
		}

		@Override
		public void handleMessage(Message msg) {
			BTProtocol p = protocol.get();

			if (p != null) {
				p.handleBTHandlerMessage(msg);
			}
		}
	}

	/**
	 * Forwards connection changes as type 3 events and tracks the connected device name and
	 * address. They are set from the Bundle keys device_name and device_addr on what 4, and
	 * cleared on what 5, on what 7, and on a state change whose new state in arg1 is 0.
	 */
	public void handleBTInterfaceHandler(Message msg) {
		switch (msg.what) {
			case 1: {
				LogUtil.log(3, false, logTag, "MESSAGE_STATE_CHANGE");
				// arg1 is logged as the new state and arg2 as the old one; event 58 carries the
				// new state.
				postMessage(3, 58, msg.arg1, null);
				LogUtil.log(2, true, logTag, "CONNECTION STATE CHANGED : " + msg.arg2 + " -> " + msg.arg1);

				if (msg.arg1 == 0) {
					connectedDeviceName = null;
					connectedDeviceAddr = null;
				}
				break;
			}
			case 4: {
				LogUtil.log(2, true, logTag, "CONNECTION_ESTABLISHED");

				connectedDeviceName = msg.getData().getString("device_name");

				connectedDeviceAddr = msg.getData().getString("device_addr");
				postMessage(3, 60, msg.arg1, null);

				LogUtil.log(3, false, logTag, "Name = " + connectedDeviceName + " Addr = " + connectedDeviceAddr);
				break;
			}
			case 5: {
				LogUtil.log(2, true, logTag, "LOST_CONNECTION");
				postMessage(3, 62, msg.arg1, null);
				connectedDeviceName = null;
				connectedDeviceAddr = null;
				break;
			}
			case 7: {
				LogUtil.log(2, true, logTag, "MESSAGE_DISCONNECTED");
				postMessage(3, 61, msg.arg1, null);
				connectedDeviceName = null;
				connectedDeviceAddr = null;
				break;
			}
			default:
				break;
		}
	}

}
