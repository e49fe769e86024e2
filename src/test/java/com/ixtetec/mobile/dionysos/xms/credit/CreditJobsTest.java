package com.ixtetec.mobile.dionysos.xms.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.LocalDbTestUtil;
import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Result;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Cancel;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Pay_BonaPG;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Credit_Result_BonaPG;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Key_In;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Card payment through the PG relay (Credit_Pay + Key_In, Bank_Result), cancel by approval number
 * (Credit_Cancel), and the key-in payment through the own PG with a merchant chosen in Cd_Mid
 * (Credit_Pay_BonaPG, Credit_Result_BonaPG). The gateways are PgStub: refused unless PG_APPROVE.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {
    static final String BIZ = "1234567890";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File receipt;
    SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        LocalDbTestUtil.fresh();
        LocalDbTestUtil.copyAsset(RuntimeEnvironment.getApplication());
        db = BonaLocalDBUtil.getInstance(RuntimeEnvironment.getApplication()).getLocalDb();
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID, DB_UID, CLIENT_CODE) VALUES ('user01','CUST_C001','C001')");
        db.execSQL("INSERT INTO GLOBAL_DATA_COMPANY_INFO (COM_NM, NODE_CODE) VALUES ('보나주류','N001')");
        db.execSQL("INSERT INTO GLOBAL_DATA_SYSTEM_CD VALUES ('A504','Y','1')");      // signature on approval
        // a credit terminal certified by Bank_Cert (PgStub /pg/cert answers M<bizNo>, T<sn>, K<sn>)
        db.execSQL("INSERT INTO BANK_CERT (CLIENT_CODE, SER_NO, VAN_TYP, PAY_FG, BUSINESS_NO, TERM_SN, MXID, TERM_ID, PK, MXNM, REPR_NM, TEL_NO)"
                + " VALUES ('C001','1','BBCD','1',?,'SN1',?,'TSN1','KSN1','보나주류','홍길동','02-123-4567')", new Object[]{BIZ, "M" + BIZ});
        ShadowBuild.setModel("SP500");
        receipt = tmp.newFile("receipt.txt");
        System.setProperty("stubs.printer.out", receipt.getPath());
    }

    /** Relay: amount and instalment, card on Key_In; refused with the gateway's message; approved: stored, signed, printed, listed. */
    @Test
    public void cardPaymentThroughRelay() throws Exception {
        Activity_Credit_Pay pay = Robolectric.buildActivity(Activity_Credit_Pay.class).setup().get();
        number(pay, R.id.uedt_CeditPay_SUM_AMT, "11000");
        assertEquals("10000", text(pay, R.id.uedt_CeditPay_SUPP_AMT).replace(",", ""));
        pay.findViewById(R.id.edt_CeditPay_QUATO).performClick();
        combo("03 : 3개월");
        assertEquals("[03]3개월", text(pay, R.id.edt_CeditPay_QUATO));

        keyIn(pay);
        waitFor(() -> alert().contains("승인 거절"));
        assertEquals("8001", BonaLocalDBUtil.simpleSelectOne(pay, "SELECT ERR_CD FROM BANK_RESULT"));

        StubServer.flag("PG_APPROVE", "Y");
        keyIn(pay);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cd_signpad_ok) != null);
        JsonObject sent = StubServer.table("PG_PAYMENTS").get(0);
        assertEquals("11000|03|9410123456789012|28|12|M" + BIZ + "|KSN1", String.join("|", s(sent, "TOT_AMT"), s(sent, "QUOTA"),
                s(sent, "CARD_NO"), s(sent, "EXPIRY_YY"), s(sent, "EXPIRY_MM"), s(sent, "MERCHANT_NO"), s(sent, "PK")));
        String tno = s(sent, "TNO");
        assertEquals(tno, BonaLocalDBUtil.simpleSelectOne(pay, "SELECT BANK_PROC_NO FROM BANK_RESULT WHERE ERR_CD='0000' AND TOT_AMT=11000 AND CONN2='03'"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cd_signpad_ok).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);                                      // 인쇄하시겠습니까?
        String slip = printed("[가맹점용]");
        assertTrue(slip, slip.contains("[고객용]") && slip.contains("승인  번호 : " + tno) && slip.contains("11,000"));

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(Activity_Bank_Result.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(Activity_Bank_Result.class, next).setup().get();
        ListView rows = result.findViewById(R.id.lv_bank_result);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** Cancel by the 14-character approval number: a wrong one is refused with the gateway's message, the right one is cancelled and stored. */
    @Test
    public void cancelByApprovalNumber() throws Exception {
        JsonObject paid = new JsonObject();                                           // approved earlier through the relay
        paid.addProperty("TNO", "20261201093000");
        paid.addProperty("MERCHANT_NO", "M" + BIZ);
        StubServer.table("PG_PAYMENTS").add(paid);
        Activity_Credit_Cancel cancel = Robolectric.buildActivity(Activity_Credit_Cancel.class).setup().get();
        EditText tno = cancel.findViewById(R.id.edt_creditcancel_tno);

        tno.setText("2026120109300");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        assertEquals("거래번호를 확인하여 주십시오.", alert());
        tno.setText("20261201093099");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        waitFor(() -> alert().startsWith("8101:"));

        tno.setText("20261201093000");
        cancel.findViewById(R.id.ibtn_creditcancel).performClick();
        waitFor(() -> paid.has("CANCELLED"));
        waitFor(() -> !BonaLocalDBUtil.simpleSelectOne(cancel, "SELECT COUNT(*) FROM BANK_RESULT").equals("0"));
        assertEquals("CREDIT_CANCEL|20261201093000|0000", BonaLocalDBUtil.simpleSelectOne(cancel, "SELECT TELEX_FG||'|'||ORDER_NO||'|'||ERR_CD FROM BANK_RESULT"));
    }

    /** Own PG: merchant chosen in Cd_Mid; refused with the message; approved: stored and printed, listed and printed again. */
    @Test
    public void cardPaymentThroughOwnPg() throws Exception {
        // two merchants registered for the terminal (keys SEED-encrypted with the business number)
        for (String[] m : new String[][]{{"MID001", "보나주류 본점"}, {"MID002", "보나주류 지점"}})
            db.execSQL("INSERT INTO CREDIT_CERT VALUES (?,?,?,?,?,?,?,?)", new Object[]{m[0], m[1], BonaCreditUtil.seedEncrypt("KEY-" + m[0], BIZ),
                    "BK-" + m[0], BIZ, BonaCreditUtil.seedEncrypt("홍길동", BIZ), "02-123-4567", "서울"});
        MainActivity.BASE_URL_PG = "http://203.0.113.20:39700/";
        Activity_Credit_Pay_BonaPG pay = Robolectric.buildActivity(Activity_Credit_Pay_BonaPG.class, new Intent().putExtra("TEST", "COM")).setup().get();
        number(pay, R.id.uedt_credit_key_in_SUM_AMT, "55000");
        pay.findViewById(R.id.edt_credit_key_in_CSN1).performClick();
        card();
        ((EditText) pay.findViewById(R.id.edt_credit_key_in_cust_name)).setText("한빛상회");

        pay.findViewById(R.id.btn_credit_key_in_RUN).performClick();
        pickMid(1);
        waitFor(() -> alert().equals("[EC8001]승인 거절: 카드사 승인이 거절되었습니다."));

        StubServer.flag("PG_APPROVE", "Y");
        pay.findViewById(R.id.btn_credit_key_in_RUN).performClick();
        pickMid(1);
        waitFor(() -> pay.findViewById(R.id.lay_credit_pay_PRINT).getVisibility() == View.VISIBLE);
        JsonObject sent = StubServer.table("PG_KEYIN").get(1);
        assertEquals("MID002|55000|9410123456789012", s(sent, "mid") + "|" + s(sent, "buyReqAmt") + "|" + BonaCreditUtil.seedDecrypt(s(sent, "cardNo"), BIZ));
        assertEquals(BonaCreditUtil.makeHashPay("MID002", "00", s(sent, "orderDt"), s(sent, "orderTm"), "55000", s(sent, "cardNo"), "KEY-MID002"), s(sent, "checkHash"));
        assertEquals("MID002|보나주류 지점|55000|STSR", BonaLocalDBUtil.simpleSelectOne(pay, "SELECT mid||'|'||midNm||'|'||approvAmt||'|'||status FROM CREDIT_PAY_RESULT"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cd_signpad_ok).performClick();
        pay.findViewById(R.id.btn_credit_pay_PRINT_CUSTOMER).performClick();
        String slip = printed("카드  번호");
        assertTrue(slip, slip.contains("[고객용]") && slip.contains("공  급  자 : 보나주류 지점") && slip.contains("대  표  자 : 홍길동") && slip.contains("55,000"));

        Activity_Credit_Result_BonaPG list = Robolectric.buildActivity(Activity_Credit_Result_BonaPG.class).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_credit_result)).getAdapter() != null);
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_credit_result)).getAdapter().getCount());
        assertEquals(BonaLocalDBUtil.simpleSelectOne(pay, "SELECT tid FROM CREDIT_PAY_RESULT"), text(list, R.id.edt_credit_result_TID));
        receipt.delete();
        list.findViewById(R.id.btn_credit_result_print_member).performClick();
        assertTrue(printed("카드  번호").contains("[재발행 가맹점용]"));
    }

    // --- steps ---

    /** Run → Key_In with the amount and instalment → card number and expiry → back to the payment. */
    void keyIn(Activity_Credit_Pay pay) throws Exception {
        pay.findViewById(R.id.ibtn_CeditPay_Run).performClick();
        Intent in = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity_Key_In key = Robolectric.buildActivity(Activity_Key_In.class, in).setup().get();
        assertEquals("￦11000|[03]3개월", text(key, R.id.uedt_key_in_SUM_AMT) + "|" + text(key, R.id.edt_key_in_QUOTA));
        key.findViewById(R.id.edt_key_in_CSN1).performClick();
        card();
        key.findViewById(R.id.edt_key_in_YYMM).performClick();
        month("2028", "12");
        key.findViewById(R.id.btn_key_in_RUN).performClick();
        shadowOf(pay).receiveResult(in, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
    }

    static void number(Activity a, int field, String amount) throws Exception {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_ul_cd_inputnumber)).setText(amount);
        d.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();
        idle();
    }

    static void card() {
        Dialog d = ShadowDialog.getLatestDialog();
        String[] g = {"9410", "1234", "5678", "9012"};
        int[] ids = {R.id.edt_cd_cardnumber_1, R.id.edt_cd_cardnumber_2, R.id.edt_cd_cardnumber_3, R.id.edt_cd_cardnumber_4};
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(ids[i])).setText(g[i]);
        d.findViewById(R.id.btn_cd_cardnumber_ok).performClick();
    }

    static void month(String year, String month) {
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.wheel_cd_wheelmonth_year, year);
        wheel(d, R.id.wheel_cd_wheelmonth_month, month);
        d.findViewById(R.id.btn_cd_wheelmonth_ok).performClick();
    }

    static void combo(String entry) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.wheel_cd_wheelcombo, entry);
        d.findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
        idle();
    }

    static void wheel(Dialog d, int id, String value) {
        com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView w = d.findViewById(id);
        com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter items =
                (com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter) w.getViewAdapter();
        for (int i = 0; i < items.getItemsCount(); i++) if (items.getItemText(i).toString().equals(value)) w.setCurrentItem(i);
    }

    static void pickMid(int row) throws Exception {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_cd_mid);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        idle();
    }

    static String s(JsonObject o, String key) { return StubServer.str(o, key); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    static void answer(int button) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The receipt once the printer stand-in holds the given text. */
    String printed(String end) throws Exception {
        waitFor(() -> read().contains(end));
        return read();
    }

    String read() {
        try { return new String(Files.readAllBytes(receipt.toPath()), "UTF-8"); } catch (Exception e) { return ""; }
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
