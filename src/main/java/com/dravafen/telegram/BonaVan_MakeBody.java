package com.dravafen.telegram;

/** Body of 2101 (payment) and 5101 (balance): MS_DATA(104) BANK_CD(4) MK(32) TOT_AMT(12) SUPP_AMT(12) VAT_AMT(12) CONN2(1). */
public class BonaVan_MakeBody extends Telegram {
	public BonaVan_MakeBody() {
		text("MS_DATA", 104);
		text("BANK_CD", 4);
		text("MK", 32);
		number("TOT_AMT", 12);
		number("SUPP_AMT", 12);
		number("VAT_AMT", 12);
		text("CONN2", 1);
	}
}
