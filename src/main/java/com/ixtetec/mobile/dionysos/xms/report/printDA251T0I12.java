/*
 * Prints an item summary listing quantities and sales amounts for each item. The staff label and
 * date range arrive already formatted from the caller. A null or empty row set returns before
 * anything is printed, not even the title. Each row prints a name line and a quantity and amount
 * line, and the box, bottle and amount totals are kept in the loop for the footer.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

public class printDA251T0I12 {
	
	public printDA251T0I12(Activity_Base ctx, String chrNm,  String term, BonaPrintUtil printer, BonaJsonManager jsonRows) {
		if(jsonRows == null || jsonRows.getRowCount() == 0) {
			return;
		}
		
		// "0" prints the item name only; any other value adds the bracketed ITM_CD in front of it.
		String codeOpt = BonaLocalDBUtil.simpleSelectOption(ctx, "DA251T0R01_11");
		
		printer.printTitle("품목별 집계", false, false, false);
		printer.printSolidLine();
		printer.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
		printer.printOneLine("담      당 : " + chrNm, false, false, false);
		printer.printOneLine("조회  기간 : " + term, false, false, false);

		printer.printSolidLine();
		printer.printOneLine("품목명(용량)", "용도", false, false, false);
		printer.printOneLine(" BOX   EA                         판매금액", false, true, false);
		
		long totAmt = 0;
		// The quantity totals are int and the amount total is long, matching the
		// getRowAttributeToInt and getRowAttributeToLong reads they add up.
		int _boxSum = 0;
		int _botlSum = 0;
		
		for(int i = 0, len = jsonRows.getRowCount(); i < len; i++) {
			jsonRows.setRowPosition(i);
			
			if(codeOpt.equals("0")) {
				printer.printOneLine(jsonRows.getRowAttributeToString("ITM_NM") + "(" + jsonRows.getRowAttributeToString("STND") + ")", jsonRows.getRowAttributeToString("UZ_FG_NM"), false, false, false);	
			} else {
				printer.printOneLine("[" + jsonRows.getRowAttributeToString("ITM_CD") + "]" + jsonRows.getRowAttributeToString("ITM_NM") + "(" + jsonRows.getRowAttributeToString("STND") + ")", jsonRows.getRowAttributeToString("UZ_FG_NM"), false, false, false);
			}
			// Each quantity is passed through leftFill with a space and width 5, so the box and EA
			// figures line up under the " BOX   EA" header.
			printer.printOneLine(
					BonaStringUtil.leftFill("" + jsonRows.getRowAttributeToInt("BOX_QTY"), " ", 5) + BonaStringUtil.leftFill("" + jsonRows.getRowAttributeToInt("BOTL_QTY"), " ", 5),
					jsonRows.getRowAttributeToLong("TOT_AMT"), false, true, false);
			
			_boxSum += jsonRows.getRowAttributeToInt("BOX_QTY");
			_botlSum += jsonRows.getRowAttributeToInt("BOTL_QTY");
			totAmt += jsonRows.getRowAttributeToLong("TOT_AMT");
		}

		// The footer puts the box total, the bottle total and the row count ("N 품목") on one line
		// with the amount total. Only this call sets the last flag to true.
		printer.printOneLine(BonaStringUtil.leftFill(Integer.toString(_boxSum), " ", 5) + BonaStringUtil.leftFill(Integer.toString(_botlSum), " ", 5) + "  " + jsonRows.getRowCount() + " 품목", totAmt, false, false, true);	
		printer.printSolidLine();
	}
}
