/*
 * Stand-in support, not part of Android or of the app. On the Bluebird terminal the system image
 * registers the system service "bluebird_inner_printer": Context.getSystemService returns a
 * com.mivivik.printer.InnerPrinterManager bound to the printer service. install() registers the
 * same name in SystemServiceRegistry, backed by the stand-in stubs.printer.InnerPrinterService, so
 * the app's own getSystemService call finds it unchanged. It sits in android.app because the
 * registry's fetcher types are package-private. Called by stubs.StubApplication.
 */
package android.app;

import com.mivivik.printer.InnerPrinterManager;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.printer.InnerPrinterService;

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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
