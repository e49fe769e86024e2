/*
 * Prints the receivables status report from an already-built list of Entity_DA251T0I13. When
 * selectTarget is "3", each customer gets its 전미수 and CREDIT_AMT values. Any other value prints
 * balances: three columns when open is true, or BAL_AMT alone when it is false. The code prefix
 * follows option DA251T0R01_09, the same option printDA251T0I11 uses. Every layout ends with a
 * count of customers and column sums, taken from BonaNumberUtil.getLongSum by field name.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I13;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printDA251T0I13 {
	public printDA251T0I13(Activity_Base activity, String staffNm, String selectTarget, String date, BonaPrintUtil printer, ArrayList<Entity_DA251T0I13> line, boolean open) {

		/* 출력내용 */
		printer.printTitle("채권현황", false, false, false);
		printer.printSolidLine();
		printer.printOneLine("발행  일시 : " + BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate()), false, false, false);
		printer.printOneLine("담      당 : " + staffNm, false, false, false);
		printer.printOneLine("조회  기준 : " + date, false, false, false);
		printer.printSolidLine();
		
		String codeOpt =  BonaLocalDBUtil.simpleSelectOption(activity, "DA251T0R01_09");
		
		if(!selectTarget.equals("3")) {
			if(open) {
				printer.printOneLine("거래처", false, false, false);
				printer.printOneLine("상품채권", "용공채권", "채권잔액", "2", false, true, false);
				for(int i = 0, len = line.size(); i < len; i++) {
					// last is true only for the final entry. It is passed in the flag position
					// that the header lines set to true, so only the last customer's line gets
					// that flag.
					boolean last = (i + 1) == line.size();
					
					if(codeOpt.equals("0")) {
						printer.printOneLine(line.get(i).getCUST_NM(), false, false, false);
					} else {
						printer.printOneLine("[" + line.get(i).getCUST_CD() + "]" + line.get(i).getCUST_NM(), false, false, false);
					}
					printer.printOneLine(line.get(i).getA_PRE_BAL(), line.get(i).getB_PRE_BAL(), line.get(i).getBAL_AMT(), false, last, false);
				}
				
				printer.printOneLine(line.size() + " 거래처", false, false, false);
				// getLongSum takes field names as strings, so these names must match the entity's
				// fields exactly.
				printer.printOneLine(BonaNumberUtil.getLongSum(line, "A_PRE_BAL"), BonaNumberUtil.getLongSum(line, "B_PRE_BAL"), BonaNumberUtil.getLongSum(line, "BAL_AMT"), false, false, false);
				
			} else {
				for(int i = 0, len = line.size(); i < len; i++) {
					boolean last = (i + 1) == line.size();
					
					if(codeOpt.equals("0")) {
						printer.printOneLine(line.get(i).getCUST_NM(), line.get(i).getBAL_AMT(), false, last, false);
					} else {
						printer.printOneLine("[" + line.get(i).getCUST_CD() + "]" + line.get(i).getCUST_NM(), line.get(i).getBAL_AMT(), false, last, false);
					}
					
				}
				// An empty list skips the loop and still prints "0 거래처" with a sum taken over no
				// rows.
				printer.printOneLine(line.size() + " 거래처", BonaNumberUtil.getLongSum(line, "BAL_AMT"), false, false, false);
			}

		} else {
			// This layout has a single fixed header line instead of the two column headers of the
			// balance layouts.
			printer.printOneLine("거래처명           전미수입금     금일외상", false, true, false);
			for(int i = 0, len = line.size(); i < len; i++) {
				boolean last = (i + 1) == line.size();

				if(codeOpt.equals("0")) {
					printer.printOneLine(line.get(i).getCUST_NM(), line.get(i).getJENMISU(), line.get(i).getCREDIT_AMT(), false, last, false);
				} else {
					printer.printOneLine("[" + line.get(i).getCUST_CD() + "]" + line.get(i).getCUST_NM(), line.get(i).getJENMISU(), line.get(i).getCREDIT_AMT(), false, last, false);
				}
				
			}
			printer.printOneLine(line.size() + " 거래처", BonaNumberUtil.getLongSum(line, "JENMISU"), BonaNumberUtil.getLongSum(line, "CREDIT_AMT"), false, false, false);
		}
		printer.printSolidLine();
	}
}
