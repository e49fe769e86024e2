package com.ixtetec.mobile.dionysos.xms.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StubServer.calls;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.rows;
import static stubs.StubServer.str;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E02;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0E02_GJ;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I02;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0R01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA311T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA477T0E01;
import com.ixtetec.mobile.dionysos.xms.inquiry.InquiryTestBase;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.printer.PrinterOut;

/** The sales cycle of one customer (행복식당, K0001) on today's date, against the ERP stand-in ErpSalesStub. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest extends InquiryTestBase {

    @Before
    public void salesData() {
        SQLiteDatabase db = BonaLocalDBUtil.getInstance(RuntimeEnvironment.getApplication()).getLocalDb();
        db.execSQL("INSERT INTO GLOBAL_DATA_SYSTEM_CD VALUES ('A502','Y','1'), ('A507','Y','1')");
        db.execSQL("INSERT INTO GLOBAL_DATA_CAR_WH_CD VALUES ('W01','1호차')");
        db.execSQL("INSERT INTO GLOBAL_DATA_ACCOUNT_INFO VALUES ('1','A','수금','10','현금','Y'), ('1','A','수금','13','계좌이체','Y')");
    }

    /** Sale entry: two items, totals, reload, deleting the last row; an empty quantity asks to delete instead of saving. */
    @Test
    public void saleEntry() throws Exception {
        Activity_DA251T0E01 sale = open(Activity_DA251T0E01.class);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 2);              // 22 × 1,200 + VAT
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 29,040원");
        addItem(sale, "I0002", 0, 3);              // 3 × 1,300 + VAT
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 33,330원");
        assertEquals("1BOX  / 5EA", text(sale, R.id.tv_da251t0e01_TOT_QTY));
        assertEquals(2, rows("SALE_D", "CUST_CD", "K0001").size());

        int saves = calls("da251t0e01_i02");
        addItem(sale, "I0002", 0, 0);
        assertEquals("삭제하시겠습니까?", alert());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(saves, calls("da251t0e01_i02"));

        Activity_DA251T0E01 again = open(Activity_DA251T0E01.class);
        waitText(again, R.id.tv_da251t0e01_TOT_AMT, "총계 : 33,330원");
        ListView list = again.findViewById(R.id.lv_da251t0e01);
        list.getAdapter().getView(1, null, list).findViewById(R.id.ul_adapter_activity_da251t0e01_DELETE).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitText(again, R.id.tv_da251t0e01_TOT_AMT, "총계 : 29,040원");
        assertEquals(1, rows("SALE_D", "CUST_CD", "K0001").size());
    }

    /** Retrieval entry: two empty containers and five bottles of 행복식당, saved and found again on reload. */
    @Test
    public void retrievalEntry() throws Exception {
        Activity_DA477T0E01 retrv = open(Activity_DA477T0E01.class);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        tap(retrv, R.id.btn_da477t0e01_ADD_LEND_ITEM);
        pickFirst(R.id.edt_cd_lenditem_LEND_ITEM_CD, R.id.lv_cd_lenditem, "L0001");
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) d.findViewById(R.id.btn_ul_cd_inputvesqty_addbox).performClick();
        for (int i = 0; i < 5; i++) d.findViewById(R.id.btn_ul_cd_inputvesqty_addea).performClick();
        d.findViewById(R.id.btn_ul_cd_inputvesqty_ok).performClick();
        waitText(retrv, R.id.tv_da477t0e01_TOT_AMT, "총계 : 6,500원");   // 2 × 3,000 + 5 × 100
        assertEquals(1, rows("RETRV_D", "CUST_CD", "K0001").size());

        Activity_DA477T0E01 again = open(Activity_DA477T0E01.class);
        waitText(again, R.id.tv_da477t0e01_TOT_AMT, "총계 : 6,500원");
        assertEquals("0 / 2 / 5", text(again, R.id.tv_da477t0e01_TOT_QTY));
    }

    /** Collection: cash and an account deposit lower the balance (50,000 carried over); clearing the deposit deletes its row. */
    @Test
    public void collection() throws Exception {
        Activity_DA311T0E01 slip = open(Activity_DA311T0E01.class);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "50,000");
        amount(slip, 0, "10000");                      // 현금
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "40,000");
        amount(slip, 1, "5000");                       // 계좌이체
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "35,000");
        assertEquals(2, rows("SLIP_D", "CUST_CD", "K0001").size());
        amount(slip, 1, "0");
        waitText(slip, R.id.uedt_da311t0e01_CUR_BAL, "40,000");
        assertEquals(1, rows("SLIP_D", "CUST_CD", "K0001").size());
    }

    /**
     * Invoice: a sale, NEXT to its retrieval, NEXT to its collection, then the invoice, which shows the three
     * with the balance of the collection screen, prints them and sends the Kakao message with the image's link.
     */
    @Test
    public void invoice() throws Exception {
        BonaLocalDBUtil.getInstance(RuntimeEnvironment.getApplication()).getLocalDb().execSQL("INSERT INTO GLOBAL_DATA_SYSTEM_CD VALUES ('A510','A','1')");
        appStarted();
        Activity_DA251T0E01 sale = open(Activity_DA251T0E01.class);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행복식당");
        addItem(sale, "I0001", 1, 0);
        waitText(sale, R.id.tv_da251t0e01_TOT_AMT, "총계 : 26,400원");
        Activity_DA477T0E01 retrv = next(sale, R.id.btn_da251t0e01_NEXT);
        tap(retrv, R.id.btn_da477t0e01_ADD_LEND_ITEM);
        pickFirst(R.id.edt_cd_lenditem_LEND_ITEM_CD, R.id.lv_cd_lenditem, "L0001");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_ul_cd_inputvesqty_addbox).performClick();
        d.findViewById(R.id.btn_ul_cd_inputvesqty_ok).performClick();
        waitText(retrv, R.id.tv_da477t0e01_TOT_AMT, "총계 : 3,000원");
        Activity_DA311T0E01 slip = next(retrv, R.id.btn_da477t0e01_NEXT);
        waitText(slip, R.id.uedt_da311t0e01_TOT_AMT, "23,400");
        amount(slip, 0, "10000");
        waitFor(() -> rows("SLIP_D", "CUST_CD", "K0001").size() == 1);
        idle();
        String balance = text(slip, R.id.uedt_da311t0e01_CUR_BAL);

        Activity_DA251T0R01 inv = next(slip, R.id.btn_da311t0e01_invoice);
        waitText(inv, R.id.uedt_da251t0r01_CUR_BAL, balance);
        tap(inv, R.id.btn_da251t0r01_PRINT_CUSTOMER);
        printed("[판매 내역]", "참이슬", "[회수 내역]", "소주 공병 상자", "현금 :", "채권  잔액");

        tap(inv, R.id.btn_da251t0r01_SEND_MMS);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows("KAKAO_SENT").size() == 1);
        assertEquals("01012345678", str(rows("KAKAO_SENT").get(0), "phoneNumber"));
        assertTrue(rows("KAKAO_SENT").get(0).toString().contains(str(rows("OCI_FILES").get(0), "ID")));
    }

    /** Daily sales list: today's two sales, batch print of both slips with their totals, then deleting the first. */
    @Test
    public void dailySalesList() throws Exception {
        saleOf("K0001", "I0001", 1, 0, "10");          // 26,400
        saleOf("K0002", "I0002", 0, 3, "10");          // 4,290
        Activity_DA251T0I01 day = open(Activity_DA251T0I01.class);
        ListView list = day.findViewById(R.id.lv_da251t0i01);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tap(day, R.id.btn_da251t0i01_PRINT);
        answer(DialogInterface.BUTTON_POSITIVE);
        printed("행복식당", "26,400", "소문난호프", "4,290");
        tap(day, R.id.btn_da251t0i01_DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, rows("SALE_M", "SAL_DT", BonaDateUtil.getDate().substring(0, 8)).size());
    }

    /** Deliveries: the list opens a normal sale's confirmation (all rows delivered) and a GJ order's (SO service told first). */
    @Test
    public void deliveries() throws Exception {
        appStarted();
        saleOf("K0001", "I0001", 1, 0, "10");
        saleOf("K0002", "I0002", 0, 3, "11");
        rows("SALE_D", "CUST_CD", "K0002").get(0).addProperty("ORD_DT", BonaDateUtil.getDate().substring(0, 8));
        rows("SALE_D", "CUST_CD", "K0002").get(0).addProperty("ORD_NO", "77");
        Activity_DA251T0I02 list = open(Activity_DA251T0I02.class);
        ListView lv = list.findViewById(R.id.lv_da251t0i02);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        Activity_DA251T0E02 normal = deliveryOf(list, 0);
        tap(normal, R.id.da251t0e02_cb_all);
        tap(normal, R.id.btn_da251t0e02_DELIVY);
        waitFor(() -> str(rows("SALE_D", "CUST_CD", "K0001").get(0), "DLIVY_STAT").equals("2"));

        Activity_DA251T0E02_GJ gj = deliveryOf(list, 1);
        tap(gj, R.id.da251t0e02_cb_all);
        tap(gj, R.id.btn_da251t0e02_gj_delivy);
        waitFor(() -> str(rows("SALE_D", "CUST_CD", "K0002").get(0), "DLIVY_STAT").equals("2"));
        assertEquals("77", str(rows("SO_PATCHED").get(0), "order-no"));
    }

    /** The app's start screen, whose version check sets the server addresses (MainActivity.setUrl). */
    static void appStarted() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !MainActivity.ArrayUrlApi.isEmpty());
    }

    /** Taps the customer of a delivery list row and starts the confirmation screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T deliveryOf(Activity_DA251T0I02 list, int row) throws Exception {
        ListView lv = list.findViewById(R.id.lv_da251t0i02);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.ul_adapter_activity_da251t0i02_CUST_CD).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        T n = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle();
        return n;
    }

    /** A sale of today saved on the ERP stand-in through the app's client (SAL_TYP 10 sale, 11 GJ order). */
    static void saleOf(String cust, String item, int box, int ea, String salTyp) throws Exception {
        BonaFspNet.transaction("http://www.erp.example/Main", "xps", "da251t0e01_i01", "{\"SAL_DT\":\"" + BonaDateUtil.getDate().substring(0, 8)
                + "\",\"SAL_NO\":\"\",\"CUST_CD\":\"" + cust + "\",\"SAL_CHRG_CD\":\"S01\",\"SAL_TYP\":\"" + salTyp + "\",\"ROWS\":[{\"SAL_SEQNO\":0,"
                + "\"SAL_LEND_FG\":\"0\",\"ITM_CD\":\"" + item + "\",\"BOX_QTY\":" + box + ",\"BOTL_QTY\":" + ea + "}]}");
    }

    /** Waits until the printer stand-in's paper holds every part. */
    static void printed(String... parts) throws Exception {
        waitFor(() -> {
            String paper = PrinterOut.file().exists() ? new String(readAll(PrinterOut.file()), StandardCharsets.UTF_8) : "";
            for (String p : parts) if (!paper.contains(p)) return false;
            return true;
        });
    }

    static byte[] readAll(File f) {
        try { return Files.readAllBytes(f.toPath()); } catch (Exception e) { return new byte[0]; }
    }

    /** Taps the button and starts the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, int button) throws Exception {
        tap(a, button);
        Intent i = shadowOf(a).getNextStartedActivity();
        T n = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle();
        return n;
    }

    /** Taps a slip row and enters its amount. */
    static void amount(Activity a, int row, String value) throws Exception {
        ListView lv = a.findViewById(R.id.lv_da311t0e01);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.edt_ul_cd_inputnumber), value);
        d.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();
        idle();
    }

    /** Waits until the view shows the text; on time-out the assertion names what it shows. */
    static void waitText(Activity a, int id, String expected) throws Exception {
        try { waitFor(() -> text(a, id).equals(expected)); } catch (AssertionError e) { assertEquals(expected, text(a, id)); }
    }

    /** Adds an item and enters its quantity with the dialog's + buttons. */
    static void addItem(Activity a, String itemCd, int box, int ea) throws Exception {
        tap(a, R.id.btn_da251t0e01_ADD_ITEM);
        pickFirst(R.id.edt_cd_item_ITEM_CD, R.id.lv_cd_item, itemCd);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < box; i++) d.findViewById(R.id.btn_ul_cd_inputqty_addbox).performClick();
        for (int i = 0; i < ea; i++) d.findViewById(R.id.btn_ul_cd_inputqty_addea).performClick();
        d.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        idle();
    }
}
