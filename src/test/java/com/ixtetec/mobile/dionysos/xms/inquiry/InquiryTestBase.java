package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.AppHarness;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.printer.PrinterOut;

/** Shared steps of the inquiry screens' tests: screens opened from user01's menu, the pick dialogs, the receipt. */
public abstract class InquiryTestBase extends AppHarness {
    Activity_Menu menu;

    @Before
    public void sp500Printer() {
        ShadowBuild.setModel("SP500");
        PrinterOut.file().delete();
    }

    /** Opens a screen from the menu of user01 (logged in on first use): its folder, then its item. */
    protected <T extends Activity> T open(String folder, String item, Class<T> screen) throws Exception {
        if (menu == null) menu = loginToMenu("user01", "1234");
        GridView g = menu.findViewById(R.id.gvMenu);
        assertTrue("no menu: " + (dialog() == null ? "" : texts(dialog().getWindow().getDecorView())), g.getCount() > 0);
        if (!names(g).contains(item)) {
            if (!names(g).contains(folder)) menu.onBackPressed();             // from another folder
            waitFor("the menu's folders", () -> names(g).contains(folder));
            clickItem(g, names(g).indexOf(folder));
            waitFor(() -> names(g).contains(item));
        }
        clickItem(g, names(g).indexOf(item));
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertTrue(item, i != null && i.getComponent().getClassName().equals(screen.getName()));
        T a = Robolectric.buildActivity(screen, i).setup().get();
        idle();
        return a;
    }

    static List<String> names(GridView g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getCount(); i++) out.addAll(texts(g.getAdapter().getView(i, null, g)));
        return out;
    }

    protected static void waitFor(BooleanSupplier condition) {
        waitFor("the screen", condition);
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

    protected static String alertMsg() {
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
