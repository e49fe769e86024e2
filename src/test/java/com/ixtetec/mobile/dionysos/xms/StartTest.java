/*
 * Checks what MainActivity's start screen does apart from login; each test starts it with
 * startMain after setting StubServer flags or rows. The tests cover an offered update that
 * downloads and then fails the app's file check, and an update row without a file address. They
 * also cover the hidden server switch after five taps on the version button, and the download of
 * the two remote-support installers together with its failure alert.
 */
package com.ixtetec.mobile.dionysos.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.StubServer;

/** What the start screen does besides login: update check and download, server switch, remote support. */
public class StartTest extends AppHarness {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // With NEW_VERSION set to 9.9, the version check reports a newer version, so the start
        // screen offers an update.
        StubServer.flag("NEW_VERSION", "9.9");
        startMain();
        assertEquals("새 버전이 있습니다.", alertText());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/xps.apk");
        // the stand-in's bytes are no signed APK, so after the download the app's own file check asks to retry
        assertEquals("파일이 정상적으로 다운로드 되지 않아 다시 업데이트 진행합니다.", alertText());
        // The file in Download holds what the stub server served for /pda/xps.apk, so the download
        // itself ran even though the app rejected the file.
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("stub file /pda/xps.apk"));
    }

    @Test
    public void updateWithoutFileAddressSaysFileNotFound() {
        StubServer.flag("NEW_VERSION", "9.9");
        // An empty FILE_URL on the first VERSION row leaves the update with no address to fetch.
        StubServer.table("VERSION").get(0).addProperty("FILE_URL", "");
        startMain();
        assertEquals("새 버전이 있습니다.", alertText());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("toast", () -> "파일을 찾을 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fiveTapsOnVersionSwitchTheServer() {
        MainActivity a = startMain();
        assertNull(dialog()); // no newer version offered by default
        View version = a.findViewById(R.id.main_btn_target_server);
        // Four taps must not open the server dialog yet; the fifth one does.
        for (int i = 0; i < 4; i++) version.performClick();
        assertNull(dialog());
        a.termMake = null;
        version.performClick();
        Dialog d = dialog();
        d.findViewById(R.id.cd_target_server_rb_dos).performClick();
        d.findViewById(R.id.cd_target_server_btn_OK).performClick();
        assertEquals("DOS", a.getPreferences("TARGET_SERVER"));
        waitForVersionCheck(a);
        // One version check runs at start and one more after the target server is switched.
        assertEquals(2, StubServer.calls("versionCheck"));
    }

    @Test
    public void remoteSupportDownloadsBothFiles() {
        MainActivity a = startMain();
        a.findViewById(R.id.btn_remote_download).performClick();
        assertTrue(alertText().startsWith("원격 설치파일이 다운로드가 완료되었습니다."));
        // Each installer must exist in Download with at least one byte.
        for (String f : new String[] {"1-BonaHelpMobile-bluebird.apk", "2-BonaHelpAddon-bluebird.apk"})
            assertTrue(f, new File(Environment.getExternalStorageDirectory(), "Download/" + f).length() > 0);
    }

    @Test
    public void remoteSupportDownloadThatFailsIsReported() {
        MainActivity a = startMain();
        new File(Environment.getExternalStorageDirectory(), "Download").delete(); // nowhere to save the files
        a.findViewById(R.id.btn_remote_download).performClick();
        assertTrue(alertText().startsWith("원격 설치파일 다운로드에 실패했습니다."));
    }
}
