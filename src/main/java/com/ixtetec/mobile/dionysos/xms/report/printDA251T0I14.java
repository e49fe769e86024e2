/*
 * Prints item quantities grouped by customer from a list of Entity_DA251T0I14. A new customer
 * block is detected by comparing each row's CUST_CD with the rows before and after it. A block
 * opens with a customer line, prints one item line per row, and closes with a subtotal. open true
 * prints quantities only ("기본"); false adds supply, VAT, deposit and total amounts on each row,
 * subtotal and grand total ("상세"). Grand totals over the whole list follow the loop.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I14;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

import java.util.ArrayList;

public class printDA251T0I14 {
	public printDA251T0I14(Activity_Base ctx, String chrNm,  String term, BonaPrintUtil printer, ArrayList<Entity_DA251T0I14> reportArray, boolean open) {

		printer.printTitle("거래처별 품목집계", false, false, false);
		printer.printSolidLine();
		printer.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
		printer.printOneLine("담당  사원 : " + chrNm, false, false, false);
		printer.printOneLine("조회  기간 : " + term, false, false, false);
		printer.printOneLine("구      분 : " + (open ? "기본" : "상세"), false, false, false);
		printer.printSolidLine();

		// Two separate options control the code prefix, one for customer names and one for item
		// names.
		boolean isCUSTCUSTCD = BonaLocalDBUtil.simpleSelectOption(ctx, "DA251T0R01_09").equals("1") ? true : false;
		boolean isITMKEY = BonaLocalDBUtil.simpleSelectOption(ctx, "DA251T0R01_11").equals("1") ? true : false;
	
		printer.printOneLine(isCUSTCUSTCD ? "[코드]거래처명" : "거래처명", false, false, false);
		// The header's second flag is open, so in basic mode this is the last header line and gets
		// that flag.
		printer.printOneLine(isITMKEY ? "[코드]품목명" : "품목명", "BOX    EA", false, open, false);
		if(!open) {
			printer.printOneLine("   공급가     부가세    보증금     합계   ", false, true, false);
		}
		
		for(int i = 0, len = reportArray.size(); i < len; i++) {
			boolean custStarts = false;
			boolean custEnds = false;
			
			String nowCustCd = reportArray.get(i).getCUST_CD();
			// For the first row the previous code is "", so custStarts is true unless that row's
			// CUST_CD is empty.
			String prevCustCd = i == 0 ? "" : reportArray.get(i - 1).getCUST_CD();
			// The last row compares with itself, so custEnds is false there. The index check below
			// is what prints the final subtotal.
			String nextCustCd = i < (reportArray.size() - 1) ? reportArray.get(i + 1).getCUST_CD() : reportArray.get(i).getCUST_CD();
			
			custStarts = !prevCustCd.equals(nowCustCd);
			custEnds = !nowCustCd.equals(nextCustCd);
			
			// Rows with an empty CUST_CD never get a customer header line.
			if((custStarts) && (!reportArray.get(i).getCUST_CD().equals(""))) {
				printer.printOneLine(isCUSTCUSTCD ? String.format("[%s]%s", reportArray.get(i).getCUST_CD(), reportArray.get(i).getCUST_NM()) : reportArray.get(i).getCUST_NM(), true, true, false);				
			}
				
			printer.printOneLine(isITMKEY ? String.format("[%s]%s", reportArray.get(i).getITM_CD(), reportArray.get(i).getITM_NM()) : reportArray.get(i).getITM_NM(), 
					BonaStringUtil.leftFill("" + reportArray.get(i).getBOX_QTY(), " ", 5) + BonaStringUtil.leftFill("" + reportArray.get(i).getBOTL_QTY(), " ", 5), 
					false, false, false);
			
			if(!open) {
				printer.printOneLine(reportArray.get(i).getSUPP_AMT(), reportArray.get(i).getVAT_AMT(), reportArray.get(i).getGRNT_AMT(), reportArray.get(i).getTOT_AMT(), false, false, false);				
			}

			// Example with CUST_CD values A, A, B: row 1 ends A (its next row is B) and prints A's
			// subtotal; row 2 starts B and, being last, prints B's subtotal. Subtotals filter the
			// whole list by CUST_CD, so they match the lines above only when each customer's rows
			// are adjacent.
			if((custEnds) || (i == (reportArray.size() - 1))) {
				printer.printOneLine("[소계]", 
						BonaStringUtil.leftFill("" + BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(reportArray, "BOX_QTY", "CUST_CD", nowCustCd)), " ", 5) + 
							BonaStringUtil.leftFill("" + BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(reportArray, "BOTL_QTY", "CUST_CD", nowCustCd)), " ", 5), 
						true, false, false);				
				if(!open) {
					printer.printOneLine(
							BonaNumberUtil.getLongSum(reportArray, "SUPP_AMT", "CUST_CD", nowCustCd),
							BonaNumberUtil.getLongSum(reportArray, "VAT_AMT", "CUST_CD", nowCustCd),
							BonaNumberUtil.getLongSum(reportArray, "GRNT_AMT", "CUST_CD", nowCustCd), 
							BonaNumberUtil.getLongSum(reportArray, "TOT_AMT", "CUST_CD", nowCustCd), true, true, false);
				}
			
			}
		}

		// The count is the number of rows (item lines), not the number of distinct customers.
		printer.printOneLine(String.format("총 %s 품목", reportArray.size()), 
				BonaStringUtil.leftFill("" + BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(reportArray, "BOX_QTY")), " ", 5) + 
					BonaStringUtil.leftFill("" + BonaNumberUtil.intToStringComma(BonaNumberUtil.getIntSum(reportArray, "BOTL_QTY")), " ", 5), 
				true, false, false);
		
		if(!open) {
			printer.printOneLine(BonaNumberUtil.getLongSum(reportArray, "SUPP_AMT"), BonaNumberUtil.getLongSum(reportArray, "VAT_AMT"), BonaNumberUtil.getLongSum(reportArray, "GRNT_AMT"), BonaNumberUtil.getLongSum(reportArray, "TOT_AMT"), true, true, false);				
		}

	}
}
