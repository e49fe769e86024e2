/*
 * Package-private enum of nine chip types, the last being NONE.
 */
package co.kr.belridex.mi.ser.protocol;

enum FTDICHIPTYPE {
    FT232RL,
    FT2232C,
    FT232H,
    FT2232D,
    FT2232HL,
    FT4232HL,
    FT230X,
    CDC,
    NONE};
