/*
 * Declares tag-memory operations, each returning an int status. phychips.Reader has methods with
 * the same signatures that parse the passwords and data as hex and return 0 on success, -1 on
 * failure and -3 on a bad argument.
 */
package com.mivivik.module;

/**
 * Tag memory access: read, write, lock, kill.
 */
public interface IRfidAccess {
    int RF_BlockErase(int memoryType, int wordAddr, int wordCount, String accessPassword);
    int RF_BlockPermalock(int memoryType, int wordAddr, int blockRange, String accessPassword);
    int RF_BlockWrite(int memoryType, int wordAddr, String writeData, String accessPassword);
    int RF_KILL(String killPassword, String accessPassword, boolean useTagGroupMode);
    int RF_LOCK(String lockMask, String lockAction, String accessPassword, boolean useTagGroupMode);
    int RF_READ(int memoryType, int wordAddr, int wordCount, String accessPassword, boolean useTagGroupMode);
    int RF_WRITE(int memoryType, int wordAddr, String writeData, String accessPassword, boolean useTagGroupMode);
    /**
     * In phychips.Reader this writes the data at word 2 of bank 0.
     */
    int RF_WriteAccessPassword(String writeData, String accessPassword, boolean useTagGroupMode);
    int RF_WriteKillPassword(String writeData, String accessPassword, boolean useTagGroupMode);
    /**
     * phychips.Reader puts a PC word built from length before the data: length 6 gives (6 & 0x1F)
     * << 11 = 0x3000, so "3000" is written first, from word 1 of bank 1.
     */
    int RF_WriteTagID(int length, String writeData, String accessPassword, boolean useTagGroupMode);
}
