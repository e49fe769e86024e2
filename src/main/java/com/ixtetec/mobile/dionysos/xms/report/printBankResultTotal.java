/*
 * Prints a liquor sales invoice that ends in a bank payment statement, writing every line through
 * the given BonaPrintUtil in call order. The supplier block comes from the bank certificate entity
 * and the buyer block from the invoice. Optional sales and retrieval sections are built from the
 * two detail lists, with column layouts chosen by local options and a common-code lookup. The
 * payment block derives subtotal, sale total, card amount and net deposit from the bank result,
 * then lists trade type, bank, account and terminal details. A stored signature image is added
 * only on an original merchant copy.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.os.Environment;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

/**
 * All work happens in the constructor and nothing is kept on the object. Every entity and both
 * lists are dereferenced without null checks, so each must be non-null.
 */
public class printBankResultTotal {

    // 은행 거래 인쇄
    public printBankResultTotal(Activity_Base activity, BonaPrintUtil print,
                                Entity_BankCert entity_bankCert,
                                Entity_BankDBResult entity_bankDBResult,
                                ArrayList<Entity_SaleDetail> entity_saleDetailsale,
                                ArrayList<Entity_RetrvDetail> entity_RetrvDetail,
                                Entity_Invoice mEntity_Invoice,
                                boolean mCustomerCopy,
                                boolean mReprint){

        System.out.println("printBankResultTotal");
        // Builds "yyyy-MM-dd HH:mm:ss" by character position. DATE must hold at least eight digits
        // in yyyyMMdd order and TIME at least six in HHmmss order. Shorter values throw
        // StringIndexOutOfBoundsException before anything is printed.
        String mReportTradeDateTime = entity_bankDBResult.getDATE().substring(0,4) + "-" +
                entity_bankDBResult.getDATE().substring(4,6) + "-" +
                entity_bankDBResult.getDATE().substring(6,8) + " " +
                entity_bankDBResult.getTIME().substring(0,2) + ":" +
                entity_bankDBResult.getTIME().substring(2,4) + ":" +
                entity_bankDBResult.getTIME().substring(4,6);

        // A reprint gets only the reprint label, so it does not say whose copy it is. Otherwise
        // mCustomerCopy chooses between the customer and merchant labels.
        if(mReprint)
            print.printOneLine("[재발행]", false, false,false);
        else{
            if(mCustomerCopy)
                print.printOneLine("[고객용]", false, false,false);
            else
                print.printOneLine("[가맹점용]", false,false,false);
        }

        print.printTitle("주류판매계산서",false,false,false);

        // The issue time is the moment of printing, taken from BonaDateUtil.getDate. The sales
        // date below comes from the bank result instead.
        print.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()),false,false,false);

        print.printOneLine("담당  사원 : [" + mEntity_Invoice.getSAL_CHRG_CD() + "]" +
                                            mEntity_Invoice.getSAL_CHRG_NM(),false,false,false);

        print.printSolidLine();

        print.printOneLine("매출  일자 : " + BonaDateUtil.stringToFormatDate(entity_bankDBResult.getDATE()),
                           false, false, false );

        print.printOneLine("공  급  자 : " + entity_bankCert.getMXNM(), false, false, false );
        print.printOneLine("사업자번호 : " + entity_bankCert.getBUSINESS_NO(), false, false, false );
        print.printOneLine("대  표  자 : " + entity_bankCert.getREPR_NM(),false,false,false);
        print.printOneLine("전화  번호 : " + entity_bankCert.getTEL_NO(),false,false,false);
        print.printMultiLine(entity_bankCert.getADDR(), false, false, false );

        print.printSolidLine();

        // 0. 업체명 1. 고객코드+업체명
        String option_value = BonaLocalDBUtil.simpleSelectOption(activity, "DA251T0R01_09");

        // Only an option value of exactly "0" prints the name alone. Any other value, not just
        // "1", adds the bracketed customer code.
        if(option_value.equals("0"))
            print.printOneLine("공급받는자 : " + mEntity_Invoice.getCUST_NM(), false, false, false );
        else
            print.printOneLine("공급받는자 : " + "[" +  mEntity_Invoice.getCUST_CD() + "]" +
                                        mEntity_Invoice.getCUST_NM(), false, false, false );

        print.printOneLine("사업자번호 : " + mEntity_Invoice.getBIZR_REG_NO(), false, false, false );
        print.printOneLine("대  표  자 : " + mEntity_Invoice.getREPR_NM(), false, false, false );
        print.printOneLine("전화  번호 : " + mEntity_Invoice.getTEL_NO(), false, false, false );
        print.printMultiLine(mEntity_Invoice.getADDR(), false, false, false );

        print.printSolidLine();

        // When the list is empty, the whole sales section is skipped, including its closing rule.
        // The SAL_NO in the heading comes from the first row only.
        if(entity_saleDetailsale.size() > 0) {

            if(entity_saleDetailsale.get(0).getSAL_NO() != null)
                print.printOneLine("[판매 내역] [" + entity_saleDetailsale.get(0).getSAL_NO() + "]", true, false, false);
            else
                print.printOneLine("[판매 내역]", false, false, false);

            // option_value is reused here for a different option. From this point on it holds the
            // box/bottle layout choice, not the buyer-name choice.
            option_value = BonaLocalDBUtil.simpleSelectOption(activity, "DA251T0R01_05");

            if(option_value.equals("0"))
                print.printOneLine("[코드]품명                        BOX   EA", false, false, false);
            else
                print.printOneLine("[코드]품명                        수량(EA)", false, false, false);

            // These four headings line up with the four amounts printed under each item and in the
            // subtotal row.
            print.printOneLine("   공급가     부가세    보증금     합계   ",false,true,false);

            // item_qty grows only in the non-"0" layout. The "0" layout instead sums BOX_QTY and
            // BOTL_QTY through BonaNumberUtil.
            int item_qty = 0;

            for(int i = 0 ; i < entity_saleDetailsale.size(); i++) {

                // 0. 박스 1. 낱병
                if (option_value.equals("0")) {
                    print.printOneLine("[" + entity_saleDetailsale.get(i).getITM_CD() + "]" +
                            entity_saleDetailsale.get(i).getITM_NM(),
                            entity_saleDetailsale.get(i).getBOX_QTY(),
                            entity_saleDetailsale.get(i).getBOTL_QTY(),
                            false, false, false);
                } else {
                    // Converts the row to single units as BOTL_QTY plus OBTIN_QTY times BOX_QTY.
                    // With BOX_QTY 2, OBTIN_QTY 20 and BOTL_QTY 5, this gives 45.
                    int line_qty = entity_saleDetailsale.get(i).getBOTL_QTY() +
                                (entity_saleDetailsale.get(i).getOBTIN_QTY() * entity_saleDetailsale.get(i).getBOX_QTY());
                    item_qty += line_qty;
                    print.printOneLine("[" + entity_saleDetailsale.get(i).getITM_CD() + "]" +
                                entity_saleDetailsale.get(i).getITM_NM(),
                                line_qty,
                                false, false, false);
                }

                print.printOneLine(entity_saleDetailsale.get(i).getSUPP_AMT(),
                        entity_saleDetailsale.get(i).getVAT_AMT(),
                        entity_saleDetailsale.get(i).getGRNT_AMT(),
                        entity_saleDetailsale.get(i).getTOT_AMT(),
                        false, true, false);

            }

            // 0. 박스 1. 낱병
            if(!option_value.equals("0")) {
                // The bracketed number is the count of item rows, not a quantity.
                print.printOneLine("매출소계 [" + entity_saleDetailsale.size() + "]",
                        item_qty,
                        true, false, false);
            } else {
                print.printOneLine("매출소계 [" + entity_saleDetailsale.size() + "]",
                        BonaNumberUtil.getIntSum(entity_saleDetailsale, "BOX_QTY"),
                        BonaNumberUtil.getIntSum(entity_saleDetailsale, "BOTL_QTY"),
                        true, false, false);
            }

            // The subtotal deposit column adds VES_GRNT_AMT and EMPTY_BOT_GRNT_AMT over all rows.
            // Each field is summed by name through BonaNumberUtil.getLongSum.
            print.printOneLine(BonaNumberUtil.getLongSum(entity_saleDetailsale,"SUPP_AMT"),
                    BonaNumberUtil.getLongSum(entity_saleDetailsale,"VAT_AMT"),
                    BonaNumberUtil.getLongSum(entity_saleDetailsale,"VES_GRNT_AMT") + BonaNumberUtil.getLongSum(entity_saleDetailsale,"EMPTY_BOT_GRNT_AMT"),
                    BonaNumberUtil.getLongSum(entity_saleDetailsale,"TOT_AMT"),
                    true,false,false);

            print.printSolidLine();
        }

        if(entity_RetrvDetail.size() > 0) {
            print.printOneLine("[회수 내역]", false, false, false);

            String prescriptStatement;
            // Looks up CONN1 for the invoice's BIZ_ITM under common-code group ABS010. Single
            // quotes in the value are doubled so it stays inside the SQL string literal.
            prescriptStatement = "SELECT CONN1 FROM GLOBAL_DATA_COMM_CD " +
                    "WHERE MAIN_CD = 'ABS010' AND SUB_CD='" + String.valueOf(mEntity_Invoice.getBIZ_ITM()).replace("'", "''") + "'";

            String prescript = BonaLocalDBUtil.simpleSelectOne(activity, prescriptStatement);

            // The three heading columns match FULL_VES_QTY, EMPTY_VES_QTY and EMPTY_BOT_QTY,
            // printed for each row and again in the total.
            print.printOneLine("[코드]품명                    입   용   공",false, false, false);
            // Only an exact "Y" selects the four-column layout with a fee column; any other result
            // keeps three columns. The same test picks the row and total layouts below, which
            // keeps them aligned with this header.
            if(!prescript.equals("Y"))
                print.printOneLine("    용기회수      공병회수        합계    ",false,true,false);
            else
                print.printOneLine("  용기회수   공병회수    수수료     합계  ",false,true,false);

            for(int i = 0 ; i < entity_RetrvDetail.size(); i++) {

                        print.printOneLine("[" + entity_RetrvDetail.get(i).getLEND_ITM_CD() + "]" +
                                entity_RetrvDetail.get(i).getLEND_ITM_NM(),
                                    entity_RetrvDetail.get(i).getFULL_VES_QTY(),
                                    entity_RetrvDetail.get(i).getEMPTY_VES_QTY(),
                                    entity_RetrvDetail.get(i).getEMPTY_BOT_QTY(),
                                false, false, false);

                if(!prescript.equals("Y"))
                    print.printOneLine(entity_RetrvDetail.get(i).getGRNT_AMT(),
                            entity_RetrvDetail.get(i).getEMPTY_BOTL_GRNT_AMT(),
                            entity_RetrvDetail.get(i).getTOT_AMT(), false, true, false);
                else
                    print.printOneLine(entity_RetrvDetail.get(i).getGRNT_AMT(),
                            entity_RetrvDetail.get(i).getEMPTY_BOTL_GRNT_AMT(),
                            entity_RetrvDetail.get(i).getFEE_AMT(),
                            entity_RetrvDetail.get(i).getTOT_AMT(), false, true, false);
            }

            // These totals are recomputed from the retrieval list rather than read from the bank
            // result.
            print.printOneLine("회수합계 ",
                    BonaNumberUtil.getIntSum(entity_RetrvDetail,"FULL_VES_QTY"),
                    BonaNumberUtil.getIntSum(entity_RetrvDetail,"EMPTY_VES_QTY"),
                    BonaNumberUtil.getIntSum(entity_RetrvDetail,"EMPTY_BOT_QTY"),true,false,false);

            if(!prescript.equals("Y"))
                print.printOneLine(BonaNumberUtil.getLongSum(entity_RetrvDetail,"GRNT_AMT"),
                        BonaNumberUtil.getLongSum(entity_RetrvDetail,"EMPTY_BOTL_GRNT_AMT"),
                        BonaNumberUtil.getLongSum(entity_RetrvDetail,"TOT_AMT"), true, false, false);
            else
                print.printOneLine(BonaNumberUtil.getLongSum(entity_RetrvDetail,"GRNT_AMT"),
                        BonaNumberUtil.getLongSum(entity_RetrvDetail,"EMPTY_BOTL_GRNT_AMT"),
                        BonaNumberUtil.getLongSum(entity_RetrvDetail,"FEE_AMT"),
                        BonaNumberUtil.getLongSum(entity_RetrvDetail,"TOT_AMT"), true, false, false);
            print.printSolidLine();
        }

        print.printOneLine("[금융명세서]", false, false, false);
        print.printOneLine("공  급  가 : ", entity_bankDBResult.getSUPP_AMT(),false,false, false);
        print.printOneLine("부  가  세 : ", entity_bankDBResult.getVAT_AMT(),false,false, false);

        // Worked chain: SUPP_AMT 100000 and VAT_AMT 10000 give a subtotal of 110000. Adding
        // GRNT_AMT 5000 gives a sale total of 115000, and subtracting RETRV_AMT 3000 leaves a card
        // amount of 112000.
        long totAmount = entity_bankDBResult.getSUPP_AMT() + entity_bankDBResult.getVAT_AMT();
        print.printOneLine("소      계 : ", totAmount,false,true,false);

        print.printOneLine("보  증  금 : ", entity_bankDBResult.getGRNT_AMT(), false, false, false);

        long saleAmount = totAmount + entity_bankDBResult.getGRNT_AMT();
        print.printOneLine("매출  소계 : ", saleAmount,false,true,false);

        // 회수 없을수 있으니 계속 찍고.
        print.printOneLine("회  수  금 : ", entity_bankDBResult.getRETRV_AMT(), false,true, false);

        // There is no floor at zero, so when RETRV_AMT exceeds the sale total the card amount is
        // printed negative.
        long cardAmount = saleAmount - entity_bankDBResult.getRETRV_AMT();

        // Fees and the net deposit appear only when mCustomerCopy is false, which includes
        // merchant reprints. A customer copy stops at the card amount.
        if (!mCustomerCopy){
            print.printOneLine("카드결제액 : ", cardAmount, false, false, false);
            print.printOneLine("수  수  료 : ", entity_bankDBResult.getCS_FEE() + entity_bankDBResult.getMX_FEE(), false, false, false);

            // The net deposit is the card amount minus both fees. Continuing the example, CS_FEE
            // 1000 and MX_FEE 500 leave 110500.
            long realIn = cardAmount - (entity_bankDBResult.getCS_FEE() + entity_bankDBResult.getMX_FEE()) ;

            // 거래종류 170(외상결제)이면 실입금액을 0으로 출력한다.
            if (entity_bankDBResult.getJOB_FG().trim().equals("170")) {
                print.printOneLine("실  입금액 : ", 0, false, false, false);
            }else{
                print.printOneLine("실  입금액 : ", realIn, false, false, false);
            }

        }else{
            print.printOneLine("카드결제액 : ", cardAmount, false, false, false);
        }

            print.printSolidLine();


        // JOB_FG is trimmed before comparison so padded codes still match. Codes 150, 170 and 400
        // get their own labels, and every other code falls through to the default label.
        if (entity_bankDBResult.getJOB_FG().trim().equals("150")) {
            print.printOneLine("거래  종류 : 현금결제", false, false, false);
        } else if (entity_bankDBResult.getJOB_FG().trim().equals("170")) {
            print.printOneLine("거래  종류 : 외상결제", false, false, false);
        } else if (entity_bankDBResult.getJOB_FG().trim().equals("400")) {
            print.printOneLine("거래  종류 : 외상수금", false, false, false);
        } else {
            print.printOneLine("거래  종류 : 대금결제", false, false, false); //기본.
        }

        print.printOneLine("처리  번호 : " + entity_bankDBResult.getBANK_PROC_NO(), false, true, false);

        print.printOneLine("수취  은행 : " + entity_bankDBResult.getDEP_BANK_NM(), false, false, false);

        // For SYSTEM_ID BK31 the label is printed with no account number after it.
        if(entity_bankCert.getSYSTEM_ID().equals("BK31")) {
            print.printOneLine("수취  계좌 : ", false, true, false);
        } else {
            print.printOneLine("수취  계좌 : " + entity_bankDBResult.getDEP_ACC_NO(),false,true,false);
        }

        print.printOneLine("거래  일자 : " + mReportTradeDateTime, false, false, false);
        print.printOneLine("출금  은행 : " + entity_bankDBResult.getWR_BANK_NM(),false,false,false);
        print.printOneLine("출금  계좌 : " + entity_bankDBResult.getWR_ACC_NO(),false,false,false);

        // This is an exact string comparison, so the same number written with different separators
        // also counts as a mismatch and gets the check-required marker.
        if(!entity_bankDBResult.getWR_BIZ_NO().equals(mEntity_Invoice.getBIZR_REG_NO())) {
            print.printOneLine("사업자번호 : " + entity_bankDBResult.getWR_BIZ_NO(),"(*확인 요망*)",false,false, false);
        } else {
            print.printOneLine("사업자번호 : " + entity_bankDBResult.getWR_BIZ_NO(),false,false, false);
        }

        print.printOneLine("출금인성명 : " + entity_bankDBResult.getWR_NM(),false,true,false);

        print.printOneLine("가맹점번호 : " + entity_bankCert.getMXID(),false,false,false);
        print.printOneLine("단말기번호 : " + entity_bankCert.getTERM_ID(),false,false,false);

        print.printSolidLine();


        // The signature goes only on an original merchant copy; customer copies and every reprint
        // skip it.
        if (!mCustomerCopy && !mReprint) {

            // 전자서명 이미지 출력
            if (BonaLocalDBUtil.simpleSelectSystemOption(activity, "A504").equals("Y")) {
                // The image comes from one fixed PNG path under the external storage DCIM folder,
                // so whatever file is there at print time is printed.
                String baseFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
                String lastSignPngFileName = "/DCIM/XMS_LAST_SIGN_BITMAP.png";

                print.printBitmap(baseFolder+lastSignPngFileName);

                print.printSolidLine();
            }


        }
    }
}
