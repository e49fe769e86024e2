package com.dravafen.telegram;

/** Body of the DG requests 101/151/171/401 (payment) and 400 (terminal certification): MX_ID(11) MS_DATA(104) RSV1(4) RSV2(10) SUPP_AMT(12) VAT_AMT(12) GRNT_AMT(12) RETRV_AMT(12) TOT_AMT(12) FLAG(1). */
public class BonaVan_MakeBodyDG extends Telegram {
	public BonaVan_MakeBodyDG() {
		text("MX_ID", 11);
		text("MS_DATA", 104);
		text("RSV1", 4);
		text("RSV2", 10);
		number("SUPP_AMT", 12);
		number("VAT_AMT", 12);
		number("GRNT_AMT", 12);
		number("RETRV_AMT", 12);
		number("TOT_AMT", 12);
		text("FLAG", 1);
	}
}
