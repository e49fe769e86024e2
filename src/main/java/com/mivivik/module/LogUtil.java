package com.mivivik.module;

/**
 * The module package's name for the SDK's logger; the same class as phychips.LogUtil.
 */
public class LogUtil extends com.mivivik.module.phychips.LogUtil {
}
