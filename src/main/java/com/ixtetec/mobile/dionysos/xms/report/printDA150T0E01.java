/*
 * Prints a sales customer's master record by merging two entities, data and data2, into labelled
 * lines in the order of the calls, all from inside the constructor. Before printing, it derives
 * display strings for the assigned and managing employees. It formats date fields with
 * BonaDateUtil.stringToFormatDate, and it parses the dues and limit amounts to long so they go
 * through the numeric printOneLine overload. No state is kept, and each construction prints one
 * full sheet.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.basicinfo.Entity_DA150T0;
import com.ixtetec.mobile.dionysos.xms.entity.basicinfo.Entity_DA150T2;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

/**
 * 매출처 정보 출력 
 */
public class printDA150T0E01 {

    public printDA150T0E01(Activity_Base activityBase,BonaPrintUtil util, Entity_DA150T0 data, Entity_DA150T2 data2) {

        // The code and name are joined as "[code]name". If the joined text contains a comma,
        // several employees are assigned and the sheet shows 전체 instead; for example, code A01,A02
        // prints 전체, while A01 with its name prints [A01]name. Null parts concatenate as the text
        // null and contain no comma, so they print as they are.
        String SAL_CHRG_CD = "["+ data2.getSAL_CHRG_CD() +"]"+data2.getSAL_CHRG_NM();
        String CHRGR  = "";
        if(SAL_CHRG_CD.indexOf(",")==-1) {
            CHRGR = SAL_CHRG_CD;
        }else {
            CHRGR = "전체";
        }

        
        String MGR_CD = data2.getMGR();
        String CRER = "";
        // The manager line is filled only when MGR is non-null and non-empty; otherwise the label
        // prints with nothing after it.
        if(MGR_CD!=null && !MGR_CD.equals("")) {
            CRER = "["+ data2.getMGR()+"]"+data2.getMGR_NM();
        }
        
        
        // The issue date is taken from the current date once and then formatted for display.
        String issueDate = BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate());

        util.printTitle("매출처 정보", false, false, false);
        util.printSolidLine();
        util.printOneLine("발행일시   : "+ issueDate, false, false, false);
        util.printOneLine("매출처코드 : "+ data.getCUST_CD(), false, false, false);
        // Long free-text fields such as names, addresses and the homepage go through
        // printMultiLine, while short codes and flags use printOneLine.
        util.printMultiLine("매출처명   : "+ data.getCUST_NM(), false, false, false);
        util.printMultiLine("매출처별칭 : "+ data.getCUST_ABB_NM(), false, false, false);
        util.printOneLine("사업자번호 : "+ data.getBIZR_REG_NO(), false, false, false);
        util.printOneLine("담당사원   : "+ CHRGR, false, false, false);
        util.printOneLine("관리사원   : "+ CRER, false, false, false);
        util.printMultiLine("소속사업장 : "+ data.getNODE_NAME(), false, false, false);
        util.printOneLine("상태       : "+ data.getCUST_STAT_NM(), false, false, false);
        String CUST_STAT = data.getCUST_STAT();
        // The closure date is printed for every status other than "1", so a status-1 customer's
        // sheet has no 폐업일 line.
        if(!CUST_STAT.equals("1")) {
            util.printOneLine("폐업일     : "+ BonaDateUtil.stringToFormatDate(data.getCLOSR_DT()), false, false, false);
        }
        util.printOneLine("적용일     : "+ BonaDateUtil.stringToFormatDate(data.getAPP_DT()), false, true, false);
        util.printOneLine("분류       : "+ data.getCUST_CLSS_NM(), false, false, false);
        util.printOneLine("사업종목   : "+ data2.getBIZ_ITM_NM(), false, false, false);
        util.printOneLine("업태       : "+ data.getBIZCND(), false, false, false);
        util.printOneLine("업종       : "+ data.getINDSTYP(), false, false, false);
        util.printMultiLine("홈페이지   : "+ data.getCOM_URL(), false, false, false);
        util.printOneLine("종사업장NO : "+ data.getTYPE_BIZR_NO(), false, false, false);
        util.printOneLine("우편번호   : "+ data.getBIZPLC_POST_NO(), false, false, false);
        util.printMultiLine("주소1      : "+ data.getBIZPLC_ADDR1(), false, false, false);
        util.printMultiLine("주소2      : "+ data.getBIZPLC_ADDR2(), false, false, false);
        util.printOneLine("전화번호1  : "+ data.getBIZPLC_TEL_NO1(), false, false, false);
        util.printOneLine("전화번호2  : "+ data.getBIZPLC_TEL_NO2(), false, false, false);
        util.printOneLine("FAX번호    : "+ data.getBIZPLC_FAX_NO(), false, false, false);

        util.printOneLine("명세서비고 : "+ data.getDESCR(), false, false, false);

        util.printOneLine("거래처비고 : "+ data.getDTL_DESCR(), false, false, false);

        util.printOneLine("법인등록NO : "+ data.getCORP_REG_NO(), false, false, false);
        util.printOneLine("종사업장NO : "+ data.getTYPE_BIZR_NO(), false, false, false);
        util.printOneLine("주민등록NO : "+ data.getRESID_REG_NO(), false, true, false);
        util.printOneLine("대표자명   : "+ data.getREPR_NM(), false, false, false);
        util.printOneLine("우편번호   : "+ data.getREPR_POST_NO(), false, false, false);
        util.printMultiLine("주소1      : "+ data.getREPR_ADDR1(), false, false, false);
        util.printMultiLine("주소2      : "+ data.getREPR_ADDR2(), false, false, false);
        util.printOneLine("핸드폰번호 : "+ data.getREPR_MOBLPHON_NO(), false, false, false);
        // The calendar type name is shown in parentheses directly before the birth date, with no
        // space between them, as in "(name)birthdate".
        util.printOneLine("생년월일   : "+"("+ data.getCLDR_FG_NM() +")" + data.getREPR_BIRDT(), false, true, false);
        util.printOneLine("계좌번호   : "+ data.getACCT_NO(), false, false, false);
        util.printOneLine("은행명     : "+ data.getBANK_NM(), false, false, false);
        util.printOneLine("예금주     : "+ data.getDPST_WK(), false, true, false);
        util.printOneLine("업체담당자 : "+ data2.getCOM_CHRGR_NM(), false, false, false);
        util.printOneLine("전화번호   : "+ data2.getCOM_CHRGR_TEL_NO(), false, false, false);
        util.printOneLine("EMail      : "+ data2.getCOM_CHRGR_E_MAIL(), false, true, false);
        util.printOneLine("통합거래처코드 : "+ data.getCOMB_CUST_CD(), false, false, false);
        util.printOneLine("통합거래처명   : "+ data.getCOMB_CUST_NM(), false, false, false);
        util.printOneLine("매입처매칭코드 : "+ data.getMATCH_CUST_CD(), false, false, false);
        util.printOneLine("매입처매칭명   : "+ data.getMATCH_CUST_NM(), false, false, false);
        util.printSolidLine();
        util.printOneLine("사업자등록증보관 : "+ data.getBIZR_REG_LC_CSTDY_YN(), false, false, false);
        util.printOneLine("SMS전송여부      : "+ data.getSMS_TRNSM_YN(), false, false, false);
        util.printOneLine("SMS전화번호      : "+ data.getSMS_TEL_NO(), false, false, false);
        util.printOneLine("전자BILL전송     : "+ data.getE_TAX_TRNSM_YN(), false, false, false);
        util.printOneLine("카드분류         : "+ data.getCARD_CLSS_NM(), false, false, false);
        util.printOneLine("가맹점번호       : "+ data.getFRCHS_NO(), false, false, false);
        util.printOneLine("신용카드번호     : "+ data.getCRDT_CARD_NO(), false, false, false);
        util.printOneLine("계산서통합발행   : "+ data.getBILL_COMB_PUB_YN(), false, false, false);
        util.printOneLine("계산서발행구분   : "+ data2.getTAX_BILL_PUB_FG_NM(), false, false, false);
        util.printOneLine("회원구분         : "+ data2.getMBER_FG_NM(), false, false, false);
        long MBER_MM_DUES = 0;
        // Long.parseLong throws NumberFormatException for null, an empty string, decimals or
        // comma-grouped text such as 1,000, and each of these cases leaves the dues at 0.
        try {
            MBER_MM_DUES = Long.parseLong(data2.getMBER_MM_DUES());
        }catch(NumberFormatException ex) {}
        // The amount is passed as a long rather than concatenated, so it uses the numeric overload
        // of printOneLine.
        util.printOneLine("회원월회비       : ", MBER_MM_DUES, false, false, false);
        util.printOneLine("추가단가레벨     : "+ data2.getADD_UTPRI_LVL(), false, false, false);
        util.printOneLine("#MAIL            : "+ data2.getELEC_DOC_EMAIL(), false, false, false);
        util.printOneLine("영업경로         : "+ data2.getSAL_COURS_NM(), false, false, false);
        util.printOneLine("보증금발생       : "+ data2.getGRNTMN_OCCR_YN(), false, false, false);
        util.printOneLine("회수수수료발생   : "+ data2.getRETRV_FEE_OCCR_YN(), false, false, false);
        util.printOneLine("회수수수료VAT    : "+ data2.getRETRV_FEE_VAT_OCCR_YN(), false, false, false);
        util.printOneLine("회수자동입금     : "+ data2.getRETRV_RCPT_AUTO_REFLCT_YN(), false, false, false);
        util.printOneLine("수수료채권반영   : "+ data2.getFEE_CRDT_REFLCT_YN(), false, false, false);
        util.printOneLine("용기공병채권발생 : "+ data2.getVES_CRDT_OCCR_YN(), false, true, false);
        util.printOneLine("입금주기         : "+ data.getRCPT_CYCLE_NM(), false, false, false);
        util.printOneLine("입금처리방법     : "+ data2.getRCPT_PROC_METHD_NM(), false, false, false);
        long CRDT_LMT_AMT = 0;
        // Both limits are parsed before either one is printed, using the same rule as the dues:
        // any unparsable value prints as 0.
        try {
            CRDT_LMT_AMT = Long.parseLong(data2.getCRDT_LMT_AMT());
        }catch(NumberFormatException ex) {}
        long SAL_LMT_AMT = 0;
        try {
            SAL_LMT_AMT = Long.parseLong(data2.getSAL_LMT_AMT());
        }catch(NumberFormatException ex) {}
        // The credit limit and sales limit lines alternate with their type-name lines, so each
        // amount is followed directly by its classification.
        util.printOneLine("채권한도액       : ", CRDT_LMT_AMT, false, false, false);
        util.printOneLine("채권한도구분     : "+ data2.getCRDT_LMT_FG_NM(), false, false, false);
        util.printOneLine("매출한도액       : ", SAL_LMT_AMT, false, false, false);
        util.printOneLine("매출한도구분     : "+ data2.getSAL_LMT_FG_NM(), false, false, false);
        util.printOneLine("체인점           : "+ data2.getCHAIN_STORE_NM(), false, false, false);
        util.printOneLine("지역구분         : "+ data2.getREGN_NM(), false, false, false);
        util.printOneLine("요양기관번호     : "+ data.getINSTTN_NO(), false, false, false);
        util.printOneLine("주류면허번호     : "+ data2.getDRINK_KIND_LCNS_NO(), false, false, false);
        util.printOneLine("주류카드번호     : "+ data2.getDRINK_KIND_CARD_NO(), false, false, false);
        // The license date goes through the same formatter as the other dates, so it is formatted
        // the same way.
        util.printOneLine("사업자면허일     : "+ BonaDateUtil.stringToFormatDate(data2.getBIZR_LCNS_DT()), false, false, false);
        // Latitude is read from X_LAT and longitude from Y_LAT.
        util.printOneLine("latitude         : "+ data.getX_LAT(), false, false, false);
        util.printOneLine("longitude        : "+ data.getY_LAT(), false, true, false);
        // The registration timestamp INS_DTTM is also passed through stringToFormatDate, and the
        // registering user ID ends the sheet.
        util.printOneLine("등록일자   : "+ BonaDateUtil.stringToFormatDate(data.getINS_DTTM()), false, false, false);
        util.printOneLine("등록ID     : "+ data.getINS_USER_ID(), false, true, false);
    }
}
