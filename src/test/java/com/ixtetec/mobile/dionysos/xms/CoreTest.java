/*
 * Robolectric tests of the app core with no stub servers. Each test begins with a fresh local DB.
 * One test starts MainActivity and checks the DB copy and the stored variables. One seeds a user
 * and runs checkUserOption on a bare Activity_Base. One round-trips BonaJsonManager through JSON
 * text and maps its rows onto Entity_Menu.
 */
package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserInfo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Menu;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaProgramCheckUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void freshDb() throws Exception {
        // Deletes the DB file and the BonaLocalDBUtil singleton, so each test copies the asset
        // anew.
        LocalDbTestUtil.fresh();
    }

    /** Start: the login screen shows and the local DB is copied from the asset. */
    @Test
    public void startShowsLoginAndCopiesLocalDb() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.findViewById(R.id.btnLogin).isShown());
        assertTrue(LocalDbTestUtil.DB.exists());
        assertEquals("19411", main.getGlobalVariable("Ixtetec_VanPort_KT_CH"));
        // The version check (a worker thread) calls setUrl(), which keeps the web host root.
        for (int i = 0; i < 100 && main.getGlobalVariable("dionysos_baseUrl").isEmpty(); i++)
            Thread.sleep(50);
        assertEquals("http://www.erp.example/", main.getGlobalVariable("dionysos_baseUrl"));
    }

    /** The user check gives the logged-in user the default options and points dionysos_server at the ERP. */
    @Test
    public void checkUserOptionSeedsOptionsAndServer() throws Exception {
        Activity_Base host = Robolectric.buildActivity(Activity_Base.class).setup().get();
        // Copies the asset and drops the singleton, so the user insert below lands in the fresh
        // copy.
        LocalDbTestUtil.copyAsset(host);
        Entity_UserInfo user = new Entity_UserInfo();
        user.setUSER_ID("user01");
        new Dal_UserInfo().insert(host, user);
        // checkUserOption builds dionysos_server from this base by appending "Main".
        BonaLocalDBUtil.simpleSetVariable(host, "dionysos_baseUrl", "http://www.erp.example/");

        new BonaProgramCheckUtil(host).checkUserOption();
        // Runs any work checkUserOption posted to the main looper before the asserts read its
        // results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("120", BonaLocalDBUtil.simpleSelectOption(host, "EXIT_TIME"));
        assertEquals("1", BonaLocalDBUtil.simpleSelectOption(host, "DA251T0I12_CONN_01"));
        assertEquals("http://www.erp.example/Main", host.getGlobalVariable("dionysos_server"));
        // An unknown variable reads as an empty string, not null.
        assertEquals("", host.getGlobalVariable("NO_SUCH_CODE"));
    }

    /** Header attributes and ROWS survive the JSON text, and rows map onto entity fields by name. */
    @Test
    public void jsonRoundTripAndEntityMapping() throws Exception {
        BonaJsonManager out = new BonaJsonManager();
        out.setHeaderAttribute("ERR_CD", "0000");
        out.addRow();
        out.setRowAttribute("MENU_ID", "M1");
        out.setRowAttribute("MENU_NM", "매출");
        out.addRow();
        out.setRowAttribute("MENU_ID", "M2");

        BonaJsonManager in = new BonaJsonManager(out.getJSONString());
        assertEquals("0000", in.getHeaderAttributeToString("ERR_CD"));
        assertEquals("0000", BonaStringUtil.getErrorFromJson(out.getJSONString()));
        // Two addRow calls give two rows; header attributes are not counted.
        assertEquals(2, in.getRowCount());

        ArrayList<Entity_Menu> menus = BonaStringUtil.getJasonToEntity(out.getJSONString(), Entity_Menu.class);
        assertEquals("매출", menus.get(0).getMENU_NM());
        assertEquals("M2", menus.get(1).getMENU_ID());
        // Row M2 never set MENU_NM, so the mapped field is "" rather than null.
        assertEquals("", menus.get(1).getMENU_NM());
    }
}
