/*
 * Prints the shared header and footer blocks of sales, retrieval and invoice slips to a
 * BonaPrintUtil. The three public printHeader overloads only unpack their entity's fields into the
 * private printHeader. That method writes the title, the issue time, supplier details from the
 * local GLOBAL_DATA_COMPANY_INFO table, an optional deposit-account block, the customer block and
 * optional remarks. printFooter and printFooterAll read the same company table, and printFooterAll
 * adds a notice and a configurable extra text. Each method writes immediately, so the printed
 * order follows the caller's order of calls.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvMaster;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

public class printHeaderFooter {

    public void printHeader(Activity_Base act, BonaPrintUtil bpu, Entity_SaleMaster header){

        printHeader( act,  bpu,  header.getSAL_DT(),  header.getSAL_CHRG_CD(),  header.getSAL_CHRG_NM(),  header.getCUST_CD(),  header.getCUST_NM(),
                     header.getBIZR_REG_NO(),  header.getREPR_NM(),  header.getTEL_NO(),  header.getADDR(),  header.getCUST_DESCR(),  header.getSALE_DESCR(), header.getSAL_TYP() );
    }

    /**
     * Retrieval and invoice headers pass an empty sale type, so the 겟주(getju) line is never
     * printed for them.
     */
    public void printHeader(Activity_Base act, BonaPrintUtil bpu, Entity_RetrvMaster header){

        printHeader( act,  bpu,  header.getDT(),  header.getSAL_CHRG_CD(),  header.getSAL_CHRG_NM(),  header.getCUST_CD(),  header.getCUST_NM(),
                     header.getBIZR_REG_NO(),  header.getREPR_NM(),  header.getTEL_NO(),  header.getADDR(),  header.getCUST_DESCR(),  header.getSALE_DESCR(), "" );
    }

    public void printHeader(Activity_Base act, BonaPrintUtil bpu, Entity_Invoice header){

        printHeader( act,  bpu,  header.getDT(),  header.getSAL_CHRG_CD(),  header.getSAL_CHRG_NM(),  header.getCUST_CD(),  header.getCUST_NM(),
                     header.getBIZR_REG_NO(),  header.getREPR_NM(),  header.getTEL_NO(),  header.getADDR(),  header.getCUST_DESCR(),  header.getSALE_DESCR(), "" );
    }

    /**
     * custDescr and saleDescr are compared with equals and must be non-null. salTyp must also be
     * non-null whenever the Activity_DA477T0E01 branch is not taken.
     */
    private void printHeader(Activity_Base act, BonaPrintUtil bpu, String salDt, String salChrgCd, String salChrgNm, String custCd, String custNm,
                     String bizrRegNo, String reprNm, String telNo, String addr, String custDescr, String saleDescr, String salTyp) {

        System.out.println("Act Name ::::" + act.getClass().getSimpleName());
        // The title is chosen by the calling activity's simple class name. Only
        // Activity_DA477T0E01 gets the fixed title; a subclass or any other screen falls through
        // to the option-driven title.
        if(act.getClass().getSimpleName().equals("Activity_DA477T0E01")){
            bpu.printTitle("용기공병 회수내역", false, false, false);
        }else{
            // Sale type "11" adds one line above the title. Only sale master headers can carry a
            // sale type.
            if(salTyp.equals("11")) {
                bpu.printOneLine("겟주(getju)", false, false, false);
            }
            bpu.printTitle(BonaLocalDBUtil.simpleSelectOption(act, "DA251T0R01_06"), false, false, false);
        }

        // 조회 정보
        String now = BonaDateUtil.getDate();
        // Requires at least 14 characters from getDate(), sliced the same way as in the other
        // reports.
        String dateText = now.substring(0, 4) + "-" + now.substring(4, 6)
                + "-" + now.substring(6, 8) + " " + now.substring(8, 10)
                + ":" + now.substring(10, 12) + ":" + now.substring(12, 14);
        bpu.printOneLine("발행  일시 : " + dateText, false, false, false);
        bpu.printOneLine("담당  사원 : [" + salChrgCd + "]" + salChrgNm, false, false, false);

        bpu.printSolidLine();

        bpu.printOneLine("매출  일자 : " + BonaDateUtil.stringToFormatDate(salDt), false, false, false);

        bpu.printOneLine("공  급  자 : " + BonaLocalDBUtil.simpleSelectOne(act.getApplicationContext(), "COM_NM", "GLOBAL_DATA_COMPANY_INFO"), false, false, false);
        bpu.printOneLine("사업자번호 : " + BonaLocalDBUtil.simpleSelectOne(act.getApplicationContext(), "BIZR_REG_NO", "GLOBAL_DATA_COMPANY_INFO"), false, false, false);
        bpu.printOneLine("대  표  자 : " + BonaLocalDBUtil.simpleSelectOne(act.getApplicationContext(), "REPR_NM", "GLOBAL_DATA_COMPANY_INFO"), false, false, false);
        bpu.printOneLine("전화  번호 : " + BonaLocalDBUtil.simpleSelectOne(act.getApplicationContext(), "TEL_NO1", "GLOBAL_DATA_COMPANY_INFO"), false, false, false);

        String addrText = BonaLocalDBUtil.simpleSelectOne(act.getApplicationContext(), "ADDR1||' '||ADDR2", "GLOBAL_DATA_COMPANY_INFO");
        bpu.printMultiLine(addrText, false, false, false);

        // 입금계좌
        String acctName = BonaLocalDBUtil.simpleSelectOne(act, "BANK_NM", "GLOBAL_DATA_COMPANY_INFO") + " ";
        String acctNum = BonaLocalDBUtil.simpleSelectOne(act, "ACCT_NO", "GLOBAL_DATA_COMPANY_INFO");
        // The account block is skipped when ACCT_NO is empty. acctName always ends in a space, so
        // joining it to the number needs no separator.
        if (!acctNum.equals("")) {
            bpu.printOneLine("-----------------입금계좌-----------------", false, false, false);

            // If the combined text measures more than 21 by getRealLen, the name and number go on
            // separate lines; otherwise they share one. For example, a length of 25 splits and a
            // length of 20 does not.
            if (BonaStringUtil.getRealLen(acctName + acctNum) > 21) {
                bpu.printMultiLine(acctName, false, false, false);
                bpu.printMultiLine(acctNum, false, false, false);
            } else {
                bpu.printMultiLine(acctName + acctNum, false, false, false);
            }
        }

        bpu.printSolidLine();

        // 공급받는자
        if (BonaLocalDBUtil.simpleSelectOption(act, "DA251T0R01_09").equals("0")) {
            bpu.printOneLine("공급받는자 : " + custNm, false, false, false);
        } else {
            bpu.printOneLine("공급받는자 : [" + custCd + "]" + custNm, false, false, false);
        }
        bpu.printOneLine("사업자번호 : " + bizrRegNo, false, false, false);
        bpu.printOneLine("대  표  자 : " + reprNm, false, false, false);
        bpu.printOneLine("전화  번호 : " + telNo, false, false, false);

        bpu.printMultiLine(addr, false, false, false);


        // The two remark blocks are gated by CONN2 of common code ABS044: sub-code 1 for the
        // customer remark and sub-code 2 for the order remark. Each block prints only when its
        // flag is "Y" and its text is non-empty.
        String CUST_REM = BonaLocalDBUtil.simpleSelectOne(act , "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '1'" );
        if (CUST_REM.equals("Y") && !custDescr.equals("")) {
            bpu.printOneLine("----------------거래처비고----------------", false, false, false);
            bpu.printMultiLine(custDescr, false, false, false);
        }

        String SALE_REM = BonaLocalDBUtil.simpleSelectOne(act , "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '2'" );
        if (SALE_REM.equals("Y") && !saleDescr.equals("")) {
            bpu.printOneLine("----------------주문서비고----------------", false, false, false);
            bpu.printMultiLine(saleDescr, false, false, false);
        }

        bpu.printSolidLine();
    }

    public void printFooter(Activity_Base act, BonaPrintUtil bpu) {

        String compText = BonaLocalDBUtil.simpleSelectOne(act, "COM_NM", "GLOBAL_DATA_COMPANY_INFO") + " ";
        String phoneText = "tel:" + BonaLocalDBUtil.simpleSelectOne(act, "TEL_NO1", "GLOBAL_DATA_COMPANY_INFO");

        // Uses the same 21-length split rule as the account block: the company name and the tel:
        // number share a line only when they fit.
        if (BonaStringUtil.getRealLen(compText + phoneText) > 21) {
            bpu.printOneLine(compText, false, false, false);
            bpu.printOneLine(phoneText, false, false, false);
        } else {
            bpu.printOneLine(compText + phoneText, false, false, false);

        }

    }

    public void printFooterAll(Activity_Base act, BonaPrintUtil bpu) {

        String compText = BonaLocalDBUtil.simpleSelectOne(act, "COM_NM", "GLOBAL_DATA_COMPANY_INFO") + " ";
        String phoneText = "tel:" + BonaLocalDBUtil.simpleSelectOne(act, "TEL_NO1", "GLOBAL_DATA_COMPANY_INFO");

        if (BonaStringUtil.getRealLen(compText + phoneText) > 21) {
            bpu.printOneLine(compText, false, false, false);
            bpu.printOneLine(phoneText, false, false, false);
        } else {
            bpu.printOneLine(compText + phoneText, false, false, false);

        }

        // Sub-code 3 of ABS044 turns on the notice block. It prints the company's DTL_DESCR with
        // the first flag set and closes with its own solid line.
        String PRINT_PUBLIC = BonaLocalDBUtil.simpleSelectOne(act , "SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '3'" );
        if( PRINT_PUBLIC.equals("Y") ) {
            bpu.printOneLine("-----------------공지사항-----------------", true, false, false);
            bpu.printMultiLine(BonaLocalDBUtil.simpleSelectOne(act, "DTL_DESCR", "GLOBAL_DATA_COMPANY_INFO"), true, false, false);
            bpu.printSolidLine();
        }

        // The extra footer text is trimmed first, so an option holding only spaces prints nothing,
        // not even the closing line.
        String COMM_PRINT_ADD = BonaLocalDBUtil.simpleSelectOption(act, "COMM_PRINT_ADD").trim();
        if( !COMM_PRINT_ADD.equals("") ) {
            bpu.printMultiLine(COMM_PRINT_ADD, false, false, false);
            bpu.printSolidLine();
        }

    }

}
