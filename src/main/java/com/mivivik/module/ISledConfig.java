/*
 * Declares sled settings for the LCD text, battery, buzzer, trigger and vibrator, with each value
 * exchanged as an int.
 */
package com.mivivik.module;

/**
 * Sled settings: LCD, battery, trigger, buzzer, vibrator.
 */
public interface ISledConfig {
    int SD_DisplayDataToLCD(String data);
    int SD_GetBatteryStatus();
    int SD_GetBuzzerLevel();
    int SD_GetBuzzerState();
    int SD_GetTriggerMode();
    int SD_GetVibrateState();
    int SD_SetBuzzerEnable(int mode);
    int SD_SetBuzzerLevel(int level);
    int SD_SetTriggerMode(int mode);
    int SD_SetVibrateState(int state);
}
