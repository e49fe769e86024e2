/*
 * Holds select parameters, with mask sized to length bits rounded up to bytes; for example, 12
 * bits gives 2 bytes.
 */
package com.mivivik.module.phychips;

public class RcpTypeCSelect {
	public int target;
	public int action;
	public int memoryBank;
	public long pointer;
	public int truncate;
	public int length;
	public byte [] mask;

	public RcpTypeCSelect(int length) {
		this.length = length;
		mask = new byte[(length + 7) >> 3];
	}
}
