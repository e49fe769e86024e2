/*
 * Holds one row of text and whole-number values, each behind a plain getter and setter with no
 * checks, conversion or link between fields. No constructor is declared, so Java supplies the
 * no-argument one. A new instance starts with every String field null and every int field 0 until
 * a setter runs. Each setter stores its argument as given, including null or empty text, and never
 * touches another field. Some setters sit far below their getters, so search by name when changing
 * a field.
 */
package com.ixtetec.mobile.dionysos.xms.entity.liqord;

/**
 * Unlike Entity_StockOut, this class does not implement Serializable, so writing an instance with
 * ObjectOutputStream throws NotSerializableException.
 */
public class Entity_LiqOrdConf {

    private String seq;

    /**
     * getISEXPAND reads a field declared a few lines below it, which Java allows because field
     * order does not limit method access.
     */
    public String getISEXPAND() {
        return ISEXPAND;
    }

    public void setISEXPAND(String ISEXPAND) {
        this.ISEXPAND = ISEXPAND;
    }

    /**
     * ISEXPAND is a String, not a boolean. Whatever text a caller stores, null included, comes
     * back unchanged, so any yes/no reading is up to the caller.
     */
    private String ISEXPAND;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    /**
     * CHK starts as null on a new instance, so a caller comparing it with equals should call
     * equals on the literal or check for null first.
     */
    private String CHK;
    public String getCHK() {
        return CHK;
    }

    public void setCHK(String value)
    {
        this.CHK=value;
    }

    private String GUBUN;
    public String getGUBUN() {
        return GUBUN;
    }

    public void setGUBUN(String value)
    {
        this.GUBUN=value;
    }

    private String NODE_CODE;
    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String value)
    {
        this.NODE_CODE=value;
    }

    private String ORD_DT;
    public String getORD_DT() {
        return ORD_DT;
    }

    public void setORD_DT(String value)
    {
        this.ORD_DT=value;
    }

    private String CUST_CD;
    public String getCUST_CD() {
        return CUST_CD;
    }

    public void setCUST_CD(String value)
    {
        this.CUST_CD=value;
    }

    private String ORD_NO;
    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String value)
    {
        this.ORD_NO=value;
    }

    /**
     * ORD_SEQ_NO is an int, so an unset value reads 0 rather than null. A stored 0 cannot be told
     * apart from a value that was never set.
     */
    private int ORD_SEQ_NO;
    public int getORD_SEQ_NO() {
        return ORD_SEQ_NO;
    }

    public void setORD_SEQ_NO(int value)
    {
        this.ORD_SEQ_NO=value;
    }

    private String ITM_CD;
    public String getITM_CD() {
        return ITM_CD;
    }

    public void setITM_CD(String value)
    {
        this.ITM_CD=value;
    }

    private String ITM_NM;
    public String getITM_NM() {
        return ITM_NM;
    }

    public void setITM_NM(String value)
    {
        this.ITM_NM=value;
    }

    private String UT_NM;
    public String getUT_NM() {
        return UT_NM;
    }

    public void setUT_NM(String value)
    {
        this.UT_NM=value;
    }

    private String UZ_FG;
    public String getUZ_FG() {
        return UZ_FG;
    }

    public void setUZ_FG(String value)
    {
        this.UZ_FG=value;
    }

    private String UZ_FG_NM;
    public String getUZ_FG_NM() {
        return UZ_FG_NM;
    }

    public void setUZ_FG_NM(String value)
    {
        this.UZ_FG_NM=value;
    }

    private String UZ_TYPE;
    public String getUZ_TYPE() {
        return UZ_TYPE;
    }

    public void setUZ_TYPE(String value)
    {
        this.UZ_TYPE=value;
    }

    private String STND;
    public String getSTND() {
        return STND;
    }

    public void setSTND(String value)
    {
        this.STND=value;
    }

    private String UT;
    public String getUT() {
        return UT;
    }

    public void setUT(String value)
    {
        this.UT=value;
    }

    /**
     * OBTIN_QTY is held as text while the stock and quantity fields are int. Arithmetic needs a
     * parse first, and Integer.parseInt throws NumberFormatException on null, empty or non-digit
     * text.
     */
    private String OBTIN_QTY;
    public String getOBTIN_QTY() {
        return OBTIN_QTY;
    }

    public void setOBTIN_QTY(String value)
    {
        this.OBTIN_QTY=value;
    }

    /**
     * BOX_UTPRI and BOTL_UTPRI below are text as well, so the same parse rule applies before using
     * them in any sum with the int amount fields.
     */
    private String BOX_UTPRI;
    public String getBOX_UTPRI() {
        return BOX_UTPRI;
    }

    public void setBOX_UTPRI(String value)
    {
        this.BOX_UTPRI=value;
    }

    private String BOTL_UTPRI;
    public String getBOTL_UTPRI() {
        return BOTL_UTPRI;
    }

    public void setBOTL_UTPRI(String value)
    {
        this.BOTL_UTPRI=value;
    }

    /**
     * STOCK_QTY is not derived from BOX_QTY or BOTL_QTY. For example, setting BOX_QTY to 2 leaves
     * STOCK_QTY at whatever it held, 0 if never set.
     */
    private int STOCK_QTY;
    public int getSTOCK_QTY() {
        return STOCK_QTY;
    }

    public void setSTOCK_QTY(int value)
    {
        this.STOCK_QTY=value;
    }

    private String DUE_REQ_DT;
    public String getDUE_REQ_DT() {
        return DUE_REQ_DT;
    }

    public void setDUE_REQ_DT(String value)
    {
        this.DUE_REQ_DT=value;
    }

    private String SAL_FIN_YN;
    public String getSAL_FIN_YN() {
        return SAL_FIN_YN;
    }

    public void setSAL_FIN_YN(String value)
    {
        this.SAL_FIN_YN=value;
    }

    private String SAL_CREAT_DDTM;
    public String getSAL_CREAT_DDTM() {
        return SAL_CREAT_DDTM;
    }

    public void setSAL_CREAT_DDTM(String value)
    {
        this.SAL_CREAT_DDTM=value;
    }

    /**
     * LEND_ITM_CD_Y and LEND_ITM_CD_N are two separate fields. Setting one leaves the other
     * unchanged, and nothing here keeps them consistent.
     */
    private String LEND_ITM_CD_Y;
    public String getLEND_ITM_CD_Y() {
        return LEND_ITM_CD_Y;
    }

    public void setLEND_ITM_CD_Y(String value)
    {
        this.LEND_ITM_CD_Y=value;
    }

    private String LEND_ITM_CD_N;
    public String getLEND_ITM_CD_N() {
        return LEND_ITM_CD_N;
    }

    public void setLEND_ITM_CD_N(String value)
    {
        this.LEND_ITM_CD_N=value;
    }

    /**
     * VES_FG00, VES_FG10 and VES_FG further down are three independent strings. None is computed
     * from the others.
     */
    private String VES_FG00;
    public String getVES_FG00() {
        return VES_FG00;
    }

    public void setVES_FG00(String value)
    {
        this.VES_FG00=value;
    }

    private String VES_FG10;
    public String getVES_FG10() {
        return VES_FG10;
    }

    public void setVES_FG10(String value)
    {
        this.VES_FG10=value;
    }

    private String DESCR;
    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String value)
    {
        this.DESCR=value;
    }

    /**
     * ORD_LEND_SEQ_NO_Y, ORD_LEND_SEQ_NO_N and the plain ORD_LEND_SEQ_NO declared later are
     * separate text fields, each with its own accessors.
     */
    private String ORD_LEND_SEQ_NO_Y;
    public String getORD_LEND_SEQ_NO_Y() {
        return ORD_LEND_SEQ_NO_Y;
    }

    public void setORD_LEND_SEQ_NO_Y(String value)
    {
        this.ORD_LEND_SEQ_NO_Y=value;
    }

    private String ORD_LEND_SEQ_NO_N;
    public String getORD_LEND_SEQ_NO_N() {
        return ORD_LEND_SEQ_NO_N;
    }

    public void setORD_LEND_SEQ_NO_N(String value)
    {
        this.ORD_LEND_SEQ_NO_N=value;
    }

    private String VES_FG;
    public String getVES_FG() {
        return VES_FG;
    }

    public void setVES_FG(String value)
    {
        this.VES_FG=value;
    }

    /**
     * ORD_GRNT_UTPRI_Y and ORD_GRNT_UTPRI_N are text, while GRNT_AMT is an int. No setter converts
     * between them.
     */
    private String ORD_GRNT_UTPRI_Y;
    public String getORD_GRNT_UTPRI_Y() {
        return ORD_GRNT_UTPRI_Y;
    }

    public void setORD_GRNT_UTPRI_Y(String value)
    {
        this.ORD_GRNT_UTPRI_Y=value;
    }

    private String ORD_GRNT_UTPRI_N;
    public String getORD_GRNT_UTPRI_N() {
        return ORD_GRNT_UTPRI_N;
    }

    public void setORD_GRNT_UTPRI_N(String value)
    {
        this.ORD_GRNT_UTPRI_N=value;
    }

    /**
     * BOX_VAT and BOTL_VAT are text, while VAT_AMT is an int, so a caller that totals them must
     * parse the text first.
     */
    private String BOX_VAT;
    public String getBOX_VAT() {
        return BOX_VAT;
    }

    public void setBOX_VAT(String value)
    {
        this.BOX_VAT=value;
    }

    private String BOTL_VAT;
    public String getBOTL_VAT() {
        return BOTL_VAT;
    }

    public void setBOTL_VAT(String value)
    {
        this.BOTL_VAT=value;
    }

    /**
     * Only the getter is here; setWINE_VINT sits much further down, after the block of int
     * getters.
     */
    private String WINE_VINT;
    public String getWINE_VINT() {
        return WINE_VINT;
    }


    /**
     * From here the int fields have only getters; their setters are grouped near the end of the
     * class.
     */
    private int BOX_QTY;
    public int getBOX_QTY() {
        return BOX_QTY;
    }

    private int BOTL_QTY;
    public int getBOTL_QTY() {
        return BOTL_QTY;
    }


    /**
     * REM_STOCK_QTY, REM_BOX_QTY and REM_BOTL_QTY are stored separately. No setter recomputes the
     * remaining quantities from the stock or sale quantities.
     */
    private int REM_STOCK_QTY;
    public int getREM_STOCK_QTY() {
        return REM_STOCK_QTY;
    }

    private int REM_BOX_QTY ;
    public int getREM_BOX_QTY() {
        return REM_BOX_QTY;
    }

    private int REM_BOTL_QTY ;
    public int getREM_BOTL_QTY() {
        return REM_BOTL_QTY;
    }

    /**
     * SUPP_AMT, VAT_AMT, SUM_AMT, GRNT_AMT and TOT_AMT are independent ints with no summing. For
     * example, calling setSUPP_AMT(1000) and setVAT_AMT(100) leaves SUM_AMT and TOT_AMT at 0
     * unless they are set too. Amounts above 2,147,483,647 cannot be held in an int.
     */
    private int SUPP_AMT;
    public int getSUPP_AMT() {
        return SUPP_AMT;
    }

    private int VAT_AMT;
    public int getVAT_AMT() {
        return VAT_AMT;
    }

    private int SUM_AMT;
    public int getSUM_AMT() {
        return SUM_AMT;
    }

    private int GRNT_AMT;
    public int getGRNT_AMT() {
        return GRNT_AMT;
    }

    private int TOT_AMT;
    public int getTOT_AMT() {
        return TOT_AMT;
    }

    /**
     * CREAT_BOX_QTY, CREAT_BOTL_QTY and CREAT_STOCK_QTY are set one by one. None is derived from
     * the others or from BOX_QTY and BOTL_QTY.
     */
    private int CREAT_BOX_QTY;
    public int getCREAT_BOX_QTY() {
        return CREAT_BOX_QTY;
    }

    private int CREAT_BOTL_QTY;
    public int getCREAT_BOTL_QTY() {
        return CREAT_BOTL_QTY;
    }

    private int CREAT_STOCK_QTY;
    public int getCREAT_STOCK_QTY() {
        return CREAT_STOCK_QTY;
    }

    /**
     * SAL_QTY is not the sum of SAL_BOX_QTY and SAL_BOTL_QTY. Each of the three keeps only what
     * its own setter last stored.
     */
    private int SAL_BOX_QTY;
    public int getSAL_BOX_QTY() {
        return SAL_BOX_QTY;
    }

    private int SAL_BOTL_QTY;
    public int getSAL_BOTL_QTY() {
        return SAL_BOTL_QTY;
    }

    private int SAL_QTY;
    public int getSAL_QTY() {
        return SAL_QTY;
    }



    /**
     * This setter pairs with getWINE_VINT declared well above.
     */
    public void setWINE_VINT(String value)
    {
        this.WINE_VINT=value;
    }

    private String ORD_LEND_SEQ_NO;
    public String getORD_LEND_SEQ_NO() {
        return ORD_LEND_SEQ_NO;
    }

    public void setORD_LEND_SEQ_NO(String value)
    {
        this.ORD_LEND_SEQ_NO=value;
    }

    /**
     * M_DESCR and DESCR are distinct fields, so setting one does not fill the other.
     */
    private String M_DESCR;
    public String getM_DESCR() {
        return M_DESCR;
    }

    public void setM_DESCR(String value)
    {
        this.M_DESCR=value;
    }

    private String SAL_CHRG_CD;
    public String getSAL_CHRG_CD() {
        return SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD(String value)
    {
        this.SAL_CHRG_CD=value;
    }

    private String SAL_CHRG_NM;
    public String getSAL_CHRG_NM() {
        return SAL_CHRG_NM;
    }

    public void setSAL_CHRG_NM(String value)
    {
        this.SAL_CHRG_NM=value;
    }


    /**
     * CRE_WH_CD, WH_CD and WK_WH_CD are three separate warehouse-code strings. Each must be set on
     * its own.
     */
    private String CRE_WH_CD;
    public String getCRE_WH_CD() {
        return CRE_WH_CD;
    }

    public void setCRE_WH_CD(String value)
    {
        this.CRE_WH_CD=value;
    }

    private String SAL_TYP;
    public String getSAL_TYP() {
        return SAL_TYP;
    }

    public void setSAL_TYP(String value)
    {
        this.SAL_TYP=value;
    }

    private String INS_USER_ID;
    public String getINS_USER_ID() {
        return INS_USER_ID;
    }

    public void setINS_USER_ID(String value)
    {
        this.INS_USER_ID=value;
    }


    private String MGR;
    public String getMGR() {
        return MGR;
    }

    public void setMGR(String value)
    {
        this.MGR=value;
    }

    private String MGR_NM;
    public String getMGR_NM() {
        return MGR_NM;
    }

    public void setMGR_NM(String value)
    {
        this.MGR_NM=value;
    }

    /**
     * NOW_BOX and NOW_BOTL are held as text, unlike the int BOX_QTY and BOTL_QTY, so they need
     * parsing before any comparison by size.
     */
    private String NOW_BOX;
    public String getNOW_BOX() {
        return NOW_BOX;
    }

    public void setNOW_BOX(String value)
    {
        this.NOW_BOX=value;
    }

    private String NOW_BOTL;
    public String getNOW_BOTL() {
        return NOW_BOTL;
    }

    public void setNOW_BOTL(String value)
    {
        this.NOW_BOTL=value;
    }
    /**
     * CUST_NM is stored apart from CUST_CD, and nothing here looks one up from the other.
     */
    private String CUST_NM;
    public String getCUST_NM() {
        return CUST_NM;
    }

    public void setCUST_NM(String value)
    {
        this.CUST_NM=value;
    }

    private String WH_CD;
    public String getWH_CD() {
        return WH_CD;
    }

    public void setWH_CD(String value)
    {
        this.WH_CD=value;
    }

    private String WH_NM;
    public String getWH_NM() {
        return WH_NM;
    }

    public void setWH_NM(String value)
    {
        this.WH_NM=value;
    }

    private String WK_WH_CD;
    public String getWK_WH_CD() {
        return WK_WH_CD;
    }

    public void setWK_WH_CD(String value)
    {
        this.WK_WH_CD=value;
    }

    private String CUST_DESCR;
    public String getCUST_DESCR() {
        return CUST_DESCR;
    }

    public void setCUST_DESCR(String value)
    {
        this.CUST_DESCR=value;
    }

    private String RCPT_CYCLE_NM;
    public String getRCPT_CYCLE_NM() {
        return RCPT_CYCLE_NM;
    }

    public void setRCPT_CYCLE_NM(String value)
    {
        this.RCPT_CYCLE_NM=value;
    }

    private String ORDER_FLAG;
    public String getORDER_FLAG() {
        return ORDER_FLAG;
    }

    public void setORDER_FLAG(String value)
    {
        this.ORDER_FLAG=value;
    }

    /**
     * For REG_FG the setter comes before the getter, the reverse of most fields here.
     */
    private String REG_FG;
    public void setREG_FG(String value)
    {
        this.REG_FG=value;
    }

    public String getREG_FG() {
        return REG_FG;
    }

    /**
     * The int setters below store the value as given, without checks, so negative numbers such as
     * -1 are kept.
     */
    public void setBOX_QTY(int value)
    {
        this.BOX_QTY=value;
    }

    public void setBOTL_QTY(int value)
    {
        this.BOTL_QTY=value;
    }


    public void setREM_STOCK_QTY(int value)
    {
        this.REM_STOCK_QTY=value;
    }

    public void setREM_BOX_QTY(int value)
    {
        this.REM_BOX_QTY=value;
    }

    public void setREM_BOTL_QTY(int value)
    {
        this.REM_BOTL_QTY=value;
    }


    /**
     * setSUPP_AMT changes only SUPP_AMT. SUM_AMT and TOT_AMT keep their own values until their
     * setters run.
     */
    public void setSUPP_AMT(int value)
    {
        this.SUPP_AMT=value;
    }

    public void setVAT_AMT(int value)
    {
        this.VAT_AMT=value;
    }


    public void setSUM_AMT(int value)
    {
        this.SUM_AMT=value;
    }

    public void setGRNT_AMT(int value)
    {
        this.GRNT_AMT=value;
    }

    public void setTOT_AMT(int value)
    {
        this.TOT_AMT=value;
    }

    public void setCREAT_BOX_QTY(int value)
    {
        this.CREAT_BOX_QTY=value;
    }

    public void setCREAT_BOTL_QTY(int value)
    {
        this.CREAT_BOTL_QTY=value;
    }

    public void setCREAT_STOCK_QTY(int value)
    {
        this.CREAT_STOCK_QTY=value;
    }

    public void setSAL_BOX_QTY(int value)
    {
        this.SAL_BOX_QTY=value;
    }

    public void setSAL_BOTL_QTY(int value)
    {
        this.SAL_BOTL_QTY=value;
    }

    /**
     * Setting SAL_QTY does not touch SAL_BOX_QTY or SAL_BOTL_QTY, and setting those two does not
     * update SAL_QTY.
     */
    public void setSAL_QTY(int value)
    {
        this.SAL_QTY=value;
    }

}
