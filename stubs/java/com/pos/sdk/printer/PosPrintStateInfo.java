/*
 * Stand-in for the XPDA-A printer SDK's state record com.pos.sdk.printer.PosPrintStateInfo (vendor
 * jar, not served by Maven). The app only logs it; the stand-in printer is always ready.
 */
package com.pos.sdk.printer;

public class PosPrintStateInfo {
    @Override
    public String toString() {
        return "PosPrintStateInfo{state=ready}";
    }
}
