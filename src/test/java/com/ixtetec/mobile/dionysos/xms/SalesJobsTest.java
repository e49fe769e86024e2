package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.calls;
import static stubs.StubServer.rows;
import static stubs.StubServer.str;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E02;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E02_GJ;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I02;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0R01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA311T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA477T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_RfidOut;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.printer.PrinterOut;

/**
 * The sales cycle of user01's customer 행복식당 (K0001, 50,000 carried over, credit limit 100,000) on today's date, each
 * job opened from the 영업관리 menu after login, against the ERP stand-in ErpSalesStub: sale, retrieval, collection,
 * invoice (print and Kakao), the daily sales list (RFID mark, batch print, delete) and the deliveries.
 */
public class SalesJobsTest extends AppHarness {
    Activity_Menu menu;

    @Before
    public void loggedIn() {
        ShadowBuild.setModel("SP500");
        PrinterOut.file().delete();
        menu = loginToMenu("user01", "1234");
        MenuTest.showFolder(menu.findViewById(R.id.gvMenu), "영업관리");
    }

    /**
     * Sale entry: two items, totals, reload, deleting the last row; an empty quantity asks to delete instead of saving.
     * 79,040 stays under the limit: no alert.
     */
    @Test
    public void saleEntry() {
        Activity_DA251T0E01 sale = item("판매등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 2);                  // 22 × 1,200 + VAT
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 29,040원");
        assertNull("alert: " + text(alert()), alert());
        addItem(sale, "I0002", 0, 3);                  // 3 × 1,300 + VAT
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 33,330원");
        assertEquals("1BOX  / 5EA", text(sale, R.id.tv_da251t0e01_TOT_QTY));
        assertEquals(2, rows("SALE_D", "CUST_CD", "K0001").size());

        int saves = calls("da251t0e01_i02");
        addItem(sale, "I0002", 0, 0);
        assertEquals("삭제하시겠습니까?", alertText());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(saves, calls("da251t0e01_i02"));

        Activity_DA251T0E01 again = item("판매등록");
        waitText(again, R.id.tv_da251t0e01_TOT_AMT, "총계 : 33,330원");
        ListView list = again.findViewById(R.id.lv_da251t0e01);
        list.getAdapter().getView(1, null, list).findViewById(R.id.ul_adapter_activity_da251t0e01_DELETE).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitText(again, R.id.tv_da251t0e01_TOT_AMT, "총계 : 29,040원");
        assertEquals(1, rows("SALE_D", "CUST_CD", "K0001").size());
    }

    /** 행운마트 (status 2, not normal) brought back from the retrieval is cleared; a sale to 행복식당 then goes on. */
    @Test
    public void saleAfterACustomerNotNormal() {
        Activity_DA477T0E01 retrv = item("용기회수등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운마트");
        Activity_DA251T0E01 sale = next(retrv, R.id.btn_da477t0e01_PREV);
        assertEquals("", text(sale, R.id.cbo_da251t0e01_CUST_CD));
        tap(sale, R.id.cbo_da251t0e01_CUST_CD);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 0);
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 26,400원");
    }

    /** 행운식당 본점 has no sales terms of its own (no limit): its sale saves. */
    @Test
    public void saleOfACustomerWithoutSalesTerms() {
        Activity_DA251T0E01 sale = item("판매등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 본점");
        addItem(sale, "I0001", 1, 0);
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 26,400원");
        assertEquals(1, rows("SALE_D", "CUST_CD", "K0101").size());
    }

    /** 행복식당's limit of 100,000 (CRDT_LMT_FG 2: warn): the row that brings the day to 105,000 warns, and is saved. */
    @Test
    public void creditLimitWarning() {
        Activity_DA251T0E01 sale = item("판매등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 0);                  // 50,000 + 26,400
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 26,400원");
        addItem(sale, "I0002", 1, 0);                  // + 28,600
        assertEquals("채권한도를 초과하였습니다.", alertText());
        answer(DialogInterface.BUTTON_POSITIVE);
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 55,000원");
    }

    /**
     * Retrieval entry of 소문난호프 (its retrievals are posted as receipts): a beer container and four bottles, saved and
     * found again on reload; on to the collection, where the retrieval comes off the balance once, also after a save.
     */
    @Test
    public void retrievalEntry() {
        Activity_DA477T0E01 retrv = item("용기회수등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "소문난호프");
        addContainers(retrv, "L0002", 1, 4);
        waitText(retrv, R.id.tv_da477t0e01_TOT_AMT, "총계 : 3,520원");   // 3,000 + 4 × 130
        assertEquals(1, rows("RETRV_D", "CUST_CD", "K0002").size());

        Activity_DA477T0E01 again = item("용기회수등록");
        waitText(again, R.id.tv_da477t0e01_TOT_AMT, "총계 : 3,520원");
        assertEquals("0 / 1 / 4", text(again, R.id.tv_da477t0e01_TOT_QTY));

        Activity_DA311T0E01 slip = next(again, R.id.btn_da477t0e01_NEXT);
        waitText(slip, R.id.uedt_da311t0e01_TOT_AMT, "-3,520");
        amount(slip, 0, "1000");
        waitFor("cash saved", () -> rows("SLIP_D", "CUST_CD", "K0002").size() == 1);
        waitFor("save answered", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        settle();
        assertEquals("-4,520", text(slip, R.id.uedt_da311t0e01_CUR_BAL));
    }

    /** Collection: cash and an account transfer lower the balance; clearing the transfer deletes its row. */
    @Test
    public void collection() {
        Activity_DA311T0E01 slip = item("수금등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "50,000");
        amount(slip, 0, "10000");                      // 현금
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "40,000");
        amount(slip, 3, "5000");                       // 계좌이체
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "35,000");
        assertEquals(2, rows("SLIP_D", "CUST_CD", "K0001").size());
        amount(slip, 3, "0");
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "40,000");
        assertEquals(1, rows("SLIP_D", "CUST_CD", "K0001").size());
    }

    /**
     * Invoice: a sale, NEXT to its retrieval, NEXT to its collection, then (the sale's RFID tags left for later) the
     * invoice, which shows the three with the balance 50,000 + 26,400 - 6,000 - 10,400 as the collection did, prints
     * them and sends the Kakao message linking the uploaded image.
     */
    @Test
    public void invoice() {
        Activity_DA251T0E01 sale = item("판매등록");
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 0);
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 26,400원");
        Activity_DA477T0E01 retrv = next(sale, R.id.btn_da251t0e01_NEXT);
        addContainers(retrv, "L0001", 2, 0);
        waitText(retrv, R.id.tv_da477t0e01_TOT_AMT, "총계 : 6,000원");
        Activity_DA311T0E01 slip = next(retrv, R.id.btn_da477t0e01_NEXT);
        waitText(slip, R.id.uedt_da311t0e01_TOT_AMT, "26,400");
        amount(slip, 0, "10400");
        waitFor("cash saved", () -> rows("SLIP_D", "CUST_CD", "K0001").size() == 1);
        settle();
        assertEquals("60,000", text(slip, R.id.uedt_da311t0e01_CUR_BAL));

        tap(slip, R.id.btn_da311t0e01_invoice);
        assertEquals("국세청에 전송할 태그가 있습니다.\n태그 인식을 진행하시겠습니까?", alertText());
        answer(DialogInterface.BUTTON_NEGATIVE);
        Activity_DA251T0R01 inv = started(slip);
        waitText(inv, R.id.uedt_da251t0r01_CUR_BAL, "60,000");
        tap(inv, R.id.btn_da251t0r01_PRINT_CUSTOMER);
        printed("[판매 내역]", "참이슬", "[회수 내역]", "소주 공병 상자", "현금 :", "채권  잔액");

        tap(inv, R.id.btn_da251t0r01_SEND_MMS);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("Kakao message", () -> rows("KAKAO_SENT").size() == 1);
        assertEquals("01012345678", str(rows("KAKAO_SENT").get(0), "phoneNumber"));
        assertTrue(rows("KAKAO_SENT").get(0).toString().contains(str(rows("OCI_FILES").get(0), "ID")));
        assertEquals("명세서 알림톡 전송을 완료했습니다.", alertText());
    }

    /**
     * Daily sales list: today's two sales, the RFID out mark of the one with RFID goods (참이슬) opening the RFID out
     * screen, batch print of both slips with their totals, then deleting the first.
     */
    @Test
    public void dailySalesList() throws Exception {
        saleOf("K0001", "I0001", 1, 0, "10");          // 26,400
        saleOf("K0002", "I0002", 0, 3, "10");          // 4,290
        Activity_DA251T0I01 day = item("일일판매현황");
        ListView list = day.findViewById(R.id.lv_da251t0i01);
        waitFor("two sales", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.ul_adapter_activity_da251t0i01_TAG).getVisibility());
        View tag = list.getAdapter().getView(0, null, list).findViewById(R.id.ul_adapter_activity_da251t0i01_TAG);
        assertEquals(View.VISIBLE, tag.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tag.performClick();
        assertEquals(Activity_RfidOut.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        tap(day, R.id.btn_da251t0i01_PRINT);
        answer(DialogInterface.BUTTON_POSITIVE);
        printed("행복식당", "26,400", "소문난호프", "4,290");
        tap(day, R.id.btn_da251t0i01_DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("one sale", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, rows("SALE_M", "SAL_DT", today()).size());
    }

    /** Deliveries: the list opens a normal sale's confirmation (rows delivered) and a GJ order's (SO service told first). */
    @Test
    public void deliveries() throws Exception {
        saleOf("K0001", "I0001", 1, 0, "10");
        saleOf("K0002", "I0002", 0, 3, "11");
        rows("SALE_D", "CUST_CD", "K0002").get(0).addProperty("ORD_DT", today());
        rows("SALE_D", "CUST_CD", "K0002").get(0).addProperty("ORD_NO", "77");
        Activity_DA251T0I02 list = item("배송목록");
        ListView lv = list.findViewById(R.id.lv_da251t0i02);
        waitFor("two sales", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        Activity_DA251T0E02 normal = delivery(list, 0);
        tap(normal, R.id.da251t0e02_cb_all);
        tap(normal, R.id.btn_da251t0e02_DELIVY);
        waitFor("delivered", () -> str(rows("SALE_D", "CUST_CD", "K0001").get(0), "DLIVY_STAT").equals("2"));

        Activity_DA251T0E02_GJ gj = delivery(list, 1);
        tap(gj, R.id.da251t0e02_cb_all);
        tap(gj, R.id.btn_da251t0e02_gj_delivy);
        waitFor("GJ delivered", () -> str(rows("SALE_D", "CUST_CD", "K0002").get(0), "DLIVY_STAT").equals("2"));
        assertEquals("77", str(rows("SO_PATCHED").get(0), "order-no"));
    }

    /** The slip of an undelivered GJ order, opened from the daily sales list, first asks to mark it delivered. */
    @Test
    public void slipOfAGjOrderAsksForDelivery() throws Exception {
        saleOf("K0002", "I0002", 0, 3, "11");
        Activity_DA251T0I01 day = item("일일판매현황");
        ListView list = day.findViewById(R.id.lv_da251t0i01);
        waitFor("the sale", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        next(day, R.id.btn_da251t0i01_SLIP);
        assertEquals("'getju' 주문 '배송완료' 처리하시겠습니까?", alertText());
    }

    /** A sale closed on the ERP opens from the delivery list, but its confirmation delivers nothing. */
    @Test
    public void deliveryOfAClosedSale() throws Exception {
        saleOf("K0001", "I0001", 1, 0, "10");
        rows("SALE_M", "CUST_CD", "K0001").get(0).addProperty("IS_CLOSED", "Y");
        Activity_DA251T0I02 list = item("배송목록");
        ListView lv = list.findViewById(R.id.lv_da251t0i02);
        waitFor("the sale", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

        Activity_DA251T0E02 normal = delivery(list, 0);
        tap(normal, R.id.da251t0e02_cb_all);
        assertEquals("마감된 자료입니다.", alertText());
        answer(DialogInterface.BUTTON_NEGATIVE);
        tap(normal, R.id.btn_da251t0e02_DELIVY);
        assertEquals("마감된 자료입니다.", alertText());
        assertEquals(0, calls("da251t0e02_u01"));
    }

    // ---------------------------------------------------------------- steps

    <T extends Activity> T item(String name) {
        GridView g = menu.findViewById(R.id.gvMenu);
        clickItem(g, MenuTest.names(g).indexOf(name));
        return started(menu);
    }

    /** Builds the screen the activity started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the button (past the screens' double-tap guard) and builds the screen it starts. */
    static <T extends Activity> T next(Activity a, int button) {
        tap(a, button);
        return started(a);
    }

    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text; on time-out the assertion names what it shows. */
    static void waitText(Activity a, int id, String expected) {
        try { waitFor(expected, () -> text(a, id).equals(expected)); } catch (AssertionError e) { assertEquals(expected, text(a, id)); }
    }

    static void answer(int button) {
        alert().getButton(button).performClick();
        settle();
    }

    /** Searches the open pick dialog by the field's text and picks the first row. */
    static void pickFirst(int field, int list, String value) {
        Dialog d = dialog();
        assertTrue("dialog: " + text(d), d != null && d.findViewById(field) != null);
        d.findViewById(field).requestFocus();
        ((EditText) d.findViewById(field)).setText(value);
        ListView lv = d.findViewById(list);
        waitFor(value, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        clickItem(lv, 0);
        settle();
    }

    /** Adds an item and enters its quantity with the dialog's + buttons. */
    static void addItem(Activity a, String itemCd, int box, int ea) {
        tap(a, R.id.btn_da251t0e01_ADD_ITEM);
        pickFirst(R.id.edt_cd_item_ITEM_CD, R.id.lv_cd_item, itemCd);
        Dialog d = dialog();
        for (int i = 0; i < box; i++) press(d, R.id.btn_ul_cd_inputqty_addbox);
        for (int i = 0; i < ea; i++) press(d, R.id.btn_ul_cd_inputqty_addea);
        d.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        settle();
    }

    /** A + button of a quantity dialog, as a user can press it: only when it is enabled. */
    static void press(Dialog d, int id) {
        assertTrue("button enabled", d.findViewById(id).isEnabled());
        d.findViewById(id).performClick();
    }

    /** Adds a container (L0001 soju, L0002 beer) with empty containers and bottles. */
    static void addContainers(Activity a, String lendItem, int containers, int bottles) {
        tap(a, R.id.btn_da477t0e01_ADD_LEND_ITEM);
        pickFirst(R.id.edt_cd_lenditem_LEND_ITEM_CD, R.id.lv_cd_lenditem, lendItem);
        Dialog d = dialog();
        for (int i = 0; i < containers; i++) press(d, R.id.btn_ul_cd_inputvesqty_addbox);
        for (int i = 0; i < bottles; i++) press(d, R.id.btn_ul_cd_inputvesqty_addea);
        d.findViewById(R.id.btn_ul_cd_inputvesqty_ok).performClick();
        settle();
    }

    /** Taps a slip row and enters its amount. */
    static void amount(Activity a, int row, String value) {
        clickItem(a.findViewById(R.id.lv_da311t0e01), row);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_ul_cd_inputnumber)).setText(value);
        d.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();
        settle();
    }

    /** Taps the customer of a delivery list row and builds the confirmation screen it opens. */
    static <T extends Activity> T delivery(Activity_DA251T0I02 list, int row) {
        ListView lv = list.findViewById(R.id.lv_da251t0i02);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.ul_adapter_activity_da251t0i02_CUST_CD).performClick();
        return started(list);
    }

    /** Waits until the printer stand-in's paper holds every part. */
    static void printed(String... parts) {
        waitFor("receipt", () -> {
            String paper;
            try { paper = new String(Files.readAllBytes(PrinterOut.file().toPath()), StandardCharsets.UTF_8); } catch (Exception e) { return false; }
            for (String p : parts) if (!paper.contains(p)) return false;
            return true;
        });
    }

    static String today() {
        return BonaDateUtil.getDate().substring(0, 8);
    }

    /** A sale of today saved on the ERP stand-in through the app's client (SAL_TYP 10 sale, 11 GJ order). */
    static void saleOf(String cust, String item, int box, int ea, String salTyp) throws Exception {
        BonaFspNet.transaction("http://www.erp.example/Main", "xps", "da251t0e01_i01", "{\"SAL_DT\":\"" + today() + "\",\"SAL_NO\":\"\",\"CUST_CD\":\""
                + cust + "\",\"SAL_CHRG_CD\":\"S01\",\"SAL_TYP\":\"" + salTyp + "\",\"ROWS\":[{\"SAL_SEQNO\":0,\"SAL_LEND_FG\":\"0\",\"ITM_CD\":\""
                + item + "\",\"BOX_QTY\":" + box + ",\"BOTL_QTY\":" + ea + "}]}");
    }
}
