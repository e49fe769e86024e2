/*
 * Stand-in for the Bluebird terminal's inner printer system service (IInnerPrinterManager behind
 * the system service "bluebird_inner_printer"; registered by android.app.StubSystemServices).
 * A plain printer: each printed line goes to the receipt file of stubs.printer.PrinterOut with its
 * font size and options; bitmaps and barcodes become notes. waitUntilPrintEnd returns 0, or the
 * InnerPrinterManager error code of the error set in stubs.printer.error (no paper 300, overheat
 * 302, low voltage 304, cover open 306).
 */
package stubs.printer;

import android.os.Binder;
import android.os.IBinder;

import com.mivivik.printer.IInnerPrinterManager;

public class InnerPrinterService extends Binder implements IInnerPrinterManager {
    private static final String PRINTER = "inner";
    private static final String[] FONTSET_SIZES = {"small", "middle", "large"};

    private int fontsetSize = 0;
    private int lineSpacing = 24;
    private int density = 0;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void open() {
        PrinterOut.note(PRINTER, "open");
    }

    @Override
    public void openWithfont(int font) {
        PrinterOut.note(PRINTER, "open font=" + font);
    }

    @Override
    public void close() {
        PrinterOut.note(PRINTER, "close");
    }

    @Override
    public void applyConfig() {
    }

    /** option bits as in InnerPrinterManager.PRINT_OPTION_*. */
    @Override
    public void print(String msg, int option) {
        String size = fontsetSize >= 0 && fontsetSize < FONTSET_SIZES.length ? FONTSET_SIZES[fontsetSize] : String.valueOf(fontsetSize);
        if ((option & 0x08) != 0) size += "+double-width";
        if ((option & 0x10) != 0) size += "+double-height";
        if ((option & 0x01) != 0) size += "+bold";
        if ((option & 0x20) != 0) size += "+underline";
        String align = (option & 0x02) != 0 ? "center" : (option & 0x04) != 0 ? "right" : "left";
        PrinterOut.text(PRINTER, size, align, msg);
    }

    @Override
    public void setAllFontsetSize(int size) {
        fontsetSize = size;
    }

    @Override
    public void setFontsetSize(int fontset, int size) {
        fontsetSize = size;
    }

    @Override
    public void setLineSpacing(int dots) {
        lineSpacing = dots;
    }

    @Override
    public int getLineSpacing() {
        return lineSpacing;
    }

    @Override
    public void printBarcode(String data, int symbology, int height, int width, int align) {
        PrinterOut.note(PRINTER, "BARCODE " + data + " symbology=" + symbology + " align=" + align(align));
    }

    @Override
    public void printBitmap(String path, int align) {
        PrinterOut.note(PRINTER, "BITMAP " + path + " align=" + align(align));
    }

    @Override
    public int waitUntilPrintEnd() {
        String error = PrinterOut.error();
        int state = error.equals("nopaper") ? 300 : error.equals("overheat") ? 302
                : error.equals("battery") ? 304 : error.equals("cover") ? 306 : 0;
        if (state != 0)
            PrinterOut.note(PRINTER, "ERROR " + error + " (" + state + ")");
        return state;
    }

    @Override
    public void setDensity(int density) {
        this.density = density;
    }

    @Override
    public int getDensity() {
        return density;
    }

    @Override
    public void feedUntilMark() {
    }

    @Override
    public int getHeaderTemprature() {
        return 25;
    }

    @Override
    public int getPaperState() {
        return PrinterOut.error().equals("nopaper") ? 300 : 0;
    }

    @Override
    public void printBitmapObject(byte[] raw, int width, int height, int align) {
        PrinterOut.note(PRINTER, "BITMAP " + width + "x" + height + " align=" + align(align));
    }

    private static String align(int align) {
        return align == 1 ? "center" : align == 2 ? "right" : "left";
    }
}
