/*
 * Runs the sales summary, ledger, card-deposit and container-retrieval screens over 10–11 January
 * 2025, checking both on-screen totals and the printed receipt. Dates are set through the wheel
 * date dialog, and each screen then loads without a search tap. The print helper clears the
 * printer file, taps, and returns the receipt once the print button is enabled again. The two
 * ledgers ask a question when print is tapped, so they clear the file themselves, answer it, and
 * then read the receipt.
 */
package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StubServer.calls;
import static stubs.StubServer.last;
import static stubs.StubServer.str;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I12;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I14;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I52;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA251T0I53;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA315T0I01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA477T0I01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sales summaries, ledgers, card deposits and retrievals for 10-11 January 2025 (saved sales of the seed), and their prints. */
@RunWith(RobolectricTestRunner.class)
public class SalesSummaryTest extends InquiryTestBase {

    @Test
    public void summariesCardDepositsAndRetrievalsWithPrints() throws Exception {
        Activity_DA251T0I12 items = open("영업관리", "품목별집계", Activity_DA251T0I12.class);
        pickDate(items, R.id.cal_da251t0i12_SAL_SDT, "20250110");
        pickDate(items, R.id.cal_da251t0i12_SAL_EDT, "20250111");
        // The item summary totals 131,100 won over 4 boxes and 10 EA.
        waitFor(() -> text(items, R.id.tv_da251t0i12_TOT_AMT).equals("합계 : 131,100원"));
        assertEquals("BOX:4 / EA:10", text(items, R.id.tv_da251t0i12_TOT_QTY));
        String receipt = print(items, R.id.btn_da251t0i12_PRINT);
        assertTrue(receipt, receipt.contains("품목별 집계") && receipt.contains("카스 500ml(500ml)") && receipt.contains("131,100원"));

        Activity_DA251T0I14 custItems = open("영업관리", "거래처품목집계", Activity_DA251T0I14.class);
        pickDate(custItems, R.id.cal_da251t0i14_SAL_SDT, "20250110");
        pickDate(custItems, R.id.cal_da251t0i14_SAL_EDT, "20250111");
        ListView rows = custItems.findViewById(R.id.lv_da251t0i14_01);
        // The customer-item summary lists 3 rows for the range.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        receipt = print(custItems, R.id.btn_da251t0i14_PRINT);
        assertTrue(receipt, receipt.contains("거래처별 품목집계") && receipt.contains("두리호프"));

        Activity_DA315T0I01 cards = open("영업관리", "카드입금조회", Activity_DA315T0I01.class);
        pickDate(cards, R.id.cal_da315t0i01_DT, "20250110");
        // The screen sums card deposits on the 10th to 30,000, while the receipt is checked for
        // 28,400, not the on-screen sum.
        waitFor(() -> text(cards, R.id.tv_da315t0i01_SUM_AMT).equals("30,000"));
        receipt = print(cards, R.id.btn_da315t0i01_PRINT);
        assertTrue(receipt, receipt.contains("카드입금 조회") && receipt.contains("28,400"));

        Activity_DA477T0I01 retrv = open("영업관리", "용기회수현황", Activity_DA477T0I01.class);
        pickDate(retrv, R.id.edt_da477t0i01_SDT, "20250110");
        waitFor(() -> text(retrv, R.id.tv_da477t0i01_TOT_SUM).equals("합계:9,000"));
        // After the start date is picked, the retrieval search asks with SDT 20250110.
        assertEquals("20250110", str(last("da477t0i01_s01"), "SDT"));
        pickCombo(retrv, R.id.edt_da477t0i01_SAL_CHRG_CD, "ＩＤ : user01");   // the user's own: not 이배송's 행운마트
        // Choosing the user's own charge code makes a single da477t0i01_s03 call, and after the
        // extra idle the total must still read 9,000.
        waitFor(() -> calls("da477t0i01_s03") == 1);
        idle();
        assertEquals("합계:9,000", text(retrv, R.id.tv_da477t0i01_TOT_SUM));
        receipt = print(retrv, R.id.btn_da477t0i01_PRINT);
        assertTrue(receipt, receipt.contains("용기공병 회수현황") && receipt.contains("소주 P박스"));
    }

    /** Opening 용기회수현황 asks the server once. */
    @Test
    public void retrievalStatusSearchesOnceOnOpen() throws Exception {
        open("영업관리", "용기회수현황", Activity_DA477T0I01.class);
        // Waiting for the first call and then idling further gives any second call time to be
        // recorded before the count must equal 1.
        waitFor(() -> calls("da477t0i01_s01") > 0);
        idle();
        assertEquals(1, calls("da477t0i01_s01"));
    }

    @Test
    public void salesAndReceivablesLedgersWithPrints() throws Exception {
        Activity_DA251T0I52 sales = open("영업관리", "매출원장", Activity_DA251T0I52.class);
        pickDate(sales, R.id.edt_da251t0i52_SDT, "20250110");
        pickDate(sales, R.id.edt_da251t0i52_EDT, "20250111");
        tap(sales, R.id.edt_da251t0i52_CUST_CD);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "한빛");
        ListView rows = sales.findViewById(R.id.lv_da251t0i52_01);
        // The sales ledger for customer K0201, picked through the name search, lists 7 rows.
        waitFor(() -> rows.getAdapter().getCount() == 7);
        assertEquals("K0201", str(last("da251t0i52_s01"), "CUST_CD"));
        // print() is not used because the print button first asks a question, and the receipt is
        // read only after the positive answer.
        stubs.printer.PrinterOut.file().delete();
        tap(sales, R.id.btn_da251t0i52_PRINT);
        answer(DialogInterface.BUTTON_POSITIVE);      // with the details
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("매출원장") && receipt.contains("[K0201]한빛식당"));

        Activity_DA251T0I53 credit = open("영업관리", "채권원장", Activity_DA251T0I53.class);
        pickDate(credit, R.id.edt_da251t0i53_SDT, "20250110");
        pickDate(credit, R.id.edt_da251t0i53_EDT, "20250111");
        tap(credit, R.id.edt_da251t0i53_CUST_CD);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "한빛");
        ListView days = credit.findViewById(R.id.lv_da251t0i53_01);
        // The receivables ledger lists 3 day rows, and its receipt must carry 72,100 and 30,600.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
        stubs.printer.PrinterOut.file().delete();
        tap(credit, R.id.btn_da251t0i53_PRINT);
        answer(DialogInterface.BUTTON_POSITIVE);
        receipt = receipt();
        assertTrue(receipt, receipt.contains("채권원장") && receipt.contains("72,100") && receipt.contains("30,600"));
    }
}
