package com.mivivik.module.phychips.util;

/**
 * The PHYCHIPS stack's name for the SDK's helpers; the same class as com.mivivik.module.Utils.
 */
public class Utils extends com.mivivik.module.Utils {
}
