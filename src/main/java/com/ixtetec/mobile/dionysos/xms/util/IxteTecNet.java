package com.ixtetec.mobile.dionysos.xms.util;

import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankReq2100;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4300;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4400;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4500;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5100;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp5400;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp8600;

/**
 * Parses the replies of the VAN (com.dravafen.bonavan.BN_Bank). Every reply starts with an
 * 87-byte head: JOB_CD [0,4), ERR_CD [4,8) ("0000" = ok), ERR_MSG [8,40) KSC5601, SYSTEM_ID
 * [40,44), TERM_ID [44,54), MX_ID [54,69), BANK_ERR_CD [69,73), DATE [73,81), TIME [81,87);
 * the job's fixed-width fields follow (see each parser). The DG (BK31) replies have the same
 * layout. getBankName is IxteTecUtil's.
 */
public class IxteTecNet extends IxteTecUtil {

	/** Reads fixed-width fields in order; past the end of the data a field reads "". */
	private static class Cursor {
		private final byte[] d;
		private int pos;

		Cursor(byte[] data, int start) {
			d = data;
			pos = start;
		}

		String raw(int len) {
			int off = pos;
			pos += len;
			if (off >= d.length)
				return "";
			try {
				return new String(d, off, Math.min(len, d.length - off), "KSC5601");
			} catch (Exception e) {
				return "";
			}
		}

		String str(int len) {
			return raw(len).trim();
		}

		long num(int len) {
			String s = str(len);
			return s.length() == 0 ? 0 : Long.parseLong(s);
		}
	}

	/** A reply frame (40 bytes or more, 4 digits first) gives its job code; anything else is a message and is returned whole. */
	public String getJobCd(byte[] data) {
		if (data == null)
			return "";
		if (data.length >= 40 && new String(data, 0, 4).matches("[0-9]{4}"))
			return new String(data, 0, 4);
		return new Cursor(data, 0).str(data.length);
	}

	private static final int[] HEAD = { 4, 4, 32, 4, 10, 15, 4, 8, 6 };

	/**
	 * Reads the head into h: JOB_CD, ERR_CD, ERR_MSG, SYSTEM_ID, TERM_ID, MX_ID, BANK_ERR_CD, DATE,
	 * TIME. BANK_ERR_CD is kept as sent, except that a 3-character code (the banks other than
	 * iM Bank, "000" = ok) comes left-aligned in its 4 bytes and loses the pad.
	 */
	private Cursor head(byte[] data, String[] h) {
		Cursor c = new Cursor(data, 0);
		for (int i = 0; i < HEAD.length; i++)
			h[i] = (i == 6) ? c.raw(HEAD[i]) : c.str(HEAD[i]);
		if (h[6].length() == 4 && h[6].charAt(3) == ' ')
			h[6] = h[6].substring(0, 3);
		return c;
	}

	/** 4500: TERM_SN(10) BIZ_NO(10) MX_NM(40) REPR_NM(20) ADDR(80) POST_NO(6) TEL_NO(14) BANK_CD(3) ACC_NO(20) CREDIT_YN(1) SOC_FG(1). */
	public Entity_BankResp4500 createEntity4500(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp4500 e = new Entity_BankResp4500();
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setSYSTEM_ID(h[3]);
		e.setTERM_ID(h[4]);
		e.setMX_ID(h[5]);
		e.setTERM_SN(c.str(10));
		e.setBIZ_NO(c.str(10));
		e.setMX_NM(c.str(40));
		e.setREPR_NM(c.str(20));
		e.setADDR(c.str(80));
		e.setPOST_NO(c.str(6));
		e.setTEL_NO(c.str(14));
		e.setBANK_CD(c.str(3));
		e.setACC_NO(c.str(20));
		e.setCREDIT_YN(c.str(1));
		e.setSOC_FG(c.str(1));
		return e;
	}

	/** 8600: TERM_SN(10) TERM_KEY(32). */
	public Entity_BankResp8600 createEntity8600(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp8600 e = new Entity_BankResp8600();
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setSYSTEM_ID(h[3]);
		e.setBANK_ERR_CD(h[6]);
		e.setJOB_FG(h[0]);
		e.setTERM_SN(c.str(10));
		e.setTERM_KEY(c.str(32));
		return e;
	}

	/** 4300: TERM_KEY(32). */
	public Entity_BankResp4300 createEntity4300(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp4300 e = new Entity_BankResp4300();
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setTERM_KEY(c.str(32));
		return e;
	}

	/** 5100 (balance): BANK_PROC_NO(13) BAL_AMT(12) NT_BAL_AMT(12). */
	public Entity_BankResp5100 createEntity5100(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp5100 e = new Entity_BankResp5100();
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setBANK_ERR_CD(h[6]);
		e.setBANK_PROC_NO(c.str(13));
		e.setBAL_AMT(c.num(12));
		e.setNT_BAL_AMT(c.num(12));
		return e;
	}

	/** 0310 (DG balance): same layout as 5100. */
	public Entity_BankResp5100 createEntity5100_DGB(byte[] data) {
		return createEntity5100(data);
	}

	/**
	 * 2100 (payment): BANK_PROC_NO(13) CTR_NO(20) TOT_AMT(12) SUPP_AMT(12) VAT_AMT(12) CS_FEE(7)
	 * MX_FEE(7) DEP_BANK_CD(3) DEP_BANK_NM(20) DEP_ACC_NO(20) DEP_NAME(20) DEP_AMT(12) WR_BANK_CD(3)
	 * WR_BANK_NM(20) WR_ACC_NO(20) WR_NM(20) WR_BIZ_NO(10) BAL_SIGN(1) BAL_AMT(12) NT_BAL_AMT(12)
	 * CS_TEL_NO(14) JOB_FG(3) (100 payment, 150 cash, 170 credit, 400 credit collection).
	 * Guarantee and return amounts come from the request.
	 */
	public Entity_BankDBResult createEntityBankDBResult(byte[] data, Entity_BankReq2100 req) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankDBResult e = new Entity_BankDBResult();
		e.setTR_CD(h[0]);
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setSYSTEM_ID(h[3]);
		e.setTERM_ID(h[4]);
		e.setMX_ID(h[5]);
		e.setBANK_ERR_CD(h[6]);
		e.setDATE(h[7]);
		e.setTIME(h[8]);
		e.setBANK_PROC_NO(c.str(13));
		e.setCTR_NO(c.str(20));
		e.setTOT_AMT(c.num(12));
		e.setSUPP_AMT(c.num(12));
		e.setVAT_AMT(c.num(12));
		e.setCS_FEE(c.num(7));
		e.setMX_FEE(c.num(7));
		e.setDEP_BANK_CD(c.str(3));
		e.setDEP_BANK_NM(c.str(20));
		e.setDEP_ACC_NO(c.str(20));
		e.setDEP_NAME(c.str(20));
		e.setDEP_AMT(c.num(12));
		e.setWR_BANK_CD(c.str(3));
		e.setWR_BANK_NM(c.str(20));
		e.setWR_ACC_NO(c.str(20));
		e.setWR_NM(c.str(20));
		e.setWR_BIZ_NO(c.str(10));
		e.setBAL_SIGN(c.str(1));
		e.setBAL_AMT(c.num(12));
		e.setNT_BAL_AMT(c.num(12));
		e.setCS_TEL_NO(c.str(14));
		e.setJOB_FG(c.str(3));
		if (req != null) {
			e.setGRNT_AMT(Long.parseLong(req.getGRNT_AMT()));
			e.setRETRV_AMT(Long.parseLong(req.getRETRV_AMT()));
		}
		return e;
	}

	/** 0210 (DG payment): same layout as 2100. */
	public Entity_BankDBResult createEntityBankDBResult_DGB(byte[] data, Entity_BankReq2100 req) {
		return createEntityBankDBResult(data, req);
	}

	/**
	 * 4400 (daily total): TR_DATE(8) TOT_SUPP_AMT(12) TOT_VAT_AMT(12) TOT_GRNT_AMT(12)
	 * TOT_RETRV_AMT(12) TOT_CNT(5) TOT_AMT(12) CARD_CNT(5) CARD_AMT(12) CASH_CNT(5) CASH_AMT(12)
	 * CRDT_CNT(5) CRDT_AMT(12) CANCEL_CNT(5) CANCEL_AMT(12) TOT_FEE(12) TOT_REAL_AMT(12) JOB_FG(2).
	 */
	public Entity_BankResp4400 createEntityBankResp4400(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp4400 e = new Entity_BankResp4400();
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setBANK_ERR_CD(h[6]);
		c.str(8);
		e.setTOT_SUPP_AMT(c.str(12));
		e.setTOT_VAT_AMT(c.str(12));
		e.setTOT_GRNT_AMT(c.str(12));
		e.setTOT_RETRV_AMT(c.str(12));
		e.setTOT_CNT(c.str(5));
		e.setTOT_AMT(c.str(12));
		e.setCARD_CNT(c.str(5));
		e.setCARD_AMT(c.str(12));
		e.setCASH_CNT(c.str(5));
		e.setCASH_AMT(c.str(12));
		e.setCRDT_CNT(c.str(5));
		e.setCRDT_AMT(c.str(12));
		e.setCANCEL_CNT(c.str(5));
		e.setCANCEL_AMT(c.str(12));
		e.setTOT_FEE(c.str(12));
		e.setTOT_REAL_AMT(c.str(12));
		e.setJOB_FG(c.str(2));
		return e;
	}

	/**
	 * 5400 (result inquiry): BANK_PROC_NO(13) ORG_ORDER_NO(20) ORG_JOB_FG(2) ORG_DATE(8)
	 * ORG_TIME(6) TOT_AMT(12) SUPP_AMT(12) VAT_AMT(12) CS_FEE(7) MX_FEE(7) WR_BANK_NM(20)
	 * WR_ACC_NO(20) WR_NM(20) DEP_BANK_NM(20) DEP_ACC_NO(20) DEP_NM(20) TR_STAT(1).
	 */
	public Entity_BankResp5400 createEntityBankResp5400(byte[] data) {
		String[] h = new String[9];
		Cursor c = head(data, h);
		Entity_BankResp5400 e = new Entity_BankResp5400();
		e.setJOB_FG(h[0]);
		e.setERR_CD(h[1]);
		e.setERR_MSG(h[2]);
		e.setSYSTEM_ID(h[3]);
		e.setTERM_ID(h[4]);
		e.setBANK_ERR_CD(h[6]);
		e.setDATE(h[7]);
		e.setTIME(h[8]);
		e.setBANK_PROC_NO(c.str(13));
		e.setORG_ORDER_NO(c.str(20));
		e.setORG_JOB_FG(c.str(2));
		e.setORG_DATE(c.str(8));
		e.setORG_TIME(c.str(6));
		e.setTOT_AMT(c.num(12));
		e.setSUPP_AMT(c.num(12));
		e.setVAT_AMT(c.num(12));
		e.setCS_FEE(c.num(7));
		e.setMX_FEE(c.num(7));
		e.setWR_BANK_NM(c.str(20));
		e.setWR_ACC_NO(c.str(20));
		e.setWR_NM(c.str(20));
		e.setDEP_BANK_NM(c.str(20));
		e.setDEP_ACC_NO(c.str(20));
		e.setDEP_NM(c.str(20));
		e.setTR_STAT(c.str(1));
		return e;
	}
}
