/*
 * Declares no members; it only joins the five reader interfaces into one abstract type.
 */
package com.mivivik.module;

public abstract  class AbstractReader implements IRfidAccess, IRfidConfig, IRfidInventory, ISledCommunicationManager,
        ISledConfig{
}
