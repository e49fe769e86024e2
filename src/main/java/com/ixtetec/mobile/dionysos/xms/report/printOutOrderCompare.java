/*
 * Prints a shipment-versus-order comparison report: title, issue time, person in charge and query
 * period, then two lines per item and a totals line. The out_order_compare flag picks the layout:
 * 1 prints shipped, ordered and difference quantities as BOX/EA pairs, and any other value prints
 * only the difference. The constructor prints the whole report, so creating the object is the
 * print call.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_OutOrderCompare;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class printOutOrderCompare
{
	
	/**
	 * The caller supplies name and date as preformatted text, and they are printed as given.
	 */
	public printOutOrderCompare(Activity_Base context, String name, String date, BonaPrintUtil bpu, ArrayList<Entity_OutOrderCompare> list, String out_order_compare)
	{
		//LINE 1 : 헤더
		bpu.printTitle("출고-주문서 비교현황",false,false,false);
		
		//실선 한줄
		bpu.printSolidLine();
		
		//LINE 2 : 발행일시
		bpu.printOneLine("발행  일시 : " + BonaDateUtil.getFormatDate(),false,false,false);
		
		//LINE 3 : 담당
		bpu.printOneLine("담      당 : " + name,false,false,false);
		
		//LINE 4 : 조회기간
		bpu.printOneLine("조회  기간 : " + date,false,false,false);
		
		//실선 한줄
		bpu.printSolidLine();
		
		if(out_order_compare.equals("1"))
		{
			//LINE 5-1: 품목명 + 용량
			bpu.printOneLine("품목명                        (용량)(용도)",false,false,false);
			
			//LINE 5-2 : 출고 주문 차이
			bpu.printOneLine("        출고          주문          차이  ",false,false,false);
			
			//LINE 5-3 : (BOX/EA)
			bpu.printOneLine("      (BOX/EA)      (BOX/EA)      (BOX/EA)",false,true,false);

			// Six running totals, one for each column and unit, are summed as int across all
			// items; with an empty list the totals line prints 0/0 in every column.
			int total_sum_qtyEA = 0;
			int total_sum_qtyBOX = 0;
			int total_qtyEA = 0;
			int total_qtyBOX = 0;
			int total_total_qtyEA = 0;
			int total_total_qtyBOX = 0;
			
			for(int i=0; i<list.size(); i++)
			{
				//LINE 6-1 : 품목명 + 용량
				bpu.printOneLine(list.get(i).getITM_NM(), "("+list.get(i).getSTND()+")", "("+list.get(i).getUZ_FG_NM()+")","1",false,false,false);
				
				//LINE 6-2 : 출고 주문 차이
				bpu.printOneLine(list.get(i).getSUM_BOX_QTY() + "/" + list.get(i).getSUM_BOTL_QTY() ,list.get(i).getBOX_QTY() + "/" + list.get(i).getBOTL_QTY() , list.get(i).getTOTAL_BOX_QTY() + "/" + list.get(i).getTOTAL_BOTL_QTY(), "2", false,true,false);

				// For example, items shipped as 2 box 3 EA and 1 box 0 EA give a shipped total of
				// 3/3; boxes and EA are summed separately and never carried into each other.
				total_sum_qtyBOX += list.get(i).getSUM_BOX_QTY();
				total_sum_qtyEA += list.get(i).getSUM_BOTL_QTY();
				total_qtyBOX += list.get(i).getBOX_QTY();
				total_qtyEA += list.get(i).getBOTL_QTY();
				total_total_qtyBOX += list.get(i).getTOTAL_BOX_QTY();
				total_total_qtyEA += list.get(i).getTOTAL_BOTL_QTY();
			}
			
			//LINE 7-1
			bpu.printOneLine("합계",false,false,false);

			//LINE 7-2
			bpu.printOneLine(total_sum_qtyBOX + "/" + total_sum_qtyEA , total_qtyBOX + "/" + total_qtyEA , total_total_qtyBOX + "/" + total_total_qtyEA, "2", false,false,false);
		}
		else
		{
			//LINE 5-1
			bpu.printOneLine("품목명                              차이  ",false,false,false);

			//LINE 5-2
			bpu.printOneLine("(용량)(용도)                      (BOX/EA)",false,true,false);
			
			// Only the difference columns are totalled in this layout.
			int total_qtyBOX = 0;
			int total_qtyEA = 0;
			
			for(int i=0; i<list.size(); i++)
			{
				//LINE 6-1
				bpu.printOneLine(list.get(i).getITM_NM(),false,false,false);
				
				//LINE 6-2
				bpu.printOneLine("(" + list.get(i).getSTND()+")" , "("+list.get(i).getUZ_FG_NM() + ")", list.get(i).getTOTAL_BOX_QTY() + "/" + list.get(i).getTOTAL_BOTL_QTY(), "4", false,true,false);
				total_qtyBOX += list.get(i).getTOTAL_BOX_QTY();
				total_qtyEA += list.get(i).getTOTAL_BOTL_QTY();
			}
			
			//LINE 7-1
			bpu.printOneLine("합계", "",  total_qtyBOX + "/" + total_qtyEA, "3",false,false,false);
		}
		
		//실선 한줄
		bpu.printSolidLine();
	}
}
