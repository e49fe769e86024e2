/*
 * Covers the stock inquiry, the shipped-against-ordered comparison, the idle logout timer and the
 * daily report. The comparison tests search over 10–11 January, then either print or search an
 * empty range to check that old rows and sums are cleared. The logout test moves the main looper's
 * clock by 120 minutes and follows the program through closing and a fresh start. The daily report
 * test writes a row into the local BANK_RESULT table before picking dates, so the report includes
 * that terminal payment.
 */
package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.last;
import static stubs.StubServer.str;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DailyReport;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_OutOrderCompare;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_StockQty;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Stock of a warehouse, shipped against ordered quantities, and the daily report with the terminal's own bank payments. */
@RunWith(RobolectricTestRunner.class)
public class StockReportTest extends InquiryTestBase {

    @Test
    public void stockOfAWarehouse() throws Exception {
        Activity_StockQty a = open("거래처/품목", "재고조회", Activity_StockQty.class);
        // Warehouse W01 is picked from the combo, and the search request carries it as WH_CD.
        pickCombo(a, R.id.edt_stock_qty_WH_CD, "W01 : 본사창고");
        tap(a, R.id.btn_stock_qty_SEARCH);
        waitFor(() -> text(a, R.id.tv_stock_qty_STOCK_QTY).equals("500"));
        assertEquals("W01", str(last("da422t0i01_s01"), "WH_CD"));
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_stock_qty)).getAdapter().getCount());
        // One row comes back, showing stock 500 and 25 boxes.
        assertEquals("25", text(a, R.id.tv_stock_qty_BOX_QTY));
    }

    @Test
    public void shippedAgainstOrderedWithPrint() throws Exception {
        Activity_OutOrderCompare a = open("거래처/품목", "출고비교", Activity_OutOrderCompare.class);
        pickDate(a, R.id.cal_outorder_sdate, "20250110");
        pickDate(a, R.id.cal_outorder_edate, "20250111");
        tap(a, R.id.btn_outorder_search);
        // Each sum holds two counts, and the difference is shipped 4/10 less ordered 2/0, taken
        // part by part: 4−2=2 and 10−0=10, giving 2/10.
        waitFor(() -> text(a, R.id.sum_outCnt).equals("4/10"));
        assertEquals("2/0", text(a, R.id.sum_ordCnt));
        assertEquals("2/10", text(a, R.id.sum_diffCnt));
        String receipt = print(a, R.id.btn_outorder_print);
        assertTrue(receipt, receipt.contains("출고-주문서 비교현황") && receipt.contains("참이슬 360ml"));
    }

    /** A second search whose days have no shipment leaves none of the first one's rows and sums. */
    @Test
    public void aSearchWithoutRowsClearsTheComparison() throws Exception {
        Activity_OutOrderCompare a = open("거래처/품목", "출고비교", Activity_OutOrderCompare.class);
        pickDate(a, R.id.cal_outorder_sdate, "20250110");
        pickDate(a, R.id.cal_outorder_edate, "20250111");
        tap(a, R.id.btn_outorder_search);
        waitFor(() -> text(a, R.id.sum_outCnt).equals("4/10"));
        // The second range, 1–2 January, has no shipments.
        pickDate(a, R.id.cal_outorder_sdate, "20250101");
        pickDate(a, R.id.cal_outorder_edate, "20250102");
        tap(a, R.id.btn_outorder_search);
        waitFor(() -> alertMsg().equals("데이터가 없습니다."));
        assertEquals("", text(a, R.id.sum_outCnt));
        // The screen clears its list by removing the adapter, not by setting an empty one.
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.data_list)).getAdapter());
    }

    /** Two idle hours (the user's EXIT_TIME 120) on a screen with no "EXIT" case of its own: 확인 closes it; the login screen of the next start keeps no timer. */
    @Test
    public void idleLogoutClosesTheProgram() throws Exception {
        Activity_OutOrderCompare a = open("거래처/품목", "출고비교", Activity_OutOrderCompare.class);
        // Moving the main looper's clock by the full 120 minutes lets the EXIT_TIME timer fire on
        // this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));
        assertEquals(StringDoc.ERROR_LOG_OUT.getName(), alertText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // Leftover alerts are dismissed so that the later alert() check sees only what the new
        // start raises.
        dismissAlerts();
        MainActivity login = startMain();
        // The same 120 minutes on the login screen must leave it showing with no alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        assertEquals(null, alert());
    }

    @Test
    public void dailyReportAddsTheTerminalsPaymentsAndFees() throws Exception {
        Activity_DailyReport a = open("영업관리", "일일보고", Activity_DailyReport.class);
        // a bank-card payment this terminal made on the 10th without a slip yet (fees 100 + 50)
        BonaLocalDBUtil.getInstance(a).getLocalDb().execSQL("INSERT INTO BANK_RESULT (CLIENT_CODE, DATE, SLIP_YN, ERR_CD, BANK_ERR_CD, "
                + "BANK_PROC_NO, RESULT_PAY_FLAG, JOB_FG, TOT_AMT, CS_FEE, MX_FEE, INS_DTTM) VALUES ('C001', '20250110', 'N', '0000', '0000', "
                + "'P0001', '1', '100', 11000, 100, 50, '20250110120000')");
        // The dates are picked after the insert, so the load that follows reads the new row.
        pickDate(a, R.id.cal_dailyreport_SDT, "20250110");
        pickDate(a, R.id.cal_dailyreport_EDT, "20250111");
        // The inserted TOT_AMT of 11,000 appears as the card amount without a slip.
        waitFor(() -> text(a, R.id.uedt_dailyreport_NON_SLIP_CARD_AMT).equals("11,000"));
        assertEquals("122,100", text(a, R.id.uedt_dailyreport_TOT_AMT));
        assertEquals("69,400", text(a, R.id.uedt_dailyreport_CARD_TOT_AMT));
        // The fee is CS_FEE 100 + MX_FEE 50 = 150, and the real card amount is 69,400 − 150 =
        // 69,250, the figure the receipt must also show.
        assertEquals("150", text(a, R.id.uedt_dailyreport_FEE_AMT));
        assertEquals("69,250", text(a, R.id.uedt_dailyreport_REAL_CARD_AMT));
        String receipt = print(a, R.id.btn_dailyreport_PRINT);
        assertTrue(receipt, receipt.contains("종합일보") && receipt.contains("69,250"));
    }
}
