package com.ixtetec.mobile.dionysos.xms.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtetec.mobile.dionysos.xms.AppHarness;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Result;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Cancel;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Cert_BonaPG;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Pay_BonaPG;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Result_BonaPG;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Key_In;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.StubServer;

/**
 * Card payment through the PG relay (Credit_Pay + Key_In, Bank_Result), cancel by approval number
 * (Credit_Cancel), and the own PG: merchants certified on Credit_Cert_BonaPG, key-in payment with a
 * merchant chosen in Cd_Mid (Credit_Pay_BonaPG, Credit_Result_BonaPG), each started from the menu. The
 * gateways are PgStub: refused unless PG_APPROVE.
 */
public class CreditJobsTest extends AppHarness {
    /**
     * Business number of the first certificate. The relay sends "M" + BIZ as its merchant number,
     * and own-PG results for the first merchant are stored under it as bizNo.
     */
    static final String BIZ = "1234567890";

    /**
     * Each test gets a fresh folder, so the receipt file starts empty and earlier slips cannot
     * satisfy printed().
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File receipt;
    Activity_Menu menu;

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setModel("SP500");
        receipt = tmp.newFile("receipt.txt");
        // Routes printer output into this test's receipt. tearDown clears the property so it does
        // not outlive the test.
        System.setProperty("stubs.printer.out", receipt.getPath());
        // cardPaymentThroughRelayUnsigned removes this row again to reach the path without the
        // sign pad.
        StubServer.table("SYSTEM_CD").add(JsonParser.parseString("{STND_CD:'A504',COMM_CD:'Y',TF:'1'}").getAsJsonObject()); // signature on approval
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.printer.out");
    }

    /** Logs in, sets the user option SELECT_PG (as the option screen saves it) and has the credit terminal certified. */
    void login(String pg) {
        menu = loginToMenu("user01", "1234");
        // Written before any payment screen opens. The tests expect the menu item 카드결제 to open
        // Activity_Credit_Pay for "KCP" and Activity_Credit_Pay_BonaPG for "BONA".
        new Dal_UserOption().update(menu, pg, "SELECT_PG", "user01");
        // Serial "1" with BIZ gives the single certificate that the relay tests expect as
        // MERCHANT_NO and PK.
        bankCert("1", BIZ);
    }

    /** A card-PG certificate of the terminal as Bank_Cert stores it (PgStub /pg/cert answers M<bizNo>, T<sn>, K<sn>). */
    void bankCert(String serNo, String biz) {
        // The values are derived from the arguments: TERM_SN is "SN"+serNo, MXID is "M"+biz,
        // TERM_ID is "TSN"+serNo and PK is "KSN"+serNo. For example, serNo "1" and BIZ give MXID
        // M1234567890 and PK KSN1, which cardPaymentThroughRelay finds in the request it sent.
        BonaLocalDBUtil.getInstance(menu).getLocalDb().execSQL("INSERT INTO BANK_CERT (CLIENT_CODE, SER_NO, VAN_TYP, PAY_FG, BUSINESS_NO, TERM_SN,"
                + " MXID, TERM_ID, PK, MXNM, REPR_NM, TEL_NO) VALUES ('C001',?,'BBCD','1',?,?,?,?,?,'보나주류','홍길동','02-123-4567')",
                new Object[]{serNo, biz, "SN" + serNo, "M" + biz, "TSN" + serNo, "KSN" + serNo});
    }

    /** Opens an item of the menu folder 결제/은행. */
    <T extends Activity> T open(String item, Class<T> screen) {
        GridView g = menu.findViewById(R.id.gvMenu);
        // When the item is not among the visible cell texts, the 결제/은행 folder is tapped first, and
        // the test waits until its content replaces the grid.
        if (!names(g).contains(item)) {
            clickItem(g, names(g).indexOf("결제/은행"));
            waitFor("folder", () -> names(g).contains(item));
        }
        clickItem(g, names(g).indexOf(item));
        // The tap must have started an activity. Its intent is checked against the expected screen
        // class before the screen is built from it.
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Robolectric does not launch the started activity itself, so the screen is built here
        // from that same intent to keep its extras.
        T a = Robolectric.buildActivity(screen, i).setup().get();
        settle();
        return a;
    }

    /** Relay: amount and instalment, card on Key_In; refused with the gateway's message; approved: stored, signed, printed, listed. */
    @Test
    public void cardPaymentThroughRelay() throws Exception {
        login("KCP");
        Activity_Credit_Pay pay = open("카드결제", Activity_Credit_Pay.class);
        number(pay, R.id.uedt_CeditPay_SUM_AMT, "27500");                    // 27500 / 1.1 is 24999.99… in floating point
        // 27500 splits into supply 25000 and VAT 2500 even though 27500 / 1.1 falls just short of
        // 25000 in double arithmetic. Thousands separators are stripped before comparing.
        assertEquals("25000|2500", text(pay, R.id.uedt_CeditPay_SUPP_AMT).replace(",", "") + "|" + text(pay, R.id.uedt_CeditPay_VAT_AMT).replace(",", ""));
        number(pay, R.id.uedt_CeditPay_SUM_AMT, "11000");
        assertEquals("10000", text(pay, R.id.uedt_CeditPay_SUPP_AMT).replace(",", ""));
        // The instalment field opens the wheel combo. Choosing "03 : 3개월" and pressing OK writes
        // "[03]3개월" back.
        pay.findViewById(R.id.edt_CeditPay_QUATO).performClick();
        wheel(dialog(), R.id.wheel_cd_wheelcombo, "03 : 3개월");
        dialog().findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        assertEquals("[03]3개월", text(pay, R.id.edt_CeditPay_QUATO));

        // The first attempt runs without PG_APPROVE, so the gateway refuses it.
        keyIn(pay);
        assertEquals("승인 거절: 카드사 승인이 거절되었습니다.", alertText());
        // A refusal is still stored in BANK_RESULT, with the gateway's code 8001.
        assertEquals("8001", BonaLocalDBUtil.simpleSelectOne(pay, "SELECT ERR_CD FROM BANK_RESULT"));

        // Same screen and same amount; only the gateway's answer changes for the second attempt.
        StubServer.flag("PG_APPROVE", "Y");
        keyIn(pay);
        dismissAlerts();
        sign();
        // Row 0 is the approved request: its TNO is matched below against the row stored with
        // ERR_CD 0000.
        JsonObject sent = StubServer.table("PG_PAYMENTS").get(0);
        // Each field traces back to an input: 11000 from number(), quota 03 from the wheel, the
        // card number from card(), expiry 28/12 from the 2028/12 wheels, and merchant and PK from
        // bankCert("1", BIZ).
        assertEquals("11000|03|9410123456789012|28|12|M" + BIZ + "|KSN1", String.join("|", s(sent, "TOT_AMT"), s(sent, "QUOTA"),
                s(sent, "CARD_NO"), s(sent, "EXPIRY_YY"), s(sent, "EXPIRY_MM"), s(sent, "MERCHANT_NO"), s(sent, "PK")));
        String tno = s(sent, "TNO");
        // The approval is stored with the gateway's TNO as BANK_PROC_NO and the instalment in
        // CONN2.
        assertEquals(tno, BonaLocalDBUtil.simpleSelectOne(pay, "SELECT BANK_PROC_NO FROM BANK_RESULT WHERE ERR_CD='0000' AND TOT_AMT=11000 AND CONN2='03'"));

        // With A504 present, the print question comes only after signing.
        assertEquals("인쇄하시겠습니까?", alertText());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // printed() waits until the merchant copy marker appears. The whole slip must then also
        // hold the customer copy, the approval number and the comma-formatted amount.
        String slip = printed("[가맹점용]");
        assertTrue(slip, slip.contains("[고객용]") && slip.contains("승인  번호 : " + tno) && slip.contains("11,000"));

        // The payment screen finishes only after printing and then starts Activity_Bank_Result.
        waitFor("result screen once printed", pay::isFinishing);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(Activity_Bank_Result.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(Activity_Bank_Result.class, next).setup().get();
        ListView rows = result.findViewById(R.id.lv_bank_result);
        waitFor("result list", () -> rows.getAdapter() != null);
        // BANK_RESULT holds two rows at this point, the refused and the approved attempt, and the
        // list shows two.
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** Without the signature option A504 the approval asks to print at once; declining opens the results. */
    @Test
    public void cardPaymentThroughRelayUnsigned() throws Exception {
        // Runs before login, so the app never sees the signature option.
        StubServer.table("SYSTEM_CD").removeIf(o -> s(o, "STND_CD").equals("A504"));
        // Set before the first attempt, so this test has no refusal step.
        StubServer.flag("PG_APPROVE", "Y");
        login("KCP");
        Activity_Credit_Pay pay = open("카드결제", Activity_Credit_Pay.class);
        number(pay, R.id.uedt_CeditPay_SUM_AMT, "11000");
        pay.findViewById(R.id.edt_CeditPay_QUATO).performClick();
        wheel(dialog(), R.id.wheel_cd_wheelcombo, "03 : 3개월");
        dialog().findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        keyIn(pay);
        // Without A504 no sign pad opens; the print question follows the approval at once.
        assertEquals("인쇄하시겠습니까?", alertText());
        // Declining to print still finishes the screen and opens the results.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("result screen", pay::isFinishing);
        assertEquals(Activity_Bank_Result.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cancel by the 14-character approval number: a wrong one is refused with the gateway's message, the right one is cancelled and stored. */
    @Test
    public void cancelByApprovalNumber() throws Exception {
        JsonObject paid = new JsonObject();                                           // approved earlier through the relay
        // A 14-character approval number; the tries below use one 13-character value and one
        // unknown 14-character value.
        paid.addProperty("TNO", "20261201093000");
        paid.addProperty("MERCHANT_NO", "M" + BIZ);
        StubServer.table("PG_PAYMENTS").add(paid);
        login("KCP");
        Activity_Credit_Cancel cancel = open("카드취소", Activity_Credit_Cancel.class);
        EditText tno = cancel.findViewById(R.id.edt_creditcancel_tno);

        // Thirteen characters: the screen rejects the number with its own message.
        tno.setText("2026120109300");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        assertEquals("거래번호를 확인하여 주십시오.", alertText());
        dismissAlerts();
        tno.setText("20261201093099");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        assertEquals("8101:취소할 원거래가 없습니다.", alertText());
        dismissAlerts();

        tno.setText("20261201093000");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        assertEquals(StringDoc.SUCCESS1.getName(), alertText());
        assertTrue(paid.has("CANCELLED"));
        // The cancel is stored with TELEX_FG CREDIT_CANCEL, the approval number as ORDER_NO, and
        // ERR_CD 0000.
        assertEquals("CREDIT_CANCEL|20261201093000|0000", BonaLocalDBUtil.simpleSelectOne(cancel, "SELECT TELEX_FG||'|'||ORDER_NO||'|'||ERR_CD FROM BANK_RESULT"));
    }

    /** Two card-PG certificates: the cancel opens the merchant picker and cancels with the merchant picked there. */
    @Test
    public void cancelPicksMerchant() throws Exception {
        JsonObject paid = new JsonObject();                                           // approved earlier for the second merchant
        paid.addProperty("TNO", "20261201093000");
        // The merchant number matches the MXID that bankCert("2", "2208112345") stores.
        paid.addProperty("MERCHANT_NO", "M2208112345");
        StubServer.table("PG_PAYMENTS").add(paid);
        login("KCP");
        // A second certificate means two merchants, which is what makes the cancel open the
        // picker.
        bankCert("2", "2208112345");
        Activity_Credit_Cancel cancel = open("카드취소", Activity_Credit_Cancel.class);
        ((EditText) cancel.findViewById(R.id.edt_creditcancel_tno)).setText("20261201093000");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        waitFor("merchant picker", () -> dialog() != null && dialog().findViewById(R.id.lv_cd_mx) != null);
        ListView mx = dialog().findViewById(R.id.lv_cd_mx);
        assertEquals(2, mx.getAdapter().getCount());
        // Row 1 is picked; the paid transaction belongs to the second certificate's merchant.
        clickItem(mx, 1);
        View ok = dialog().findViewById(R.id.btn_cd_mx_ok);
        assertTrue(ok.isShown());
        ok.performClick();
        assertEquals(StringDoc.SUCCESS1.getName(), alertText());
        assertTrue(paid.has("CANCELLED"));
    }

    /**
     * Own PG: the terminal's merchants certified on Credit_Cert_BonaPG; key-in payment with each merchant chosen
     * in Cd_Mid, refused with the message, approved with the picked merchant's keys: stored and printed; the
     * results list the first merchant's business number and print again.
     */
    @Test
    public void cardPaymentThroughOwnPg() throws Exception {
        // the development PG (MainActivity.setUrl: TARGET_SERVER DOS), whose http:// address the stand-ins serve
        RuntimeEnvironment.getApplication().getSharedPreferences("DIONYSOS_XPS", 0).edit().putString("TARGET_SERVER", "DOS").commit();
        login("BONA");
        Activity_Credit_Cert_BonaPG cert = open("카드가맹점인증(PG)", Activity_Credit_Cert_BonaPG.class);
        EditText sn = cert.findViewById(R.id.edt_credit_cert_SN);
        sn.setText("SN00000009");
        cert.findViewById(R.id.btn_credit_cert_load).performClick();
        assertEquals("[9001]등록되지 않은 단말기입니다.", alertText());
        dismissAlerts();
        sn.setText("SN00000001");
        cert.findViewById(R.id.btn_credit_cert_load).performClick();
        ListView merchants = cert.findViewById(R.id.lv_credit_cert);
        // Serial SN00000001 loads two merchants; the test waits until both rows are there.
        waitFor("merchants", () -> merchants.getAdapter().getCount() == 2);
        // Entries 1 and 2 of row 1's texts are the branch name and the MID/representative line.
        assertEquals(Arrays.asList("보나주류 지점", "MID : MID002 / 대표 : 김영희"), texts(merchants.getAdapter().getView(1, null, merchants)).subList(1, 3));
        // Each merchant is selected and certified in turn; both are needed for the Cd_Mid picker
        // to offer two rows.
        for (int row = 0; row < 2; row++) {
            clickItem(merchants, row);
            cert.findViewById(R.id.btn_credit_cert).performClick();
            assertEquals(StringDoc.SUCCESS1.getName(), alertText());
            dismissAlerts();
        }

        Activity_Credit_Pay_BonaPG pay = open("카드결제", Activity_Credit_Pay_BonaPG.class);
        // keyInPg presses Run, which opens the merchant picker; merchant 0 is picked while
        // PG_APPROVE is still unset.
        keyInPg(pay, "55000");
        pickMid(0);
        // The own-PG refusal carries an EC prefix in front of the gateway code.
        assertEquals("[EC8001]승인 거절: 카드사 승인이 거절되었습니다.", alertText());
        dismissAlerts();

        StubServer.flag("PG_APPROVE", "Y");
        // Run is pressed again without re-entering anything, so the amount and card typed before
        // are reused.
        pay.findViewById(R.id.btn_credit_key_in_RUN).performClick();
        pickMid(1);
        sign();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.lay_credit_pay_PRINT).getVisibility());
        JsonObject sent = StubServer.table("PG_KEYIN").get(1);                      // the second merchant's keys reached the PG
        // cardNo arrives encrypted; seedDecrypt with key 2208112345 must give back the typed card
        // number.
        assertEquals("MID002|BK-MID002|55000|9410123456789012", s(sent, "mid") + "|" + s(sent, "bizKey") + "|" + s(sent, "buyReqAmt")
                + "|" + BonaCreditUtil.seedDecrypt(s(sent, "cardNo"), "2208112345"));
        // The stored result keeps the picked merchant's MID and name, the amount and status STSR.
        assertEquals("MID002|보나주류 지점|55000|STSR", BonaLocalDBUtil.simpleSelectOne(pay, "SELECT mid||'|'||midNm||'|'||approvAmt||'|'||status FROM CREDIT_PAY_RESULT"));
        pay.findViewById(R.id.btn_credit_pay_PRINT_CUSTOMER).performClick();
        // The marker 카드  번호 is waited for, and the slip must then carry the second merchant's name
        // and representative.
        String slip = printed("카드  번호");
        assertTrue(slip, slip.contains("[고객용]") && slip.contains("공  급  자 : 보나주류 지점") && slip.contains("대  표  자 : 김영희") && slip.contains("55,000"));

        // REFRESH clears the screen for a second payment.
        pay.findViewById(R.id.btn_credit_pay_REFRESH).performClick();
        keyInPg(pay, "33000");
        pickMid(0);
        sign();
        // Selected by bizNo = BIZ, which shows that the first merchant's results are stored under
        // the first certificate's business number.
        assertEquals("MID001|33000|STSR", BonaLocalDBUtil.simpleSelectOne(pay, "SELECT mid||'|'||approvAmt||'|'||status FROM CREDIT_PAY_RESULT WHERE bizNo='" + BIZ + "'"));

        Activity_Credit_Result_BonaPG list = open("카드결제결과(PG)", Activity_Credit_Result_BonaPG.class);
        waitFor("result list", () -> ((ListView) list.findViewById(R.id.lv_credit_result)).getAdapter() != null);
        // Only one of the two payments is listed, and its TID equals that of the MID001 row.
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_credit_result)).getAdapter().getCount());
        assertEquals(BonaLocalDBUtil.simpleSelectOne(pay, "SELECT tid FROM CREDIT_PAY_RESULT WHERE mid='MID001'"), text(list, R.id.edt_credit_result_TID));
        // Deleted so printed() can match only the reprint; read() returns an empty string while
        // the file is missing.
        receipt.delete();
        list.findViewById(R.id.btn_credit_result_print_member).performClick();
        // A reprint from the results list is marked as a reissued merchant copy.
        assertTrue(printed("카드  번호").contains("[재발행 가맹점용]"));
    }

    /** Results: the lower of two rows picked, then a range holding one row; that row shows. */
    @Test
    public void resultsRangeShortenedAfterLowerRow() throws Exception {
        login("BONA");
        // 86400000 ms is one day, so before is yesterday in yyyyMMdd.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()), before = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        // The certificate row lets the results screen know MID001 under BIZ.
        BonaLocalDBUtil.getInstance(menu).getLocalDb().execSQL("INSERT INTO CREDIT_CERT (mid, midName, bizNo) VALUES ('MID001', '보나주류', ?)", new Object[]{BIZ});
        // TID1 is dated today and TID2 yesterday, both for MID001 and BIZ.
        for (String[] r : new String[][]{{"TID1", today}, {"TID2", before}})
            BonaLocalDBUtil.getInstance(menu).getLocalDb().execSQL("INSERT INTO CREDIT_PAY_RESULT (mid, tid, approvDt, approvTm, approvAmt, bizNo, status)"
                    + " VALUES ('MID001', ?, ?, '093000', '1000', ?, 'STSR')", new Object[]{r[0], r[1], BIZ});
        Activity_Credit_Result_BonaPG list = open("카드결제결과(PG)", Activity_Credit_Result_BonaPG.class);
        ListView rows = list.findViewById(R.id.lv_credit_result);
        waitFor("result list", () -> rows.getAdapter() != null);
        // Moving the start date back to yesterday makes both rows fall in the range.
        date(list, R.id.cal_credit_result_SDT, before);
        // Index 1, the lower row, fills the TID field with TID2.
        clickItem(rows, 1);
        assertEquals("TID2", text(list, R.id.edt_credit_result_TID));
        // A range of today alone holds only TID1. The field must switch to it rather than keep
        // TID2 from the index no longer present.
        date(list, R.id.cal_credit_result_SDT, today);
        assertEquals("TID1", text(list, R.id.edt_credit_result_TID));
    }

    // --- steps ---

    /** Amount, card and customer name on Credit_Pay_BonaPG, then Run (the merchant picker opens). */
    static void keyInPg(Activity_Credit_Pay_BonaPG pay, String amount) {
        number(pay, R.id.uedt_credit_key_in_SUM_AMT, amount);
        // Tapping the first card field opens the card-number dialog that card() fills.
        pay.findViewById(R.id.edt_credit_key_in_CSN1).performClick();
        card();
        ((EditText) pay.findViewById(R.id.edt_credit_key_in_cust_name)).setText("한빛상회");
        // Run opens the Cd_Mid merchant picker, which the caller answers with pickMid.
        pay.findViewById(R.id.btn_credit_key_in_RUN).performClick();
    }

    /** Run → Key_In with the amount and instalment → card number and expiry → back to the payment. */
    void keyIn(Activity_Credit_Pay pay) {
        pay.findViewById(R.id.ibtn_CeditPay_Run).performClick();
        // The payment screen starts Key_In for a result; its intent is reused below to build
        // Key_In and to return the result.
        Intent in = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity_Key_In key = Robolectric.buildActivity(Activity_Key_In.class, in).setup().get();
        // Only passes when the caller has already entered 11000 and instalment 03, which every
        // caller of keyIn does.
        assertEquals("￦11000|[03]3개월", text(key, R.id.uedt_key_in_SUM_AMT) + "|" + text(key, R.id.edt_key_in_QUOTA));
        key.findViewById(R.id.edt_key_in_CSN1).performClick();
        card();
        // Expiry is chosen on the year and month wheels; 2028/12 becomes EXPIRY_YY 28 and
        // EXPIRY_MM 12 in the request.
        key.findViewById(R.id.edt_key_in_YYMM).performClick();
        Dialog d = dialog();
        wheel(d, R.id.wheel_cd_wheelmonth_year, "2028");
        wheel(d, R.id.wheel_cd_wheelmonth_month, "12");
        d.findViewById(R.id.btn_cd_wheelmonth_ok).performClick();
        key.findViewById(R.id.btn_key_in_RUN).performClick();
        // The two screens are built separately, so Key_In's result is handed to the payment screen
        // by hand.
        shadowOf(pay).receiveResult(in, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
    }

    /** Picks yyyyMMdd on the date wheels that tapping the field opened. */
    static void date(Activity a, int field, String day) {
        a.findViewById(field).performClick();
        Dialog d = dialog();
        // yyyyMMdd is cut into wheel labels; "20240229" gives "2024", "02" and "29".
        wheel(d, R.id.wheel_cd_wheeldate_year, day.substring(0, 4));
        wheel(d, R.id.wheel_cd_wheeldate_month, day.substring(4, 6));
        wheel(d, R.id.wheel_cd_wheeldate_day, day.substring(6, 8));
        d.findViewById(R.id.btn_cd_wheeldate_ok).performClick();
        settle();
    }

    /**
     * Taps an amount field, types the amount into the number dialog that opens, confirms with OK,
     * and lets the main thread settle.
     */
    static void number(Activity a, int field, String amount) {
        a.findViewById(field).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_ul_cd_inputnumber)).setText(amount);
        d.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();
        settle();
    }

    /**
     * Fills the open card-number dialog with 9410 1234 5678 9012, the number the tests expect in
     * CARD_NO and in the decrypted cardNo.
     */
    static void card() {
        Dialog d = dialog();
        String[] groups = {"9410", "1234", "5678", "9012"};
        int[] ids = {R.id.edt_cd_cardnumber_1, R.id.edt_cd_cardnumber_2, R.id.edt_cd_cardnumber_3, R.id.edt_cd_cardnumber_4};
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(ids[i])).setText(groups[i]);
        d.findViewById(R.id.btn_cd_cardnumber_ok).performClick();
    }

    /**
     * Selects the wheel row whose text equals value. Every match is set, so the last one wins;
     * with no match the wheel stays where it was.
     */
    static void wheel(Dialog d, int id, String value) {
        WheelView w = d.findViewById(id);
        AbstractWheelTextAdapter items = (AbstractWheelTextAdapter) w.getViewAdapter();
        // Compared against the adapter's item text, not the drawn view, so the wheel need not be
        // laid out.
        for (int i = 0; i < items.getItemsCount(); i++) if (items.getItemText(i).toString().equals(value)) w.setCurrentItem(i);
    }

    /**
     * The picker must offer exactly two merchants, both certified earlier on Credit_Cert_BonaPG.
     */
    static void pickMid(int row) {
        ListView lv = dialog().findViewById(R.id.lv_cd_mid);
        assertEquals(2, lv.getAdapter().getCount());
        clickItem(lv, row);
        settle();
    }

    /** Signs on the pad that the approval opened. */
    static void sign() {
        // The pad opens only after the approval arrives, so the test waits for its OK button
        // before pressing it.
        waitFor("sign pad", () -> dialog() != null && dialog().findViewById(R.id.btn_cd_signpad_ok) != null);
        dialog().findViewById(R.id.btn_cd_signpad_ok).performClick();
        settle();
    }

    /**
     * Collects every text of every cell, each built fresh through getView. This lets open() find a
     * menu item by name and return its index.
     */
    static List<String> names(GridView g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getCount(); i++) out.addAll(texts(g.getAdapter().getView(i, null, g)));
        return out;
    }

    static String s(JsonObject o, String key) { return StubServer.str(o, key); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * The current alert's message, or an empty string when there is none.
     */
    static String shown() { return alert() == null ? "" : shadowOf(alert()).getMessage().toString(); }

    /** The receipt once the printer stand-in holds the given text. */
    String printed(String end) {
        // The receipt is read again after the wait, so the returned slip includes everything
        // written up to that point.
        waitFor("receipt", () -> read().contains(end));
        return read();
    }

    String read() {
        // Any read failure, including a missing file, yields an empty string, so waitFor keeps
        // polling instead of failing.
        try { return new String(Files.readAllBytes(receipt.toPath()), "UTF-8"); } catch (Exception e) { return ""; }
    }
}
