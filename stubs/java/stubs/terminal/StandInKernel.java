package stubs.terminal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the terminal's native EMV kernel (libBW_POS_Kernel_v1.0.so), which com.bw.jni.BwKernel
 * reaches through its native methods. One static method per native method, same name and
 * parameters. How BwKernel reaches it: under Robolectric a shadow of BwKernel (test code) skips the
 * System.loadLibrary of BwKernel's static block and sends each native call here; BwKernel's own Java
 * code (AID batching, version decoding) runs unchanged.
 * Fixed state: every call is noted in CALLS ("Name" plus the hex of the buffer it was given) and
 * answers 0 (OK); GetVersionFun writes VERSION into the caller's buffer and answers its length.
 */
public final class StandInKernel {
    public static final String VERSION = "BW-KERNEL STAND-IN 1.0";
    public static final List<String> CALLS = new ArrayList<>();

    private StandInKernel() {
    }

    private static int note(String name, byte[] data) {
        StringBuilder sb = new StringBuilder(name);
        if (data != null) {
            sb.append(' ');
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        CALLS.add(sb.toString());
        return 0;
    }

    public static int ClearAidFun() { return note("ClearAidFun", null); }
    public static int ClearCapkFun() { return note("ClearCapkFun", null); }
    public static int InitialEntryFun(int len, byte[] buf) { return note("InitialEntryFun", buf); }
    public static int InitialKernelConfigFun(int len, byte[] buf) { return note("InitialKernelConfigFun", buf); }
    public static int InitialTerminalInfoFun(int len, byte[] buf) { return note("InitialTerminalInfoFun", buf); }
    public static int InitialAidListFun(int len, byte[] buf) { return note("InitialAidListFun", buf); }
    public static int AddCapkFun(int len, byte[] buf) { return note("AddCapkFun", buf); }
    public static int InitialExceptionFilesFun(int len, byte[] buf) { return note("InitialExceptionFilesFun", buf); }
    public static int InitialPublicRevocationFun(int count, byte[] buf) { return note("InitialPublicRevocationFun", buf); }
    public static int CleanKernelFun(int cleanType, byte[] funcType, byte[] result) { return note("CleanKernelFun", funcType); }
    public static int StartKernelFun(int len, byte[] payment, byte[] result) { return note("StartKernelFun", payment); }
    public static int InitialQvsdcParameterFun(int len, byte[] buf) { return note("InitialQvsdcParameterFun", buf); }
    public static int InitialQpbocParameterFun(int len, byte[] buf) { return note("InitialQpbocParameterFun", buf); }
    public static int InitialAmexParameterFun(int len, byte[] buf) { return note("InitialAmexParameterFun", buf); }
    public static int InitialMirParameterFun(int len, byte[] buf) { return note("InitialMirParameterFun", buf); }
    public static int InitialRuPayParameterFun(int len, byte[] buf) { return note("InitialRuPayParameterFun", buf); }
    public static int InitialPureParameterFun(int len, byte[] buf) { return note("InitialPureParameterFun", buf); }
    public static int InitialMastrtParameterFun(int len, byte[] buf) { return note("InitialMastrtParameterFun", buf); }
    public static int InitialDiscoverParameterFun(int len, byte[] buf) { return note("InitialDiscoverParameterFun", buf); }

    public static int GetVersionFun(int type, byte[] out) {
        note("GetVersionFun", null);
        byte[] v = VERSION.getBytes();
        System.arraycopy(v, 0, out, 0, v.length);
        return v.length;
    }
}
