/*
 * Stores and reads the menu rows of the local GLOBAL_DATA_MENU table. clearAll empties it, the two
 * insert overloads write one Entity_Menu or a list of them column by column, and selectAll maps
 * every row back into Entity_Menu objects. All of them reach the database through
 * BonaLocalDBUtil.getInstance(context).getLocalDb(). Unlike the RFID classes, they never call
 * LoadDB, so that database must already be open. insert only appends rows and never updates one,
 * so replacing the stored menu means calling clearAll before insert.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_Menu;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * 데이터베이스에 저장된 데이터 중 메뉴 데이터를 관리하는 DAL Class
 */
public class Dal_Menu {

    /** 메뉴 데이터를 모두 삭제한다.
     *
     * @param context 호출한 Context
     * @return 실행 결과
     *              true  : 실행 성공
     *              false : 실행 실패
     */
    public boolean clearAll(Context context){
        BonaLocalDBUtil localDB = BonaLocalDBUtil.getInstance(context);
        try{
            // A null where clause makes SQLiteDatabase.delete remove every row. The deleted-row
            // count is not read, so true only means no exception escaped.
            localDB.getLocalDb().delete("GLOBAL_DATA_MENU", null, null);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 전달받은 Entity_Menu 객체를 데이터베이스에 저장한다.
     *
     * @param context 호출한 Context
     * @param menu    저장할 메뉴 데이터
     * @return 실행 결과
     *          true  : 실행 성공
     *          false : 실행 실패
     */
    public boolean insert(Context context, Entity_Menu menu){

        BonaLocalDBUtil localDB = BonaLocalDBUtil.getInstance(context);

        try{
            ContentValues val = new ContentValues();

            // Each null getter value is stored as an empty string, so this path never writes SQL
            // NULL into these fifteen columns. A null menu throws inside the try and returns
            // false.
            val.put("GUBN",       ( menu.getGUBN()       == null ? "" : menu.getGUBN()));
            val.put("MENU_ID",    ( menu.getMENU_ID()    == null ? "" : menu.getMENU_ID()));
            val.put("P_MENU_ID",  ( menu.getP_MENU_ID()  == null ? "" : menu.getP_MENU_ID()));
            val.put("SYSTEM_CD",  ( menu.getSYSTEM_CD()  == null ? "" : menu.getSYSTEM_CD()));
            val.put("MENU_SEQ",   ( menu.getMENU_SEQ()   == null ? "" : menu.getMENU_SEQ()));
            val.put("MENU_LEVEL", ( menu.getMENU_LEVEL() == null ? "" : menu.getMENU_LEVEL()));
            val.put("MENU_NM",    ( menu.getMENU_NM()    == null ? "" : menu.getMENU_NM()));
            val.put("FORM_PATH",  ( menu.getFORM_PATH()  == null ? "" : menu.getFORM_PATH()));
            val.put("FORM_ID",    ( menu.getFORM_ID()    == null ? "" : menu.getFORM_ID()));
            val.put("FORM_CD",    ( menu.getFORM_CD()    == null ? "" : menu.getFORM_CD()));
            val.put("MENU_TYPE",  ( menu.getMENU_TYPE()  == null ? "" : menu.getMENU_TYPE()));
            val.put("AUTH_CD",    ( menu.getAUTH_CD()    == null ? "" : menu.getAUTH_CD()));
            val.put("ENABLE_CD",  ( menu.getENABLE_CD()  == null ? "" : menu.getENABLE_CD()));
            val.put("MENU_ICON",  ( menu.getMENU_ICON()  == null ? "" : menu.getMENU_ICON()));
            val.put("IMAGE_ID",   ( menu.getIMAGE_ID()   == null ? "" : menu.getIMAGE_ID()));

            // SQLiteDatabase.insert reports a row it could not store by returning -1 rather than
            // throwing, and that value is not examined here, so true means only that no exception
            // was raised.
            localDB.getLocalDb().insert("GLOBAL_DATA_MENU", null, val);
            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 전달받은 Entity_Menu 객체 리스트를 데이터베이스에 저장한다.
     *
     * @param context  호출한 Context
     * @param menuList 저장할 메뉴 데이터
     * @return 실행 결과
     *          true  : 실행 성공
     *          false : 실행 실패
     */
    public boolean insert(Context context, ArrayList<Entity_Menu> menuList){

        BonaLocalDBUtil localDB = BonaLocalDBUtil.getInstance(context);

        try{

            // No transaction wraps the loop, so a throw at row i leaves rows 0 to i-1 stored and
            // returns false. For example, with three menus and a failure on the second, the first
            // stays in the table. An empty list skips the loop and returns true, while a null list
            // throws inside the try and returns false.
            for(int i=0; i<menuList.size(); i++){

                ContentValues val = new ContentValues();

                // Same null-to-empty-string rule as the single insert, applied to each list
                // element in turn.
                val.put("GUBN",       ( menuList.get(i).getGUBN()       == null ? "" : menuList.get(i).getGUBN()));
                val.put("MENU_ID",    ( menuList.get(i).getMENU_ID()    == null ? "" : menuList.get(i).getMENU_ID()));
                val.put("P_MENU_ID",  ( menuList.get(i).getP_MENU_ID()  == null ? "" : menuList.get(i).getP_MENU_ID()));
                val.put("SYSTEM_CD",  ( menuList.get(i).getSYSTEM_CD()  == null ? "" : menuList.get(i).getSYSTEM_CD()));
                val.put("MENU_SEQ",   ( menuList.get(i).getMENU_SEQ()   == null ? "" : menuList.get(i).getMENU_SEQ()));
                val.put("MENU_LEVEL", ( menuList.get(i).getMENU_LEVEL() == null ? "" : menuList.get(i).getMENU_LEVEL()));
                val.put("MENU_NM",    ( menuList.get(i).getMENU_NM()    == null ? "" : menuList.get(i).getMENU_NM()));
                val.put("FORM_PATH",  ( menuList.get(i).getFORM_PATH()  == null ? "" : menuList.get(i).getFORM_PATH()));
                val.put("FORM_ID",    ( menuList.get(i).getFORM_ID()    == null ? "" : menuList.get(i).getFORM_ID()));
                val.put("FORM_CD",    ( menuList.get(i).getFORM_CD()    == null ? "" : menuList.get(i).getFORM_CD()));
                val.put("MENU_TYPE",  ( menuList.get(i).getMENU_TYPE()  == null ? "" : menuList.get(i).getMENU_TYPE()));
                val.put("AUTH_CD",    ( menuList.get(i).getAUTH_CD()    == null ? "" : menuList.get(i).getAUTH_CD()));
                val.put("ENABLE_CD",  ( menuList.get(i).getENABLE_CD()  == null ? "" : menuList.get(i).getENABLE_CD()));
                val.put("MENU_ICON",  ( menuList.get(i).getMENU_ICON()  == null ? "" : menuList.get(i).getMENU_ICON()));
                val.put("IMAGE_ID",   ( menuList.get(i).getIMAGE_ID()   == null ? "" : menuList.get(i).getIMAGE_ID()));

                localDB.getLocalDb().insert("GLOBAL_DATA_MENU", null, val);
            }

            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /** 데이터베이스에 저장된 메뉴 데이터를 조회한다.
     *
     * @param context 호출한 Context
     * @return 조회 결과 리스트를 반환한다. 실패 시 size가 0인 리스트가 반환된다.
     */
    public ArrayList<Entity_Menu> selectAll(Context context){

        BonaLocalDBUtil localDB  = BonaLocalDBUtil.getInstance(context);
        ArrayList<Entity_Menu> menuList = new ArrayList<Entity_Menu>();
        String query = "SELECT * FROM GLOBAL_DATA_MENU";
        // This call sits outside any try block, so an exception from it reaches the caller instead
        // of yielding the empty list.
        Cursor cursor = localDB.getLocalDb().rawQuery(query, null);
        if(cursor == null)return menuList;

        // moveToFirst is false for an empty table, which leaves the list empty. There is no ORDER
        // BY, so the rows come back in whatever order SQLite returns them.
        if (cursor.moveToFirst()) {
            do{

                Entity_Menu menu = new Entity_Menu();

                try{
                    // Each column is looked up by name through getColumnIndex, so the physical
                    // column order of the table does not matter here.
                    menu.setGUBN(       cursor.getString(cursor.getColumnIndex("GUBN")      ));
                    menu.setMENU_ID(    cursor.getString(cursor.getColumnIndex("MENU_ID")   ));
                    menu.setP_MENU_ID(  cursor.getString(cursor.getColumnIndex("P_MENU_ID") ));
                    menu.setSYSTEM_CD(  cursor.getString(cursor.getColumnIndex("SYSTEM_CD") ));
                    menu.setMENU_SEQ(   cursor.getString(cursor.getColumnIndex("MENU_SEQ")  ));
                    menu.setMENU_LEVEL( cursor.getString(cursor.getColumnIndex("MENU_LEVEL")));
                    menu.setMENU_NM(    cursor.getString(cursor.getColumnIndex("MENU_NM")   ));
                    menu.setFORM_PATH(  cursor.getString(cursor.getColumnIndex("FORM_PATH") ));
                    menu.setFORM_ID(    cursor.getString(cursor.getColumnIndex("FORM_ID")   ));
                    menu.setFORM_CD(    cursor.getString(cursor.getColumnIndex("FORM_CD")   ));
                    menu.setMENU_TYPE(  cursor.getString(cursor.getColumnIndex("MENU_TYPE") ));
                    menu.setAUTH_CD(    cursor.getString(cursor.getColumnIndex("AUTH_CD")   ));
                    menu.setENABLE_CD(  cursor.getString(cursor.getColumnIndex("ENABLE_CD") ));
                    menu.setMENU_ICON(  cursor.getString(cursor.getColumnIndex("MENU_ICON") ));
                    menu.setIMAGE_ID(   cursor.getString(cursor.getColumnIndex("IMAGE_ID")  ));
                }catch(NullPointerException e){
                    // Only a NullPointerException is caught. It is logged and the partly filled
                    // menu is still added below, so the fields after the failing one stay unset.
                    BonaCommUtil.log("DIONYSOS XPS LOG", "Menu Binding Error");
                }
                menuList.add(menu);
            } while(cursor.moveToNext());
        }

        // The cursor is closed only when the loop finishes without throwing.
        cursor.close();

        return menuList;
    }

}
