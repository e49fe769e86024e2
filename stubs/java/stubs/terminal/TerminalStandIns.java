package stubs.terminal;

import android.os.Binder;
import android.os.IInterface;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.kcash.IKCashManager;
import com.mivivik.payment.kcash.KCashData;
import com.mivivik.payment.magneticstripereader.IMagneticStripeReaderManager;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderData;
import com.mivivik.payment.nfc.INfcService;
import com.mivivik.payment.secure.ISecureManager;
import com.mivivik.payment.smartcard.ISmartCardManager;
import com.mivivik.payment.smartcard.data.SmartCardData;
import com.mivivik.payment.smartcard.data.SmartCardStatus;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-ins for the terminal maker's payment system services, which are devices of the terminal
 * (its system services behind binder): smart card "bluebird_smartcard", NFC
 * "com.mivivik.payment.nfc.NfcService", magnetic stripe reader "bluebird_magnetic_stripe_reader",
 * K-cash "bluebird_kcash", secure key store "bluebird_secure", and the auth token the terminal
 * issues to an app.
 *
 * How the SDK reaches them, as on the terminal: the classes that look a service up by name
 * (ServiceManager.getService + Stub.asInterface: NfcManager/NfcConfiguration/NfcLowControl,
 * SmartCardConfiguration/SmartCardLowControl, MagneticStripeReaderLowControl) find it once the
 * test or run has registered it under its name; under Robolectric that is
 * ShadowServiceManager.addBinderService(NAME, IInterface.class, standIn), which
 * android.app.StubSystemServices does for the smart card and the stripe reader at every start
 * (the app's BonaBBCardUtil reads bank cards through them). The managers the
 * framework builds with the service handed in (SmartCardManager, MagneticStripeReaderManager,
 * KCashManager, SecureManager) are built the same way with the stand-in.
 *
 * The smart card's contact calls and the stripe reader's swipe answer from the card in the
 * terminal's slot (BankCardReader): powerUp(slot) the ATR (result 0) or result -1 without an IC
 * card, transmit(slot, apdu) the card's response APDU (result 0) or result -1, powerDown(slot) 0,
 * getStatus(slot) status 1 with an IC card, else 0; MSR requestSwipe(track) result 0 and the
 * magnetic card's three tracks, or result -1 while no magnetic card is swiped.
 *
 * Otherwise every call answers OK (numbers 0, boolean true, void) and any other type with null,
 * except these answers:
 *   smart card getVersion: "SMARTCARD STAND-IN 1.0"
 *   NFC getSDKVersion: the bytes of "NFC STAND-IN 1.0"
 *   K-cash getCardSerialNumber: result 0 and 01 02 03 04 05 06 07 08
 *   secure random(n): n zero bytes
 *   token getTransactionID: 1
 */
public final class TerminalStandIns {
    public static final String SMARTCARD_SERVICE = "bluebird_smartcard";
    public static final String NFC_SERVICE = "com.mivivik.payment.nfc.NfcService";
    public static final String MSR_SERVICE = "bluebird_magnetic_stripe_reader";

    private TerminalStandIns() {
    }

    public static ISmartCardManager smartCard() {
        BankCardReader slot = BankCardReader.getInstance();
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getVersion", a -> "SMARTCARD STAND-IN 1.0");
        answers.put("powerUp", a -> data(slot.powerUp()));
        answers.put("transmit", a -> data(slot.transmit((byte[]) a[1])));
        answers.put("powerDown", a -> {
            slot.powerDown();
            return 0;
        });
        answers.put("getStatus", a -> new SmartCardStatus(0, slot.getCard() != null && slot.getCard().accounts != null ? 1 : 0));
        return service(ISmartCardManager.class, answers);
    }

    private static SmartCardData data(byte[] bytes) {
        return new SmartCardData(bytes == null ? -1 : 0, bytes);
    }

    public static INfcService nfc() {
        return service(INfcService.class, Collections.singletonMap("getSDKVersion", a -> "NFC STAND-IN 1.0".getBytes()));
    }

    public static IMagneticStripeReaderManager msr() {
        return service(IMagneticStripeReaderManager.class, Collections.singletonMap("requestSwipe", a -> {
            String[] tracks = BankCardReader.getInstance().swipe();
            MagneticStripeReaderData data = new MagneticStripeReaderData();
            data.setResult(tracks == null ? -1 : 0);
            if (tracks != null) {
                data.setTrack1Data(tracks[0].getBytes());
                data.setTrack2Data(tracks[1].getBytes());
                data.setTrack3Data(tracks[2].getBytes());
            }
            return data;
        }));
    }

    public static IKCashManager kcash() {
        return service(IKCashManager.class, Collections.singletonMap("getCardSerialNumber",
                a -> new KCashData(0, new byte[]{1, 2, 3, 4, 5, 6, 7, 8})));
    }

    public static ISecureManager secure() {
        return service(ISecureManager.class, Collections.singletonMap("random", a -> new byte[(Integer) a[0]]));
    }

    public static IAuthToken token() {
        return new IAuthToken.Stub() {
            @Override
            public int getTransactionID() {
                return 1;
            }
        };
    }

    /** One object answering every method of the service interface as the top comment says. */
    private static <T extends IInterface> T service(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        Binder binder = new Binder();
        T service = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0]
                        : name.equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName() + " stand-in";
            }
            if (name.equals("asBinder")) {
                return binder;
            }
            if (answers.containsKey(name)) {
                return answers.get(name).apply(args);
            }
            Class<?> r = method.getReturnType();
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == byte.class) return (byte) 0;
            if (r == boolean.class) return true;
            return null;
        }));
        binder.attachInterface(service, type.getName());
        return service;
    }
}
