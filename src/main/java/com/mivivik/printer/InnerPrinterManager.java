/*
 * Wraps a printer service handle so that each public method forwards one call to it and logs a
 * debug line. A null handle or a RemoteException becomes a quiet no-op or a -1 result. The class's
 * own logic is in bitmap printing: a Bitmap is redrawn onto a white ARGB_8888 canvas, rejected if
 * wider than 384 pixels, packed to one bit per pixel by to1BPP, and sent with its width and height
 * through the private byte-array overload. The only state is the service reference set at
 * construction.
 */
package com.mivivik.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;
import android.util.Log;

public class InnerPrinterManager {
    private static String TAG = "InnerPrinterManager";


    /**
     * Option values are bit flags meant to be ORed together; DOUBLESIZE 0x18 equals DOUBLEWIDTH
     * 0x08 | DOUBLEHEIGHT 0x10. print passes the combined int to the service unchanged. These are
     * instance fields, not static, so they are read through an instance.
     */
    public final int PRINT_OPTION_DEFAULT = 0x00;
    public final int PRINT_OPTION_EMPHASIZE = 0x01;
    public final int PRINT_OPTION_CENTERALIGN = 0x02;
    public final int PRINT_OPTION_RIGHTALIGN = 0x04;
    public final int PRINT_OPTION_DOUBLEWIDTH = 0x08;
    public final int PRINT_OPTION_DOUBLEHEIGHT = 0x10;
    public final int PRINT_OPTION_DOUBLESIZE = 0x18;
    public final int PRINT_OPTION_UNDERLINE = 0x20;


    public final int PRINT_FONTTYPE_SMALL = 0x00;
    public final int PRINT_FONTTYPE_MIDDLE = 0x01;
    public final int PRINT_FONTTYPE_LARGE = 0x02;


    public final int PRINT_FONTSET_ASCII = 0x00;
    public final int PRINT_FONTSET_HANGUL = 0x01;
    public final int PRINT_FONTSET_SYMBOL = 0x02;
    public final int PRINT_FONTSET_THAI = 0x03;
    public final int PRINT_FONTSET_ARABIC = 0x0E;


    /**
     * setLineSpacing forwards its argument as given, without checking it against these bounds.
     */
    public final int PRINT_LINESPACING_DEFAULT = 24;
    public final int PRINT_LINESPACING_MAX = 255;


    /**
     * None of this class's methods compare results against these codes; int results from the
     * service pass through unchanged.
     */
    public final int PRINT_ERROR_SUCCESS = 0;
    public final int PRINT_ERROR_INVALID_HANDLE = 4;
    public final int PRINT_ERROR_INVALID_PARAMETER = 9;
    public final int PRINT_ERROR_PRINTER_NOPAPER = 300;
    public final int PRINT_ERROR_PRINTER_NOBLACKMARK = 301;
    public final int PRINT_ERROR_OVERHEAT = 302;
    public final int PRINT_ERROR_PRINTER_LOWTEMPERATURE = 303;
    public final int PRINT_ERROR_PRINTER_LOWVOLTAGE = 304;
    public final int PRINT_ERROR_PRINTER_HIGHVOLTAGE = 305;
    public final int PRINT_ERROR_PRINTER_PLATEN_OPEN = 306;
    public final int PRINT_ERROR_PRINTER_NOFONT = 307;


    public final int PRINT_FONT_FAMILY_DEFAULT = 0;
    public final int PRINT_FONT_FAMILY_FIXED = 1;


    /**
     * May be null, since the constructor accepts any reference; every forwarding method then
     * returns early without making a call.
     */
    private final IInnerPrinterManager mService;

    public InnerPrinterManager(IInnerPrinterManager service) {
        mService = service;
    }


    public void open() {
        Log.d(TAG, "bluebird printer open");

        IInnerPrinterManager service = mService;
        // With no service, open and every other void forwarding method do nothing.
        if (service == null) {
            return;
        }

        try {
            service.open();

        } catch (RemoteException e) {
            // Remote failures are logged and swallowed, so callers never see an exception and
            // cannot tell a failed open from a successful one.
            Log.w(TAG, "Error calling open", e);
        }
    }

    public void openWithfont(int font) {
        Log.d(TAG, "bluebird printer open with font");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.openWithfont(font);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling open", e);
        }
    }

    public void close() {
        Log.d(TAG, "bluebird printer close");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.close();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling close", e);
        }
    }

    public void applyConfig() {
        Log.d(TAG, "bluebird printer applyConfig");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.applyConfig();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling applyConfig", e);
        }
    }

    public void print(String msg, int option) {
        Log.d(TAG, "bluebird printer print");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.print(msg, option);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling print", e);
        }
    }

    public void setAllFontsetSize(int size) {
        Log.d(TAG, "bluebird printer setAllFontsetSize");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.setAllFontsetSize(size);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling setAllFontsetSize", e);
        }
    }

    public void setFontsetSize(int fontset, int size) {
        Log.d(TAG, "bluebird printer setFontsetSize");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.setFontsetSize(fontset, size);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling setFontsetSize", e);
        }
    }

    public void setLineSpacing(int dots) {
        Log.d(TAG, "bluebird printer setLineSpacing");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.setLineSpacing(dots);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling setLineSpacing", e);
        }
    }

    public int getLineSpacing() {
        Log.d(TAG, "bluebird printer getLineSpacing");

        IInnerPrinterManager service = mService;
        if (service == null) {
            // -1 is the failure value for every getter here, so a caller cannot tell a missing
            // service or a failed call from a service that itself returns -1.
            return -1;
        }

        try {
            return service.getLineSpacing();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling getLineSpacing", e);
        }

        return -1;
    }

    public void printBarcode(String data, int symbology, int height, int width, int align) {
        Log.d(TAG, "bluebird printer printBarcode");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.printBarcode(data, symbology, height, width, align);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling printBarcode", e);
        }
    }

    public void printBitmap(String path, int align) {
        Log.d(TAG, "bluebird printer printBitmap");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.printBitmap(path, align);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling printBitmap", e);
        }
    }

    /**
     * Returns whatever int the service reports, or -1 when there is no service or the remote call
     * fails.
     */
    public int waitUntilPrintEnd() {
        Log.d(TAG, "bluebird printer waitUntilPrintEnd");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return -1;
        }

        try {
            return service.waitUntilPrintEnd();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling waitUntilPrintEnd", e);
        }

        return -1;
    }

    public void setDensity(int density){
        Log.d(TAG, "bluebird printer setDensity");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.setDensity(density);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling setDensity", e);
        }
    }

    public int getDensity(){
        Log.d(TAG, "bluebird printer getDensity");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return -1;
        }

        try {
            return service.getDensity();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling getDensity", e);
        }

        return -1;
    }

    public void feedUntilMark(){
        Log.d(TAG, "bluebird printer feedUntilMark");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        try {
            service.feedUntilMark();

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling feedUntilMark", e);
        }
    }

    public int getHeaderTemprature(){
        Log.d(TAG, "bluebird printer getHeaderTemprature");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return -1;
        }

        try {
            return service.getHeaderTemprature();
        } catch (RemoteException e) {
            Log.w(TAG, "Error calling getHeaderTemprature", e);
        }
        return -1;
    }

    public int getPaperState(){
        Log.d(TAG, "bluebird printer getPaperState");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return -1;
        }

        try {
            return service.getPaperState();
        } catch (RemoteException e) {
            Log.w(TAG, "Error calling getPaperState", e);
        }
        return -1;
    }


    public void printBitmapObject(Bitmap bitmap, int align) {
        Log.d(TAG, "bluebird printer printBitmapObject");

        // Normalising first gives to1BPP a known pixel format and an opaque white background,
        // whatever the source config.
        Bitmap img = convertToARGB8888(bitmap);
        if (img == null){
            return;
        }

        // Images wider than 384 pixels are dropped with only a debug log; nothing is scaled or
        // cropped.
        if (img.getWidth() > 384) {
            Log.d(TAG, "too big width : " + img.getWidth());
            return;
        }

        byte[] raw = to1BPP(img);
        // The packed bytes hold ceil(width/8) bytes per row, and the service receives the pixel
        // width and height to interpret them.
        printBitmapObject(raw, img.getWidth(), img.getHeight(), align);
    }

    public Bitmap convertToARGB8888(Bitmap originalBitmap) {
        // A null originalBitmap throws NullPointerException here, from getWidth.
        Bitmap convertedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(convertedBitmap);

        // Filling with opaque white before drawing means transparent areas of the source end up
        // white, so they pack as light bits.
        canvas.drawColor(0xFFFFFFFF);

        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return convertedBitmap;
    }

    // Packs the bitmap into 1 bit per pixel (MSB first, dark = 0, light = 1), each row padded to a whole byte.
    private byte[] to1BPP(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // One row takes ceil(width/8) bytes; for width 10 and height 3 that is 2 * 3 = 6 bytes.
        byte[] raw = new byte[((width + 7) / 8) * (height)];

        int offset = 0;
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int a = Color.alpha(pixel);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // Weighted luminance in 0..255; pure red (255,0,0) gives about 76, which is dark,
                // and white gives 254, which is light.
                int binary = (int) (0.2989 * r + 0.5870 * g + 0.1140 * b);

                if (binary < 128) {
                    // ORing zero leaves the bit at 0, which is already its value because a new
                    // byte array starts all zero.
                    raw[offset] |= 0x00 << (7 - index);
                } else {
                    raw[offset] |= 0x01 << (7 - index);
                }
                index++;
                // After eight pixels the next byte begins; when the width is a multiple of 8, this
                // step alone moves each row onto a fresh byte.
                if (index == 8) {
                    offset++;
                    index = 0;
                }
            }

            // Skips the unused low bits of a row's last byte so the next row starts byte-aligned;
            // for width 10, two bits land in the second byte, then offset moves to the third byte.
            if (width % 8 != 0) {
                offset++;
                index = 0;
            }
        }

        return raw;
    }

    private void printBitmapObject(byte[] raw, int width, int height, int align) {
        Log.d(TAG, "bluebird printer printBitmapObject");

        IInnerPrinterManager service = mService;
        if (service == null) {
            return;
        }

        // Repeats the public overload's width limit, so raw data over 384 pixels wide is never
        // sent even if this method is reached another way.
        if (width > 384) {
            return;
        }

        try {
            service.printBitmapObject(raw, width, height, align);

        } catch (RemoteException e) {
            Log.w(TAG, "Error calling printBitmapObject", e);
        }
    }
}
