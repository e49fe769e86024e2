/*
 * Prints the shared top and bottom blocks of receipts through a BonaPrintUtil_ printer. The four
 * public printHeader overloads read the same fields from a sale, retrieval, slip or invoice
 * entity, differing only in which date getter they call, and pass them all to one private
 * printHeader. That header mixes the caller's values with company details and option flags read
 * from the local database. printFooter and printFooterAll close a receipt; only printFooterAll
 * adds the optional notice and extra-text sections, and both end with a feed.
 */
package com.ixtetec.mobile.dionysos.xms.report;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvMaster;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.slip.Entity_SlipMaster;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil_;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;

/**
 * Holds no fields, so one instance can print headers and footers for any number of receipts in any
 * order.
 */
public class printHeaderFooter_
{


    public void printHeader(Activity_Base context, BonaPrintUtil_ bpu, Entity_SaleMaster master)
    {
        // The sale master supplies its date through getSAL_DT; every other argument is passed on
        // unchanged.
        printHeader(context,bpu,master.getSAL_DT(),master.getSAL_CHRG_CD(),master.getSAL_CHRG_NM(),
                master.getCUST_CD(),master.getCUST_NM(),master.getBIZR_REG_NO(),master.getREPR_NM(),
                master.getTEL_NO(),master.getADDR(),master.getCUST_DESCR(),master.getSALE_DESCR());
     }


    public void printHeader(Activity_Base context, BonaPrintUtil_ bpu, Entity_RetrvMaster master)
    {
        // The retrieval master supplies its date through getDT.
        printHeader(context,bpu,master.getDT(),master.getSAL_CHRG_CD(),master.getSAL_CHRG_NM(),
                master.getCUST_CD(),master.getCUST_NM(),master.getBIZR_REG_NO(),master.getREPR_NM(),
                master.getTEL_NO(),master.getADDR(),master.getCUST_DESCR(),master.getSALE_DESCR());
    }

    public void printHeader(Activity_Base context, BonaPrintUtil_ bpu, Entity_SlipMaster master)
    {
        // The slip master supplies its date through getSLIP_DT.
        printHeader(context,bpu,master.getSLIP_DT(),master.getSAL_CHRG_CD(),master.getSAL_CHRG_NM(),
                master.getCUST_CD(),master.getCUST_NM(),master.getBIZR_REG_NO(),master.getREPR_NM(),
                master.getTEL_NO(),master.getADDR(),master.getCUST_DESCR(),master.getSALE_DESCR());
    }

    public void printHeader(Activity_Base context, BonaPrintUtil_ bpu, Entity_Invoice master)
    {
        // The invoice supplies its date through getDT.
        printHeader(context,bpu,master.getDT(),master.getSAL_CHRG_CD(),master.getSAL_CHRG_NM(),
                master.getCUST_CD(),master.getCUST_NM(),master.getBIZR_REG_NO(),master.getREPR_NM(),
                master.getTEL_NO(),master.getADDR(),master.getCUST_DESCR(),master.getSALE_DESCR());
    }

    /**
     * Prints the title, issue time and staff, a solid line, the supplier block from
     * GLOBAL_DATA_COMPANY_INFO, an optional deposit-account block, a solid line, the customer
     * block from the arguments, optional remarks, and a closing solid line. The string arguments
     * are concatenated as they are, so a null prints as the text null, but a null CUST_DESCR or
     * SALE_DESCR throws NullPointerException when its flag is Y.
     */
    private void printHeader(Activity_Base context, BonaPrintUtil_ bpu, String SAL_DT, String SAL_CHRG_CD, String SAL_CHRG_NM,
                             String CUST_CD, String CUST_NM, String BIZR_REG_NO, String REPR_NM, String TEL_NO,
                            String ADDR,
                             String CUST_DESCR,
                             String SALE_DESCR) {
        System.out.println("Act Name ::::"+context.getClass().getSimpleName());
        // The title depends on the concrete activity class: Activity_DA477T0E01 gets a fixed
        // retrieval title, and every other caller gets the text stored under option DA251T0R01_06.
        // Because the check compares simple names, renaming that activity class switches it to the
        // option title.
        if(context.getClass().getSimpleName().equals("Activity_DA477T0E01")){
            bpu.printTitle("용기공병 회수내역",false,false,false);
        }else{
            bpu.printTitle(BonaLocalDBUtil.simpleSelectOption(context,"DA251T0R01_06" ),false,false,false);
        }


        // The substrings assume a compact timestamp of at least 14 characters, so YYYYMMDDhhmmss
        // becomes YYYY-MM-DD hh:mm:ss; a shorter string throws StringIndexOutOfBoundsException.
        String orderDateTime = BonaDateUtil.getDate();
        orderDateTime = orderDateTime.substring(0,4) + "-" +
                orderDateTime.substring(4,6) + "-" +
                orderDateTime.substring(6,8) + " " +
                orderDateTime.substring(8,10) + ":" +
                orderDateTime.substring(10,12) + ":" +
                orderDateTime.substring(12,14);

        bpu.printOneLine("발행  일시 : " + orderDateTime,false,false,false);
        bpu.printOneLine("담당  사원 : [" + SAL_CHRG_CD + "]" + SAL_CHRG_NM,false,false,false);
        bpu.printSolidLine();

        // The sale date comes from the caller's entity, whereas the issue time above comes from
        // BonaDateUtil.getDate.
        bpu.printOneLine("매출  일자 : " + BonaDateUtil.stringToFormatDate(SAL_DT),false,false,false);
        bpu.printOneLine("공  급  자 : " + BonaLocalDBUtil.simpleSelectOne(context.getApplicationContext(),"COM_NM","GLOBAL_DATA_COMPANY_INFO"),false,false,false);
        bpu.printOneLine("사업자번호 : " + BonaLocalDBUtil.simpleSelectOne(context.getApplicationContext(),"BIZR_REG_NO","GLOBAL_DATA_COMPANY_INFO"),false,false,false);
        bpu.printOneLine("대  표  자 : " + BonaLocalDBUtil.simpleSelectOne(context.getApplicationContext(),"REPR_NM","GLOBAL_DATA_COMPANY_INFO"),false,false,false);
        bpu.printOneLine("전화  번호 : " + BonaLocalDBUtil.simpleSelectOne(context.getApplicationContext(),"TEL_NO1","GLOBAL_DATA_COMPANY_INFO"),false,false,false);
        // SQL joins the two address columns with a space, and printMultiLine is used rather than
        // printOneLine, as for the other free-length texts here.
        bpu.printMultiLine(BonaLocalDBUtil.simpleSelectOne(context.getApplicationContext(),"ADDR1||' '||ADDR2","GLOBAL_DATA_COMPANY_INFO"),false,false,false);


        // The trailing space separates the bank name from the account number when both share one
        // line; it stays on the name even when they are split.
        String bankName = BonaLocalDBUtil.simpleSelectOne(context,"BANK_NM","GLOBAL_DATA_COMPANY_INFO") + " ";
        String bankNum = BonaLocalDBUtil.simpleSelectOne(context,"ACCT_NO","GLOBAL_DATA_COMPANY_INFO");
        // The account block, including its dashed caption, is printed only when an account number
        // is stored.
        if(!bankNum.equals("")){
            bpu.printOneLine("-----------------입금계좌-----------------",false,false,false);
            // Name and number share one line only when getRealLen of the pair is 21 or less; for
            // example a length of 25 prints them through two separate printMultiLine calls.
            if(BonaStringUtil.getRealLen(bankName+bankNum)>21){
                bpu.printMultiLine(bankName, false,false,false);
                bpu.printMultiLine(bankNum, false,false,false);
            }else{
                bpu.printMultiLine(bankName+bankNum, false,false,false);
            }

        }

        bpu.printSolidLine();

        // Option DA251T0R01_09 equal to 0 prints the customer name alone; any other value prefixes
        // the name with the bracketed customer code, e.g. [C001]Name.
        if(BonaLocalDBUtil.simpleSelectOption(context,"DA251T0R01_09" ).equals("0")){
            bpu.printOneLine("공급받는자 : " + CUST_NM,false,false,false);
        }else{
            bpu.printOneLine("공급받는자 : [" + CUST_CD + "]" + CUST_NM,false,false,false);
        }
        bpu.printOneLine("사업자번호 : " + BIZR_REG_NO,false,false,false);
        bpu.printOneLine("대  표  자 : " + REPR_NM,false,false,false);
        bpu.printOneLine("전화  번호 : " + TEL_NO,false,false,false);

        bpu.printMultiLine(ADDR,false,false,false);

        // The customer remark is printed only when CONN2 of common code ABS044 sub-code 1 is
        // exactly Y and the remark is non-empty.
        String CUST_DESCR_USE = BonaLocalDBUtil.simpleSelectOne(context,"SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '1'");
        if(CUST_DESCR_USE.equals("Y") && !CUST_DESCR.equals("")){
            bpu.printOneLine("----------------거래처비고----------------",false,false,false);
            bpu.printMultiLine(CUST_DESCR,false,false,false);
        }

        // The same rule applies here with sub-code 2 and the order remark.
        String SALE_DESCR_USE = BonaLocalDBUtil.simpleSelectOne(context,"SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '2'");
        if(SALE_DESCR_USE.equals("Y") && !SALE_DESCR.equals("")){
            bpu.printOneLine("----------------주문서비고----------------",false,false,false);
            bpu.printMultiLine(SALE_DESCR,false,false,false);
        }

        bpu.printSolidLine();
    }

    /**
     * Prints the company name and phone on one line when getRealLen of the pair is 21 or less and
     * on two lines otherwise, then calls feed.
     */
    public void printFooter(Activity_Base activity_base, BonaPrintUtil_ bpu) {
        String COM_NM = BonaLocalDBUtil.simpleSelectOne(activity_base,"COM_NM","GLOBAL_DATA_COMPANY_INFO") + " ";
        String TEL_NO = "tel:" + BonaLocalDBUtil.simpleSelectOne(activity_base,"TEL_NO1","GLOBAL_DATA_COMPANY_INFO");
        if(BonaStringUtil.getRealLen(COM_NM + TEL_NO)  >21 ){
            bpu.printOneLine(COM_NM, false,false,false);
            bpu.printOneLine(TEL_NO, false,false,false);
        }else {
            bpu.printOneLine(COM_NM + TEL_NO, false,false,false);
        }
        bpu.feed();
    }

    /**
     * Prints the same name-and-phone lines as printFooter, followed by two optional sections
     * before the final feed.
     */
    public void printFooterAll(Activity_Base activity_base, BonaPrintUtil_ bpu) {
        String COM_NM = BonaLocalDBUtil.simpleSelectOne(activity_base,"COM_NM","GLOBAL_DATA_COMPANY_INFO") + " ";
        String TEL_NO = "tel:" + BonaLocalDBUtil.simpleSelectOne(activity_base,"TEL_NO1","GLOBAL_DATA_COMPANY_INFO");
        if(BonaStringUtil.getRealLen(COM_NM + TEL_NO)  > 21){
            bpu.printOneLine(COM_NM, false,false,false);
            bpu.printOneLine(TEL_NO, false,false,false);
        }else {
            bpu.printOneLine(COM_NM + TEL_NO, false,false,false);
        }

        // The notice block is printed only when CONN2 of ABS044 sub-code 3 is exactly Y; its body
        // is the DTL_DESCR column of the company info.
        String CMNT2 = BonaLocalDBUtil.simpleSelectOne(activity_base,"SELECT CONN2 FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = 'ABS044' AND SUB_CD = '3'");

        if(CMNT2.equals("Y")){
            bpu.printOneLine("-----------------공지사항-----------------", true,false,false);
            bpu.printMultiLine(BonaLocalDBUtil.simpleSelectOne(activity_base,"DTL_DESCR","GLOBAL_DATA_COMPANY_INFO"), true,false,false);
            bpu.printSolidLine();
        }
        // The extra text from option COMM_PRINT_ADD is trimmed first, so a value of only spaces
        // prints nothing; any other value prints with its own solid line after it.
        String commPrintAdd = BonaLocalDBUtil.simpleSelectOption(activity_base,"COMM_PRINT_ADD");
        commPrintAdd = commPrintAdd.trim();
        if(!commPrintAdd.equals("")){
            bpu.printMultiLine(commPrintAdd,false,false,false);
            bpu.printSolidLine();
        }

        bpu.feed();
    }




}
