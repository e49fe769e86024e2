/*
 * Holds one purchase search result row as a mutable bean whose fields are each read and written
 * only through their own getter and setter. String fields start as the empty string and the four
 * amount fields are longs starting at 0. No method computes or checks any of them.
 */
package com.ixtetec.mobile.dionysos.xms.entity.purchase;

public class Entity_PrchSearchMaster {
	private String  NODE_CODE 			= "";
	private String  NODE_NAME 			= "";
	private String  ORD_DT 				= "";
	private String  DUE_DT 				= "";
	private String  CUST_CD 			= "";
	private String  CUST_NM 			= "";
	private String  ORD_NO 				= "";
	private String  INP_TYP 			= "";
	private String  INP_TYP_NM 			= "";
	/**
	 * SUPP_AMT, VAT_AMT, GRNT_AMT and TOT_AMT are stored independently, and TOT_AMT is not
	 * computed from the other three here. A caller that sets SUPP_AMT to 1000 and VAT_AMT to 100
	 * still reads TOT_AMT as 0 until it sets that field itself.
	 */
	private long    SUPP_AMT = 0;	//공급가액
	private long    VAT_AMT	= 0;	//부가세
	private long    GRNT_AMT = 0;
	private long    TOT_AMT = 0;	//최종 금액
	/**
	 * The closing and print flags are kept as text, and the empty default stands apart from any
	 * value a caller may set.
	 */
	private String  IS_CLOSED 			= 	"";
	private String  IS_PDA_CLOSED 		= 	"";
	private String  DEAL_DTL_PRNT_YN 	= 	"";
	public Entity_PrchSearchMaster() { }
	public String getNODE_CODE() {
		return NODE_CODE;
	}
	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}
	public String getNODE_NAME() {
		return NODE_NAME;
	}
	public void setNODE_NAME(String nODE_NAME) {
		NODE_NAME = nODE_NAME;
	}
	public String getORD_DT() {
		return ORD_DT;
	}
	public void setORD_DT(String oRD_DT) {
		ORD_DT = oRD_DT;
	}
	public String getDUE_DT() {
		return DUE_DT;
	}
	public void setDUE_DT(String dUE_DT) {
		DUE_DT = dUE_DT;
	}
	public String getCUST_CD() {
		return CUST_CD;
	}
	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
	}
	public String getCUST_NM() {
		return CUST_NM;
	}
	public void setCUST_NM(String cUST_NM) {
		CUST_NM = cUST_NM;
	}
	public String getORD_NO() {
		return ORD_NO;
	}
	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}
	public String getINP_TYP() {
		return INP_TYP;
	}
	public void setINP_TYP(String iNP_TYP) {
		INP_TYP = iNP_TYP;
	}
	public String getINP_TYP_NM() {
		return INP_TYP_NM;
	}
	public void setINP_TYP_NM(String iNP_TYP_NM) {
		INP_TYP_NM = iNP_TYP_NM;
	}
	public long getSUPP_AMT() {
		return SUPP_AMT;
	}
	public void setSUPP_AMT(long sUPP_AMT) {
		SUPP_AMT = sUPP_AMT;
	}
	public long getVAT_AMT() {
		return VAT_AMT;
	}
	public void setVAT_AMT(long vAT_AMT) {
		VAT_AMT = vAT_AMT;
	}
	public long getGRNT_AMT() {
		return GRNT_AMT;
	}
	public void setGRNT_AMT(long gRNT_AMT) {
		GRNT_AMT = gRNT_AMT;
	}
	public long getTOT_AMT() {
		return TOT_AMT;
	}
	public void setTOT_AMT(long tOT_AMT) {
		TOT_AMT = tOT_AMT;
	}
	public String getIS_CLOSED() {
		return IS_CLOSED;
	}
	public void setIS_CLOSED(String iS_CLOSED) {
		IS_CLOSED = iS_CLOSED;
	}
	public String getIS_PDA_CLOSED() {
		return IS_PDA_CLOSED;
	}
	public void setIS_PDA_CLOSED(String iS_PDA_CLOSED) {
		IS_PDA_CLOSED = iS_PDA_CLOSED;
	}
	public String getDEAL_DTL_PRNT_YN() {
		return DEAL_DTL_PRNT_YN;
	}
	public void setDEAL_DTL_PRNT_YN(String dEAL_DTL_PRNT_YN) {
		DEAL_DTL_PRNT_YN = dEAL_DTL_PRNT_YN;
	}
}
