package stubs.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.ServiceManager;

import com.mivivik.rfid.IRfidManagerService;
import com.mivivik.rfid.RfidManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test glue that puts the RFID stand-ins where the libraries find them on the terminal: the reader of
 * the model as the attached USB device (SP500: StandInRfidModule, XPDA-A: StandInIdroReader),
 * StandInRfidService as the "rfid" system service. Tests and StartApp that use it run with
 * @Config(shadows = RfidTerminal.UsbConnection.class).
 */
public final class RfidTerminal {

    private RfidTerminal() {
    }

    /** Attaches the SP500's module (permission granted), sets Build.MODEL "SP500" and registers "rfid". */
    public static void install(Context context) {
        install(context, "SP500");
    }

    /** Attaches the reader of this model, "SP500" or "XPDA-A" (permission granted, the other one detached), sets Build.MODEL and registers "rfid". */
    public static void install(Context context, String model) {
        StandInRfidModule.get().reset();
        StandInIdroReader.get().reset();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        boolean xpda = model.equals("XPDA-A");
        shadowOf(usb).removeUsbDevice(xpda ? StandInRfidModule.usbDevice() : StandInIdroReader.usbDevice());
        shadowOf(usb).addOrUpdateUsbDevice(xpda ? StandInIdroReader.usbDevice() : StandInRfidModule.usbDevice(), true);
        ShadowBuild.setModel(model);
        ShadowServiceManager.addBinderService(StandInRfidService.NAME, IRfidManagerService.class, new StandInRfidService());
        Application app = (Application) context.getApplicationContext();
        ShadowContextImpl base = Shadow.extract(app.getBaseContext());
        base.setSystemService(StandInRfidService.NAME, new RfidManager(app,
                IRfidManagerService.Stub.asInterface(ServiceManager.getService(StandInRfidService.NAME))));
    }

    /** The USB connection to a reader: bulk transfers go to StandInIdroReader or StandInRfidModule, by the device opened. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbConnection {
        @RealObject
        UsbDeviceConnection real;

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
            boolean in = endpoint.getDirection() == UsbConstants.USB_DIR_IN;
            UsbDevice device = ReflectionHelpers.getField(real, "mDevice");
            return StandInIdroReader.DEVICE_NAME.equals(device.getDeviceName()) ? StandInIdroReader.get().transfer(in, buffer, offset, length, timeout)
                    : StandInRfidModule.get().transfer(in, buffer, offset, length, timeout);
        }

        @Implementation
        protected void close() {
        }
    }
}
