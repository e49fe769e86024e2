package com.dravafen.telegram;

/** Body of the DG request 4100: MX_ID(11). */
public class BonaVan_Make100 extends Telegram {
	public BonaVan_Make100() {
		text("MX_ID", 11);
	}
}
