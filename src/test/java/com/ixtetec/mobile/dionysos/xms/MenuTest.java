/*
 * Drives the post-login menu under Robolectric. Logging in as user01 must fill the local menu and
 * sales-person tables and show six top-level folders. Folders open and close with back presses
 * until a last back asks to log out, and 기타's items either start a screen or say by alert why not.
 * A flipped user option must survive a rebuilt options screen. names and showFolder are static so
 * that other test classes read and open menu folders the same way.
 */
package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_UserOption;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

/** The menu after login (Activity_Menu) and the user options it opens. */
public class MenuTest extends AppHarness {

    /**
     * Inflates every grid position fresh (null convertView) and collects each cell's texts in
     * adapter order, so the list equality checks below test order as well as content; a cell with
     * several texts adds several entries.
     */
    static List<String> names(GridView g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getCount(); i++) out.addAll(texts(g.getAdapter().getView(i, null, g)));
        return out;
    }

    static void showFolder(GridView g, String name) {
        clickItem(g, names(g).indexOf(name));
        // The grid shows the folder's contents in place of the top level, so the open is detected
        // by the folder's own label disappearing.
        waitFor("folder " + name, () -> !names(g).contains(name));
    }

    @Test
    public void loginInfoFillsTablesAndFoldersNavigate() {
        Activity_Menu m = loginToMenu("user01", "1234");
        GridView g = m.findViewById(R.id.gvMenu);
        assertEquals(Arrays.asList("영업관리", "거래처/품목", "렌탈자산", "결제/은행", "RFID", "기타"), names(g));
        // The local menu table must hold exactly as many rows as the stub server's MENU table;
        // simpleSelectOne answers with a string, hence String.valueOf.
        assertEquals(String.valueOf(StubServer.table("MENU").size()), BonaLocalDBUtil.simpleSelectOne(m, "SELECT COUNT(*) FROM GLOBAL_DATA_MENU"));
        assertEquals("S01", BonaLocalDBUtil.simpleSelectOne(m, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD"));
        assertEquals("보나주류", ((TextView) m.findViewById(R.id.tvBizNm)).getText().toString());

        showFolder(g, "결제/은행");
        assertFalse(names(g).contains("카드번호입력"));     // the card-number screen opens only from 카드결제
        m.onBackPressed();
        waitFor("top level", () -> names(g).contains("기타"));
        showFolder(g, "기타");
        assertEquals(Arrays.asList("사용자설정", "미수현황", "매출일괄출력"), names(g));
        m.onBackPressed();
        waitFor("top level", () -> names(g).contains("기타"));
        // At the top level a back press does not leave but asks whether to log out.
        m.onBackPressed();
        assertEquals("로그아웃 하시겠습니까?", alertText());
    }

    @Test
    public void itemsOpenTheirScreenOrExplainWhyNot() {
        Activity_Menu m = loginToMenu("user01", "1234");
        GridView g = m.findViewById(R.id.gvMenu);
        showFolder(g, "기타");
        clickItem(g, 0);
        Intent i = shadowOf(m).getNextStartedActivity();
        // The first item of 기타, 사용자설정, starts the options screen with the TEST extra set to COM.
        assertEquals(Activity_UserOption.class.getName(), i.getComponent().getClassName());
        assertEquals("COM", i.getStringExtra("TEST"));
        clickItem(g, 1); // FORM_ID without a class
        assertEquals("업데이트 후 사용가능합니다.", alertText());
        dismissAlerts();
        clickItem(g, 2); // ENABLE_CD 0
        assertEquals(StringDoc.ERROR_NO_AUTH.getName(), alertText());
    }

    @Test
    public void changedUserOptionStands() {
        Activity_Menu m = loginToMenu("user01", "1234");
        m.findViewById(R.id.img_menu_option_button).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        ActivityController<Activity_UserOption> first = Robolectric.buildActivity(Activity_UserOption.class, i).setup();
        ToggleButton t = first.get().findViewById(R.id.swc_useroption_COMM_0001);
        boolean was = t.isChecked();
        t.performClick();
        // The first options screen runs its whole lifecycle, so anything it stores on pause, stop
        // or destroy is done before a second screen is built from the same intent.
        first.pause().stop().destroy();
        ToggleButton again = Robolectric.buildActivity(Activity_UserOption.class, i).setup().get().findViewById(R.id.swc_useroption_COMM_0001);
        assertEquals(!was, again.isChecked());
    }
}
