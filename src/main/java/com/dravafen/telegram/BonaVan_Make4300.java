package com.dravafen.telegram;

/** Body of 4300 (terminal certification): REQ_FG(2) "01". */
public class BonaVan_Make4300 extends Telegram {
	public BonaVan_Make4300() {
		text("REQ_FG", 2, "01");
	}
}
