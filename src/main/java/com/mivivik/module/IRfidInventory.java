/*
 * Declares inventory start and stop, locating runs and the select condition. In phychips.Reader
 * the start calls return once the frame is sent, and tags arrive later through the handler.
 */
package com.mivivik.module;

/**
 * Inventory, locating and tag selection.
 */
public interface IRfidInventory {
    SelectionCriterias RF_GetSelection();
    int GetAntiCollisionMode();
    int RF_PerformInventory(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2);
    int RF_PerformInventoryCustom(int memoryType, int wordAddr, int wordCount, String accessPassword, boolean useTagGroupMode);
    int RF_PerformInventoryForLocating(String targetTagId);
    int RF_PerformInventoryWithLocating(boolean useAntenna1, boolean useTagGroupMode, boolean useAntenna2);
    int RF_RemoveSelection();
    /**
     * phychips.Reader sends only the first criterion.
     */
    int RF_SetSelection(SelectionCriterias selectionCriteria);
    int RF_StopInventory();
    int SetAntiCollisionMode(int Option, int Timeslot, int Invcntl, int Minq);
}
