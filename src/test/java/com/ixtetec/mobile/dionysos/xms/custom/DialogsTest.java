/*
 * Exercises the pick dialogs of custom/ directly on a bare host screen. setUp starts and resets
 * the stub server, copies a fresh local database, and drops the BonaLocalDBUtil singleton by
 * reflection so the copy is reopened. It then seeds a user row and the server address and builds
 * Host. Each test shows dialogs on the host, drives them with clicks, typed text, touches or keys,
 * and compares host.got, the ordered log of callbacks, with the expected lines. Search dialogs ask
 * the stub server only after a typing delay and fill their list from another thread, so awaitRows
 * advances the main looper and polls.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.StubServer;

/** The pick dialogs of custom/, opened on an Activity_Base host that records what they hand back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

    /** Host screen: an Activity_Base that keeps every dialog answer as "callback arg arg ...". */
    public static class Host extends Activity_Base {
        /**
         * One entry per callback, in the order the dialogs made the calls.
         */
        final List<String> got = new ArrayList<>();
        /**
         * Arguments are joined with single spaces through String.valueOf. An empty id therefore
         * leaves a trailing space, as in "combo 03 외상 [03]외상 ".
         */
        void got(Object... a) { got.add(String.join(" ", Arrays.stream(a).map(String::valueOf).toArray(String[]::new))); }
        /**
         * The three customer callbacks log different parts: cust7 all seven values, cust8 the
         * first and last, and cust10 the first and the last two, as in "cust8 K0102 1".
         */
        @Override public void onSaleCustDialogReturn(String a, String b, String c, String d, String e, String f, String g) { got("cust7", a, b, c, d, e, f, g); }
        @Override public void onSaleCustDialogReturn(String a, String b, String c, String d, String e, String f, String g, String h) { got("cust8", a, h); }
        @Override public void onSaleCustDialogReturn(String a, String b, String c, String d, String e, String f, String g, String h, String i, String j) { got("cust10", a, i, j); }
        /**
         * Only the item code, the two names, the two ints, the tenth value and the id are logged.
         */
        @Override public void onItemDialogReturn(String a, String b, String c, String d, String e, String f, String g, int h, int i, String j, String k, String l, String m, String n, String id) { got("item", a, b, c, h, i, j, id); }
        @Override public void onLendItemDialogReturn(String a, String b, String c, String d, String e, String f, String g, String h, String i, String id) { got("lend", a, c, d, id); }
        @Override public void onQuantityCdDialogReturn(String a, String b, int c, int d, String id) { got("qty", a, b, c, d, id); }
        @Override public void onRetQuantityCdDialogReturn(String a, String b, String c, int d, int e, int f, String id) { got("vesqty", a, b, c, id); }
        @Override public void onNumberCdDialogReturn(String a, long b, String id) { got("number", a, b, id); }
        @Override public void onComboDialogReturn(String a, String b, String c, String id) { got("combo", a, b, c, id); }
        @Override public void onDateDialogReturn(String a, String b, String id) { got("date", a, b, id); }
        @Override public void onDialogReturn(String a, String id) { got("month", a, id); }
        @Override public void onSignPadReturn(String path) { got("sign", path); }
        @Override public void onDialogPasswordCancelReturn() { got("password", "cancel"); }
    }

    Host host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        // A fresh copy of the packaged database for each test.
        BonaLocalDBUtil.copyDB(app);
        Field instance = BonaLocalDBUtil.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // A handle still held by an earlier test is closed before the singleton is cleared, so
        // getInstance opens the new copy.
        if (instance.get(null) != null) ((BonaLocalDBUtil) instance.get(null)).getLocalDb().close();
        instance.set(null, null);
        SQLiteDatabase db = BonaLocalDBUtil.getInstance(app).getLocalDb();
        // DB_UID CUST_C001 is what the customer search sends as gv_dbUid.
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID, DB_UID, CLIENT_CODE) VALUES (?, ?, ?)", new Object[] {"user01", "CUST_C001", "C001"});
        BonaLocalDBUtil.simpleSetVariable(app, "dionysos_server", "http://www.erp.example/Main");
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Shows the dialog and runs its onCreate. */
    static <T extends Dialog> T show(T dialog) {
        dialog.show();
        // Idling runs work posted during show(), including the dialog's onCreate.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Lets the 800 ms search delay pass, then waits for the search thread's answer to fill the list. */
    static void awaitRows(ListView list, int rows) throws InterruptedException {
        // 900 ms is past the 800 ms delay, so the search has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Polls up to 200 × 25 ms, that is 5 s, idling each time so the answer posted from the
        // search thread reaches the list.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() != rows); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Repeated after the loop, so a timeout fails with the real row count.
        assertEquals(rows, list.getAdapter().getCount());
    }

    static void pick(ListView list, int position) {
        // Clicks with a freshly built row view and uses the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A finger drawn up the wheel by rows item heights. */
    static void drag(View wheel, int rows) {
        // The wheel is taken as five rows high; the finger starts half a row above the bottom
        // edge.
        float row = wheel.getHeight() / 5f, x = wheel.getWidth() / 2f, y = wheel.getHeight() - row / 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes up by rows × row height plus one pixel; with rows 2 the finger ends just
        // past two rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - rows * row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - rows * row - 1, 0));
    }

    @Test
    public void customerSearchByPartOfTheName() throws Exception {
        Cd_SaleCust dialog = show(new Cd_SaleCust(host, "SALE"));
        EditText name = dialog.findViewById(R.id.edt_cd_salecust_CUST_NM);
        ListView list = dialog.findViewById(R.id.wv_cd_salecust);
        name.setText("행운식당");
        // "행운식당" matches two customers, and the request carries the typed name and the user's
        // DB_UID.
        awaitRows(list, 2);
        assertEquals("행운식당", StubServer.str(StubServer.last("searchSaleCustPage"), "CUST_NM"));
        assertEquals("CUST_C001", StubServer.str(StubServer.last("searchSaleCustPage"), "gv_dbUid"));

        // An empty search asks the server nothing.
        name.setText("");
        // The delay plus real time for a search thread: had a request gone out, the count would
        // exceed one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StubServer.calls("searchSaleCustPage"));

        name.setText("분점");
        awaitRows(list, 1);
        // Searches of 분점 and 행운 give one and three rows. Picking row 1 of the last list makes all
        // three customer callbacks in turn.
        name.setText("행운");
        awaitRows(list, 3);
        pick(list, 1);
        assertEquals(Arrays.asList("cust7 K0102 행운식당 분점 S01 1112233442 이분점 02-555-0102 서울시 중구 2",
                "cust8 K0102 1", "cust10 K0102 S01 W11"), host.got);
        // A pick also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearingTheCustomerSearchEmptiesTheList() throws Exception {
        Cd_SaleCust dialog = show(new Cd_SaleCust(host, "SALE"));
        EditText name = dialog.findViewById(R.id.edt_cd_salecust_CUST_NM);
        ListView list = dialog.findViewById(R.id.wv_cd_salecust);
        name.setText("행운식당");
        awaitRows(list, 2);
        name.setText("");
        // Clearing the name empties the list rather than keeping the old rows, and the progress
        // bar ends hidden.
        awaitRows(list, 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.prog_cd_salecust).getVisibility());
    }

    @Test
    public void itemAndLendItemPick() throws Exception {
        // The id "ITEM" comes back last in the item callback; "K0101" is passed through to the
        // search.
        Cd_Item item = show(new Cd_Item(host, "K0101", "ITEM"));
        ListView list = item.findViewById(R.id.lv_cd_item);
        ((EditText) item.findViewById(R.id.edt_cd_item_ITEM_NM)).setText("테라");
        awaitRows(list, 2);
        pick(list, 1);

        Cd_LendItem lend = show(new Cd_LendItem(host, "K0101", "LEND"));
        list = lend.findViewById(R.id.lv_cd_lenditem);
        ((EditText) lend.findViewById(R.id.edt_cd_lenditem_LEND_ITEM_NM)).setText("공병");
        awaitRows(list, 2);
        pick(list, 0);

        assertEquals(Arrays.asList("item I0102 테라 330ml 330ml 24 48 26400 ITEM", "lend L0001 E0001 소주 공병 LEND"), host.got);
    }

    @Test
    public void pickersHandTheChosenValueBack() {
        ArrayList<Entity_Combo> codes = new ArrayList<>(Arrays.asList(
                new Entity_Combo("01", "현금"), new Entity_Combo("02", "카드"), new Entity_Combo("03", "외상")));
        // Initial code "02" preselects index 1 of the three codes.
        Cd_WheelCombo combo = show(new Cd_WheelCombo(host, codes, "02", "PAY"));
        WheelView wheel = combo.findViewById(R.id.wheel_cd_wheelcombo);
        assertEquals(1, wheel.getCurrentItem());
        combo.findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        // No initial code and no id: the wheel starts at index 0, and the answer ends with an
        // empty id.
        wheel = show(new Cd_WheelCombo(host, codes)).findViewById(R.id.wheel_cd_wheelcombo);
        // Dragging up two rows lands on index 2, code 03.
        drag(wheel, 2);
        // The second combo is not kept in a variable, so its OK button is reached through the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cd_wheelcombo_ok).performClick();

        // 29 Feb 2024 moved to 2023 becomes 28 Feb; a blank start date is today.
        Cd_WheelDate date = show(new Cd_WheelDate(host, "20240229", "SDT"));
        WheelView year = date.findViewById(R.id.wheel_cd_wheeldate_year);
        // One year back from 2024-02-29 gives 2023, which has no 29th of February, so the answer
        // is 20230228.
        year.setCurrentItem(year.getCurrentItem() - 1);
        date.findViewById(R.id.btn_cd_wheeldate_ok).performClick();
        show(new Cd_WheelDate(host)).findViewById(R.id.btn_cd_wheeldate_ok).performClick();

        Cd_WheelMonth month = show(new Cd_WheelMonth(host, "202507", "YYMM"));
        ((WheelView) month.findViewById(R.id.wheel_cd_wheelmonth_month)).setCurrentItem(11);
        month.findViewById(R.id.btn_cd_wheelmonth_ok).performClick();
        // Pressing OK without changes answers with today and the id SAL_DT.
        show(new Cd_DatePicker(host, "SAL_DT")).findViewById(R.id.btn_datepicker_ok).performClick();

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String dashed = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Arrays.asList("combo 02 카드 [02]카드 PAY", "combo 03 외상 [03]외상 ",
                "date 20230228 2023-02-28 SDT", "date " + today + " " + dashed + " ",
                "month 202512 YYMM", "date " + today + " " + dashed + " SAL_DT"), host.got);
    }

    @Test
    public void quantitiesAndAmountsComeBackAsEntered() {
        // Starting at 2 boxes and 5 units, add-box and remove-unit give 3 and 4. These come back
        // twice, as strings and as ints: "qty 3 4 3 4 QTY".
        Cd_InputQty qty = show(new Cd_InputQty(host, 2, 5, "QTY"));
        qty.findViewById(R.id.btn_ul_cd_inputqty_addbox).performClick();
        qty.findViewById(R.id.btn_ul_cd_inputqty_delea).performClick();
        qty.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        Cd_InputQty2 qty2 = show(new Cd_InputQty2(host, 0, 0, "EA", "QTY2"));
        // With both counts at zero, add-box is disabled; one add-unit gives "qty 0 1 0 1 QTY2".
        assertFalse(qty2.findViewById(R.id.btn_ul_cd_inputqty_addbox).isEnabled());
        qty2.findViewById(R.id.btn_ul_cd_inputqty_addea).performClick();
        qty2.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        Cd_InputVesQty ves = show(new Cd_InputVesQty(host, 1, 0, 3, "VES"));
        // The two add buttons raise the first two counts by one each, from 1 and 0 to 2 and 1,
        // while the third stays 3.
        ves.findViewById(R.id.btn_ul_cd_inputvesqty_addves).performClick();
        ves.findViewById(R.id.btn_ul_cd_inputvesqty_addbox).performClick();
        ves.findViewById(R.id.btn_ul_cd_inputvesqty_ok).performClick();
        Cd_InputNumber number = show(new Cd_InputNumber(host, 5000L, "AMT"));
        // 5000 + 10000 + 100 gives 15100, returned as text and as long.
        number.findViewById(R.id.btn_ul_cd_inputnumber_addtenth).performClick();
        number.findViewById(R.id.btn_ul_cd_inputnumber_addhun).performClick();
        number.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();

        assertEquals(Arrays.asList("qty 3 4 3 4 QTY", "qty 0 1 0 1 QTY2", "vesqty 2 1 3 VES", "number 15100 15100 AMT"), host.got);
    }

    @Test
    public void aQuantityTooLongForAnIntDoesNotCrash() {
        Cd_InputQty qty = show(new Cd_InputQty(host, 2, 5, "QTY"));
        ((EditText) qty.findViewById(R.id.uedt_ul_cd_inputqty_ea)).setText("9999999999");
        qty.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        Cd_InputQty2 qty2 = show(new Cd_InputQty2(host, 2, 5, "QTY2"));
        ((EditText) qty2.findViewById(R.id.uedt_ul_cd_inputqty_ea)).setText("9999999999");
        qty2.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        Cd_InputVesQty ves = show(new Cd_InputVesQty(host, 1, 2, 5, "VES"));
        ((EditText) ves.findViewById(R.id.uedt_ul_cd_inputvesqty_ea)).setText("9999999999");
        ves.findViewById(R.id.btn_ul_cd_inputvesqty_ok).performClick();
        assertEquals(Arrays.asList("qty 2 0 2 0 QTY", "qty 2 0 2 0 QTY2", "vesqty 1 2 0 VES"), host.got);
    }

    @Test
    public void theAmountIsReadInKoreanWords() {
        Cd_InputNumber number = show(new Cd_InputNumber(host, 100000000L, "AMT"));
        TextView header = number.findViewById(R.id.txt_ul_cd_inputnumber_header);
        // 100000000 is read out in Korean words in the header.
        assertEquals("일억원", header.getText().toString());
        // After clearing, the header falls back to the prompt.
        number.findViewById(R.id.btn_ul_cd_inputnumber_clear).performClick();
        assertEquals("금액을 입력하세요", header.getText().toString());
    }

    @Test
    public void theBackKeyCancelsThePassword() {
        Cd_Password password = show(new Cd_Password(host));
        // The back key is sent as both down and up, and it makes the password callback plus a
        // dismissal.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("password cancel"), host.got);
        assertFalse(password.isShowing());
    }

    @Test
    public void aDrawnSignatureIsSavedWhereThePrintersReadIt() throws Exception {
        File png = new File(Environment.getExternalStorageDirectory() + "/DCIM/XMS_LAST_SIGN_BITMAP.png");
        // Deleted first, so the file read below can only come from this signature.
        png.delete();
        Cd_SignPad pad = show(new Cd_SignPad(host));
        // The drawing view is the first child of the pad's frame.
        View sign = ((FrameLayout) pad.findViewById(R.id.layout_cd_signpad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // One straight stroke from (10, 10) to 10 px inside the bottom-right corner, passing
        // through the centre.
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, sign.getWidth() - 10, sign.getHeight() - 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, sign.getWidth() - 10, sign.getHeight() - 10, 0));
        pad.findViewById(R.id.btn_cd_signpad_ok).performClick();

        assertEquals(Arrays.asList("sign " + png.getAbsolutePath()), host.got);
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved bitmap has the same width as the drawing view.
        assertEquals(sign.getWidth(), saved.getWidth());
        // The centre lies on the stroke, so it is dark.
        assertTrue(Color.red(saved.getPixel(sign.getWidth() / 2, sign.getHeight() / 2)) < 128);
        // The top-right corner is off the stroke and stays white.
        assertEquals(Color.WHITE, saved.getPixel(sign.getWidth() - 2, 2));
        assertFalse(pad.isShowing());
    }
}
