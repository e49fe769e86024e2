/*
 * Reads and writes two local SQLite tables through the BonaLocalDBUtil instance for a Context.
 * PRCH_CERT rows map to and from Entity_BankCert, and BANK_RESULT rows map to and from
 * Entity_BankDBResult. The class keeps no fields, so every method looks up the instance itself,
 * runs its raw query, insert, update or delete, and closes any cursor it opened before returning
 * normally. Rows are tied to a client code, taken either from
 * simpleSelectKey(Config.KEY_CLIENT_CODE) or from a subquery on GLOBAL_DATA_USER_INFO, and the
 * private getIDX helper numbers each new PRCH_CERT row. Failures are printed and reported as
 * false, an empty list, a list missing the failed rows, or nothing at all.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

/**
 * Has no fields and declares no constructor, so every instance behaves the same and callers can
 * create one per use. The PRCH_CERT reads repeat one column-to-setter mapping in each method, and
 * the BANK_RESULT searches repeat another. A column added to either table is only read back where
 * it is added to every copy.
 */
public class Dal_PrchCert {
	
	/******************************************************************
	*
	*	#.설명 : 지정한 VAN사에 등록된 인증서 정보 조회
	*   [파라미터]
	*   	vanType : van 구분
	*
	******************************************************************/
	public ArrayList<Entity_BankCert> getPrchCertByVanType(Context context, String vanType) {
		
		// The list is created before the query runs, so the early return on a null cursor, and an
		// empty result, both give the caller an empty list rather than null.
		ArrayList<Entity_BankCert> resultList = new ArrayList<Entity_BankCert>();
		
		// This read does not call LoadDB when getLocalDb() is null, unlike the delete and search
		// methods further down, so it expects the database to be open already.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT * FROM PRCH_CERT" );
		// Here the client code is read from the GLOBAL_DATA_USER_INFO row with ROWID 1, not from
		// simpleSelectKey as in most other certificate reads. TERM_ID != '' drops rows whose
		// terminal id is an empty string. It also drops rows where TERM_ID is NULL, because a
		// comparison with NULL is never true in SQL.
		sb.append(" WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) AND TERM_ID !=''");
		// The only bound parameter in this statement; it lines up with the one-element argument
		// array passed to rawQuery.
		sb.append(" AND   VAN_TYP=?");
		// Rows come back sorted by SER_NO under that column's own collation, so callers get a
		// repeatable order for the same data.
		sb.append(" ORDER BY SER_NO");
		
		// String.valueOf on a null vanType yields the four-character text "null". A null argument
		// therefore filters for that literal instead of failing, and the same holds for every
		// argument this class wraps in String.valueOf.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery(sb.toString(), new String[] { String.valueOf(vanType) });
		
		if(cursor==null) return resultList;
		
		// moveToFirst is false for an empty result, which skips the loop and leaves the empty
		// list. The do-while reads the first row before the first moveToNext, so no row is skipped
		// at the start.
		if(cursor.moveToFirst()) {
			do {
				// A new entity is made for each row and only added after every column has been
				// read. A row that fails partway through never enters the list half filled.
				Entity_BankCert prchCert = new Entity_BankCert();

				try {
					
					// Each value is found by column name through getColumnIndex, so the mapping
					// does not depend on the column order of SELECT *. IDX is read with getInt;
					// every other column is read as a string.
					prchCert.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					prchCert.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					prchCert.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					prchCert.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					prchCert.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					prchCert.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					prchCert.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					prchCert.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					prchCert.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					prchCert.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					prchCert.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					prchCert.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					prchCert.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					prchCert.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					prchCert.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					prchCert.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					prchCert.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					prchCert.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					prchCert.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					prchCert.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					prchCert.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					prchCert.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					prchCert.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					prchCert.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					prchCert.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					prchCert.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					prchCert.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					prchCert.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					prchCert.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					prchCert.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					prchCert.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					prchCert.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					prchCert.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					prchCert.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					prchCert.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					prchCert.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					prchCert.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					prchCert.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					prchCert.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					prchCert.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					prchCert.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					prchCert.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					// Reached only when all the reads above succeed; the list keeps the cursor's
					// row order.
					resultList.add(prchCert);
					
				}catch(Exception e) { 
					// The catch sits inside the loop: a row whose read throws is printed and left
					// out, and the loop moves on. All rows share the same columns, so a column
					// lookup that throws would do so for each row and give an empty list.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		// Closed only after the loop. The entities keep the String values already read, so they
		// stay usable after the cursor is gone.
		cursor.close();
	
		return resultList;
	}
	
	/******************************************************************
	*
	*	#.설명 : 지정한 POS단말기번호에 등록된 인증서 정보 조회
	*	[파라미터]
	*		termId : POS단말기번호
	*
	******************************************************************/
	public ArrayList<Entity_BankCert> getPrchCertByTermId(Context context, String termId) {
		
		// Same empty-list start as the other reads; callers never receive null from this method.
		ArrayList<Entity_BankCert> resultList = new ArrayList<Entity_BankCert>();
		
		// No LoadDB call precedes the query, so an unloaded database is not opened here.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		// The client code is placed into the SQL text between single quotes and compared as text,
		// while termId goes through the placeholder. The leading space keeps WHERE apart from the
		// table name once the pieces are concatenated.
		String selectKey = " WHERE CLIENT_CODE='" + localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE) + "'";

		// Appended after the client condition, so a row must belong to the current client and
		// carry exactly this TERM_ID.
		String query = " AND TERM_ID=?";
		
		// There is no ORDER BY, so rows arrive in whatever order SQLite produces. There is also no
		// TERM_ID != '' filter, so an empty termId matches the client's rows whose TERM_ID is an
		// empty string.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery("SELECT * FROM PRCH_CERT" + selectKey + query, new String[] { String.valueOf(termId) });
		
		if(cursor==null) return resultList;
		
		if(cursor.moveToFirst()) {
			do {
				Entity_BankCert prchCert = new Entity_BankCert();

				try {
					
					// Same column mapping as getPrchCertByVanType, repeated here; a column change
					// must be made in both places.
					prchCert.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					prchCert.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					prchCert.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					prchCert.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					prchCert.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					prchCert.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					prchCert.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					prchCert.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					prchCert.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					prchCert.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					prchCert.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					prchCert.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					prchCert.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					prchCert.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					prchCert.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					prchCert.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					prchCert.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					prchCert.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					prchCert.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					prchCert.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					prchCert.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					prchCert.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					prchCert.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					prchCert.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					prchCert.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					prchCert.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					prchCert.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					prchCert.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					prchCert.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					prchCert.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					prchCert.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					prchCert.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					prchCert.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					prchCert.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					prchCert.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					prchCert.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					prchCert.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					prchCert.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					prchCert.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					prchCert.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					prchCert.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					prchCert.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					resultList.add(prchCert);
					
				}catch(Exception e) { 
					// As in the other reads, a failing row is printed and skipped without stopping
					// the loop.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		// Closed once the loop ends, before the list is returned.
		cursor.close();
	
		return resultList;
	}
	/******************************************************************
	*
	*	#.설명 : 현재 사용자에 등록된 인증서 정보 조회
	*
	******************************************************************/
	public ArrayList<Entity_BankCert> getPrchCert(Context context) {
		
		// Returned as is when the cursor is null or has no rows.
		ArrayList<Entity_BankCert> resultList = new ArrayList<Entity_BankCert>();
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		// Unlike the other two client conditions, this one has no leading space; the space comes
		// from the end of the "SELECT * FROM PRCH_CERT " literal below, so changing one side needs
		// the other to follow.
		String selectKey = "WHERE CLIENT_CODE='" + localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE) + "'";

		// The query takes null selection arguments because its only condition is inlined. It
		// returns every certificate of the current client, including rows with an empty TERM_ID
		// that the VAN-type reads leave out, in no set order.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery("SELECT * FROM PRCH_CERT "+selectKey,null);
		
		if(cursor==null) return resultList;
		
		if(cursor.moveToFirst()) {
			do {
				Entity_BankCert prchCert = new Entity_BankCert();

				try {

					// The same mapping as the other certificate reads; IDX is the only column read
					// as a number.
					prchCert.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					prchCert.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					prchCert.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					prchCert.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					prchCert.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					prchCert.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					prchCert.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					prchCert.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					prchCert.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					prchCert.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					prchCert.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					prchCert.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					prchCert.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					prchCert.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					prchCert.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					prchCert.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					prchCert.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					prchCert.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					prchCert.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					prchCert.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					prchCert.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					prchCert.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					prchCert.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					prchCert.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					prchCert.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					prchCert.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					prchCert.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					prchCert.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					prchCert.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					prchCert.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					prchCert.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					prchCert.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					prchCert.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					prchCert.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					prchCert.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					prchCert.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					prchCert.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					prchCert.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					prchCert.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					prchCert.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					prchCert.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					prchCert.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					resultList.add(prchCert);
					
				}catch(Exception e) { 
					// A row that throws while being read is dropped from the list; the remaining
					// rows are still read.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		// The cursor is closed on the normal path only after every row has been visited.
		cursor.close();
	
		return resultList;
	}
	
	/******************************************************************
	*
	*	#.설명 : 지정한 MXID 과 POS단말기번호에 등록된 인증서 정보 조회
	*	
	*   [파라미터]
	*   	mxId : 은행가맹점아이디 조회
	*   	termId : POS단말기번호 
	*
	******************************************************************/
	public ArrayList<Entity_BankCert> getPrchCertById(Context context, String mxId, String termId) {
		
		ArrayList<Entity_BankCert> resultList = new ArrayList<Entity_BankCert>();

		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		// The client condition is inlined with a leading space so it can follow the table name
		// directly in the builder.
		String selectKey = " WHERE CLIENT_CODE='" + localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE) + "'";

		// The two conditions are bound in the order of the argument array below: mxId to the first
		// placeholder, termId to the second. Reordering the appends without reordering the array
		// would cross the values.
		String where1 = " AND   MXID=?";
		String where2 = " AND   TERM_ID=?";
		
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM PRCH_CERT");
		sb.append(selectKey);
		sb.append(where1);
		sb.append(where2);

		// A null mxId or termId becomes the text "null" through String.valueOf, so the query looks
		// for that literal instead of ignoring the condition.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery(sb.toString(), new String[] { String.valueOf(mxId), String.valueOf(termId) });
		
		if(cursor==null) return resultList;
		
		// Usually zero or a few rows; no ORDER BY is given, so their order is not fixed.
		if(cursor.moveToFirst()) {
			do {
				Entity_BankCert prchCert = new Entity_BankCert();

				try {

					// Same mapping as the other certificate reads; keep the copies in step when a
					// column changes.
					prchCert.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					prchCert.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					prchCert.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					prchCert.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					prchCert.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					prchCert.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					prchCert.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					prchCert.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					prchCert.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					prchCert.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					prchCert.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					prchCert.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					prchCert.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					prchCert.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					prchCert.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					prchCert.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					prchCert.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					prchCert.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					prchCert.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					prchCert.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					prchCert.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					prchCert.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					prchCert.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					prchCert.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					prchCert.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					prchCert.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					prchCert.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					prchCert.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					prchCert.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					prchCert.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					prchCert.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					prchCert.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					prchCert.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					prchCert.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					prchCert.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					prchCert.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					prchCert.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					prchCert.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					prchCert.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					prchCert.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					prchCert.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					prchCert.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					resultList.add(prchCert);
					
				}catch(Exception e) { 
					// A failing row is printed and left out, and the loop continues with the next
					// row.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		cursor.close();
	
		return resultList;
	}
	/******************************************************************
	 + BB, KFTC VAN사에 등록된 인증서 정보 조회
	******************************************************************/
	public ArrayList<Entity_BankCert> getPrchCertCertificated(Context context) {
		
		// Starts empty so both early exits return an empty list.
		ArrayList<Entity_BankCert> resultList = new ArrayList<Entity_BankCert>();
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT * FROM PRCH_CERT" );
		// Identical client and TERM_ID conditions to getPrchCertByVanType: the client code is
		// taken from ROWID 1, and NULL or empty terminal ids are dropped.
		sb.append(" WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) AND TERM_ID !=''");
		// The VAN type filter is a fixed list of two literals with nothing bound, which is why the
		// query below passes null arguments. Adding a type means editing this list.
		sb.append(" AND   VAN_TYP IN ('BB', 'KFTC')");
		sb.append(" ORDER BY SER_NO");
		
		// Null arguments suit this statement because it has no placeholders; passing values here
		// would not match any parameter.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery(sb.toString(),null);
		
		if(cursor==null) return resultList;
		
		if(cursor.moveToFirst()) {
			do {
				Entity_BankCert prchCert = new Entity_BankCert();

				try {
					
					// Same column-by-name mapping as the other certificate reads.
					prchCert.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					prchCert.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					prchCert.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					prchCert.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					prchCert.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					prchCert.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					prchCert.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					prchCert.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					prchCert.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					prchCert.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					prchCert.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					prchCert.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					prchCert.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					prchCert.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					prchCert.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					prchCert.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					prchCert.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					prchCert.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					prchCert.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					prchCert.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					prchCert.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					prchCert.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					prchCert.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					prchCert.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					prchCert.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					prchCert.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					prchCert.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					prchCert.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					prchCert.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					prchCert.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					prchCert.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					prchCert.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					prchCert.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					prchCert.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					prchCert.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					prchCert.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					prchCert.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					prchCert.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					prchCert.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					prchCert.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					prchCert.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					prchCert.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					resultList.add(prchCert);
					
				}catch(Exception e) { 
					// As elsewhere, a failing row is skipped and the rest are still read.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		cursor.close();
	
		return resultList;
	}	
	
	public boolean insertPrchCert(Context context, Entity_BankCert data) {

		// No LoadDB call comes first, so the insert relies on getLocalDb() already returning an
		// open database.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);

		try {
			ContentValues values = new ContentValues();
			
			// The client code always comes from simpleSelectKey. Any CLIENT_CODE the caller set on
			// data is not used.
			values.put("CLIENT_CODE"	, localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
			// Stores one more than the maximum IDX seen just before this row is written (0 for an
			// empty table). The lookup is a separate query, so the value reflects whatever the
			// table holds at that moment.
			values.put("IDX"			, getIDX(context));
			values.put("ACC_NO"			, data.getACC_NO());
			values.put("POST_NO"		, data.getPOST_NO());
			values.put("ADDR"			, data.getADDR());
			values.put("SYSTEM_ID"		, data.getSYSTEM_ID());
			values.put("BANK_ID"		, data.getBANK_ID());
			// BANK_CD is stored exactly as given. The name lookup below calls toString() on it, so
			// a null BANK_CD throws there, the catch returns false, and nothing is written.
			values.put("BANK_CD"		, data.getBANK_CD());
			// 은행코드가 2자리를 넘으면 끝 2자리로 은행명을 구한다
			if (data.getBANK_CD().toString().length() > 2 ) {

				// Example: BANK_CD "12345" has length 5, so substring(3, 5) gives "45", and
				// getBankName receives "45" while BANK_CD keeps all five characters.
				values.put("BANK_NAME"      , new IxteTecUtil().getBankName(data.getBANK_CD().toString().substring(data.getBANK_CD().toString().length()-2 , data.getBANK_CD().toString().length())));
			} else{
				// Codes of two characters or fewer, including an empty string, are passed to
				// getBankName unchanged.
				values.put("BANK_NAME"		, new IxteTecUtil().getBankName(data.getBANK_CD()));
			}
			// BUSINESS_NO and TERM_SN are trimmed before storage, which matches the trimmed
			// arguments that deletePrchCertBySn binds. A null value for either throws, and the
			// method returns false.
			values.put("BUSINESS_NO"	, data.getBUSINESS_NO().trim());
			values.put("CON_TEL_NO1"	, data.getCON_TEL_NO1());
			values.put("CON_TEL_NO2"	, data.getCON_TEL_NO2());
			values.put("CS_TEL"			, data.getCS_TEL());
			values.put("CTR_NO"			, data.getCTR_NO());
			values.put("MXNM"			, data.getMXNM());
			values.put("MXID"			, data.getMXID());
			values.put("MK"				, data.getMK());
			values.put("RK"				, data.getRK());
			values.put("PK"				, data.getPK());
			values.put("PWD"			, data.getPWD());
			values.put("REPR_NM"		, data.getREPR_NM());
			values.put("SER_NO"			, data.getSER_NO());
			values.put("TEL_NO"			, data.getTEL_NO());
			values.put("TERM_ID"		, data.getTERM_ID());
			values.put("TERM_SN"		, data.getTERM_SN().trim());
			values.put("VAN_NAME"		, data.getVAN_NAME());
			values.put("VAN_TYP"		, data.getVAN_TYP());
			values.put("VER"			, data.getVER());
			values.put("CREDIT_YN"		, data.getCREDIT_YN());
			values.put("ASC_FG"			, data.getASC_FG());
			// The text is parsed as a double and then truncated toward zero: "3" and "3.0" store
			// 3, and "2.9" stores 2. Null or non-numeric text throws, and the catch returns false
			// without inserting.
			values.put("PAY_TYP"		, Double.valueOf(data.getPAY_TYP()).intValue());
			values.put("MX_MGR_NO"		, data.getMX_MGR_NO());
			values.put("MX_UPJONG_CD"	, data.getMX_UPJONG_CD());
			values.put("SIMPLE_TR"		, data.getSIMPLE_TR());
			// Both timestamps come from the device clock at insert time through separate calls;
			// any INS_DTTM or MOD_DTTM already on data is not used.
			values.put("INS_DTTM"		, BonaDateUtil.getFormatDate());
			values.put("MOD_DTTM"		, BonaDateUtil.getFormatDate());
			values.put("INS_USER_ID"	, data.getINS_USER_ID());
			values.put("MOD_USER_ID"	, data.getMOD_USER_ID());
			values.put("LMT_DATE"		, data.getLMT_DATE());
			values.put("CONN1"			, data.getCONN1());
			values.put("CONN2"			, data.getCONN2());
			// CONN3 is always written as an empty string here, whereas the list overload copies
			// each entity's CONN3.
			values.put("CONN3"			, "");
			

			// An exception while building the values skips this call entirely. The row id returned
			// by insert is not read, so true reports only that no exception was thrown.
			localDbUtil.getLocalDb().insert("PRCH_CERT",null,values);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// False means an exception was thrown before or during the insert call and printed; no
			// partial row is written by this method.
			return false;
		}
	}

	public boolean insertPrchCert(Context context, ArrayList<Entity_BankCert> data) {

		// No LoadDB call precedes the loop, so the database must already be loaded.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		// One IxteTecUtil is shared by every row's bank-name lookup instead of creating one per
		// row.
		IxteTecUtil codeData = new IxteTecUtil();

		// No transaction is opened here, so unless the caller holds one, each insert stands on its
		// own. If the third of five entities throws, the first two stay in the table and the
		// method returns false.
		try {

			// An empty list runs no iteration and returns true. A null list throws on size(), and
			// the method returns false.
			for(int i=0; i<data.size(); i++){
				
				ContentValues values = new ContentValues();

				values.put("CLIENT_CODE"	, localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
				// getIDX runs again for each row, after the previous insert. With a current
				// maximum of 4, a list of three entities gets 5, 6 and 7, provided each insert
				// lands.
				values.put("IDX"			, getIDX(context));
				values.put("ACC_NO"			, data.get(i).getACC_NO());
				values.put("POST_NO"		, data.get(i).getPOST_NO());
				values.put("ADDR"			, data.get(i).getADDR());
				values.put("SYSTEM_ID"		, data.get(i).getSYSTEM_ID());
				values.put("BANK_ID"		, data.get(i).getBANK_ID());
				values.put("BANK_CD"		, data.get(i).getBANK_CD());
				// Unlike the single-entity overload, the full BANK_CD is passed to getBankName;
				// the last two characters are not cut out first.
				values.put("BANK_NAME"		, codeData.getBankName(data.get(i).getBANK_CD()));
				// Trimmed like the single overload; a null BUSINESS_NO or TERM_SN in any entity
				// ends the batch with false.
				values.put("BUSINESS_NO"	, data.get(i).getBUSINESS_NO().trim());
				values.put("CON_TEL_NO1"	, data.get(i).getCON_TEL_NO1());
				values.put("CON_TEL_NO2"	, data.get(i).getCON_TEL_NO2());
				values.put("CS_TEL"			, data.get(i).getCS_TEL());
				values.put("CTR_NO"			, data.get(i).getCTR_NO());
				values.put("MXNM"			, data.get(i).getMXNM());
				values.put("MXID"			, data.get(i).getMXID());
				values.put("MK"				, data.get(i).getMK());
				values.put("RK"				, data.get(i).getRK());
				values.put("PK"				, data.get(i).getPK());
				values.put("PWD"			, data.get(i).getPWD());
				values.put("REPR_NM"		, data.get(i).getREPR_NM());
				values.put("SER_NO"			, data.get(i).getSER_NO());
				values.put("TEL_NO"			, data.get(i).getTEL_NO());
				values.put("TERM_ID"		, data.get(i).getTERM_ID());
				values.put("TERM_SN"		, data.get(i).getTERM_SN().trim());
				values.put("VAN_NAME"		, data.get(i).getVAN_NAME());
				values.put("VAN_TYP"		, data.get(i).getVAN_TYP());
				values.put("VER"			, data.get(i).getVER());
				values.put("CREDIT_YN"		, data.get(i).getCREDIT_YN());
				values.put("ASC_FG"			, data.get(i).getASC_FG());
				// The same parse and truncation as the single insert: "4.0" stores 4, and
				// non-numeric text stops the batch at this entity.
				values.put("PAY_TYP"		, Double.valueOf(data.get(i).getPAY_TYP()).intValue());
				values.put("MX_MGR_NO"		, data.get(i).getMX_MGR_NO());
				values.put("MX_UPJONG_CD"	, data.get(i).getMX_UPJONG_CD());
				values.put("SIMPLE_TR"		, data.get(i).getSIMPLE_TR());
				values.put("INS_DTTM"		, BonaDateUtil.getFormatDate());
				values.put("MOD_DTTM"		, BonaDateUtil.getFormatDate());
				values.put("INS_USER_ID"	, data.get(i).getINS_USER_ID());
				values.put("MOD_USER_ID"	, data.get(i).getMOD_USER_ID());
				values.put("LMT_DATE"		, data.get(i).getLMT_DATE());
				values.put("CONN1"			, data.get(i).getCONN1());
				values.put("CONN2"			, data.get(i).getCONN2());
				// Copied from the entity, so this overload can store a non-empty CONN3, unlike the
				// single-entity insert.
				values.put("CONN3"			, data.get(i).getCONN3());

				// Each entity gets its own insert; the returned row id is not inspected.
				localDbUtil.getLocalDb().insert("PRCH_CERT",null,values);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/******************************************************************
	*
	*	#.설명 : 전체 인증서 삭제 
	*	
	******************************************************************/
	public boolean deletePrchCert(Context context) {
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Opens the database through LoadDB if none is loaded yet, so this delete can run before
		// any read.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
        try{
        	
        	// Removes every certificate of the current client, whatever its VAN type or terminal,
        	// and leaves other clients' rows alone. True means the delete ran, even when no row
        	// matched.
        	localDbUtil.getLocalDb().delete("PRCH_CERT", "CLIENT_CODE='" + localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"'", null);
			
            return true;
        }catch(Exception e){
        	e.printStackTrace();
            return false;
        }	
	}
	/******************************************************************
	*
	*	#.설명 : 시리얼번호로 인증서 삭제
	*	[파라미터]
	*		serNo : 삭제할 시리얼 번호
	*
	******************************************************************/
	public boolean deletePrchCert(Context context, String serNo) {
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database when it is not open yet, like the other delete methods.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
        try{
        	
        	// This delete has no client condition: every PRCH_CERT row with this SER_NO goes,
        	// whichever client it belongs to. A null serNo becomes the text "null".
        	localDbUtil.getLocalDb().delete("PRCH_CERT", "SER_NO=?", new String[] { String.valueOf(serNo) });
			
            return true;
        }catch(Exception e){
        	e.printStackTrace();
            return false;
        }	
	}
	
	/******************************************************************
	*
	*	#.설명 : POS단말기번호로 인증서 삭제
	*	[파라미터]
	*		termId : 삭제할 POS단말기번호
	*
	******************************************************************/
	public boolean deletePrchCertByTermId(Context context, String termId) {
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
        try{
        	
        	// This delete also has no client condition. An empty termId removes the rows whose
        	// TERM_ID is an empty string, which the VAN-type reads never return.
        	localDbUtil.getLocalDb().delete("PRCH_CERT", "TERM_ID=?", new String[] { String.valueOf(termId) });
			
            return true;
        }catch(Exception e){
        	e.printStackTrace();
            return false;
        }	
	}
	
	/******************************************************************
	*
	*	#.설명 : 지정한 MXID 과 POS단말기번호로 인증서 삭제
	*	
	*   [파라미터]
	*   	mxId : 은행가맹점아이디
	*   	termId : POS단말기번호 
	*
	******************************************************************/
	public boolean deletePrchCertById(Context context, String mxId, String termId) {
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
        try{
        	
        	// A row is removed only when both MXID and TERM_ID match, in any client. Zero matches
        	// still return true.
        	localDbUtil.getLocalDb().delete("PRCH_CERT", "MXID=? AND TERM_ID=?", new String[] { String.valueOf(mxId), String.valueOf(termId) });
			
            return true;
        }catch(Exception e){
        	e.printStackTrace();
            return false;
        }	
	}	
	/******************************************************************
	*
	*	#.설명 : 지정한 사업자번호와 POS단말기SN 으로 인증서 삭제
	*	
	*   [파라미터]
	*   	businessNo : 사업자 번호
	*   	termSn : POS단말기 시리얼번호 
	*
	******************************************************************/
	public boolean deletePrchCertBySn(Context context, String businessNo, String termSn) {
		
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
        try{
        	
        	// Both arguments are trimmed to match the trimmed values that the insert methods
        	// store. A null businessNo or termSn throws before the delete runs, and the method
        	// returns false.
        	localDbUtil.getLocalDb().delete("PRCH_CERT", "BUSINESS_NO=? AND TERM_SN=?", new String[] { businessNo.trim(), termSn.trim() });
			
            return true;
        }catch(Exception e){
        	e.printStackTrace();
            return false;
        }	
	}		
	/******************************************************************
	*
	*	#. 설명 : 일정일 지난 결과 데이타 삭제 
	*
	*   [파라미터]
	*   	daysago : 일수 
	******************************************************************/	
	public boolean deleteOldResult(Context context, int daysago) {
		// Works on the same local database but on BANK_RESULT, not PRCH_CERT.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();

		
		try{
	    	
			// With daysago 7 the condition reads INS_DTTM < DATE('NOW', '-7 DAYS'). SQLite's DATE
			// gives year-month-day text in UTC, and a row goes when its INS_DTTM compares lower,
			// so the cutoff follows INS_DTTM's own text format. A daysago of 0 gives today's date.
			String where2 = "INS_DTTM < DATE('NOW', '-"+daysago+" DAYS')";
			
			// The condition has no CLIENT_CODE term, so old results of all clients are removed.
			// Null arguments are passed because the number is already in the text.
			localDbUtil.getLocalDb().delete("BANK_RESULT",where2,null);
			
	        return true;
	    }catch(Exception e){
	    	e.printStackTrace();
	        return false;
	    }
	}
	
	/******************************************************************
	*	IDX 최대값+1을 구한다. (조회 실패 시 -1)
	******************************************************************/	
	private int getIDX(Context context){
		
		// Called by both insert methods once per row, just before that row is written.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database when needed, so numbering works even if nothing else has opened it.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
		StringBuilder sb = new StringBuilder();
		// IFNULL turns the empty-table case into 0. The aggregate always produces one row, so the
		// loop below reads 0 or the current maximum plus one. The maximum is taken over all
		// clients' rows, not only the current client's.
		sb.append(" SELECT IFNULL(MAX(IDX)+1,0) FROM PRCH_CERT");
		
		Cursor cursor = localDbUtil.getLocalDb().rawQuery(sb.toString(),null);
		
		// Stays -1 only when the cursor has no first row. The insert methods store whatever comes
		// back without checking it, so -1 would be written as IDX.
		int idx = -1;
		
		// The single computed column has no alias, so it is read by position: with a current
		// maximum of 9, this reads 10.
		if(cursor.moveToFirst()) idx = cursor.getInt(0);
		
		// Closed before returning, so repeated calls inside the batch insert do not leave cursors
		// open.
		cursor.close();
		
		return idx;
	}
	
	/******************************************************************
	*	은행 결과의 전표번호 변경
	******************************************************************/	
	public void updateBankResultSuccessSlip(Context context, String orderNo, String bankProcNo, String slipNo){
		
		// No LoadDB call comes first; the update expects an open database.
		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		try {
			ContentValues values = new ContentValues();
			// Only SLIP_NO is set. SLIP_YN keeps its value, so a row with SLIP_YN 'N' still
			// qualifies for searchResultNonSlip after this update.
			values.put("SLIP_NO", slipNo);
			
			// The orderNo argument is bound to the DATE column and bankProcNo to BANK_PROC_NO. The
			// client code is the largest CLIENT_CODE in GLOBAL_DATA_USER_INFO, as in the
			// BANK_RESULT searches. Zero, one or several rows may change; the count is not
			// returned.
			localDbUtil.getLocalDb().update("BANK_RESULT", values, "CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) AND DATE=? AND BANK_PROC_NO=?" , new String[] { String.valueOf(orderNo), String.valueOf(bankProcNo) });
			
		} catch (Exception e) {
			// Failures are printed only; the void return gives callers no signal of success.
			e.printStackTrace();
		}
	}
	/******************************************************************
	*
	*	#.설명 : 은행 결과 DB 삽입
	*	[파라미터]
	*		bankResultDB : 결과 DB 정보가 있는 입력 데이터
	*
	******************************************************************/
	public boolean insertPayResult(Context context, Entity_BankDBResult bankResultDB) {

		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database when it is not open yet, unlike the certificate inserts.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();

		try {
			ContentValues values = new ContentValues();
			
			// CLIENT_CODE comes from simpleSelectKey, while the BANK_RESULT reads filter by
			// MAX(CLIENT_CODE) from GLOBAL_DATA_USER_INFO. A stored row is found again only when
			// both give the same code.
			values.put("CLIENT_CODE"    , localDbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
			values.put("VAN_TYP"	 	, bankResultDB.getVAN_TYP());
			// ContentValues keeps one value per key, so this second put of VAN_TYP replaces the
			// first with the same value.
			values.put("VAN_TYP"	 	, bankResultDB.getVAN_TYP());
			values.put("TERM_SN"	 	, bankResultDB.getTERM_SN());
			values.put("SYSTEM_CD"	 	, bankResultDB.getSYSTEM_CD());
			values.put("ERR_CD"	 		, bankResultDB.getERR_CD());
			values.put("ERR_MSG"	 	, bankResultDB.getERR_MSG());
			values.put("BANK_CD"	 	, bankResultDB.getBANK_CD());
			values.put("SYSTEM_ID"	 	, bankResultDB.getSYSTEM_ID());
			values.put("DATE"	 		, bankResultDB.getDATE());
			values.put("TIME"	 		, bankResultDB.getTIME());
			values.put("TELEX_FG"	 	, bankResultDB.getTELEX_FG());
			values.put("JOB_FG"	 		, bankResultDB.getJOB_FG());
			values.put("ORDER_NO"	 	, bankResultDB.getORDER_NO());
			values.put("ORG_ORDER_NO"	, bankResultDB.getORG_ORDER_NO());
			values.put("TR_CD"	 		, bankResultDB.getTR_CD());
			values.put("REPLY_CD"	 	, bankResultDB.getREPLY_CD());
			values.put("REPLY_MSG"	 	, bankResultDB.getREPLY_MSG());
			values.put("TERM_COUNT"	 	, bankResultDB.getTERM_COUNT());
			values.put("CTR_NO"	 		, bankResultDB.getCTR_NO());
			values.put("BANK_PROC_NO"	, bankResultDB.getBANK_PROC_NO());
			values.put("MX_ID"	 		, bankResultDB.getMX_ID());
			values.put("TERM_ID"	 	, bankResultDB.getTERM_ID());
			values.put("MEMBER_ID"	 	, bankResultDB.getMEMBER_ID());
			values.put("BANK_ERR_CD"	, bankResultDB.getBANK_ERR_CD());
			// Amounts go through Long.valueOf so they are stored as integers; the search methods
			// read them back with getLong.
			values.put("TOT_AMT"	 	, Long.valueOf(bankResultDB.getTOT_AMT()));
			values.put("ALC_AMT"	 	, Long.valueOf(bankResultDB.getALC_AMT()));
			values.put("NON_ALC_AMT"	, Long.valueOf(bankResultDB.getNON_ALC_AMT()));
			values.put("SUPP_AMT"	 	, Long.valueOf(bankResultDB.getSUPP_AMT()));
			values.put("VAT_AMT"	 	, Long.valueOf(bankResultDB.getVAT_AMT()));
			values.put("GRNT_AMT"	 	, Long.valueOf(bankResultDB.getGRNT_AMT()));
			values.put("RETRV_AMT"	 	, Long.valueOf(bankResultDB.getRETRV_AMT()));
			values.put("SW_VER"	 		, bankResultDB.getSW_VER());
			values.put("MS_DATA"	 	, bankResultDB.getMS_DATA());
			values.put("DEP_BANK_CD"	, bankResultDB.getDEP_BANK_CD());
			values.put("DEP_BANK_NM"	, bankResultDB.getDEP_BANK_NM());
			values.put("DEP_ACC_NO"	 	, bankResultDB.getDEP_ACC_NO());
			values.put("DEP_NAME"	 	, bankResultDB.getDEP_NAME());
			values.put("DEP_AMT"	 	, Long.valueOf(bankResultDB.getDEP_AMT()));
			values.put("SIGN"	 		, bankResultDB.getSIGN());
			values.put("BAL_SIGN"	 	, bankResultDB.getBAL_SIGN());
			values.put("BAL_AMT"	 	, Long.valueOf(bankResultDB.getBAL_AMT()));
			values.put("NT_BAL_AMT"	 	, Long.valueOf(bankResultDB.getNT_BAL_AMT()));
			
			values.put("CS_FEE"	 		, Long.valueOf(bankResultDB.getCS_FEE()));
			values.put("MX_FEE"			, Long.valueOf(bankResultDB.getMX_FEE()));
			values.put("WR_BANK_CD"		, bankResultDB.getWR_BANK_CD());
			values.put("WR_BANK_NM"		, bankResultDB.getWR_BANK_NM());
			values.put("WR_BIZ_NO"		, bankResultDB.getWR_BIZ_NO());
			values.put("WR_NM"			, bankResultDB.getWR_NM());
			values.put("WR_ACC_NO"		, bankResultDB.getWR_ACC_NO());
			values.put("CS_TEL_NO"		, bankResultDB.getCS_TEL_NO());
			values.put("CONN1"			, bankResultDB.getCONN1());
			values.put("CONN2"			, bankResultDB.getCONN2());
			values.put("CONN3"			, bankResultDB.getCONN3());
			// Timestamps come from the device clock. INS_DTTM is the column that deleteOldResult
			// compares against its cutoff and that the searches sort by.
			values.put("INS_DTTM"		, BonaDateUtil.getFormatDate());
			values.put("MOD_DTTM"		, BonaDateUtil.getFormatDate());
			values.put("INS_USER_ID"	, bankResultDB.getINS_USER_ID());
			values.put("MOD_USER_ID"	, bankResultDB.getMOD_USER_ID());
			values.put("SLIP_NO"		, bankResultDB.getSLIP_NO());
			values.put("SLIP_YN"		, bankResultDB.getSLIP_YN());
			
			// The row id from insert is not checked, so true means only that nothing threw while
			// the values were built and the insert was called.
			localDbUtil.getLocalDb().insert("BANK_RESULT",null,values);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/******************************************************************
	*
	*	#.설명 : 지정한 조건으로 검색된 은행 거래결과 조회 (null 조건은 제외)
	*	
	*   [파라미터]
	*   	vanTyp : 검색 제휴사 코드 
	*   	mxId : 검색 가맹점 아이디 
	*   	termId : 검색 POS단말기 아이디
	*   	dateFrom : 검색 시작날짜
	*   	dateTo : 검색 종료날짜
	*
	******************************************************************/
	public ArrayList<Entity_BankDBResult> searchResult(Context context, String vanTyp, String mxId, String termId, String dateFrom, String dateTo) {
		
		ArrayList<Entity_BankDBResult> resultList = new ArrayList<Entity_BankDBResult>();

		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database if needed, so a search can run first.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
		// args grows in step with the placeholders appended below. Each non-null filter adds one ?
		// and one value, so the array handed to rawQuery lines up with them in order.
		ArrayList<String> args = new ArrayList<String>();
		
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM BANK_RESULT");
		// The trailing space keeps the first AND apart. The client is the largest CLIENT_CODE in
		// GLOBAL_DATA_USER_INFO, not simpleSelectKey.
		sb.append(" WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ");
		// Example: with vanTyp and dateTo given and the rest null, the SQL gains " AND VAN_TYP=?"
		// and " AND DATE <=? ", and args becomes [vanTyp, dateTo]. An empty string is not null, so
		// it adds a filter that matches only empty values.
		if(vanTyp!=null)    { sb.append(" AND VAN_TYP=?");   args.add(vanTyp); }
		if(mxId!=null)      { sb.append(" AND MX_ID=  ?");   args.add(mxId); }
		if(termId!=null)    { sb.append(" AND TERM_ID=?");   args.add(termId); }
		// Both bounds are inclusive and compared as text, so dateFrom and dateTo act as a date
		// range only when they share the stored DATE format.
		if(dateFrom!=null)	{ sb.append(" AND DATE >=? ");   args.add(dateFrom); }
		if(dateTo!=null)	{ sb.append(" AND DATE <=? ");   args.add(dateTo); }
		// Newest first by INS_DTTM, compared as text.
		sb.append(" ORDER BY INS_DTTM DESC");
		
		// With every filter null, args is empty and all of the client's results come back.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery(sb.toString(), args.toArray(new String[0]));

		if(cursor==null)
			return resultList;
		
		if(cursor.moveToFirst()) { 
			do {
				
				Entity_BankDBResult data = new Entity_BankDBResult();
				
				try {
					
					// Amount columns are read with getLong, matching how insertPayResult stores
					// them; every other column is read as a string.
					data.setCLIENT_CODE	(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")	));
					data.setVAN_TYP	 	(cursor.getString(cursor.getColumnIndex("VAN_TYP" )	));
					data.setTERM_SN	 	(cursor.getString(cursor.getColumnIndex("TERM_SN" )	));
					data.setSYSTEM_CD	(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")	));
					data.setERR_CD	 	(cursor.getString(cursor.getColumnIndex("ERR_CD" )	));
					data.setERR_MSG	 	(cursor.getString(cursor.getColumnIndex("ERR_MSG" )	));
					data.setBANK_CD	 	(cursor.getString(cursor.getColumnIndex("BANK_CD" )	));
					data.setSYSTEM_ID	(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")	));
					data.setDATE	 	(cursor.getString(cursor.getColumnIndex("DATE" )	));
					data.setTIME	 	(cursor.getString(cursor.getColumnIndex("TIME" )	));
					data.setTELEX_FG	(cursor.getString(cursor.getColumnIndex("TELEX_FG")	));
					data.setJOB_FG	 	(cursor.getString(cursor.getColumnIndex("JOB_FG" )	));
					data.setORDER_NO	(cursor.getString(cursor.getColumnIndex("ORDER_NO")	));
					data.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					data.setTR_CD	 	(cursor.getString(cursor.getColumnIndex("TR_CD" )	));
					data.setREPLY_CD	(cursor.getString(cursor.getColumnIndex("REPLY_CD")	));
					data.setREPLY_MSG	(cursor.getString(cursor.getColumnIndex("REPLY_MSG")	));
					data.setTERM_COUNT	(cursor.getString(cursor.getColumnIndex("TERM_COUNT")	));
					data.setCTR_NO	 	(cursor.getString(cursor.getColumnIndex("CTR_NO" )	));
					data.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					data.setMX_ID	 	(cursor.getString(cursor.getColumnIndex("MX_ID" )	));
					data.setTERM_ID	 	(cursor.getString(cursor.getColumnIndex("TERM_ID" )	));
					data.setMEMBER_ID	(cursor.getString(cursor.getColumnIndex("MEMBER_ID")	));
					data.setBANK_ERR_CD	(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")	));
					data.setTOT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("TOT_AMT" )	));
					data.setALC_AMT	 	(cursor.getLong  (cursor.getColumnIndex("ALC_AMT" )	));
					data.setNON_ALC_AMT	(cursor.getLong  (cursor.getColumnIndex("NON_ALC_AMT")	));
					data.setSUPP_AMT	(cursor.getLong  (cursor.getColumnIndex("SUPP_AMT")	));
					data.setVAT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("VAT_AMT" )	));
					data.setGRNT_AMT	(cursor.getLong  (cursor.getColumnIndex("GRNT_AMT")	));
					data.setRETRV_AMT	(cursor.getLong  (cursor.getColumnIndex("RETRV_AMT")	));
					data.setSW_VER	 	(cursor.getString(cursor.getColumnIndex("SW_VER" )	));
					data.setMS_DATA	 	(cursor.getString(cursor.getColumnIndex("MS_DATA" )	));
					data.setDEP_BANK_CD	(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")	));
					data.setDEP_BANK_NM	(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")	));
					data.setDEP_ACC_NO	(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")	));
					data.setDEP_NAME	(cursor.getString(cursor.getColumnIndex("DEP_NAME")	));
					data.setDEP_AMT		(cursor.getLong  (cursor.getColumnIndex("DEP_AMT")	));
					data.setSIGN 		(cursor.getString(cursor.getColumnIndex("SIGN" )	));
					data.setBAL_SIGN 	(cursor.getString(cursor.getColumnIndex("BAL_SIGN" )	));
					data.setBAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("BAL_AMT" )	));
					data.setNT_BAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("NT_BAL_AMT")	));
					data.setCS_FEE 		(cursor.getLong  (cursor.getColumnIndex("CS_FEE")));
					data.setMX_FEE 		(cursor.getLong  (cursor.getColumnIndex("MX_FEE")));
					data.setWR_BANK_CD 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_CD")));
					data.setWR_BANK_NM 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_NM")));
					data.setWR_BIZ_NO 	(cursor.getString  (cursor.getColumnIndex("WR_BIZ_NO")));
					data.setWR_NM 		(cursor.getString  (cursor.getColumnIndex("WR_NM")));
					data.setWR_ACC_NO 	(cursor.getString  (cursor.getColumnIndex("WR_ACC_NO")));
					data.setCS_TEL_NO 	(cursor.getString  (cursor.getColumnIndex("CS_TEL_NO")));
					data.setCONN1		(cursor.getString(cursor.getColumnIndex("CONN1")	));
					data.setCONN2		(cursor.getString(cursor.getColumnIndex("CONN2")	));
					data.setCONN3		(cursor.getString(cursor.getColumnIndex("CONN3")	));
					data.setINS_DTTM	(cursor.getString(cursor.getColumnIndex("INS_DTTM")	));
					data.setMOD_DTTM	(cursor.getString(cursor.getColumnIndex("MOD_DTTM")	));
					data.setINS_USER_ID	(cursor.getString(cursor.getColumnIndex("INS_USER_ID")	));
					data.setMOD_USER_ID	(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")	));
					data.setSLIP_NO		(cursor.getString(cursor.getColumnIndex("SLIP_NO"))	);
					data.setSLIP_YN		(cursor.getString(cursor.getColumnIndex("SLIP_YN"))	);
					resultList.add(data);
					
				}catch(Exception e) { 
					// A row that throws while being read is printed and left out; the others are
					// still returned.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		// Closed after the loop; the returned entities hold only values already read.
		cursor.close();
	
		return resultList;
	}
	public ArrayList<Entity_BankDBResult> searchResultNonSlip(Context context, String orderDate) {
		
		ArrayList<Entity_BankDBResult> resultList = new ArrayList<Entity_BankDBResult>();

		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database if needed before the query.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		// CREDIT_CANCEL 거래가 있는 BANK_PROC_NO 는 결과 리스트에서 제외
		String where1 = " AND DATE = ?";
		// A row is kept only when SLIP_YN is exactly 'N' and both ERR_CD and BANK_ERR_CD are '000'
		// or '0000'. Any other code, including NULL, drops it.
		String where2 = " AND SLIP_YN = 'N'  AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000') " +
				"AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO) ";

		// Inside the subquery the unqualified BANK_PROC_NO resolves to B, so its last condition
		// only drops NULLs. The set holds the BANK_PROC_NO of every CREDIT_CANCEL row in the
		// table, across clients and dates. orderDate is matched against DATE by equality.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery("SELECT * FROM BANK_RESULT WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) "+where1+where2+" ORDER BY INS_DTTM DESC", new String[] { String.valueOf(orderDate) });

		// A null cursor or an empty match gives an empty list.
		if(cursor==null) return resultList;

		if(cursor.moveToFirst()) {
			do {

				Entity_BankDBResult data = new Entity_BankDBResult();

				try {
					
					// Same mapping as searchResult, repeated here; the two copies must stay in
					// step.
					data.setCLIENT_CODE	(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")	));
					data.setVAN_TYP	 	(cursor.getString(cursor.getColumnIndex("VAN_TYP" )	));
					data.setTERM_SN	 	(cursor.getString(cursor.getColumnIndex("TERM_SN" )	));
					data.setSYSTEM_CD	(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")	));
					data.setERR_CD	 	(cursor.getString(cursor.getColumnIndex("ERR_CD" )	));
					data.setERR_MSG	 	(cursor.getString(cursor.getColumnIndex("ERR_MSG" )	));
					data.setBANK_CD	 	(cursor.getString(cursor.getColumnIndex("BANK_CD" )	));
					data.setSYSTEM_ID	(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")	));
					data.setDATE	 	(cursor.getString(cursor.getColumnIndex("DATE" )	));
					data.setTIME	 	(cursor.getString(cursor.getColumnIndex("TIME" )	));
					data.setTELEX_FG	(cursor.getString(cursor.getColumnIndex("TELEX_FG")	));
					data.setJOB_FG	 	(cursor.getString(cursor.getColumnIndex("JOB_FG" )	));
					data.setORDER_NO	(cursor.getString(cursor.getColumnIndex("ORDER_NO")	));
					data.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					data.setTR_CD	 	(cursor.getString(cursor.getColumnIndex("TR_CD" )	));
					data.setREPLY_CD	(cursor.getString(cursor.getColumnIndex("REPLY_CD")	));
					data.setREPLY_MSG	(cursor.getString(cursor.getColumnIndex("REPLY_MSG")	));
					data.setTERM_COUNT	(cursor.getString(cursor.getColumnIndex("TERM_COUNT")	));
					data.setCTR_NO	 	(cursor.getString(cursor.getColumnIndex("CTR_NO" )	));
					data.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					data.setMX_ID	 	(cursor.getString(cursor.getColumnIndex("MX_ID" )	));
					data.setTERM_ID	 	(cursor.getString(cursor.getColumnIndex("TERM_ID" )	));
					data.setMEMBER_ID	(cursor.getString(cursor.getColumnIndex("MEMBER_ID")	));
					data.setBANK_ERR_CD	(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")	));
					data.setTOT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("TOT_AMT" )	));
					data.setALC_AMT	 	(cursor.getLong  (cursor.getColumnIndex("ALC_AMT" )	));
					data.setNON_ALC_AMT	(cursor.getLong  (cursor.getColumnIndex("NON_ALC_AMT")	));
					data.setSUPP_AMT	(cursor.getLong  (cursor.getColumnIndex("SUPP_AMT")	));
					data.setVAT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("VAT_AMT" )	));
					data.setGRNT_AMT	(cursor.getLong  (cursor.getColumnIndex("GRNT_AMT")	));
					data.setRETRV_AMT	(cursor.getLong  (cursor.getColumnIndex("RETRV_AMT")	));
					data.setSW_VER	 	(cursor.getString(cursor.getColumnIndex("SW_VER" )	));
					data.setMS_DATA	 	(cursor.getString(cursor.getColumnIndex("MS_DATA" )	));
					data.setDEP_BANK_CD	(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")	));
					data.setDEP_BANK_NM	(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")	));
					data.setDEP_ACC_NO	(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")	));
					data.setDEP_NAME	(cursor.getString(cursor.getColumnIndex("DEP_NAME")	));
					data.setDEP_AMT		(cursor.getLong  (cursor.getColumnIndex("DEP_AMT")	));
					data.setSIGN 		(cursor.getString(cursor.getColumnIndex("SIGN" )	));
					data.setBAL_SIGN 	(cursor.getString(cursor.getColumnIndex("BAL_SIGN" )	));
					data.setBAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("BAL_AMT" )	));
					data.setNT_BAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("NT_BAL_AMT")	));
					data.setCS_FEE 		(cursor.getLong  (cursor.getColumnIndex("CS_FEE")));
					data.setMX_FEE 		(cursor.getLong  (cursor.getColumnIndex("MX_FEE")));
					data.setWR_BANK_CD 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_CD")));
					data.setWR_BANK_NM 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_NM")));
					data.setWR_BIZ_NO 	(cursor.getString  (cursor.getColumnIndex("WR_BIZ_NO")));
					data.setWR_NM 		(cursor.getString  (cursor.getColumnIndex("WR_NM")));
					data.setWR_ACC_NO 	(cursor.getString  (cursor.getColumnIndex("WR_ACC_NO")));
					data.setCS_TEL_NO 	(cursor.getString  (cursor.getColumnIndex("CS_TEL_NO")));
					data.setCONN1		(cursor.getString(cursor.getColumnIndex("CONN1")	));
					data.setCONN2		(cursor.getString(cursor.getColumnIndex("CONN2")	));
					data.setCONN3		(cursor.getString(cursor.getColumnIndex("CONN3")	));
					data.setINS_DTTM	(cursor.getString(cursor.getColumnIndex("INS_DTTM")	));
					data.setMOD_DTTM	(cursor.getString(cursor.getColumnIndex("MOD_DTTM")	));
					data.setINS_USER_ID	(cursor.getString(cursor.getColumnIndex("INS_USER_ID")	));
					data.setMOD_USER_ID	(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")	));
					data.setSLIP_NO		(cursor.getString(cursor.getColumnIndex("SLIP_NO"))	);
					data.setSLIP_YN		(cursor.getString(cursor.getColumnIndex("SLIP_YN"))	);
					resultList.add(data);
					
				}catch(Exception e) { 
					// A failing row is skipped; the remaining qualifying rows are still listed.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		cursor.close();
	
		return resultList;
	}
	public ArrayList<Entity_BankDBResult> searchResultNonSlip(Context context, String orderDateFrom, String orderDateTo) {
		
		ArrayList<Entity_BankDBResult> resultList = new ArrayList<Entity_BankDBResult>();

		BonaLocalDBUtil localDbUtil = BonaLocalDBUtil.getInstance(context);
		
		// Loads the database when it is not open yet.
		if(localDbUtil.getLocalDb()==null) localDbUtil.LoadDB();
		
		// CREDIT_CANCEL 거래가 있는 BANK_PROC_NO 는 결과 리스트에서 제외
		String where1 = " AND DATE >= ?";
		// An inclusive range: a from equal to the to gives the same rows as the single-date
		// overload, and a from that sorts after the to returns nothing.
		String where2 = " AND DATE <= ?";
		// The same slip, error-code and cancel exclusions as the single-date overload, including
		// the table-wide cancel set.
		String where3 = " AND SLIP_YN = 'N' AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000') " +
				"AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO) ";

		// orderDateFrom binds to the first ? and orderDateTo to the second; the order of where1
		// and where2 in the concatenation must match the array.
		Cursor cursor = localDbUtil.getLocalDb().rawQuery("SELECT * FROM BANK_RESULT WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) "+where1+where2+where3+" ORDER BY INS_DTTM DESC", new String[] { String.valueOf(orderDateFrom), String.valueOf(orderDateTo) });

		if(cursor==null) return resultList;

		if(cursor.moveToFirst()) { 
			do {

				Entity_BankDBResult data = new Entity_BankDBResult();

				try {

					// Same column mapping as the other BANK_RESULT searches.
					data.setCLIENT_CODE	(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")	));
					data.setVAN_TYP	 	(cursor.getString(cursor.getColumnIndex("VAN_TYP" )	));
					data.setTERM_SN	 	(cursor.getString(cursor.getColumnIndex("TERM_SN" )	));
					data.setSYSTEM_CD	(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")	));
					data.setERR_CD	 	(cursor.getString(cursor.getColumnIndex("ERR_CD" )	));
					data.setERR_MSG	 	(cursor.getString(cursor.getColumnIndex("ERR_MSG" )	));
					data.setBANK_CD	 	(cursor.getString(cursor.getColumnIndex("BANK_CD" )	));
					data.setSYSTEM_ID	(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")	));
					data.setDATE	 	(cursor.getString(cursor.getColumnIndex("DATE" )	));
					data.setTIME	 	(cursor.getString(cursor.getColumnIndex("TIME" )	));
					data.setTELEX_FG	(cursor.getString(cursor.getColumnIndex("TELEX_FG")	));
					data.setJOB_FG	 	(cursor.getString(cursor.getColumnIndex("JOB_FG" )	));
					data.setORDER_NO	(cursor.getString(cursor.getColumnIndex("ORDER_NO")	));
					data.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					data.setTR_CD	 	(cursor.getString(cursor.getColumnIndex("TR_CD" )	));
					data.setREPLY_CD	(cursor.getString(cursor.getColumnIndex("REPLY_CD")	));
					data.setREPLY_MSG	(cursor.getString(cursor.getColumnIndex("REPLY_MSG")	));
					data.setTERM_COUNT	(cursor.getString(cursor.getColumnIndex("TERM_COUNT")	));
					data.setCTR_NO	 	(cursor.getString(cursor.getColumnIndex("CTR_NO" )	));
					data.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					data.setMX_ID	 	(cursor.getString(cursor.getColumnIndex("MX_ID" )	));
					data.setTERM_ID	 	(cursor.getString(cursor.getColumnIndex("TERM_ID" )	));
					data.setMEMBER_ID	(cursor.getString(cursor.getColumnIndex("MEMBER_ID")	));
					data.setBANK_ERR_CD	(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")	));
					data.setTOT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("TOT_AMT" )	));
					data.setALC_AMT	 	(cursor.getLong  (cursor.getColumnIndex("ALC_AMT" )	));
					data.setNON_ALC_AMT	(cursor.getLong  (cursor.getColumnIndex("NON_ALC_AMT")	));
					data.setSUPP_AMT	(cursor.getLong  (cursor.getColumnIndex("SUPP_AMT")	));
					data.setVAT_AMT	 	(cursor.getLong  (cursor.getColumnIndex("VAT_AMT" )	));
					data.setGRNT_AMT	(cursor.getLong  (cursor.getColumnIndex("GRNT_AMT")	));
					data.setRETRV_AMT	(cursor.getLong  (cursor.getColumnIndex("RETRV_AMT")	));
					data.setSW_VER	 	(cursor.getString(cursor.getColumnIndex("SW_VER" )	));
					data.setMS_DATA	 	(cursor.getString(cursor.getColumnIndex("MS_DATA" )	));
					data.setDEP_BANK_CD	(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")	));
					data.setDEP_BANK_NM	(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")	));
					data.setDEP_ACC_NO	(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")	));
					data.setDEP_NAME	(cursor.getString(cursor.getColumnIndex("DEP_NAME")	));
					data.setDEP_AMT		(cursor.getLong  (cursor.getColumnIndex("DEP_AMT")	));
					data.setSIGN 		(cursor.getString(cursor.getColumnIndex("SIGN" )	));
					data.setBAL_SIGN 	(cursor.getString(cursor.getColumnIndex("BAL_SIGN" )	));
					data.setBAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("BAL_AMT" )	));
					data.setNT_BAL_AMT 	(cursor.getLong  (cursor.getColumnIndex("NT_BAL_AMT")	));
					data.setCS_FEE 		(cursor.getLong  (cursor.getColumnIndex("CS_FEE")));
					data.setMX_FEE 		(cursor.getLong  (cursor.getColumnIndex("MX_FEE")));
					data.setWR_BANK_CD 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_CD")));
					data.setWR_BANK_NM 	(cursor.getString  (cursor.getColumnIndex("WR_BANK_NM")));
					data.setWR_BIZ_NO 	(cursor.getString  (cursor.getColumnIndex("WR_BIZ_NO")));
					data.setWR_NM 		(cursor.getString  (cursor.getColumnIndex("WR_NM")));
					data.setWR_ACC_NO 	(cursor.getString  (cursor.getColumnIndex("WR_ACC_NO")));
					data.setCS_TEL_NO 	(cursor.getString  (cursor.getColumnIndex("CS_TEL_NO")));
					data.setCONN1		(cursor.getString(cursor.getColumnIndex("CONN1")	));
					data.setCONN2		(cursor.getString(cursor.getColumnIndex("CONN2")	));
					data.setCONN3		(cursor.getString(cursor.getColumnIndex("CONN3")	));
					data.setINS_DTTM	(cursor.getString(cursor.getColumnIndex("INS_DTTM")	));
					data.setMOD_DTTM	(cursor.getString(cursor.getColumnIndex("MOD_DTTM")	));
					data.setINS_USER_ID	(cursor.getString(cursor.getColumnIndex("INS_USER_ID")	));
					data.setMOD_USER_ID	(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")	));
					data.setSLIP_NO		(cursor.getString(cursor.getColumnIndex("SLIP_NO"))	);
					data.setSLIP_YN		(cursor.getString(cursor.getColumnIndex("SLIP_YN"))	);
					resultList.add(data);

				}catch(Exception e) { 
					// A row that throws is printed and dropped without ending the loop.
					e.printStackTrace(); 
				}
			}while(cursor.moveToNext());
		}
		
		cursor.close();
	
		// Holds only rows that passed every read, newest INS_DTTM first.
		return resultList;
	}
}
