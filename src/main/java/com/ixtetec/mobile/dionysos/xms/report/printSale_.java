/*
 * Prints the sales or donation detail section of a slip through bpu, a BonaPrintUtil_, inside the
 * constructor. Options read from the local DB decide three things: box and each columns versus one
 * combined quantity, a bracketed item code before the name, and one-line versus two-line name
 * rows. Each item produces a name-and-quantity row and an amount row. After the loop come a
 * quantity subtotal, an amount totals row and a labelled summary, with amounts summed by
 * BonaNumberUtil by field name.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil_;

import java.util.ArrayList;

public class printSale_ {

    /**
     * Creates an instance without printing anything.
     */
    public printSale_() {

    }

    /**
     * With isCount false, the sales heading reads SAL_NO from element 0, so an empty list fails
     * there.
     */
    public printSale_(Activity_Base activity_base, BonaPrintUtil_ bpu, ArrayList<Entity_SaleDetail> saleDetailList, boolean isCount) {

        if(isCount == false) {
            // The sales number comes from the first item only and is shown only when it is
            // non-null.
            if (saleDetailList.get(0).getSAL_NO() != null) {
                bpu.printOneLine("[판매 내역] [" + saleDetailList.get(0).getSAL_NO() + "]", true, false, false);
            } else {
                bpu.printOneLine("[판매 내역]", false, false, false);
            }
        } else {
            bpu.printOneLine("[기증 내역]", false, false, true);
        }


        int total_qty = 0;
        // date is the header text for the item column, chosen by the code option.
        String date;

        // Options are checked only for equality with "0", so every other value, such as "1" or
        // "2", takes the else path.
        String option = BonaLocalDBUtil.simpleSelectOption(activity_base,"DA251T0R01_05");
        String option_nm = BonaLocalDBUtil.simpleSelectOption(activity_base,"DA251T0R01_11");
        String option_two_line = BonaLocalDBUtil.simpleSelectOption(activity_base,"PRINT_TWO_LINE");

        if(option_nm.equals("0")){
            date = "품명      ";
        }else{
            date = "[코드]품명";
        }

        // This header has to match the row layout that the same option selects inside the loop.
        if (option.equals("0")) {
            bpu.printOneLine(date+"                용량    BOX   EA", false, false, false);
        }else{
            bpu.printOneLine(date+"                     용량   수량", false, false, false);
        }

        // This second header line labels the amount row printed under each item.
        bpu.printOneLine("   공급가     부가세    보증금     합계   ", false, true, false);

        for (int i = 0; i<saleDetailList.size();i++) {
            // Each item falls into one of eight option combinations, so a change to row content
            // has to be made in every matching branch.
            if(option.equals("0")){
                if(option_nm.equals("0")){
                    if(option_two_line.equals("0")) {
                        bpu.printOneLine(saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , saleDetailList.get(i).getBOX_QTY()
                                , saleDetailList.get(i).getBOTL_QTY()
                                , false
                                , false
                                , false
                        );
                    }else{
                        bpu.printSaleTwoLine(saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , saleDetailList.get(i).getBOX_QTY()
                                , saleDetailList.get(i).getBOTL_QTY()
                                , false
                                , false
                                , false
                        );
                    }
                }else{
                    if(option_two_line.equals("0")) {
                        bpu.printOneLine("[" + saleDetailList.get(i).getITM_CD() + "]" + saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , saleDetailList.get(i).getBOX_QTY()
                                , saleDetailList.get(i).getBOTL_QTY()
                                , false
                                , false
                                , false
                        );
                    }else{
                        bpu.printSaleTwoLine("[" + saleDetailList.get(i).getITM_CD() + "]" + saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , saleDetailList.get(i).getBOX_QTY()
                                , saleDetailList.get(i).getBOTL_QTY()
                                , false
                                , false
                                , false
                        );
                    }
                }
            }else{
                // The combined quantity adds BOTL_QTY to OBTIN_QTY times BOX_QTY; BOX_QTY 1,
                // OBTIN_QTY 24 and BOTL_QTY 5 give 29.
                int sum_qty = saleDetailList.get(i).getBOTL_QTY()+saleDetailList.get(i).getOBTIN_QTY()*saleDetailList.get(i).getBOX_QTY();
                // Only this layout builds up total_qty; in the box/each layout it stays 0 and is
                // never printed.
                total_qty += sum_qty;

                if(option_nm.equals("0")){
                    if(option_two_line.equals("0")) {
                        bpu.printOneLine(saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , sum_qty
                                , false
                                , false
                                , false
                        );
                    }else{
                        bpu.printSaleTwoLine(saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , sum_qty
                                , false
                                , false
                                , false
                        );
                    }

                }else{
                    if(option_two_line.equals("0")) {
                        bpu.printOneLine("[" + saleDetailList.get(i).getITM_CD() + "]" + saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , sum_qty
                                , false
                                , false
                                , false
                        );
                    }else{
                        bpu.printSaleTwoLine("[" + saleDetailList.get(i).getITM_CD() + "]" + saleDetailList.get(i).getITM_NM()
                                , saleDetailList.get(i).getSTND()
                                , sum_qty
                                , false
                                , false
                                , false
                        );
                    }

                }

            }

            // The amount row prints the item's GRNT_AMT, but the summary splits deposits into the
            // vessel and empty-bottle sums.
            bpu.printOneLine(saleDetailList.get(i).getSUPP_AMT()
                    ,saleDetailList.get(i).getVAT_AMT()
                    ,saleDetailList.get(i).getGRNT_AMT()
                    ,saleDetailList.get(i).getTOT_AMT()
                    ,false
                    ,true
                    ,false
            );
        }

        if(option.equals("0")){
            // The subtotal label carries the number of items, and the box and each figures come
            // from BonaNumberUtil sums.
            bpu.printOneLine("매출소계 ["+saleDetailList.size()+"]", BonaNumberUtil.getIntSum(saleDetailList, "BOX_QTY"),BonaNumberUtil.getIntSum(saleDetailList, "BOTL_QTY"),true,false,false);
        }else{
            bpu.printOneLine("매출소계 ["+saleDetailList.size()+"]", total_qty,true,false,false);
        }

        long total_supp = BonaNumberUtil.getLongSum(saleDetailList, "SUPP_AMT");
        long total_vat = BonaNumberUtil.getLongSum(saleDetailList, "VAT_AMT");
        long total_ves_grnt = BonaNumberUtil.getLongSum(saleDetailList, "VES_GRNT_AMT");
        long total_empty_bot_grnt = BonaNumberUtil.getLongSum(saleDetailList, "EMPTY_BOT_GRNT_AMT");
        long total_tot = BonaNumberUtil.getLongSum(saleDetailList, "TOT_AMT");

        // The deposit column adds both deposit sums; 2000 and 300 print 2300.
        bpu.printOneLine(
                total_supp,
                total_vat,
                total_ves_grnt + total_empty_bot_grnt,
                total_tot
                ,true,false,false);

        bpu.printSolidLine();

        bpu.printOneLine("공  급  가 : ", total_supp,false,false,false);
        bpu.printOneLine("부  가  세 : ", total_vat,false,false,false);
        // The sales subtotal adds supply and VAT, so 5000 and 500 give 5500.
        bpu.printOneLine("매출  소계 : ", total_supp+total_vat,false,true,false);

        bpu.printOneLine("용기보증금 : ", total_ves_grnt,false,false,false);
        bpu.printOneLine("공병보증금 : ", total_empty_bot_grnt,false,false,false);
        // The deposit subtotal repeats the third column of the totals row above.
        bpu.printOneLine("보증금소계 : ", total_ves_grnt + total_empty_bot_grnt,false,true,false);

        // The grand total comes from the summed TOT_AMT and is not derived from the two subtotals
        // above.
        bpu.printOneLine("매출  총계 : ", total_tot,false,false,false);

        bpu.printSolidLine();

    }

}
