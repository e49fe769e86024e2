/*
 * Lists serial chip kinds as plain constants, including CDC and NONE, with no behaviour.
 */
package com.mivivik.module;

enum FtdiChipType {

    FT232RL,
    FT2232C,
    FT232H,
    FT2232D,
    FT2232HL,
    FT4232HL,
    FT230X,
    CDC,
    NONE
}
