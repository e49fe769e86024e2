/*
 * Runs the rental-asset screens on an SP500 with an RFID reader and a printer whose output lands
 * in a file, each screen opened from the menu's 렌탈자산 folder after login. A test sets the tags in
 * the reader's field through a system property, taps a screen's read button and waits for the
 * screen to fill. It then checks the ERP stub's rows or last request and the printed receipt. The
 * steps at the bottom wrap the common moves: opening a menu item, reading tags, tapping past the
 * double-tap guard, typing into focused fields, picking from dialogs and capturing prints.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.str;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.AppHarness;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StubServer;
import stubs.printer.PrinterOut;
import stubs.terminal.RfidTerminal;

/**
 * The rental-asset jobs on the SP500 (RFID reader and printer stand-ins, ERP stand-in ErpAssetsStub), each started
 * from the menu's 렌탈자산 folder after login: registration by tag and the multi-tag list, a status change by an A/S
 * vendor and the rental histories, A/S requests, repair parts and the A/S history, stock-taking; with their prints.
 */
@Config(shadows = RfidTerminal.UsbConnection.class)
public class AssetJobsTest extends AppHarness {
    /**
     * Tag ids of 16 hex digits; read() adds eight zero digits to each to form the EPC the reader
     * reports. UNKNOWN matches no asset, as the search test's "자산 정보가 없습니다." alert shows.
     */
    static final String T1 = "A55E700000000001", T2 = "A55E700000000002", T3 = "A55E700000000003", UNKNOWN = "A55E7000000000FF";
    Activity_Menu menu;

    @Before
    public void loggedIn() {
        // The reader is installed before login so the screens opened later find it.
        RfidTerminal.install(RuntimeEnvironment.getApplication());
        menu = loginToMenu("user01", "1234");
        GridView g = menu.findViewById(R.id.gvMenu);
        clickItem(g, item(g, "렌탈자산"));
        // The folder is open once its first item, 자산등록, is in the grid; item() answers -1 until
        // then.
        waitFor("렌탈자산", () -> item(g, "자산등록") >= 0);
    }

    @After
    public void readerOff() {
        // The tag property is JVM-wide, so it is cleared to keep one test's tags out of the next.
        System.clearProperty("stubs.rfid.tags");
    }

    @Test
    public void registrationByTagThenTheMultiTagList() throws Exception {
        Activity_DA610T0E01 reg = open("자산등록");
        read(reg, R.id.btn_da610t0e01_RFID_READ, T1);
        // T1 is looked up as asset RF-001, kept in 본사 1창고.
        waitFor("asset", () -> text(reg, R.id.edt_da610t0e01_ASS_CD).equals("RF-001"));
        assertEquals("본사 1창고", text(reg, R.id.edt_da610t0e01_CSTDY_LOC_CD));
        tap(reg, R.id.edt_da610t0e01_ASS_CLSS_CD);
        // The second row of the class list is the one stored as A0101, as the list check further
        // down asserts.
        pick(R.id.lv_Cd_RfidGood, 1);
        type(reg.findViewById(R.id.edt_da610t0e01_ASS_NM), "업소용 냉장고 1도어");
        type(reg.findViewById(R.id.edt_da610t0e01_MODEL_NM), "RF-1D"); // a field below the screen's first page
        tap(reg, R.id.btn_da610t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());
        dismissAlerts();
        tap(reg, R.id.btn_da610t0e01_MODIFY);
        // MODIFY starts the status-change screen, which must load the same tag's asset with the
        // name just saved.
        Activity_DA642T0E01 chg = Robolectric.buildActivity(Activity_DA642T0E01.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        waitFor("the tag's asset", () -> text(chg, R.id.edt_da642t0e01_ASS_NM).equals("업소용 냉장고 1도어"));

        Activity_DA642T0E02 list = open("자산목록");
        read(list, R.id.btn_da642t0e02_RFID_READ, T1, T2);
        // Reading T1 and T2 together yields two assets on the list screen.
        waitFor("2 tags", () -> list._arrEntityAss.size() == 2);
        tap(list, R.id.btn_da642t0e02_RFID_READ);
        tap(list, R.id.btn_da642t0e02_SEARCH);
        ExpandableListView lv = list.findViewById(R.id.elv_da642t0e02);
        // Group 0 is the asset registered above, carrying the name, model and class saved on the
        // registration screen.
        waitFor("assets", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 2);
        Entity_Ass registered = (Entity_Ass) lv.getExpandableListAdapter().getGroup(0);
        assertEquals("업소용 냉장고 1도어", registered.getASS_NM());
        assertEquals("RF-1D", registered.getMODEL_NM());
        assertEquals("A0101", registered.getASS_CLSS_CD());
    }

    @Test
    public void statusChangeByAnAsVendorThenTheRentalHistories() throws Exception {
        Activity_DA642T0E01 chg = open("자산상태변경");
        read(chg, R.id.btn_da642t0e01_RFID_READ, T2);
        waitFor("asset", () -> text(chg, R.id.edt_da642t0e01_ASS_CD).equals("AS0002"));
        assertEquals("대여", text(chg, R.id.edt_da642t0e01_AFTER_ASS_STAT_FG));
        tap(chg, R.id.edt_da642t0e01_CUST_CD);
        // 행운식당 분점 is customer K0102, which the request below must carry as CUST_CD.
        find(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 분점");
        tap(chg, R.id.rdo_da642t0e01_VIST_FG2);
        tap(chg, R.id.btn_da642t0e01_SAVE);
        // With the second visit type chosen, saving without a handler is refused.
        assertEquals("처리자를 선택해주세요", alertText());
        dismissAlerts();
        tap(chg, R.id.edt_da642t0e01_SAL_CHRG_CD);
        // Choosing 오비맥주 from the purchase-customer dialog sets the handler sent as AS_CUST_CD
        // P0002.
        find(R.id.edt_cd_prchcust_CUST_NM, R.id.wv_cd_prchcust, "오비맥주");
        tap(chg, R.id.btn_da642t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());
        // StubServer.last gives the body of the latest da642t0e01_i01 request.
        JsonObject sent = StubServer.last("da642t0e01_i01");
        assertEquals("P0002", str(sent, "AS_CUST_CD"));
        assertEquals("K0102", str(sent, "CUST_CD"));

        Activity_DA642T0I01 byTag = open("대여이력");
        read(byTag, R.id.btn_da642t0i01_RFID_READ, T2);
        // T2 now has two history rows, and the printed history names the customer it was moved to.
        waitFor("history", () -> count(byTag, R.id.lv_da642t0i01) == 2);
        assertTrue(print(byTag, R.id.btn_da642t0i01_PRINT).contains("행운식당 분점"));

        Activity_DA642T0I02 byPlace = open("위치별자산");
        tap(byPlace, R.id.edt_da642t0i02_CSTDY_LOC_CD);
        // The second location radio switches the place picker to customers, so the sales-customer
        // dialog follows.
        tap(byPlace, R.id.rdo_da642t0i02_CSTDY_LOC2);
        find(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 분점");
        waitFor("history", () -> count(byPlace, R.id.lv_da642t0i02) == 1);
        assertTrue(print(byPlace, R.id.btn_da642t0i02_PRINT).contains("[AS0002]맥주 냉장고 2도어"));

        Activity_DA642T0I03 now = open("자산현황");
        read(now, R.id.btn_da642t0i03_RFID_READ, T2);
        waitFor("assets", () -> count(now, R.id.lv_da642t0i03) == 1);
        String receipt = print(now, R.id.btn_da642t0i03_PRINT);
        assertTrue(receipt, receipt.contains("자산위치   : 행운식당 분점") && receipt.contains(T2));
    }

    @Test
    public void moveToAWarehouseShowsTheLocationItAsksFor() throws Exception {
        Activity_DA642T0E01 chg = open("자산상태변경");
        read(chg, R.id.btn_da642t0e01_RFID_READ, T2);
        waitFor("asset", () -> text(chg, R.id.edt_da642t0e01_ASS_CD).equals("AS0002"));
        tap(chg, R.id.edt_da642t0e01_AFTER_ASS_STAT_FG);
        // Finds the wheel position whose label is 창고이동; the loop ends with an
        // IndexOutOfBoundsException if no entry has that label.
        int move = 0;
        while (!chg._arrComboAfterAssStatFg.get(move).getData().equals("창고이동")) move++;
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_cd_wheelcombo)).setCurrentItem(move);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        // Choosing the warehouse move shows the location field that was hidden before.
        assertTrue(chg.findViewById(R.id.lay_da642t0e01_CSTDY_LOC_CD).isShown());
        tap(chg, R.id.edt_da642t0e01_CSTDY_LOC_CD);
        pick(R.id.lv_Cd_RfidGood, 1);
        tap(chg, R.id.btn_da642t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());
        // The second row of the location list is sent as C0101.
        assertEquals("C0101", str(StubServer.last("da642t0e01_i01"), "CSTDY_LOC_CD"));
    }

    @Test
    public void aSecondAssetChangedOnTheSameScreen() throws Exception {
        Activity_DA642T0E01 chg = open("자산상태변경");
        read(chg, R.id.btn_da642t0e01_RFID_READ, T3); // 대여 -> 회수 asks for the warehouse at once
        waitFor("asset", () -> text(chg, R.id.edt_da642t0e01_ASS_CD).equals("AS0003"));
        // The warehouse dialog is already open after the read, so the row is picked without
        // tapping the field.
        pick(R.id.lv_Cd_RfidGood, 1);
        tap(chg, R.id.btn_da642t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());
        dismissAlerts();
        read(chg, R.id.btn_da642t0e01_RFID_READ, T2);
        waitFor("asset", () -> text(chg, R.id.edt_da642t0e01_ASS_CD).equals("AS0002"));
        tap(chg, R.id.edt_da642t0e01_CUST_CD);
        find(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 분점");
        // After the first save, the screen must accept a second asset and keep its save button
        // enabled.
        assertTrue(chg.findViewById(R.id.btn_da642t0e01_SAVE).isEnabled());
        tap(chg, R.id.btn_da642t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());
        // The last request is for the second asset, not a repeat of the first.
        assertEquals("AS0002", str(StubServer.last("da642t0e01_i01"), "ASS_CD"));
    }

    @Test
    public void asRequestEnteredListedChangedAndDeleted() throws Exception {
        Activity_DA643T0E01 entry = open("A/S요청등록");
        tap(entry, R.id.edt_da643t0e01_REQ_CUST_CD);
        find(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운마트");
        type(entry.findViewById(R.id.edt_da643t0e01_REQ_CNTS1), "냉각 불량");
        tap(entry, R.id.btn_da643t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());

        Activity_DA643T0I01 list = open("A/S요청현황");
        waitFor("request", () -> count(list, R.id.lv_da643t0i01) == 1);
        tap(list, R.id.btn_da643t0i01_MODIFY);
        Activity_DA643T0E01 edit = Robolectric.buildActivity(Activity_DA643T0E01.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor("request", () -> text(edit, R.id.edt_da643t0e01_REQ_CNTS1).equals("냉각 불량"));
        // Opening a request for edit also fills the customer's phone number.
        assertEquals("02-555-0103", text(edit, R.id.edt_da643t0e01_TEL_NO));
        type(edit.findViewById(R.id.edt_da643t0e01_REQ_CNTS2), "컴프레서 소음");
        dismissAlerts();
        tap(edit, R.id.btn_da643t0e01_SAVE);
        assertEquals("저장되었습니다.", alertText());     // the update's answer is shown too
        // The stub's AS_REQ row now carries the added second content line.
        waitFor("changed", () -> StubServer.rows("AS_REQ", "REQ_CNTS2", "컴프레서 소음").size() == 1);

        // The list screen is still alive and deletes the request it shows; the stub table is empty
        // afterwards.
        tap(list, R.id.btn_da643t0i01_DELETE);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> count(list, R.id.lv_da643t0i01) == 0);
        assertEquals(0, StubServer.table("AS_REQ").size());
    }

    @Test
    public void repairPartsOfATaggedAssetThenTheAsHistory() throws Exception {
        Activity_DA645T0I02 tag = open("수리이력");
        read(tag, R.id.btn_da645t0i02_RFID_READ, T3);
        // The tag field shows T3 without the eight zero digits read() appended, so the screen cuts
        // the EPC back to the tag id.
        waitFor("tag", () -> text(tag, R.id.edt_da645t0i02_TAG_ID).equals(T3));

        Activity_DA645T0E01 parts = open("수리부품등록");
        read(parts, R.id.btn_da645t0e01_RFID_READ, T3);
        waitFor("asset", () -> text(parts, R.id.edt_da645t0e01_ASS_NM).equals("생맥주 디스펜서"));
        part(parts, "컴프레서", 1);
        // The first part creates a new A/S and gets sequence 1; the second is added to the same
        // A/S as sequence 2.
        waitFor("a new A/S (_i01)", () -> parts._arrEntityDetail.get(0).getSEQ_NO() == 1);
        part(parts, "온도조절기", 2);
        waitFor("a part added to it (_i02)", () -> parts._arrEntityDetail.get(1).getSEQ_NO() == 2);
        assertEquals("합계:109,000원", text(parts, R.id.tv_da645t0e01_TOT_AMT));

        Activity_DA645T0I01 history = open("수리현황");
        // The history total keeps a trailing space after 원.
        waitFor("history", () -> text(history, R.id.tv_da645t0i01_TOT_AMT).equals("109,000원 "));
        assertTrue(print(history, R.id.btn_da645t0i01_PRINT).contains("온도조절기 2개"));
        tap(history, R.id.btn_da645t0i01_MODIFY);
        Intent modify = shadowOf(history).getNextStartedActivity();
        assertEquals(Activity_DA645T0E01.class.getName(), modify.getComponent().getClassName());
        Activity_DA645T0E01 edit = Robolectric.buildActivity(Activity_DA645T0E01.class, modify).setup().get();
        waitFor("the tag's asset", () -> text(edit, R.id.edt_da645t0e01_ASS_NM).equals("생맥주 디스펜서"));
    }

    @Test
    public void aSavedPartDeletedByItsRowIcon() throws Exception {
        Activity_DA645T0E01 parts = twoSavedParts();
        // getChildAt needs the row laid out; row 0 holds the compressor saved first.
        View delete = ((ListView) parts.findViewById(R.id.lv_da645t0e01)).getChildAt(0).findViewById(R.id.ul_adapter_activity_da645t0e01_DELETE);
        assertTrue(delete.isShown());
        // performClick is called directly here, so the clock is moved past the one-second guard by
        // hand.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        delete.performClick();
        assertEquals("삭제하시겠습니까?", alertText());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> parts._arrEntityDetail.size() == 1);

        Activity_DA645T0I01 history = open("수리현황");
        // Only the thermostats remain: 109,000 − 24,000 = 85,000 was the compressor's share.
        waitFor("history", () -> text(history, R.id.tv_da645t0i01_TOT_AMT).equals("24,000원 "));
    }

    /** 수리부품등록 with the tagged asset's compressor and thermostat saved as one A/S. */
    private Activity_DA645T0E01 twoSavedParts() throws Exception {
        Activity_DA645T0E01 parts = open("수리부품등록");
        read(parts, R.id.btn_da645t0e01_RFID_READ, T3);
        waitFor("asset", () -> text(parts, R.id.edt_da645t0e01_ASS_NM).equals("생맥주 디스펜서"));
        part(parts, "컴프레서", 1);
        waitFor("a new A/S", () -> parts._arrEntityDetail.get(0).getSEQ_NO() == 1);
        part(parts, "온도조절기", 2);
        waitFor("a part added to it", () -> parts._arrEntityDetail.get(1).getSEQ_NO() == 2);
        return parts;
    }

    @Test
    public void theChosenPartDeletedByTheDeleteButton() throws Exception {
        Activity_DA645T0E01 parts = twoSavedParts();
        // Selecting row 0 (the compressor) makes it the part the DELETE button removes.
        clickItem(parts.findViewById(R.id.lv_da645t0e01), 0);
        tap(parts, R.id.btn_da645t0e01_DELETE);
        waitFor("deleted", () -> parts._arrEntityDetail.size() == 1);
        assertEquals("온도조절기", parts._arrEntityDetail.get(0).getPARTS_NM());
        // The removal reaches the stub as well, which keeps no compressor row.
        assertEquals(0, StubServer.rows("AS_PARTS", "PARTS_NM", "컴프레서").size());
    }

    @Test
    public void stockTakingOfAWarehouse() throws Exception {
        Activity_DA646T0E01 st = open("자산실사");
        tap(st, R.id.edt_da646t0e01_CSTDY_LOC_CD);
        // The third location radio lists warehouses; its second row is 본사 1창고, holding two assets.
        tap(st, R.id.rdo_da646t0e01_CSTDY_LOC3);
        pick(R.id.lv_Cd_RfidGood, 1);
        waitFor("assets kept there", () -> count(st, R.id.lv_da646t0e01) == 2);
        read(st, R.id.btn_da646t0e01_RFID_READ, T1, UNKNOWN);
        // The unknown tag is added as a third row next to the two kept assets.
        waitFor("unknown tag added", () -> count(st, R.id.lv_da646t0e01) == 3);
        tap(st, R.id.btn_da646t0e01_RFID_READ);
        tap(st, R.id.btn_da646t0e01_SAVE);
        // After saving, the first row is marked A; the receipt counts one failure and one success.
        waitFor("checked", () -> st._arrEntityDetail.get(0).getVALIDATES().equals("A"));
        String receipt = print(st, R.id.btn_da646t0e01_PRINT);
        assertTrue(receipt, receipt.contains("위    치   : 본사 1창고") && receipt.contains("총 2건 실패 :1 성공 :1"));
    }

    @Test
    public void stockTakingGoesOnAfterAnUnknownTagIsSearched() throws Exception {
        Activity_DA646T0E01 st = open("자산실사");
        read(st, R.id.btn_da646t0e01_RFID_READ_FOR_SEARCH, UNKNOWN);
        assertEquals("자산 정보가 없습니다.", alertText());
        dismissAlerts();
        // After the failed lookup, the screen stays usable: its clear button remains enabled.
        assertTrue(st.findViewById(R.id.btn_da646t0e01_CLEAR).isEnabled());
    }

    // ---------------------------------------------------------------- steps

    /** Opens the screen of a 렌탈자산 menu item. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(String name) throws Exception {
        // Any class the menu item starts is built from its intent; settle lets the screen's
        // loading run before it is returned.
        GridView g = menu.findViewById(R.id.gvMenu);
        clickItem(g, item(g, name));
        Intent i = shadowOf(menu).getNextStartedActivity();
        T screen = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        settle();
        return screen;
    }

    static int item(GridView g, String name) {
        // Returns the first grid position whose cell texts contain the name, or -1 when none does.
        for (int i = 0; i < g.getCount(); i++) if (texts(g.getAdapter().getView(i, null, g)).contains(name)) return i;
        return -1;
    }

    /** Puts these tags (EPC = tag id + 8 hex) in the reader's field and taps the screen's read button. */
    static void read(Activity a, int button, String... tags) {
        // For T1 and T2 the property reads A55E700000000001 plus eight zeros, a comma, then
        // A55E700000000002 plus eight zeros.
        System.setProperty("stubs.rfid.tags", String.join("00000000,", tags) + "00000000");
        tap(a, button);
    }

    /** Adds a repair part by name with this quantity (Cd_RepairParts, then Cd_InputQty). */
    static void part(Activity a, String name, int qty) {
        tap(a, R.id.btn_da645t0e01_ADD);
        find(R.id.edt_cd_repairparts_PARTS_NM, R.id.lv_cd_repairparts, name);
        // Each press of the EA plus button adds one to the quantity, so qty presses give that
        // quantity.
        for (int i = 0; i < qty; i++) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ul_cd_inputqty_addea).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        settle();
    }

    /** A tap a second after the last one (the screens ignore double taps). */
    static void tap(Activity a, int id) {
        // Just over one second, so the screens' guard against double taps lets the click through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        a.findViewById(id).performClick();
        settle();
    }

    /** Types into a field the way a user does (the screens copy only the focused field's text). */
    static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** Types a name into the latest pick dialog and picks the first row found. */
    static void find(int nameField, int list, String name) {
        // Typing goes through type() so the field has focus when the dialog reads it.
        type(ShadowDialog.getLatestDialog().findViewById(nameField), name);
        pick(list, 0);
    }

    /** Picks a row of the latest dialog's list once it has loaded. */
    static void pick(int list, int pos) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(list);
        // Waits until the list has a row at pos, since dialog rows load after the dialog opens.
        waitFor("dialog rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        clickItem(lv, pos);
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int list) {
        ListView lv = a.findViewById(list);
        // -1 while no adapter is set, so waits on a count keep polling instead of failing on null.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /** Taps a print button; the receipt once the printer is done (the footer's company line printed, button back). */
    static String print(Activity a, int button) throws Exception {
        File f = PrinterOut.file();
        // The old output is removed so the wait below can only pass on this print.
        f.delete();
        tap(a, button);
        // The receipt is done once its footer line 보나주류 is printed and the button is enabled
        // again.
        waitFor("receipt", () -> f.exists() && read(f).contains("보나주류") && a.findViewById(button).isEnabled());
        return read(f);
    }

    static String read(File f) {
        // Any read failure, such as a file not yet written, gives an empty string so the waits
        // keep polling.
        try { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); } catch (Exception e) { return ""; }
    }
}
