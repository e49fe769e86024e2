package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * RFID 회사별 품목정보를 관리하는 DAL Class
 */
public class Dal_RfidGood {

    /**  회사별 품목정보를 모두 조회한다.
     *
     * @param context 호출한 Context
     * @return 조회 결과 리스트를 반환한다. 실패 시 size가 0인 리스트가 반환된다.
     */
    public ArrayList<Entity_IF_DW_002_OL> select(Context context){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        StringBuilder sql = new StringBuilder();
        // 1=1 applies no filter. All rows of every company are returned, sorted by GN in
        // descending order.
        sql.append("SELECT * FROM RFID_GOOD WHERE 1=1 ORDER BY GN DESC");
        String query = "" + sql.toString();
        Cursor c = db.getLocalDb().rawQuery(query, null);

        ArrayList<Entity_IF_DW_002_OL> list = new ArrayList<Entity_IF_DW_002_OL>();

        if (c.moveToFirst()) {
            do{
                // Columns are read by position from SELECT *. This relies on the table's column
                // order matching the order of the six constructor arguments. Reordering the table
                // columns would silently shift values between fields.
                list.add(new Entity_IF_DW_002_OL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }while(c.moveToNext());
        }

        c.close();

        return list;
    }




    /**  회사별 품목정보로부터 입력된 품목코드를 가지고 있는 데이터만 조회한다.
     *
     * @param context 호출한 Context
     * @param code 품목코드
     * @return 조회 결과 데이터를 반환한다. 실패 시 null이 반환된다.
     */
    public Entity_IF_DW_002_OL selectByCode(Context context, String code){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        // TRIM on the column and trim() on the argument make padding on either side irrelevant.
        // For example, " A01 " matches a stored "A01". LIMIT 1 returns only one row when several
        // companies share a product code.
        String query = "SELECT * FROM RFID_GOOD WHERE TRIM(PC) = ? LIMIT 1  ";

        // code must not be null, because code.trim() throws before the query runs.
        Cursor c = db.getLocalDb().rawQuery(query, new String[]{ code.trim() });

        Entity_IF_DW_002_OL item = null;

        if (c.moveToFirst()) {
            item = new Entity_IF_DW_002_OL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
        }

        c.close();

        return item;
    }






    /** 회사별 품목정보 중, 입력된 회사코드/품목코드/단위를 가지고 있는 데이터만 조회한다.
     *
     * @param context 호출한 Context
     * @param cc 회사코드
     * @param pc 품목코드
     * @param pt 단위
     * @return 조회 결과 데이터를 반환한다. 실패 시 null이 반환된다.
     */
    public Entity_IF_DW_002_OL selectByCode(Context context, String cc,String pc, String pt){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        // All three keys are trimmed on both sides. None of cc, pc or pt may be null, or trim()
        // throws.
        String query = "SELECT * FROM RFID_GOOD WHERE TRIM(CC) = ? AND TRIM(PC) = ? AND TRIM(PT) = ? LIMIT 1  ";

        Cursor c = db.getLocalDb().rawQuery(query, new String[]{ cc.trim(), pc.trim(), pt.trim() });

        Entity_IF_DW_002_OL item = null;

        if (c.moveToFirst()) {
            item = new Entity_IF_DW_002_OL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
        }

        c.close();

        return item;
    }




    /** Entity_IF_DW_002_OL 객체를 리스트 형태로 입력받아 DB에 insert한다.
     *
     * @param context 호출한 Context
     * @param entityList Entity_IF_DW_002_OL 객체가 담긴 리스트
     * @return 실행 결과
     *         true = 성공 /  false =실패
     */
    public boolean insert(Context context, ArrayList<Entity_IF_DW_002_OL> entityList){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        try{

            // All rows are written in one transaction, so they are committed together when
            // setTransactionSuccessful is reached.
            db.getLocalDb().beginTransaction();

            try{
                for(int i=0;i < entityList.size();i++)
                {
                    ContentValues val = new ContentValues();

                    val.put("CC"           ,entityList.get(i).getCC());
                    val.put("PC"           ,entityList.get(i).getPC());
                    val.put("PT"           ,entityList.get(i).getPT());
                    val.put("GN"           ,entityList.get(i).getGN());
                    val.put("UC"           ,entityList.get(i).getUC());
                    val.put("UP"           ,entityList.get(i).getUP());

                    // A failed row gives -1; the transaction then ends without success, so no
                    // row is kept.
                    if (db.getLocalDb().insert("RFID_GOOD", null, val) == -1) {
                        return false;
                    }
                }

                db.getLocalDb().setTransactionSuccessful();
            }finally{
                db.getLocalDb().endTransaction();
            }

            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /** Entity_IF_DW_002_OL 객체를 DB에 insert한다.
     *
     * @param context 호출한 Context
     * @param entity Entity_IF_DW_002_OL 객체
     * @return 실행 결과
     *         true = 성공 /  false =실패
     */
    public boolean insert(Context context, Entity_IF_DW_002_OL entity){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        try{
            ContentValues val = new ContentValues();

            val.put("CC"           ,entity.getCC());
            val.put("PC"           ,entity.getPC());
            val.put("PT"           ,entity.getPT());
            val.put("GN"           ,entity.getGN());
            val.put("UC"           ,entity.getUC());
            val.put("UP"           ,entity.getUP());

            // A single insert runs without a transaction and adds a row even if an identical one
            // already exists.
            return db.getLocalDb().insert("RFID_GOOD", null, val) != -1;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /** DB에 저장된 모든 데이터를 삭제한다.
     *
     * @param context 호출한 Context
     * @return 실행 결과
     *          true  : 실행 성공
     *          false : 실행 실패
     */
    public boolean delete(Context context){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        try{

            // The null where clause removes the product rows of every company, not only the
            // current user's.
            db.getLocalDb().delete("RFID_GOOD", null, null);



            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /** RFID_CERT_INFO 테이블의 GOOD_UPDT 컬럼에 현재시간 정보 update.
     *
     * @param context 호출한 Context
     * @return 실행 결과
     *          true  : 실행 성공
     *          false : 실행 실패
     */
    public boolean updateUpDttm(Context context){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();
        try{

            ContentValues values = new ContentValues();

            values.put("GOOD_UPDT", BonaDateUtil.getFormatDate());

            // "1=1" updates every row of RFID_CERT_INFO, whatever its CLIENT_CODE. This differs
            // from Dal_RfidCertInfo.delete, which targets only the current user's company.
            db.getLocalDb().update("RFID_CERT_INFO", values, "1=1", null);

            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /** RFID_CERT_INFO 테이블의 GOOD_UPDT 컬럼의 저장값을 조회한다.
     *
     * @param context 호출한 Context
     * @return 조회 결과. 데이터가 없으면 빈 문자열
     */
    public String selectUpDttm(Context context){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        StringBuilder sql = new StringBuilder();
        // strftime normalizes the stored value to "YYYY-MM-DD HH:MM:SS". If GOOD_UPDT is NULL or
        // in a form SQLite cannot parse, the column is NULL and getString returns null. Only the
        // first row is read.
        sql.append("SELECT strftime('%Y-%m-%d %H:%M:%S', GOOD_UPDT) FROM RFID_CERT_INFO");
        Cursor c = db.getLocalDb().rawQuery(sql.toString(), null);

        String resultString = "";

        if (c.moveToFirst()) {
            resultString = c.getString(0);
        }

        c.close();

        return resultString;
    }


    /** 검색어를 기반으로 회사별 품목정보를 조회 후 리스트로 반환한다.
     *
     * @param context 호출한 Context
     * @param keyword 검색어
     * @return 조회결과 리스트
     */
    public ArrayList<Entity_IF_DW_002_OL> search(Context context, String keyword){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        String query = "";
        // SQLite LIKE ignores case for ASCII letters, so "ab" also matches "AB".
        query += "SELECT * FROM RFID_GOOD WHERE GN like ?";
        query += " OR PC like ?";
        query += " ORDER BY GN DESC";

        // This is a substring match. For example, keyword "AB" becomes "%AB%". Any % or _ inside
        // the keyword acts as a wildcard. An empty keyword gives "%%", which matches every row
        // with a non-null GN or PC. Java concatenation turns a null keyword into "%null%".
        String pattern = "%" + keyword + "%";
        Cursor c = db.getLocalDb().rawQuery(query, new String[]{ pattern, pattern });

        ArrayList<Entity_IF_DW_002_OL> list = new ArrayList<Entity_IF_DW_002_OL>();

        if (c.moveToFirst()) {
            do{
                list.add(new Entity_IF_DW_002_OL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }while(c.moveToNext());
        }

        c.close();

        return list;
    }

}
