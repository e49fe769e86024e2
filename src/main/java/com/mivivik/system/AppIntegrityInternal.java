/*
 * Abstract contract for computing SHA-256 hashes and MACs over files, and for storing, removing
 * and reloading those MACs keyed by string, one at a time or as a whole map.
 */
package com.mivivik.system;

import android.util.ArrayMap;

import java.io.File;
import java.util.ArrayList;

public abstract class AppIntegrityInternal {



    public abstract byte[] getSHA256Hash(ArrayList<File> list);

    public abstract byte[] getMACforHash(byte[] bArr);

    public abstract boolean writeMACforPackage(String str, byte[] bArr, boolean z);

    public abstract boolean removeMACforPackage(String str, boolean z);

    public abstract ArrayMap<String, byte[]> readMACsFromInternal();

    public abstract boolean writeMACsAllMap(ArrayMap<String, byte[]> arrayMap);



}
