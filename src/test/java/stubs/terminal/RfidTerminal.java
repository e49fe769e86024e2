package stubs.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.ServiceManager;

import com.mivivik.rfid.IRfidManagerService;
import com.mivivik.rfid.RfidManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Test glue that puts the SP500's RFID stand-ins where the library finds them on the terminal:
 * StandInRfidModule as the attached USB device, StandInRfidService as the "rfid" system service.
 * Tests that use it run with @Config(shadows = RfidTerminal.UsbConnection.class).
 */
public final class RfidTerminal {

    private RfidTerminal() {
    }

    /** Attaches the module (permission granted), sets Build.MODEL "SP500" and registers "rfid". */
    public static void install(Context context) {
        StandInRfidModule.get().reset();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(StandInRfidModule.usbDevice(), true);
        ShadowBuild.setModel("SP500");
        ShadowServiceManager.addBinderService(StandInRfidService.NAME, IRfidManagerService.class, new StandInRfidService());
        Application app = (Application) context.getApplicationContext();
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        base.setSystemService(StandInRfidService.NAME, new RfidManager(app,
                IRfidManagerService.Stub.asInterface(ServiceManager.getService(StandInRfidService.NAME))));
    }

    /** The USB connection to the module: bulk transfers go to StandInRfidModule. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbConnection {
        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return true;
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            return length;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            return StandInRfidModule.get().transfer(endpoint.getDirection() == UsbConstants.USB_DIR_IN,
                    buffer, offset, length, timeout);
        }

        @Implementation
        protected void close() {
        }
    }
}
