package stubs.terminal;

import com.mivivik.rfid.IRfidManagerService;

/**
 * Stand-in for the terminal's RFID power service "rfid" (IRfidManagerService), the system service
 * behind com.mivivik.rfid.RfidManager. Activity_Menu switches the SP500's RFID module on and off
 * with getApplicationContext().getSystemService("rfid").BBSetRFIDPower(1/0).
 * How the app reaches it, as on the terminal: the service is registered with ServiceManager under
 * "rfid", and the context's system service "rfid" is
 * new RfidManager(context, IRfidManagerService.Stub.asInterface(ServiceManager.getService("rfid"))),
 * the entry the terminal's framework has. Under Robolectric the test code does both
 * (ShadowServiceManager.addBinderService and ShadowContextImpl.setSystemService; see RfidTerminal).
 * Fixed state: BBSetRFIDPower(p) keeps p in power (-1 before any call) and answers 0.
 */
public final class StandInRfidService extends IRfidManagerService.Stub {
    public static final String NAME = "rfid";
    public static volatile int power = -1;

    @Override
    public int BBSetRFIDPower(int p) {
        power = p;
        return 0;
    }
}
