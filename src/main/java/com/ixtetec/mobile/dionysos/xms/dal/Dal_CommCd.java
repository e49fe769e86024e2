package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_CommCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

public class Dal_CommCd {
	
	public Dal_CommCd() {
	}
	
	public boolean clearAll(Context c) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			dbUtil.getLocalDb().delete("GLOBAL_DATA_COMM_CD", null, null);
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean insert(Context c, Entity_CommCd r) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			ContentValues values = new ContentValues();
			// Only the eight text columns go through the null-to-"" mapping. INQ_ORD is put as the
			// getter returns it.
			values.put("MAIN_CD", r.getMAIN_CD()==null?"":r.getMAIN_CD());
			values.put("SUB_CD", r.getSUB_CD()==null?"":r.getSUB_CD());
			values.put("SUB_NM", r.getSUB_NM()==null?"":r.getSUB_NM());
			values.put("CONN1", r.getCONN1()==null?"":r.getCONN1());
			values.put("CONN2", r.getCONN2()==null?"":r.getCONN2());
			values.put("CONN3", r.getCONN3()==null?"":r.getCONN3());
			values.put("CONN4", r.getCONN4()==null?"":r.getCONN4());
			values.put("CONN5", r.getCONN5()==null?"":r.getCONN5());
			values.put("INQ_ORD", r.getINQ_ORD());
					
			// The insert result is not checked, so true means only that no exception escaped. A
			// null r gives false.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_COMM_CD", null, values);
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean insert(Context c, ArrayList<Entity_CommCd> list) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			// There is no transaction here. If the fourth entity throws, the first three rows
			// remain and false is returned. A null list also returns false.
			for(int i=0; i<list.size(); i++) {
				ContentValues values = new ContentValues();
				
				values.put("MAIN_CD", list.get(i).getMAIN_CD()==null?"":list.get(i).getMAIN_CD());
				values.put("SUB_CD", list.get(i).getSUB_CD()==null?"":list.get(i).getSUB_CD());
				values.put("SUB_NM", list.get(i).getSUB_NM()==null?"":list.get(i).getSUB_NM());
				values.put("CONN1", list.get(i).getCONN1()==null?"":list.get(i).getCONN1());
				values.put("CONN2", list.get(i).getCONN2()==null?"":list.get(i).getCONN2());
				values.put("CONN3", list.get(i).getCONN3()==null?"":list.get(i).getCONN3());
				values.put("CONN4", list.get(i).getCONN4()==null?"":list.get(i).getCONN4());
				values.put("CONN5", list.get(i).getCONN5()==null?"":list.get(i).getCONN5());
				values.put("INQ_ORD", list.get(i).getINQ_ORD());
				
				dbUtil.getLocalDb().insert("GLOBAL_DATA_COMM_CD", null, values);
			}
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public ArrayList<Entity_CommCd> selectAll(Context c) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		ArrayList<Entity_CommCd> list = new ArrayList<Entity_CommCd>();
		
		// Without ORDER BY, rows come back in whatever order the query gives, not by INQ_ORD.
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_COMM_CD", null); 
		
		if(cur == null) return list;
		
		// A null cursor or an empty table returns an empty list.
		if(cur.moveToFirst() == true) {
	         do{
	        	Entity_CommCd r = new Entity_CommCd();
	        	
	        	try {
	        	r.setMAIN_CD(cur.getString(cur.getColumnIndex("MAIN_CD")));
				r.setSUB_CD(cur.getString(cur.getColumnIndex("SUB_CD")));
				r.setSUB_NM(cur.getString(cur.getColumnIndex("SUB_NM")));
				r.setCONN1(cur.getString(cur.getColumnIndex("CONN1")));
				r.setCONN2(cur.getString(cur.getColumnIndex("CONN2")));
				r.setCONN3(cur.getString(cur.getColumnIndex("CONN3")));
				r.setCONN4(cur.getString(cur.getColumnIndex("CONN4")));
				r.setCONN5(cur.getString(cur.getColumnIndex("CONN5")));
				// INQ_ORD is read as an int, matching the numeric sort key used by the filtered
				// reads.
				r.setINQ_ORD(cur.getInt(cur.getColumnIndex("INQ_ORD")));
	        	}catch(NullPointerException e) {
	        		BonaCommUtil.log("DIONYSOS XPS LOG", "CommCd Binding Error");
	        	}
	        	
	            list.add(r);
	            
	         } while (cur.moveToNext()); 
			}
		
		cur.close();

		return list;
		
	}
	
	public ArrayList<Entity_CommCd> select(Context c, String MAIN_CD) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		ArrayList<Entity_CommCd> list = new ArrayList<Entity_CommCd>();
		
		// String.valueOf turns a null MAIN_CD into the text "null". Inserts store null codes as
		// "", so such a lookup only matches rows whose MAIN_CD is literally "null". Rows with
		// equal INQ_ORD keep no guaranteed order between them.
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = ? ORDER BY INQ_ORD ", new String[] { String.valueOf(MAIN_CD) }); 
		
		if(cur == null) return list;
		
		if(cur.moveToFirst() == true) {
	         do{
	        	Entity_CommCd r = new Entity_CommCd();
	        	
	        	try {
	        	r.setMAIN_CD(cur.getString(cur.getColumnIndex("MAIN_CD")));
				r.setSUB_CD(cur.getString(cur.getColumnIndex("SUB_CD")));
				r.setSUB_NM(cur.getString(cur.getColumnIndex("SUB_NM")));
				r.setCONN1(cur.getString(cur.getColumnIndex("CONN1")));
				r.setCONN2(cur.getString(cur.getColumnIndex("CONN2")));
				r.setCONN3(cur.getString(cur.getColumnIndex("CONN3")));
				r.setCONN4(cur.getString(cur.getColumnIndex("CONN4")));
				r.setCONN5(cur.getString(cur.getColumnIndex("CONN5")));
				r.setINQ_ORD(cur.getInt(cur.getColumnIndex("INQ_ORD")));
	        	}catch(NullPointerException e) {
	        		BonaCommUtil.log("DIONYSOS XPS LOG", "CommCd Binding Error");
	        	}
	        	
	        	
	            list.add(r);
	            
	         } while (cur.moveToNext()); 
			}
		
		cur.close();

		return list;
		
	}
	
	// COND is a raw SQL condition appended to the query as is
	public ArrayList<Entity_CommCd> select(Context c, String MAIN_CD, String COND) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		ArrayList<Entity_CommCd> list = new ArrayList<Entity_CommCd>();
		
		// COND must be a complete boolean expression. For example, COND "CONN1 = 'Y'" gives WHERE
		// MAIN_CD = ? AND CONN1 = 'Y' ORDER BY INQ_ORD. Only MAIN_CD is bound as a parameter, so
		// any values inside COND must already be quoted. A query error here is not caught and
		// reaches the caller.
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD = ? AND " + COND + " ORDER BY INQ_ORD ", new String[] { String.valueOf(MAIN_CD) }); 
		
		if(cur == null) return list;
		
		if(cur.moveToFirst() == true) {
	         do{
	        	Entity_CommCd r = new Entity_CommCd();
	        	
	        	try {
	        	r.setMAIN_CD(cur.getString(cur.getColumnIndex("MAIN_CD")));
				r.setSUB_CD(cur.getString(cur.getColumnIndex("SUB_CD")));
				r.setSUB_NM(cur.getString(cur.getColumnIndex("SUB_NM")));
				r.setCONN1(cur.getString(cur.getColumnIndex("CONN1")));
				r.setCONN2(cur.getString(cur.getColumnIndex("CONN2")));
				r.setCONN3(cur.getString(cur.getColumnIndex("CONN3")));
				r.setCONN4(cur.getString(cur.getColumnIndex("CONN4")));
				r.setCONN5(cur.getString(cur.getColumnIndex("CONN5")));
				r.setINQ_ORD(cur.getInt(cur.getColumnIndex("INQ_ORD")));
	        	}catch(NullPointerException e) {
	        		BonaCommUtil.log("DIONYSOS XPS LOG", "CommCd Binding Error");
	        	}
	        	
	        	
	            // The entity is added even when binding was cut short by a NullPointerException.
	            list.add(r);
	            
	         } while (cur.moveToNext()); 
			}
		
		// The cursor is closed after all rows are copied, so the returned entities do not depend
		// on it.
		cur.close();

		return list;
		
	}

}
