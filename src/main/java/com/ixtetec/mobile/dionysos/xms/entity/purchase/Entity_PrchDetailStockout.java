/*
 * Holds a reduced detail line of item, unit, box and bottle quantities, stock and secured
 * quantity, due date and remark. It is built from a stock-out record or copied from another
 * instance, then read and changed through getter and setter pairs. Unlike Entity_PrchDetail it has
 * no node, customer, price or amount fields, and its stock-out constructor also takes UT from the
 * record.
 */
package com.ixtetec.mobile.dionysos.xms.entity.purchase;

import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_StockOut;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

public class Entity_PrchDetailStockout {
	private String ITM_CD = "";
	private String ITM_NM = "";
	private String STND = "";
	private String UT = "";
	private String UT_NM = "";
	private String UZ_FG = "";
	private String UZ_FG_NM = "";
	private int BOX_QTY;
	private int BOTL_QTY;
	private int STOCK_QTY;
	private int OBTIN_QTY;
	private String DUE_REQ_DT = ""; // 인수희망일별
	private String DESCR = "";

	public Entity_PrchDetailStockout() {
		super();
	}
	
	/**
	 * Sets only item code and name, secured quantity, UT, the two quantities and the due date.
	 * STND, unit names, UZ_FG, STOCK_QTY and DESCR keep their defaults.
	 */
	public Entity_PrchDetailStockout(Entity_StockOut entity_StockOut) {
		super();
		this.ITM_CD = entity_StockOut.getITM_CD();
		this.ITM_NM = entity_StockOut.getITM_NM();
		this.OBTIN_QTY = BonaNumberUtil.toInteger2(entity_StockOut.getOBTIN_QTY());
		this.UT = entity_StockOut.getUT();
		// Each quantity is the ordered count minus the remaining count when ordered is larger,
		// otherwise zero. So 10 ordered with 4 remaining gives 6, while 3 ordered with 5
		// remaining, or equal counts, give 0.
		this.BOX_QTY = entity_StockOut.getORD_BOX_QTY()>entity_StockOut.getREM_BOX_QTY() ?  entity_StockOut.getORD_BOX_QTY()-entity_StockOut.getREM_BOX_QTY(): 0;
		this.BOTL_QTY = entity_StockOut.getORD_BOTL_QTY()>entity_StockOut.getREM_BOTL_QTY() ?  entity_StockOut.getORD_BOTL_QTY()-entity_StockOut.getREM_BOTL_QTY(): 0;
		// Uses the same due-date rule as Entity_PrchDetail, formatting the first eight characters
		// of BonaDateUtil.getDate(); substring throws if that result is shorter than eight
		// characters.
		this.DUE_REQ_DT = BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8));
	}

	/**
	 * Copies every field through the source's getters. A field added later must be copied here
	 * too, or the copy keeps its default.
	 */
	public Entity_PrchDetailStockout(Entity_PrchDetailStockout detail) {
		this.ITM_CD = detail.getITM_CD();
		this.ITM_NM = detail.getITM_NM();
		this.STND = detail.getSTND();
		this.UT = detail.getUT();
		this.UT_NM = detail.getUT_NM();
		this.UZ_FG = detail.getUZ_FG();
		this.UZ_FG_NM = detail.getUZ_FG_NM();
		this.BOX_QTY = detail.getBOX_QTY();
		this.BOTL_QTY = detail.getBOTL_QTY();
		this.STOCK_QTY = detail.getSTOCK_QTY();
		this.OBTIN_QTY = detail.getOBTIN_QTY();
		this.DUE_REQ_DT = detail.getDUE_REQ_DT();
		this.DESCR = detail.getDESCR();
	}
	
	public String getDUE_REQ_DT() {
		return DUE_REQ_DT;
	}

	public void setDUE_REQ_DT(String dUE_REQ_DT) {
		DUE_REQ_DT = dUE_REQ_DT;
	}

	public String getITM_CD() {
		return ITM_CD;
	}

	public void setITM_CD(String iTM_CD) {
		ITM_CD = iTM_CD;
	}

	public String getITM_NM() {
		return ITM_NM;
	}

	public void setITM_NM(String iTM_NM) {
		ITM_NM = iTM_NM;
	}

	public String getSTND() {
		return STND;
	}

	public void setSTND(String sTND) {
		STND = sTND;
	}

	public String getUT() {
		return UT;
	}

	public void setUT(String uT) {
		UT = uT;
	}

	public String getUT_NM() {
		return UT_NM;
	}

	public void setUT_NM(String uT_NM) {
		UT_NM = uT_NM;
	}

	public String getUZ_FG() {
		return UZ_FG;
	}

	public void setUZ_FG(String uZ_FG) {
		UZ_FG = uZ_FG;
	}

	public String getUZ_FG_NM() {
		return UZ_FG_NM;
	}

	public void setUZ_FG_NM(String uZ_FG_NM) {
		UZ_FG_NM = uZ_FG_NM;
	}

	public int getBOX_QTY() {
		return BOX_QTY;
	}

	public void setBOX_QTY(int bOX_QTY) {
		BOX_QTY = bOX_QTY;
	}

	public int getBOTL_QTY() {
		return BOTL_QTY;
	}

	public void setBOTL_QTY(int bOTL_QTY) {
		BOTL_QTY = bOTL_QTY;
	}

	public int getSTOCK_QTY() {
		return STOCK_QTY;
	}

	public void setSTOCK_QTY(int sTOCK_QTY) {
		STOCK_QTY = sTOCK_QTY;
	}

	public int getOBTIN_QTY() {
		return OBTIN_QTY;
	}

	public void setOBTIN_QTY(int oBTIN_QTY) {
		OBTIN_QTY = oBTIN_QTY;
	}

	public String getDESCR() {
		return DESCR;
	}

	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}
}
