package com.dravafen.telegram;

import com.dravafen.info.TransInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a VAN telegram: fixed-width fields in order. Text fields are KSC5601, padded with
 * spaces on the right; numeric fields are padded with zeros on the left. Values come from
 * TransInfo by field name unless given.
 */
public abstract class Telegram {

	public static class Field {
		public final String name;
		public final int length;
		public final boolean numeric;
		public final String value;

		Field(String name, int length, boolean numeric, String value) {
			this.name = name;
			this.length = length;
			this.numeric = numeric;
			this.value = value;
		}
	}

	private final ArrayList<Field> fields = new ArrayList<Field>();

	protected void text(String name, int length) {
		text(name, length, TransInfo.getInstance().get(name));
	}

	protected void text(String name, int length, String value) {
		fields.add(new Field(name, length, false, value));
	}

	protected void number(String name, int length) {
		fields.add(new Field(name, length, true, TransInfo.getInstance().get(name)));
	}

	public List<Field> getFields() {
		return fields;
	}

	public int getTotalLength() {
		int n = 0;
		for (Field f : fields)
			n += f.length;
		return n;
	}
}
