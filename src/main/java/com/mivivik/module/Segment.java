/*
 * Plain holder for a slot index, start, length, flags and owning FtdiChipType, stored as passed.
 */
package com.mivivik.module;

final class Segment {
	int slotIndex;
	int start;
	int length;
	int flags;
	FtdiChipType owner;

	Segment(int slotIndex, int start, int length, int flags, FtdiChipType owner) {
		this.slotIndex = slotIndex;
		this.start = start;
		this.length = length;
		this.flags = flags;
		this.owner = owner;
	}
}
