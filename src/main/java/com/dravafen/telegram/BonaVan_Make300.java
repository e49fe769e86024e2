package com.dravafen.telegram;

/** Body of the DG requests 300/301 (balance): MS_DATA(104) RSV1(4). */
public class BonaVan_Make300 extends Telegram {
	public BonaVan_Make300() {
		text("MS_DATA", 104);
		text("RSV1", 4);
	}
}
