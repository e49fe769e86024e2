/*
 * Exercises the terminal SDK's manager classes under Robolectric. Before each test,
 * registerServices adds binder services from TerminalStandIns to ShadowServiceManager. Some
 * managers receive one of these services through ServiceManager.getService and Stub.asInterface.
 * Others get an object built by TerminalStandIns, or a proxy from service() that records or blocks
 * calls. One token is passed to every initialize and request. BwKernel's native methods are routed
 * by ShadowBwKernel to StandInKernel, which records each call name in CALLS, so a test can check
 * both results and call order.
 */
package com.mivivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;

import com.bw.jni.BwKernel;
import com.bw.jni.entity.AidKernel;
import com.mivivik.inputmethod.InputPinBlockData;
import com.mivivik.inputmethod.ListenerTransport;
import com.mivivik.inputmethod.OutputPinBlockData;
import com.mivivik.inputmethod.PinPadPinBlockResultListener;
import com.mivivik.inputmethod.SecureInputMethodManager;
import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.kcash.KCashManager;
import com.mivivik.payment.magneticstripereader.IMagneticStripeReaderManager;
import com.mivivik.payment.magneticstripereader.MagneticStripeReaderManager;
import com.mivivik.payment.nfc.INfcService;
import com.mivivik.payment.nfc.NfcManager;
import com.mivivik.payment.secure.SecureManager;
import com.mivivik.payment.smartcard.ISmartCardCallBack;
import com.mivivik.payment.smartcard.ISmartCardManager;
import com.mivivik.payment.smartcard.SmartCardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.terminal.BankCardReader;
import stubs.terminal.StandInKernel;
import stubs.terminal.StandInPinPad;
import stubs.terminal.TerminalStandIns;

/** The terminal SDK's managers against the stand-in terminal services and kernel. */
@RunWith(RobolectricTestRunner.class)
public class TerminalSdkTest {
    private Context ctx;
    /**
     * A single token for every call in a test instance.
     */
    private final IAuthToken token = TerminalStandIns.token();

    @Before
    public void registerServices() {
        ctx = RuntimeEnvironment.getApplication();
        // Registered again before every test, so each test finds all three services by name.
        ShadowServiceManager.addBinderService(TerminalStandIns.SMARTCARD_SERVICE, ISmartCardManager.class, TerminalStandIns.smartCard());
        ShadowServiceManager.addBinderService(TerminalStandIns.NFC_SERVICE, INfcService.class, TerminalStandIns.nfc());
        ShadowServiceManager.addBinderService(TerminalStandIns.MSR_SERVICE, IMagneticStripeReaderManager.class, TerminalStandIns.msr());
    }

    @Test
    public void smartCardManagerGetsVersion() {
        SmartCardManager m = new SmartCardManager(ctx,
                ISmartCardManager.Stub.asInterface(ServiceManager.getService(TerminalStandIns.SMARTCARD_SERVICE)));
        // initialize returns 0 on success; the version string comes from the smart card service.
        assertEquals(0, m.initialize(token, null, null));
        assertEquals("SMARTCARD STAND-IN 1.0", m.getVersion(token));
    }

    @Test
    public void smartCardManagerHandsAppCallbackToService() {
        List<Object> sent = new ArrayList<>();
        // A lambda that returns null; only its identity is checked later.
        ISmartCardCallBack appCallBack = () -> null;
        // The proxy records every argument of every call and returns 0, so the test can see what
        // initialize passed on.
        new SmartCardManager(ctx, service(ISmartCardManager.class, (p, method, args) -> {
            Collections.addAll(sent, args);
            return 0;
        })).initialize(token, null, appCallBack);
        // The app's own callback object must be among the arguments sent, since a lambda is equal
        // only to itself.
        assertTrue(sent.contains(appCallBack));
    }

    @Test
    public void nfcManagerGetsSdkVersion() {
        NfcManager m = new NfcManager(ctx);
        assertEquals(0, m.initialize(token, null, null));
        // The version is compared as the bytes of the string in the platform's default charset.
        assertArrayEquals("NFC STAND-IN 1.0".getBytes(), m.getSDKVersion());
    }

    @Test
    public void magneticStripeReaderSwipes() {
        MagneticStripeReaderManager m = new MagneticStripeReaderManager(ctx,
                IMagneticStripeReaderManager.Stub.asInterface(ServiceManager.getService(TerminalStandIns.MSR_SERVICE)));
        assertEquals(0, m.initialize(token, null));
        // A card with only track 2 filled is inserted before the swipe is requested.
        BankCardReader.getInstance().insert(BankCardReader.Card.magnetic(new String[]{"", "1234567890123456=3012", ""}));
        assertEquals("1234567890123456=3012", m.requestSwipe(token, 2).getTrack2DataString());
    }

    @Test
    public void magneticStripeReaderClearsWhileSwipeWaits() throws Exception {
        // waiting opens once requestSwipe has reached the service. cleared opens when any other
        // call arrives. endedByClear records whether the blocked swipe was released within 2
        // seconds.
        CountDownLatch waiting = new CountDownLatch(1);
        CountDownLatch cleared = new CountDownLatch(1);
        AtomicBoolean endedByClear = new AtomicBoolean();
        // requestSwipe blocks until some other call counts down cleared; every other method
        // releases it and returns 0.
        MagneticStripeReaderManager m = new MagneticStripeReaderManager(ctx, service(IMagneticStripeReaderManager.class, (p, method, args) -> {
            if (method.getName().equals("requestSwipe")) {
                waiting.countDown();
                endedByClear.set(cleared.await(2, TimeUnit.SECONDS));
                return null;
            }
            cleared.countDown();
            return 0;
        }));
        // The swipe runs on its own thread because requestSwipe blocks until cleared opens.
        Thread swipe = new Thread(() -> m.requestSwipe(token, 2));
        swipe.start();
        // clearTransaction is sent only once the swipe is known to be waiting inside the service.
        assertTrue(waiting.await(2, TimeUnit.SECONDS));
        assertEquals(0, m.clearTransaction(token));
        // endedByClear is true only if clearTransaction reached the service while the swipe
        // waited; if it were held back, the 2-second await would time out first.
        swipe.join();
        assertTrue(endedByClear.get());
    }

    /** A service whose every call goes to answer, for watching what a manager sends. */
    private static <T> T service(Class<T> type, InvocationHandler answer) {
        // The proxy implements only the given interface, and cast checks that it fits type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answer));
    }

    @Test
    public void kcashManagerReadsSerialNumber() {
        // KCashManager is built directly on the kcash object, with no service lookup.
        KCashManager m = new KCashManager(TerminalStandIns.kcash());
        assertEquals(KCashManager.SUCCESS, m.select());
        // The serial number is the eight bytes 1 to 8.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, m.getCardSerialNumber().getData());
    }

    @Test
    public void secureManagerGivesRandom() {
        SecureManager m = new SecureManager(ctx, TerminalStandIns.secure());
        // The 8 passed to random gives 8 bytes back.
        assertEquals(0, m.init(new int[]{0}));
        assertEquals(8, m.random(8).length);
    }

    @Test
    public void pinPadHandsPinBlockToListener() throws Exception {
        List<OutputPinBlockData> got = new ArrayList<>();
        // The pad is used directly, not through a registered service.
        StandInPinPad pad = new StandInPinPad();
        // The listener is registered under this app's package name. Only onPinBlockResult records
        // anything.
        pad.registerListener(ctx.getPackageName(), new ListenerTransport(new PinPadPinBlockResultListener() {
            @Override
            public void onPinBlockResult(OutputPinBlockData result) {
                got.add(result);
            }

            @Override
            public void onFinishSecureInputMethod(OutputPinBlockData result) {
            }
        }));
        pad.onShowPinPadsetInputMethodLocked("com.mivivik.customkeyboard/.PinpadSoftKeyboard", 1, new InputPinBlockData());
        // Idling before the count lets a result posted to the main looper reach the listener
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertArrayEquals(StandInPinPad.PIN_BLOCK, got.get(0).getPinBlock());
    }

    /** Off the terminal it has no PIN pad service (null), so only its own checks run. */
    @Test
    public void securePinPadNeedsDataAndAKeySlotForOnlinePin() {
        // With a null service, each result comes from the manager's own checks on the data.
        SecureInputMethodManager m = new SecureInputMethodManager(ctx, null);
        // Null data is refused. Default data is refused too, and passes once its mode is
        // PIN_MODE_TYPE_OFFLINE_2.
        assertFalse(m.showSecurePinPadSoftInput(null));
        InputPinBlockData pin = new InputPinBlockData();
        assertFalse("no key store confirms the slot", m.showSecurePinPadSoftInput(pin));
        pin.setPinMode(SecureInputMethodManager.PIN_MODE_TYPE_OFFLINE_2);
        assertTrue(m.showSecurePinPadSoftInput(pin));
    }

    @Test
    @Config(shadows = ShadowBwKernel.class)
    public void bwKernelReachesStandInKernel() {
        // CALLS is static and shared, so it is cleared first to hold only this test's calls in
        // order.
        StandInKernel.CALLS.clear();
        // One AID entry: tag 9F06 with a 7-byte value.
        AidKernel aid = new AidKernel().add("9F06", new byte[]{(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10});
        assertEquals(0, BwKernel.InitialAidList(Collections.singletonList(aid)));
        assertEquals(StandInKernel.VERSION, BwKernel.GetKernelVersion(BwKernel.GET_LIB_VERSION));
        // InitialAidList clears the AIDs first, then sends TLV bytes. The outer 9F06 has length
        // 0A, which is 10 bytes: 2 for the inner tag, 1 for its length 07 and 7 of value.
        // GetKernelVersion then arrives as GetVersionFun.
        assertEquals("[ClearAidFun, InitialAidListFun 9F060A9F0607A0000000031010, GetVersionFun]",
                StandInKernel.CALLS.toString());
    }

    /** Sends BwKernel's native calls to the stand-in kernel instead of loading the missing .so. */
    @Implements(BwKernel.class)
    public static class ShadowBwKernel {
        /**
         * Runs in place of BwKernel's static initializer, so the class can initialize without its
         * native setup.
         */
        @Implementation protected static void __staticInitializer__() { }
        /**
         * Each method forwards its arguments unchanged and returns StandInKernel's result. The
         * signatures match BwKernel's so Robolectric can pair them.
         */
        @Implementation protected static int ClearAidFun() { return StandInKernel.ClearAidFun(); }
        @Implementation protected static int ClearCapkFun() { return StandInKernel.ClearCapkFun(); }
        @Implementation protected static int InitialEntryFun(int l, byte[] b) { return StandInKernel.InitialEntryFun(l, b); }
        @Implementation protected static int InitialKernelConfigFun(int l, byte[] b) { return StandInKernel.InitialKernelConfigFun(l, b); }
        @Implementation protected static int InitialTerminalInfoFun(int l, byte[] b) { return StandInKernel.InitialTerminalInfoFun(l, b); }
        @Implementation protected static int InitialAidListFun(int l, byte[] b) { return StandInKernel.InitialAidListFun(l, b); }
        @Implementation protected static int AddCapkFun(int l, byte[] b) { return StandInKernel.AddCapkFun(l, b); }
        @Implementation protected static int InitialExceptionFilesFun(int l, byte[] b) { return StandInKernel.InitialExceptionFilesFun(l, b); }
        @Implementation protected static int InitialPublicRevocationFun(int n, byte[] b) { return StandInKernel.InitialPublicRevocationFun(n, b); }
        @Implementation protected static int GetVersionFun(int t, byte[] out) { return StandInKernel.GetVersionFun(t, out); }
        @Implementation protected static int CleanKernelFun(int t, byte[] f, byte[] r) { return StandInKernel.CleanKernelFun(t, f, r); }
        @Implementation protected static int StartKernelFun(int l, byte[] p, byte[] r) { return StandInKernel.StartKernelFun(l, p, r); }
        @Implementation protected static int InitialQvsdcParameterFun(int l, byte[] b) { return StandInKernel.InitialQvsdcParameterFun(l, b); }
        @Implementation protected static int InitialQpbocParameterFun(int l, byte[] b) { return StandInKernel.InitialQpbocParameterFun(l, b); }
        @Implementation protected static int InitialAmexParameterFun(int l, byte[] b) { return StandInKernel.InitialAmexParameterFun(l, b); }
        @Implementation protected static int InitialMirParameterFun(int l, byte[] b) { return StandInKernel.InitialMirParameterFun(l, b); }
        @Implementation protected static int InitialRuPayParameterFun(int l, byte[] b) { return StandInKernel.InitialRuPayParameterFun(l, b); }
        @Implementation protected static int InitialPureParameterFun(int l, byte[] b) { return StandInKernel.InitialPureParameterFun(l, b); }
        @Implementation protected static int InitialMastrtParameterFun(int l, byte[] b) { return StandInKernel.InitialMastrtParameterFun(l, b); }
        @Implementation protected static int InitialDiscoverParameterFun(int l, byte[] b) { return StandInKernel.InitialDiscoverParameterFun(l, b); }
    }
}
