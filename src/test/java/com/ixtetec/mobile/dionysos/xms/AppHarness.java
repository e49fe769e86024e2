package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Base of the app tests: the stand-in servers of stubs/server run in this JVM (started once, reset before each
 * test), the local DB file starts fresh, and helpers drive MainActivity the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    @Before
    public void freshStart() throws Exception {
        StubServer.start();
        StubServer.reset();
        LocalDbTestUtil.fresh();
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
    }

    /** Runs the main looper (the clock moves 20 ms a turn, so delayed posts run too) until cond holds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets pending work finish for a while (clock and wall time). */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor("settle", () -> System.currentTimeMillis() > end);
    }

    /** Starts the app's launcher screen and waits until it has handled the answer to its update check. */
    public static MainActivity startMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForVersionCheck(a);
        return a;
    }

    /** Waits until the screen has handled an update check's answer (it sets termMake, or shows an alert). */
    public static void waitForVersionCheck(MainActivity a) {
        waitFor("versionCheck answer", () -> a.termMake != null || dialog() != null);
        settle();
    }

    /** Types ID and password, presses login and waits until a screen starts or an alert shows. */
    public static void login(MainActivity a, String id, String pwd) {
        ((TextView) a.findViewById(R.id.edt_main_id)).setText(id);
        ((TextView) a.findViewById(R.id.edt_main_pwd)).setText(pwd);
        dismissAlerts();
        a.findViewById(R.id.btnLogin).performClick();
        waitFor("login answer", () -> shadowOf(a).peekNextStartedActivity() != null || dialog() != null);
    }

    /** Logs in and builds the menu screen the login started, waiting until its grid shows. */
    public static Activity_Menu loginToMenu(String id, String pwd) {
        MainActivity a = startMain();
        login(a, id, pwd);
        return openMenu(a);
    }

    public static Activity_Menu openMenu(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started; alert: " + text(alert()), i);
        Activity_Menu m = Robolectric.buildActivity(Activity_Menu.class, i).setup().get();
        waitFor("menu grid", () -> ((android.widget.GridView) m.findViewById(R.id.gvMenu)).getCount() > 0 || alert() != null);
        return m;
    }

    /** Clicks item pos of an AdapterView as a user would (a second apart, past the app's double-click guard). */
    public static void clickItem(android.widget.AdapterView<?> list, int pos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** The newest showing dialog that is not a progress dialog, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!(d instanceof ProgressDialog) && d.isShowing()) return d;
        }
        return null;
    }

    /** The newest showing alert, or null. */
    public static AlertDialog alert() {
        return dialog() instanceof AlertDialog ? (AlertDialog) dialog() : null;
    }

    public static void dismissAlerts() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !(d instanceof ProgressDialog)) d.dismiss();
    }

    /** Waits for an alert and returns its message. */
    public static String alertText() {
        waitFor("an alert", () -> alert() != null);
        return shadowOf(alert()).getMessage().toString();
    }

    /** Every visible text under a view (TextView, Button, EditText), in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static String text(Dialog d) {
        return d == null ? "none" : String.join(" | ", texts(d.getWindow().getDecorView()));
    }
}
