/*
 * Drives BonaRfidConnect on an activity whose USB devices and "rfid" service are set up by
 * RfidTerminal.install. The "stubs.rfid.tags" property decides whether a tag answers. Every
 * handler message is copied into received, and waitFor polls that list for a code. The codes used
 * here are 6402 after open, 6401 with tag data, 6403 when open fails and 6404 when no tag answers.
 * A test must see 6402 before it starts a read.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.terminal.RfidTerminal;
import stubs.terminal.StandInIdroReader;
import stubs.terminal.StandInRfidModule;

/** The SP500 reader library reads the stand-in RFID module's tags for the screens' facade. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RfidTerminal.UsbConnection.class)
public class BonaRfidConnectTest {
    /**
     * A 24-character tag value; the posted strings carry it after a 4-character prefix.
     */
    private static final String EPC = "3036192F480C0E4000000001";
    private final List<Message> received = new ArrayList<>();
    private BonaRfidConnect rfid;

    @Before
    public void setUp() {
        Activity_Base activity = Robolectric.buildActivity(Activity_Base.class).setup().get();
        RfidTerminal.install(activity);
        // Message.obtain copies each message because the original is recycled once dispatch
        // returns.
        rfid = new BonaRfidConnect(activity, new Handler(Looper.getMainLooper(), m -> received.add(Message.obtain(m))));
    }

    @After
    public void tearDown() {
        // Closes whichever instance the test last assigned to rfid.
        rfid.close();
        System.clearProperty("stubs.rfid.tags");
    }

    private Message waitFor(int what) throws InterruptedException {
        // Up to 200 rounds of idle, scan and 20 ms sleep, about 4 seconds in all before fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : received) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        fail("no " + what + " in " + received);
        // fail throws, so this return only satisfies Java's rule that the method return a value.
        return null;
    }

    @Test
    public void tagInTheFieldIsPostedAs6401() throws Exception {
        // Set before open so the module already has the tag when reading starts.
        System.setProperty("stubs.rfid.tags", EPC);
        rfid.open();
        waitFor(6402);
        rfid.tagReadStart();
        // Characters 4 to 28 of the posted string hold the whole 24-character value.
        assertEquals(EPC, ((String) waitFor(6401).obj).substring(4, 28));
        received.clear();
        rfid.tagReadOne();
        // A single read yields only 16 characters, compared with the first 16 of EPC,
        // "3036192F480C0E40".
        assertEquals(EPC.substring(0, 16), ((String) waitFor(6401).obj).substring(4, 20));
    }

    @Test
    public void readWithNoTagAnsweringGives6404() throws Exception {
        // No tags property is set, so the read can only end with 6404.
        rfid.open();
        waitFor(6402);
        rfid.tagReadOne();
        waitFor(6404);
    }

    /** The first read's timer, still running after its success, must not fail the next read too. */
    @Test
    public void secondReadAfterASuccessGivesOne6404() throws Exception {
        System.setProperty("stubs.rfid.tags", EPC);
        rfid.open();
        waitFor(6402);
        rfid.tagReadStart();
        waitFor(6401);
        received.clear();
        rfid.tagReadOne();
        waitFor(6401);
        // The property is cleared before the third read so that read must time out.
        System.clearProperty("stubs.rfid.tags");
        received.clear();
        rfid.tagReadOne();
        waitFor(6404);
        // The 2.5-second wait plus idle lets any timer left from the earlier reads fire before
        // counting. Exactly one 6404 may appear.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.stream().filter(m -> m.what == 6404).count());
    }

    /** An SP500 screen opened before its module appeared (fresh start): the module shows up, and leaving the screen still closes. */
    @Test
    public void moduleAttachedAfterAFailedOpenStillCloses() throws Exception {
        // Clears Reader's static instance and phyReader so open starts with no reader left from an
        // earlier test.
        ReflectionHelpers.setStaticField(com.mivivik.module.Reader.class, "instance", null);
        ReflectionHelpers.setStaticField(com.mivivik.module.Reader.class, "phyReader", null);
        Activity_Base activity = Robolectric.buildActivity(Activity_Base.class).setup().get();
        RfidTerminal.install(activity);
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // The module is detached before open, so open reports 6403.
        shadowOf(usb).removeUsbDevice(StandInRfidModule.usbDevice());
        rfid = new BonaRfidConnect(activity, new Handler(Looper.getMainLooper(), m -> received.add(Message.obtain(m))));
        rfid.open();
        waitFor(6403);
        // The module is attached again with permission granted, and close must still return
        // without throwing.
        shadowOf(usb).addOrUpdateUsbDevice(StandInRfidModule.usbDevice(), true);
        rfid.close();
    }

    /** An XPDA-A whose reader the user has not yet allowed (USB permission): the screen learns it by 6403. */
    @Test
    public void xpdaReaderThatCannotOpenGives6403() throws Exception {
        Activity_Base activity = Robolectric.buildActivity(Activity_Base.class).setup().get();
        RfidTerminal.install(activity, "XPDA-A");
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // install attached the reader with permission granted; re-adding it with false makes open
        // fail with 6403.
        shadowOf(usb).addOrUpdateUsbDevice(StandInIdroReader.usbDevice(), false);
        rfid = new BonaRfidConnect(activity, new Handler(Looper.getMainLooper(), m -> received.add(Message.obtain(m))));
        rfid.open();
        waitFor(6403);
    }
}
