package com.dravafen.telegram;

/** Body of 4500 (merchant download): TERM_SN(10) BIZ_NO(10). */
public class BonaVan_Make4500 extends Telegram {
	public BonaVan_Make4500() {
		text("TERM_SN", 10);
		text("BIZ_NO", 10);
	}
}
