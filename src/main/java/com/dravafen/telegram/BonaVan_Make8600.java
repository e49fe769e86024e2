package com.dravafen.telegram;

/** Body of 8600 (terminal key): REQ_FG(2) "01". */
public class BonaVan_Make8600 extends Telegram {
	public BonaVan_Make8600() {
		text("REQ_FG", 2, "01");
	}
}
