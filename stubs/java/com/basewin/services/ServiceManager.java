/*
 * Stand-in for the XPDA-A (Basewin) terminal service SDK entry com.basewin.services.ServiceManager
 * (vendor jar, not served by Maven). Only the members the app calls: getInstence(), init(Context),
 * getDeviceinfo().getSystemVersion(), getBeeper().beep(int,int,int) and the printer's
 * getParameters(), setPrintFontByAsserts(String), setPrintGray(int) and print(json, bitmaps,
 * listener). The printer writes to the receipt file of stubs.printer.PrinterOut (printer
 * "xpda-a", the same paper as com.pos.sdk.printer.PosPrinter); the beeper only logs.
 * getSystemVersion() reports "V1.50.0", a firmware without a built-in font, so the app loads its
 * font: setPrintFontByAsserts copies the app's asset to <external storage>/fonts/<name>.
 * getCardReader(): the terminal's card reader (this stand-in's own small interface: the vendor's
 * is not in the tree): powerUp / transmit (APDUs) / powerDown on the IC card and swipe for a
 * magnetic card, passed to the card in the slot, stubs.terminal.BankCardReader.
 */
package com.basewin.services;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.basewin.aidl.OnPrinterListener;
import com.pos.sdk.printer.PosPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import stubs.printer.PrinterOut;
import stubs.terminal.BankCardReader;

public class ServiceManager {
    private static final String TAG = "ServiceManager(stand-in)";
    private static final String PRINTER = "xpda-a";
    private static ServiceManager instance;

    private Context context;
    private final Printer printer = new Printer();

    public static synchronized ServiceManager getInstence() {
        if (instance == null)
            instance = new ServiceManager();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The context given to init, else the running application's. */
    private Context context() {
        return context != null ? context : ActivityThread.currentApplication();
    }

    public DeviceInfo getDeviceinfo() {
        return new DeviceInfo();
    }

    public Printer getPrinter() {
        return printer;
    }

    public Beeper getBeeper() {
        return new Beeper();
    }

    public CardReader getCardReader() {
        return new CardReader();
    }

    public static class CardReader {
        /** The IC card's ATR, or null without one. */
        public byte[] powerUp() {
            return BankCardReader.getInstance().powerUp();
        }

        /** The IC card's response APDU, or null without one. */
        public byte[] transmit(byte[] apdu) {
            return BankCardReader.getInstance().transmit(apdu);
        }

        public void powerDown() {
            BankCardReader.getInstance().powerDown();
        }

        /** The three tracks of a swiped magnetic card, or null. */
        public String[] swipe() {
            return BankCardReader.getInstance().swipe();
        }
    }

    public static class DeviceInfo {
        public String getSystemVersion() {
            return "V1.50.0";
        }
    }

    public static class Beeper {
        public void beep(int time, int frequency, int count) {
            Log.d(TAG, "beep time=" + time + " frequency=" + frequency + " count=" + count);
        }
    }

    public class Printer {
        private final PosPrinter.Parameters parameters = new PosPrinter.Parameters();
        private int printGray;

        public PosPrinter.Parameters getParameters() {
            return parameters;
        }

        public void setPrintFontByAsserts(String assetName) {
            File font = new File(Environment.getExternalStorageDirectory(), "fonts/" + assetName);
            font.getParentFile().mkdirs();
            try (InputStream in = context().getAssets().open(assetName); OutputStream out = new FileOutputStream(font)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            parameters.setFontName(font.getPath());
        }

        public void setPrintGray(int gray) {
            printGray = gray;
        }

        /** json: {"spos":[{"content-type":"txt"|"jpg"|..., "position", "size", "content", ...}]}; each non-text item takes the next bitmap. */
        public void print(String json, Bitmap[] bitmaps, OnPrinterListener listener) {
            listener.onStart();
            String error = PrinterOut.error();
            if (!error.isEmpty()) {
                PrinterOut.note(PRINTER, "ERROR " + error);
                listener.onError(error.equals("nopaper") ? 2 : error.equals("overheat") ? 1 : error.equals("battery") ? 6 : 3, error);
                return;
            }
            try {
                JSONArray items = new JSONObject(json).getJSONArray("spos");
                int next = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String position = item.optString("position", "left");
                    if (item.optString("content-type").equals("txt")) {
                        PrinterOut.text(PRINTER, item.optString("size", "24"), position, item.optString("content"));
                    } else {
                        Bitmap bitmap = bitmaps != null && next < bitmaps.length ? bitmaps[next++] : null;
                        PrinterOut.note(PRINTER, "BITMAP " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()) + " align=" + position);
                    }
                }
            } catch (JSONException e) {
                listener.onError(-1, e.getMessage());
                return;
            }
            listener.onFinish();
        }
    }
}
