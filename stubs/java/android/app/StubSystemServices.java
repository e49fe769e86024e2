/*
 * Stand-in support, not part of Android or of the app. On the Bluebird terminal the system image
 * registers the system service "bluebird_inner_printer": Context.getSystemService returns a
 * com.mivivik.printer.InnerPrinterManager bound to the printer service. install() registers the
 * same name in SystemServiceRegistry, backed by the stand-in stubs.printer.InnerPrinterService, so
 * the app's own getSystemService call finds it unchanged. It sits in android.app because the
 * registry's fetcher types are package-private. Called by stubs.StubApplication.
 * The system server also registers the binder services "bluebird_smartcard" and
 * "bluebird_magnetic_stripe_reader" (ServiceManager.addService, which Robolectric ignores, so
 * they go into its ServiceManager table): the stand-ins of stubs.terminal.TerminalStandIns, which
 * answer from the card in the slot (stubs.terminal.BankCardReader, the one-account card at start).
 */
package android.app;

import android.os.IInterface;

import com.mivivik.payment.magneticstripereader.IMagneticStripeReaderManager;
import com.mivivik.payment.smartcard.ISmartCardManager;
import com.mivivik.printer.InnerPrinterManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import stubs.printer.InnerPrinterService;
import stubs.terminal.BankCardReader;
import stubs.terminal.TerminalStandIns;

public final class StubSystemServices {
    public static final String INNER_PRINTER = "bluebird_inner_printer";

    private StubSystemServices() {
    }

    @SuppressWarnings("unchecked")
    public static void install() {
        try {
            Field field = SystemServiceRegistry.class.getDeclaredField("SYSTEM_SERVICE_FETCHERS");
            field.setAccessible(true);
            Map<String, SystemServiceRegistry.ServiceFetcher<?>> fetchers = (Map<String, SystemServiceRegistry.ServiceFetcher<?>>) field.get(null);
            fetchers.put(INNER_PRINTER, new SystemServiceRegistry.StaticServiceFetcher<InnerPrinterManager>() {
                @Override
                public InnerPrinterManager createService() {
                    return new InnerPrinterManager(new InnerPrinterService());
                }
            });
            BankCardReader.getInstance().insert(BankCardReader.Card.oneAccount());
            Class<?> services = Class.forName("org.robolectric.shadows.ShadowServiceManager");
            Method add = services.getMethod("addBinderService", String.class, Class.class, IInterface.class);
            add.invoke(null, TerminalStandIns.SMARTCARD_SERVICE, ISmartCardManager.class, TerminalStandIns.smartCard());
            add.invoke(null, TerminalStandIns.MSR_SERVICE, IMagneticStripeReaderManager.class, TerminalStandIns.msr());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
