/*
 * Reads and writes two local SQLite tables: BANK_CERT, which holds certificate rows per terminal,
 * and BANK_RESULT, which holds one row per payment or cancellation result. Every method gets the
 * shared database through BonaLocalDBUtil.getInstance(context), and many methods first call LoadDB
 * when getLocalDb() returns null. Certificate rows are split by PAY_FG ('1' for approval, '2' for
 * full-payment cancellation), and result rows are split by RESULT_PAY_FLAG in the same way. List
 * queries and inserts tie rows to the current client code, while several deletes match only on
 * serial, terminal or date. Each read copies cursor columns into new entity objects by column
 * name.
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
 * The class declares no fields, so every call is independent and any instance behaves the same.
 * All state lives in the database reached through BonaLocalDBUtil.getInstance.
 */
public class Dal_Bank {
	/* #################################
	 * 카드인증서 조회 메소드
	 * ################################# */
	
	//VAN 종류별 인증서 조회
	public ArrayList<Entity_BankCert> getBankCertByVanType(Context context, String vanTyp){
		// Returns approval certificates (PAY_FG '1') of one VAN type that carry a terminal ID,
		// sorted by SER_NO. The returned list is never null: it is empty when nothing matches or
		// when the cursor is null.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		// The client code is read from the GLOBAL_DATA_USER_INFO row with ROWID 1, not from the
		// stored key that getBankCertByTermId uses. If that row is missing, the subquery yields
		// NULL, CLIENT_CODE=NULL is never true, and the list comes back empty.
		String sql = "SELECT * FROM BANK_CERT";
		sql += " WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) ";
		// The != '' test also drops rows whose TERM_ID is NULL, because comparing NULL gives NULL
		// rather than true.
		sql += " AND TERM_ID !=''";			// 단말기ID가 있는 값을 가져온다 (선날인전자서명을 통해 조회하므로)
		// The single placeholder is bound from vanTyp below. String.valueOf turns a null vanTyp
		// into the four-letter text "null", so the query then matches only rows that store that
		// exact text.
		sql += " AND   VAN_TYP=?";
		sql += " AND   PAY_FG = '1' "; 		// 승인
		sql += " ORDER BY SER_NO";

		// The bound array must hold exactly one value for the one placeholder. Android rejects a
		// statement whose bind count does not match.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(vanTyp) });
		if(cursor==null){ return listBankCert; }

		// moveToFirst returns false on an empty result, so the do-while body never runs and the
		// empty list is returned.
		if(cursor.moveToFirst()) {
			do{
				// Each row gets a fresh entity because the list keeps references. Reusing one
				// object would make every element show the last row read.
				bc = new Entity_BankCert();
				// getColumnIndex returns -1 for a column the result lacks, and reading index -1
				// throws. The catch then skips only this row and the loop continues. A table
				// without one of these columns therefore yields an empty list instead of an error
				// reaching the caller.
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					// IDX is the only column read with getInt. Every other column goes through
					// getString, which gives null for SQL NULL values.
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					// The entity is added only after every setter has run, so a row that fails
					// midway never reaches the list.
					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// Closing the cursor releases its window memory. The caller receives only the detached
		// entity objects, which stay usable after the close.
		cursor.close();

		return listBankCert;
	}
	
	
	public ArrayList<Entity_BankCert> getBankCertByTermId(Context context, String termId){
		// Returns the approval certificates for one terminal ID. The query has no ORDER BY, so the
		// row order is whatever SQLite returns.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		String sql = "SELECT * FROM BANK_CERT";
		// Here the client code comes from simpleSelectKey(Config.KEY_CLIENT_CODE) and is joined
		// into the SQL text inside quotes, while the terminal ID is bound as a parameter. A null
		// key becomes the quoted text 'null' through Java string concatenation, which matches only
		// rows storing that text.
		String where = " WHERE CLIENT_CODE='"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"'";
		String termId_where = " AND TERM_ID=?";
		String payYn_where = " AND   PAY_FG = '1' "; // 승인;
		// The fragments are appended as WHERE, then terminal, then PAY_FG. The WHERE piece must
		// come first because the other two begin with AND.
		sql += where;
		sql += termId_where;
		sql += payYn_where;
		
		// A null termId is bound as the text "null", as in getBankCertByVanType.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(termId) });
		if(cursor==null){ return listBankCert; }

		// This uses the same per-row mapping as getBankCertByVanType: an empty result skips the
		// loop, and a missing column skips only the row concerned.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				// A failure on any getter or setter is caught for this row alone, so later rows
				// are still read.
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning, so only plain entities leave the method.
		cursor.close();

		return listBankCert;
	}
	
	
	
	
	
	
	
	// 전체 카드인증서 리스트
	/** 전체카드 인증서 리스트 가져오기
    */
	public ArrayList<Entity_BankCert> getBankCert(Context context){
		// Lists every approval certificate (PAY_FG '1') of the current client, with no ORDER BY.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		// PAY_FG = '1' 은 전체 카드인증서
		String sql = "SELECT * FROM BANK_CERT ";
		// The base string ends with a space and this fragment starts with WHERE, so the joined
		// text reads "BANK_CERT WHERE". Removing that trailing space would fuse the table name and
		// the keyword.
		String where = "WHERE CLIENT_CODE='"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"'";
		String pay_yn = " AND   PAY_FG = '1' "; // 전체카드 인증서
		sql += where;
		sql += pay_yn;
		
		// Nothing is bound because the statement has no placeholders. Passing null for the
		// arguments fits a statement with zero placeholders.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, null);
		if(cursor==null){ return listBankCert; }

		// An empty table, or a client with no approval rows, leaves the list empty.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				// The per-row try keeps a single bad row from dropping the rest of the list.
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before the list is returned.
		cursor.close();

		return listBankCert;
	}

	//전체결제취소용 카드인증서 조회
	public ArrayList<Entity_BankCert> getPrchCert(Context context){
		// Does the same as getBankCert but selects PAY_FG '2' rows, the certificates that the
		// delete methods treat as the cancellation set.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		String sql = "SELECT * FROM BANK_CERT ";
		// The client code is read from the stored key, as in getBankCert, and joined into the
		// statement as quoted text.
		String where = "WHERE CLIENT_CODE = '"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"'";
		String pay_yn = " AND  PAY_FG = '2' "; // 전체결제취소 인증서

		sql += where;
		sql += pay_yn;
		
		// With no placeholders, the arguments are null.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, null);
		if(cursor==null){ return listBankCert; }

		// This uses the same mapping loop as the approval queries, so both kinds of certificate
		// fill Entity_BankCert identically.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();
		
		return listBankCert;
	}

	// MXID 및 TERM_ID로 조회
	public ArrayList<Entity_BankCert> getBankCertById(Context context, String mxid, String termid){
		// Returns approval certificates that match both an MXID and a TERM_ID for the current
		// client. Both values are bound as parameters.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		String sql = "SELECT * FROM BANK_CERT";
		String where = " WHERE CLIENT_CODE='"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"'";
		String mxid_where = " AND   MXID=?";
		String termid_where = " AND   TERM_ID=?";
		String pay_yn = " AND   PAY_FG = '1' "; // 카드 인증서

		// The WHERE fragment must be appended before the AND fragments that follow it.
		sql += where;
		sql += mxid_where;
		// The placeholder order is MXID first, then TERM_ID. The bound array below must keep that
		// order, or each value would be compared against the other column.
		sql += termid_where;
		sql += pay_yn;

		// Each null argument is bound as the text "null" by String.valueOf.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(mxid), String.valueOf(termid) });
		if(cursor==null){ return listBankCert; }

		// Several rows can match when more than one approval certificate shares the same MXID and
		// TERM_ID; all of them are returned.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();

		return listBankCert;
	}

	
	// 선날인 전자서명 완료된 카드 인증서만 불러오는 메소드 (승인용)
	public ArrayList<Entity_BankCert> getBankCertCertificated(Context context){
		// Returns approval certificates with a terminal ID whose VAN_TYP is BB or KFTC, sorted by
		// SER_NO. It is getBankCertByVanType with a fixed pair of types in place of a parameter.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		String sql = "SELECT * FROM BANK_CERT";
		// The client code comes from the ROWID 1 user row, so an empty GLOBAL_DATA_USER_INFO
		// yields no rows.
		sql += " WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) ";
		sql += " AND TERM_ID !=''";			// 단말기ID가 있는 값을 가져온다 (선날인전자서명을 통해 조회하므로)
		sql += " AND   VAN_TYP IN ('BB', 'KFTC')";		// 선날인 전자서명을 할 수 있는 방식
		sql += " AND   PAY_FG = '1' "; 		 // 승인용
		sql += " ORDER BY SER_NO";

		// The statement has no placeholders, so null arguments are passed. A non-empty array would
		// not match the bind count.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, null);
		if(cursor==null){ return listBankCert; }

		// An empty result returns an empty list.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();

		return listBankCert;
	}

	//선날인전자서명이 된 전체결제취소용 인증서 조회
	public ArrayList<Entity_BankCert> getPrchCertCertificated(Context context){
		// This is the cancellation counterpart of getBankCertCertificated. It applies the same
		// client, terminal and VAN filters but selects PAY_FG '2'.
		ArrayList<Entity_BankCert> listBankCert = new ArrayList<Entity_BankCert>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankCert bc;

		String sql = "SELECT * FROM BANK_CERT";
		// The ROWID 1 subquery is shared with the other pre-signed certificate queries, so all of
		// them see the same client.
		sql += " WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) ";
		sql += " AND TERM_ID !=''";			// 단말기ID가 있는 값을 가져온다 (선날인전자서명을 통해 조회하므로)
		sql += " AND   VAN_TYP IN ('BB', 'KFTC')";		// 선날인 전자서명을 할 수 있는 방식
		sql += " AND   PAY_FG = '2' "; 		 // 전체결제 취소용
		sql += " ORDER BY SER_NO";

		// No values are bound because every condition is literal or a subquery.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, null);
		if(cursor==null){ return listBankCert; }

		// This uses the same row mapping as the other certificate reads, so an empty result or a
		// missing column is handled the same way.
		if(cursor.moveToFirst()) {
			do{
				bc = new Entity_BankCert();
				try {
					bc.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bc.setIDX(cursor.getInt(cursor.getColumnIndex("IDX")));
					bc.setACC_NO(cursor.getString(cursor.getColumnIndex("ACC_NO")));
					bc.setPOST_NO(cursor.getString(cursor.getColumnIndex("POST_NO")));
					bc.setADDR(cursor.getString(cursor.getColumnIndex("ADDR")));
					bc.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bc.setBANK_ID(cursor.getString(cursor.getColumnIndex("BANK_ID")));
					bc.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bc.setBANK_NAME(cursor.getString(cursor.getColumnIndex("BANK_NAME")));
					bc.setBUSINESS_NO(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
					bc.setCON_TEL_NO1(cursor.getString(cursor.getColumnIndex("CON_TEL_NO1")));
					bc.setCON_TEL_NO2(cursor.getString(cursor.getColumnIndex("CON_TEL_NO2")));
					bc.setCS_TEL(cursor.getString(cursor.getColumnIndex("CS_TEL")));
					bc.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bc.setMXNM(cursor.getString(cursor.getColumnIndex("MXNM")));
					bc.setMXID(cursor.getString(cursor.getColumnIndex("MXID")));
					bc.setMK(cursor.getString(cursor.getColumnIndex("MK")));
					bc.setRK(cursor.getString(cursor.getColumnIndex("RK")));
					bc.setPK(cursor.getString(cursor.getColumnIndex("PK")));
					bc.setPWD(cursor.getString(cursor.getColumnIndex("PWD")));
					bc.setREPR_NM(cursor.getString(cursor.getColumnIndex("REPR_NM")));
					bc.setSER_NO(cursor.getString(cursor.getColumnIndex("SER_NO")));
					bc.setTEL_NO(cursor.getString(cursor.getColumnIndex("TEL_NO")));
					bc.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bc.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bc.setVAN_NAME(cursor.getString(cursor.getColumnIndex("VAN_NAME")));
					bc.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bc.setVER(cursor.getString(cursor.getColumnIndex("VER")));
					bc.setCREDIT_YN(cursor.getString(cursor.getColumnIndex("CREDIT_YN")));
					bc.setASC_FG(cursor.getString(cursor.getColumnIndex("ASC_FG")));
					bc.setPAY_TYP(cursor.getString(cursor.getColumnIndex("PAY_TYP")));
					bc.setMX_MGR_NO(cursor.getString(cursor.getColumnIndex("MX_MGR_NO")));
					bc.setMX_UPJONG_CD(cursor.getString(cursor.getColumnIndex("MX_UPJONG_CD")));
					bc.setSIMPLE_TR(cursor.getString(cursor.getColumnIndex("SIMPLE_TR")));
					bc.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bc.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bc.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bc.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bc.setLMT_DATE(cursor.getString(cursor.getColumnIndex("LMT_DATE")));
					bc.setPAY_FG(cursor.getString(cursor.getColumnIndex("PAY_FG")));
					bc.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bc.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bc.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));

					listBankCert.add(bc);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();

		return listBankCert;
	}



	/* #################################
	 * 카드인증서 삽입 메소드
	 * ################################# */
	
	/**
	 * 카드인증서 하나 insert 메소드
	 * 
	 * @return true/false
	 */
	public boolean insertBankCert(Context context, Entity_BankCert bankCert) {
		// This returns false when an exception is thrown while the row is built or inserted, or
		// when the insert fails.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);

		// Everything, including the insert itself, sits inside the try, so a null getter value
		// that is trimmed or converted ends the method with false.
		try {
			ContentValues initialValues = new ContentValues();
			// CLIENT_CODE comes from the stored key, not from bankCert, so any client code the
			// entity carries is ignored.
			initialValues.put("CLIENT_CODE", dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
			// getIDX runs its own query before this row exists, so the new row gets one more than
			// the largest IDX at that moment; with rows 0 to 4 stored it gets 5. The entity's own
			// IDX is not used.
			initialValues.put("IDX", getIDX(context));
			initialValues.put("ACC_NO", bankCert.getACC_NO());
			initialValues.put("POST_NO", bankCert.getPOST_NO());
			initialValues.put("ADDR", bankCert.getADDR());
			initialValues.put("SYSTEM_ID", bankCert.getSYSTEM_ID());
			initialValues.put("BANK_ID", bankCert.getBANK_ID());
			initialValues.put("BANK_CD", bankCert.getBANK_CD());

			// toString() is called on the code, so a null BANK_CD throws here and the method
			// returns false.
			if(bankCert.getBANK_CD().toString().length()>2){
				// A code longer than two characters is looked up by its last two characters only.
				// For example, "12345" has length 5, so substring(3, 5) gives "45".
				initialValues.put("BANK_NAME", new IxteTecUtil().getBankName(bankCert.getBANK_CD().toString().substring(bankCert.getBANK_CD().toString().length()-2, bankCert.getBANK_CD().toString().length())));
			}else{
				// A code of two characters or fewer, including an empty one, is passed to
				// getBankName whole.
				initialValues.put("BANK_NAME", new IxteTecUtil().getBankName(bankCert.getBANK_CD()));
			}
			// trim() strips surrounding whitespace before storing. deleteBankCertBySn and
			// deletePrchCertBySn trim their arguments too, so both sides compare trimmed text. A
			// null BUSINESS_NO throws and the method returns false.
			initialValues.put("BUSINESS_NO", bankCert.getBUSINESS_NO().trim());
			initialValues.put("CON_TEL_NO1", bankCert.getCON_TEL_NO1());
			initialValues.put("CON_TEL_NO2", bankCert.getCON_TEL_NO2());
			initialValues.put("CS_TEL", bankCert.getCS_TEL());
			initialValues.put("CTR_NO", bankCert.getCTR_NO());
			initialValues.put("MXNM", bankCert.getMXNM());
			initialValues.put("MXID", bankCert.getMXID());
			initialValues.put("MK", bankCert.getMK());
			initialValues.put("RK", bankCert.getRK());
			initialValues.put("PK", bankCert.getPK());
			initialValues.put("PWD", bankCert.getPWD());
			initialValues.put("REPR_NM", bankCert.getREPR_NM());
			initialValues.put("SER_NO", bankCert.getSER_NO());
			initialValues.put("TEL_NO", bankCert.getTEL_NO());
			initialValues.put("TERM_ID", bankCert.getTERM_ID());
			// TERM_SN is trimmed for the same reason as BUSINESS_NO, since the Sn delete methods
			// match on the trimmed serial.
			initialValues.put("TERM_SN", bankCert.getTERM_SN().trim());
			initialValues.put("VAN_NAME", bankCert.getVAN_NAME());
			initialValues.put("VAN_TYP", bankCert.getVAN_TYP());
			initialValues.put("VER", bankCert.getVER());
			initialValues.put("CREDIT_YN", bankCert.getCREDIT_YN());
			initialValues.put("ASC_FG", bankCert.getASC_FG());
			// PAY_TYP goes through Double.valueOf and then intValue, which truncates toward zero,
			// so 2.0 is stored as 2 and 2.9 also as 2. A value Double.valueOf cannot accept
			// throws, and the method returns false.
			initialValues.put("PAY_TYP", Double.valueOf(bankCert.getPAY_TYP()).intValue());
			initialValues.put("MX_MGR_NO", bankCert.getMX_MGR_NO());
			initialValues.put("MX_UPJONG_CD", bankCert.getMX_UPJONG_CD());
			initialValues.put("SIMPLE_TR", bankCert.getSIMPLE_TR());
			// Both timestamps are set from BonaDateUtil.getFormatDate at insert time. Any INS_DTTM
			// or MOD_DTTM the entity carries is ignored.
			initialValues.put("INS_DTTM", BonaDateUtil.getFormatDate());
			initialValues.put("MOD_DTTM", BonaDateUtil.getFormatDate());
			initialValues.put("INS_USER_ID", bankCert.getINS_USER_ID());
			initialValues.put("MOD_USER_ID", bankCert.getMOD_USER_ID());
			initialValues.put("LMT_DATE", bankCert.getLMT_DATE());
			// PAY_FG is copied from the entity unchanged, and it decides which group of reads and
			// deletes the row later belongs to ('1' approval, '2' cancellation).
			initialValues.put("PAY_FG", bankCert.getPAY_FG());
			initialValues.put("CONN1", bankCert.getCONN1());
			initialValues.put("CONN2", bankCert.getCONN2());
			// CONN3 is always stored as an empty string here, whatever the entity holds. The list
			// version stores getCONN3() instead.
			initialValues.put("CONN3", "");

			// insert returns the new row ID, or -1 when the database rejects the row, and the
			// comparison turns that into the boolean result.
			return dbUtil.getLocalDb().insert("BANK_CERT", null, initialValues) != -1;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 카드인증서 전체 insert 메소드
	 * 
	 * @return true/false
	 */
	public boolean insertBankCert(Context context, ArrayList<Entity_BankCert> listBankCert) {
		// Inserts the certificates in list order. It returns true once the loop finishes and false
		// only when an exception is thrown.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		// One IxteTecUtil instance serves every iteration.
		IxteTecUtil bankUtil = new IxteTecUtil();
		int k;
		try {
			// An empty list skips the loop and returns true. A null list throws on size() and
			// returns false.
			for(k=0; k<listBankCert.size(); k++){
				ContentValues initialValues = new ContentValues();
				// The client key is read again for every row, so every row gets the value current
				// at its own insert.
				initialValues.put("CLIENT_CODE", dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
				// Each insert runs before the next getIDX call, so the numbers climb by one per
				// row. On an empty table, three items get IDX 0, 1 and 2.
				initialValues.put("IDX", getIDX(context));
				initialValues.put("ACC_NO", listBankCert.get(k).getACC_NO());
				initialValues.put("POST_NO", listBankCert.get(k).getPOST_NO());
				initialValues.put("ADDR", listBankCert.get(k).getADDR());
				initialValues.put("SYSTEM_ID", listBankCert.get(k).getSYSTEM_ID());
				initialValues.put("BANK_ID", listBankCert.get(k).getBANK_ID());
				initialValues.put("BANK_CD", listBankCert.get(k).getBANK_CD());
				// Unlike the single insert, the full BANK_CD goes to getBankName without being cut
				// to its last two characters. A null code is passed as is, because no toString()
				// call is made.
				initialValues.put("BANK_NAME", bankUtil.getBankName(listBankCert.get(k).getBANK_CD()));
				// A null BUSINESS_NO or TERM_SN throws on trim(). This ends the whole loop with
				// false, and the rows already inserted stay.
				initialValues.put("BUSINESS_NO", listBankCert.get(k).getBUSINESS_NO().trim());
				initialValues.put("CON_TEL_NO1", listBankCert.get(k).getCON_TEL_NO1());
				initialValues.put("CON_TEL_NO2", listBankCert.get(k).getCON_TEL_NO2());
				initialValues.put("CS_TEL", listBankCert.get(k).getCS_TEL());
				initialValues.put("CTR_NO", listBankCert.get(k).getCTR_NO());
				initialValues.put("MXNM", listBankCert.get(k).getMXNM());
				initialValues.put("MXID", listBankCert.get(k).getMXID());
				initialValues.put("MK", listBankCert.get(k).getMK());
				initialValues.put("RK", listBankCert.get(k).getRK());
				initialValues.put("PK", listBankCert.get(k).getPK());
				initialValues.put("PWD", listBankCert.get(k).getPWD());
				initialValues.put("REPR_NM", listBankCert.get(k).getREPR_NM());
				initialValues.put("SER_NO", listBankCert.get(k).getSER_NO());
				initialValues.put("TEL_NO", listBankCert.get(k).getTEL_NO());
				initialValues.put("TERM_ID", listBankCert.get(k).getTERM_ID());
				initialValues.put("TERM_SN", listBankCert.get(k).getTERM_SN().trim());
				initialValues.put("VAN_NAME", listBankCert.get(k).getVAN_NAME());
				initialValues.put("VAN_TYP", listBankCert.get(k).getVAN_TYP());
				initialValues.put("VER", listBankCert.get(k).getVER());
				initialValues.put("CREDIT_YN", listBankCert.get(k).getCREDIT_YN());
				initialValues.put("ASC_FG", listBankCert.get(k).getASC_FG());
				// PAY_TYP is truncated to an int the same way as in the single insert.
				initialValues.put("PAY_TYP", Double.valueOf(listBankCert.get(k).getPAY_TYP()).intValue());
				initialValues.put("MX_MGR_NO", listBankCert.get(k).getMX_MGR_NO());
				initialValues.put("MX_UPJONG_CD", listBankCert.get(k).getMX_UPJONG_CD());
				initialValues.put("SIMPLE_TR", listBankCert.get(k).getSIMPLE_TR());
				initialValues.put("INS_DTTM", BonaDateUtil.getFormatDate());
				initialValues.put("MOD_DTTM", BonaDateUtil.getFormatDate());
				initialValues.put("INS_USER_ID", listBankCert.get(k).getINS_USER_ID());
				initialValues.put("MOD_USER_ID", listBankCert.get(k).getMOD_USER_ID());
				initialValues.put("LMT_DATE", listBankCert.get(k).getLMT_DATE());
				initialValues.put("PAY_FG", listBankCert.get(k).getPAY_FG());
				initialValues.put("CONN1", listBankCert.get(k).getCONN1());
				initialValues.put("CONN2", listBankCert.get(k).getCONN2());
				// CONN3 is taken from the entity here, whereas the single insert stores an empty
				// string.
				initialValues.put("CONN3", listBankCert.get(k).getCONN3());
				
				// The row ID returned by insert is discarded, so a row rejected with -1 neither
				// stops the loop nor changes the result.
				dbUtil.getLocalDb().insert("BANK_CERT", null, initialValues);
			}
			// No transaction wraps the loop, so rows inserted before an exception stay in the
			// table when false is returned.
			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	

	/* #################################
	 * 카드인증서 삭제 메소드
	 * ################################# */
	
	/**
	 * 카드인증서 전체 삭제
	 * @return true or false
	 */
	public boolean deleteBankCert (Context context) {
		// Deletes every approval certificate of the current client. True means only that no
		// exception was thrown, not that any row existed.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		// LoadDB runs only when no handle is open. If it still leaves none, the getLocalDb() call
		// inside the try throws, and false is returned.
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }
		
		try{
			// The client code is joined into the clause as quoted text, and the returned row count
			// is not checked.
			dbUtil.getLocalDb().delete("BANK_CERT", "CLIENT_CODE='"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"' AND PAY_FG = '1'", null);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 카드인증서 전체 삭제
	 * @return true or false
	 */
	public boolean deletePrchCert (Context context) {
		// This is the cancellation counterpart: it removes the current client's PAY_FG '2'
		// certificates and leaves the approval rows in place.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }

		try{
			// The delete count is ignored, so zero removed rows still returns true.
			dbUtil.getLocalDb().delete("BANK_CERT", "CLIENT_CODE='"+dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE)+"' AND PAY_FG = '2'", null);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 카드인증서 일련번호별 삭제
	 * @return true or false
	 */
	public boolean deleteBankCert (Context context, String serNo) {
		// Matches SER_NO through a bound parameter and PAY_FG '1', but not the client code.
		// Approval rows with this serial number are removed for every client in the table.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }
		
		try{
			// A null serNo is bound as the text "null" and removes only rows storing that text.
			dbUtil.getLocalDb().delete("BANK_CERT", "SER_NO=? AND PAY_FG = '1'", new String[]{ String.valueOf(serNo) });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 전체결제용 카드인증서 일련번호별 삭제
	 * @return true or false
	 */
	public boolean deletePrchCert (Context context, String serNo) {
		// Removes PAY_FG '2' rows with the given SER_NO, again across all client codes.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }

		try{
			dbUtil.getLocalDb().delete("BANK_CERT", "SER_NO=? AND PAY_FG = '2'", new String[]{ String.valueOf(serNo) });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 카드 인증서 단말기ID별 삭제
	 */
	public boolean deleteBankCertByTermId (Context context, String termId) {
		// Deletes approval rows by terminal ID alone, with no client filter.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }
		
		try{
			// String.valueOf binds a null termId as "null".
			dbUtil.getLocalDb().delete("BANK_CERT", "TERM_ID=? AND PAY_FG = '1'", new String[]{ String.valueOf(termId) });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * 카드인증서 MID별 Termid별 삭제
	 */
	public boolean deleteBankCertById (Context context, String mxId, String termId) {
		// Both MXID and TERM_ID must match for a row to go, and only PAY_FG '1' rows are touched.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }

		try{
			// The argument array order, mxId then termId, follows the placeholder order in the
			// clause.
			dbUtil.getLocalDb().delete("BANK_CERT"
					, "MXID=? AND TERM_ID=? AND PAY_FG = '1'"
					, new String[]{ String.valueOf(mxId), String.valueOf(termId) });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * 카드인증서 사업자번호별 단말기 시리얼번호별 삭제
	 */
	public boolean deleteBankCertBySn (Context context, String businessNo, String termSn) {
		// Deletes approval rows by business number and terminal serial, for any client.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }

		try{
			dbUtil.getLocalDb().delete("BANK_CERT"
					, "BUSINESS_NO=? AND TERM_SN=? AND PAY_FG = '1'"
					, new String[]{ businessNo.trim(), termSn.trim() });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * 카드인증서 사업자번호별 단말기 시리얼번호별 삭제
	 */
	public boolean deletePrchCertBySn (Context context, String businessNo, String termSn) {
		// This is the PAY_FG '2' version of deleteBankCertBySn.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }

		try{
			dbUtil.getLocalDb().delete("BANK_CERT"
					, "BUSINESS_NO=? AND TERM_SN=? AND PAY_FG = '2'"
					, new String[]{ businessNo.trim(), termSn.trim() });
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * 카드결제 데이터 삭제 (기간으로 삭제)
	 * @param context
	 * @param days 날짜기준
	 * @return true=성공, false=에러
	 */
	public boolean deleteOldResult(Context context, int days){
		// Removes BANK_RESULT rows older than the given number of days whose PAY_FG is '1'. True
		// means no exception was thrown.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		try{
			// DATE('NOW', '-N DAYS') gives a UTC date as YYYY-MM-DD text, and INS_DTTM is compared
			// with it as text. With days = 30 the cut-off is the date thirty days before today,
			// and a row is deleted when its INS_DTTM sorts before that string. If INS_DTTM starts
			// with the same date layout followed by a time, rows from the cut-off day sort after
			// the bare date and are kept.
			dbUtil.getLocalDb().delete("BANK_RESULT", "INS_DTTM < DATE('NOW', '-"+days+" DAYS') AND   PAY_FG = '1'", null);
			// Zero deleted rows still counts as success.
			return true;
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 전체결제 데이터 삭제 (기간으로 삭제)
	 * @param context
	 * @param days 날짜기준
	 * @return true=성공, false=에러
	 */
	public boolean deleteOldPrchResult(Context context, int days){
		// This is the PAY_FG '2' counterpart of deleteOldResult, with the same cut-off arithmetic.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		try{
			// days is joined into the SQL text as a decimal number rather than bound, because it
			// sits inside the DATE modifier string.
			dbUtil.getLocalDb().delete("BANK_RESULT", "INS_DTTM < DATE('NOW', '-"+days+" DAYS') AND   PAY_FG = '2'", null);
			return true;
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}



	/* #################################
	 * 기타 메소드
	 * ################################# */

	/*
	 * INDEX 가져오기
	 */
	private int getIDX(Context mContext){
		// This returns one more than the largest IDX in BANK_CERT across all clients and PAY_FG
		// values, or 0 when the table is empty. For example, with rows of IDX 3 and 7 it returns 8.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(mContext);
		// Opens the database when no handle exists, so the query below has one.
		if(dbUtil.getLocalDb()==null) { dbUtil.LoadDB(); }
		
		// IFNULL turns the MAX+1 of an empty table into 0. An aggregate without GROUP BY always
		// returns exactly one row, so moveToFirst succeeds and the -1 branch is not reached by
		// this query.
		String sql = " SELECT IFNULL(MAX(IDX)+1,0) FROM BANK_CERT";
		// The query spans the whole table rather than one client or PAY_FG, so numbers handed out
		// through these insert methods are not repeated between clients.
		Cursor cursor = dbUtil.getLocalDb().rawQuery(sql, null);
		
		try {
			// getInt(0) reads the single computed column, which has no name to look up.
			if(cursor.moveToFirst()) {
				return cursor.getInt(0);
			} else {
				return -1;
			}
		} finally {
			// The finally block closes the cursor on both return paths.
			cursor.close();
		}
	}

	/* #################################
	 * 결과데이터 관련 메소드
	 * ################################# */
	/*
	 * 결과 데이터의 슬립번호 재인쇄용 update 메소드
	 */
	public void updateBankResultSuccessSlip(Context context, String date, String bankProcNo, String slipNo){
		// Sets SLIP_NO on the current client's result rows that match a date and a BANK_PROC_NO.
		// Every matching row is updated, and SLIP_YN is left unchanged.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);

		try {
			ContentValues iv = new ContentValues();
			iv.put("SLIP_NO", slipNo);
			// The client code comes from MAX(CLIENT_CODE) in GLOBAL_DATA_USER_INFO, the same
			// source the result searches use, so an updated row stays visible to them. Null date
			// or bankProcNo values are bound as the text "null".
			dbUtil.getLocalDb().update("BANK_RESULT", iv, "CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) AND DATE=? AND BANK_PROC_NO=?", new String[]{ String.valueOf(date), String.valueOf(bankProcNo) });
		} catch (Exception e) {
			// Errors are only printed. The method returns nothing, so a caller cannot tell whether
			// any row changed.
			e.printStackTrace();
		}
	}

	/*
	 * 카드결제 결과데이터 insert 메소드
	 */
	public boolean insertPayResult(Context context, Entity_BankDBResult rst){
		// This stores one BANK_RESULT row. It returns false when an exception is thrown while the
		// row is built or inserted, or when the insert fails.
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		// Opens the database if needed before the client key is read.
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		try {
			ContentValues iv = new ContentValues();

			// CLIENT_CODE comes from the stored key, while the searches filter on MAX(CLIENT_CODE)
			// from GLOBAL_DATA_USER_INFO. A row shows up in the searches only when the two give
			// the same value.
			iv.put("CLIENT_CODE", dbUtil.simpleSelectKey(Config.KEY_CLIENT_CODE));
			iv.put("VAN_TYP", rst.getVAN_TYP());
			// ContentValues keeps one value per key, so this second put replaces the first with
			// the same value.
			iv.put("VAN_TYP", rst.getVAN_TYP());
			iv.put("TERM_SN", rst.getTERM_SN());
			iv.put("SYSTEM_CD", rst.getSYSTEM_CD());
			iv.put("ERR_CD", rst.getERR_CD());
			iv.put("ERR_MSG", rst.getERR_MSG());
			iv.put("BANK_CD", rst.getBANK_CD());
			iv.put("SYSTEM_ID", rst.getSYSTEM_ID());
			// DATE is stored as given. The searches compare it as text, so its layout decides
			// which date filters match.
			iv.put("DATE", rst.getDATE());
			iv.put("TIME", rst.getTIME());
			iv.put("TELEX_FG", rst.getTELEX_FG());
			iv.put("JOB_FG", rst.getJOB_FG());
			iv.put("ORDER_NO", rst.getORDER_NO());
			iv.put("ORG_ORDER_NO", rst.getORG_ORDER_NO());
			iv.put("TR_CD", rst.getTR_CD());
			iv.put("REPLY_CD", rst.getREPLY_CD());
			iv.put("REPLY_MSG", rst.getREPLY_MSG());
			iv.put("TERM_COUNT", rst.getTERM_COUNT());
			iv.put("CTR_NO", rst.getCTR_NO());
			iv.put("BANK_PROC_NO", rst.getBANK_PROC_NO());
			iv.put("MX_ID", rst.getMX_ID());
			iv.put("TERM_ID", rst.getTERM_ID());
			iv.put("MEMBER_ID", rst.getMEMBER_ID());
			iv.put("BANK_ERR_CD", rst.getBANK_ERR_CD());
			// The amount fields are stored through the entity getters and read back with getLong
			// by the searches.
			iv.put("TOT_AMT", rst.getTOT_AMT());
			iv.put("ALC_AMT", rst.getALC_AMT());
			iv.put("NON_ALC_AMT", rst.getNON_ALC_AMT());
			iv.put("SUPP_AMT", rst.getSUPP_AMT());
			iv.put("VAT_AMT", rst.getVAT_AMT());
			iv.put("GRNT_AMT", rst.getGRNT_AMT());
			iv.put("RETRV_AMT", rst.getRETRV_AMT());
			iv.put("SW_VER", rst.getSW_VER());
			iv.put("MS_DATA", rst.getMS_DATA());
			iv.put("DEP_BANK_CD", rst.getDEP_BANK_CD());
			iv.put("DEP_BANK_NM", rst.getDEP_BANK_NM());
			iv.put("DEP_ACC_NO", rst.getDEP_ACC_NO());
			iv.put("DEP_NAME", rst.getDEP_NAME());
			iv.put("DEP_AMT", rst.getDEP_AMT());
			iv.put("SIGN", rst.getSIGN());
			iv.put("BAL_SIGN", rst.getBAL_SIGN());
			iv.put("BAL_AMT", rst.getBAL_AMT());
			iv.put("NT_BAL_AMT", rst.getNT_BAL_AMT());
			iv.put("CS_FEE", rst.getCS_FEE());
			iv.put("MX_FEE", rst.getMX_FEE());
			iv.put("WR_BANK_CD", rst.getWR_BANK_CD());
			iv.put("WR_BANK_NM", rst.getWR_BANK_NM());
			iv.put("WR_BIZ_NO", rst.getWR_BIZ_NO());
			iv.put("WR_NM", rst.getWR_NM());
			iv.put("WR_ACC_NO", rst.getWR_ACC_NO());
			iv.put("CS_TEL_NO", rst.getCS_TEL_NO());
			iv.put("CONN1", rst.getCONN1());
			iv.put("CONN2", rst.getCONN2());
			iv.put("CONN3", rst.getCONN3());
			// Both timestamps are set to the current formatted time, and the searches sort on
			// INS_DTTM.
			iv.put("INS_DTTM", BonaDateUtil.getFormatDate());
			iv.put("MOD_DTTM", BonaDateUtil.getFormatDate());
			iv.put("INS_USER_ID", rst.getINS_USER_ID());
			iv.put("MOD_USER_ID", rst.getMOD_USER_ID());
			iv.put("SLIP_NO", rst.getSLIP_NO());
			// searchResultNonSlip and searchPrchResultNonSlip select only rows whose SLIP_YN is
			// exactly 'N', so the value stored here decides whether a result appears there.
			iv.put("SLIP_YN", rst.getSLIP_YN());
			iv.put("PRCH_CUST_NM", rst.getPRCH_CUST_NM());
			iv.put("PRCH_CUST_BIZ_NO", rst.getPRCH_CUST_BIZ_NO());
			// searchResult reads flag '1' and searchPrchResult reads flag '2', so any other value
			// keeps the row out of both.
			iv.put("RESULT_PAY_FLAG", rst.getRESULT_PAY_FLAG());

			// insert gives -1 on failure, and that becomes false.
			return dbUtil.getLocalDb().insert("BANK_RESULT", null, iv) != -1;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}


	/*
	 * 결과 자료 조회
	 */
	public ArrayList<Entity_BankDBResult> searchResult(Context context, String vanTyp, String mxId, String termId, String fromDate, String toDate){
		// Builds the statement from whichever filters are non-null and returns payment results
		// (RESULT_PAY_FLAG '1') of the current client.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		// The statement text and the args list grow together, so each appended placeholder has its
		// value at the same position.
		StringBuilder sql = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();
		sql.append("SELECT * FROM BANK_RESULT");

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		// When GLOBAL_DATA_USER_INFO is empty, MAX gives NULL and no row matches.
		sql.append(client_code);

		// A null filter leaves its condition out entirely. Passing all five as null returns every
		// payment result of the client.
		if(vanTyp != null) {
			sql.append(" AND VAN_TYP=?");
			args.add(vanTyp);
		}

		if(mxId != null) {
			sql.append(" AND MX_ID=  ?");
			args.add(mxId);
		}

		if(termId != null) {
			sql.append(" AND TERM_ID=?");
			args.add(termId);
		}

		// Both bounds are inclusive and compared as text, so they must use the stored DATE layout.
		// With fixed-width digit strings, text order matches calendar order.
		if(fromDate != null) {
			sql.append(" AND DATE >=? ");
			args.add(fromDate);
		}

		// Example: vanTyp "V", termId "T" and every other filter null give "... AND VAN_TYP=? AND
		// TERM_ID=? AND RESULT_PAY_FLAG = '1' ORDER BY INS_DTTM DESC" with the arguments ["V",
		// "T"].
		if(toDate != null) {
			sql.append(" AND DATE <=? ");
			args.add(toDate);
		}

		String payFlag = " AND RESULT_PAY_FLAG = '1'";
		sql.append(payFlag);	 // 결제 FLAG = '1'
		sql.append(" ORDER BY INS_DTTM DESC");		// 최신순 정렬

		// args.toArray(new String[0]) gives an empty array when no filter is set, which fits a
		// statement with no placeholders.
		cursor = dbUtil.getLocalDb().rawQuery(sql.toString(), args.toArray(new String[0]));
		if(cursor==null){ return listBankResult; }

		// An empty result returns an empty list.
		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					// Amount, balance and fee columns are read with getLong, and every other
					// column with getString.
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					// The entity is added only after all setters succeed; a row that throws is
					// skipped.
					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();

		return listBankResult;
	}


	/*
	 * 결과 자료 조회 (슬립 아직 출력 안된 거래들만)
	 */
	public ArrayList<Entity_BankDBResult> searchResultNonSlip(Context context, String date){
		// Returns one day's successful payment results that have no printed slip and no matching
		// CREDIT_CANCEL row, ordered by INS_DTTM descending.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		String sql = "SELECT * FROM BANK_RESULT";

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		sql += client_code;
		// DATE must equal the argument exactly as text.
		String todate = " AND DATE = ?";
		sql += todate;
		sql += " AND SLIP_YN = 'N' "; //결제 성공 + 슬립 없음
		// Both ERR_CD and BANK_ERR_CD must be '000' or '0000'. A NULL code fails the test, so that
		// row is left out.
		sql += " AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000')";
		// Inside the subquery the bare BANK_PROC_NO refers to B's own column, so the inner test
		// only drops NULLs. The subquery therefore lists every non-null BANK_PROC_NO of any
		// CREDIT_CANCEL row, for any client, date or flag. Rows sharing such a number are
		// excluded, the cancel row included. When that list is not empty, an outer row with a NULL
		// BANK_PROC_NO is excluded too, because NULL NOT IN gives NULL.
		sql += " AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO)";
		String payFlag = " AND RESULT_PAY_FLAG = '1'";
		sql += payFlag;
		sql += " ORDER BY INS_DTTM DESC";		// 최신순 정렬
		// Only the date is bound. A null date becomes the text "null" and matches nothing stored
		// as a real date.
		cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(date) });
		if(cursor==null){ return listBankResult; }

		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();


		return listBankResult;
	}

	/*
	 * 결과 자료 조회 (슬립 아직 출력 안된 거래들만) - 기간
	 */
	public ArrayList<Entity_BankDBResult> searchResultNonSlip(Context context, String dateF, String dateT){
		// This is the range version: DATE between dateF and dateT inclusive, with the same slip,
		// error-code and cancel conditions as the one-day method.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		String sql = "SELECT * FROM BANK_RESULT";

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		sql += client_code;
		String fromdate = " AND DATE >= ?";
		String todate = " AND DATE <= ?";
		// The >= fragment comes before <=, and the bind array below follows that order.
		sql += fromdate;
		sql += todate;
		sql += " AND SLIP_YN = 'N' "; //결제 성공 + 슬립 없음
		sql += " AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000')";
		sql += " AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO)";
		String payFlag = " AND RESULT_PAY_FLAG = '1'";
		sql += payFlag;
		sql += " ORDER BY INS_DTTM DESC";		// 최신순 정렬
		// If dateF sorts after dateT, no DATE can satisfy both bounds and the list is empty.
		cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(dateF), String.valueOf(dateT) });
		if(cursor==null){ return listBankResult; }

		// The mapping is shared with the other result reads, and a row that throws is skipped.
		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();


		return listBankResult;
	}


	/*
	 * 전체취소 결과 자료 조회
	 */
	public ArrayList<Entity_BankDBResult> searchPrchResult(Context context, String vanTyp, String mxId, String termId, String fromDate, String toDate){
		// Uses the same dynamic filter builder as searchResult but selects RESULT_PAY_FLAG '2'
		// rows.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		StringBuilder sql = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();
		sql.append("SELECT * FROM BANK_RESULT");

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		// When no user row exists, MAX returns NULL and no result matches.
		sql.append(client_code);

		// Each non-null filter adds one placeholder and one argument in step, so the two stay
		// aligned.
		if(vanTyp != null) {
			sql.append(" AND VAN_TYP=?");
			args.add(vanTyp);
		}

		if(mxId != null) {
			sql.append(" AND MX_ID=  ?");
			args.add(mxId);
		}

		if(termId != null) {
			sql.append(" AND TERM_ID=?");
			args.add(termId);
		}

		if(fromDate != null) {
			sql.append(" AND DATE >=? ");
			args.add(fromDate);
		}

		if(toDate != null) {
			sql.append(" AND DATE <=? ");
			args.add(toDate);
		}

		// This flag is the only difference from searchResult's statement.
		String payFlag = " AND RESULT_PAY_FLAG = '2'";
		sql.append(payFlag);	 // 결제취소 FLAG = 2 로 구분
		sql.append(" ORDER BY INS_DTTM DESC");		// 최신순 정렬

		// An empty args array is valid when no filter was given.
		cursor = dbUtil.getLocalDb().rawQuery(sql.toString(), args.toArray(new String[0]));
		if(cursor==null){ return listBankResult; }

		// An empty result returns an empty list.
		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();

		return listBankResult;
	}

	/*
	 * 결과 자료 조회 (슬립 아직 출력 안된 거래들만)
	 */
	public ArrayList<Entity_BankDBResult> searchPrchResultNonSlip(Context context, String date){
		// Returns one day's unslipped, successful RESULT_PAY_FLAG '2' results that have no
		// matching CREDIT_CANCEL row.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		String sql = "SELECT * FROM BANK_RESULT";

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		sql += client_code;
		String todate = " AND DATE = ?";
		sql += todate;
		sql += " AND SLIP_YN = 'N' "; //결제 성공 + 슬립 없음
		sql += " AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000')";
		// The exclusion subquery scans all of BANK_RESULT regardless of RESULT_PAY_FLAG, so a
		// CREDIT_CANCEL row stored under either flag removes rows with the same BANK_PROC_NO here.
		sql += " AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO)";
		String payFlag = " AND RESULT_PAY_FLAG = '2'";
		sql += payFlag;
		sql += " ORDER BY INS_DTTM DESC";		// 최신순 정렬
		// The date is bound as the only argument.
		cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(date) });
		if(cursor==null){ return listBankResult; }

		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();


		return listBankResult;
	}

	/*
	 * 결과 자료 조회 (슬립 아직 출력 안된 거래들만) - 기간
	 */
	public ArrayList<Entity_BankDBResult> searchPrchResultNonSlip(Context context, String dateF, String dateT){
		// This is the range version for RESULT_PAY_FLAG '2'; both date bounds are inclusive text
		// comparisons.
		ArrayList<Entity_BankDBResult> listBankResult = new ArrayList<Entity_BankDBResult>();
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(context);
		Entity_BankDBResult bj;
		Cursor cursor;
		if(dbUtil.getLocalDb()==null) {	dbUtil.LoadDB(); }

		String sql = "SELECT * FROM BANK_RESULT";

		//사용자 정보 업체코드 다시 검색 없이 클라이언트 코드 사용할 수 있도록.
		String client_code = " WHERE CLIENT_CODE=(SELECT MAX(CLIENT_CODE) FROM GLOBAL_DATA_USER_INFO) ";
		sql += client_code;
		String fromdate = " AND DATE >= ?";
		String todate = " AND DATE <= ?";
		sql += fromdate;
		sql += todate;
		sql += " AND SLIP_YN = 'N' "; //결제 성공 + 슬립 없음
		sql += " AND (ERR_CD = '000' OR ERR_CD = '0000') AND (BANK_ERR_CD = '000' OR BANK_ERR_CD = '0000')";
		// As in the one-day methods, any CREDIT_CANCEL row anywhere in the table excludes every
		// row that shares its BANK_PROC_NO.
		sql += " AND BANK_PROC_NO NOT IN (SELECT BANK_PROC_NO FROM BANK_RESULT B WHERE B.TELEX_FG = 'CREDIT_CANCEL' AND B.BANK_PROC_NO = BANK_PROC_NO)";
		String payFlag = " AND RESULT_PAY_FLAG = '2'";
		sql += payFlag;
		sql += " ORDER BY INS_DTTM DESC";		// 최신순 정렬
		// dateF binds to >= and dateT to <=. Swapped dates yield an empty list.
		cursor = dbUtil.getLocalDb().rawQuery(sql, new String[]{ String.valueOf(dateF), String.valueOf(dateT) });
		if(cursor==null){ return listBankResult; }

		if(cursor.moveToFirst()) {
			do{
				bj = new Entity_BankDBResult();
				try {
					bj.setCLIENT_CODE(cursor.getString(cursor.getColumnIndex("CLIENT_CODE")));
					bj.setVAN_TYP(cursor.getString(cursor.getColumnIndex("VAN_TYP")));
					bj.setTERM_SN(cursor.getString(cursor.getColumnIndex("TERM_SN")));
					bj.setSYSTEM_CD(cursor.getString(cursor.getColumnIndex("SYSTEM_CD")));
					bj.setERR_CD(cursor.getString(cursor.getColumnIndex("ERR_CD")));
					bj.setERR_MSG(cursor.getString(cursor.getColumnIndex("ERR_MSG")));
					bj.setBANK_CD(cursor.getString(cursor.getColumnIndex("BANK_CD")));
					bj.setSYSTEM_ID(cursor.getString(cursor.getColumnIndex("SYSTEM_ID")));
					bj.setDATE(cursor.getString(cursor.getColumnIndex("DATE")));
					bj.setTIME(cursor.getString(cursor.getColumnIndex("TIME")));
					bj.setTELEX_FG(cursor.getString(cursor.getColumnIndex("TELEX_FG")));
					bj.setJOB_FG(cursor.getString(cursor.getColumnIndex("JOB_FG")));
					bj.setORDER_NO(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
					bj.setORG_ORDER_NO(cursor.getString(cursor.getColumnIndex("ORG_ORDER_NO")));
					bj.setTR_CD(cursor.getString(cursor.getColumnIndex("TR_CD")));
					bj.setREPLY_CD(cursor.getString(cursor.getColumnIndex("REPLY_CD")));
					bj.setREPLY_MSG(cursor.getString(cursor.getColumnIndex("REPLY_MSG")));
					bj.setTERM_COUNT(cursor.getString(cursor.getColumnIndex("TERM_COUNT")));
					bj.setCTR_NO(cursor.getString(cursor.getColumnIndex("CTR_NO")));
					bj.setBANK_PROC_NO(cursor.getString(cursor.getColumnIndex("BANK_PROC_NO")));
					bj.setMX_ID(cursor.getString(cursor.getColumnIndex("MX_ID")));
					bj.setTERM_ID(cursor.getString(cursor.getColumnIndex("TERM_ID")));
					bj.setMEMBER_ID(cursor.getString(cursor.getColumnIndex("MEMBER_ID")));
					bj.setBANK_ERR_CD(cursor.getString(cursor.getColumnIndex("BANK_ERR_CD")));
					bj.setTOT_AMT(cursor.getLong(cursor.getColumnIndex("TOT_AMT")));
					bj.setALC_AMT(cursor.getLong(cursor.getColumnIndex("ALC_AMT")));
					bj.setNON_ALC_AMT(cursor.getLong(cursor.getColumnIndex("NON_ALC_AMT")));
					bj.setSUPP_AMT(cursor.getLong(cursor.getColumnIndex("SUPP_AMT")));
					bj.setVAT_AMT(cursor.getLong(cursor.getColumnIndex("VAT_AMT")));
					bj.setGRNT_AMT(cursor.getLong(cursor.getColumnIndex("GRNT_AMT")));
					bj.setRETRV_AMT(cursor.getLong(cursor.getColumnIndex("RETRV_AMT")));
					bj.setSW_VER(cursor.getString(cursor.getColumnIndex("SW_VER")));
					bj.setMS_DATA(cursor.getString(cursor.getColumnIndex("MS_DATA")));
					bj.setDEP_BANK_CD(cursor.getString(cursor.getColumnIndex("DEP_BANK_CD")));
					bj.setDEP_BANK_NM(cursor.getString(cursor.getColumnIndex("DEP_BANK_NM")));
					bj.setDEP_ACC_NO(cursor.getString(cursor.getColumnIndex("DEP_ACC_NO")));
					bj.setDEP_NAME(cursor.getString(cursor.getColumnIndex("DEP_NAME")));
					bj.setDEP_AMT(cursor.getLong(cursor.getColumnIndex("DEP_AMT")));
					bj.setSIGN(cursor.getString(cursor.getColumnIndex("SIGN")));
					bj.setBAL_SIGN(cursor.getString(cursor.getColumnIndex("BAL_SIGN")));
					bj.setBAL_AMT(cursor.getLong(cursor.getColumnIndex("BAL_AMT")));
					bj.setNT_BAL_AMT(cursor.getLong(cursor.getColumnIndex("NT_BAL_AMT")));
					bj.setCS_FEE(cursor.getLong(cursor.getColumnIndex("CS_FEE")));
					bj.setMX_FEE(cursor.getLong(cursor.getColumnIndex("MX_FEE")));
					bj.setWR_BANK_CD(cursor.getString(cursor.getColumnIndex("WR_BANK_CD")));
					bj.setWR_BANK_NM(cursor.getString(cursor.getColumnIndex("WR_BANK_NM")));
					bj.setWR_BIZ_NO(cursor.getString(cursor.getColumnIndex("WR_BIZ_NO")));
					bj.setWR_NM(cursor.getString(cursor.getColumnIndex("WR_NM")));
					bj.setWR_ACC_NO(cursor.getString(cursor.getColumnIndex("WR_ACC_NO")));
					bj.setCS_TEL_NO(cursor.getString(cursor.getColumnIndex("CS_TEL_NO")));
					bj.setCONN1(cursor.getString(cursor.getColumnIndex("CONN1")));
					bj.setCONN2(cursor.getString(cursor.getColumnIndex("CONN2")));
					bj.setCONN3(cursor.getString(cursor.getColumnIndex("CONN3")));
					bj.setINS_DTTM(cursor.getString(cursor.getColumnIndex("INS_DTTM")));
					bj.setMOD_DTTM(cursor.getString(cursor.getColumnIndex("MOD_DTTM")));
					bj.setINS_USER_ID(cursor.getString(cursor.getColumnIndex("INS_USER_ID")));
					bj.setMOD_USER_ID(cursor.getString(cursor.getColumnIndex("MOD_USER_ID")));
					bj.setSLIP_NO(cursor.getString(cursor.getColumnIndex("SLIP_NO")));
					bj.setSLIP_YN(cursor.getString(cursor.getColumnIndex("SLIP_YN")));
					bj.setPRCH_CUST_NM(cursor.getString(cursor.getColumnIndex("PRCH_CUST_NM")));
					bj.setPRCH_CUST_BIZ_NO(cursor.getString(cursor.getColumnIndex("PRCH_CUST_BIZ_NO")));
					bj.setRESULT_PAY_FLAG(cursor.getString(cursor.getColumnIndex("RESULT_PAY_FLAG")));

					listBankResult.add(bj);
				}catch (Exception e){ e.printStackTrace(); }
			}while(cursor.moveToNext());
		}
		// The cursor is closed before returning.
		cursor.close();


		// The list may be empty but is never null.
		return listBankResult;
	}

}
