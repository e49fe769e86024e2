/*
 * Prints the retrieval section of a receipt, all from the constructor: a caption, column headings,
 * two lines per retrieved item and two summary lines. Two settings shape it: option DA251T0R01_13
 * decides whether item codes prefix the names, and the ABS010 flag for the given subcode decides
 * whether a fee column is shown.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printRetrv
{
	/**
	 * Does nothing; only the four-argument constructor prints.
	 */
	public printRetrv()
	{
		
	}
	
	public printRetrv(Activity_Base context, BonaPrintUtil bpu, ArrayList<Entity_RetrvDetail> list, String subcode)
	{
		bpu.printOneLine("[회수 내역]",false,false,false);

		// 작은따옴표를 이스케이프하여 SQL 리터럴에 넣는다
		String sub = BonaLocalDBUtil.simpleSelectOne(context,"SELECT CONN1 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS010' AND SUB_CD='"+String.valueOf(subcode).replace("'", "''")+ "'");

		// The option is read once and reused in the item loop, so the heading and every row agree
		// on whether codes are shown.
		String ItemCode = BonaLocalDBUtil.simpleSelectOption(context,"DA251T0R01_13");
		if(ItemCode.equals("0")){
			//LINE 1 : 품명 + 입 용 공
			bpu.printOneLine("품명","   입   용   공", false,false,false);
		}else{
			bpu.printOneLine("[코드]품명","   입   용   공", false,false,false);
		}


		//LINE 2 : 용기회수 공병회수 수수료 총계
		if(!sub.equals("Y")){
			bpu.printOneLine("    용기회수      공병회수        합계    ", false,true,false);
		}else{
			bpu.printOneLine("   용기회수  공병회수    수수료       합계", false,true,false);
		}


		//LINE 3- : 품목별 회수 내역
		for(int i=0;i<list.size(); i++)
		{
			if(ItemCode.equals("0")){
				bpu.printOneLine(list.get(i).getLEND_ITM_NM(), list.get(i).getFULL_VES_QTY() ,
					list.get(i).getEMPTY_VES_QTY(), list.get(i).getEMPTY_BOT_QTY(),false, false, false);
			}else{
				bpu.printOneLine("["+list.get(i).getLEND_ITM_CD()+"]"+list.get(i).getLEND_ITM_NM(), list.get(i).getFULL_VES_QTY() ,
						list.get(i).getEMPTY_VES_QTY(), list.get(i).getEMPTY_BOT_QTY(),false, false, false);

			}


			// Without the fee column, the last amount is TOT_AMT minus TOT_FEE_AMT; with it, fee
			// and TOT_AMT print separately. For example, TOT_AMT 1000 with fee 100 prints 900, or
			// 100 and 1000.
			if(!sub.equals("Y")){
				bpu.printOneLine(list.get(i).getGRNT_AMT(),list.get(i).getEMPTY_BOTL_GRNT_AMT(),
						list.get(i).getTOT_AMT() - list.get(i).getTOT_FEE_AMT(), false, true, false);
			}else{
				bpu.printOneLine(list.get(i).getGRNT_AMT(),list.get(i).getEMPTY_BOTL_GRNT_AMT(),
						list.get(i).getTOT_FEE_AMT(), list.get(i).getTOT_AMT(), false, true, false);
			}

		}
		
		//LINE 6 : 회수합계
		bpu.printOneLine("회수합계 ", BonaNumberUtil.getIntSum(list, "FULL_VES_QTY"),
				BonaNumberUtil.getIntSum(list, "EMPTY_VES_QTY"), BonaNumberUtil.getIntSum(list, "EMPTY_BOT_QTY"), true,false, false);

		//LINE 7 : 입금합계
		if(!sub.equals("Y")){
			// The totals follow the same rule and are summed over the whole list by field name
			// through BonaNumberUtil.
			bpu.printOneLine(BonaNumberUtil.getLongSum(list, "GRNT_AMT"),BonaNumberUtil.getLongSum(list, "EMPTY_BOTL_GRNT_AMT"),
					BonaNumberUtil.getLongSum(list, "TOT_AMT") - BonaNumberUtil.getLongSum(list, "TOT_FEE_AMT"), true, false, false);
		}else{
			bpu.printOneLine(BonaNumberUtil.getLongSum(list, "GRNT_AMT"),BonaNumberUtil.getLongSum(list, "EMPTY_BOTL_GRNT_AMT"),
					BonaNumberUtil.getLongSum(list, "TOT_FEE_AMT"), BonaNumberUtil.getLongSum(list, "TOT_AMT"), true, false, false);
		}




		//실선 한줄
		bpu.printSolidLine();
	}
}
