/*
 * Reports Bluetooth availability and collects bonded barcode-reader devices. It returns results to
 * the caller only as integer codes posted to the Handler given to the constructor. bluetoothCheck
 * posts one availability code. enableBluetooth asks the system to turn Bluetooth on, and the
 * answer comes back to the hosting Activity rather than the Handler. makeAvailableBluetoothList
 * fills the reader list and then posts FiNISH_FIND_BONDED_BARCODE_READER, after which
 * getBarcodeReaders returns that list.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class BonaBarcodeReaderUtil {

    /**
     * Request code given to startActivityForResult in enableBluetooth; the hosting Activity sees
     * it again in onActivityResult together with the user's answer.
     */
    public final int RESULT_REQUEST_ENABLE = 899;

    /**
     * Values sent as the Handler message "what"; the negative codes mark unavailable, disabled or
     * cancelled states, the positive ones availability or progress.
     */
    public final int NOT_AVALIBLE_BLUETOOTH = -800;
    public final int NOT_ENABLE_BLUETOOTH = -801;
    public final int AVAILABLE_BLUETOOTH = 800;
    public final int FiNISH_FIND_BONDED_BARCODE_READER = 803;
    public final int REQUEST_FIND_BONDED_BARCODE_READER = 804;
    public final int ENABLED_BLUETOOTH_OK = 805;
    public final int ENABLED_BLUETOOTH_CANCEL = -805;


    public String TAG = "BONA BLUETOOTH UTIL";

    /**
     * Held as an Activity rather than a plain Context because enableBluetooth needs
     * startActivityForResult and registerReceiver is called on it.
     */
    Activity _context;
    Handler _handler;
    BluetoothAdapter _btAdapter;
    ArrayList<BluetoothDevice> _deviceList;
    /**
     * Stays null until makeAvailableBluetoothList runs, so getBarcodeReaders returns null before
     * that call.
     */
    ArrayList<BluetoothDevice> _barcodeBtList;

    public BonaBarcodeReaderUtil(Activity activity, Handler handler){
        _context = activity;
        _handler = handler;
    }

    /**
     * Posts exactly one code: NOT_AVALIBLE_BLUETOOTH when getDefaultAdapter returns null (no
     * Bluetooth hardware), NOT_ENABLE_BLUETOOTH when the adapter is off, otherwise
     * AVAILABLE_BLUETOOTH.
     */
    public void bluetoothCheck() {
        _btAdapter = BluetoothAdapter.getDefaultAdapter();
        if(_btAdapter == null){
            _handler.sendEmptyMessage(NOT_AVALIBLE_BLUETOOTH);
        } else {
            if(!_btAdapter.isEnabled()){
                _handler.sendEmptyMessage(NOT_ENABLE_BLUETOOTH);
            } else {
                _handler.sendEmptyMessage(AVAILABLE_BLUETOOTH);
            }
        }
    }

    /**
     * Logs each device reported by an ACTION_FOUND broadcast; ACTION_DISCOVERY_FINISHED reaches an
     * empty branch, and bond-state broadcasts match neither branch.
     */
    final BroadcastReceiver searchDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)){
                Log.d(TAG, "DEVICE_FOUNDED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // getName can return null, and String.valueOf logs that as "null" instead of
                // throwing.
                Log.d(TAG, String.valueOf(device.getName()));

                // A null name makes the indexOf call throw NullPointerException, which the catch
                // absorbs so the receiver keeps handling later broadcasts.
                try {
                    device.getName().indexOf("GS-BarcodeScanner");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){


            }
        }
    };

    /**
     * 연결된 디바이스를 연결하기위한 디바이스 searching device receiver
     */
    final BroadcastReceiver pairDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                try {
                    // Logs only devices whose name contains the marker text; a null name throws
                    // inside the try and ends up as a printed stack trace.
                    if(device.getName().indexOf("GS-BarcodeScanner") != -1){
                        Log.d(TAG, "DEVICE_PAIRED : " + device.getName());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){


            }
        }
    };


    /**
     * Registers searchDeviceReceiver on the Activity twice, once for ACTION_FOUND and once for
     * ACTION_BOND_STATE_CHANGED, so it receives both kinds of broadcast; it stays registered until
     * it is unregistered on the same Activity.
     */
    public void registerReceiver(){
        IntentFilter searchFilter = null;
        searchFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        IntentFilter pairFilter = null;
        pairFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        _context.registerReceiver(searchDeviceReceiver, searchFilter);
        _context.registerReceiver(searchDeviceReceiver,pairFilter);
    }

    /**
     * 블루투스 권한 요청
     * 승인는 UI에서 해준다.
     */
    public void enableBluetooth(){
        // The system shows its own enable prompt; the user's choice arrives in the Activity's
        // onActivityResult with request code 899, not through _handler.
        Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        _context.startActivityForResult(enable, RESULT_REQUEST_ENABLE);


    }
    private void searchBluetoothDeivce(){

    }

    /**
     * Works synchronously from the adapter's bonded set and starts no discovery. A Bluetooth
     * adapter must exist, because the result of getDefaultAdapter is used directly; bluetoothCheck
     * reports whether one is there.
     */
    public void makeAvailableBluetoothList(){
        _deviceList = new ArrayList<>();
//        identify already paired ble devices.
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        _barcodeBtList = new ArrayList<>();
        for(BluetoothDevice device : pairedDevices){
            // The null check must come first so that && short-circuits before indexOf. Example:
            // bonded devices named "...GS-BarcodeScanner-01", "Headset" and one with no name give
            // a list of exactly one.
            if(device.getName() != null && device.getName().indexOf("GS-BarcodeScanner") != -1 && device.getBondState() == BluetoothDevice.BOND_BONDED){
                _barcodeBtList.add(device);
            }
        }
        _handler.sendEmptyMessage(FiNISH_FIND_BONDED_BARCODE_READER);
    }

    /**
     * Returns the field itself, not a copy; it is empty when no bonded device matched.
     */
    public ArrayList<BluetoothDevice> getBarcodeReaders(){
        return _barcodeBtList;
    }

    private void connectBluetoothDevice(BluetoothDevice pairDevice){


    }



}
