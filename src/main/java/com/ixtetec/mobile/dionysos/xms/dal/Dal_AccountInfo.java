/*
 * Copies Entity_SlipAccount objects into the GLOBAL_DATA_ACCOUNT_INFO table and reads them back.
 * Writes either empty the table or append rows built from entity getters, and the read builds one
 * new entity per row through the matching setters. Every method gets the shared BonaLocalDBUtil
 * instance from the given Context, so the class keeps no state of its own. Write methods turn any
 * exception into a false result, while the read lets query exceptions reach the caller.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_SlipAccount;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

public class Dal_AccountInfo {
	
	
	public Dal_AccountInfo() {
	}
	
	public boolean clearAll(Context c) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			// No where clause is given, so every row goes. The result is ignored, so true only
			// means that no exception was thrown.
			dbUtil.getLocalDb().delete("GLOBAL_DATA_ACCOUNT_INFO", null, null);
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean insert(Context c, Entity_SlipAccount r) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
	
		try {
			ContentValues values = new ContentValues();
			
			// Null fields are stored as empty strings, so an entity with a null ACCT_NM comes back
			// from selectAll with ACCT_NM equal to "", not null.
			values.put("IO_FG", r.getIO_FG()==null?"":r.getIO_FG());
			values.put("CRDT_FG", r.getCRDT_FG()==null?"":r.getCRDT_FG());
			values.put("CRDT_NM", r.getCRDT_NM()==null?"":r.getCRDT_NM());
			values.put("ACCT_FG", r.getACCT_FG()==null?"":r.getACCT_FG());
			values.put("ACCT_NM", r.getACCT_NM()==null?"":r.getACCT_NM());
			values.put("UZ_YN", r.getUZ_YN()==null?"":r.getUZ_YN());
	
			// The result of insert is not checked, so true only means that no exception escaped. A
			// null r fails at the first getter and gives false.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_ACCOUNT_INFO", null, values);
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean insert(Context c, ArrayList<Entity_SlipAccount> list) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			// Each row is inserted on its own and no transaction is opened here. If element 3 of 5
			// throws, rows 1 and 2 stay written and false is returned. A null list also ends in
			// false.
			for(int i=0; i<list.size(); i++) {
				ContentValues values = new ContentValues();
				
				values.put("IO_FG", list.get(i).getIO_FG()==null?"":list.get(i).getIO_FG());
				values.put("CRDT_FG", list.get(i).getCRDT_FG()==null?"":list.get(i).getCRDT_FG());
				values.put("CRDT_NM", list.get(i).getCRDT_NM()==null?"":list.get(i).getCRDT_NM());
				values.put("ACCT_FG", list.get(i).getACCT_FG()==null?"":list.get(i).getACCT_FG());
				values.put("ACCT_NM", list.get(i).getACCT_NM()==null?"":list.get(i).getACCT_NM());
				values.put("UZ_YN", list.get(i).getUZ_YN()==null?"":list.get(i).getUZ_YN());
					
				dbUtil.getLocalDb().insert("GLOBAL_DATA_ACCOUNT_INFO", null, values);
			}
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public ArrayList<Entity_SlipAccount> selectAll(Context c) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		ArrayList<Entity_SlipAccount> list = new ArrayList<Entity_SlipAccount>();
		
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_ACCOUNT_INFO", null);
		
		// An empty table returns an empty list, because moveToFirst is false and the loop is
		// skipped.
		if(cur == null) return list;
		if(cur.moveToFirst() == true) {
	         do{
	        	Entity_SlipAccount r = new Entity_SlipAccount();
	        	
	        	// On a NullPointerException the entity keeps the fields set so far and is still
	        	// added to the list below.
	        	try {
	        	r.setIO_FG(cur.getString(cur.getColumnIndex("IO_FG")));
				r.setCRDT_FG(cur.getString(cur.getColumnIndex("CRDT_FG")));
				r.setCRDT_NM(cur.getString(cur.getColumnIndex("CRDT_NM")));
				r.setACCT_FG(cur.getString(cur.getColumnIndex("ACCT_FG")));
				r.setACCT_NM(cur.getString(cur.getColumnIndex("ACCT_NM")));
				r.setUZ_YN(cur.getString(cur.getColumnIndex("UZ_YN")));
				 								
	        	}catch(NullPointerException e) {
	        		BonaCommUtil.log("DIONYSOS XPS LOG", "WHCD Binding Error");
	        	}
	        	
	            list.add(r);
	            
	         } while (cur.moveToNext()); 
			}
		
		cur.close();

		return list;
		
		
	}

}
