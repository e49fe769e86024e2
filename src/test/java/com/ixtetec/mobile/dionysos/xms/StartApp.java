package com.ixtetec.mobile.dionysos.xms;

import org.junit.Test;

/**
 * Starts the program: the stand-ins of stubs/server in this JVM, then MainActivity under Robolectric, and prints
 * the texts the start screen shows. Run with `mvn -B -q test -Dtest=StartApp`; its name keeps it out of the
 * normal test run.
 */
public class StartApp extends AppHarness {
    @Test
    public void start() {
        MainActivity a = startMain();
        System.out.println("== " + a.getClass().getSimpleName());
        for (String t : texts(a.getWindow().getDecorView())) System.out.println(t);
        if (dialog() != null) System.out.println("== dialog: " + text(dialog()));
    }
}
