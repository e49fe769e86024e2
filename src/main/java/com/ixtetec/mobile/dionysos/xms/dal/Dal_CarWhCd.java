package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_CarWhCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

public class Dal_CarWhCd {
	
	public Dal_CarWhCd() {
		
	}
	
	public boolean clearAll(Context c) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			dbUtil.getLocalDb().delete("GLOBAL_DATA_CAR_WH_CD", null, null);
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean insert(Context c, Entity_CarWhCd r) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			ContentValues values = new ContentValues();
			// A null code or name is stored as "", so selectAll never gives back null for a row
			// written here.
			values.put("WH_CD", r.getWH_CD()==null?"":r.getWH_CD());
			values.put("WH_NM", r.getWH_NM()==null?"":r.getWH_NM());
					
			// The insert result is ignored, so true only reports that no exception was thrown. A
			// null r returns false.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_CAR_WH_CD", null, values); 
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean insert(Context c, ArrayList<Entity_CarWhCd> list) {
		
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		try {
			// Rows are written one by one with no transaction opened here. A failure partway keeps
			// the earlier rows and returns false, and an empty list writes nothing and returns
			// true.
			for(int i=0; i<list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("WH_CD", list.get(i).getWH_CD()==null?"":list.get(i).getWH_CD());
				values.put("WH_NM", list.get(i).getWH_NM()==null?"":list.get(i).getWH_NM());
						
				dbUtil.getLocalDb().insert("GLOBAL_DATA_CAR_WH_CD", null, values);
			}
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	public ArrayList<Entity_CarWhCd> selectAll(Context c) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);
		
		ArrayList<Entity_CarWhCd> list = new ArrayList<Entity_CarWhCd>();
		
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_CAR_WH_CD", null); 
		
		if(cur == null) return list;
		
		// A null cursor or an empty table both return an empty list.
		if(cur.moveToFirst() == true) {
	         do{
	        	Entity_CarWhCd r = new Entity_CarWhCd();
	        	
	        	// If binding throws a NullPointerException, the message is logged and the entity
	        	// is still added with whatever fields were set.
	        	try {

	        	r.setWH_CD(cur.getString(cur.getColumnIndex("WH_CD")));
	        	r.setWH_NM(cur.getString(cur.getColumnIndex("WH_NM")));
	        	
	        	}catch(NullPointerException e) {
	        		BonaCommUtil.log("DIONYSOS XPS LOG", "CarWHCD Binding Error");
	        	}
	        	
	            list.add(r);
	            
	         } while (cur.moveToNext()); 
			}
		
		cur.close();

		return list;
		
		
	}
	
	
	
}
