/*
 * Prints a sales summary report from a header JSON and a row JSON, all inside the constructor. The
 * header supplies the staff code and name, the date range, the mode flag FG and its display name,
 * and each row is one customer. When FG is "1", the report prints balance columns and works out a
 * difference for each row; any other value prints cash, card and other payment columns. The option
 * DA251T0R01_09 decides whether each customer name gets a bracketed code prefix. After the rows
 * come totals: column sums from the row JSON, plus the two differences accumulated in the loop in
 * balance mode.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

public class printDA251T0I11 {

	public printDA251T0I11(Activity_Base ctx, BonaPrintUtil printer, BonaJsonManager jsonHead, BonaJsonManager jsonRows) {

		String chrNm = "[" + jsonHead.getHeaderAttributeToString("SAL_CHRG_CD") + "]" + jsonHead.getHeaderAttributeToString("SAL_CHRG_NM");
		String codeOpt = BonaLocalDBUtil.simpleSelectOption(ctx, "DA251T0R01_09");
		boolean sumFg = jsonHead.getHeaderAttributeToString("FG").equals("1");

		// If the bracketed code-and-name string contains a comma anywhere, the staff label is
		// replaced by "전체" (all).
		if(chrNm.indexOf(",") != -1) {
			chrNm = "전체";
		}

		/* 출력내용 */
		String outDate = BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate());
		// SDT and EDT must each be at least eight characters long, or substring throws
		// StringIndexOutOfBoundsException. Characters 2–3, 4–5 and 6–7 are joined with dashes, so
		// the first two characters are dropped from each bound.
		String term = jsonHead.getHeaderAttributeToString("SDT").substring(2, 4) + "-" + jsonHead.getHeaderAttributeToString("SDT").substring(4, 6) + "-" + jsonHead.getHeaderAttributeToString("SDT").substring(6, 8) + " ~ " +
					jsonHead.getHeaderAttributeToString("EDT").substring(2, 4) + "-" + jsonHead.getHeaderAttributeToString("EDT").substring(4, 6) + "-" + jsonHead.getHeaderAttributeToString("EDT").substring(6, 8);

		printer.printTitle("매출집계", false, false, false);
		printer.printSolidLine();
		printer.printOneLine("발행  일시 : " + outDate, false, false, false);
		printer.printOneLine("담      당 : " + chrNm, false, false, false);
		printer.printOneLine("조회  기간 : " + term, false, false, false);
			
		printer.printOneLine("집계  내용 : " + jsonHead.getHeaderAttributeToString("FG_NM"), false, true, false);
		
		// The header uses the same codeOpt test as the row loop, so the column title matches
		// whether a code prefix is printed.
		String cst = codeOpt.equals("0") ? "거래처명" : "[코드]거래처명";
		// Each mode prints three header lines, matching the three lines printed for every customer
		// row below.
		if(!sumFg) {
			/* 현금/카드 */
			printer.printOneLine(cst, "금일외상", false, false, false);
			printer.printOneLine("             매출합계  용공회수", "소계  ", false, false, false);
			printer.printOneLine("   현금입금 카드입금 회수및기타", "입금합계", false, false, false);
			
		} else {
			/* 전미수 */
			printer.printOneLine(cst, "채권잔액", false, false, false);
			printer.printOneLine("      매출합계      용공회수", "소계  ", false, false, false);
			printer.printOneLine("      입금합계       전미수", "금일외상", false, false, false);
		}
		printer.printSolidLine();
		
		/** 거래처 리스트 **/
		long sumSlip = 0;
		long sumMinus = 0;

		for(int i = 0, len = jsonRows.getRowCount(); i < len; i++) {
			jsonRows.setRowPosition(i);
			
			if(!sumFg) {
				if(codeOpt.equals("0")) {
					printer.printOneLine(jsonRows.getRowAttributeToString("CUST_NM"), jsonRows.getRowAttributeToLong("CRD_AMT"), false, false, false);
				} else {
					printer.printOneLine("[" + jsonRows.getRowAttributeToString("CUST_CD") + "]" + jsonRows.getRowAttributeToString("CUST_NM"), jsonRows.getRowAttributeToLong("CRD_AMT"), false, false, false);
				}
				printer.printOneLine("", 
						jsonRows.getRowAttributeToLong("SUM_AMT"), jsonRows.getRowAttributeToLong("RETRV_AMT"), jsonRows.getRowAttributeToLong("TOT_AMT"), 
						false, false, false);
				printer.printOneLine(
						jsonRows.getRowAttributeToLong("CASH_AMT"), jsonRows.getRowAttributeToLong("CARD_AMT"), jsonRows.getRowAttributeToLong("ETC_AMT"), jsonRows.getRowAttributeToLong("SLIP_AMT"), 
						false, true, false);

			} else {
				if(codeOpt.equals("0")) {
					printer.printOneLine(jsonRows.getRowAttributeToString("CUST_NM"), jsonRows.getRowAttributeToLong("BAL_AMT"), false, false, false);
				} else {
					printer.printOneLine("[" + jsonRows.getRowAttributeToString("CUST_CD") + "]" + jsonRows.getRowAttributeToString("CUST_NM"), jsonRows.getRowAttributeToLong("BAL_AMT"), false, false, false);
				}
				printer.printOneLine(jsonRows.getRowAttributeToLong("SUM_AMT"), jsonRows.getRowAttributeToLong("RETRV_AMT"), jsonRows.getRowAttributeToLong("TOT_AMT"), false, false, false);
				// The positive difference between SUM_AMT (a) and SLIP_AMT (b) goes into the third
				// column when a > b, the second when b > a, and neither when they are equal.
				// Example: SUM_AMT 5000 and SLIP_AMT 3000 print 3000, 0, 2000 and add 2000 to
				// sumMinus.
				long a = jsonRows.getRowAttributeToLong("SUM_AMT");
				long b = jsonRows.getRowAttributeToLong("SLIP_AMT");
				if(a > b) {
					printer.printOneLine(jsonRows.getRowAttributeToLong("SLIP_AMT"), 0, a - b, false, true, false);
					sumMinus += (a - b);
				} else if(a < b) {
					printer.printOneLine(jsonRows.getRowAttributeToLong("SLIP_AMT"), b - a, 0, false, true, false);
					sumSlip += (b - a);
				} else {
					printer.printOneLine(jsonRows.getRowAttributeToLong("SLIP_AMT"), 0, 0, false, true, false);
				}
			}
		}

		if(!sumFg) {
			// The totals sum whole columns of the row JSON and do not use the loop. The row count
			// here is the number of customers.
			printer.printOneLine("거래처수   : " + jsonRows.getRowCount(), jsonRows.getLongSum("CRD_AMT"), true, false, false);
			printer.printOneLine("", jsonRows.getLongSum("SUM_AMT"), jsonRows.getLongSum("RETRV_AMT"), jsonRows.getLongSum("TOT_AMT"), true, false, false);
			printer.printOneLine(jsonRows.getLongSum("CASH_AMT"), jsonRows.getLongSum("CARD_AMT"), jsonRows.getLongSum("ETC_AMT"), jsonRows.getLongSum("SLIP_AMT"), true, true, false);
						
		} else {
			printer.printOneLine("거래처수   : " + jsonRows.getRowCount(), jsonRows.getLongSum("BAL_AMT"), true, false, false);
			printer.printOneLine(jsonRows.getLongSum("SUM_AMT"), jsonRows.getLongSum("RETRV_AMT"), jsonRows.getLongSum("TOT_AMT"), true, false, false);
			printer.printOneLine(jsonRows.getLongSum("SLIP_AMT"), sumSlip, sumMinus, true, true, false);
		}		
	}
}
