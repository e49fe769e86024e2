/*
 * Mutable reply bean for the balance inquiry. It holds an error code, a bank error code, a
 * processing number as a String, and two balances as long.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Reply of the balance inquiry (5100).
 */
public class Entity_BankResp5100 {
    private String ERR_CD;
    private String ERR_MSG;
    private String BANK_ERR_CD;
    private String BANK_PROC_NO;
    /**
     * BAL_AMT and NT_BAL_AMT are primitive long, so an unset balance reads as 0 rather than null
     * and cannot be told apart from a real zero balance.
     */
    private long BAL_AMT;
    private long NT_BAL_AMT;

    public Entity_BankResp5100() { }

    public String getERR_CD() { return ERR_CD; }

    public void setERR_CD(String ERR_CD) { this.ERR_CD = ERR_CD; }

    public String getERR_MSG() { return ERR_MSG; }

    public void setERR_MSG(String ERR_MSG) { this.ERR_MSG = ERR_MSG; }

    public String getBANK_ERR_CD() { return BANK_ERR_CD; }

    public void setBANK_ERR_CD(String BANK_ERR_CD) { this.BANK_ERR_CD = BANK_ERR_CD; }

    public String getBANK_PROC_NO() { return BANK_PROC_NO; }

    public void setBANK_PROC_NO(String BANK_PROC_NO) { this.BANK_PROC_NO = BANK_PROC_NO; }

    public long getBAL_AMT() { return BAL_AMT; }

    public void setBAL_AMT(long BAL_AMT) { this.BAL_AMT = BAL_AMT; }

    public long getNT_BAL_AMT() { return NT_BAL_AMT; }

    public void setNT_BAL_AMT(long NT_BAL_AMT) { this.NT_BAL_AMT = NT_BAL_AMT; }
}
