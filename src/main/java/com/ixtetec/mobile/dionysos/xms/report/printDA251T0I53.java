/*
 * Prints a receivables ledger for one customer to the given BonaPrintUtil from inside the
 * constructor, in a basic or a detailed layout chosen by arg_basis. Element 0 of the list supplies
 * only the opening balance and must exist. Rows from index 1 print one block each, with no item
 * grouping. Rows must be ordered by SAL_DT_MONTH, because month subtotals are triggered by
 * comparing each row with the next, and the closing balance is taken from the last row.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I53;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printDA251T0I53 {
	public printDA251T0I53(Activity_Base mAct, String arg_SELPLC_CD, String arg_period, BonaPrintUtil bpu, ArrayList<Entity_DA251T0I53> arg_list, boolean arg_basis) {
		// 조회기간/거래처코드/거래처명
		bpu.printTitle("채권원장", false, false, false);
		bpu.printSolidLine();
		bpu.printOneLine("조회  기간 : " + arg_period, false, false, false);
		bpu.printOneLine("매  출  처 : " + arg_SELPLC_CD, false, false, false);

		if (arg_basis) {
			bpu.printOneLine("출력  기준 : " + "기본", false, true, false);
			bpu.printOneLine("전일  채권 : ", arg_list.get(0).getBAL_AMT(), false, true, false);
			bpu.printOneLine("일자          매출액     입금액   채권잔액", true, false, false);

			for (int i = 1; i < arg_list.size(); i++) {

				// Basic mode prints one line per row: date, sales amount, payment amount and that
				// row's running balance.
				bpu.printOneLine(BonaDateUtil.stringToFormatDate((arg_list.get(i).getSAL_DT())), arg_list.get(i).getTOT_AMT(), arg_list.get(i).getPAY_AMT(), arg_list.get(i).getBAL_AMT(), false, false, false);

				// A month subtotal follows the last row and any row whose next row has a different
				// SAL_DT_MONTH; with months X, X, Y it prints after rows 2 and 3.
				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT_MONTH().equals(arg_list.get(i + 1).getSAL_DT_MONTH()))) {
					// SAL_DT_MONTH must be at least six characters long; the label shows the first
					// four characters, a dash, then the next two.
					bpu.printOneLine("[" + arg_list.get(i).getSAL_DT_MONTH().substring(0, 4) + "-" + arg_list.get(i).getSAL_DT_MONTH().substring(4, 6) + "] 월계 ", false, false, true);
					// The month balance is the BAL_AMT of the month's last row, not a sum.
					bpu.printOneLine(" ", BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), arg_list.get(i).getBAL_AMT(), false, true, false);
				}
			}

			bpu.printOneLine("총계", false, false, true);
			// The total balance comes from the last row.
			bpu.printOneLine(" ", BonaNumberUtil.getLongSum(arg_list, "TOT_AMT"), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT"), arg_list.get(arg_list.size() - 1).getBAL_AMT(), false, true, false);

		} else if (!arg_basis) {
			bpu.printOneLine("출력  기준 : " + "상세", false, true, false);

			bpu.printOneLine("전일  채권 : ", arg_list.get(0).getBAL_AMT(), false, true, false);
			bpu.printOneLine("일자", "채권잔액", false, false, false);
			bpu.printOneLine("   공급가    부가세     보증금     합계   ", false, false, false);
			bpu.printOneLine("    현금      카드    회수및기타   합계   ", false, true, false);

			for (int i = 1; i < arg_list.size(); i++) {

				// Detailed mode prints three lines per row: the date with its balance, a sales
				// split with GRNT_AMT as the third column, and a payment split with RETRV_AMT plus
				// ETC_AMT as the third column.
				bpu.printOneLine(BonaDateUtil.stringToFormatDate((arg_list.get(i).getSAL_DT())), arg_list.get(i).getBAL_AMT(), false, false, false);
				bpu.printOneLine(arg_list.get(i).getSUPP_AMT(), arg_list.get(i).getVAT_AMT(), arg_list.get(i).getGRNT_AMT(), arg_list.get(i).getTOT_AMT(), false, false, false);
				bpu.printOneLine(arg_list.get(i).getCASH_AMT(), arg_list.get(i).getCARD_AMT(), arg_list.get(i).getRETRV_AMT() + arg_list.get(i).getETC_AMT(), arg_list.get(i).getPAY_AMT(), false, true, false);

				if (i == arg_list.size() - 1 || (i != arg_list.size() - 1 && !arg_list.get(i).getSAL_DT_MONTH().equals(arg_list.get(i + 1).getSAL_DT_MONTH()))) {
					// This label uses only characters 4 to 5 of SAL_DT_MONTH, so it shows the
					// month without the year, unlike the basic layout.
					bpu.printOneLine("[" + arg_list.get(i).getSAL_DT_MONTH().substring(4, 6) + "] 월계", arg_list.get(i).getBAL_AMT(), false, false, true);
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "SUPP_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "VAT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "GRNT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "TOT_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), false, false, false);
					// The monthly sums mirror the per-row lines field for field, so each column
					// stays under its header.
					bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "CASH_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "CARD_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "RETRV_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()) + BonaNumberUtil.getLongSum(arg_list, "ETC_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT", "SAL_DT_MONTH", arg_list.get(i).getSAL_DT_MONTH()), false, true, false);
				}
			}

			// The closing balance is printed on the total label line and is taken from the last
			// row.
			bpu.printOneLine("총계", arg_list.get(arg_list.size() - 1).getBAL_AMT(), false, false, true);
			bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "SUPP_AMT"), BonaNumberUtil.getLongSum(arg_list, "VAT_AMT"), BonaNumberUtil.getLongSum(arg_list, "GRNT_AMT"), BonaNumberUtil.getLongSum(arg_list, "TOT_AMT"), false, false, false);
			bpu.printOneLine(BonaNumberUtil.getLongSum(arg_list, "CASH_AMT"), BonaNumberUtil.getLongSum(arg_list, "CARD_AMT"), BonaNumberUtil.getLongSum(arg_list, "RETRV_AMT") + BonaNumberUtil.getLongSum(arg_list, "ETC_AMT"), BonaNumberUtil.getLongSum(arg_list, "PAY_AMT"), false, true, false);
		}
	}
}
