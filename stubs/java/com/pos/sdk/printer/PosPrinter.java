/*
 * Stand-in for the XPDA-A terminal's printer SDK class com.pos.sdk.printer.PosPrinter (vendor jar,
 * not served by Maven). A plain printer with one cache: addTextToCurCache queues a line with the
 * current font parameters, print() writes the queued lines to the receipt file of
 * stubs.printer.PrinterOut (printer "xpda-a") and empties the cache, then, on its own thread after
 * 100 ms as a device would, reports onInfo(1, 0) (state: done). With stubs.printer.error set it
 * prints nothing and reports onError instead: nopaper (2, 0), overheat (1, 0), battery (6, 8),
 * cover (3, 0). Only the members the app calls.
 */
package com.pos.sdk.printer;

import java.util.ArrayList;
import java.util.List;

import stubs.printer.PrinterOut;

public class PosPrinter {
    static final String PRINTER = "xpda-a";

    public interface EventListener {
        void onInfo(PosPrinter printer, int what, int extra);

        void onError(PosPrinter printer, int what, int extra);

        void onCursorChanged(PosPrinter printer, int cursorX, int cursorY, int xEnd, int yEnd);
    }

    public static class Parameters {
        private int fontSize = 24;
        private int fontEffet = 0;
        private int fontFlags = 0;
        private int lineSpace = 0;
        private int printGray = 0;
        private String fontName = "";

        Parameters copy() {
            Parameters p = new Parameters();
            p.fontSize = fontSize;
            p.fontEffet = fontEffet;
            p.fontFlags = fontFlags;
            p.lineSpace = lineSpace;
            p.printGray = printGray;
            p.fontName = fontName;
            return p;
        }

        /** Font size, plus "+bold" for effect 1 and "+double-width" for flag 0x08. */
        String size() {
            return fontSize + (fontEffet == 1 ? "+bold" : "") + ((fontFlags & 0x08) != 0 ? "+double-width" : "");
        }

        public int getFontSize() { return fontSize; }
        public void setFontSize(int fontSize) { this.fontSize = fontSize; }
        public int getFontEffet() { return fontEffet; }
        public void setFontEffet(int fontEffet) { this.fontEffet = fontEffet; }
        public int getFontFlags() { return fontFlags; }
        public void setFontFlags(int fontFlags) { this.fontFlags = fontFlags; }
        public int getLineSpace() { return lineSpace; }
        public void setLineSpace(int lineSpace) { this.lineSpace = lineSpace; }
        public void setPrintGray(int printGray) { this.printGray = printGray; }
        public String getFontName() { return fontName; }
        public void setFontName(String fontName) { this.fontName = fontName; }
    }

    private Parameters parameters = new Parameters();
    private final List<String[]> cache = new ArrayList<>();
    private EventListener listener;

    public static int getNumberOfPrinters() {
        return 1;
    }

    public static PosPrinter open() {
        return new PosPrinter();
    }

    public static PosPrintStateInfo getPrintStateInfo(int printerId) {
        return new PosPrintStateInfo();
    }

    public void setOnEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** A copy: changes apply on setParameters. */
    public Parameters getParameters() {
        return parameters.copy();
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters.copy();
    }

    public synchronized int addTextToCurCache(String text) {
        cache.add(new String[]{parameters.size(), text});
        return 0;
    }

    public synchronized void print() {
        for (String[] line : cache)
            PrinterOut.text(PRINTER, line[0], "left", line[1]);
        cache.clear();

        final String error = PrinterOut.error();
        final EventListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                if (l == null)
                    return;
                if (error.isEmpty()) {
                    l.onInfo(PosPrinter.this, 1, 0);
                    return;
                }
                PrinterOut.note(PRINTER, "ERROR " + error);
                if (error.equals("nopaper")) l.onError(PosPrinter.this, 2, 0);
                else if (error.equals("overheat")) l.onError(PosPrinter.this, 1, 0);
                else if (error.equals("battery")) l.onError(PosPrinter.this, 6, 8);
                else l.onError(PosPrinter.this, 3, 0);
            }
        }, "PosPrinter-stand-in").start();
    }

    public synchronized void cleanCache() {
        cache.clear();
    }

    public void release() {
        listener = null;
    }
}
