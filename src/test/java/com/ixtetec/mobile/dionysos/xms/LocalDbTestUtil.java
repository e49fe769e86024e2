package com.ixtetec.mobile.dionysos.xms;

import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Test helper: the app keeps its database at a fixed path and in a static singleton, which both
 * outlive a Robolectric test. fresh() removes the file and the singleton, so the next start copies
 * the prebuilt asset again. A test that starts MainActivity should wait until its version-check
 * thread has called setUrl() (dionysos_baseUrl set), or that thread may open the database of the
 * next test before its copy.
 */
public final class LocalDbTestUtil {
    public static final File DB = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");

    private LocalDbTestUtil() {}

    public static void fresh() throws Exception {
        resetInstance();
        for (String suffix : new String[] {"", "-journal", "-wal", "-shm"})
            new File(DB.getPath() + suffix).delete();
    }

    /** Copies the asset as BonaLocalDBUtil.copyDB does; the next getInstance opens the copy. */
    public static void copyAsset(android.content.Context context) throws Exception {
        BonaLocalDBUtil.copyDB(context);
        resetInstance();
    }

    private static void resetInstance() throws Exception {
        Field f = BonaLocalDBUtil.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
