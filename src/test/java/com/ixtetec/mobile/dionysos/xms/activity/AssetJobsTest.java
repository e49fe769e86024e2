package com.ixtetec.mobile.dionysos.xms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.str;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.LocalDbTestUtil;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_Ass;
import com.ixtetec.mobile.dionysos.xms.inquiry.InquiryTestBase;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.StubServer;
import stubs.terminal.RfidTerminal;

/**
 * The rental-asset jobs on the SP500 (RFID reader stand-in, ERP stand-in ErpAssetsStub): registration by tag and
 * the multi-tag list, a status change to an A/S vendor and the rental histories, A/S requests, repair parts and
 * the A/S history, stock-taking; with their prints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RfidTerminal.UsbConnection.class)
public class AssetJobsTest extends InquiryTestBase {
    static final String T1 = "A55E700000000001", T2 = "A55E700000000002", T3 = "A55E700000000003", UNKNOWN = "A55E7000000000FF";

    /** The database of the last test (file, journals, open instance) goes before the base copies a fresh one. */
    @Before
    @Override
    public void loggedIn() throws Exception {
        if (BonaLocalDBUtil.IsExistDB()) BonaLocalDBUtil.getInstance(RuntimeEnvironment.getApplication()).getLocalDb().close();
        LocalDbTestUtil.fresh();
        super.loggedIn();
    }

    @Before
    public void terminal() {
        Application app = RuntimeEnvironment.getApplication();
        for (JsonObject c : StubServer.table("COMM_CD"))   // the asset codes the login downloads
            if (str(c, "MAIN_CD").startsWith("ASS"))
                BonaLocalDBUtil.getInstance(app).getLocalDb().execSQL("INSERT INTO GLOBAL_DATA_COMM_CD (MAIN_CD, SUB_CD, SUB_NM, INQ_ORD) VALUES (?,?,?,?)",
                        new Object[]{str(c, "MAIN_CD"), str(c, "SUB_CD"), str(c, "SUB_NM"), str(c, "INQ_ORD")});
        RfidTerminal.install(app);
    }

    /** Opens a screen with the reader free, as the menu leaves it (a screen left open keeps the port). */
    @Override
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        com.mivivik.module.Reader.getReader(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).SD_Close();
        return super.open(screen);
    }

    @After
    public void noTags() {
        System.clearProperty("stubs.rfid.tags");
    }

    @Test
    public void registrationByTagThenTheMultiTagList() throws Exception {
        Activity_DA610T0E01 reg = open(Activity_DA610T0E01.class);
        read(reg, R.id.btn_da610t0e01_RFID_READ, T1);
        waitFor(() -> text(reg, R.id.edt_da610t0e01_ASS_CD).equals("RF-001"));
        assertEquals("본사 1창고", text(reg, R.id.edt_da610t0e01_CSTDY_LOC_CD));
        tap(reg, R.id.edt_da610t0e01_ASS_CLSS_CD);
        pickRow(R.id.lv_Cd_RfidGood, 1);
        type(reg.findViewById(R.id.edt_da610t0e01_ASS_NM), "업소용 냉장고 1도어");
        tap(reg, R.id.btn_da610t0e01_SAVE);
        waitFor(() -> alert().equals("저장되었습니다."));

        Activity_DA642T0E02 list = open(Activity_DA642T0E02.class);
        read(list, R.id.btn_da642t0e02_RFID_READ, T1, T2);
        waitFor(() -> list._arrEntityAss.size() == 2);
        tap(list, R.id.btn_da642t0e02_RFID_READ);
        tap(list, R.id.btn_da642t0e02_SEARCH);
        ExpandableListView lv = list.findViewById(R.id.elv_da642t0e02);
        waitFor(() -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 2);
        Entity_Ass registered = (Entity_Ass) lv.getExpandableListAdapter().getGroup(0);
        assertEquals("업소용 냉장고 1도어", registered.getASS_NM());
        assertEquals("A0101", registered.getASS_CLSS_CD());
    }

    @Test
    public void statusChangeByAnAsVendorThenTheRentalHistories() throws Exception {
        Activity_DA642T0E01 chg = open(Activity_DA642T0E01.class);
        read(chg, R.id.btn_da642t0e01_RFID_READ, T2);
        waitFor(() -> text(chg, R.id.edt_da642t0e01_ASS_CD).equals("AS0002"));
        assertEquals("대여", text(chg, R.id.edt_da642t0e01_AFTER_ASS_STAT_FG));
        tap(chg, R.id.edt_da642t0e01_CUST_CD);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 분점");
        tap(chg, R.id.rdo_da642t0e01_VIST_FG2);
        tap(chg, R.id.btn_da642t0e01_SAVE);
        assertEquals("처리자를 선택해주세요", alert());
        tap(chg, R.id.edt_da642t0e01_SAL_CHRG_CD);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.edt_cd_prchcust_CUST_NM), "오비"); // it searches on the next edit
        pickFirst(R.id.edt_cd_prchcust_CUST_NM, R.id.wv_cd_prchcust, "오비맥주");
        tap(chg, R.id.btn_da642t0e01_SAVE);
        waitFor(() -> alert().equals("저장되었습니다."));
        JsonObject sent = StubServer.last("da642t0e01_i01");
        assertEquals("P0002", str(sent, "AS_CUST_CD"));
        assertEquals("K0102", str(sent, "CUST_CD"));

        Activity_DA642T0I01 byTag = open(Activity_DA642T0I01.class);
        read(byTag, R.id.btn_da642t0i01_RFID_READ, T2);
        waitFor(() -> count(byTag, R.id.lv_da642t0i01) == 2);
        assertTrue(print(byTag, R.id.btn_da642t0i01_PRINT).contains("행운식당 분점"));

        Activity_DA642T0I02 byPlace = open(Activity_DA642T0I02.class);
        tap(byPlace, R.id.edt_da642t0i02_CSTDY_LOC_CD);
        tap(byPlace, R.id.rdo_da642t0i02_CSTDY_LOC2);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운식당 분점");
        waitFor(() -> count(byPlace, R.id.lv_da642t0i02) == 1);
        assertTrue(print(byPlace, R.id.btn_da642t0i02_PRINT).contains("[AS0002]맥주 냉장고 2도어"));

        Activity_DA642T0I03 now = open(Activity_DA642T0I03.class);
        read(now, R.id.btn_da642t0i03_RFID_READ, T2);
        waitFor(() -> count(now, R.id.lv_da642t0i03) == 1);
        String receipt = print(now, R.id.btn_da642t0i03_PRINT);
        assertTrue(receipt, receipt.contains("자산위치   : 행운식당 분점") && receipt.contains(T2));
    }

    @Test
    public void asRequestEnteredListedChangedAndDeleted() throws Exception {
        Activity_DA643T0E01 entry = open(Activity_DA643T0E01.class);
        tap(entry, R.id.edt_da643t0e01_REQ_CUST_CD);
        pickFirst(R.id.edt_cd_salecust_CUST_NM, R.id.wv_cd_salecust, "행운마트");
        type(entry.findViewById(R.id.edt_da643t0e01_REQ_CNTS1), "냉각 불량");
        tap(entry, R.id.btn_da643t0e01_SAVE);
        waitFor(() -> alert().equals("저장되었습니다."));

        Activity_DA643T0I01 list = open(Activity_DA643T0I01.class);
        waitFor(() -> count(list, R.id.lv_da643t0i01) == 1);
        tap(list, R.id.btn_da643t0i01_MODIFY);
        Activity_DA643T0E01 edit = Robolectric.buildActivity(Activity_DA643T0E01.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(edit, R.id.edt_da643t0e01_REQ_CNTS1).equals("냉각 불량"));
        assertEquals("02-555-0103", text(edit, R.id.edt_da643t0e01_TEL_NO));
        type(edit.findViewById(R.id.edt_da643t0e01_REQ_CNTS2), "컴프레서 소음");
        tap(edit, R.id.btn_da643t0e01_SAVE);
        waitFor(() -> StubServer.rows("AS_REQ", "REQ_CNTS2", "컴프레서 소음").size() == 1);

        tap(list, R.id.btn_da643t0i01_DELETE);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(list, R.id.lv_da643t0i01) == 0);
        assertEquals(0, StubServer.table("AS_REQ").size());
    }

    @Test
    public void repairPartsOfATaggedAssetThenTheAsHistory() throws Exception {
        Activity_DA645T0E01 parts = open(Activity_DA645T0E01.class);
        read(parts, R.id.btn_da645t0e01_RFID_READ, T3);
        waitFor(() -> text(parts, R.id.edt_da645t0e01_ASS_NM).equals("생맥주 디스펜서"));
        part(parts, "컴프레서", 1);
        waitFor(() -> parts._arrEntityDetail.get(0).getSEQ_NO() == 1);   // a new A/S (_i01)
        part(parts, "온도조절기", 2);
        waitFor(() -> parts._arrEntityDetail.get(1).getSEQ_NO() == 2);   // a part added to it (_i02)
        assertEquals("합계:109,000원", text(parts, R.id.tv_da645t0e01_TOT_AMT));

        Activity_DA645T0I01 history = open(Activity_DA645T0I01.class);
        waitFor(() -> text(history, R.id.tv_da645t0i01_TOT_AMT).equals("109,000원 "));
        assertTrue(print(history, R.id.btn_da645t0i01_PRINT).contains("온도조절기 2개"));
        tap(history, R.id.btn_da645t0i01_MODIFY);
        assertEquals(Activity_DA645T0E01.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stockTakingOfAWarehouse() throws Exception {
        Activity_DA646T0E01 st = open(Activity_DA646T0E01.class);
        tap(st, R.id.edt_da646t0e01_CSTDY_LOC_CD);
        tap(st, R.id.rdo_da646t0e01_CSTDY_LOC3);
        pickRow(R.id.lv_Cd_RfidGood, 1);
        waitFor(() -> count(st, R.id.lv_da646t0e01) == 2);
        read(st, R.id.btn_da646t0e01_RFID_READ, T1, UNKNOWN);
        waitFor(() -> count(st, R.id.lv_da646t0e01) == 3);
        tap(st, R.id.btn_da646t0e01_RFID_READ);
        tap(st, R.id.btn_da646t0e01_SAVE);
        waitFor(() -> st._arrEntityDetail.get(0).getVALIDATES().equals("A"));
        String receipt = print(st, R.id.btn_da646t0e01_PRINT);
        assertTrue(receipt, receipt.contains("위    치   : 본사 1창고") && receipt.contains("총 2건 실패 :1 성공 :1"));
    }

    /** Puts these tags (EPC = tag id + 8 hex) in the reader's field and taps the screen's read button. */
    static void read(Activity a, int button, String... tags) {
        System.setProperty("stubs.rfid.tags", String.join("00000000,", tags) + "00000000");
        tap(a, button);
    }

    /** Adds a repair part by name with this quantity (Cd_RepairParts, then Cd_InputQty). */
    static void part(Activity a, String name, int qty) throws Exception {
        tap(a, R.id.btn_da645t0e01_ADD);
        pickFirst(R.id.edt_cd_repairparts_PARTS_NM, R.id.lv_cd_repairparts, name);
        for (int i = 0; i < qty; i++) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ul_cd_inputqty_addea).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        idle();
    }

    /** Picks a row of the latest dialog's list once it has loaded. */
    static void pickRow(int list, int pos) throws Exception {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > pos);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        idle();
    }

    static int count(Activity a, int list) {
        ListView lv = a.findViewById(list);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }
}
