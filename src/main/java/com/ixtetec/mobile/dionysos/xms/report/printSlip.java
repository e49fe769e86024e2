/*
 * Turns an invoice into a deposit-slip printout. The constructor copies balance, sales and credit
 * amounts from Entity_Invoice into an Entity_SlipMaster and turns each caption row into an
 * Entity_SlipDetail. It then hands both to print, which writes the lines through BonaPrintUtil in
 * a fixed order. Which optional lines appear depends on the three use flags and on option values
 * read through BonaLocalDBUtil at print time. Building and printing both happen inside the
 * constructor, so creating the object is the print call.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import android.util.Log;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRentalMaster;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSlipMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipDetail;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printSlip {
    /**
     * Does nothing; no slip is printed unless the nine-argument constructor runs.
     */
    public printSlip(){}
    /**
     * gbn must be non-null, since equals is called on it; the value "11" selects the branch that
     * zeroes every balance.
     */
    public printSlip(Activity_Base activity, BonaPrintUtil printUtil, Entity_Invoice invoiceData,
                     ArrayList<Entity_InvoiceSlipMaster> captionData, Entity_InvoiceRentalMaster rentalData,
                     boolean useAccnt, boolean useBonus, boolean useRental, String gbn) {
        Entity_SlipMaster slipMaster = new Entity_SlipMaster();
        ArrayList<Entity_SlipDetail> slipDetail = new ArrayList<>();

        // With gbn "11" all six balance fields are zero and the loan total is LEND_AMT1 +
        // LEND_AMT2 only; for example, LEND_AMT1 200 and LEND_AMT2 300 give 500.
        if (gbn.equals("11")) {
            slipMaster.setPRE_BAL(0);
            slipMaster.setA_PRE_BAL(0);
            slipMaster.setB_PRE_BAL(0);
            slipMaster.setCUR_BAL(0);
            slipMaster.setA_CUR_BAL(0);
            slipMaster.setB_CUR_BAL(0);
            slipMaster.setLEND_AMT1(invoiceData.getLEND_AMT1());
            slipMaster.setLEND_AMT2(invoiceData.getLEND_AMT2());
            slipMaster.setLEND_AMT_TOT(invoiceData.getLEND_AMT1() + invoiceData.getLEND_AMT2());
        } else {
            slipMaster.setPRE_BAL(invoiceData.getPRE_BAL());
            slipMaster.setA_PRE_BAL(invoiceData.getA_PRE_BAL());
            slipMaster.setB_PRE_BAL(invoiceData.getB_PRE_BAL());
            slipMaster.setCUR_BAL(invoiceData.getCUR_BAL());
            slipMaster.setA_CUR_BAL(invoiceData.getA_CUR_BAL());
            slipMaster.setB_CUR_BAL(invoiceData.getB_CUR_BAL());
            slipMaster.setLEND_AMT1(invoiceData.getLEND_AMT1());
            slipMaster.setLEND_AMT2(invoiceData.getLEND_AMT2());
            // Here the current balance is added in: CUR_BAL 1000 with the same 200 and 300 gives
            // 1500, and this total is what print shows after the two loan lines.
            slipMaster.setLEND_AMT_TOT(invoiceData.getCUR_BAL() + invoiceData.getLEND_AMT1() + invoiceData.getLEND_AMT2());
        }

        // These amounts are copied the same way whatever gbn holds.
        slipMaster.setSUM_AMT(invoiceData.getSUM_AMT());
        slipMaster.setGRNT_AMT(invoiceData.getGRNT_AMT());
        slipMaster.setRETRV_AMT(invoiceData.getRETRV_AMT());
        slipMaster.setTOT_AMT(invoiceData.getTOT_AMT());
        slipMaster.setSLIP_TOT_AMT(invoiceData.getSLIP_TOT_AMT());
        slipMaster.setJENMISU(invoiceData.getJENMISU());
        slipMaster.setCRD_AMT(invoiceData.getCRD_AMT());

        // One detail row is made per caption row, in list order, so an empty list prints no detail
        // lines; empty strings fill the constructor's second and fifth arguments.
        for (int i = 0; i < captionData.size(); i++) {
             slipDetail.add(new Entity_SlipDetail(
                captionData.get(i).getCRDT_FG(),
                "",
                captionData.get(i).getACCT_FG(),
                captionData.get(i).getACCT_NM(),
                "",
                captionData.get(i).getAMT()
          ));
        }

        // print reads rentalData.getRENTAL_YN() unconditionally, so rentalData must be non-null
        // even when useRental is false.
        print(activity, printUtil, slipMaster, slipDetail, rentalData, useAccnt, useBonus, useRental);
    }

    /**
     * Maps a two-digit account code to a fixed label ending in a colon; any code not listed gets
     * the last, default label, and a null code throws NullPointerException.
     */
    private String getAcctName(String acctFG) {
        if (acctFG.equals("10")) {
            return "현금입금액 : ";
        } else if (acctFG.equals("11")) {
            return "카드입금액 : ";
        } else if (acctFG.equals("12")) {
            return "신용  카드 : ";
        } else if (acctFG.equals("13")) {
            return "계좌  이체 : ";
        } else if (acctFG.equals("14")) {
            return "어      음 : ";
        } else if (acctFG.equals("15")) {
            return "IC    카드 : ";
        } else if (acctFG.equals("20")) {
            return "판매장려금 : ";
        } else if (acctFG.equals("21")) {
            return "DC( 할인 ) : ";
        } else if (acctFG.equals("52")) {
            return "용기보증금 : ";
        } else if (acctFG.equals("53")) {
            return "공병보증금 : ";
        } else if (acctFG.equals("60")) {
            return "용기수수료 : ";
        } else if (acctFG.equals("61")) {
            return "공병수수료 : ";
        } else {
            return "기타  입금 : ";
        }
    }

    /**
     * bonusData receives the detail rows built in the constructor. Lines print in call order, so
     * moving a call moves that line on the slip.
     */
    private void print(Activity_Base activity,
                       BonaPrintUtil printUtil,
                       Entity_SlipMaster slipData,
                       ArrayList<Entity_SlipDetail> bonusData,
                       Entity_InvoiceRentalMaster rentalData,
                       boolean useAccnt,
                       boolean useBonus,
                       boolean useRental) {

        printUtil.printOneLine("[입금증]", false, false, false);

        // The prior balance is split into two extra lines only when all four conditions hold:
        // useAccnt is true, system option B210 is anything but "N", option DA311T0E01_05 equals
        // "1", and useBonus is true.
        if (useAccnt == true) {
            printUtil.printOneLine("전일  채권 : ", slipData.getPRE_BAL(), false, false, false);
            if (!BonaLocalDBUtil.simpleSelectSystemOption(activity, "B210").equals("N")) {
                if (BonaLocalDBUtil.simpleSelectOption(activity, "DA311T0E01_05").equals("1")) {
                    if (useBonus == true) {
                        printUtil.printOneLine("전일  채권 : (상품)", slipData.getA_PRE_BAL(), false, false, false);
                        printUtil.printOneLine("전일  채권 : (용공)", slipData.getB_PRE_BAL(), false, false, false);
                    }
                }
            }
        }

        // The sales total adds the guarantee amount: SUM_AMT 50000 and GRNT_AMT 3000 print as
        // 53000.
        printUtil.printOneLine("매출  총계 : ", slipData.getSUM_AMT() + slipData.getGRNT_AMT(), false, false, false);
        printUtil.printOneLine("용공회수액 : ", slipData.getRETRV_AMT(), false, false, false);
        printUtil.printOneLine("판매  합계 : ", slipData.getTOT_AMT(), false, true, false);

        // 입금증을 처리한다.

        if (bonusData.size() != 0) {
            // Rows print in the order the caption list supplied them.
            for (int i = 0; i < bonusData.size(); i++) {
                printUtil.printOneLine(bonusData.get(i).getACCT_FG_NM() + " : ", bonusData.get(i).getAMT(), false, false, false);
            }
        }

        // The previous-unpaid line appears only when system option A511 is exactly "Y".
        if (BonaLocalDBUtil.simpleSelectSystemOption(activity, "A511").equals("Y")) {
            printUtil.printOneLine("전  미  수 : ", slipData.getJENMISU(), false, false, false);
        }

        printUtil.printOneLine("금일  외상 : ", slipData.getCRD_AMT(), false, true, false);

        // Mirrors the earlier gate, so with unchanged options the current-balance split and the
        // prior-balance split print together or not at all.
        if (useAccnt == true) {
            printUtil.printOneLine("채권  잔액 : ", slipData.getCUR_BAL(), false, false, false);
            if (!BonaLocalDBUtil.simpleSelectSystemOption(activity, "B210").equals("N")) {
                if (BonaLocalDBUtil.simpleSelectOption(activity, "DA311T0E01_05").equals("1")) {
                    if (useBonus == true) {
                        printUtil.printOneLine("채권  잔액 : (상품)", slipData.getA_CUR_BAL(), false, false, false);
                        printUtil.printOneLine("채권  잔액 : (용공)", slipData.getB_CUR_BAL(), false, false, false);
                    }
                }
            }
        }
        Log.d("RENTAL_YN 확인", rentalData.getRENTAL_YN());
        // The loan lines print unless system option B220 is "N"; with gbn "11" the total line
        // shows only the two loans.
        if  (!BonaLocalDBUtil.simpleSelectSystemOption(activity, "B220").equals("N")) {
            printUtil.printOneLine("단기대여금 : ", slipData.getLEND_AMT2(), false, false, false);
            printUtil.printOneLine("장기대여금 : ", slipData.getLEND_AMT1(), false, false, false);
            printUtil.printOneLine("총      계 : ", slipData.getLEND_AMT_TOT(), false, false, false);
        }

        // The overdue line needs RENTAL_YN "Y", option RentalOption "1" and useRental, all at
        // once.
        if (rentalData.getRENTAL_YN().equals("Y")) {
            if(BonaLocalDBUtil.simpleSelectOption(activity, "RentalOption").equals("1")){
                if(useRental == true){
                    printUtil.printOneLine("대여금연체 : ", rentalData.getRENTAL_OVERDUE_AMT(), false, false, false);
                }
            }
        }
        // The solid line closes the slip after every optional section.
        printUtil.printSolidLine();
    }
}
