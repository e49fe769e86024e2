/*
 * Prints one sale slip through BonaPrintUtil on a worker thread for a chosen Build.MODEL, then
 * checks the code the handler receives and the lines written to a temporary receipt file. setUp
 * names that file through the "stubs.printer.out" property, and tearDown clears it and the error
 * property so they cannot reach later tests. printSaleSlip seeds the local database with a user
 * and a LINE_SPACE option before printing. It then advances the main looper until the handler has
 * added one code to results.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.report.printSale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Receipt printing: a sale slip printed through BonaPrintUtil on a worker thread, as the
 * screens do, reaches the printer of the terminal model (stand-ins writing the receipt file), and
 * the outcome reaches the caller's handler: 6305 printed, 6300 printer error.
 */
@RunWith(RobolectricTestRunner.class)
public class BonaPrintUtilTest {
    /**
     * Each test gets a fresh folder, so the receipt file starts empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File receipt;
    /**
     * handleMessage adds to this list when the wait loop idles the main looper, and that same loop
     * reads the list to know when to stop.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        receipt = tmp.newFile("printer-out.txt");
        // receiptText later reads back whatever was written to the path named by this property.
        System.setProperty("stubs.printer.out", receipt.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.printer.out");
        // Cleared even when a test never set it, so the low-battery case cannot turn later prints
        // into 6300.
        System.clearProperty("stubs.printer.error");
    }

    /** Prints one sale slip as Activity_DA251T0E01 does and returns the handler's one message. */
    private int printSaleSlip() throws Exception {
        final Activity_Base activity = Robolectric.buildActivity(Activity_Base.class).setup().get();
        // The database is copied only when it is missing, so later runs reuse the existing file
        // and the rows below must be reset explicitly.
        if (!BonaLocalDBUtil.IsExistDB())
            BonaLocalDBUtil.copyDB(activity);
        SQLiteDatabase db = BonaLocalDBUtil.getInstance(activity).getLocalDb();
        // Delete then insert leaves exactly one user row, "tester".
        db.execSQL("DELETE FROM GLOBAL_DATA_USER_INFO");
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID) VALUES (?)", new Object[]{"tester"});
        // Only tester's option rows are removed before one LINE_SPACE row with data "9" is added,
        // so a reused database never holds the option twice.
        db.execSQL("DELETE FROM GLOBAL_DATA_USER_OPTION WHERE USER_ID = ?", new Object[]{"tester"});
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_OPTION (USER_ID, CODE, DATA) VALUES (?, ?, ?)", new Object[]{"tester", "LINE_SPACE", "9"});

        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        final BonaPrintUtil util = new BonaPrintUtil(activity, handler);

        Entity_SaleDetail row = new Entity_SaleDetail();
        row.setSAL_NO("20261217-01");
        row.setITM_CD("1001");
        row.setITM_NM("참이슬 후레쉬");
        row.setSTND("360ml");
        row.setBOX_QTY(2);
        row.setOBTIN_QTY(20);
        row.setSUPP_AMT(10000);
        row.setVAT_AMT(1000);
        row.setTOT_AMT(11000);
        final ArrayList<Entity_SaleDetail> rows = new ArrayList<>();
        rows.add(row);
        // The steps run in order on their own thread (clear, disable the print button, build the
        // slip, feed) while the test thread keeps the main looper moving.
        new Thread(new Runnable() {
            @Override
            public void run() {
                util.printerClear();
                util.setPrintButtonEnable(false);
                new printSale(activity, util, rows, false);
                util.feed();
            }
        }).start();

        // The wait is bounded at 10 seconds of wall time. Each round moves the looper clock 10 ms
        // and sleeps 10 ms so the worker thread can progress, and it stops at the first message.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails if nothing arrived in time, or if a second code was posted before the loop ended.
        assertEquals("one result message", 1, results.size());
        return results.get(0);
    }

    private String receiptText() throws Exception {
        // Decoded as UTF-8 because the expected lines contain Korean text.
        return new String(Files.readAllBytes(receipt.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void saleSlipOnInnerPrinter() throws Exception {
        // The model set here decides which printer the slip reaches; the expected lines start with
        // "inner".
        ShadowBuild.setModel("SP500");
        assertEquals(6305, printSaleSlip());
        String text = receiptText();
        // Each written line has the form printer name, then size and align settings, then the
        // text, separated by " | ".
        assertTrue(text, text.contains("inner | size=small align=left | [판매 내역] [20261217-01]"));
        assertTrue(text, text.contains("inner | size=small align=left | [1001]참이슬 후레쉬"));
        assertTrue(text, text.contains("매출  총계 :"));
    }

    @Test
    public void saleSlipOnXpdaA() throws Exception {
        ShadowBuild.setModel("XPDA-A");
        assertEquals(6305, printSaleSlip());
        String text = receiptText();
        // On XPDA-A the header line is written at size 24 bold, while item lines use plain size
        // 24.
        assertTrue(text, text.contains("xpda-a | size=24+bold align=left | [판매 내역] [20261217-01]"));
        assertTrue(text, text.contains("xpda-a | size=24 align=left | [1001]참이슬 후레쉬"));
        assertTrue(text, text.contains("매출  총계 :"));
    }

    @Test
    public void lowBatteryOnXpdaAEndsTheJobWith6300() throws Exception {
        ShadowBuild.setModel("XPDA-A");
        // Setting the error property to "battery" makes the same print end with 6300 instead of
        // 6305.
        System.setProperty("stubs.printer.error", "battery");
        assertEquals(6300, printSaleSlip());
    }
}
