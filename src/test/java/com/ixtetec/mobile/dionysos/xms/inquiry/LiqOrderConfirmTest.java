/*
 * Drives the liquor-order confirmation screen through its pending, completed and stock tabs, and
 * checks what each action writes to the StubServer tables and recorded calls. Each test opens the
 * screen from the menu with the inherited open, then taps, picks and waits before it asserts. The
 * JOB_YN value of orders 0001 and 0002 tracks each action: it becomes Y after confirming, C after
 * cancelling and N after restoring.
 */
package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.last;
import static stubs.StubServer.rows;
import static stubs.StubServer.str;
import static stubs.StubServer.table;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA213T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_LiqOrderConfirm;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Liquor orders: confirm (published to the order queue), cancel and restore, and the bulk order request for short stock. */
@RunWith(RobolectricTestRunner.class)
public class LiqOrderConfirmTest extends InquiryTestBase {

    /**
     * Reads JOB_YN from the first LIQ_ORD row whose ORD_NO matches, so that order must already
     * exist in the table when the condition is polled.
     */
    static String job(String orderNo) { return str(rows("LIQ_ORD", "ORD_NO", orderNo).get(0), "JOB_YN"); }

    /**
     * The null check keeps the condition false instead of throwing while no adapter is set, so
     * waiting for 0 rows still needs an adapter that holds no items.
     */
    static void waitRows(RecyclerView list, int rows) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /**
     * Filtering by one customer gives 2 rows, the day heading and its single item, against 4 rows
     * unfiltered in cancelAndRestore.
     */
    @Test
    public void confirmPublishesTheOrderStatus() throws Exception {
        Activity_LiqOrderConfirm a = open("거래처/품목", "주류주문확인", Activity_LiqOrderConfirm.class);
        tap(a, R.id.proc_option_cust_edt);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "한빛");
        tap(a, R.id.proc_btn_search);
        waitRows(a.findViewById(R.id.proc_listview), 2);        // the customer's day and its one item
        // The header checkbox selects every row, so confirming covers the whole filtered list.
        tap(a, R.id.proc_header_cb);
        tap(a, R.id.proc_btn_proc);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datepicker_ok).performClick();   // sale date: today
        waitFor(() -> job("0001").equals("Y"));
        // SAL_DT is compared with the first 8 characters of BonaDateUtil.getDate(), so the check
        // holds on whatever day the test runs.
        assertEquals(BonaDateUtil.getDate().substring(0, 8), str(rows("LIQ_ORD", "ORD_NO", "0001").get(0), "SAL_DT"));
        // One message reaches MQ_SENT, with dashed keys, and its order-date stays the order's own
        // 2025-01-12, not the sale date just set.
        waitFor(() -> table("MQ_SENT").size() == 1);
        JsonObject sent = table("MQ_SENT").get(0);
        assertEquals("K0201", str(sent, "customer-code"));
        assertEquals("2025-01-12", str(sent, "order-date"));
        assertEquals("CONFIRMED", str(sent, "status"));
        assertEquals("C001", str(sent, "wholesale-id"));
    }

    /** The confirmation carries the orders' warehouse, not the empty one of the list's heading row. */
    @Test
    public void confirmCarriesTheOrdersWarehouse() throws Exception {
        Activity_LiqOrderConfirm a = open("거래처/품목", "주류주문확인", Activity_LiqOrderConfirm.class);
        tap(a, R.id.proc_option_cust_edt);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "한빛");
        tap(a, R.id.proc_btn_search);
        waitRows(a.findViewById(R.id.proc_listview), 2);
        tap(a, R.id.proc_header_cb);
        tap(a, R.id.proc_btn_proc);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datepicker_ok).performClick();
        waitFor(() -> job("0001").equals("Y"));
        // The value is read from the latest recorded updLiqOrdConf request, checked after JOB_YN
        // has turned Y.
        assertEquals("W01", str(last("updLiqOrdConf"), "WH_CD"));
    }

    @Test
    public void cancelAndRestore() throws Exception {
        // Without a customer filter the search returns 4 rows, covering orders 0001 and 0002.
        Activity_LiqOrderConfirm a = open("거래처/품목", "주류주문확인", Activity_LiqOrderConfirm.class);
        tap(a, R.id.proc_btn_search);
        waitRows(a.findViewById(R.id.proc_listview), 4);
        tap(a, R.id.proc_header_cb);
        tap(a, R.id.proc_btn_cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> job("0001").equals("C") && job("0002").equals("C"));
        // The pending list drops to 0 rows with no new search tapped.
        waitRows(a.findViewById(R.id.proc_listview), 0);

        tap(a, R.id.btn_tab_comp);
        tap(a, R.id.comp_search_option);                         // the cancelled orders
        // The start date moves back to 20250101 before searching the completed tab.
        pickDate(a, R.id.comp_option_date_sdt, "20250101");
        tap(a, R.id.comp_btn_search);
        // The completed search returns the same 4 rows that were pending before the cancel.
        waitRows(a.findViewById(R.id.comp_listview), 4);
        tap(a, R.id.comp_header_cb);
        tap(a, R.id.comp_btn_restore);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> job("0001").equals("N") && job("0002").equals("N"));
    }

    @Test
    public void shortStockBecomesAnOrderRequest() throws Exception {
        Activity_LiqOrderConfirm a = open("거래처/품목", "주류주문확인", Activity_LiqOrderConfirm.class);
        tap(a, R.id.btn_tab_stock);
        tap(a, R.id.stock_btn_search);
        waitRows(a.findViewById(R.id.stock_listview), 1);        // 3 boxes ordered, 1 box 10 bottles in stock
        tap(a, R.id.stock_header_cb);
        tap(a, R.id.stock_btn_order);
        // The stock tab starts the request entry screen, so the test builds it from that intent to
        // pass along the selected short items.
        Intent order = shadowOf(a).getNextStartedActivity();
        Activity_DA213T0E01 request = Robolectric.buildActivity(Activity_DA213T0E01.class, order).setup().get();
        waitFor(() -> text(request, R.id.tv_da213t0e01_TOT_QTY).startsWith("2BOX"));
        // Only item I0002 is short: 3 boxes were ordered against 1 box and 10 bottles in stock,
        // and the request total starts with 2BOX under a single request header.
        assertEquals("I0002", str(rows("PRCH_REQ_D").get(0), "ITM_CD"));
        assertEquals(1, rows("PRCH_REQ_M").size());
    }
}
