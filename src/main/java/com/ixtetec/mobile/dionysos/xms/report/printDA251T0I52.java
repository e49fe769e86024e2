/*
 * Prints a sales ledger for one customer to the given BonaPrintUtil, doing all the work inside the
 * constructor. A header block comes first. The list is then walked from index 1 in a basic or a
 * detailed layout, chosen by arg_basis. Element 0 only supplies the opening balance, so the list
 * must contain at least that row. Rows must arrive ordered by SAL_DT, because day and month breaks
 * are found by comparing each row with its neighbours. Each break prints subtotals that
 * BonaNumberUtil computes from the list, the field name and the current day or month key.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I52;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

import java.util.ArrayList;

public class printDA251T0I52
{
	/**
	 * Holds no state of its own: every line goes straight to bpu in call order, so the printed
	 * layout is exactly the order of the calls below, and mAct is used only for the option lookup.
	 */
	public printDA251T0I52(Activity_Base mAct, String arg_SELPLC_CD, String arg_period, BonaPrintUtil bpu, ArrayList<Entity_DA251T0I52> arg_list, boolean arg_basis)
	{
		// 조회기간/거래처코드/거래처명

		bpu.printTitle("매출원장", false, false, false);
		bpu.printSolidLine();
		bpu.printOneLine("조회  기간 : " + arg_period, false, false, false);
		bpu.printOneLine("매  출  처 : " + arg_SELPLC_CD, false, false, false);

		// "0" prints the item name only, otherwise "[code]name"
		String sSimpleFlag = BonaLocalDBUtil.simpleSelectOption(mAct, "DA251T0R01_11");

		// Basic layout: per-item quantities, and for each day, month and the grand total only the
		// sales amount, payment amount and balance.
		if (arg_basis)
		{
			bpu.printOneLine("출력  기준 : " + "기본", false, true, false);
			// Index 0 is the opening-balance row; ArrayList.get throws IndexOutOfBoundsException
			// on an empty list, so callers must always include this row.
			bpu.printOneLine("전일  채권 : ", arg_list.get(0).getBAL_AMT(), false, true, false);

			bpu.printOneLine("품목", "BOX    EA", false, false, false);

			bpu.printOneLine("      매출액         입금액", "채권잔액", false, false, false);

			// Starts at 1 so the opening-balance row is never printed as a sale line.
			for (int i = 1; i < arg_list.size(); i++)
			{
				// A date header is printed for the first row and whenever the date differs from
				// the previous row; with dates A, A, B the header appears before rows 1 and 3.
				// Unsorted input would print repeated headers for the same date.
				if (i == 1 || (i != 1 && !arg_list.get(i).getSAL_DT().equals(arg_list.get(i - 1).getSAL_DT())))
					bpu.printOneLine("일자 : ", BonaDateUtil.stringToFormatDate(arg_list.get(i).getSAL_DT()), false, false, true);

				// With any flag value other than "0", the code is bracketed in front of the name.
				String itm_NM = sSimpleFlag.equals("0") ? arg_list.get(i).getITM_NM() : "[" + arg_list.get(i).getITM_CD() + "]" + arg_list.get(i).getITM_NM();
				// A row with both code and name empty yields "[]"; clearing it lets the next check
				// skip the item line, while the row still takes part in the date and subtotal
				// breaks.
				if (itm_NM.equals("[]"))
					itm_NM = "";

				// Each quantity is filled to width 5 with spaces, so the BOX and EA values sit in
				// two fixed columns under the header.
				if (!itm_NM.equals(""))
					bpu.printOneLine(itm_NM, BonaStringUtil.leftFill("" + arg_list.get(i).getBOX_QTY(), " ", 5) + BonaStringUtil.leftFill("" + arg_list.get(i).getBOTL_QTY(), " ", 5), false, false, false);

				// A row closes its day when it is the last row or the next row has a different
				// SAL_DT, so the day subtotal prints once, after that day's final row.
				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT().equals(arg_list.get(i + 1).getSAL_DT())))
				{
					bpu.printOneLine("[" + BonaDateUtil.stringToFormatDate(arg_list.get(i).getSAL_DT()) + " 일계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY", "SAL_DT", arg_list.get(i).getSAL_DT()), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY", "SAL_DT", arg_list.get(i).getSAL_DT()), " ", 5), true, false, false);
					// The balance is not summed: it is the BAL_AMT of the day's last row, so each
					// row's BAL_AMT must already be a running balance.
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), arg_list.get(i).getBAL_AMT(), true, true, false);
				}

				// The month break uses the same look-ahead on SAL_DT_MONTH and runs after the day
				// check, so at a month boundary the day subtotal prints before the month subtotal.
				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT_MONTH().equals(arg_list.get(i + 1).getSAL_DT_MONTH())))
				{
					// SAL_DT_MONTH needs at least six characters: substring(0,4) and
					// substring(4,6) turn a value like ABCDEF into the label ABCD-EF, and a
					// shorter value throws StringIndexOutOfBoundsException.
					bpu.printOneLine("[" + arg_list.get(i).getSAL_DT_MONTH().substring(0, 4) + "-" + arg_list.get(i).getSAL_DT_MONTH().substring(4, 6) + " 월계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), " ", 5), true, false, false);
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), arg_list.get(i).getBAL_AMT(), true, true, false);
				}

			}
			// Grand totals use the overload without a key; the final balance again comes from the
			// last row rather than from a sum.
			bpu.printOneLine("[총계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY"), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY"), " ", 5), true, false, false);
			bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "TOT_AMT"), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT"), arg_list.get(arg_list.size() - 1).getBAL_AMT(), true, true, false);

		} else if (!arg_basis)
		{
			// Detailed layout: the same date headers, item lines and breaks, but each subtotal
			// splits its amounts into a sales line and a payment line.
			bpu.printOneLine("출력  기준 : " + "상세", false, true, false);
			bpu.printOneLine("전일  채권 : ", arg_list.get(0).getBAL_AMT(), false, true, false);
			bpu.printOneLine("품목", "BOX    EA", false, false, false);

			// These two header lines fix the column order of both amount lines printed at every
			// subtotal, so any change to the amount calls below must keep their four values in
			// this order.
			bpu.printOneLine("   공급가    부가세    보증금    매출합계 ", true, false, false);
			bpu.printOneLine("    현금      카드   회수및기타  입금합계 ", true, false, false);

			for (int i = 1; i < arg_list.size(); i++)
			{
				if (i == 1 || (i != 1 && !arg_list.get(i).getSAL_DT().equals(arg_list.get(i - 1).getSAL_DT())))
					bpu.printOneLine("일자 : ", BonaDateUtil.stringToFormatDate(arg_list.get(i).getSAL_DT()), false, false, true);

				String itm_NM = sSimpleFlag.equals("0") ? arg_list.get(i).getITM_NM() : "[" + arg_list.get(i).getITM_CD() + "]" + arg_list.get(i).getITM_NM();
				if (itm_NM.equals("[]"))
					itm_NM = "";

				if (!itm_NM.equals(""))
					bpu.printOneLine(itm_NM, BonaStringUtil.leftFill("" + arg_list.get(i).getBOX_QTY(), " ", 5) + BonaStringUtil.leftFill("" + arg_list.get(i).getBOTL_QTY(), " ", 5), false, false, false);

				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT().equals(arg_list.get(i + 1).getSAL_DT())))
				{
					bpu.printOneLine("[" + BonaDateUtil.stringToFormatDate(arg_list.get(i).getSAL_DT()) + " 일계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY", "SAL_DT", arg_list.get(i).getSAL_DT()), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY", "SAL_DT", arg_list.get(i).getSAL_DT()), " ", 5), true, false, false);
					// The third sales column adds the VES_FG00 and VES_FG10 sums; the payment line
					// below puts ETC_AMT plus VES_AMT plus EMPTY_AMT in its third column.
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "SUPP_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "VAT_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "VES_FG00", "SAL_DT", arg_list.get(i).getSAL_DT()) + BonaNumberUtil.getLongSum(arg_list, "VES_FG10", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), true, false, false);
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "CASH_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "CARD_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "ETC_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()) + BonaNumberUtil.getLongSum(arg_list, "VES_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()) + BonaNumberUtil.getLongSum(arg_list, "EMPTY_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT", arg_list.get(i).getSAL_DT()), true, true, false);
				}

				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT_MONTH().equals(arg_list.get(i + 1).getSAL_DT_MONTH())))
				{
					bpu.printOneLine("[" + arg_list.get(i).getSAL_DT_MONTH().substring(0, 4) + "-" + arg_list.get(i).getSAL_DT_MONTH().substring(4, 6) + " 월계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), " ", 5), true, false, false);
					// Monthly amounts repeat the day formulas keyed on SAL_DT_MONTH. Unlike the
					// basic layout, detailed subtotals show no balance; it is printed once, after
					// the totals.
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "SUPP_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "VAT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "VES_FG00", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()) + BonaNumberUtil.getLongSum(arg_list, "VES_FG10", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), true, false, false);
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "CASH_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "CARD_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "ETC_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()) + BonaNumberUtil.getLongSum(arg_list, "VES_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()) + BonaNumberUtil.getLongSum(arg_list, "EMPTY_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), true, true, false);
				}

			}
			bpu.printOneLine("[총계]", BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOX_QTY"), " ", 5) + BonaStringUtil.leftFill("" + BonaNumberUtil.getIntSum(arg_list, "BOTL_QTY"), " ", 5), true, false, false);
			bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "SUPP_AMT"), BonaNumberUtil.getLongSum(arg_list, "VAT_AMT"), BonaNumberUtil.getLongSum(arg_list, "VES_FG00") + BonaNumberUtil.getLongSum(arg_list, "VES_FG10"), BonaNumberUtil.getLongSum(arg_list, "TOT_AMT"), true, false, false);
			bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "CASH_AMT"), BonaNumberUtil.getLongSum(arg_list, "CARD_AMT"), BonaNumberUtil.getLongSum(arg_list, "ETC_AMT") + BonaNumberUtil.getLongSum(arg_list, "VES_AMT") + BonaNumberUtil.getLongSum(arg_list, "EMPTY_AMT"), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT"), true, true, false);
			// The closing balance is the last row's BAL_AMT.
			bpu.printOneLine("채권  잔액 : ", arg_list.get(arg_list.size() - 1).getBAL_AMT(), false, true, false);
		}
	}
}
