package com.dravafen.telegram;

/** Body of 5400 (result inquiry): BANK_PROC_NO(13) MK(32). */
public class BonaVan_Make5400 extends Telegram {
	public BonaVan_Make5400() {
		text("BANK_PROC_NO", 13);
		text("MK", 32);
	}
}
