/*
 * Drives a tag reader attached over USB, either through a serial bridge chip or as a CDC-class
 * device, and turns its packet stream into handler events and synchronous results. connectDevice
 * picks a device from SUPPORTED_DEVICES, claims its interfaces, configures the line and starts the
 * read thread; handleMessage3 passes incoming frames (message 1) to handleResponse. Most
 * synchronous calls follow one pattern: set a bit in state through notifyResult, write a request,
 * then block on a response thread while handleResponse stores a result string in version and
 * clears the bit. The caller, the read thread and the handler therefore share state and version.
 * Tag operations and inventory instead write parameter registers and then a code to register
 * 61440, report through notifyEvent, and are re-launched after idle delays through serialHandler.
 * Region and channel tables are kept in protocolHandler and written to registers 3073 to 3076.
 */
package com.mivivik.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Random;

class SerProtocol extends SerialReaderBase
{
  public static boolean debugLogging;
  static final String TAG = "SerProtocol";
  /**
   * Accepted devices, scanned in this order by selectDevice and openInterface. Going by the log
   * line in selectDevice, each Segment keeps the vendor id in slotIndex, the product id in start,
   * a device release value in length, the channel count in flags and the chip type in owner. When
   * several entries share one vendor/product pair, the first of them is the one used. The last
   * entry has zero ids and matches any device whose class is 2 (communications), which is how CDC
   * devices are accepted.
   */
  private static final Segment[] SUPPORTED_DEVICES = new Segment[]{new Segment(1027, 24577, 6, 1, FtdiChipType.FT232RL), new Segment(1027, 24596, 9, 1, FtdiChipType.FT232H), new Segment(1027, 24592, 5, 2, FtdiChipType.FT2232C), new Segment(1027, 24592, 5, 2, FtdiChipType.FT2232D), new Segment(1027, 24592, 7, 2, FtdiChipType.FT2232HL), new Segment(1027, 24593, 8, 4, FtdiChipType.FT4232HL), new Segment(1027, 24597, 10, 1, FtdiChipType.FT230X), new Segment(1412, 45088, 4, 1, FtdiChipType.FT232RL), new Segment(1412, 45103, 4, 1, FtdiChipType.FT232RL), new Segment(0, 0, 0, 1, FtdiChipType.CDC)};
  /**
   * Only slotIndex is read from this entry, as a vendor id. A device with that vendor id is
   * refused before any table matching, in both selectDevice and openInterface.
   */
  private static final Segment EXCLUDED_DEVICE = new Segment(5401, 0, 0, 1, FtdiChipType.NONE);
  private UsbManager usbManager;
  private PendingIntent permissionIntent;
  private UsbDevice device;
  private UsbDeviceConnection connection;
  /**
   * Sized to selectedDeviceInfo.flags in connectDevice. Every bulk transfer in this class uses
   * index 0 only.
   */
  private UsbEndpoint[] inEndpoints;
  private UsbEndpoint[] outEndpoints;
  /**
   * readPos and bufferedBytes describe the payload bytes that readBuffered has already stripped
   * into rawBuffer but not yet handed out. They are served before another bulk read is issued.
   */
  private int readPos;
  private int bufferedBytes;
  /**
   * Set by selectDevice once a table entry's first channel opens, and reset to null by
   * closeDevice. connectDevice treats null as no usable device found.
   */
  private Segment selectedDeviceInfo;
  /**
   * The four custom-read parameters are stored by startCustomRead so that message 32 in
   * handleMessage3 can re-issue the same access read after each idle delay.
   */
  private int customBank;
  private int customAddress;
  private int customLength;
  private String customPassword;
  /**
   * EPC text saved from an inventory packet while state bit 1 (custom read) is set. The next
   * successful read-access packet joins it to the read data and clears it.
   */
  private String pendingTagData;
  private SerialReadThread readThread;
  private ResponseTimeoutThread sdResponseThread;
  private SerialHandler serialHandler = new SerialHandler(this);
  /**
   * Claimed interface per channel, indexed by channel number. Four slots matches the largest flags
   * value in SUPPORTED_DEVICES.
   */
  private UsbInterface[] interfaces = new UsbInterface[4];
  /**
   * frameBuffer is what readBuffered copies out to its caller. rawBuffer receives each bulk
   * transfer and is compacted in place when the status bytes are stripped.
   */
  private byte[] frameBuffer = new byte[1024];
  private byte[] rawBuffer = new byte[1024];
  /**
   * Set in connectDevice from the device class. It chooses between CDC line setup and per-channel
   * bridge setup, and selects the CDC release path in closeDevice.
   */
  private boolean isCdc = false;
  /**
   * Created with serialHandler as its target. It is registered on construction and in reInit, and
   * unregistered in closeDevice.
   */
  private SledEventReceiver usbMonitor;

  /**
   * Builds all cached collaborators and registers the USB monitor, but opens nothing. No device is
   * touched until connectDevice is called.
   */
  public SerProtocol(Context context, Handler handler) {
    LogUtil.log(3, false, TAG, "SerProtocol");
    this.state = 0;
    this.running = false;
    this.memValues = new MemValues();
    this.operations = new ReadStatistics();
    this.macCommands = new MacCommands();
    this.protocolHandler = new ReaderSettings();
    this.responseQueue = new SelectParam();
    // state was set to 0 just above and reportError stores only while a state bit is set, so
    // version keeps whatever the base class gave it.
    this.reportError("-1");
    this.context = context;
    this.handler = handler;
    this.usbMonitor = new SledEventReceiver(this.context, this.serialHandler);
    this.usbMonitor.registerReceiver();
  }

  /**
   * Resets the cached settings and pushes them to the reader in groups 20 ms apart. It ends with
   * the default select condition, which uses SelectParam.defaultMask. Returns false when
   * disconnected.
   */
  protected final boolean configureDefaults() {
    LogUtil.log(3, false, TAG, "setSettingsDefault");
    if(!this.isConnected()) {
      return false;
    }
    if(this.protocolHandler == null) {
      return false;
    }
    this.protocolHandler.setDefault();
    this.responseQueue.setDefault();
    // Each group is spaced 20 ms from the next. This first one writes start, min and max Q through
    // setRegSetting case 33, which calls setQValue.
    this.setRegSetting(33, Integer.toString(this.protocolHandler.getStartQValue()), Integer.toString(this.protocolHandler.getMinQValue()), Integer.toString(this.protocolHandler.getMaxQValue()), "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(19, Integer.toString(this.protocolHandler.getDwellTime()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(31, Integer.toString(this.protocolHandler.getPowerLevel()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(40, Integer.toString(this.protocolHandler.getToggle()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    // Reads the cached session target back as a string and sets it again. isConnected was checked
    // above, so getSetting does not return null here.
    this.setSetting(25, this.getSetting(25));
    Utils.sleepMillis(20L);
    // rfCommand 27 with a null mask makes setRegSetting build the default select condition and
    // write it to every selection slot through clearSelection.
    this.setRegSetting(27, "1", (String)null, "0", "0");
    return true;
  }

  /**
   * Pushes the cached settings to the reader in the same 20 ms-spaced order as configureDefaults,
   * but without resetting them first. It finishes by restoring the saved selection criteria
   * instead of writing the default select condition. It runs after a reboot reports success: from
   * getRegSetting(36) and from processSdCommand(112).
   */
  private void loadSettings() {
    LogUtil.log(3, false, TAG, "loadSettings");
    this.setRegSetting(33, Integer.toString(this.protocolHandler.getStartQValue()), Integer.toString(this.protocolHandler.getMinQValue()), Integer.toString(this.protocolHandler.getMaxQValue()), "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(19, Integer.toString(this.protocolHandler.getDwellTime()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(31, Integer.toString(this.protocolHandler.getPowerLevel()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    this.setRegSetting(40, Integer.toString(this.protocolHandler.getToggle()), (String)null, (String)null, "0");
    Utils.sleepMillis(20L);
    this.setSetting(25, this.getSetting(25));
    Utils.sleepMillis(20L);
    // Criteria are written back only when some exist. With an empty or null cache, the slots on
    // the reader are left as the reboot left them.
    if(this.selectionCriteria != null && this.selectionCriteria.getCriteria() != null && this.selectionCriteria.getCriteria().size() > 0) {
      this.writeSelectionCriteria();
    }
  }

  /**
   * Makes this instance usable again with a new context and handler. Collaborators that still
   * exist are reused and only missing ones are created, so cached settings carry over. The device
   * itself is not reopened; connectDevice must be called again.
   */
  protected final boolean reInit(Context context, Handler handler) {
    LogUtil.log(3, false, TAG, "reInit");
    if(context != null && handler != null) {
      this.reportError("-1");
      this.state = 0;
      this.running = false;
      if(this.memValues == null) {
        this.memValues = new MemValues();
      }
      if(this.operations == null) {
        this.operations = new ReadStatistics();
      }
      if(this.macCommands == null) {
        this.macCommands = new MacCommands();
      }
      if(this.protocolHandler == null) {
        this.protocolHandler = new ReaderSettings();
      }
      if(this.responseQueue == null) {
        this.responseQueue = new SelectParam();
      }
      this.context = context;
      this.handler = handler;
      // The monitor is rebound rather than replaced, so the receiver registered afterwards targets
      // the new context.
      if(this.usbMonitor == null) {
        this.usbMonitor = new SledEventReceiver(this.context, this.serialHandler);
      } else {
        this.usbMonitor.rebind(this.context, this.serialHandler);
      }
      this.usbMonitor.registerReceiver();
      return true;
    }
    // A null context or handler marks the instance disconnected and changes nothing else.
    LogUtil.log(0, true, TAG, "SLED Open Error");
    this.connected = false;
    return false;
  }

  /**
   * Collects interfaces in device order into a 4-slot array and leaves unused slots null. The
   * vendor and product test looks at the device, not at the interface. So either every interface
   * is collected, or none is and found[0] stays null, which selectDevice takes as "no match".
   */
  private static UsbInterface[] findInterfaces(UsbDevice usbDevice, int vendorId, int productId) {
    LogUtil.log(0, true, TAG, "findUSBInterface " + usbDevice);
    UsbInterface[] found = new UsbInterface[4];
    int interfaceCount = usbDevice.getInterfaceCount();
    int foundCount = 0;
    for(int index = 0; index < interfaceCount; index++) {
      // The device ids do not change between iterations, so this test gives the same answer for
      // every index.
      if(usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) {
        found[foundCount] = usbDevice.getInterface(index);
        foundCount++;
      }
    }
    return found;
  }

  /**
   * A further channel of the current device is claimed on the current connection; otherwise the
   * current connection is torn down first. Called with a null device or interface it does
   * only that, which closeDevice relies on. Returns true only when the device opens, the interface
   * is claimed and the device matches a table entry. On true it becomes the current connection and
   * interfaces[channel] is set.
   */
  private boolean openInterface(UsbDevice usbDevice, UsbInterface usbInterface, int channel) {
    // Shortcut for further channels of a device that is already open: a channel above 0 on the
    // same device only claims its interface on the existing connection. Channel 0, or a failed
    // claim, falls through to the teardown below.
    if(this.connection != null && usbInterface != null && channel > 0 && usbDevice == this.device
        && this.connection.claimInterface(usbInterface, true)) {
      this.interfaces[channel] = usbInterface;
      return true;
    }
    // Teardown releases only this channel's interface but closes the whole connection. Any other
    // channel claimed on it is lost with it.
    if(this.connection != null) {
      if(this.interfaces[channel] != null) {
        this.connection.releaseInterface(this.interfaces[channel]);
        this.interfaces[channel] = null;
      }
      this.connection.close();
      this.device = null;
      this.connection = null;
    }
    // Null arguments stop here with false. closeDevice uses this to tear down without reopening.
    if(usbDevice != null && usbInterface != null) {
      UsbDeviceConnection newConnection = this.usbManager.openDevice(usbDevice);
      if(newConnection != null) {
        LogUtil.log(0, true, TAG, "open succeeded");
        if(newConnection.claimInterface(usbInterface, true)) {
          // Matching is done only after the claim succeeds. If nothing matches, false is returned
          // and neither the device nor the new connection is stored.
          for(int index = 0; index < 10; index++) {
            Segment info = SUPPORTED_DEVICES[index];
            if(usbDevice.getVendorId() == EXCLUDED_DEVICE.slotIndex) {
              return false;
            }
            // && binds tighter than ||. The test therefore reads: either the zero-id CDC entry
            // together with device class 2, or an exact vendor and product match.
            if(info.slotIndex == 0 && info.start == 0 && usbDevice.getDeviceClass() == 2
                || usbDevice.getVendorId() == info.slotIndex && usbDevice.getProductId() == info.start) {
              LogUtil.log(3, true, TAG, "Vendor ID : " + usbDevice.getVendorId());
              LogUtil.log(3, true, TAG, "Product ID : " + usbDevice.getProductId());
              this.device = usbDevice;
              this.connection = newConnection;
              this.interfaces[channel] = usbInterface;
              return true;
            }
          }
          return false;
        }
        LogUtil.log(3, true, TAG, "claim interface failed");
        newConnection.close();
      } else {
        LogUtil.log(3, true, TAG, "open failed");
      }
    }
    return false;
  }

  /**
   * Tries each table entry in order against one device. For the zero-id entry it looks for a CDC
   * data interface; for every other entry it asks findInterfaces. It then opens flags channels
   * through openInterface. For a two-channel entry, found[0] opens on channel 0 with a new
   * connection, and found[1] is claimed on channel 1 through openInterface's same-device shortcut.
   * A missing CDC data interface ends the search with false. A non-CDC entry with no interfaces
   * moves on to the next entry.
   */
  private boolean selectDevice(UsbDevice usbDevice) {
    UsbInterface[] found = new UsbInterface[4];
    LogUtil.log(3, false, TAG, "get  = " + usbDevice.toString());
    // The bound 10 equals the length of SUPPORTED_DEVICES. Adding entries means changing this
    // bound and the one in openInterface.
    for(int index = 0; index < 10; index++) {
      Segment info = SUPPORTED_DEVICES[index];
      // A refused vendor breaks out of the loop, so the method returns false.
      if(usbDevice.getVendorId() == EXCLUDED_DEVICE.slotIndex) {
        break;
      }
      // The zero-id entry is last in the table, so CDC matching is tried only after every
      // vendor/product pair has failed.
      if(info.slotIndex == 0 && info.start == 0 && usbDevice.getDeviceClass() == 2) {
        for(int ifIndex = 0; ifIndex < usbDevice.getInterfaceCount(); ifIndex++) {
          // CDC data interface class
          if(usbDevice.getInterface(ifIndex).getInterfaceClass() == 10) {
            found[0] = usbDevice.getInterface(ifIndex);
          }
        }
        if(found[0] == null) {
          return false;
        }
      } else {
        // The returned array replaces found, so a CDC interface stored in an earlier iteration
        // does not carry over.
        found = findInterfaces(usbDevice, info.slotIndex, info.start);
      }
      if(found[0] != null) {
        // The channel index doubles as the index into found and into interfaces. A channel whose
        // slot in found is null makes openInterface fail, and selectDevice then returns false.
        for(int channel = 0; channel < info.flags; channel++) {
          LogUtil.log(3, false, TAG, "Found USB interface = " + found[channel]);
          if(!this.openInterface(usbDevice, found[channel], channel)) {
            LogUtil.log(3, false, TAG, "Faile Set USB interface ");
            return false;
          }
          this.selectedDeviceInfo = info;
          LogUtil.log(3, false, TAG, "vid= " + this.selectedDeviceInfo.slotIndex + " ,pid= " + this.selectedDeviceInfo.start + " ,BcdDevice= " + this.selectedDeviceInfo.length + " ,NumOfChannels= " + this.selectedDeviceInfo.flags + " ,mType= " + this.selectedDeviceInfo.owner);
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Takes the first two endpoints of interface 0 and sorts them by direction. It assumes the CDC
   * data interface has exactly these two endpoints.
   */
  private boolean findCdcEndpoints() {
    if(this.interfaces[0] == null) {
      return false;
    }
    for(int index = 0; index < 2; index++) {
      UsbEndpoint endpoint = this.interfaces[0].getEndpoint(index);
      // 128 is the IN direction bit (UsbConstants.USB_DIR_IN), so the device-to-host endpoint goes
      // into inEndpoints.
      if(endpoint.getDirection() == 128) {
        this.inEndpoints[0] = endpoint;
      } else {
        this.outEndpoints[0] = endpoint;
      }
    }
    return this.inEndpoints != null && this.outEndpoints != null;
  }

  /**
   * For each channel, endpoint 0 is taken as IN and endpoint 1 as OUT by position; their
   * directions are not checked. The first channel with a null endpoint makes the whole assignment
   * fail.
   */
  private boolean assignEndpoints(UsbInterface[] usbInterfaces, int channelCount) {
    if(usbInterfaces[0] == null) {
      return false;
    }
    for(int channel = 0; channel < channelCount; channel++) {
      UsbEndpoint inEndpoint = usbInterfaces[channel].getEndpoint(0);
      UsbEndpoint outEndpoint = usbInterfaces[channel].getEndpoint(1);
      if(inEndpoint == null || outEndpoint == null) {
        return false;
      }
      this.inEndpoints[channel] = inEndpoint;
      this.outEndpoints[channel] = outEndpoint;
    }
    return true;
  }

  /**
   * Sends per-channel setup requests to a bridge device, or CDC line coding, for ports 1 to flags.
   * port is incremented before use, so the first index sent is 1. Request type 64 is a
   * host-to-device vendor request under the USB standard.
   */
  private void setupChannels(UsbDeviceConnection usbConnection) {
    int port = 0;
    while(port < this.selectedDeviceInfo.flags) {
      port++;
      // Request 0 is sent three times with values 0, 1 and 2, then request 2 with value 0. The
      // request and value pairs are exactly as given here.
      usbConnection.controlTransfer(64, 0, 0, port, (byte[])null, 0, 0);
      usbConnection.controlTransfer(64, 0, 1, port, (byte[])null, 0, 0);
      usbConnection.controlTransfer(64, 0, 2, port, (byte[])null, 0, 0);
      usbConnection.controlTransfer(64, 2, 0, port, (byte[])null, 0, 0);
      // connectDevice passes this.connection as usbConnection, so here both refer to the same
      // connection.
      if(this.connection != null) {
        if(this.isCdc) {
          this.setLineCoding();
        } else {
          FtdiChipType chipType = this.selectedDeviceInfo.owner;
          int baudDivisor;
          // The chip type picks the value sent with request 3. Worked values: three of the types
          // get 26, one gets 104, and every other type gets 0.
          if(chipType != FtdiChipType.FT232RL && chipType != FtdiChipType.FT2232C && chipType != FtdiChipType.FT230X) {
            if(chipType == FtdiChipType.FT232H) {
              baudDivisor = 104;
            } else {
              baudDivisor = 0;
            }
          } else {
            baudDivisor = 26;
          }
          // The value's high part is added to the index only for three of the types. With the
          // largest value, 104 >> 8 is 0, so the index always ends up equal to port. For example,
          // port 2 gives index 2.
          int index = (this.selectedDeviceInfo.owner != FtdiChipType.FT2232HL && this.selectedDeviceInfo.owner != FtdiChipType.FT4232HL && this.selectedDeviceInfo.owner != FtdiChipType.FT232H ? 0 : baudDivisor >> 8 & 0xff00) | port;
          this.connection.controlTransfer(64, 3, baudDivisor, index, (byte[])null, 0, 0);
        }
      }
      // Request 4 with value 8 ends each port's setup, and it is sent whether or not the
      // line-setting step above ran.
      usbConnection.controlTransfer(64, 4, 8, port, (byte[])null, 0, 0);
    }
  }

  /**
   * Sends the CDC SET_LINE_CODING class request (request 0x20, request type 0x21) to interface 0
   * with the standard 7-byte structure.
   */
  private void setLineCoding() {
    byte[] baudRate = new byte[]{0, -62, 1, 0};
    // Under the CDC standard, the first four bytes are the rate, little-endian. They are followed
    // by stop bits 0 (one stop bit), parity 0 (none) and 8 data bits.
    this.connection.controlTransfer(33, 32, 0, 0, new byte[]{baudRate[0], baudRate[1], baudRate[2], baudRate[3], 0, 0, 8}, 7, 0);
  }

  /**
   * Scans the attached USB devices until selectDevice accepts one. It then sets up endpoints and
   * the line, marks the instance connected and starts the read thread. Every failure path that
   * finds no usable device clears the RS_ALL state bits and posts event (1, 0, code) before
   * returning false.
   */
  public final boolean connectDevice() {
    try {
      // The broadcast PendingIntent receives the result of the asynchronous permission request
      // below.
      this.permissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("kr.co.andante.mobiledgs.USB_PERMISSION"), 0);
      if(this.usbManager == null) {
        LogUtil.log(3, false, TAG, "get USBMgr!");
        this.usbManager = (UsbManager)this.context.getSystemService("usb");
      }
      for(UsbDevice usbDevice : this.usbManager.getDeviceList().values()) {
        LogUtil.log(3, false, TAG, "Devices = " + usbDevice.toString());
        if(usbDevice != null && this.permissionIntent != null) {
          LogUtil.log(0, true, TAG, "getPermission");
          // requestPermission only opens the system prompt and returns at once, so permission is
          // still missing on this pass.
          if(!this.usbManager.hasPermission(usbDevice)) {
            LogUtil.log(0, true, TAG, "requestPermission");
            this.usbManager.requestPermission(usbDevice, this.permissionIntent);
          }
        }
        // One device without permission stops the whole scan with false. The caller has to call
        // again once access has been granted.
        if(!this.usbManager.hasPermission(usbDevice)) {
          LogUtil.log(3, true, TAG, "no permission!");
          return false;
        }
        // The first device that selectDevice accepts ends the scan. Devices after it are never
        // examined.
        if(this.selectDevice(usbDevice)) {
          break;
        }
      }
      // Reached when no device matched, or when every device was visited without a match. The -5
      // code is the same one closeDevice posts on disconnect.
      if(this.selectedDeviceInfo == null) {
        LogUtil.log(3, true, TAG, "mSelectedDeviceInfo = NULL!");
        this.notifyResult(0, 589823);
        this.notifyEvent(1, 0, -5, (Object)null);
        return false;
      }
      if(this.device == null) {
        LogUtil.log(3, true, TAG, "mDevice = NULL!");
        this.notifyResult(0, 589823);
        this.notifyEvent(1, 0, -5, (Object)null);
        return false;
      }
      // Device class 2 is the USB communications class. Such devices get CDC line coding instead
      // of the bridge setup.
      if(this.device.getDeviceClass() == 2) {
        this.isCdc = true;
      } else {
        this.isCdc = false;
      }
      LogUtil.log(3, false, TAG, "isCDC = " + this.isCdc);
      // The endpoint arrays must exist before either helper runs, because both store into them by
      // index.
      this.inEndpoints = new UsbEndpoint[this.selectedDeviceInfo.flags];
      this.outEndpoints = new UsbEndpoint[this.selectedDeviceInfo.flags];
      if(this.isCdc) {
        if(!this.findCdcEndpoints()) {
          this.notifyResult(0, 589823);
          this.notifyEvent(1, 0, -1, (Object)null);
          return false;
        }
      } else if(!this.assignEndpoints(this.interfaces, this.selectedDeviceInfo.flags)) {
        this.notifyResult(0, 589823);
        this.notifyEvent(1, 0, -1, (Object)null);
        return false;
      }
      if(this.isCdc) {
        UsbDeviceConnection usbConnection = this.connection;
        // Interface 0 was already claimed by openInterface. Claiming it again with force is
        // repeated here before the control requests are sent.
        if(usbConnection.claimInterface(this.interfaces[0], true)) {
          // CDC SET_CONTROL_LINE_STATE (request 0x22) with value 0 clears both control lines
          // before the line coding is set.
          usbConnection.controlTransfer(33, 34, 0, 0, (byte[])null, 0, 0);
          this.setLineCoding();
          this.isCdc = true;
        }
      } else {
        this.setupChannels(this.connection);
      }
    } catch (NoClassDefFoundError e) {
      LogUtil.log(0, true, TAG, "Can't find class");
      return false;
    }
    // connected must be true before the read thread starts, because readBuffered returns -1 while
    // it is false.
    this.connected = true;
    this.startReadThread();
    LogUtil.log(0, true, TAG, "Device Serial = " + this.connection.getSerial());
    return true;
  }

  /**
   * All worker threads are told to stop before the interfaces are released. The disconnect event is
   * posted before handler is cleared; in the other order it would be dropped. Always returns
   * false.
   */
  public final boolean closeDevice() {
    LogUtil.log(3, false, TAG, "closeSled");
    // Stopping the response threads first lets any caller blocked in a join return before the
    // connection disappears.
    this.stopSettingResponseThread();
    this.stopSdResponseThread();
    this.stopInventoryStopThread();
    this.stopAccessCmdThread();
    this.stopAccessCmdTimeoutThread();
    this.stopReadThread();
    this.notifyEvent(1, 0, -5, (Object)null);
    if(this.usbMonitor != null) {
      this.usbMonitor.unregisterReceiver();
    }
    this.connected = false;
    this.handler = null;
    // Nothing is released unless a device was selected, so calling this twice is harmless.
    if(this.selectedDeviceInfo != null) {
      if(this.isCdc) {
        if(this.connection != null) {
          if(this.interfaces[0] != null) {
            this.connection.releaseInterface(this.interfaces[0]);
            this.interfaces[0] = null;
          }
          if(this.interfaces[1] != null) {
            this.connection.releaseInterface(this.interfaces[1]);
            this.interfaces[1] = null;
          }
          this.connection.close();
        }
        this.device = null;
        this.connection = null;
      } else {
        // The first call releases channel 0 and closes the shared connection. Later calls find
        // connection null and, with null arguments, return without acting.
        for(int channel = 0; channel < this.selectedDeviceInfo.flags; channel++) {
          this.openInterface((UsbDevice)null, (UsbInterface)null, channel);
        }
      }
      this.selectedDeviceInfo = null;
    }
    return false;
  }

  /**
   * Reads the connected flag only; no USB state is checked. Every public operation gates on this.
   */
  protected final boolean isConnected() {
    if(!this.connected) {
      LogUtil.log(3, true, TAG, "Sled is not available");
    }
    return this.connected;
  }

  /**
   * Stores the result string in version, the slot that callers read after a response thread ends,
   * but only while some state bit is set. Once handleResponse or a caller has cleared the state, a
   * late response cannot replace version.
   */
  @Override
  protected final void reportError(String result) {
    if(this.pollStatus() != 0) {
      LogUtil.log(3, false, TAG, "setResultString::ret = " + result);
      this.version = result;
    }
  }

  /**
   * Formats bytes as upper-case hex, two characters per byte. An empty array gives null. When
   * skipPc is true, the first two bytes (the PC word) are left out. For example, {0x30, 0x00,
   * 0xAB} with skipPc gives "AB", and without skipPc gives "3000AB".
   */
  private static String bytesToHexString(byte[] data, boolean skipPc) {
    if(data.length == 0) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    try {
      // The upper five bits of the first byte, plus one, give the word count the PC word
      // announces. For 0x30: 48 >> 3 = 6, plus 1 = 7 words, so 14 bytes are expected. A mismatch
      // is only logged. The format-and-parse pair just produces the unsigned byte value.
      int words = (Utils.strToInt(String.format("%02X", Integer.valueOf(data[0] & 0xff)), 16) >> 3) + 1;
      int start = 2;
      if(words * 2 != data.length) {
        LogUtil.log(1, false, TAG, "If this value is PC + EPC, PC length Error");
      }
      // With skipPc false, the loop starts at index 0 and keeps the PC bytes in the output.
      if(!skipPc) {
        start = 0;
      }
      for(; start < data.length; start++) {
        builder.append(String.format("%02X", Integer.valueOf(data[start] & 0xff)));
      }
    } catch (NegativeArraySizeException | NumberFormatException e) {
    }
    return builder.toString();
  }

  /**
   * Sends data to channel 0's OUT endpoint in chunks of at most 4096 bytes, with timeout 0, which
   * bulkTransfer treats as no time limit. 9000 bytes go out as 4096, 4096 and 808. A negative
   * transfer result stops the loop. The return value is the input length, not a count reported by
   * bulkTransfer.
   */
  private int writeBulk(byte[] data) {
    if(data != null && data.length > 0) {
      // The lock is taken on the array passed in, not on the connection, so it only orders calls
      // that share the same array instance.
      synchronized(data) {
        int length = data.length;
        if(this.selectedDeviceInfo.flags > 0) {
          // A fresh staging buffer per call. Each chunk is copied into it so that every transfer
          // starts at offset 0.
          byte[] chunk = new byte[4096];
          int written;
          for(int offset = 0; offset < length; offset += written) {
            int chunkLength;
            if(offset + 4096 > length) {
              chunkLength = length - offset;
            } else {
              chunkLength = 4096;
            }
            System.arraycopy(data, offset, chunk, 0, chunkLength);
            // Every write goes to outEndpoints[0], whatever the number of channels.
            written = this.connection.bulkTransfer(this.outEndpoints[0], chunk, chunkLength, 0);
            if(written < 0) {
              break;
            }
          }
        }
      }
      // Empty or null input returns 0, which callers take as failure through their "<= 0" checks.
      return data.length;
    }
    return 0;
  }

  /**
   * Sends a prebuilt reader command as-is, with no leading 0 byte, after logging it. Register
   * reads and writes go through here; device commands go through writeBytes.
   */
  private int writeWithLog(byte[] data) {
    Utils.printWriteByte(data, data.length);
    return this.writeBulk(data);
  }

  /**
   * Returns up to 1024 payload bytes in out. The result is 0 when nothing arrived and -1 when
   * disconnected or the connection vanished mid-read. Each 64-byte USB packet from the device
   * starts with two status bytes, which are stripped before copying. Bytes that do not fit are
   * kept in rawBuffer for the next call.
   */
  public final int readBuffered(byte[] out) {
    if(!this.isConnected()) {
      return -1;
    }
    try {
      byte[] frame = this.frameBuffer;
      int copied;
      // flags is at least 1 for every table entry, so this branch is only taken with an
      // out-of-table entry.
      if(this.selectedDeviceInfo.flags <= 0) {
        copied = -1;
      } else {
        // Fewer buffered bytes than a full frame triggers a new bulk read. A full frame's worth or
        // more is served from the buffer without reading.
        int pending = this.bufferedBytes;
        if(frame.length > pending) {
          int space = frame.length;
          if(pending > 0) {
            space -= pending;
            System.arraycopy(this.rawBuffer, this.readPos, frame, 0, pending);
          }
          // Blocks with no timeout until the device sends something. This call is where the read
          // thread waits.
          int received = this.connection.bulkTransfer(this.inEndpoints[0], this.rawBuffer, this.rawBuffer.length, 0);
          // A short last packet still counts. For 130 bytes received: 2 full packets plus a 2-byte
          // remainder make 3 packets, and 130 - 3 * 2 = 124 payload bytes.
          int packets = received / 64;
          if(received % 64 > 0) {
            packets++;
          }
          // every 64-byte packet starts with 2 status bytes
          this.bufferedBytes = received - packets * 2;
          int target = 0;
          for(int packet = 0; packet < packets; packet++) {
            int packetStart = packet * 64;
            // Moves bytes 2 to 63 of each packet down in place. Each target index is never past
            // its source index, so no byte is overwritten before it has been read.
            for(int pos = 2; pos < 64; pos++) {
              this.rawBuffer[target] = this.rawBuffer[packetStart + pos];
              target++;
            }
          }
          // After compaction the payload starts at index 0, so the read position restarts there.
          this.readPos = 0;
          int remaining = space;
          int count = 0;
          // Copies at most space bytes, which leaves the rest counted in bufferedBytes for the
          // next call. For 124 payload bytes and space 1024, all 124 are copied.
          while(this.bufferedBytes > 0 && remaining > 0) {
            frame[count] = this.rawBuffer[this.readPos++];
            this.bufferedBytes--;
            remaining--;
            count++;
          }
          copied = count;
        } else {
          // Serves exactly one full frame from the buffered bytes and advances the read position
          // by 1024.
          System.arraycopy(this.rawBuffer, this.readPos, frame, 0, frame.length);
          this.readPos += frame.length;
          this.bufferedBytes -= frame.length;
          copied = frame.length;
        }
      }
      // The frame is copied out byte by byte. out must hold at least copied bytes.
      if(copied > 0) {
        for(int index = 0; index < copied; index++) {
          out[index] = this.frameBuffer[index];
        }
        return copied;
      }
      return 0;
    } catch (NullPointerException e) {
      return -1;
    }
  }

  /**
   * Sends a device command with a single 0 byte in front. For example {0x80, t0, t1, t2, t3} goes
   * out as 0, 0x80, t0, t1, t2, t3. Returns -1 when disconnected and -2 for empty input.
   */
  @Override
  protected final int writeBytes(byte[] data) {
    LogUtil.log(3, false, TAG, "writeSled!");
    if(!this.isConnected()) {
      return -1;
    }
    if(data != null && data.length > 0) {
      // The leading 0 is what separates these device commands from the reader commands that
      // writeWithLog sends unprefixed.
      byte[] packet = new byte[data.length + 1];
      packet[0] = 0;
      System.arraycopy(data, 0, packet, 1, data.length);
      return this.writeBulk(packet);
    }
    return -2;
  }

  /**
   * Sends the two-byte form {0, command} used for device commands with no argument.
   */
  private int writeSingleByte(byte command) {
    LogUtil.log(3, false, TAG, "writeSled!!");
    if(!this.isConnected()) {
      return -1;
    }
    return this.writeBulk(new byte[]{0, command});
  }

  /**
   * Sets bits first, then clears bits, both under stateLock, so one call can replace the state.
   * For example, with state 2, notifyResult(4, 2) leaves 4. notifyResult(0, pollStatus()) clears
   * every set bit and is the usual reset before a new operation.
   */
  @Override
  protected final void notifyResult(int setFlags, int clearFlags) {
    LogUtil.log(3, false, TAG, "SetState " + getCommandName(clearFlags) + " -> " + getCommandName(setFlags));
    synchronized(this.stateLock) {
      // A zero or negative value means "nothing to set". Likewise for the clear mask below.
      if(setFlags > 0) {
        this.state = setFlags | this.state;
      }
      if(clearFlags > 0) {
        this.state &= ~clearFlags;
      }
    }
    LogUtil.log(3, false, TAG, "SetState = " + this.state);
  }

  /**
   * Taken under stateLock so that a reader thread sees values written by notifyResult.
   */
  @Override
  protected final int pollStatus() {
    synchronized(this.stateLock) {
      return this.state;
    }
  }

  /**
   * True while an upgrade thread is between its begin and end steps.
   */
  protected final boolean isUpgrading() {
    return this.running;
  }

  /**
   * Dispatches one received frame by the exact current state value. Register reads (512), OEM data
   * (2048, 4096) and three update states store a result in version and clear their bit. Any other
   * state goes through parseCommandPackets, and the packet type decides whether to re-launch,
   * report or reset. Returns the packet type, or 0 for the register and OEM states.
   */
  protected final int handleResponse(byte[] data) {
    int status = this.pollStatus();
    // Resetting version to "-1" first means a frame that is too short leaves the waiting caller
    // with -1, not with a stale value.
    this.reportError("-1");
    int result = 0;
    // Register-read response: a 16-bit address at offset 3 and a 32-bit value at offset 7. The
    // address is compared below to learn which register was read.
    if(status == 512) {
      if(data.length >= 8) {
        // setAllValues stores the address and value; the third argument is 0 because this response
        // carries nothing for it.
        this.memValues.setAllValues(Utils.readInt16At(data, 3), Utils.readInt32At(data, 7), 0);
        LogUtil.log(3, false, TAG, "#address = " + this.memValues.getAddress());
        // For registers with a cached counterpart, a value of -1 keeps the cache unchanged, and
        // the reported string then comes from the cache.
        if(this.memValues.getAddress() == 1798) {
          int value = Utils.readInt32At(data, 7);
          if(value != -1) {
            this.protocolHandler.setPowerLevel(value);
          }
          // The power level is reported divided by 10. A cached 300 is reported as "30".
          this.reportError(Integer.toString(this.protocolHandler.getPowerLevel() / 10));
        } else if(this.memValues.getAddress() == 3075) {
          int value = Utils.readInt32At(data, 7);
          double channel = 0.0;
          String channelText;
          if(value != -1) {
            channel = (0xffff & value) * 6.0 / (value >> 16);
            channelText = Double.toString(channel).replaceAll("\\.", "");
            this.protocolHandler.setEnabledChannel(channelText);
          } else {
            channelText = null;
          }
          LogUtil.log(3, true, TAG, "channel in region = " + channelText + " ,channel = " + channel + " ,v = " + value);
          this.reportError(this.protocolHandler.getEnabledChannel());
        } else if(this.memValues.getAddress() == 3074) {
          int value = Utils.readInt32At(data, 7);
          if(value != -1) {
            this.protocolHandler.setOnChannel(value);
          }
          this.reportError(Integer.toString(this.protocolHandler.getOnChannel()));
        } else if(this.memValues.getAddress() == 2309) {
          int value = Utils.readInt32At(data, 7);
          if(value != -1) {
            this.protocolHandler.setToggle(value);
          }
          this.reportError(Integer.toString(this.protocolHandler.getToggle()));
        } else if(this.memValues.getAddress() == 2307) {
          int value = Utils.readInt32At(data, 7);
          if(value != -1) {
            this.protocolHandler.setStartQValue(value & 0xf);
            this.protocolHandler.setMaxQValue(value >> 4 & 0xf);
            this.protocolHandler.setMinQValue(value >> 8 & 0xf);
          }
          // One register carries all three Q values. The RF command stored by getRegSetting (33,
          // 26 or 28) chooses which one is reported.
          if(this.memValues.getRFCommand() == 33) {
            this.reportError(Integer.toString(this.protocolHandler.getStartQValue()));
          } else if(this.memValues.getRFCommand() == 26) {
            this.reportError(Integer.toString(this.protocolHandler.getMinQValue()));
          } else if(this.memValues.getRFCommand() == 28) {
            this.reportError(Integer.toString(this.protocolHandler.getMaxQValue()));
          }
        } else if(this.memValues.getAddress() == 1797) {
          int value = Utils.readInt32At(data, 7);
          if(value != -1) {
            this.protocolHandler.setDwellTime(value);
          }
          this.reportError(Integer.toString(this.protocolHandler.getDwellTime()));
        } else if(this.memValues.getAddress() == 0) {
          String major = Integer.toString(Utils.strToInt(Byte.toString(data[7]), 10));
          String minorText = Byte.toString(data[6]);
          String withMinor;
          if(minorText.length() < 2) {
            withMinor = major + "0" + minorText;
          } else {
            withMinor = major + Integer.toString(Utils.strToInt(minorText), 10);
          }
          String patchText = Byte.toString(data[5]);
          this.reportError((patchText.length() < 2 ? withMinor + "0" + patchText : withMinor + Integer.toString(Utils.strToInt(patchText), 10))
              + Integer.toString(Utils.strToInt(Byte.toString(data[4]), 10)));
        } else if(this.memValues.getAddress() == 2919) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7)));
        } else if(this.memValues.getAddress() == 2920) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7)));
        } else if(this.memValues.getAddress() == 2927) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7)));
        } else if(this.memValues.getAddress() == 64959) {
          this.memValues.setValue(Utils.readInt16At(data, 7));
          if(this.memValues.getValue() == 64959) {
            this.reportError(Integer.toString(0));
          } else if(this.memValues.getValue() == 64958) {
            this.reportError(Integer.toString(-1));
          }
        } else if(this.memValues.getAddress() == 2049) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7) & ~0));
        } else if(this.memValues.getAddress() == 2050) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7) & ~0));
        } else if(this.memValues.getAddress() == 2051) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7) & ~0));
        } else if(this.memValues.getAddress() == 2052) {
          this.reportError(Integer.toString(Utils.readInt32At(data, 7) & ~0));
        } else if(this.memValues.getAddress() != 2053 && this.memValues.getAddress() != 2054 && this.memValues.getAddress() != 2055 && this.memValues.getAddress() != 2056 && this.memValues.getAddress() != 2057
            && this.memValues.getAddress() != 2058 && this.memValues.getAddress() != 2059 && this.memValues.getAddress() != 2060) {
          // Addresses not handled above produce no result, so the caller reads "-1".
          this.memValues.getAddress();
        } else {
          // Addresses 2053 to 2060 are reported as raw hex from byte 4 to the end.
          // readSelectionCriteria joins these strings to rebuild a mask.
          StringBuilder builder = new StringBuilder();
          for(int index = 4; index < data.length; index++) {
            builder.append(String.format("%02X", Integer.valueOf(data[index] & 0xff)));
          }
          this.reportError(builder.toString());
        }
      }
      // The read bit is cleared even for a frame too short to parse, which lets the waiting
      // response thread finish.
      this.notifyResult(0, 512);
    } else if(status == 2048) {
      // OEM read response: address at offset 27, value at 31, a third field at 47. Each address
      // known here updates the matching cached setting and reports it.
      Utils.printByte(data, data.length);
      if(data.length >= 48) {
        // Frames shorter than 48 bytes skip parsing but still clear the bit below.
        this.memValues.setAllValues(Utils.readInt32At(data, 27), Utils.readInt32At(data, 31), Utils.readInt32At(data, 47));
        if(this.memValues.getAddress() == 172) {
          this.protocolHandler.setGlobalBand(this.memValues.getValue());
          this.reportError(Integer.toString(this.protocolHandler.getGlobalBand()));
        } else if(this.memValues.getAddress() == 140) {
          // The link profile is taken from bits 8 and up of the value. For 0x0300 it is 3.
          this.protocolHandler.setLinkProfile(this.memValues.getValue() >> 8);
          this.reportError(Integer.toString(this.protocolHandler.getLinkProfile()));
          LogUtil.log(3, false, TAG, "LINK_PROFILE::mMemValue.getValue() = " + this.memValues.getValue() + " ,result = " + this.protocolHandler.getLinkProfile());
        } else if(this.memValues.getAddress() == 164) {
          this.protocolHandler.setBaudRate(this.memValues.getValue());
          this.reportError(Integer.toString(this.protocolHandler.getBaudRate()));
        } else if(this.memValues.getAddress() == 166) {
          this.protocolHandler.setPowerLimitation(this.memValues.getValue());
          this.reportError(Integer.toString(this.protocolHandler.getPowerLimitation() / 10));
        }
      }
      this.notifyResult(0, 2048);
    } else if(status == 4096) {
      // OEM write response: any frame of at least 32 bytes counts as success and reports "0".
      if(data.length >= 32) {
        this.memValues.setStatus(Utils.readInt32At(data, 31));
        this.reportError(Integer.toString(0));
      }
      this.notifyResult(0, 4096);
    } else if(status == 8192) {
      // For state 8192, only status 14 at byte 60 reports success. Any other status leaves "-1".
      if(data.length >= 64) {
        this.memValues.setStatus(data[60]);
        if(this.memValues.getStatus() == 14) {
          this.reportError(Integer.toString(0));
        }
      }
      this.notifyResult(0, 8192);
    } else if(status == 16384) {
      // States 16384 and 32768 read a status byte at offset 12. Success is 0 for the first, and 10
      // or 9 for the second.
      if(data.length >= 16) {
        this.memValues.setStatus(data[12]);
        if(this.memValues.getStatus() == 0) {
          this.reportError(Integer.toString(0));
        }
      }
      this.notifyResult(0, 16384);
    } else if(status == 32768) {
      if(data.length >= 16) {
        this.memValues.setStatus(data[12]);
        if(this.memValues.getStatus() == 10 || this.memValues.getStatus() == 9) {
          this.reportError(Integer.toString(0));
        }
      }
      this.notifyResult(0, 32768);
    } else {
      // Any other state, including combined bits or state 0, treats the frame as a command packet.
      // Its type steers the rest of this method.
      result = this.parseCommandPackets(data);
      // Type 1 marks the end of a command. What happens next depends on which operation bit is
      // set.
      if(result == 1) {
        // Inventory state: message 5 re-sends the inventory launch code after the idle time, which
        // keeps the inventory running round after round.
        if((status & 2) > 0) {
          this.serialHandler.sendEmptyMessageDelayed(5, this.protocolHandler.getIdleTime());
        } else if((status & 1) > 0) {
          // Custom-read state: message 32 re-issues the stored access read after the idle time.
          this.serialHandler.sendEmptyMessageDelayed(32, this.protocolHandler.getIdleTime());
        } else {
          // Maps the stored RF command to a message code for the access operations. Commands not
          // listed map to 50, which only clears the state.
          int rfCommand = this.memValues.getRFCommand();
          LogUtil.log(3, false, TAG, "getRFAccessCmdMsgFromRFCmd");
          int cmdMsg;
          switch(rfCommand) {
            case 1:
              cmdMsg = 6;
              break;
            case 2:
              cmdMsg = 12;
              break;
            case 7:
              cmdMsg = 13;
              break;
            case 9:
              cmdMsg = 14;
              break;
            case 10:
              cmdMsg = 16;
              break;
            case 11:
              cmdMsg = 21;
              break;
            case 12:
              cmdMsg = 15;
              break;
            case 13:
              cmdMsg = 7;
              break;
            case 14:
              cmdMsg = 8;
              break;
            case 15:
              cmdMsg = 9;
              break;
            case 16:
              cmdMsg = 10;
              break;
            case 18:
              cmdMsg = 5;
              break;
            case 20:
              cmdMsg = 11;
              break;
            default:
              cmdMsg = 50;
              break;
          }
          LogUtil.log(3, false, TAG, "cmdMsg = " + cmdMsg);
          // Codes 7 to 16 are the tag access operations. The default branch just clears state
          // without an event.
          switch(cmdMsg) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
              // Idle means no access packet has finished the operation. It is retried until the
              // access timeout has passed since the watch began, then reported as -32.
              if(this.operations.isIdle()) {
                // The watch is compared with getAccessTimeout. Once that has passed, the state is
                // cleared and event code -32 goes out with no retry.
                if(this.operations.isWatchElapsed(this.protocolHandler.getAccessTimeout())) {
                  this.notifyResult(0, this.pollStatus());
                  this.notifyEvent(0, cmdMsg, -32, (Object)null);
                  return result;
                }
                // Each access state maps to the handleMessage3 case that re-sends its launch code:
                // 4 to 6, 8 to 22, 16 to 23, 32 to 24, 64 to 25, 256 to 26 and 128 to 27.
                if(status == 4) {
                  this.serialHandler.sendEmptyMessageDelayed(6, this.protocolHandler.getAccessIdleTime());
                } else if(status == 8) {
                  this.serialHandler.sendEmptyMessageDelayed(22, this.protocolHandler.getAccessIdleTime());
                } else if(status == 16) {
                  this.serialHandler.sendEmptyMessageDelayed(23, this.protocolHandler.getAccessIdleTime());
                } else if(status == 32) {
                  this.serialHandler.sendEmptyMessageDelayed(24, this.protocolHandler.getAccessIdleTime());
                } else if(status == 64) {
                  this.serialHandler.sendEmptyMessageDelayed(25, this.protocolHandler.getAccessIdleTime());
                } else if(status == 256) {
                  this.serialHandler.sendEmptyMessageDelayed(26, this.protocolHandler.getAccessIdleTime());
                } else if(status == 128) {
                  this.serialHandler.sendEmptyMessageDelayed(27, this.protocolHandler.getAccessIdleTime());
                } else {
                  this.notifyResult(0, this.pollStatus());
                }
                break;
              }
              // The operation is finished, so state is cleared before the result event is posted.
              this.notifyResult(0, this.pollStatus());
              // Success takes priority over errors. For a read (state 4), the event carries the
              // hex data stored by parseCommandPackets.
              if(this.operations.getSuccessfulAccessPackets() > 0) {
                if(status == 4) {
                  this.notifyEvent(0, cmdMsg, 0, (Object)this.operations.getTagData());
                } else {
                  this.notifyEvent(0, cmdMsg, 0, (Object)null);
                }
                break;
              }
              // A backscatter error reports the tag's error code, or -1 when that code is 0.
              if(this.operations.getBackScatteredError() > 0) {
                this.notifyEvent(0, cmdMsg, this.operations.getTagErrorCode() == 0 ? -1 : this.operations.getTagErrorCode(), (Object)null);
                break;
              }
              // Otherwise the protocol error code is reported, after any remapping in
              // parseCommandPackets, with -32 standing in for 0.
              this.notifyEvent(0, cmdMsg, this.operations.getProErrorCode() == 0 ? -32 : this.operations.getProErrorCode(), (Object)null);
              break;
            default:
              this.notifyResult(0, this.pollStatus());
              break;
          }
        }
      } else if(result == 4080) {
        // An inventory-start packet arriving while no inventory runs starts one with the same
        // register steps as startInventory. The reading flags and register 1792 are left as they
        // are.
        if((status & 2) == 0) {
          LogUtil.log(3, false, TAG, "indyInventory");
          if(this.isConnected()) {
            this.notifyResult(0, this.pollStatus());
            this.notifyResult(2, 0);
            this.memValues.resetDefaults();
            this.memValues.setRFCommand(18);
            this.operations.resetDefaults();
            // Code 15 written to 61440 launches inventory, the same value startInventory and
            // message 5 use.
            this.writeRegister(61440, 15);
          }
        }
      } else if(result == 4081) {
        // A stop-operation packet runs the normal stop path, including the abort sequence when the
        // inventory was reading.
        this.stopOperation();
      } else if(result == 64703) {
        // An abort packet completes a pending stop. "0" is what stopOperation checks for after its
        // stop thread returns.
        this.reportError("0");
        this.notifyResult(0, 2);
      } else if(result == -3 && this.pollStatus() != 2) {
        // An unknown packet type clears state unless an inventory is running, so a stray frame
        // does not end an inventory.
        this.notifyResult(0, this.pollStatus());
      }
    }
    return result;
  }

  /**
   * Decodes one reader packet: flags at byte 1, a 16-bit type at offset 3 and a 16-bit length at
   * offset 5. Inventory packets (type 5) become tag events. Access packets (type 6) update the
   * success and error counters in operations. Returns the type, -1 when an inventory packet has
   * flag bit 0 set, or -3 for an unknown type.
   */
  private int parseCommandPackets(byte[] data) {
    LogUtil.log(3, false, TAG, "processCmdPackets");
    // Flags bits 6-7 give the number of padding bytes at the end of the payload. Bits 0 and 1 mark
    // error conditions, as used below.
    byte packetFlags = data[1];
    int packetType = Utils.readInt16At(data, 3);
    int packetLength = Utils.readInt16At(data, 5);
    // These types are only logged here. handleResponse acts on 64703, 4080 and 4081 using the
    // returned type.
    if(packetType == 14) {
      LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_COMMAND_ACTIVE");
    } else if(packetType == 2305) {
      LogUtil.log(3, false, TAG, "HST_INV_CFG");
    } else if(packetType == 64703) {
      LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_ABORT_OPERATION");
    } else if(packetType == 4080) {
      LogUtil.log(3, false, TAG, "INVENTORY_START");
    } else if(packetType == 4081) {
      LogUtil.log(3, false, TAG, "STOP_OPERATION");
    } else {
      switch(packetType) {
        case 0:
          LogUtil.log(3, false, TAG, "COMMAND_BEGIN");
          this.reportError("0");
          break;
        case 1:
          LogUtil.log(3, false, TAG, "COMMAND_END");
          this.reportError("0");
          break;
        case 2:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_ANTENNA_CYCLE_BEGIN");
          break;
        case 3:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_ANTENNA_BEGIN");
          break;
        case 4:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_BEGIN");
          break;
        case 5: {
          // The length field counts 32-bit words including a 3-word header. A length of 7 gives (7
          // - 3) * 4 = 16 payload bytes.
          int payloadLength = (packetLength - 3) * 4;
          if(payloadLength > 0) {
            // Flag bit 0 drops the tag. The caller sees -1 and takes no action.
            if((packetFlags & 1) != 0) {
              return -1;
            }
            // Mask 0x1fc covers the access states 4 to 256. Inventory packets that arrive while an
            // access operation is running are ignored.
            if((this.pollStatus() & 0x1fc) == 0) {
              this.operations.incTotalReadCount();
              // Continue mode 0 means a single read. Only the first counted tag is reported, and
              // it also clears the inventory bit so that no further rounds are started.
              if(this.protocolHandler.getContinueMode() == 0) {
                if(this.operations.getTotalReadCount() != 1) {
                  break;
                }
                this.notifyResult(0, 2);
              }
              // Padding bytes from flags bits 6-7 are removed. With 16 payload bytes and padding
              // 0, the data length is 16.
              int dataLength = payloadLength - (packetFlags >> 6 & 3);
              LogUtil.log(3, false, TAG, "#RF_PACKET_TYPE_18K6C_INVENTORY::pkt_flags = " + (int)packetFlags + " ,pkt_type = " + packetType + " ,pkt_len = " + packetLength + " ,data_len = " + dataLength);
              // Two more bytes are dropped and the tag bytes start at offset 20. A 16-byte data
              // length gives 14 tag bytes.
              int tagLength = dataLength - 2;
              byte[] tagBytes = new byte[tagLength];
              try {
                System.arraycopy(data, 20, tagBytes, 0, tagLength);
              } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
              }
              // isWriting decides whether the PC word is cut from the hex text.
              StringBuilder builder = new StringBuilder(bytesToHexString(tagBytes, this.isWriting));
              // The RSSI bytes at offsets 16-17 are read only from frames longer than 17 bytes. A
              // shorter frame produces no event.
              if(data.length > 17) {
                // Normal inventory, neither locating nor aborted. The RSSI is appended only when
                // RSSI tracking is enabled.
                if(!this.isAborted && !this.isInventoryRunning) {
                  if(this.protocolHandler.getRssiTracking() > 0) {
                    // RSSI is a signed 16-bit little-endian value in tenths. Bytes 0x9C, 0xFF give
                    // 0xFF9C = -100, which appends ";rssi:-10.0".
                    int high = (data[17] & 0xff) << 8;
                    double rssi = (short)(data[16] & 0xff | high) / 10.0;
                    builder.append(";rssi:");
                    builder.append(rssi);
                  }
                  // During a custom read the tag text is held back. parseCommandPackets joins it
                  // with the read data when the access packet arrives.
                  if((this.pollStatus() & 1) > 0) {
                    this.pendingTagData = builder.toString();
                    break;
                  }
                  // State 0 means the operation ended, for example the single read above, so no
                  // event is posted.
                  if(this.pollStatus() == 0) {
                    break;
                  }
                } else {
                  // Locating or aborted mode uses the same RSSI decoding, converted to a
                  // percentage.
                  int high = (data[17] & 0xff) << 8;
                  double rssi = (short)(data[16] & 0xff | high) / 10.0;
                  // When only locating, the percentage goes to the handler as message (0, 17) and
                  // no tag event follows.
                  if(!this.isAborted) {
                    Integer percent = Utils.rssiToPercent(rssi);
                    try {
                      if(this.handler != null) {
                        this.handler.obtainMessage(0, 17, 0, percent).sendToTarget();
                      }
                      break;
                    } catch (NullPointerException e) {
                      LogUtil.log(0, true, TAG, "mHandler is null");
                      break;
                    }
                  }
                  // Reached only when aborted. The tag text gets ";loc:" plus the percentage and
                  // is posted through the normal tag event below.
                  builder.append(";loc:");
                  builder.append(Utils.rssiToPercent(rssi));
                }
                // Tag event 5 carries the hex text with any suffixes added above.
                this.notifyEvent(0, 5, 0, (Object)builder.toString());
              }
            }
          }
          break;
        }
        case 6: {
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_18K6C_TAG_ACCESS");
          // Padding from flags bits 6-7 is subtracted from the read length below.
          int padding = packetFlags >> 6 & 3;
          // Byte 12 names the access command, byte 13 holds the tag error and offset 15 the 16-bit
          // protocol error. Both errors are stored before the flags are checked.
          int accessCommand = data[12] & 0xff;
          this.operations.setTagErrorCode(data[13] & 0xff);
          this.operations.setProErrorCode(Utils.readInt16At(data, 15));
          // Flag bit 1 records a backscatter error, but only while no access packet has succeeded.
          // A later error does not overwrite a success.
          if((packetFlags & 2) > 0) {
            if(this.operations.getSuccessfulAccessPackets() == 0) {
              this.operations.setBackScatteredError();
            }
            break;
          }
          // Flag bit 0 is a protocol error and is remapped: 65535 becomes 10, and 2, 3 and 4
          // become 12, 13 and 14. Other codes are kept as they are.
          if((packetFlags & 1) > 0) {
            if(this.operations.getSuccessfulAccessPackets() == 0) {
              int errorCode = this.operations.getProErrorCode();
              if(errorCode == 65535) {
                errorCode = 10;
              } else if(errorCode == 2 || errorCode == 3 || errorCode == 4) {
                errorCode += 10;
              }
              this.operations.setProErrorCode(errorCode);
            }
            break;
          }
          // Only packets with neither error flag reach here and count as successful.
          this.operations.incSuccessfulAccessPackets();
          // 0xC2 is the read access command
          if(194 == accessCommand) {
            // This reduces to packetLength * 4 - 12. A length of 6 gives 12 data bytes starting at
            // offset 20, before padding is removed.
            int readLength = packetLength * 4 + 8 - 24 + 4;
            // Only the first successful packet of an operation supplies data. Repeats from later
            // packets are ignored.
            if(readLength > 0 && this.operations.getSuccessfulAccessPackets() == 1) {
              int byteCount = readLength - padding;
              byte[] readBytes = new byte[byteCount];
              System.arraycopy(data, 20, readBytes, 0, byteCount);
              LogUtil.log(3, false, TAG, "Message_read -> " + readBytes);
              String readData = bytesToHexString(readBytes, false);
              if(readData != null) {
                // During a custom read, the held inventory text and the read data are joined with
                // "^custom=" into one event 18. Then the held text is cleared.
                if((this.pollStatus() & 1) > 0) {
                  readData = this.pendingTagData + "^custom=" + readData;
                  System.out.println("a = " + this.pendingTagData + " b = " + readData);
                  this.pendingTagData = null;
                  this.notifyEvent(0, 18, 0, (Object)readData);
                } else {
                  this.pollStatus();
                }
              }
              // Stored for handleResponse, which attaches it to the read event when the
              // command-end packet arrives.
              if(readData != null) {
                this.operations.setTagData(readData);
              }
            }
          }
          break;
        }
        case 7:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_ANTENNA_CYCLE_END");
          break;
        case 8:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_ANTENNA_END");
          break;
        case 9:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_18K6C_INVENTORY_ROUND_END");
          break;
        case 10:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_INVENTORY_CYCLE_BEGIN");
          break;
        case 11:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_INVENTORY_CYCLE_END");
          break;
        case 12:
          LogUtil.log(3, false, TAG, "RF_PACKET_TYPE_CARRIER_INFO");
          break;
        default:
          LogUtil.log(3, false, TAG, "default error pkt_type = " + packetType);
          return -3;
      }
    }
    return packetType;
  }

  /**
   * Builds a register write command and sends it unprefixed. The return value is the byte count
   * from writeBulk, and callers add these counts to detect failure.
   */
  final int writeRegister(int address, int value) {
    LogUtil.log(3, false, TAG, "RF_MacWriteRegister");
    return this.writeWithLog(MacCommands.buildMacWriteCmd(address, value));
  }

  /**
   * Only sends the read request. The value comes back later as a frame that handleResponse handles
   * while state 512 is set.
   */
  private int readRegister(int address) {
    LogUtil.log(3, false, TAG, "RF_MacReadRegister");
    return this.writeWithLog(MacCommands.buildMacReadCmd(address));
  }

  /**
   * Writes a hex mask to consecutive registers starting at address, four bytes per register. Bytes
   * are packed little-endian, so the first mask byte lands in bits 0-7.
   */
  private void writeMaskRegister(short address, int bitCount, String mask) {
    LogUtil.log(3, false, TAG, "RF_MacWriteMaskRegister");
    byte[] maskBytes = Utils.hexToBytes(mask);
    // Rounds the bit count up to whole bytes. 20 bits need 3 bytes (one register) and 40 bits need
    // 5 bytes (registers 2053 and 2054).
    int bytesLeft = (bitCount + 8 - 1) / 8;
    int byteIndex = 0;
    while(bytesLeft > 0) {
      int chunk = 4;
      if(bytesLeft <= 4) {
        chunk = bytesLeft;
      }
      bytesLeft -= chunk;
      int value = 0;
      int shift = 0;
      while(chunk > 0) {
        // Mask "3000" gives bytes 0x30 and 0x00, packed as 0x00000030.
        value |= (maskBytes[byteIndex] & 0xff) << shift;
        chunk--;
        shift += 8;
        byteIndex++;
      }
      // Only the last register is trimmed, and only when the bit count is not a multiple of 8. The
      // trim mask is built from extraBits and the final shift.
      if(bytesLeft <= 0) {
        int extraBits = bitCount % 8;
        if(extraBits > 0) {
          value &= ~(-1 << 32 - (8 - extraBits) >> 32 - (shift - extraBits));
        }
      }
      // Each chunk goes to the next address, so a mask never spills into registers beyond address
      // + ceil(bytes / 4) - 1.
      short next = (short)(address + 1);
      this.writeRegister(address, value);
      address = next;
    }
  }

  /**
   * Writes 1 to register 2306 before writing 2309, the same sequence getRegSetting uses before
   * reading 2307 or 2309. The toggle field is included only when toggling is enabled. Returns the
   * summed byte counts.
   */
  private int applyInventoryParams() {
    int written = this.writeRegister(2306, 1);
    // A toggle of 0 leaves the field clear. Any other value sets it.
    int toggleBits = this.protocolHandler.getToggle() != 0 ? RegisterBitMasks.algoToggleEnabled() : 0;
    return written + this.writeRegister(2309, RegisterBitMasks.algoField31At1() | toggleBits);
  }

  /**
   * Rewrites registers 2304 and 2305 for selection on or off. Enabled uses the cached selection
   * flag. Disabled forces the two-bit field at bit 7 to 1. Returns true when the summed byte
   * counts are positive.
   */
  protected final boolean enableSelection(boolean enable) {
    LogUtil.log(3, false, TAG, "enableSelection");
    int written;
    int invConfig;
    if(enable) {
      written = this.writeRegister(2304, RegisterBitMasks.zeroNibbleField() | RegisterBitMasks.queryCfgTarget(this.protocolHandler.getInventorySessionTarget()) | RegisterBitMasks.queryCfgSession(this.protocolHandler.getSession()) | RegisterBitMasks.bits2At7(this.protocolHandler.getSelectionFlag()) | RegisterBitMasks.zeroField23At9());
      // 16385 and the disabled value 1 differ only in bit 14 (16384).
      invConfig = 16385;
      RegisterBitMasks.invCfgSetAutoselEnabled();
    } else {
      // The session target and session come from the cache in both branches. Only the field at bit
      // 7 and register 2305 differ.
      written = this.writeRegister(2304, RegisterBitMasks.zeroNibbleField() | RegisterBitMasks.queryCfgTarget(this.protocolHandler.getInventorySessionTarget()) | RegisterBitMasks.queryCfgSession(this.protocolHandler.getSession()) | RegisterBitMasks.bits2At7(1) | RegisterBitMasks.zeroField23At9());
      RegisterBitMasks.invCfgSetAutoselDisabled();
      invConfig = 1;
    }
    // The RegisterBitMasks autosel calls above do not feed the written values here.
    return written + this.writeRegister(2305, invConfig) > 0;
  }

  /**
   * Reads up to 8 selection slots back from the reader. Each slot is chosen through register 2048
   * and read one register at a time with blocking reads. A slot whose descriptor is 0 ends the
   * scan, so the slots after an empty one are never read.
   */
  private SelectionCriterias readSelectionCriteria() {
    SelectionCriterias criterias = new SelectionCriterias();
    for(int slot = 0; slot < 8; slot++) {
      // Selecting the slot must come before its registers are read, because the read registers
      // refer to the selected slot.
      this.writeRegister(2048, slot);
      // Setting 34 reads register 2049. strToInt turns a null result from a failed read into
      // whatever it returns for null.
      int descriptor = Utils.strToInt(this.readRegSettingInternal(34));
      if(descriptor == 0) {
        break;
      }
      String binary = Integer.toBinaryString(descriptor);
      String actionBits;
      // The action is taken from the bits above the lowest four, limited to three bits. Descriptor
      // 81 is binary "1010001"; dropping the last four bits leaves "101", which is action 5.
      if(binary.length() <= 4) {
        actionBits = "0";
      } else {
        actionBits = binary.substring(0, binary.length() - 4);
        if(actionBits.length() > 3) {
          actionBits = actionBits.substring(actionBits.length() - 3, actionBits.length());
        }
      }
      // Settings 4, 23 and 32 read the bank, mask length in bits and bit pointer from 2050, 2052
      // and 2051.
      int action = Utils.strToInt(actionBits, 2);
      int memType = Utils.strToInt(this.readRegSettingInternal(4));
      int maskBits = Utils.strToInt(this.readRegSettingInternal(23));
      int pointer = Utils.strToInt(this.readRegSettingInternal(32));
      StringBuilder builder = new StringBuilder();
      // The number of mask registers is the mask length rounded up to 32-bit words. 40 bits need 2
      // words.
      int maskWords = maskBits / 32;
      if(maskBits % 32 > 0) {
        maskWords++;
      }
      // Settings 53 onward map to registers 2053 onward, and each gives hex text.
      int setting = 53;
      for(int word = 0; word < maskWords; word++) {
        builder.append(this.readRegSettingInternal(setting));
        setting++;
      }
      // Memory type 1 has 16 taken off its pointer. Pointer 32 becomes 16, and then a start value
      // of 4.
      if(memType == 1) {
        pointer -= 16;
      }
      int startByte = pointer / 4;
      try {
        // Keeps maskBits / 4 hex characters. A shorter string throws, and that slot is silently
        // left out of the result.
        criterias.addCriteria(memType, builder.substring(0, maskBits / 4).toString(), startByte, maskBits, action);
      } catch (StringIndexOutOfBoundsException e) {
      }
    }
    return criterias;
  }

  /**
   * Writes the cached criteria into slots 0 upward and disables the remaining slots up to 7 by
   * writing 0 to 2049. Returns the summed byte counts of the descriptor writes, not counting the
   * mask registers, or 0 when there are no criteria. With no criteria, nothing is written at all.
   */
  private int writeSelectionCriteria() {
    SelectionCriterias criterias = this.selectionCriteria;
    int written = 0;
    if(criterias != null && this.selectionCriteria.getCriteria() != null && this.selectionCriteria.getCriteria().size() > 0) {
      int slot = 0;
      written = 0;
      // For each slot: select it, write descriptor, bank, pointer and length, then the mask, then
      // select the slot again.
      for(SelectionCriterias.Criteria criteria : this.selectionCriteria.getCriteria()) {
        int sum = written + this.writeRegister(2048, slot) + this.writeRegister(2049, RegisterBitMasks.descCfgEnabled() | RegisterBitMasks.descCfgTarget() | RegisterBitMasks.descCfgAction(criteria.getActionCode()) | 0 | RegisterBitMasks.descCfgRfu())
            + this.writeRegister(2050, RegisterBitMasks.tagmaskBank(criteria.getBank()) | RegisterBitMasks.tagmaskBankRfu()) + this.writeRegister(2051, criteria.getSelectPointer())
            + this.writeRegister(2052, RegisterBitMasks.tagmaskLen(criteria.getMaskEndBit()) | RegisterBitMasks.tagmaskLenRfu());
        // writeMaskRegister returns nothing, so mask writes do not count toward the returned
        // total.
        this.writeMaskRegister((short)2053, criteria.getMaskBitCount(), criteria.getMask());
        written = sum + this.writeRegister(2048, slot);
        slot++;
      }
      // Slots beyond the criteria list are switched off, so criteria left from an earlier, longer
      // list do not stay active.
      for(; slot < 8; slot++) {
        this.writeRegister(2048, slot);
        this.writeRegister(2049, 0);
      }
    }
    return written;
  }

  /**
   * Empties the cached criteria. Then, for each slot 7 down to 0, writes the default select
   * condition held in responseQueue and finally writes 0 to that slot's 2049. Returns the byte
   * count of the parameter writes. This count is what setRegSetting case 27 checks.
   */
  private int clearSelection() {
    LogUtil.log(3, false, TAG, "removeSelection");
    if(this.selectionCriteria != null) {
      this.selectionCriteria.getCriteria().clear();
    }
    int written = 0;
    // The slot is selected before its registers are written, which is why the select write comes
    // first in each pass.
    for(int slot = 7; slot >= 0; slot--) {
      this.writeRegister(2048, slot);
      written = written + this.writeRegister(2049, RegisterBitMasks.descCfgEnabled() | RegisterBitMasks.descCfgTarget() | RegisterBitMasks.descCfgAction(0) | 0 | RegisterBitMasks.descCfgRfu()) + this.writeRegister(2050, RegisterBitMasks.tagmaskBank(this.responseQueue.getBank()) | RegisterBitMasks.tagmaskBankRfu()) + this.writeRegister(2051, this.responseQueue.getBitptr())
          + this.writeRegister(2052, RegisterBitMasks.tagmaskLen(this.responseQueue.getSelEndbit()) | RegisterBitMasks.tagmaskLenRfu());
      // The default condition's mask goes to the same registers from 2053 that
      // writeSelectionCriteria uses.
      this.writeMaskRegister((short)2053, this.responseQueue.getBitcnt(), this.responseQueue.getMask());
      // The slot is selected again before 2049 is cleared, so the disable write lands on the same
      // slot.
      this.writeRegister(2048, slot);
      this.writeRegister(2049, 0);
    }
    return written;
  }

  /**
   * Writes the Q fields to 2307 after preparing 2305 and 2306, and also writes 2308, 2310 and
   * 1799. Empty or non-numeric text goes through strToInt unchecked. Returns the summed byte
   * counts.
   */
  private int setQValue(String startQ, String minQ, String maxQ) {
    LogUtil.log(3, false, TAG, "setQvalue");
    return this.writeRegister(2305, RegisterBitMasks.invCfgAlgo() | RegisterBitMasks.algoField8At6() | 0 | RegisterBitMasks.algoField17At15()) + this.writeRegister(2306, 1)
        + this.writeRegister(2307, RegisterBitMasks.algoStartQ(Utils.strToInt(startQ)) | RegisterBitMasks.algoField4At4(Utils.strToInt(maxQ)) | RegisterBitMasks.algoMinQ(Utils.strToInt(minQ)) | RegisterBitMasks.algoTmult() | RegisterBitMasks.algoField12At20())
        + this.writeRegister(2308, RegisterBitMasks.algoRetry() | RegisterBitMasks.algoField24At8()) + this.writeRegister(2310, 0) + this.writeRegister(1799, 0);
  }

  /**
   * Computes the channel parameters for the cached band, shuffles the channel order and writes 50
   * frequency slots through registers 3073 to 3076. It returns 0 when the last enable write
   * succeeded, and -1 for an unknown band or a failed final write. It is called on a background
   * thread by setOemSetting and directly by setRegSetting cases 61 and 62.
   */
  final int setFrequencyHoppingTable() {
    LogUtil.log(3, false, TAG, "indy_set_frequency_hopping_table");
    int band = this.protocolHandler.getGlobalBand();
    // An unset band (-1) becomes band 1 in the cache before use.
    if(band == -1) {
      this.protocolHandler.setGlobalBand(1);
      band = this.protocolHandler.getGlobalBand();
    }
    // Each band sets channel count, start value, spacing and divider. applyRegion holds the same
    // table, so both must be edited together.
    switch(band) {
      case 0:
        this.protocolHandler.setMaxChannel(6);
        this.protocolHandler.setStartFreq(9173);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 1:
      case 31:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8657);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 2:
        this.protocolHandler.setMaxChannel(50);
        this.protocolHandler.setStartFreq(3611);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 3:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3681);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 4:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3701);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 5:
        this.protocolHandler.setMaxChannel(35);
        this.protocolHandler.setStartFreq(3611);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 6:
      case 10:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3693);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 7:
        this.protocolHandler.setMaxChannel(16);
        this.protocolHandler.setStartFreq(7365);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(48);
        break;
      case 8:
      case 22:
      case 25:
      case 28:
        this.protocolHandler.setMaxChannel(10);
        this.protocolHandler.setStartFreq(3681);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 9:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8651);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 11:
      case 15:
      case 19:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8657);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 12:
        this.protocolHandler.setMaxChannel(1);
        this.protocolHandler.setStartFreq(3665);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 13:
        this.protocolHandler.setMaxChannel(6);
        this.protocolHandler.setStartFreq(9168);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 14:
        this.protocolHandler.setMaxChannel(19);
        this.protocolHandler.setStartFreq(9168);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 16:
        this.protocolHandler.setMaxChannel(8);
        this.protocolHandler.setStartFreq(3677);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 17:
        this.protocolHandler.setMaxChannel(2);
        this.protocolHandler.setStartFreq(8677);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 18:
        this.protocolHandler.setMaxChannel(11);
        this.protocolHandler.setStartFreq(3689);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 20:
      case 32:
        this.protocolHandler.setMaxChannel(25);
        this.protocolHandler.setStartFreq(3661);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 21:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3673);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 23:
        this.protocolHandler.setMaxChannel(17);
        this.protocolHandler.setStartFreq(9156);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 24:
      case 27:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3689);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 26:
        this.protocolHandler.setMaxChannel(22);
        this.protocolHandler.setStartFreq(3665);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 29:
        this.protocolHandler.setMaxChannel(3);
        this.protocolHandler.setStartFreq(8663);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 30:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3661);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      default:
        return -1;
    }
    // Cleared so that duplicate checks only see values written in this pass.
    this.protocolHandler.clearChannelArray();
    // fill the channel array with a random permutation of the channel indexes
    for(int index = 0; index < this.protocolHandler.getMaxChannel(); index++) {
      double range = this.protocolHandler.getMaxChannel();
      LogUtil.log(3, false, TAG, "uniform");
      // Fifteen random bits divided by 32768 give [0, 1), then scaled by the channel count. With 4
      // channels the candidates are 0 to 3.
      double random = (new Random().nextInt() & 0x7fff) / 32768.0 * Math.abs(range);
      if(range < 0.0) {
        random = Math.abs(range) - random * 2.0;
      }
      // The cast truncates toward zero, so every candidate lies in 0 to maxChannel - 1.
      int candidate = (int)random;
      boolean duplicate = false;
      for(int previous = 0; previous < index; previous++) {
        if(this.protocolHandler.getChannelArrayValue(previous) == candidate) {
          duplicate = true;
          break;
        }
      }
      // A duplicate sets index back one, so the loop retries the same position. For 4 channels the
      // result is a permutation of 0 to 3.
      if(duplicate) {
        index--;
      } else {
        this.protocolHandler.setChannelArrayValue(index, candidate);
      }
    }
    int channelConfig;
    // readValue picks the value written to 3076 for every slot. Band code 1 gets one configuration
    // and every other code the other.
    if(this.readValue(band) == 1) {
      channelConfig = 336003840;
    } else {
      channelConfig = 336003328;
    }
    int status;
    // Hopping: slot s gets the frequency of shuffled channel s, and only slots below maxChannel
    // are enabled. For band 1, a slot holding channel 2 gets 8657 + 6 * 2 = 8669 with 60 << 16.
    if(this.protocolHandler.getHopping()) {
      status = 0;
      for(int slot = 0; slot < 50; slot++) {
        this.writeRegister(3073, slot);
        // Band 5 splits its channels. Channels below 10 start from startFreq, and the rest start
        // again from 3661.
        if(band == 5) {
          if(this.protocolHandler.getChannelArrayValue(slot) < 10) {
            this.writeRegister(3075, this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * this.protocolHandler.getChannelArrayValue(slot) | this.protocolHandler.getPllDivideRatio() << 16);
          } else {
            this.writeRegister(3075, this.protocolHandler.getChannelSpacing() * (this.protocolHandler.getChannelArrayValue(slot) - 10) + 3661 | this.protocolHandler.getPllDivideRatio() << 16);
          }
        } else if(band != 13 && band != 14) {
          // Every other band except 13 and 14 uses startFreq + spacing * channel, with the divider
          // in the high 16 bits.
          this.writeRegister(3075, this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * this.protocolHandler.getChannelArrayValue(slot) | this.protocolHandler.getPllDivideRatio() << 16);
        } else if(this.protocolHandler.getChannelArrayValue(slot) < 3) {
          // Bands 13 and 14 use startFreq for channel 0 and two fixed values for channels 1 and 2.
          // From channel 3 on, they step by the spacing from 9204.
          if(this.protocolHandler.getChannelArrayValue(slot) == 0) {
            this.writeRegister(3075, this.protocolHandler.getStartFreq() | this.protocolHandler.getPllDivideRatio() << 16);
          } else if(this.protocolHandler.getChannelArrayValue(slot) == 1) {
            this.writeRegister(3075, this.protocolHandler.getPllDivideRatio() << 16 | 0x23dc);
          } else if(this.protocolHandler.getChannelArrayValue(slot) == 2) {
            this.writeRegister(3075, this.protocolHandler.getPllDivideRatio() << 16 | 0x23e8);
          }
        } else {
          // Channel 3 maps to 9204, channel 4 to 9206 with spacing 2.
          this.writeRegister(3075, this.protocolHandler.getChannelSpacing() * (this.protocolHandler.getChannelArrayValue(slot) - 3) + 9204 | this.protocolHandler.getPllDivideRatio() << 16);
        }
        // The slot's configuration word is written after its frequency and before its enable flag,
        // on the slot chosen through 3073.
        this.writeRegister(3076, channelConfig);
        // status keeps only the result of the last enable write, which belongs to slot 49.
        status = this.writeRegister(3074, slot < this.protocolHandler.getMaxChannel() ? 1 : 0);
      }
    } else {
      // Fixed channel: slots keep their natural order, and only the slot equal to the cached
      // channel number is enabled.
      status = 0;
      for(int slot = 0; slot < 50; slot++) {
        this.writeRegister(3073, slot);
        if(band == 5) {
          // The same band 5 split as above, indexed by slot instead of by shuffled channel.
          if(slot < 10) {
            this.writeRegister(3075, this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * slot | this.protocolHandler.getPllDivideRatio() << 16);
          } else {
            this.writeRegister(3075, this.protocolHandler.getChannelSpacing() * (slot - 10) + 3661 | this.protocolHandler.getPllDivideRatio() << 16);
          }
        } else if(band != 13 && band != 14) {
          this.writeRegister(3075, this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * slot | this.protocolHandler.getPllDivideRatio() << 16);
        } else if(slot < 3) {
          if(slot == 0) {
            this.writeRegister(3075, this.protocolHandler.getStartFreq() | this.protocolHandler.getPllDivideRatio() << 16);
          } else if(slot == 1) {
            this.writeRegister(3075, this.protocolHandler.getPllDivideRatio() << 16 | 0x23dc);
          } else if(slot == 2) {
            this.writeRegister(3075, this.protocolHandler.getPllDivideRatio() << 16 | 0x23e8);
          }
        } else {
          this.writeRegister(3075, this.protocolHandler.getChannelSpacing() * (slot - 3) + 9204 | this.protocolHandler.getPllDivideRatio() << 16);
        }
        this.writeRegister(3076, channelConfig);
        // Exactly one slot is enabled when the channel number lies in 0 to 49; otherwise none is.
        status = this.writeRegister(3074, slot == this.protocolHandler.getChannelNumber() ? 1 : 0);
      }
    }
    // status is a byte count, so zero or less means the slot 49 enable write failed.
    if(status <= 0) {
      LogUtil.log(0, true, TAG, "Region data write error = " + status);
      return -1;
    }
    return 0;
  }

  /**
   * Starts an inventory without waiting. It sets state to inventory (2), stores the mode flags
   * that parseCommandPackets reads, sets register 1792 from the reading flag, and writes launch
   * code 15. Tag results arrive later as events. Returns -1 when disconnected and 0 otherwise.
   */
  protected final int startInventory(boolean reading, boolean writing, boolean inventoryRunning, boolean aborted) {
    LogUtil.log(3, false, TAG, "indyInventory 1");
    if(!this.isConnected()) {
      return -1;
    }
    // Clears every state bit, including any pending operation, before setting the inventory bit.
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(2, 0);
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(18);
    this.isReading = reading;
    this.isWriting = writing;
    this.isInventoryRunning = inventoryRunning;
    this.isAborted = aborted;
    // Reading writes 65535 to 1792 and otherwise 1. Only these two values are used.
    if(reading) {
      this.writeRegister(1792, 65535);
    } else {
      this.writeRegister(1792, 1);
    }
    this.operations.resetDefaults();
    // handleMessage3 case 5 and handleResponse re-send this same code for each new inventory
    // round.
    this.writeRegister(61440, 15);
    return 0;
  }

  /**
   * Stops the running operation according to the exact state. For a reading inventory, the abort
   * command is sent three times and the call blocks on the inventory-stop thread until the abort
   * packet sets version. For a custom read, the state is cleared. Returns 0 on success, -17 when
   * the abort was not confirmed, -11 when nothing stoppable is running, and -1 when disconnected.
   */
  protected final int stopOperation() {
    LogUtil.log(3, false, TAG, "indyStop");
    if(!this.isConnected()) {
      return -1;
    }
    // Only a pure inventory state matches. Inventory combined with another bit falls to -11.
    if(this.pollStatus() == 2) {
      this.memValues.resetDefaults();
      this.memValues.setRFCommand(1);
      if(this.isReading) {
        LogUtil.log(3, false, TAG, "RF_RadioAbortOperation");
        // The abort packet handled in handleResponse reports "0" and clears the inventory bit.
        // That is what ends the wait below.
        byte[] abortCmd = MacCommands.buildRadioAbortCmd();
        this.writeWithLog(abortCmd);
        this.writeWithLog(abortCmd);
        this.writeWithLog(abortCmd);
        this.startInventoryStopThread();
        // version stays "-1" if no abort packet arrived before the stop thread ended, and that
        // gives -17.
        if(Utils.strToInt(this.version) == 0) {
          return 0;
        }
        return -17;
      }
      // Without reading mode, clearing state is enough. The 300 ms pause then lets in-flight
      // packets arrive and be ignored.
      this.notifyResult(0, this.pollStatus());
      Utils.sleepMillis(300L);
      return 0;
    }
    // Custom read (state 1) is stopped by clearing the RS_ALL bits. The read thread's collections
    // are emptied after a 300 ms pause.
    if(this.pollStatus() == 1) {
      this.memValues.resetDefaults();
      this.memValues.setRFCommand(1);
      this.notifyResult(0, 589823);
      Utils.sleepMillis(300L);
      this.readThread.clearCollections();
      return 0;
    }
    return -11;
  }

  /**
   * Starts a custom read: inventory rounds where each tag's data is also read. The parameters are
   * stored so that message 32 can repeat the access read after each command end. Setup registers
   * 2562 to 2566 are written, then launch code 16. Results arrive as event 18 built in
   * parseCommandPackets.
   */
  protected final int startCustomRead(int bank, int address, int length, String password) {
    LogUtil.log(3, false, TAG, "indyInventoryCustomRead");
    if(!this.isConnected()) {
      return -1;
    }
    this.customBank = bank;
    this.customAddress = address;
    this.customLength = length;
    this.customPassword = password;
    // Clears the RS_ALL bits and then sets bit 1, which handleResponse and parseCommandPackets
    // test to recognise a custom read.
    this.notifyResult(0, 589823);
    this.notifyResult(1, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(47);
    this.readThread.clearCollections();
    this.operations.resetDefaults();
    // The access password text is turned into a 32-bit value by makeAccessPassword and written to
    // 2566 along with bank, address and length.
    int accessPassword = Utils.makeAccessPassword(password);
    this.writeRegister(2562, bank);
    this.writeRegister(2563, address);
    this.writeRegister(2564, length);
    this.writeRegister(2566, accessPassword);
    // Code 16 is the same launch code that readTag and message 6 use.
    this.writeRegister(61440, 16);
    return 0;
  }

  /**
   * Reads tag memory asynchronously. State 4 is set, bank, address, length and password go to 2562
   * to 2566, and code 16 launches. handleResponse reports the hex data on command end, or re-sends
   * code 16 while still within the access timeout.
   */
  protected final int readTag(int bank, int address, int length, String password) {
    LogUtil.log(3, false, TAG, "indyRead");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    // State 4 is also what handleResponse uses to attach the read data to the event.
    this.notifyResult(4, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(13);
    int accessPassword = Utils.makeAccessPassword(password);
    this.writeRegister(2562, bank);
    this.writeRegister(2563, address);
    this.writeRegister(2564, length);
    this.writeRegister(2566, accessPassword);
    // Register 61440 receives the launch code only after all parameter registers have been
    // written, so the operation starts with complete parameters.
    this.writeRegister(61440, 16);
    return 0;
  }

  /**
   * Writes words to tag memory asynchronously. data must be hex with a length that is a multiple
   * of 4. For "12345678", wordCount is 2, and registers 2569 and 2570 get the packed words with
   * the word index in bits 16 and up. Other lengths return -1 without changing state.
   */
  protected final int writeTag(int bank, int address, String data, String password, int rfCommand) {
    LogUtil.log(3, false, TAG, "indyWrite");
    if(!this.isConnected()) {
      return -1;
    }
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(rfCommand);
    int length = data.length();
    // The length check comes after operations and memValues were reset, so a rejected call still
    // leaves them reset.
    if(length % 4 == 0) {
      int wordCount = length / 4;
      char[] chars = data.toCharArray();
      int[] words = new int[100];
      Utils.packPasswordChars(words, chars);
      int accessPassword = Utils.makeAccessPassword(password);
      this.notifyResult(0, this.pollStatus());
      this.notifyResult(8, 0);
      this.writeRegister(2562, bank);
      this.writeRegister(2563, address);
      this.writeRegister(2566, accessPassword);
      this.writeRegister(2564, wordCount);
      for(int index = 0; index < wordCount; index++) {
        // Word i is written as words[i] | i << 16, so word 1 holding 0x5678 becomes 0x00015678.
        this.writeRegister((short)(index + 2569), words[index] | index << 16);
      }
      // Code 17 launches the write. handleMessage3 case 22 re-sends it while state 8 holds.
      this.writeRegister(61440, 17);
      return 0;
    }
    return -1;
  }

  /**
   * Locks tag memory asynchronously. The first packed word of mask and of action are combined into
   * one lock value written to 2565, with the password in 2566, and code 18 launches.
   */
  protected final int lockTag(String mask, String action, String password) {
    LogUtil.log(3, false, TAG, "indyLock");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(16, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(12);
    char[] actionChars = action.toCharArray();
    char[] maskChars = mask.toCharArray();
    int[] actionWords = new int[16];
    Utils.packPasswordChars(actionWords, actionChars);
    int[] maskWords = new int[16];
    Utils.packPasswordChars(maskWords, maskChars);
    int accessPassword = Utils.makeAccessPassword(password);
    // The mask sits above a 10-bit action field. A mask word 3 with action 1 gives 3 << 10 | 1 =
    // 0xC01.
    int lockValue = maskWords[0] << 10 | actionWords[0];
    this.writeRegister(2566, accessPassword);
    this.writeRegister(2565, lockValue);
    this.writeRegister(61440, 18);
    return 0;
  }

  /**
   * Kills a tag asynchronously. The kill password goes to 2567 and the access password to 2566,
   * then code 19 launches. The result event comes from handleResponse under state 32.
   */
  protected final int killTag(String killPassword, String accessPassword) {
    LogUtil.log(3, false, TAG, "indyKill");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(32, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(10);
    int kill = Utils.makeKillPassword(killPassword);
    int access = Utils.makeAccessPassword(accessPassword);
    this.writeRegister(2567, kill);
    this.writeRegister(2566, access);
    this.writeRegister(61440, 19);
    return 0;
  }

  /**
   * Block-writes tag memory with the same setup as writeTag. Each register value is built from two
   * packed words, with words[2i] in the high half and words[2i + 1] in the low half. Code 31
   * launches. A data length that is not a multiple of 4 returns -1.
   */
  protected final int blockWriteTag(int bank, int address, String data, String password) {
    LogUtil.log(3, false, TAG, "indyBlockWrite");
    if(!this.isConnected()) {
      return -1;
    }
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(2);
    int length = data.length();
    if(length % 4 == 0) {
      int wordCount = length / 4;
      char[] chars = data.toCharArray();
      int[] words = new int[100];
      Utils.packPasswordChars(words, chars);
      int accessPassword = Utils.makeAccessPassword(password);
      this.notifyResult(0, this.pollStatus());
      this.notifyResult(64, 0);
      this.writeRegister(2562, bank);
      this.writeRegister(2563, address);
      this.writeRegister(2566, accessPassword);
      this.writeRegister(2564, wordCount);
      for(int index = 0; index < wordCount; index++) {
        int pos = index * 2;
        // Register 2569 + i takes words[2i] << 16 | words[2i + 1]. Words 0x1111 and 0x2222 give
        // 0x11112222.
        int high = words[pos] << 16;
        this.writeRegister((short)(index + 2569), words[pos + 1] | high);
      }
      // handleMessage3 case 25 re-sends code 31 while state 64 holds.
      this.writeRegister(61440, 31);
      return 0;
    }
    return -1;
  }

  /**
   * Block-erases tag memory: bank, address, length and password to 2562 to 2566, then code 30.
   * handleMessage3 case 27 re-sends it while state 128 holds.
   */
  protected final int blockEraseTag(int bank, int address, int length, String password) {
    LogUtil.log(3, false, TAG, "indyBlockErase");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(128, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(9);
    int accessPassword = Utils.makeAccessPassword(password);
    this.writeRegister(2562, bank);
    this.writeRegister(2563, address);
    this.writeRegister(2564, length);
    this.writeRegister(2566, accessPassword);
    this.writeRegister(61440, 30);
    return 0;
  }

  /**
   * Block-permalocks tag memory. Bank is fixed at 3 and 2586 at 49. Pointer, range and mask go to
   * 2563, 2564 and 2569, the password to 2566, then code 46. The two packed "0000" words are not
   * written anywhere.
   */
  protected final int blockPermaLockTag(int blockPointer, int blockRange, int blockMask, String password) {
    LogUtil.log(3, false, TAG, "indyBlockPermaLock");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(256, 0);
    this.operations.resetDefaults();
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(7);
    char[] firstChars = "0000".toCharArray();
    char[] secondChars = "0000".toCharArray();
    Utils.packPasswordChars(new int[16], firstChars);
    Utils.packPasswordChars(new int[16], secondChars);
    int accessPassword = Utils.makeAccessPassword(password);
    // 2586 is written before the rest of the parameters, with the fixed value 49.
    this.writeRegister(2586, 49);
    this.writeRegister(2562, 3);
    this.writeRegister(2563, blockPointer);
    this.writeRegister(2564, blockRange);
    this.writeRegister(2569, blockMask);
    this.writeRegister(2566, accessPassword);
    this.writeRegister(61440, 46);
    return 0;
  }

  /**
   * Updates firmware from a file on a background thread and returns 0 at once, or -13 when the
   * file does not exist. The device version is read synchronously first and handed to the
   * upgrader. running stays true between the begin and end steps. Success is posted as message (1,
   * 50, 0) after 2 s, and any failed step as event (1, 50, -1).
   */
  protected final int upgradeFirmwareFromFile(final String firmwarePath) {
    LogUtil.log(3, false, TAG, "indyUpgradeFW");
    if(!this.isConnected()) {
      return -1;
    }
    if(!new File(firmwarePath).exists()) {
      return -13;
    }
    // This blocks on an SD response before the thread starts, so the upgrader gets the version
    // string, or null or "-1" when the query fails.
    final String sledVersion = this.processSdCommandString((byte)0);
    Thread thread = new Thread() {
      @Override
      public final void run() {
        ChunkedFirmwareUpgrader upgrader = new ChunkedFirmwareUpgrader(SerProtocol.this, sledVersion);
        // running is set only after begin returns, so isUpgrading reads false during the begin
        // step.
        boolean begun = upgrader.upgradeFWBegin(firmwarePath);
        SerProtocol.this.running = true;
        boolean written;
        if(begun) {
          SerProtocol.this.notifyEvent(1, 48, 0, (Object)null);
          written = upgrader.upgradeFW(firmwarePath);
        } else {
          SerProtocol.this.notifyEvent(1, 48, -1, (Object)null);
          written = false;
        }
        // The end step runs even when begin failed, so the upgrader is always closed out.
        boolean ended = upgrader.upgradeFWEnd();
        SerProtocol.this.running = false;
        // All three steps must succeed. A failure in any one gives the -1 event.
        if(begun && written && ended) {
          SerProtocol.this.postMessageDelayed(1, 50, 0, 2000L);
          return;
        }
        SerProtocol.this.notifyEvent(1, 50, -1, (Object)null);
      }
    };
    thread.setName("sledUpdateFW");
    thread.start();
    return 0;
  }

  /**
   * Updates firmware through the upgrader that needs no version, on a background thread. It
   * reports begin as event (0, 23) and the outcome as message (0, 25) after 4 s. After the end
   * step it sends the reader reboot through getRegSetting(36), and a successful reboot reloads the
   * cached settings.
   */
  protected final int upgradeFirmwareViaBootloader(final String firmwarePath) {
    LogUtil.log(3, false, TAG, "indyUpgradeFW");
    if(!this.isConnected()) {
      return -1;
    }
    if(!new File(firmwarePath).exists()) {
      return -13;
    }
    Thread thread = new Thread() {
      @Override
      public final void run() {
        FirmwareUpgrader upgrader = new FirmwareUpgrader(SerProtocol.this);
        boolean begun = upgrader.upgradeFWBegin();
        SerProtocol.this.running = true;
        boolean written;
        if(begun) {
          SerProtocol.this.notifyEvent(0, 23, 0, (Object)null);
          written = upgrader.upgradeFW(firmwarePath);
        } else {
          SerProtocol.this.notifyEvent(0, 23, -1, (Object)null);
          written = false;
        }
        boolean ended = upgrader.upgradeFWEnd();
        // Reboot runs whether or not the upgrade succeeded. It also blocks this thread on a
        // settings response.
        SerProtocol.this.getRegSetting(36);
        SerProtocol.this.running = false;
        if(begun && written && ended) {
          SerProtocol.this.postMessageDelayed(0, 25, 0, 4000L);
          return;
        }
        SerProtocol.this.postMessageDelayed(0, 25, -1, 4000L);
      }
    };
    thread.setName("indyUpdateFW");
    thread.start();
    return 0;
  }

  /**
   * Returns cached settings as text without talking to the reader. Unknown settings give "" and a
   * disconnected instance gives null. setSetting writes the same cache.
   */
  protected final String getSetting(int setting) {
    LogUtil.log(3, false, TAG, "indyGetSetting");
    if(!this.isConnected()) {
      return null;
    }
    String value;
    switch(setting) {
      case 5:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getContinueMode()));
        break;
      case 17:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getRssiTracking()));
        break;
      case 21:
        // Setting 21 always returns this fixed string.
        value = "1.30.00.0";
        break;
      case 25:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getInventorySessionTarget()));
        break;
      case 38:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getSession()));
        break;
      case 39:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getSelectionFlag()));
        break;
      case 45: {
        byte[] passwordBytes = new byte[4];
        for(int index = 0; index < 4; index++) {
          // The password bytes are laid out big-endian: 0x01020304 gives bytes 01, 02, 03, 04.
          passwordBytes[index] = (byte)(this.protocolHandler.getAccessPassword() >> 24 - index * 8 & 0xff);
        }
        // A stored password of 0 reports "0". Hex text is produced only for positive values.
        value = String.format("%s", this.protocolHandler.getAccessPassword() > 0 ? Utils.bytesToHex(passwordBytes) : "0");
        break;
      }
      case 51:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getAccessTimeout()));
        break;
      case 52:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getIdleTime()));
        break;
      case 61:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getHopping() ? 1 : 0));
        break;
      case 62:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getChannelNumber()));
        break;
      case 63:
        value = String.format("%d", Integer.valueOf(this.protocolHandler.getSimpleMode()));
        break;
      default:
        value = "";
        break;
    }
    return value;
  }

  /**
   * Reads the OEM band synchronously. State 2048 is set, OEM address 172 is requested through
   * 1280, code 3 is written, and the call blocks until handleResponse caches the band and sets
   * version. Returns the band or -1.
   */
  protected final int getOemSetting() {
    LogUtil.log(3, false, TAG, "indyGetOemSetting");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(2048, 0);
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(11);
    LogUtil.log(3, false, TAG, "RF_MacReadOemData");
    // The "+ 0" has no effect; only the two byte counts decide failure.
    if(this.writeRegister(1280, 172) + 0 + this.writeRegister(61440, 3) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    // Skipped inside the thread starter when the response already cleared state, so a fast reply
    // does not cause a wait.
    this.startSettingResponseThread();
    LogUtil.log(3, false, TAG, "end indyGetOemSetting");
    if(this.version == null) {
      return -1;
    }
    // A non-numeric version string goes through strToInt unchecked.
    return Utils.strToInt(this.version);
  }

  /**
   * Returns the selection slots as stored on the reader, read through readSelectionCriteria.
   * Returns null when disconnected.
   */
  protected final SelectionCriterias getRegSelectionSetting() {
    LogUtil.log(3, false, TAG, "indyGetRegSelSetting");
    if(!this.isConnected()) {
      return null;
    }
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(30);
    SelectionCriterias criterias = this.readSelectionCriteria();
    LogUtil.log(3, false, TAG, "end indyGetRegSelSetting");
    return criterias;
  }

  /**
   * Lists the texts of the channels the reader has enabled for its OEM band. getOemSetting reads
   * the band, applyRegion sets the channel count, and then each channel's frequency text and
   * enable flag are read one slot at a time. With band 1 and flags {0, 1, 1, 0}, the texts of
   * channels 1 and 2 are returned.
   */
  protected final String[] getRegChannelSetting() {
    ArrayList<String> channels = new ArrayList<>();
    // This blocks on the OEM read. An unknown band gives null before any channel reads.
    int region = this.applyRegion(this.getOemSetting());
    int[] onFlags = null;
    if(region == -1) {
      return null;
    }
    LogUtil.log(3, false, TAG, "indyGetRegChannelSetting");
    String[] channelTable;
    if(!this.isConnected()) {
      channelTable = null;
    } else {
      this.notifyResult(0, this.pollStatus());
      this.memValues.resetDefaults();
      this.memValues.setRFCommand(66);
      channelTable = this.readChannelTable();
      LogUtil.log(3, false, TAG, "end indyGetRegEnableChannelSetting");
    }
    LogUtil.log(3, false, TAG, "indyGetRegIsONChannel");
    if(this.isConnected()) {
      this.notifyResult(0, this.pollStatus());
      this.memValues.resetDefaults();
      this.memValues.setRFCommand(67);
      onFlags = this.readOnChannelFlags();
      LogUtil.log(3, false, TAG, "end indyGetRegIsONChannel");
    }
    // Either table failing to read, for example after a disconnect, gives null rather than a
    // partial list.
    if(channelTable == null || onFlags == null) {
      return null;
    }
    // The loop bound comes from the band table, and both arrays were built with that same length.
    for(int index = 0; index < this.protocolHandler.getMaxChannel(); index++) {
      if(onFlags[index] == 1) {
        channels.add(channelTable[index]);
      }
    }
    return channels.toArray(new String[channels.size()]);
  }

  /**
   * For each channel index, selects slot 3073 and reads 3075. handleResponse turns the reply into
   * frequency text such as "8657". An entry is null when the read could not be sent, the device is
   * disconnected, or the version slot was null.
   */
  private String[] readChannelTable() {
    ArrayList<String> channels = new ArrayList<>();
    for(int index = 0; index < this.protocolHandler.getMaxChannel(); index++) {
      LogUtil.log(3, false, TAG, "indyGetRegSettingChannel");
      String channel = null;
      if(this.isConnected()) {
        this.notifyResult(512, 0);
        // Each read sets state 512 before writing, so handleResponse parses the reply as a
        // register value.
        this.writeRegister(3073, index);
        if(this.readRegister(3075) <= 0) {
          this.notifyResult(0, this.pollStatus());
        } else {
          this.startSettingResponseThread();
          LogUtil.log(3, false, TAG, "end indyGetRegSettingChannel");
          // version holds "-1" when the reply was too short or never came, and "-1" is stored as
          // the text.
          if(this.version != null) {
            channel = this.version;
          }
        }
      }
      // An entry is added for every index, so list positions match channel indexes.
      channels.add(channel);
    }
    return channels.toArray(new String[channels.size()]);
  }

  /**
   * Reads each slot's enable flag from 3074 the same way. A null reply becomes 0. Integer.parseInt
   * expects a plain number such as "1" or "-1".
   */
  private int[] readOnChannelFlags() {
    int[] flags = new int[this.protocolHandler.getMaxChannel()];
    for(int index = 0; index < this.protocolHandler.getMaxChannel(); index++) {
      LogUtil.log(3, false, TAG, "indyGetRegSettingOnChannel");
      String flag = null;
      if(this.isConnected()) {
        this.notifyResult(512, 0);
        this.writeRegister(3073, index);
        if(this.readRegister(3074) <= 0) {
          this.notifyResult(0, this.pollStatus());
        } else {
          this.startSettingResponseThread();
          LogUtil.log(3, false, TAG, "end indyGetRegSettingOnChannel");
          if(this.version != null) {
            flag = this.version;
          }
        }
      }
      // Only 1 counts as enabled in getRegChannelSetting. A "-1" from a failed read therefore
      // counts as off.
      flags[index] = flag != null ? Integer.parseInt(flag) : 0;
    }
    return flags;
  }

  /**
   * Sets maxChannel, start value, spacing and divider for a band without writing the reader. It
   * returns 0 for a known band and -1 otherwise. Band -1 is first replaced by band 1, as in
   * setFrequencyHoppingTable.
   */
  private int applyRegion(int band) {
    if(band == -1) {
      this.protocolHandler.setGlobalBand(1);
      band = this.protocolHandler.getGlobalBand();
    }
    switch(band) {
      case 0:
        this.protocolHandler.setMaxChannel(6);
        this.protocolHandler.setStartFreq(9173);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 1:
      case 31:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8657);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 2:
        this.protocolHandler.setMaxChannel(50);
        this.protocolHandler.setStartFreq(3611);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 3:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3681);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 4:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3701);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 5:
        this.protocolHandler.setMaxChannel(35);
        this.protocolHandler.setStartFreq(3611);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 6:
      case 10:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3693);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 7:
        this.protocolHandler.setMaxChannel(16);
        this.protocolHandler.setStartFreq(7365);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(48);
        break;
      case 8:
      case 22:
      case 25:
      case 28:
        this.protocolHandler.setMaxChannel(10);
        this.protocolHandler.setStartFreq(3681);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 9:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8651);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 11:
      case 15:
      case 19:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(8657);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 12:
        this.protocolHandler.setMaxChannel(1);
        this.protocolHandler.setStartFreq(3665);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 13:
        this.protocolHandler.setMaxChannel(6);
        this.protocolHandler.setStartFreq(9168);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 14:
        this.protocolHandler.setMaxChannel(19);
        this.protocolHandler.setStartFreq(9168);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 16:
        this.protocolHandler.setMaxChannel(8);
        this.protocolHandler.setStartFreq(3677);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 17:
        this.protocolHandler.setMaxChannel(2);
        this.protocolHandler.setStartFreq(8677);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 18:
        this.protocolHandler.setMaxChannel(11);
        this.protocolHandler.setStartFreq(3689);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 20:
      case 32:
        this.protocolHandler.setMaxChannel(25);
        this.protocolHandler.setStartFreq(3661);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 21:
        this.protocolHandler.setMaxChannel(4);
        this.protocolHandler.setStartFreq(3673);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 23:
        this.protocolHandler.setMaxChannel(17);
        this.protocolHandler.setStartFreq(9156);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 24:
      case 27:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3689);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 26:
        this.protocolHandler.setMaxChannel(22);
        this.protocolHandler.setStartFreq(3665);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      case 29:
        this.protocolHandler.setMaxChannel(3);
        this.protocolHandler.setStartFreq(8663);
        this.protocolHandler.setChannelSpacing(6);
        this.protocolHandler.setPllDivideRatio(60);
        break;
      case 30:
        this.protocolHandler.setMaxChannel(12);
        this.protocolHandler.setStartFreq(3661);
        this.protocolHandler.setChannelSpacing(2);
        this.protocolHandler.setPllDivideRatio(24);
        break;
      default:
        return -1;
    }
    return 0;
  }

  /**
   * Stores the band and the list of enabled channel texts, then writes the 50 slots on a
   * background thread and returns 0 at once. The outcome arrives as event 65. Bands outside 0 to
   * 32, such as 250 from getRegionCode, and empty lists return -3.
   */
  protected final int setChannelTable(int region, String[] channels) {
    LogUtil.log(3, false, TAG, "indySetRegSetting 1");
    if(!this.isConnected()) {
      return -1;
    }
    if(channels != null && channels.length != 0) {
      // 32 is the highest band code in the band tables.
      if(region <= 32 && region >= 0) {
        this.notifyResult(0, this.pollStatus());
        this.memValues.resetDefaults();
        this.memValues.setRFCommand(65);
        this.notifyResult(1024, 0);
        this.protocolHandler.setGlobalBand(region);
        this.protocolHandler.setEnableChannelSetting(channels);
        LogUtil.log(3, false, TAG, "indy_save_frequency_enable_channel_table");
        // The thread calls writeEnabledChannelTable, which reads the band and list just cached.
        Thread thread = new Thread() {
          @Override
          public final void run() {
            int result = SerProtocol.this.writeEnabledChannelTable();
            SerProtocol.this.notifyResult(0, 1024);
            if(result == 0) {
              SerProtocol.this.notifyEvent(0, 65, 0, (Object)null);
            } else {
              SerProtocol.this.notifyEvent(0, 65, -1, (Object)null);
            }
          }
        };
        thread.setName("enable_channel_table save_hopping");
        thread.start();
        // State 1024 is cleared right after starting the thread, so the write runs without the
        // write-register bit set. The thread clears it again when it finishes.
        this.notifyResult(0, 1024);
        return 0;
      }
      LogUtil.log(0, true, TAG, "RFRegion range = SDConsts.RFRegion.KOREA ~ SDConsts.RFRegion.CHILE");
      return -3;
    }
    LogUtil.log(3, true, TAG, "no channel table");
    return -3;
  }

  /**
   * Reads one reader register synchronously, chosen by rfCommand: 19 dwell, 22 version, 26/28/33
   * Q, 31 power, 40 toggle. 36 sends the reboot command instead. Returns the number parsed from
   * version, or -1. After a reboot reporting 0, it waits 500 ms and pushes the cached settings
   * back.
   */
  protected final int getRegSetting(int rfCommand) {
    LogUtil.log(3, false, TAG, "indyGetRegSetting");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(rfCommand);
    // State 512 routes the reply to handleResponse's register branch. The stored RF command
    // decides which Q value is reported.
    this.notifyResult(512, 0);
    int written;
    switch(rfCommand) {
      case 19:
        written = this.readRegister(1797);
        break;
      case 22:
        written = this.readRegister(0);
        break;
      // All three Q commands read the same register 2307 after writing 2306. handleResponse then
      // reports start, min or max as the command asks.
      case 26:
      case 28:
      case 33:
        this.writeRegister(2306, 1);
        written = this.readRegister(2307);
        break;
      case 31:
        written = this.readRegister(1798);
        break;
      // The reboot command goes through the same wait as the reads.
      case 36:
        LogUtil.log(3, false, TAG, "RF_RadioReboot");
        written = this.writeWithLog(MacCommands.buildRadioRebootCmd());
        break;
      case 40:
        this.writeRegister(2306, 1);
        written = this.readRegister(2309);
        break;
      default:
        written = 0;
        break;
    }
    // An unknown rfCommand gives written 0, which clears state and returns -1 without sending
    // anything.
    if(written <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    // The caller blocks here until the reply clears state or the thread's timeout ends.
    this.startSettingResponseThread();
    LogUtil.log(3, false, TAG, "end indyGetRegSetting");
    if(this.version == null) {
      return -1;
    }
    int result = Utils.strToInt(this.version);
    // Reloading after a reboot puts the cached values back on the reader. Without it, the reader
    // keeps whatever the reboot left.
    if(rfCommand == 36 && result == 0) {
      Utils.sleepMillis(500L);
      this.loadSettings();
    }
    return result;
  }

  /**
   * Updates cached settings from text. Only setting 63 (simple mode) also writes registers.
   * Unknown settings are ignored. Returns 0 whenever connected.
   */
  protected final int setSetting(int setting, String value) {
    LogUtil.log(3, false, TAG, "indySetSetting");
    if(!this.isConnected()) {
      return -1;
    }
    // Decimal parse used by every numeric setting. Setting 45 takes hex text instead.
    int number = Utils.strToDecimal(value);
    switch(setting) {
      case 5:
        this.protocolHandler.setContinueMode(number);
        break;
      case 17:
        this.protocolHandler.setRssiTracking(number);
        break;
      case 25:
        this.protocolHandler.setInventorySessionTarget(number);
        break;
      case 38:
        this.protocolHandler.setSession(number);
        break;
      case 39:
        this.protocolHandler.setSelectionFlag(number);
        break;
      case 45:
        this.protocolHandler.setAccessPassword(0);
        // The password must be exactly 8 hex characters, read big-endian. "00000001" gives 1. Any
        // other length leaves the cleared value 0.
        if(value.length() == 8) {
          byte[] passwordBytes = Utils.hexToBytes(value);
          // Each byte is masked to 0..255 before shifting, so bytes above 0x7F are not
          // sign-extended into the upper bits.
          this.protocolHandler.setAccessPassword(((passwordBytes[0] & 0xff) << 24) + ((passwordBytes[1] & 0xff) << 16) + ((passwordBytes[2] & 0xff) << 8) + (passwordBytes[3] & 0xff));
        }
        break;
      case 51:
        this.protocolHandler.setAccessTimeout(number);
        break;
      case 52:
        this.protocolHandler.setIdleTime(number);
        break;
      case 63:
        this.protocolHandler.setSimpleMode(number);
        LogUtil.log(3, false, TAG, "indySetSimpleInventory");
        // Simple mode 1 writes Q 0/0/0 and turns toggling on. Any other value writes the cached Q
        // values and toggle back. Each group is wrapped in set and clear of state 1024.
        if(this.isConnected()) {
          // The extra 2306/2309 writes after setRegSetting(40) set the toggle field again
          // directly.
          if(number == 1) {
            this.notifyResult(0, this.pollStatus());
            this.notifyResult(1024, 0);
            this.setQValue("0", "0", "0");
            this.notifyResult(0, 1024);
            this.setRegSetting(40, Integer.toString(1), (String)null, (String)null, "0");
            this.notifyResult(0, this.pollStatus());
            this.notifyResult(1024, 0);
            this.writeRegister(2306, 1);
            this.writeRegister(2309, RegisterBitMasks.algoToggleEnabled() | RegisterBitMasks.algoField31At1());
            this.notifyResult(0, 1024);
          } else {
            // The cached Q values are reused unchanged, so leaving simple mode restores the
            // settings in force before it.
            this.notifyResult(0, this.pollStatus());
            this.notifyResult(1024, 0);
            this.setQValue(Integer.toString(this.protocolHandler.getStartQValue()), Integer.toString(this.protocolHandler.getMinQValue()), Integer.toString(this.protocolHandler.getMaxQValue()));
            this.notifyResult(0, 1024);
            this.notifyResult(0, this.pollStatus());
            this.notifyResult(1024, 0);
            this.applyInventoryParams();
            this.notifyResult(0, 1024);
          }
        }
        break;
      default:
        break;
    }
    return 0;
  }

  /**
   * Reads one selection register synchronously and returns its text from version. Settings 4, 23,
   * 32 and 34 map to 2050, 2052, 2051 and 2049 and come back as decimal. 53 to 60 map to 2053 to
   * 2060 and come back as hex. Unknown settings and failed sends give null.
   */
  private String readRegSettingInternal(int setting) {
    LogUtil.log(3, false, TAG, "indyGetRegSettingInternal");
    if(!this.isConnected()) {
      return null;
    }
    // The state bit is set without first clearing other bits, unlike getRegSetting. Any bit
    // already set stays set.
    this.notifyResult(512, 0);
    int written;
    switch(setting) {
      case 4:
        written = this.readRegister(2050);
        break;
      case 23:
        written = this.readRegister(2052);
        break;
      case 32:
        written = this.readRegister(2051);
        break;
      case 34:
        written = this.readRegister(2049);
        break;
      case 53:
        written = this.readRegister(2053);
        break;
      case 54:
        written = this.readRegister(2054);
        break;
      case 55:
        written = this.readRegister(2055);
        break;
      case 56:
        written = this.readRegister(2056);
        break;
      case 57:
        written = this.readRegister(2057);
        break;
      case 58:
        written = this.readRegister(2058);
        break;
      case 59:
        written = this.readRegister(2059);
        break;
      case 60:
        written = this.readRegister(2060);
        break;
      default:
        written = 0;
        break;
    }
    if(written <= 0) {
      this.notifyResult(0, this.pollStatus());
      return null;
    }
    this.startSettingResponseThread();
    LogUtil.log(3, false, TAG, "end indyGetRegSetting");
    if(this.version == null) {
      return null;
    }
    return this.version;
  }

  /**
   * Sends a prebuilt reader command under state 8192 and waits. handleResponse reports "0" only
   * when byte 60 of the reply is 14. Returns the parsed version or -1.
   */
  @Override
  protected final int receiveData(byte[] data) {
    this.notifyResult(0, this.pollStatus());
    // The state is set before writing, so a fast reply is still parsed under the right branch.
    this.notifyResult(8192, 0);
    if(this.writeWithLog(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSettingResponseThread();
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Same wait pattern under state 16384, where success is status 0 at byte 12.
   */
  @Override
  protected final int sendStop(byte[] data) {
    // Pauses 3 ms before the state change and write.
    Utils.sleepMillis(3L);
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(16384, 0);
    if(this.writeWithLog(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSettingResponseThread();
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Same wait pattern under state 32768, where status 9 or 10 at byte 12 counts as success.
   */
  @Override
  protected final int sendInventory(byte[] data) {
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(32768, 0);
    if(this.writeWithLog(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSettingResponseThread();
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Writes one OEM value: address to 1280, value to 1281, then code 2. It waits under state 4096,
   * where any reply of at least 32 bytes reports "0". Returns the parsed version or -1.
   */
  private int writeOemData(short address, int value) {
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(4096, 0);
    LogUtil.log(3, false, TAG, "RF_MacWriteOemData");
    // The three byte counts are added together, so only the total decides failure.
    int written = this.writeRegister(1280, address) + 0 + this.writeRegister(1281, value) + this.writeRegister(61440, 2);
    // The 30 ms pause happens before the failure check, even when nothing was sent.
    Utils.sleepMillis(30L);
    if(written <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSettingResponseThread();
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Caches the band from decimal text and rebuilds the hopping table on a background thread. The
   * outcome arrives as event 64. Nothing is written to OEM data, and the method returns 0 once the
   * thread has started.
   */
  protected final int setOemSetting(String value) {
    LogUtil.log(3, false, TAG, "indySetOemSetting");
    if(!this.isConnected()) {
      return -1;
    }
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(11);
    int band = Utils.strToDecimal(value);
    // The thread reads this cached band, so it must be set before the thread starts.
    this.protocolHandler.setGlobalBand(band);
    LogUtil.log(3, false, TAG, "mSettings.nGlobalBand = " + band);
    LogUtil.log(3, false, TAG, "indy_save_frequency_hopping_table");
    // setFrequencyHoppingTable returns 0 for success and -1 for an unknown band or failed final
    // write.
    Thread thread = new Thread() {
      @Override
      public final void run() {
        int result = SerProtocol.this.setFrequencyHoppingTable();
        if(result == 0) {
          SerProtocol.this.notifyEvent(0, 64, 0, (Object)null);
        } else {
          SerProtocol.this.notifyEvent(0, 64, -1, (Object)null);
        }
      }
    };
    thread.setName("save_hopping");
    thread.start();
    return 0;
  }

  /**
   * Replaces the cached criteria with copies made through makeCriteria, then writes them all to
   * the reader under state 1024. Null or empty input keeps the existing cache and writes that
   * again. Returns 0 when some bytes were written, otherwise -1.
   */
  protected final int setSelectionCriteria(SelectionCriterias criterias) {
    LogUtil.log(3, false, TAG, "indySetRegSetting 1");
    if(!this.isConnected()) {
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(37);
    this.notifyResult(1024, 0);
    // An empty list does not clear the cache; clearSelection is the call that empties it.
    if(criterias != null && criterias.getCriteria() != null && criterias.getCriteria().size() > 0) {
      if(this.selectionCriteria != null) {
        if(this.selectionCriteria.getCriteria() != null && this.selectionCriteria.getCriteria().size() > 0) {
          this.selectionCriteria.getCriteria().clear();
        }
      } else {
        this.selectionCriteria = new SelectionCriterias();
      }
      for(SelectionCriterias.Criteria criteria : criterias.getCriteria()) {
        this.selectionCriteria.makeCriteria(criteria.getSelectMemType(), criteria.getMask(), criteria.getSelectStartPosByte(), criteria.getSelectMaskLengthBit(), criteria.getSelectAction());
      }
    }
    // Nothing is written when the cache is empty. written is then 0, so the call returns -1.
    int written = this.writeSelectionCriteria();
    this.notifyResult(0, 1024);
    if(written > 0) {
      return 0;
    }
    return -1;
  }

  /**
   * Updates one cached setting and writes it to the reader under state 1024. rfCommand picks the
   * setting: 19 dwell, 27 default select condition, 31 power, 33 Q, 40 toggle, 61 hopping, 62
   * channel number. value is the main argument and value2 to value4 are used only by 27 and 33.
   * Returns 0 when bytes were written, -1 otherwise.
   */
  protected final int setRegSetting(int rfCommand, String value, String value2, String value3, String value4) {
    LogUtil.log(3, false, TAG, "indySetRegSetting");
    if(!this.isConnected()) {
      LogUtil.log(3, true, TAG, "indySetRegSetting::SLED_INTERFACE_ERROR");
      return -1;
    }
    this.notifyResult(0, this.pollStatus());
    this.memValues.resetDefaults();
    this.memValues.setRFCommand(rfCommand);
    // Parsed once for every case. Case 61 compares value as text instead.
    int number = Utils.strToDecimal(value);
    this.notifyResult(1024, 0);
    int written;
    switch(rfCommand) {
      case 19:
        this.protocolHandler.setDwellTime(number);
        written = this.writeRegister(1797, this.protocolHandler.getDwellTime());
        break;
      // value is the bank, value2 the mask in hex, value3 the bit pointer and value4 the end bit.
      // The bit count is 4 per hex character; e.g. "3000" gives 16. A null mask falls back to
      // SelectParam.defaultMask, with the other fields left at their defaults.
      case 27: {
        int pointer = Utils.strToInt(value3);
        int endBit = Utils.strToInt(value4);
        LogUtil.log(3, false, TAG, "makeSelectCondition");
        // setDefault runs first, so fields not set below keep their defaults.
        this.responseQueue.setDefault();
        if(value2 != null) {
          this.responseQueue.setMask(value2);
          this.responseQueue.setBank(number);
          this.responseQueue.setBitcnt((short)(value2.length() * 4));
          this.responseQueue.setBitptr((short)pointer);
          this.responseQueue.setSelEndbit(endBit);
        } else {
          this.responseQueue.setMask(SelectParam.defaultMask);
          this.responseQueue.setBitcnt((short)(SelectParam.defaultMask.length() * 4));
        }
        LogUtil.log(3, false, TAG, "make mask = " + this.responseQueue.getMask());
        // The condition is written to all 8 slots by clearSelection, which also empties the cached
        // criteria.
        written = this.clearSelection();
        break;
      }
      case 31:
        LogUtil.log(3, false, TAG, "set POWER = " + number);
        this.protocolHandler.setPowerLevel(number);
        written = this.writeRegister(1798, number);
        break;
      case 33:
        this.protocolHandler.setStartQValue(number);
        this.protocolHandler.setMinQValue(Utils.strToDecimal(value2));
        this.protocolHandler.setMaxQValue(Utils.strToDecimal(value3));
        // The cache is updated from the parsed values first, and then the original text goes to
        // setQValue, which parses it again.
        written = this.setQValue(value, value2, value3);
        break;
      case 40:
        this.protocolHandler.setToggle(number);
        written = this.applyInventoryParams();
        break;
      case 61:
        if("1".equals(value)) {
          this.protocolHandler.setHopping(true);
        } else if("0".equals(value)) {
          this.protocolHandler.setHopping(false);
        }
        // setFrequencyHoppingTable returns 0 for success. That is raised to 1 so the byte-count
        // test below accepts it, while -1 still fails.
        written = this.setFrequencyHoppingTable();
        // Without this step a successful table write would return -1 from this method.
        if(written == 0) {
          written++;
        }
        break;
      case 62:
        this.protocolHandler.setChannelNumber(number);
        written = this.setFrequencyHoppingTable();
        if(written == 0) {
          written++;
        }
        break;
      default:
        written = 0;
        break;
    }
    this.notifyResult(0, 1024);
    if(written > 0) {
      return 0;
    }
    return -1;
  }

  /**
   * Sends a prefixed device command under state 66112 and waits up to 2500 ms on the SD response
   * thread. Returns the parsed version or -1.
   */
  @Override
  protected final int sendSetting(byte[] data) {
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(66112, 0);
    if(this.writeBytes(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    // These firmware-update sends use a 2500 ms timeout, which is longer than the 0 passed for
    // most device queries.
    this.startSdResponseThread(2500L);
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Same as sendSetting under state 66128, after a 10 ms pause before each write.
   */
  @Override
  protected final int sendMemWrite(byte[] data) {
    // The pause spaces consecutive writes 10 ms apart.
    Utils.sleepMillis(10L);
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(66128, 0);
    if(this.writeBytes(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSdResponseThread(2500L);
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Same as sendSetting under state 66144.
   */
  @Override
  protected final int sendMemRead(byte[] data) {
    this.notifyResult(0, this.pollStatus());
    this.notifyResult(66144, 0);
    if(this.writeBytes(data) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSdResponseThread(2500L);
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Sends a single-byte device command and waits for its reply, except -77, which is sent without
   * waiting. Each command sets its own state bit and response timeout. Command -128 sends the
   * current time packed into four bytes. Returns the parsed version, 0 for -77, or -1 for unknown
   * commands and failed sends.
   */
  protected final int processSdCommand(byte command) {
    LogUtil.log(3, false, TAG, "processSDCmd 1");
    if(!this.isConnected()) {
      return -1;
    }
    this.memValues.resetDefaults();
    MemValues.setSdCommand();
    // -128 sets the device clock. Its five-byte message is built here instead of going through the
    // table below.
    if(command == -128) {
      this.notifyResult(65792, 0);
      LogUtil.log(3, false, TAG, "getCurrentTime");
      GregorianCalendar calendar = new GregorianCalendar();
      // Calendar fields 13, 12, 11, 5, 2 and 1 are SECOND, MINUTE, HOUR_OF_DAY, DAY_OF_MONTH,
      // MONTH and YEAR.
      String sec = Integer.toBinaryString(calendar.get(13));
      String min = Integer.toBinaryString(calendar.get(12));
      String hour = Integer.toBinaryString(calendar.get(11));
      String day = Integer.toBinaryString(calendar.get(5));
      // Calendar.MONTH counts from 0, so 1 is added.
      String mon = Integer.toBinaryString(calendar.get(2) + 1);
      // The year is stored as an offset from 2000 in a 6-bit field.
      String year = Integer.toBinaryString(calendar.get(1) - 2000);
      LogUtil.log(3, false, TAG, "sec = " + sec + " min = " + min + " hour = " + hour + " day = " + day + " mon = " + mon + " year = " + year);
      // packed as 6/4/5/5/6/6 bit fields into 32 bits
      String timeBits = (String.format("%6S", year) + String.format("%4S", mon) + String.format("%5S", day)
          + String.format("%5S", hour) + String.format("%6S", min) + String.format("%6S", sec)).replaceAll(" ", "0");
      LogUtil.log(3, false, TAG, "time string = " + timeBits);
      byte[] timeBytes = new byte[4];
      // The 32-character bit string is cut into four 8-bit pieces, most significant first. Seconds
      // value 5 is "000101" at the end of the last byte.
      for(int index = 0; index < 4; index++) {
        int start = index * 8;
        // Parsed as long because a leading 1 bit would not fit a signed int parse of the full
        // string. Each piece is at most 255.
        timeBytes[index] = Utils.intToHexByte((int)Long.parseLong(timeBits.substring(start, start + 8), 2));
        LogUtil.log(3, false, TAG, String.format("%02X", Byte.valueOf(timeBytes[index])));
      }
      // Sent with writeBytes, so the device receives 0, command and the four time bytes.
      if(this.writeBytes(new byte[]{command, timeBytes[0], timeBytes[1], timeBytes[2], timeBytes[3]}) <= 0) {
        this.notifyResult(0, this.pollStatus());
        return -1;
      }
      // A 0 timeout is passed as-is to ResponseTimeoutThread.
      this.startSdResponseThread(0L);
      if(this.version == null) {
        return -1;
      }
      return Utils.strToInt(this.version);
    }
    long timeout;
    // Maps each command to its state bit and timeout. Remove-all uses 10 s, reset-default 1 s, LED
    // tests 2500 ms, and the rest 0.
    switch(command) {
      case -124:
        this.notifyResult(65808, 0);
        timeout = 10000L;
        break;
      case -111:
        this.notifyResult(66048, 0);
        timeout = 0L;
        break;
      case -96:
        timeout = 1000L;
        this.notifyResult(66448, 0);
        break;
      // -77 posts event (4, 89), sets its state and sends without waiting, then returns 0. Its
      // reply, if any, is handled by the read path.
      case -77:
        this.notifyEvent(4, 89, 0, (Object)null);
        this.notifyResult(66640, 0);
        // The byte literal is cast because -77 is an int constant.
        this.writeSingleByte((byte)-77);
        return 0;
      case -75:
        this.notifyResult(66672, 0);
        timeout = 0L;
        break;
      case -73:
        this.notifyResult(66704, 0);
        timeout = 0L;
        break;
      case 25:
        this.notifyResult(66944, 0);
        timeout = 0L;
        break;
      case 1:
        this.notifyResult(65632, 0);
        timeout = 0L;
        break;
      case 2:
        this.notifyResult(65648, 0);
        timeout = 0L;
        break;
      case 7:
        this.notifyResult(65680, 0);
        timeout = 0L;
        break;
      case 8:
        this.notifyResult(65584, 0);
        timeout = 0L;
        break;
      case 112:
        this.notifyResult(65552, 0);
        timeout = 0L;
        break;
      case 113:
        this.notifyResult(65568, 0);
        timeout = 0L;
        break;
      case -31:
        this.notifyResult(66160, 0);
        timeout = 2500L;
        break;
      case -30:
        this.notifyResult(66176, 0);
        timeout = 2500L;
        break;
      case -29:
        this.notifyResult(66192, 0);
        timeout = 2500L;
        break;
      case -28:
        this.notifyResult(66304, 0);
        timeout = 2500L;
        break;
      case -27:
        this.notifyResult(66320, 0);
        timeout = 2500L;
        break;
      case 17:
        this.notifyResult(65920, 0);
        timeout = 0L;
        break;
      case 18:
        this.notifyResult(65936, 0);
        timeout = 0L;
        break;
      case 19:
        this.notifyResult(65904, 0);
        timeout = 0L;
        break;
      case 20:
        this.notifyResult(66064, 0);
        timeout = 0L;
        break;
      case 21:
        this.notifyResult(66368, 0);
        timeout = 0L;
        break;
      case 22:
        this.notifyResult(66384, 0);
        timeout = 0L;
        break;
      default:
        // Unknown commands clear state and send nothing.
        this.notifyResult(0, this.pollStatus());
        return -1;
    }
    // Sends {0, command} through writeBulk directly after the isConnected check.
    if(this.writeSingleByte(command) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    // Blocks until the reply clears state or the thread's timeout ends.
    this.startSdResponseThread(timeout);
    LogUtil.log(3, false, TAG, "end processSDCmd 1");
    if(this.version == null) {
      return -1;
    }
    int result = Utils.strToInt(this.version);
    // Command 112 (state RS_SD_CONNECT) pushes the cached reader settings again after 200 ms when
    // it reports 0.
    if(command == 112 && result == 0) {
      Utils.sleepMillis(200L);
      this.loadSettings();
    }
    return result;
  }

  /**
   * Same as processSdCommand for the device queries that return text. It returns version as-is,
   * which may be null or "-1". Unknown commands and failed sends return "-1".
   */
  protected final String processSdCommandString(byte command) {
    LogUtil.log(3, false, TAG, "processSDCmdString 1");
    if(!this.isConnected()) {
      return Integer.toString(-1);
    }
    this.memValues.resetDefaults();
    MemValues.setSdCommand();
    switch(command) {
      case -71:
        this.notifyResult(66832, 0);
        break;
      case -69:
        this.notifyResult(66864, 0);
        break;
      case -67:
        this.notifyResult(66896, 0);
        break;
      case -65:
        this.notifyResult(66928, 0);
        break;
      case 0:
        this.notifyResult(65616, 0);
        break;
      case 9:
        this.notifyResult(66080, 0);
        break;
      case 16:
        this.notifyResult(65856, 0);
        break;
      case 23:
        this.notifyResult(66400, 0);
        break;
      case 24:
        this.notifyResult(66560, 0);
        break;
      default:
        this.notifyResult(0, this.pollStatus());
        return Integer.toString(-1);
    }
    if(this.writeSingleByte(command) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return Integer.toString(-1);
    }
    this.startSdResponseThread(0L);
    LogUtil.log(3, false, TAG, "end processSDCmdString 1");
    // No parsing is done, so callers such as upgradeFirmwareFromFile get the raw text.
    return this.version;
  }

  /**
   * Sends a command with one argument byte, prefixed by writeBytes, and waits with timeout 0.
   * Unknown commands return -1 without sending.
   */
  protected final int processSdCommandPair(byte command, byte argument) {
    LogUtil.log(3, false, TAG, "processSDCmd 2");
    if(!this.isConnected()) {
      return -1;
    }
    this.memValues.resetDefaults();
    MemValues.setSdCommand();
    switch(command) {
      case -123:
        this.notifyResult(65824, 0);
        break;
      case -122:
        this.notifyResult(65840, 0);
        break;
      case -119:
        this.notifyResult(65888, 0);
        break;
      case -112:
        this.notifyResult(65872, 0);
        break;
      case -76:
        this.notifyResult(66656, 0);
        break;
      case -74:
        this.notifyResult(66688, 0);
        break;
      case -109:
        this.notifyResult(66336, 0);
        break;
      case -108:
        this.notifyResult(66352, 0);
        break;
      default:
        this.notifyResult(0, this.pollStatus());
        return -1;
    }
    // Goes out as {0, command, argument}.
    if(this.writeBytes(new byte[]{command, argument}) <= 0) {
      this.notifyResult(0, this.pollStatus());
      return -1;
    }
    this.startSdResponseThread(0L);
    LogUtil.log(3, false, TAG, "end processSDCmd 2");
    if(this.version == null) {
      return -1;
    }
    return Utils.strToInt(this.version);
  }

  /**
   * Runs the settings response thread and blocks the caller until it ends, or for the thread's
   * timeout plus 100 ms. The method is synchronized, so only one caller waits at a time. Any
   * earlier thread is cancelled first.
   */
  private synchronized void startSettingResponseThread() {
    LogUtil.log(3, false, TAG, "startIndySettingResponseThread");
    this.stopSettingResponseThread();
    // State 0 means the reply already arrived and cleared the bit. No thread is started and the
    // result is already in version.
    if(this.pollStatus() != 0) {
      this.indySettingThread = new IndySettingResponseThread(this);
      this.indySettingThread.setName("IndySettingResponseThread");
      this.indySettingThread.start();
      try {
        if(this.indySettingThread.isAlive()) {
          // The extra 100 ms covers the gap between the thread's own timeout and its exit.
          this.indySettingThread.join(this.indySettingThread.getTimeout() + 100L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancels and drops the thread. It does not wait for it to exit.
   */
  private synchronized void stopSettingResponseThread() {
    LogUtil.log(3, false, TAG, "stopIndySettingResponseThread");
    if(this.indySettingThread != null) {
      this.indySettingThread.cancel();
      this.indySettingThread = null;
    }
  }

  /**
   * Like startSettingResponseThread, but the timeout comes from the caller. processSdCommand
   * passes values from 0 to 10000 ms.
   */
  private synchronized void startSdResponseThread(long timeout) {
    LogUtil.log(3, false, TAG, "startSDResponseThread");
    this.stopSdResponseThread();
    if(this.pollStatus() != 0) {
      this.sdResponseThread = new ResponseTimeoutThread(this, timeout);
      this.sdResponseThread.setName("SDResponseThread");
      this.sdResponseThread.start();
      try {
        if(this.sdResponseThread.isAlive()) {
          ResponseTimeoutThread thread = this.sdResponseThread;
          thread.join(thread.getTimeout() + 100L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Takes a local copy so the stop call and the null assignment act on the same thread object.
   */
  private synchronized void stopSdResponseThread() {
    LogUtil.log(3, false, TAG, "stopSDResponseThread");
    ResponseTimeoutThread thread = this.sdResponseThread;
    if(thread != null) {
      // stopWaiting tells the thread to end its wait. Any caller joined on it then returns.
      thread.stopWaiting();
      this.sdResponseThread = null;
    }
  }

  /**
   * Runs the inventory-stop thread and blocks the caller the same way. stopOperation relies on
   * this wait before checking version.
   */
  private synchronized void startInventoryStopThread() {
    LogUtil.log(3, false, TAG, "startINVResponseThread");
    this.stopInventoryStopThread();
    if(this.pollStatus() != 0) {
      this.inventoryStopThread = new InventoryStopResponseThread(this);
      this.inventoryStopThread.setName("InventoryStopResponseThread");
      this.inventoryStopThread.start();
      try {
        if(this.inventoryStopThread.isAlive()) {
          this.inventoryStopThread.join(this.inventoryStopThread.getTimeout() + 100L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancels the inventory-stop thread without joining it.
   */
  private synchronized void stopInventoryStopThread() {
    LogUtil.log(3, false, TAG, "stopINVResponseThread");
    if(this.inventoryStopThread != null) {
      this.inventoryStopThread.cancel();
      this.inventoryStopThread = null;
    }
  }

  /**
   * Replaces any running read thread with a new one.
   */
  private synchronized void startReadThread() {
    LogUtil.log(3, false, TAG, "startReadThread");
    this.stopReadThread();
    this.readThread = new SerialReadThread(this);
    this.readThread.setName("SerialReadThread");
    // 10 is Thread.MAX_PRIORITY, which lets the reader keep up with the USB stream.
    this.readThread.setPriority(10);
    this.readThread.start();
  }

  /**
   * Waits up to 100 ms for the read thread to exit. A thread still blocked in its USB read stops
   * when that read returns, e.g. once closeDevice has released the interfaces.
   */
  private synchronized void stopReadThread() {
    LogUtil.log(3, false, TAG, "stopReadThread");
    SerialReadThread thread = this.readThread;
    if(thread != null) {
      try {
        thread.cancel();
        if(this.readThread.isAlive()) {
          this.readThread.join(100L);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // Cleared even if the thread did not exit within 100 ms.
      this.readThread.clearCollections();
      this.readThread = null;
    }
  }

  /**
   * Takes ioLock and releases it at once. This only waits until any current holder of ioLock is
   * done.
   */
  private synchronized void stopAccessCmdThread() {
    LogUtil.log(3, false, TAG, "setAccessCndRunningState false");
    // The empty synchronized block is the whole wait.
    synchronized(this.ioLock) {
    }
    LogUtil.log(3, false, TAG, "stopAccessCmdResponseThread");
  }

  /**
   * Only logs; no thread is stopped here.
   */
  private synchronized void stopAccessCmdTimeoutThread() {
    LogUtil.log(3, false, TAG, "stopAccessCmdTimeoutResponseThread");
  }

  /**
   * Posts an event to the current handler. Empty string objects are sent as null. A null handler
   * drops the event, which is why closeDevice posts its disconnect event before clearing handler.
   */
  @Override
  protected final void notifyEvent(int what, int arg1, int arg2, Object obj) {
    try {
      // obj is cast to String whenever it is non-null, so callers pass only strings or null here.
      if(obj != null && ((String)obj).isEmpty()) {
        obj = null;
      }
      // The handler check and the catch both cover a handler being set to null from another
      // thread.
      if(this.handler != null) {
        this.handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
      }
    } catch (NullPointerException e) {
      LogUtil.log(0, true, TAG, "mHandler is null");
    }
  }

  /**
   * Posts an event after a delay, as the upgrade threads use to report their outcome 2 or 4 s
   * later. A null handler drops it.
   */
  protected final void postMessageDelayed(int what, int arg1, int arg2, long delayMillis) {
    LogUtil.log(3, false, TAG, "sendMessage");
    try {
      if(this.handler != null) {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(what, arg1, arg2, null), delayMillis);
      }
    } catch (NullPointerException e) {
      LogUtil.log(0, true, TAG, "mHandler is null");
    }
  }

  /**
   * Gives a log name for a state value. Only exact single values have names. Combined bits such as
   * 6 give "RS_SD_UNKNOWN = 6", and values 66624 to 66704 keep the starting name.
   */
  private static String getCommandName(int state) {
    // This starting name is what the six cases that only break return.
    String name = "RS_SB_SET_COMMAND";
    switch(state) {
      case 0:
        name = "RS_NONE";
        break;
      case 2:
        name = "RS_INVENTORY";
        break;
      case 4:
        name = "RS_READ";
        break;
      case 8:
        name = "RS_WRITE";
        break;
      case 16:
        name = "RS_LOCK";
        break;
      case 32:
        name = "RS_KILL";
        break;
      case 64:
        name = "RS_BLOCKWRITE";
        break;
      case 128:
        name = "RS_BLOCKERASE";
        break;
      case 256:
        name = "RS_BLCOKPERMALOCK";
        break;
      case 512:
        name = "RS_READ_REGISTER";
        break;
      case 1024:
        name = "RS_WRITE_REGISTER";
        break;
      case 2048:
        name = "RS_READ_OEMDATA";
        break;
      case 4096:
        name = "RS_WRITE_OEMDATA";
        break;
      case 8192:
        name = "RS_UPDATE_FW_BEGIN";
        break;
      case 16384:
        name = "RS_UPDATE_FW";
        break;
      case 32768:
        name = "RS_UPDATE_FW_END";
        break;
      case 65536:
        name = "RS_SD_TRIGGER_PRESSED";
        break;
      case 65552:
        name = "RS_SD_CONNECT";
        break;
      case 65568:
        name = "RS_SD_DISCONNECT";
        break;
      case 65584:
        name = "RS_SD_CONNECT_STATE";
        break;
      case 65616:
        name = "RS_SD_GET_VERSION";
        break;
      case 65632:
        name = "RS_SD_GET_BATTERY_STATUS";
        break;
      case 65648:
        name = "RS_SD_GET_BATCH_TOTAL_COUNT";
        break;
      case 65664:
        name = "RS_SD_GET_BATCH_RECORD";
        break;
      case 65680:
        name = "RS_SD_GET_TRIGGER_MODE";
        break;
      case 65792:
        name = "RS_SD_SET_RTC_TIME";
        break;
      case 65808:
        name = "RS_SD_REMOVE_ALL_BATCH";
        break;
      case 65824:
        name = "RS_SD_SET_BUZZER_LEVEL";
        break;
      case 65840:
        name = "RS_SD_SET_AUTO_SLEEP_TIMEOUT";
        break;
      case 65856:
        name = "RS_SD_GET_RTC_TIME";
        break;
      case 65872:
        name = "RS_SD_SET_TRIGGER_MODE";
        break;
      case 65888:
        name = "RS_SD_SET_BUZZER_MUTE";
        break;
      case 65904:
        name = "RS_SD_GET_BUZZER_MUTE";
        break;
      case 65920:
        name = "RS_SD_GET_BUZZER_LEVEL";
        break;
      case 65936:
        name = "RS_SD_GET_AUTO_SLEEP_TIMEOUT";
        break;
      case 66048:
        name = "RS_SD_RFID_REBOOT";
        break;
      case 66064:
        name = "RS_SD_GET_CHARGE_STATE";
        break;
      case 66080:
        name = "RS_SD_GET_SERIAL_NUMBER";
        break;
      case 66096:
        name = "RS_SD_UPDATE_SD_FIRMWARE";
        break;
      case 66112:
        name = "RS_SD_UPDATE_FW_BEGIN";
        break;
      case 66128:
        name = "RS_SD_UPDATE_FW";
        break;
      case 66144:
        name = "RS_SD_UPDATE_FW_END";
        break;
      case 66160:
        name = "RS_SD_TEST_LED_COMM";
        break;
      case 66176:
        name = "RS_SD_TEST_LED_BATT";
        break;
      case 66192:
        name = "RS_SD_TEST_LED_MODE";
        break;
      case 66304:
        name = "RS_SD_TEST_LED_POWER";
        break;
      case 66320:
        name = "RS_SD_TEST_LED_STATUS";
        break;
      case 66336:
        name = "RS_SD_SET_MODE_KEY_ENABLE";
        break;
      case 66352:
        name = "RS_SD_SET_TRIGGER_KEY_ENABLE";
        break;
      case 66368:
        name = "RS_SD_GET_MODE_KEY_ENABLE_STATE";
        break;
      case 66384:
        name = "RS_SD_GET_TRIGGER_KEY_ENABLE_STATE";
        break;
      case 66400:
        name = "RS_SD_GET_BT_VERSION";
        break;
      case 66416:
        name = "RS_SD_GET_BT_NAME";
        break;
      case 66432:
        name = "RS_SD_SET_BT_NAME";
        break;
      case 66448:
        name = "RS_SD_SLED_RESET_DEFAULT";
        break;
      case 66560:
        name = "RS_SD_GET_BOOTLOADER_VERSION";
        break;
      case 66608:
        name = "RS_SB_REQ_COMMAND";
        break;
      case 66624:
      case 66640:
      case 66656:
      case 66672:
      case 66688:
      case 66704:
        break;
      case 66816:
        name = "RS_SB_SET_PREFIX";
        break;
      case 66832:
        name = "RS_SB_GET_PREFIX";
        break;
      case 66848:
        name = "RS_SB_SET_SUFFIX";
        break;
      case 66864:
        name = "RS_SB_GET_SUFFIX";
        break;
      case 66880:
        name = "RS_SB_SET_PREAMBLE";
        break;
      case 66896:
        name = "RS_SB_GET_PREAMBLE";
        break;
      case 66912:
        name = "RS_SB_SET_POSTAMBLE";
        break;
      case 66928:
        name = "RS_SB_GET_POSTAMBLE";
        break;
      case 66944:
        name = "RS_SD_GET_SLED_BOARD_TYPE";
        break;
      case 131072:
        name = "RS_SD_TRIGGER_RELEASED";
        break;
      case 262144:
        name = "RS_SD_TRIGGER_LOW_BAT";
        break;
      case 524288:
        name = "RS_STOP";
        break;
      case 589823:
        name = "RS_ALL";
        break;
      case 1048576:
        name = "RS_SD_COMMAND";
        break;
      case 2097152:
        name = "RS_CARRIER_ON";
        break;
      case 1073741824:
        name = "RS_EXIT";
        break;
      // Any value not listed, including combinations of bits, is reported with its number.
      default:
        name = "RS_SD_UNKNOWN = " + state;
        break;
    }
    return name;
  }

  /**
   * Acts on messages from serialHandler on the thread that runs it. Case 1 carries a received
   * frame. The retry cases re-send a launch code only if the state still matches exactly, so a
   * stop or a new operation in the meantime cancels the retry. The other cases forward arg1 in
   * events.
   */
  public final void handleMessage3(Message message) {
    switch(message.what) {
      case 1:
        // message.obj must be the frame's byte array.
        this.handleResponse((byte[])message.obj);
        return;
      // Case 2 stops the current operation and reports code -12 as event (1, 46).
      case 2:
        this.stopOperation();
        this.notifyEvent(1, 46, -12, (Object)null);
        return;
      case 3:
        this.notifyEvent(0, 24, message.arg1, (Object)null);
        return;
      case 4:
        this.notifyEvent(1, 49, message.arg1, (Object)null);
        return;
      // Message 5 restarts an inventory round only while state is exactly 2. An inventory that was
      // stopped is not restarted.
      case 5:
        if(this.pollStatus() == 2) {
          LogUtil.log(3, false, TAG, "#MSG_INVENTORY_IDLE_TIME");
          this.writeRegister(61440, 15);
        }
        return;
      // Cases 6 and 22 to 27 re-send the launch code for read, write, lock, kill, block write,
      // permalock and erase. Each one checks its own state value.
      case 6:
        if(this.pollStatus() == 4) {
          this.writeRegister(61440, 16);
        }
        return;
      // Case 9 ends any operation, clears running and reports event (1, 51).
      case 9:
        this.notifyResult(0, this.pollStatus());
        this.running = false;
        this.notifyEvent(1, 51, 0, (Object)null);
        return;
      case 20:
        this.notifyEvent(2, 81, 0, (Object)null);
        return;
      case 21:
        this.notifyEvent(2, 82, 0, (Object)null);
        return;
      // Re-sends code 17 only while the write state 8 is still set.
      case 22:
        if(this.pollStatus() == 8) {
          this.writeRegister(61440, 17);
        }
        return;
      case 23:
        if(this.pollStatus() == 16) {
          this.writeRegister(61440, 18);
        }
        return;
      case 24:
        if(this.pollStatus() == 32) {
          this.writeRegister(61440, 19);
        }
        return;
      case 25:
        if(this.pollStatus() == 64) {
          this.writeRegister(61440, 31);
        }
        return;
      case 26:
        if(this.pollStatus() == 256) {
          this.writeRegister(61440, 46);
        }
        return;
      case 27:
        if(this.pollStatus() == 128) {
          this.writeRegister(61440, 30);
        }
        return;
      case 31:
        this.notifyEvent(1, 67, message.arg1, (Object)null);
        return;
      // Repeats the custom access read with the parameters saved by startCustomRead. State and the
      // read thread's collections are left as they are, unlike the first call.
      case 32: {
        int bank = this.customBank;
        int address = this.customAddress;
        int length = this.customLength;
        String password = this.customPassword;
        LogUtil.log(3, false, TAG, "indyInventoryCustomRead");
        this.operations.resetDefaults();
        this.memValues.resetDefaults();
        this.memValues.setRFCommand(47);
        this.operations.resetDefaults();
        int accessPassword = Utils.makeAccessPassword(password);
        this.writeRegister(2562, bank);
        this.writeRegister(2563, address);
        this.writeRegister(2564, length);
        this.writeRegister(2566, accessPassword);
        this.writeRegister(61440, 16);
        return;
      }
      default:
        return;
    }
  }

  /**
   * dispatchMessage runs handleMessage synchronously on the calling thread, so frames are handled
   * on whichever thread calls this.
   */
  @Override
  protected final void handleMessage2(Message message) {
    this.serialHandler.dispatchMessage(message);
  }

  /**
   * Maps a two-letter country code (ISO 3166 style) to a band code used by the band tables. The
   * starting value 22 is kept for "SG". Unlisted codes give 250, which setChannelTable rejects as
   * out of range.
   */
  protected static int getRegionCode(String countryCode) {
    // The starting value is returned only when the "SG" case breaks without changing it.
    int region = 22;
    switch(countryCode) {
      case "AE":
      case "AM":
      case "AT":
      case "AZ":
      case "BA":
      case "BE":
      case "BG":
      case "BY":
      case "CH":
      case "CY":
      case "CZ":
      case "DE":
      case "DK":
      case "EE":
      case "ES":
      case "FI":
      case "FR":
      case "GB":
      case "GR":
      case "HR":
      case "HU":
      case "IE":
      case "IS":
      case "IT":
      case "LT":
      case "LU":
      case "LV":
      case "MD":
      case "MK":
      case "MT":
      case "NG":
      case "NL":
      case "NO":
      case "OM":
      case "PL":
      case "PT":
      case "RO":
      case "RS":
      case "SA":
      case "SE":
      case "SI":
      case "SK":
      case "TN":
      case "TR":
        region = 1;
        break;
      case "AR":
      case "CA":
      case "CO":
      case "CR":
      case "DO":
      case "MX":
      case "PA":
      case "US":
        region = 2;
        break;
      case "AU":
        region = 3;
        break;
      case "BD":
        region = 4;
        break;
      case "BN":
        region = 6;
        break;
      case "BR":
        region = 5;
        break;
      case "CL":
        region = 32;
        break;
      case "CN":
        region = 7;
        break;
      case "DZ":
        region = 30;
        break;
      case "EG":
        region = 31;
        break;
      case "HK":
        region = 8;
        break;
      case "ID":
        region = 10;
        break;
      case "IL":
        region = 12;
        break;
      case "IN":
        region = 9;
        break;
      case "IR":
        region = 11;
        break;
      case "JO":
        region = 15;
        break;
      case "JP":
        region = 13;
        break;
      case "KR":
        region = 0;
        break;
      case "MA":
        region = 17;
        break;
      case "MY":
        region = 16;
        break;
      case "NZ":
        region = 18;
        break;
      case "PE":
        region = 20;
        break;
      case "PH":
        region = 21;
        break;
      case "PK":
        region = 19;
        break;
      case "RU":
        region = 29;
        break;
      // Keeps the starting value, so "SG" maps to 22.
      case "SG":
        break;
      case "TH":
        region = 25;
        break;
      case "TW":
        region = 24;
        break;
      case "UY":
        region = 26;
        break;
      case "VE":
        region = 27;
        break;
      case "VN":
        region = 28;
        break;
      case "ZA":
        region = 23;
        break;
      // 250 lies outside 0 to 32, so a caller that passes it to setChannelTable gets -3.
      default:
        region = 250;
        break;
    }
    return region;
  }

  /**
   * Writes all 50 slots for the cached band, first disabled, then enables each slot whose
   * frequency text matches an entry in the cached list. For band 1, slot 2 gives 8669 with divider
   * 60, whose text "8669" enables that slot when listed. Returns 0 when the last enable write
   * succeeded, and -1 otherwise or for an unknown band.
   */
  private int writeEnabledChannelTable() {
    int band = this.protocolHandler.getGlobalBand();
    if(this.applyRegion(band) == -1) {
      return -1;
    }
    // readValue picks the configuration written to 3076 for every slot, as in
    // setFrequencyHoppingTable.
    int channelConfig = this.readValue(this.protocolHandler.getGlobalBand()) == 1 ? 336003840 : 336003328;
    String[] channelList = this.protocolHandler.getEnableChannelSetting();
    LogUtil.log(0, true, TAG, "channelList size = " + channelList.length);
    int[] indexes = new int[channelList.length];
    int status = 0;
    int pllValue = 0;
    // Slots are written in natural order with no shuffle. The same band 5 and band 13/14 rules
    // apply as in setFrequencyHoppingTable.
    for(int slot = 0; slot < 50; slot++) {
      this.writeRegister(3073, slot);
      if(band == 5) {
        int divider;
        int ratio;
        if(slot < 10) {
          divider = this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * slot;
          ratio = this.protocolHandler.getPllDivideRatio();
        } else {
          divider = this.protocolHandler.getChannelSpacing() * (slot - 10) + 3661;
          ratio = this.protocolHandler.getPllDivideRatio();
        }
        pllValue = divider | ratio << 16;
        this.writeRegister(3075, pllValue);
      } else if(band != 13 && band != 14) {
        pllValue = this.protocolHandler.getStartFreq() + this.protocolHandler.getChannelSpacing() * slot | this.protocolHandler.getPllDivideRatio() << 16;
        LogUtil.log(0, true, TAG, "plldivmult = " + pllValue);
        this.writeRegister(3075, pllValue);
      } else {
        if(slot < 3) {
          if(slot == 0) {
            pllValue = this.protocolHandler.getPllDivideRatio() << 16 | this.protocolHandler.getStartFreq();
          } else if(slot == 1) {
            pllValue = this.protocolHandler.getPllDivideRatio() << 16 | 0x23dc;
          } else if(slot == 2) {
            pllValue = this.protocolHandler.getPllDivideRatio() << 16 | 0x23e8;
          }
        } else {
          pllValue = this.protocolHandler.getPllDivideRatio() << 16 | this.protocolHandler.getChannelSpacing() * (slot - 3) + 9204;
        }
        this.writeRegister(3075, pllValue);
      }
      this.writeRegister(3076, channelConfig);
      // Each slot starts disabled. Only a matching entry below enables it.
      status = this.writeRegister(3074, 0);
      // The text here is built the same way as in handleResponse for register 3075, so texts read
      // with getRegChannelSetting match.
      for(int index = 0; index < channelList.length; index++) {
        // The low 16 bits times 6.0 divided by the divider. 8657 with 60 gives 865.7.
        double channel = (0xffff & pllValue) * 6.0 / (pllValue >> 16);
        String channelText = Double.toString(channel).replaceAll("\\.", "");
        LogUtil.log(0, false, TAG, "channelList[" + index + "] = " + channelList[index] + " ,channel = " + channelText + " ,ch = " + channel);
        // Comparison is by exact text, so "8657" matches but "865.7" does not.
        if(channelList[index].equals(channelText)) {
          indexes[index] = slot;
          LogUtil.log(0, true, TAG, "set idx = " + slot + ", channel = " + channelText + " ,channel arr idx = " + index);
          status = this.writeRegister(3074, 1);
          index++;
        }
      }
    }
    // Entries that matched no slot keep index 0 in the stored array.
    this.protocolHandler.setEnableChannelIDXs(indexes);
    LogUtil.log(0, true, TAG, "status = " + status);
    // status is the last write made, which is slot 49's enable write. A byte count of zero or less
    // is reported as failure.
    if(status <= 0) {
      LogUtil.log(0, true, TAG, "enable channel data write error = " + status);
      return -1;
    }
    return 0;
  }

  /**
   * Returns a configuration code per band: 1 for bands 1, 9, 11, 15, 19 and 29; 2 for 13; 3 for
   * 14; 4 for 7; 5 for 31; 6 for 30; 7 for 17; 8 for 32; 0 for any other band. The table writers
   * only test whether it equals 1.
   */
  @Override
  protected final int readValue(int band) {
    int value = 7;
    if(band != 1) {
      if(band == 7) {
        return 4;
      }
      if(band != 9 && band != 11) {
        if(band == 17) {
          return value;
        }
        if(band != 19) {
          switch(band) {
            case 13:
              return 2;
            case 14:
              return 3;
            case 15:
              break;
            default:
              switch(band) {
                case 29:
                  break;
                case 30:
                  return 6;
                case 31:
                  return 5;
                case 32:
                  return 8;
                default:
                  return 0;
              }
              break;
          }
        }
      }
    }
    return 1;
  }

  /**
   * Delivers messages to handleMessage3 on the thread of the Looper it is created on.
   */
  public static class SerialHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep the protocol object reachable.
     */
    private final WeakReference<SerProtocol> protocolRef;

    public SerialHandler(SerProtocol protocol) {
      this.protocolRef = new WeakReference<>(protocol);
    }

    /**
     * Messages arriving after the protocol has been collected are dropped.
     */
    @Override
    public void handleMessage(Message message) {
      SerProtocol protocol = this.protocolRef.get();
      if(protocol != null) {
        protocol.handleMessage3(message);
      }
    }
  }
}
