package com.dravafen.telegram;

/** Body of 4700 (payment record update): RES_CD(3) CTR_NO(20) TOT_AMT(12) SUPP_AMT(12) VAT_AMT(12) WR_BIZ_NO(10) WR_NM(30) RETRV_AMT(12) GRNT_AMT(12) FEE(12), then 10 x (ITEM_NM(20) ITEM_AMT(12) ITEM_QTY(5)). */
public class BonaVan_Make4700 extends Telegram {
	public BonaVan_Make4700() {
		text("RES_CD", 3);
		text("CTR_NO", 20);
		number("TOT_AMT", 12);
		number("SUPP_AMT", 12);
		number("VAT_AMT", 12);
		text("WR_BIZ_NO", 10);
		text("WR_NM", 30);
		number("RETRV_AMT", 12);
		number("GRNT_AMT", 12);
		number("FEE", 12);
		for (int i = 1; i <= 10; i++) {
			text("ITEM_NM_" + i, 20);
			number("ITEM_AMT_" + i, 12);
			number("ITEM_QTY_" + i, 5);
		}
	}
}
