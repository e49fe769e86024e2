/*
 * Stand-in for the AIDL interface of the Bluebird terminal's inner printer system service
 * ("bluebird_inner_printer"), part of the terminal's system image and not in the tree. Only the
 * members InnerPrinterManager calls. The stand-in service is stubs.printer.InnerPrinterService.
 */
package com.mivivik.printer;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInnerPrinterManager extends IInterface {
    void open() throws RemoteException;

    void openWithfont(int font) throws RemoteException;

    void close() throws RemoteException;

    void applyConfig() throws RemoteException;

    void print(String msg, int option) throws RemoteException;

    void setAllFontsetSize(int size) throws RemoteException;

    void setFontsetSize(int fontset, int size) throws RemoteException;

    void setLineSpacing(int dots) throws RemoteException;

    int getLineSpacing() throws RemoteException;

    void printBarcode(String data, int symbology, int height, int width, int align) throws RemoteException;

    void printBitmap(String path, int align) throws RemoteException;

    int waitUntilPrintEnd() throws RemoteException;

    void setDensity(int density) throws RemoteException;

    int getDensity() throws RemoteException;

    void feedUntilMark() throws RemoteException;

    int getHeaderTemprature() throws RemoteException;

    int getPaperState() throws RemoteException;

    /** raw is 1 bit per pixel, rows padded to whole bytes; width at most 384. */
    void printBitmapObject(byte[] raw, int width, int height, int align) throws RemoteException;
}
