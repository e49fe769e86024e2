package com.dravafen.telegram;

/** Body of 4400 (daily total): TERM_SN(10) BIZ_NO(10) TR_DATE(8). */
public class BonaVan_Make4400 extends Telegram {
	public BonaVan_Make4400() {
		text("TERM_SN", 10);
		text("BIZ_NO", 10);
		text("TR_DATE", 8);
	}
}
