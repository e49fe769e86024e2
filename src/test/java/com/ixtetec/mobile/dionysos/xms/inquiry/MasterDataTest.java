/*
 * Checks item price inquiry, the customer inquiry and card, and order-request entry and listing by
 * driving the screens and then reading the StubServer's recorded calls and tables. Typing into a
 * search field is enough to fill the lists here, with no search button tapped. When one screen
 * starts another, the second is built with Robolectric from the captured intent. Several tests
 * pass through two screens, so what one saves must come back on the other.
 */
package com.ixtetec.mobile.dionysos.xms.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StubServer.last;
import static stubs.StubServer.rows;
import static stubs.StubServer.str;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA121T0I01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA150T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA150T0I01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA213T0E01;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_DA213T0I01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Item prices, the customer card and order requests: what is saved comes back on the inquiry screens. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest extends InquiryTestBase {

    @Test
    public void itemPricesByNameFiftyAPageAndByCode() throws Exception {
        Activity_DA121T0I01 a = open("거래처/품목", "품목단가조회", Activity_DA121T0I01.class);
        ExpandableListView list = a.findViewById(R.id.elv_da121t0i01);
        type(a.findViewById(R.id.edt_da121t0i01_ITM_NM), "수입맥주");
        // A name search fills 50 groups per page.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 50);
        list.setSelection(49);                        // scrolled to the end: the next page
        // Selecting the last row loads the next page, which adds 2 rows for 52 in all, and the
        // request for it carried PAGE 1.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 52);
        assertEquals("1", str(last("da121t0i01_s01"), "PAGE"));

        // A row's price card shows that row's prices, whichever row was drawn before it.
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        // Group 51 is drawn last, but the card requested belongs to group 0, so 22,220 must come
        // from group 0's own data.
        rows.getGroupView(51, false, null, list);
        View card = rows.getChildView(0, 0, true, null, list);
        assertEquals("22,220", ((TextView) card.findViewById(R.id.ul_cd_da121t0i01_DETAIL_D_TOTAL)).getText().toString());

        // Both fields empty: nothing is asked and the list is emptied.
        type(a.findViewById(R.id.edt_da121t0i01_ITM_NM), "");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        // The code field alone finds one item, shown as its code in brackets followed by its name.
        type(a.findViewById(R.id.edt_da121t0i01_ITM_CD), "I0001");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("[I0001]참이슬 360ml", ((TextView) row.findViewById(R.id.ul_cd_da121t0i01_ITM_CD)).getText().toString());
    }

    @Test
    public void customerCardEditSaveAndPrint() throws Exception {
        Activity_DA150T0I01 a = open("거래처/품목", "거래처조회", Activity_DA150T0I01.class);
        ListView list = a.findViewById(R.id.lv_da150t0i01);
        type(a.findViewById(R.id.edt_da150t0i01_CUST_NM), "소문난");
        // Searching by part of a name finds exactly one customer.
        waitFor(() -> list.getAdapter().getCount() == 1);
        tap(a, R.id.btn_da150t0i01_MORE);
        Intent more = shadowOf(a).getNextStartedActivity();
        // MORE passes the customer code K0002 in the intent that opens the card.
        assertEquals("K0002", more.getStringExtra("CUST_CD"));

        Activity_DA150T0E01 card = Robolectric.buildActivity(Activity_DA150T0E01.class, more).setup().get();
        // The card fills its fields after it loads, so the full name is waited for before the
        // phone field is edited.
        waitFor(() -> text(card, R.id.edt_da150t0e01_CUST_NM).equals("소문난호프"));
        type(card.findViewById(R.id.edt_da150t0e01_BIZPLC_TEL_NO1), "02-777-8888");
        tap(card, R.id.btn_da150t0e01_SAVE);
        waitFor(() -> alertMsg().equals("저장되었습니다."));
        // The saved customer row carries the new phone number.
        assertEquals("02-777-8888", str(rows("CUSTOMERS", "CUST_CD", "K0002").get(0), "BIZPLC_TEL_NO1"));

        tap(card, R.id.btn_da150t0e01_PRINT);
        // receipt() waits for the printer file, so the printout reflects the phone number saved
        // just before.
        String receipt = receipt();
        assertTrue(receipt, receipt.contains("매출처코드 : K0002"));
        assertTrue(receipt, receipt.contains("전화번호1  : 02-777-8888"));
    }

    @Test
    public void newCustomerFoundBySearch() throws Exception {
        Activity_DA150T0E01 card = open("거래처/품목", "거래처등록", Activity_DA150T0E01.class);
        // Searching "5" in the free-code dialog and taking its first row fills the code field, and
        // the code is kept for the final comparison.
        tap(card, R.id.edt_da150t0e01_CUST_CD);      // the free code dialog
        pickFirst(R.id.edt_cd_custcd_CUST_CD, R.id.wv_cd_custcd, "5");
        String code = text(card, R.id.edt_da150t0e01_CUST_CD);
        type(card.findViewById(R.id.edt_da150t0e01_CUST_NM), "새벽포차");
        tap(card, R.id.btn_da150t0e01_SAVE);
        waitFor(() -> alertMsg().equals("저장되었습니다."));
        // The save request is marked NEW = Y, so it is recorded as a new customer, not an edit.
        assertEquals("Y", str(last("da150t0e01_i01"), "NEW"));

        // The inquiry screen opens from the same logged-in menu and finds the new customer by the
        // prefix 새벽.
        Activity_DA150T0I01 search = open("거래처/품목", "거래처조회", Activity_DA150T0I01.class);
        type(search.findViewById(R.id.edt_da150t0i01_CUST_NM), "새벽");
        ListView list = search.findViewById(R.id.lv_da150t0i01);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(code, str(rows("CUSTOMERS", "CUST_NM", "새벽포차").get(0), "CUST_CD"));
    }

    @Test
    public void orderRequestAddSaveListDelete() throws Exception {
        Activity_DA213T0E01 entry = open("거래처/품목", "발주요청등록", Activity_DA213T0E01.class);
        tap(entry, R.id.btn_da213t0e01_ADD_ITEM);
        pickFirst(R.id.edt_cd_item_ITEM_NM, R.id.lv_cd_item, "참이슬");
        Dialog qty = ShadowDialog.getLatestDialog();
        // Three presses of the add-box button set 3 boxes before OK.
        for (int i = 0; i < 3; i++) qty.findViewById(R.id.btn_ul_cd_inputqty_addbox).performClick();
        qty.findViewById(R.id.btn_ul_cd_inputqty_ok).performClick();
        waitFor(() -> text(entry, R.id.tv_da213t0e01_TOT_QTY).startsWith("3BOX"));
        // BOX_QTY is read as a number with getAsInt, not with str.
        assertEquals(3, rows("PRCH_REQ_D", "ITM_CD", "I0001").get(0).get("BOX_QTY").getAsInt());

        Activity_DA213T0I01 list = open("거래처/품목", "발주요청현황", Activity_DA213T0I01.class);
        ListView rows = list.findViewById(R.id.lv_da213t0i01);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        tap(list, R.id.btn_da213t0i01_DELETE);
        // The positive answer confirms the delete, which empties both the status list and
        // PRCH_REQ_M.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertTrue(rows("PRCH_REQ_M").isEmpty());
    }
}
