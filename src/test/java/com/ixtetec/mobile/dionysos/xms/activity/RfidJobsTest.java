/*
 * Runs the RFID screens end to end under Robolectric. Each test opens screens, clicks their
 * buttons, puts tags in the reader's field through the stubs.rfid.tags system property and answers
 * alerts. It then checks what StubServer recorded or what the printer wrote to the receipt file.
 * setUp rebuilds the local database singleton and seeds a user and a company, so every test that
 * needs certification or goods must call certify() or goods() itself. Once xpda() has logged in,
 * menu is set and open() starts every later screen from the menu grid rather than building it
 * directly. The waiting helpers pair main-looper idling with real sleeps, and until() fails after
 * 20 seconds, listing the alerts still showing.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.AppHarness;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import stubs.TagService;
import stubs.terminal.RfidTerminal;

/**
 * The RFID jobs on the SP500 (reader and tag service stand-ins, ERP stand-in ErpRfidStub): certification and
 * goods download, inbound, outbound for a sale and on its own (a refused send stored and re-sent from
 * RfidOut_F), the in/out result lists, return, tag history, and a read that the reader does not answer; on the
 * XPDA-A (its own reader SDK, stand-in StandInIdroReader), from the menu after login: inbound, outbound, return
 * and an asset registration's tag read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RfidTerminal.UsbConnection.class)
public class RfidJobsTest {
    /**
     * Tags put in the reader's field. The LIS assertions expect them joined by ',' in the order
     * they were read: box first, then bottles.
     */
    static final String BOX = "3056192F480C0E4000000001", EA1 = "3036192F480C0E4000000002", EA2 = "3036192F480C0E4000000003";
    /** A bottle of 처음처럼 360ml. */
    static final String OTHER = "3036192F4816E80000000004";

    /**
     * Gives each test its own folder, so every test's receipt file starts empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Printer output file. setUp points the stubs.printer.out property at it, and receipt() reads
     * it back.
     */
    File receipt;
    /**
     * Set only by xpda(). While it is null, open() builds each screen directly.
     */
    Activity_Menu menu;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The assertions on last(), rows() and table() count only this test's records, which
        // relies on this reset.
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        BonaLocalDBUtil.copyDB(app); // a fresh local DB, opened anew
        // A singleton left by an earlier test would still hold the database that copyDB just
        // replaced. So it is closed and the field nulled, and getInstance below then opens the new
        // file.
        java.lang.reflect.Field instance = BonaLocalDBUtil.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((BonaLocalDBUtil) instance.get(null)).getLocalDb().close();
        instance.set(null, null);
        SQLiteDatabase db = BonaLocalDBUtil.getInstance(app).getLocalDb();
        // Seeds the login user and the company. certify() enters this company's business number,
        // and the certificate receipt is checked for it.
        db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID, DB_UID, CLIENT_CODE) VALUES (?,?,?)", new Object[]{"user01", "CUST_C001", "C001"});
        db.execSQL("INSERT INTO GLOBAL_DATA_COMPANY_INFO (COM_NM, NODE_CODE, BIZR_REG_NO) VALUES (?,?,?)", new Object[]{"보나주류", "N001", "1234567890"});
        // Server URL used by the screens, and also by the direct transaction call in
        // outboundOnItsOwnFetchesTheCustomersSaleOfToday.
        BonaLocalDBUtil.simpleSetVariable(app, "dionysos_server", "http://www.erp.example/Main");
        // Installs the default terminal. xpda() installs it again as XPDA-A.
        RfidTerminal.install(app);
        receipt = tmp.newFile("receipt.txt");
        System.setProperty("stubs.printer.out", receipt.getPath());
    }

    @After
    public void tearDown() {
        // Cleared so a later test starts with no tags in the reader's field and no printer file
        // from this test.
        System.clearProperty("stubs.rfid.tags");
        System.clearProperty("stubs.printer.out");
    }

    @Test
    public void certificationAndGoodsDownload() {
        Activity_RfidCert cert = certify();
        click(cert, R.id.btn_rfidcert_print);
        until("cert receipt", () -> receipt().contains("사업자번호   : 1234567890"));
        Activity_RfidGood good = goods();
        // Three rows, the same three goods that goods() waited for in its total count.
        assertEquals(3, ((ListView) good.findViewById(R.id.lvRfidGood)).getAdapter().getCount());
    }

    @Test
    public void inboundBoxAndBottlesThenInResultPrinted() {
        certify();
        goods();
        Activity_RfidIn in = open(Activity_RfidIn.class);
        // The box-count field opens the quantity dialog, and qty(1, 2) fills it with 1 box and 2
        // bottles to match the three tags read next.
        click(in, R.id.edt_activity_rfidin_BOX_CNT);
        qty(1, 2);
        read(in, R.id.btn_activity_rfidin_BOX_READ, R.id.btn_activity_rfidin_BOTL_READ, BOX, EA1, EA2);
        click(in, R.id.btn_activity_rfidin_RUN);
        answer("입고전송을 완료하였습니다.");
        assertEquals(BOX + "','" + EA1 + "','" + EA2, StubServer.str(StubServer.last("rfidin_s01"), "LIS"));
        // One RFID_TAGS row per sent tag, marked IN.
        assertEquals(3, StubServer.rows("RFID_TAGS", "IO_FG", "IN").size());

        Activity_RfidInResult result = open(Activity_RfidInResult.class);
        click(result, R.id.ibtn_rfidinresult);
        // The count line must show 2 entries (1 box and 2 bottles), and the list must hold the
        // same 2 rows.
        until("in result", () -> text(result, R.id.txt_rfidinresult_Cnt).equals("총건수 : 2 1BOX 2EA"));
        assertEquals(2, ((ListView) result.findViewById(R.id.lv_rfidinresult)).getAdapter().getCount());
        click(result, R.id.ibtn_RfidinResultPrint);
        until("in result receipt", () -> receipt().contains("참이슬 후레쉬 360ml 박스"));
    }

    @Test
    public void outboundForASaleOpenedWithTheSaleVariables() {
        certify();
        goods();
        sale("S0001", 1, 2);
        Activity_RfidOut out = open(Activity_RfidOut.class);
        // sale() set the TEMP_* variables, so this screen loads that sale when it opens. A bottle
        // count of 2 shows the load finished before the reads start.
        until("sale rows", () -> text(out, R.id.edt_nts_if_tm_004_BOTL_CNT).equals("2"));
        read(out, R.id.btn_nts_if_tm_004_BOX_READ, R.id.btn_nts_if_tm_004_BOTL_READ, BOX, EA1, EA2);
        click(out, R.id.btn_nts_if_tm_004_RUN);
        answer("출고전송을 완료하였습니다.");
        // After a successful send, the screen hands result code 1 back to its caller.
        assertEquals(1, shadowOf(out).getResultCode());
        assertEquals("3334455667", StubServer.str(StubServer.last("rfidout_i01"), "BIZR_REG_NO"));
        click(out, R.id.btn_nts_if_tm_004_PRINT);
        until("out receipt", () -> receipt().contains("공급받는자 : [K0001]행복식당"));
    }

    @Test
    public void refusedOutboundIsStoredAndResentFromOutFThenOutResultByDateAndTerminal() {
        certify();
        goods();
        Activity_RfidOut out = open(Activity_RfidOut.class);
        // Picking the customer raises the fetch-sale question. The negative answer leaves amount
        // and quantities to be keyed by hand.
        pickCustomer(out);
        answer("RFID 매출정보를 가져오시겠습니까?", DialogInterface.BUTTON_NEGATIVE);
        // The amount is built on the number pad from its two add buttons, then confirmed with OK.
        click(out, R.id.uedt_nts_if_tm_004_SUM_AMT);
        Dialog amt = ShadowDialog.getLatestDialog();
        amt.findViewById(R.id.btn_ul_cd_inputnumber_addtenth).performClick();
        amt.findViewById(R.id.btn_ul_cd_inputnumber_addth).performClick();
        amt.findViewById(R.id.btn_ul_cd_inputnumber_ok).performClick();
        // 1 box and 1 bottle, matching the two tags read next.
        click(out, R.id.edt_nts_if_tm_004_BOX_CNT);
        qty(1, 1);
        read(out, R.id.btn_nts_if_tm_004_BOX_READ, R.id.btn_nts_if_tm_004_BOTL_READ, BOX, EA1);
        TagService.reset(); // the tag service no longer knows the terminal's certificate
        click(out, R.id.btn_nts_if_tm_004_RUN);
        answer("출고전송을 실패하였습니다.");
        // Two failure rows are stored for the customer. The resend screen below lists them as one
        // master entry.
        assertEquals(2, StubServer.rows("RFID_OUT_FAIL", "CUST_CD", "K0001").size());

        Activity_RfidOut_F resend = open(Activity_RfidOut_F.class);
        ListView master = resend.findViewById(R.id.lv_nts_if_tm_004_f_master);
        // The adapter stays null until the stored failures have loaded, so both checks are needed.
        until("stored failure", () -> master.getAdapter() != null && master.getAdapter().getCount() == 1);
        click(resend, R.id.btn_nts_if_tm_004_f_RUN);
        // The first resend is still refused because the tag service has not seen the certificate
        // again. certify() re-registers it, and the second resend succeeds.
        answer("출고전송을 실패하였습니다.");                 // still refused
        certify();
        click(resend, R.id.btn_nts_if_tm_004_f_RUN);
        answer("출고전송을 완료하였습니다.");
        assertEquals(BOX + "','" + EA1, StubServer.str(StubServer.last("rfidout_s02"), "LIS"));
        // A successful resend removes every stored failure row.
        assertEquals(0, StubServer.table("RFID_OUT_FAIL").size());

        Activity_RfidOutResult result = open(Activity_RfidOutResult.class);
        // Queries once for each of the first two FG wheel choices. The test name calls them by
        // date and by terminal.
        for (int fg = 0; fg < 2; fg++) {
            click(result, R.id.edt_RfidOutResult_FG);
            Dialog combo = ShadowDialog.getLatestDialog();
            ((com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView) combo.findViewById(R.id.wheel_cd_wheelcombo)).setCurrentItem(fg);
            combo.findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
            ((TextView) result.findViewById(R.id.txt_RfidOutResult_Cnt)).setText("");
            click(result, R.id.ibtn_RfidOutResult);
            until("out result " + fg, () -> text(result, R.id.txt_RfidOutResult_Cnt).equals("총건수 : 2 1BOX 1EA"));
        }
        click(result, R.id.ibtn_RfidOutResultPrint);
        // The receipt reflects the last query, fg = 1, the per-terminal one.
        until("out result receipt", () -> receipt().contains("조회  기준 : 단말기별") && receipt().contains("행복식당"));
    }

    /** Outbound opened on its own (no sale handed over): the customer picked, "yes" fetches that customer's sale of today. */
    @Test
    public void outboundOnItsOwnFetchesTheCustomersSaleOfToday() throws Exception {
        certify();
        // The sale goes straight to the ERP, dated today (the first 8 characters of
        // BonaDateUtil.getDate()). No TEMP_* variables are set, so the screen has to fetch the
        // sale itself.
        BonaFspNet.transaction("http://www.erp.example/Main", "xps", "da251t0e01_i01", "{\"SAL_DT\":\"" + BonaDateUtil.getDate().substring(0, 8)
                + "\",\"CUST_CD\":\"K0001\",\"ROWS\":[{\"SAL_SEQNO\":0,\"ITM_CD\":\"I0001\",\"BOX_QTY\":1,\"BOTL_QTY\":2}]}");
        Activity_RfidOut out = open(Activity_RfidOut.class);
        pickCustomer(out);
        // "Yes" this time, so the screen loads the fetched sale into its rows.
        answer("RFID 매출정보를 가져오시겠습니까?");
        until("sale rows", () -> text(out, R.id.edt_nts_if_tm_004_BOTL_CNT).equals("2"));
    }

    @Test
    public void returnThenHistoryOfTheBoxAndOfABottlePrinted() {
        certify();
        goods();
        // A return is a sale with negative quantities. The return screen still shows 2 bottles.
        sale("R0001", -1, -2);
        Activity_RfidReturn ret = open(Activity_RfidReturn.class);
        until("return rows", () -> text(ret, R.id.edt_activity_rfidreturn_BOTL_CNT).equals("2"));
        read(ret, R.id.btn_activity_rfidreturn_BOX_READ, R.id.btn_activity_rfidreturn_BOTL_READ, BOX, EA1, EA2);
        click(ret, R.id.btn_activity_rfidreturn_RUN);
        answer("반품전송을 완료하였습니다.");
        assertEquals(BOX + "','" + EA1 + "','" + EA2, StubServer.str(StubServer.last("rfidreturn_s02"), "LIS"));

        Activity_RfidHistory history = open(Activity_RfidHistory.class);
        ListView lv = history.findViewById(R.id.lv_RfidHitory);
        // The history screen reads one tag per click, so the reader's field is set to that single
        // tag before each click.
        System.setProperty("stubs.rfid.tags", BOX);
        click(history, R.id.btn_RfidHistory_BoxRead);
        until("box history", () -> text(history, R.id.edt_RfidHistory_GoodNm).equals("참이슬 후레쉬 360ml 박스"));
        // The first history row's type text begins with the return label, so the return sent above
        // is in this box's history.
        assertEquals("도매반품", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt_ulRfidHistory_Itm_WGTD)).getText().toString().substring(0, 4));
        System.setProperty("stubs.rfid.tags", EA2);
        click(history, R.id.btn_RfidHistory_BotlRead); // a second read on the screen, its port still open
        until("bottle history", () -> text(history, R.id.edt_RfidHistory_GoodNm).equals("참이슬 후레쉬 360ml"));
        click(history, R.id.btn_RfidHistory_PRINT);
        until("history receipt", () -> receipt().contains("품  목  명 : 참이슬 후레쉬 360ml"));
    }

    /** A bottle of goods the sale does not hold is read too: only the counted tags are sent and recorded. */
    @Test
    public void returnRecordsOnlyTheTagsItSent() {
        certify();
        goods();
        sale("R0001", -1, -2);
        Activity_RfidReturn ret = open(Activity_RfidReturn.class);
        until("return rows", () -> text(ret, R.id.edt_activity_rfidreturn_BOTL_CNT).equals("2"));
        // OTHER is read between the box and the bottles. Only 3 RETURN rows are recorded, so it
        // was not sent.
        read(ret, R.id.btn_activity_rfidreturn_BOX_READ, R.id.btn_activity_rfidreturn_BOTL_READ, BOX, OTHER, EA1, EA2);
        click(ret, R.id.btn_activity_rfidreturn_RUN);
        answer("반품전송을 완료하였습니다.");
        assertEquals(3, StubServer.rows("RFID_TAGS", "IO_FG", "RETURN").size());
    }

    /** Both bottles of the return read, the user stops the read: the screen is free again. */
    @Test
    public void stoppingAReturnReadOnceItsBottlesAreCounted() {
        certify();
        goods();
        sale("R0001", -1, -2);
        Activity_RfidReturn ret = open(Activity_RfidReturn.class);
        until("return rows", () -> text(ret, R.id.edt_activity_rfidreturn_BOTL_CNT).equals("2"));
        // Unlike read(), the first tag is not repeated at the end here, so the read does not end
        // by itself. The second click below stops it.
        System.setProperty("stubs.rfid.tags", EA1 + "," + EA2);
        click(ret, R.id.btn_activity_rfidreturn_BOTL_READ);
        // Waits on the screen's own row data until both bottles are counted.
        until("bottles counted", () -> ret._arrEntityRfidReturn.get(0).getBOTL_READ() == 2);
        click(ret, R.id.btn_activity_rfidreturn_BOTL_READ);
        // The button shows its idle caption again, and RUN is enabled, so the screen is free.
        assertEquals("EA 인식", text(ret, R.id.btn_activity_rfidreturn_BOTL_READ));
        assertTrue(ret.findViewById(R.id.btn_activity_rfidreturn_RUN).isEnabled());
    }

    @Test
    public void inboundOnTheXpda() {
        // From here on, open() goes through the menu folder that xpda() opened.
        xpda("RFID");
        certify();
        goods();
        Activity_RfidIn in = open(Activity_RfidIn.class);
        click(in, R.id.edt_activity_rfidin_BOX_CNT);
        qty(1, 2);
        read(in, R.id.btn_activity_rfidin_BOX_READ, R.id.btn_activity_rfidin_BOTL_READ, BOX, EA1, EA2);
        click(in, R.id.btn_activity_rfidin_RUN);
        answer("입고전송을 완료하였습니다.");
        assertEquals(BOX + "','" + EA1 + "','" + EA2, StubServer.str(StubServer.last("rfidin_s01"), "LIS"));
    }

    @Test
    public void outboundForASaleOnTheXpda() {
        xpda("RFID");
        certify();
        goods();
        sale("S0001", 1, 2);
        Activity_RfidOut out = open(Activity_RfidOut.class);
        until("sale rows", () -> text(out, R.id.edt_nts_if_tm_004_BOTL_CNT).equals("2"));
        read(out, R.id.btn_nts_if_tm_004_BOX_READ, R.id.btn_nts_if_tm_004_BOTL_READ, BOX, EA1, EA2);
        click(out, R.id.btn_nts_if_tm_004_RUN);
        answer("출고전송을 완료하였습니다.");
        // One OUT row per tag read on the XPDA.
        assertEquals(3, StubServer.rows("RFID_TAGS", "IO_FG", "OUT").size());
    }

    @Test
    public void returnOnTheXpda() {
        xpda("RFID");
        certify();
        goods();
        sale("R0001", -1, -2);
        Activity_RfidReturn ret = open(Activity_RfidReturn.class);
        until("return rows", () -> text(ret, R.id.edt_activity_rfidreturn_BOTL_CNT).equals("2"));
        read(ret, R.id.btn_activity_rfidreturn_BOX_READ, R.id.btn_activity_rfidreturn_BOTL_READ, BOX, EA1, EA2);
        click(ret, R.id.btn_activity_rfidreturn_RUN);
        answer("반품전송을 완료하였습니다.");
        assertEquals(BOX + "','" + EA1 + "','" + EA2, StubServer.str(StubServer.last("rfidreturn_s02"), "LIS"));
    }

    @Test
    public void assetRegistrationReadsItsTagOnTheXpda() {
        // Opens the asset folder; until() in xpda() accepts the asset registration item as the
        // sign it loaded.
        xpda("렌탈자산");
        Activity_DA610T0E01 reg = open(Activity_DA610T0E01.class);
        // A single tag in the field before the read button is clicked.
        System.setProperty("stubs.rfid.tags", "A55E700000000001" + "00000000");
        click(reg, R.id.btn_da610t0e01_RFID_READ);
        // The read is done once the asset code field shows RF-001.
        until("asset", () -> text(reg, R.id.edt_da610t0e01_ASS_CD).equals("RF-001"));
    }

    @Test
    public void aReadThatNoTagAnswersKeepsTheScreenWaiting() throws Exception {
        certify();
        Activity_RfidHistory history = open(Activity_RfidHistory.class);
        // tearDown left no tags in the field, so this read gets no answer.
        click(history, R.id.btn_RfidHistory_BoxRead);
        idle(4000); // two unanswered reads (6404) and the screen asks again
        // alert() accepts only an alert that has a positive button.
        AlertDialog waiting = alert("BOX 태그 대기중...");
        assertTrue("waiting message", waiting != null);
        // Cancelling the waiting alert must put the screen's read state back to STOP_READ.
        waiting.cancel();
        idle(100);
        assertEquals(Activity_RfidHistory.ReadStat.STOP_READ, history._readStat);
    }

    @Test
    public void aTerminalWithoutCertificationCannotRead() {
        // certify() was not called, so the screen has no certificate.
        Activity_RfidIn in = open(Activity_RfidIn.class);
        answer("인증정보가 없습니다.");
        // After the alert is answered, the screen closes itself.
        assertTrue(in.isFinishing());
    }

    // ---------------------------------------------------------------- steps

    /** RFID certification of business 1234567890 through Cd_Cert. */
    Activity_RfidCert certify() {
        // Returns the certification screen so a caller can print its receipt. It is also called
        // again to certify anew after TagService.reset().
        Activity_RfidCert cert = open(Activity_RfidCert.class);
        click(cert, R.id.ibtnRfidCert);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_cd_cert_BUSINESS_NO)).setText("1234567890");
        ((EditText) d.findViewById(R.id.edt_cd_cert_TERM_SN)).setText("00000001");
        d.findViewById(R.id.btn_cd_cert_ok).performClick();
        answer("인증되었습니다.");
        return cert;
    }

    /** The terminal is an XPDA-A (its reader attached); user01 logs in and the screens open from this menu folder. */
    void xpda(String folder) {
        // Replaces the default terminal installed in setUp.
        RfidTerminal.install(RuntimeEnvironment.getApplication(), "XPDA-A");
        // Setting menu here makes every later open() go through the menu grid.
        menu = AppHarness.loginToMenu("user01", "1234");
        GridView g = menu.findViewById(R.id.gvMenu);
        AppHarness.clickItem(g, item(folder));
        // The folder has opened once either an RFID certification item or an asset registration
        // item is visible.
        until(folder, () -> item("RFID인증") >= 0 || item("자산등록") >= 0);
    }

    /** Position of the menu item with this name or screen. */
    int item(String nameOrForm) {
        // Returns the first item whose menu name or form id matches, and -1 when none does.
        for (int i = 0; i < menu._visibleEntityMenus.size(); i++)
            if (menu._visibleEntityMenus.get(i).getMENU_NM().equals(nameOrForm) || menu._visibleEntityMenus.get(i).getFORM_ID().equals(nameOrForm)) return i;
        return -1;
    }

    Activity_RfidGood goods() {
        Activity_RfidGood good = open(Activity_RfidGood.class);
        click(good, R.id.ibtnRfidGoodRun);
        // The download starts only after its confirmation is answered.
        answer("진행하시겠습니까?");
        until("goods", () -> text(good, R.id.txtRfidGoodTotCnt).equals("총 3건"));
        return good;
    }

    /** A sale of the day in the ERP (1 line of goods I0001) and the TEMP_* variables as DA251T0I01 sets them. */
    void sale(String salNo, int box, int botl) {
        // One SALE_D line for goods I0001. The amounts are fixed (30000 + 3000 = 33000) whatever
        // the quantities.
        JsonObject d = new JsonObject();
        String[][] kv = {{"SAL_DT", "20260105"}, {"SAL_NO", salNo}, {"CUST_CD", "K0001"}, {"ITM_CD", "I0001"}, {"ITM_NM", "참이슬 360ml"}, {"STND", "360ml"}};
        for (String[] p : kv) d.addProperty(p[0], p[1]);
        d.addProperty("BOX_QTY", box);
        d.addProperty("BOTL_QTY", botl);
        d.addProperty("SUPP_AMT", 30000);
        d.addProperty("VAT_AMT", 3000);
        d.addProperty("SUM_AMT", 33000);
        StubServer.table("SALE_D").add(d);
        Application app = RuntimeEnvironment.getApplication();
        // The TEMP_* variables let the RFID screens open on this sale without the user picking it.
        BonaLocalDBUtil.simpleSetVariable(app, "TEMP_SAL_DT", "20260105");
        BonaLocalDBUtil.simpleSetVariable(app, "TEMP_SAL_NO", salNo);
        BonaLocalDBUtil.simpleSetVariable(app, "TEMP_CUST_CD", "K0001");
        BonaLocalDBUtil.simpleSetVariable(app, "TEMP_CUST_NM", "행복식당");
    }

    /** Picks 행복식당 (K0001) on the outbound screen. */
    void pickCustomer(Activity_RfidOut out) {
        click(out, R.id.cbo_nts_if_tm_004_CUST_CD);
        Dialog cust = ShadowDialog.getLatestDialog();
        ((EditText) cust.findViewById(R.id.edt_cd_salecust_CUST_CD)).setText("K0001");
        ListView custs = cust.findViewById(R.id.wv_cd_salecust);
        until("customer list", () -> custs.getAdapter() != null && custs.getAdapter().getCount() == 1);
        // Waits for exactly one customer matching K0001, then clicks that row as a user would.
        custs.performItemClick(custs.getAdapter().getView(0, null, custs), 0, 0);
    }

    /**
     * Reads the boxes, then the bottles, with these tags in the reader's field; the first tag is reported again at
     * the end of the pass (as the reader's inventory repeats), which ends each read as on the terminal.
     */
    void read(Activity a, int boxButton, int eaButton, String... tags) {
        // For tags BOX, EA1, EA2 the property becomes "BOX,EA1,EA2,BOX". The box read and the
        // bottle read share this field.
        System.setProperty("stubs.rfid.tags", String.join(",", tags) + "," + tags[0]);
        for (int button : new int[]{boxButton, eaButton}) {
            click(a, button);
            // A read has ended when its button caption ends in 인식 again.
            until("read ended", () -> text(a, button).endsWith("인식"));
        }
    }

    void qty(int box, int ea) {
        // Works on the newest dialog, so the caller must first click the field that opens the
        // quantity dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        // Each tap adds one, so qty(1, 2) taps add-box once and add-ea twice.
        for (int i = 0; i < box; i++) d.findViewById(R.id.btn_ul_cd_inputqty_addbox).performClick();
        for (int i = 0; i < ea; i++) d.findViewById(R.id.btn_ul_cd_inputqty_addea).performClick();
        d.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
    }

    // ---------------------------------------------------------------- screen helpers

    /** Opens the screen: from the menu when a user logged in (xpda), else as the terminal's launcher would. */
    <T extends Activity> T open(Class<T> screen) {
        // With no login, the screen is built and set up directly.
        if (menu == null) return Robolectric.buildActivity(screen).setup().get();
        AppHarness.clickItem((GridView) menu.findViewById(R.id.gvMenu), item(screen.getSimpleName()));
        // The menu click only fires an intent. Building the screen from that intent gives it
        // whatever extras the menu put in.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets handlers posted by the click run before the caller checks the screen.
        idle(50);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown alert whose message contains text. */
    static AlertDialog alert(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so a repeated message returns its latest alert.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)
                    && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null)
                return (AlertDialog) d;
        }
        return null;
    }

    static void answer(String text) {
        answer(text, DialogInterface.BUTTON_POSITIVE);
    }

    static void answer(String text, int button) {
        // Waits for the alert, then looks it up again to press the chosen button.
        until("alert " + text, () -> alert(text) != null);
        alert(text).getButton(button).performClick();
        // Lets whatever the button triggers start before the next step.
        idle(50);
    }

    String receipt() {
        try {
            return new String(Files.readAllBytes(receipt.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An unreadable file reads as empty, so until() keeps polling instead of failing on
            // the exception.
            return "";
        }
    }

    static void until(String what, BooleanSupplier done) {
        // Wall-clock deadline of 20 seconds, checked between idles of about 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // On timeout, the message lists every alert still showing, to show where the flow
                // stopped.
                StringBuilder alerts = new StringBuilder();
                for (Dialog d : ShadowDialog.getShownDialogs())
                    if (d instanceof AlertDialog && d.isShowing()) alerts.append(" [").append(shadowOf((AlertDialog) d).getMessage()).append(']');
                fail("timed out waiting for " + what + "; shown:" + alerts);
            }
            idle(20);
        }
    }

    static void idle(long ms) {
        // The do-while makes at least one pass even when ms is 10 or less.
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass moves the main looper's clock 10 ms ahead and also sleeps 10 ms in real
            // time, so idle(4000) is about 400 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
