/*
 * Holds one record of String values, with a getter and setter per field and no other behaviour.
 * The class has only the implicit no-argument constructor, so a new instance carries the field
 * initialisers: fields given = "" start as the empty string and all others start as null. Many
 * values come as a code and its name, such as CUST_STAT with CUST_STAT_NM or NODE_CODE with
 * NODE_NAME. Each half is stored on its own, so a caller that changes a code must also set the
 * matching name.
 */
package com.ixtetec.mobile.dionysos.xms.entity.basicinfo;

public class Entity_DA150T0 {
    /**
     * The fields have package access, so other classes in this package can read or overwrite them
     * directly and bypass the setters.
     */
    String CUST_CD = "";	//거래처코드
    String APP_DT = "";	//신청일자
    /**
     * Unlike CUST_CD and APP_DT above, this field has no initialiser, so getCUST_STAT returns null
     * rather than "" until it is set. Code that tests the result must handle both.
     */
    String CUST_STAT; 	//거래처상태
    String CUST_STAT_NM; 	//거래처상태명
    String CUST_FG_NM = ""; 	//거래처 구분명
    String PRCH_SAL_FG_NM = ""; 	//매입매출구분명
    String PRCH_SAL_FG = ""; 	//매입매출구분
    String CUST_FG = ""; 		//거래처구분
    String CUST_CLSS = ""; 	//거래처분류
    String CUST_CLSS_NM = ""; //거래처분류명
    String CUST_NM = ""; 		//거래처명
    String CUST_ABB_NM = ""; 	//거래처약명
    String CUST_ENG_NM = ""; 	//거래처영문명
    /**
     * Registration numbers are plain Strings, with no format, length or digit check applied here.
     * An empty string means the value was never set.
     */
    String BIZR_REG_NO = ""; 	//사업자등록번호
    String CORP_REG_NO = ""; 	//법인등록번호
    /**
     * TYPE_BIZR_NO and RESID_REG_NO start as null, while BIZR_REG_NO and CORP_REG_NO start as "".
     * A caller checking which identifier is present therefore sees two different "absent" values.
     */
    String TYPE_BIZR_NO; 	//개인사업자번호
    String RESID_REG_NO; 	//주민등록번호
    String BIZCND; 	//업태
    String INDSTYP; 	//업종
    String INDSTYP_NM; 	//업종명
    String REPR_NM = ""; 	//대표자명
    String COM_URL; 	//홈페이지
    String BIZPLC_POST_NO; 	//사업장우편번호
    String BIZPLC_ADDR1; 	//사업장주소1
    String BIZPLC_ADDR2; 	//사업장주소2
    String BIZPLC_TEL_NO1 = ""; 	//사업장전화번호1
    String BIZPLC_TEL_NO2 = ""; 	//사업장전화번호2
    String BIZPLC_FAX_NO = ""; 	//사업장FAX번호
    /**
     * WK_BIZPLC_ADDR is stored separately from BIZPLC_ADDR1 and BIZPLC_ADDR2, and nothing here
     * builds it from them or keeps it in step.
     */
    String WK_BIZPLC_ADDR;
    String REPR_POST_NO; 	//대표자우편번호
    String REPR_ADDR1; 	//대표자주소1
    String REPR_ADDR2; 	//대표자주소2
    String REPR_MOBLPHON_NO = ""; 	//대표자휴대전화번호
    String REPR_BIRDT; 	//대표자생년월일
    String CLDR_FG; 		//음양력구분
    String CLDR_FG_NM; 	//음양력구분명
    String ACCT_NO; 		//계좌번호
    String BANK_NM; 		//은행명
    String DPST_WK; 	//예금주
    String CUST_GRD; 	//거래처등급
    /**
     * The fields ending in YN are Strings, not booleans. Any value, including null, is stored, and
     * no conversion to true or false happens here.
     */
    String BIZR_REG_LC_CSTDY_YN; 	//사업자등록증원본보관여부
    String E_TAX_TRNSM_YN; 	//전자세금계산서송신여부
    String SMS_TRNSM_YN; 	//SMS송신여부
    String SMS_TEL_NO; 	//SMS전화번호
    String CLOSR_DT;		//폐업일자
    String NODE_CODE; 	//노드코드
    /**
     * X_LAT and Y_LAT are Strings, so coordinates are neither parsed nor range-checked here. A
     * caller needing numbers must parse them and handle null.
     */
    String X_LAT; 	//x좌표
    String Y_LAT; 	//y좌표
    String DESCR; 	//적요
    String DTL_DESCR; 	//상세적요
    String INS_PGMM_ID; 	//등록프로그램ID
    /**
     * The audit stamps are text with no enforced date format. Nothing in this class fills them in
     * automatically when a record is inserted or modified.
     */
    String INS_DTTM; 	//등록일시
    String INS_USER_ID; 	//등록사용자
    String MOD_DTTM; 	//수정일시
    String MOD_USER_ID; 	//수정자ID
    String CARD_CLSS; 	//카드분류
    String CARD_CLSS_NM; 	//카드분류명
    String FRCHS_NO; 	//가맹점번호
    String CRDT_CARD_NO; 	//신용카드번호
    String BILL_COMB_PUB_YN; 	//명세서통합발행여부
    String COMB_CUST_CD; 	//통합거래처
    String COMB_CUST_NM; 	//통합거래처명
    String RCPT_CYCLE; 	//입금주기-월
    String RCPT_CYCLE_NM; 	//입금주기명
    String MATCH_CUST_CD; 	//매칭거래처
    String MATCH_CUST_NM; 	//매칭거래처명
    String INSTTN_NO; 	//위탁사업자번호

    /**
     * For a fresh instance this returns "" rather than null because of the field initialiser.
     * After setCUST_CD(null), it returns null.
     */
    public String getCUST_CD() {
        return CUST_CD;
    }

    /**
     * Setters store exactly what they receive, including null, blank or over-long values, with no
     * trimming or validation.
     */
    public void setCUST_CD(String CUST_CD) {
        this.CUST_CD = CUST_CD;
    }

    public String getAPP_DT() {
        return APP_DT;
    }

    public void setAPP_DT(String APP_DT) {
        this.APP_DT = APP_DT;
    }

    public String getPRCH_SAL_FG() {
        return PRCH_SAL_FG;
    }

    public void setPRCH_SAL_FG(String PRCH_SAL_FG) {
        this.PRCH_SAL_FG = PRCH_SAL_FG;
    }

    public String getPRCH_SAL_FG_NM() {
        return PRCH_SAL_FG_NM;
    }

    public void setPRCH_SAL_FG_NM(String PRCH_SAL_FG_NM) {
        this.PRCH_SAL_FG_NM = PRCH_SAL_FG_NM;
    }

    public String getCUST_FG() {
        return CUST_FG;
    }

    public void setCUST_FG(String CUST_FG) {
        this.CUST_FG = CUST_FG;
    }

    public String getCUST_FG_NM() {
        return CUST_FG_NM;
    }

    public void setCUST_FG_NM(String CUST_FG_NM) {
        this.CUST_FG_NM = CUST_FG_NM;
    }

    public String getCUST_CLSS() {
        return CUST_CLSS;
    }

    public void setCUST_CLSS(String CUST_CLSS) {
        this.CUST_CLSS = CUST_CLSS;
    }

    public String getCUST_CLSS_NM() {
        return CUST_CLSS_NM;
    }

    public void setCUST_CLSS_NM(String CUST_CLSS_NM) {
        this.CUST_CLSS_NM = CUST_CLSS_NM;
    }

    public String getCUST_NM() {
        return CUST_NM;
    }

    public void setCUST_NM(String CUST_NM) {
        this.CUST_NM = CUST_NM;
    }

    public String getCUST_ABB_NM() {
        return CUST_ABB_NM;
    }

    public void setCUST_ABB_NM(String CUST_ABB_NM) {
        this.CUST_ABB_NM = CUST_ABB_NM;
    }

    public String getCUST_ENG_NM() {
        return CUST_ENG_NM;
    }

    public void setCUST_ENG_NM(String CUST_ENG_NM) {
        this.CUST_ENG_NM = CUST_ENG_NM;
    }

    public String getBIZR_REG_NO() {
        return BIZR_REG_NO;
    }

    public void setBIZR_REG_NO(String BIZR_REG_NO) {
        this.BIZR_REG_NO = BIZR_REG_NO;
    }

    public String getTYPE_BIZR_NO() {
        return TYPE_BIZR_NO;
    }

    public void setTYPE_BIZR_NO(String TYPE_BIZR_NO) {
        this.TYPE_BIZR_NO = TYPE_BIZR_NO;
    }

    public String getCORP_REG_NO() {
        return CORP_REG_NO;
    }

    public void setCORP_REG_NO(String CORP_REG_NO) {
        this.CORP_REG_NO = CORP_REG_NO;
    }

    public String getRESID_REG_NO() {
        return RESID_REG_NO;
    }

    public void setRESID_REG_NO(String RESID_REG_NO) {
        this.RESID_REG_NO = RESID_REG_NO;
    }

    public String getBIZCND() {
        return BIZCND;
    }

    public void setBIZCND(String BIZCND) {
        this.BIZCND = BIZCND;
    }

    public String getINDSTYP() {
        return INDSTYP;
    }

    public void setINDSTYP(String INDSTYP) {
        this.INDSTYP = INDSTYP;
    }

    public String getREPR_NM() {
        return REPR_NM;
    }

    public void setREPR_NM(String REPR_NM) {
        this.REPR_NM = REPR_NM;
    }

    public String getCOM_URL() {
        return COM_URL;
    }

    public void setCOM_URL(String COM_URL) {
        this.COM_URL = COM_URL;
    }

    public String getBIZPLC_POST_NO() {
        return BIZPLC_POST_NO;
    }

    public void setBIZPLC_POST_NO(String BIZPLC_POST_NO) {
        this.BIZPLC_POST_NO = BIZPLC_POST_NO;
    }

    public String getBIZPLC_ADDR1() {
        return BIZPLC_ADDR1;
    }

    public void setBIZPLC_ADDR1(String BIZPLC_ADDR1) {
        this.BIZPLC_ADDR1 = BIZPLC_ADDR1;
    }

    public String getBIZPLC_ADDR2() {
        return BIZPLC_ADDR2;
    }

    public void setBIZPLC_ADDR2(String BIZPLC_ADDR2) {
        this.BIZPLC_ADDR2 = BIZPLC_ADDR2;
    }

    public String getBIZPLC_TEL_NO1() {
        return BIZPLC_TEL_NO1;
    }

    public void setBIZPLC_TEL_NO1(String BIZPLC_TEL_NO1) {
        this.BIZPLC_TEL_NO1 = BIZPLC_TEL_NO1;
    }

    public String getBIZPLC_TEL_NO2() {
        return BIZPLC_TEL_NO2;
    }

    public void setBIZPLC_TEL_NO2(String BIZPLC_TEL_NO2) {
        this.BIZPLC_TEL_NO2 = BIZPLC_TEL_NO2;
    }

    public String getBIZPLC_FAX_NO() {
        return BIZPLC_FAX_NO;
    }

    public void setBIZPLC_FAX_NO(String BIZPLC_FAX_NO) {
        this.BIZPLC_FAX_NO = BIZPLC_FAX_NO;
    }

    public String getWK_BIZPLC_ADDR() {
        return WK_BIZPLC_ADDR;
    }

    public void setWK_BIZPLC_ADDR(String WK_BIZPLC_ADDR) {
        this.WK_BIZPLC_ADDR = WK_BIZPLC_ADDR;
    }

    public String getREPR_POST_NO() {
        return REPR_POST_NO;
    }

    public void setREPR_POST_NO(String REPR_POST_NO) {
        this.REPR_POST_NO = REPR_POST_NO;
    }

    public String getREPR_ADDR1() {
        return REPR_ADDR1;
    }

    public void setREPR_ADDR1(String REPR_ADDR1) {
        this.REPR_ADDR1 = REPR_ADDR1;
    }

    public String getREPR_ADDR2() {
        return REPR_ADDR2;
    }

    public void setREPR_ADDR2(String REPR_ADDR2) {
        this.REPR_ADDR2 = REPR_ADDR2;
    }

    public String getREPR_MOBLPHON_NO() {
        return REPR_MOBLPHON_NO;
    }

    public void setREPR_MOBLPHON_NO(String REPR_MOBLPHON_NO) {
        this.REPR_MOBLPHON_NO = REPR_MOBLPHON_NO;
    }

    public String getREPR_BIRDT() {
        return REPR_BIRDT;
    }

    public void setREPR_BIRDT(String REPR_BIRDT) {
        this.REPR_BIRDT = REPR_BIRDT;
    }

    public String getCLDR_FG() {
        return CLDR_FG;
    }

    public void setCLDR_FG(String CLDR_FG) {
        this.CLDR_FG = CLDR_FG;
    }

    public String getCLDR_FG_NM() {
        return CLDR_FG_NM;
    }

    public void setCLDR_FG_NM(String CLDR_FG_NM) {
        this.CLDR_FG_NM = CLDR_FG_NM;
    }

    public String getACCT_NO() {
        return ACCT_NO;
    }

    public void setACCT_NO(String ACCT_NO) {
        this.ACCT_NO = ACCT_NO;
    }

    public String getBANK_NM() {
        return BANK_NM;
    }

    public void setBANK_NM(String BANK_NM) {
        this.BANK_NM = BANK_NM;
    }

    public String getDPST_WK() {
        return DPST_WK;
    }

    public void setDPST_WK(String DPST_WK) {
        this.DPST_WK = DPST_WK;
    }

    public String getCUST_GRD() {
        return CUST_GRD;
    }

    public void setCUST_GRD(String CUST_GRD) {
        this.CUST_GRD = CUST_GRD;
    }

    public String getBIZR_REG_LC_CSTDY_YN() {
        return BIZR_REG_LC_CSTDY_YN;
    }

    public void setBIZR_REG_LC_CSTDY_YN(String BIZR_REG_LC_CSTDY_YN) {
        this.BIZR_REG_LC_CSTDY_YN = BIZR_REG_LC_CSTDY_YN;
    }

    public String getE_TAX_TRNSM_YN() {
        return E_TAX_TRNSM_YN;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment targets the field. If the parameter took the field's exact name, this
     * line would assign the parameter to itself and leave the field unchanged.
     */
    public void setE_TAX_TRNSM_YN(String e_TAX_TRNSM_YN) {
        E_TAX_TRNSM_YN = e_TAX_TRNSM_YN;
    }

    public String getSMS_TRNSM_YN() {
        return SMS_TRNSM_YN;
    }

    public void setSMS_TRNSM_YN(String SMS_TRNSM_YN) {
        this.SMS_TRNSM_YN = SMS_TRNSM_YN;
    }

    public String getSMS_TEL_NO() {
        return SMS_TEL_NO;
    }

    public void setSMS_TEL_NO(String SMS_TEL_NO) {
        this.SMS_TEL_NO = SMS_TEL_NO;
    }

    /**
     * Changing CUST_STAT here does not refresh CUST_STAT_NM (accessed further down), so a code and
     * a name from different states can coexist.
     */
    public String getCUST_STAT() {
        return CUST_STAT;
    }

    public void setCUST_STAT(String CUST_STAT) {
        this.CUST_STAT = CUST_STAT;
    }

    public String getCLOSR_DT() {
        return CLOSR_DT;
    }

    public void setCLOSR_DT(String CLOSR_DT) {
        this.CLOSR_DT = CLOSR_DT;
    }

    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String NODE_CODE) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getX_LAT() {
        return X_LAT;
    }

    /**
     * Same case-differing parameter pattern as setE_TAX_TRNSM_YN, so the assignment reaches the
     * field X_LAT.
     */
    public void setX_LAT(String x_LAT) {
        X_LAT = x_LAT;
    }

    public String getY_LAT() {
        return Y_LAT;
    }

    /**
     * As with setX_LAT, the lowercase-first parameter is what lets the bare assignment reach
     * Y_LAT.
     */
    public void setY_LAT(String y_LAT) {
        Y_LAT = y_LAT;
    }

    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String DESCR) {
        this.DESCR = DESCR;
    }

    public String getDTL_DESCR() {
        return DTL_DESCR;
    }

    public void setDTL_DESCR(String DTL_DESCR) {
        this.DTL_DESCR = DTL_DESCR;
    }

    public String getINS_PGMM_ID() {
        return INS_PGMM_ID;
    }

    public void setINS_PGMM_ID(String INS_PGMM_ID) {
        this.INS_PGMM_ID = INS_PGMM_ID;
    }

    public String getINS_DTTM() {
        return INS_DTTM;
    }

    public void setINS_DTTM(String INS_DTTM) {
        this.INS_DTTM = INS_DTTM;
    }

    public String getINS_USER_ID() {
        return INS_USER_ID;
    }

    public void setINS_USER_ID(String INS_USER_ID) {
        this.INS_USER_ID = INS_USER_ID;
    }

    public String getMOD_DTTM() {
        return MOD_DTTM;
    }

    public void setMOD_DTTM(String MOD_DTTM) {
        this.MOD_DTTM = MOD_DTTM;
    }

    public String getMOD_USER_ID() {
        return MOD_USER_ID;
    }

    public void setMOD_USER_ID(String MOD_USER_ID) {
        this.MOD_USER_ID = MOD_USER_ID;
    }

    /**
     * CARD_CLSS and CARD_CLSS_NM are separate fields, and setting the classification code leaves
     * its name untouched.
     */
    public String getCARD_CLSS() {
        return CARD_CLSS;
    }

    public void setCARD_CLSS(String CARD_CLSS) {
        this.CARD_CLSS = CARD_CLSS;
    }

    public String getFRCHS_NO() {
        return FRCHS_NO;
    }

    public void setFRCHS_NO(String FRCHS_NO) {
        this.FRCHS_NO = FRCHS_NO;
    }

    public String getCRDT_CARD_NO() {
        return CRDT_CARD_NO;
    }

    public void setCRDT_CARD_NO(String CRDT_CARD_NO) {
        this.CRDT_CARD_NO = CRDT_CARD_NO;
    }

    public String getBILL_COMB_PUB_YN() {
        return BILL_COMB_PUB_YN;
    }

    public void setBILL_COMB_PUB_YN(String BILL_COMB_PUB_YN) {
        this.BILL_COMB_PUB_YN = BILL_COMB_PUB_YN;
    }

    /**
     * COMB_CUST_CD has no link to COMB_CUST_NM or to CUST_CD, and the class enforces no relation
     * between them.
     */
    public String getCOMB_CUST_CD() {
        return COMB_CUST_CD;
    }

    public void setCOMB_CUST_CD(String COMB_CUST_CD) {
        this.COMB_CUST_CD = COMB_CUST_CD;
    }

    public String getRCPT_CYCLE() {
        return RCPT_CYCLE;
    }

    public void setRCPT_CYCLE(String RCPT_CYCLE) {
        this.RCPT_CYCLE = RCPT_CYCLE;
    }

    /**
     * MATCH_CUST_CD is stored on its own, so a lookup of MATCH_CUST_NM must be done and set by the
     * caller.
     */
    public String getMATCH_CUST_CD() {
        return MATCH_CUST_CD;
    }

    public void setMATCH_CUST_CD(String MATCH_CUST_CD) {
        this.MATCH_CUST_CD = MATCH_CUST_CD;
    }

    public String getINSTTN_NO() {
        return INSTTN_NO;
    }

    public void setINSTTN_NO(String INSTTN_NO) {
        this.INSTTN_NO = INSTTN_NO;
    }

    public String getCUST_STAT_NM() {
        return CUST_STAT_NM;
    }

    public void setCUST_STAT_NM(String CUST_STAT_NM) {
        this.CUST_STAT_NM = CUST_STAT_NM;
    }

    public String getINDSTYP_NM() {
        return INDSTYP_NM;
    }

    public void setINDSTYP_NM(String INDSTYP_NM) {
        this.INDSTYP_NM = INDSTYP_NM;
    }

    /**
     * NODE_NAME is declared at the end of the class. Java lets methods refer to a field declared
     * later, so this getter compiles and works unchanged.
     */
    public String getNODE_NAME() {
        return NODE_NAME;
    }

    public void setNODE_NAME(String NODE_NAME) {
        this.NODE_NAME = NODE_NAME;
    }

    public String getCARD_CLSS_NM() {
        return CARD_CLSS_NM;
    }

    public void setCARD_CLSS_NM(String CARD_CLSS_NM) {
        this.CARD_CLSS_NM = CARD_CLSS_NM;
    }

    public String getCOMB_CUST_NM() {
        return COMB_CUST_NM;
    }

    public void setCOMB_CUST_NM(String COMB_CUST_NM) {
        this.COMB_CUST_NM = COMB_CUST_NM;
    }

    public String getMATCH_CUST_NM() {
        return MATCH_CUST_NM;
    }

    public void setMATCH_CUST_NM(String MATCH_CUST_NM) {
        this.MATCH_CUST_NM = MATCH_CUST_NM;
    }

    /**
     * RCPT_CYCLE_NM follows the same code-and-name rule as the other pairs: it changes only
     * through this setter or direct package access.
     */
    public String getRCPT_CYCLE_NM() {
        return RCPT_CYCLE_NM;
    }

    public void setRCPT_CYCLE_NM(String RCPT_CYCLE_NM) {
        this.RCPT_CYCLE_NM = RCPT_CYCLE_NM;
    }

    /**
     * Has no initialiser, so it is null until setNODE_NAME is called, independently of NODE_CODE.
     */
    String NODE_NAME; 	//노드명칭
}
