/*
 * Holds one mutable public int, starting at zero, in an object that can be passed by reference.
 */
package com.ixtetec.kftc.Data;

public class IntObj {
    public int mValue = 0;
}
