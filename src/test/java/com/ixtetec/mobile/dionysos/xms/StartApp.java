package com.ixtetec.mobile.dionysos.xms;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.terminal.RfidTerminal;

/**
 * Starts the program: the stand-ins of stubs/server in this JVM, the terminal's devices as the tests have them
 * (the application's printer and card reader services, the RFID reader of the model -Dstubs.model, SP500 unless
 * XPDA-A is named, with the tags of -Dstubs.rfid.tags), then MainActivity under Robolectric, and prints the texts
 * the start screen shows. Run with `mvn -B -q test -Dtest=StartApp`; its name keeps it out of the normal test run.
 */
@Config(shadows = RfidTerminal.UsbConnection.class)
public class StartApp extends AppHarness {
    @Test
    public void start() {
        RfidTerminal.install(RuntimeEnvironment.getApplication(), System.getProperty("stubs.model", "SP500"));
        MainActivity a = startMain();
        System.out.println("== " + a.getClass().getSimpleName() + " on " + android.os.Build.MODEL);
        for (String t : texts(a.getWindow().getDecorView())) System.out.println(t);
        if (dialog() != null) System.out.println("== dialog: " + text(dialog()));
    }
}
