/*
 * Login tests on MainActivity against the ERP stub, driven through AppHarness helpers. A
 * successful login starts Activity_Menu, and a refused one shows an alert. An admin login opens a
 * client picker instead: picking a client, then one of its users, logs in as that user. The saved
 * ID is checked under local key 7001 and in the stub's last recorded request.
 */
package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import org.junit.Test;

import stubs.StubServer;

/** Login on the start screen (MainActivity) against the ERP stand-in. */
public class LoginTest extends AppHarness {

    @Test
    public void loginOpensMenuAndSavedIdIsOfferedAtNextStart() {
        MainActivity a = startMain();
        ((CheckBox) a.findViewById(R.id.ckb_save_id)).setChecked(true);
        login(a, "user01", "1234");
        assertEquals(Activity_Menu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With the save-ID box checked, the login stores the ID under key 7001.
        assertEquals("user01", BonaLocalDBUtil.simpleSelectKey(a, 7001));

        // A second start in the same test reads the saved ID back, fills the field, offers it in
        // the dropdown and re-checks the box.
        MainActivity next = startMain();
        AutoCompleteTextView id = next.findViewById(R.id.edt_main_id);
        assertEquals("user01", id.getText().toString());
        assertEquals("user01", id.getAdapter().getItem(0));
        assertTrue(((CheckBox) next.findViewById(R.id.ckb_save_id)).isChecked());
    }

    @Test
    public void wrongPasswordAndEmptyIdAreRefused() {
        MainActivity a = startMain();
        login(a, "user01", "0000");
        assertEquals("1001:비밀번호가 일치하지 않습니다.", alertText());
        // login() dismisses the previous alert first, so alertText() waits for the new one.
        login(a, "", "1234");
        assertEquals("로그인 정보를 찾을 수 없습니다.", alertText());
        // Neither refused attempt started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void adminLogsInAsUserOfPickedClient() {
        MainActivity a = startMain();
        login(a, "c_admin", "admin");
        // The admin login shows the client picker dialog rather than starting a screen.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_cd_clientlogin_CLIENT_NAME)).setText("한빛");
        ListView list = d.findViewById(R.id.wv_cd_client_login);
        waitFor("client list", () -> list.getCount() == 1);
        assertEquals("[C002]", texts(list.getAdapter().getView(0, null, list)).get(0));
        // clickItem waits a second first, past the app's double-click guard.
        clickItem(list, 0);
        waitFor("user list", () -> list.getCount() > 0 && texts(list.getAdapter().getView(0, null, list)).contains("user02"));
        clickItem(list, 0);
        waitFor("menu started", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("user02", BonaLocalDBUtil.simpleSelectKey(a, 7001));
        // The stub recorded the request sent for the chosen user.
        assertEquals("user02", StubServer.last("loginClientID").get("USER_ID").getAsString());
    }
}
