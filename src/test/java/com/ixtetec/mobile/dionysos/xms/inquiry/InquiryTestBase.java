package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaProgramCheckUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import stubs.printer.PrinterOut;

/** Shared steps of the inquiry screens' tests: the logged-in user01, the dialogs, the receipt. */
public abstract class InquiryTestBase {

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        BonaLocalDBUtil.copyDB(app);
        Field instance = BonaLocalDBUtil.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((BonaLocalDBUtil) instance.get(null)).getLocalDb().close();
        instance.set(null, null);
        SQLiteDatabase db = BonaLocalDBUtil.getInstance(app).getLocalDb();
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID, DB_UID, CLIENT_CODE) VALUES ('user01', 'CUST_C001', 'C001')");
        db.execSQL("INSERT INTO GLOBAL_DATA_SAL_CHRG_CD VALUES ('S01', '김영업', 'W01', 'W11', 'Y', 'Y', 'Y', 'Y')");
        db.execSQL("INSERT INTO GLOBAL_DATA_WH_CD VALUES ('W01', '본사창고')");
        db.execSQL("INSERT INTO GLOBAL_DATA_WH_CD VALUES ('W02', '제2창고')");
        db.execSQL("INSERT INTO GLOBAL_DATA_COMM_CD (MAIN_CD, SUB_CD, SUB_NM, INQ_ORD) VALUES ('ABS010', '01', '일반음식점', 1)");
        db.execSQL("INSERT INTO GLOBAL_DATA_COMPANY_INFO (COM_NM, NODE_CODE) VALUES ('보나주류', 'N001')");
        for (String[] o : BonaProgramCheckUtil.DEFAULT_USER_OPTIONS)
            db.execSQL("INSERT INTO GLOBAL_DATA_USER_OPTION (USER_ID, CODE, DATA) VALUES (?, ?, ?)", new Object[]{"user01", o[0], o[1]});
        BonaLocalDBUtil.simpleSetVariable(app, "dionysos_server", "http://www.erp.example/Main");
        ShadowBuild.setModel("SP500");
        PrinterOut.file().delete();
    }

    /** Opens a menu screen. */
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        T a = Robolectric.buildActivity(screen).setup().get();
        idle();
        return a;
    }

    /** Runs the main thread until the condition holds (10 s at most), while the app's threads talk to the stand-ins. */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A tap, after the screens' one-second double-tap guard. */
    protected static void tap(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into a field the way a user does (the screens copy only the focused field's text). */
    protected static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** Picks yyyyMMdd on the Cd_WheelDate that tapping the field opened. */
    protected static void pickDate(Activity a, int field, String date) throws Exception {
        tap(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.wheel_cd_wheeldate_year, date.substring(0, 4));
        wheel(d, R.id.wheel_cd_wheeldate_month, date.substring(4, 6));
        wheel(d, R.id.wheel_cd_wheeldate_day, date.substring(6, 8));
        d.findViewById(R.id.btn_cd_wheeldate_ok).performClick();
        idle();
    }

    /** Picks the entry shown as "code : name" on the Cd_WheelCombo that tapping the field opened. */
    protected static void pickCombo(Activity a, int field, String entry) throws Exception {
        tap(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.wheel_cd_wheelcombo, entry);
        d.findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        idle();
    }

    static void wheel(Dialog d, int id, String value) {
        WheelView w = d.findViewById(id);
        AbstractWheelTextAdapter items = (AbstractWheelTextAdapter) w.getViewAdapter();
        for (int i = 0; i < items.getItemsCount(); i++) if (items.getItemText(i).toString().equals(value)) w.setCurrentItem(i);
    }

    /** Searches a pick dialog's list by name and picks the first row. */
    protected static void pickFirst(int nameField, int list, String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(nameField), name);
        ListView lv = d.findViewById(list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        idle();
    }

    protected static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    protected static void answer(int button) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Taps a print button; the receipt it printed. */
    protected static String print(Activity a, int button) throws Exception {
        PrinterOut.file().delete();
        tap(a, button);
        String receipt = receipt();
        waitFor(() -> a.findViewById(button).isEnabled());     // the printer is done
        return receipt;
    }

    /** The receipt once the printer stand-in holds the footer (the company line every report ends with). */
    protected static String receipt() throws Exception {
        File f = PrinterOut.file();
        waitFor(() -> f.exists() && read(f).contains("보나주류"));
        return read(f);
    }

    static String read(File f) {
        try { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); } catch (Exception e) { return ""; }
    }
}
