package com.ixtetec.mobile.dionysos.xms;

import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Test helper: the app keeps its database at a fixed path and in a static singleton, which both
 * outlive a Robolectric test. fresh() removes the file and the singleton, so the next start copies
 * the prebuilt asset again.
 */
public final class LocalDbTestUtil {
    public static final File DB = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");

    private LocalDbTestUtil() {}

    public static void fresh() throws Exception {
        Field f = BonaLocalDBUtil.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        for (String suffix : new String[] {"", "-journal", "-wal", "-shm"})
            new File(DB.getPath() + suffix).delete();
    }
}
