/*
 * Stand-in support (no app or vendor class): the "paper" of the terminal printer stand-ins
 * (stubs.printer.InnerPrinterService for the inner printer service, com.pos.sdk.printer.PosPrinter
 * and com.basewin.services.ServiceManager for XPDA-A). Each printed text line is appended to a
 * UTF-8 file as
 *     <printer> | size=<size> align=<align> | <text>
 * and each bitmap, barcode or open/close as a note line "<printer> | <note>".
 * File: system property stubs.printer.out, default target/printer-out.txt (relative to the working
 * directory). System property stubs.printer.error = nopaper | battery | overheat | cover makes the
 * stand-ins report that printer error instead of printing (for tests).
 */
package stubs.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class PrinterOut {
    public static final String FILE_PROPERTY = "stubs.printer.out";
    public static final String ERROR_PROPERTY = "stubs.printer.error";

    private PrinterOut() {
    }

    public static File file() {
        return new File(System.getProperty(FILE_PROPERTY, "target/printer-out.txt"));
    }

    /** "" when printing works, else nopaper, battery, overheat or cover. */
    public static String error() {
        return System.getProperty(ERROR_PROPERTY, "");
    }

    /** One line per line of text; a trailing newline ends the last line. Nothing while in error. */
    public static synchronized void text(String printer, String size, String align, String text) {
        if (!error().isEmpty())
            return;
        String[] lines = text.split("\n", -1);
        int count = lines.length > 1 && lines[lines.length - 1].isEmpty() ? lines.length - 1 : lines.length;
        for (int i = 0; i < count; i++)
            write(printer + " | size=" + size + " align=" + align + " | " + lines[i]);
    }

    public static synchronized void note(String printer, String note) {
        write(printer + " | " + note);
    }

    private static void write(String line) {
        File file = file();
        if (file.getAbsoluteFile().getParentFile() != null)
            file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(line + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
