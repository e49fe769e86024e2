/*
 * Reads, writes and deletes the RFID link settings kept in RFID_CERT_INFO. select and delete pick
 * rows by the CLIENT_CODE of the GLOBAL_DATA_USER_INFO row whose ROWID is 1, so they act only for
 * that user's company. insert stores whatever client code the entity carries. Each method first
 * calls LoadDB when getLocalDb() is null, so callers need not open the database themselves.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

/**
 * 데이터베이스에 저장된 데이터 중 RFID 연동을 위한 정보를 조회하는 DAL Class
 */
public class Dal_RfidCertInfo {

    /** 데이터베이스에 저장된 RFID 연동정보를 반환한다.
     *
     * @param context 호출한 Context
     * @return 조회 결과. (없을시 Null 반환)
     */
    public Entity_RfidCertInfo select(Context context){
        BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
        if (db.getLocalDb() == null)db.LoadDB();

        StringBuilder sql = new StringBuilder();
        // If no user-info row has ROWID 1, the subquery yields NULL and CLIENT_CODE=NULL matches
        // nothing, so select returns null.
        sql.append("SELECT * FROM RFID_CERT_INFO WHERE CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1)");
        String query = "" + sql.toString();
        Cursor c = db.getLocalDb().rawQuery(query, null);

        Entity_RfidCertInfo certInfo = null;

        // Only the first matching row is read; any further rows with the same client code are
        // ignored.
        if (c.moveToFirst()) {
            certInfo = new Entity_RfidCertInfo();
            try{
                certInfo.setCLIENT_CODE(c.getString(c.getColumnIndex("CLIENT_CODE")));
                certInfo.setWR(         c.getString(c.getColumnIndex("WR")));
                certInfo.setTI(         c.getString(c.getColumnIndex("TI")));
                certInfo.setTA(         c.getString(c.getColumnIndex("TA")));
                certInfo.setTG(         c.getString(c.getColumnIndex("TG")));
                certInfo.setWN(         c.getString(c.getColumnIndex("WN")));
                certInfo.setTP(         c.getString(c.getColumnIndex("TP")));
                certInfo.setBN(         c.getString(c.getColumnIndex("BN")));
                certInfo.setGOOD_UPDT(  c.getString(c.getColumnIndex("GOOD_UPDT")));
                certInfo.setCONN1(      c.getString(c.getColumnIndex("CONN1")));
                certInfo.setCONN2(      c.getString(c.getColumnIndex("CONN2")));
                certInfo.setCONN3(      c.getString(c.getColumnIndex("CONN3")));
            }catch(NullPointerException e){
                // A binding NullPointerException is logged, and the partly filled entity is still
                // returned rather than null.
                BonaCommUtil.log("DIONYSOS XPS LOG", "RfidCert Binding Error");
            }
        }

        c.close();

        return certInfo;
    }

    /** Entity_RfidCertInfo 객체를 데이터베이스에 저장한다.
     *
     * @param context        호출한 Context
     * @param certInfoEntity 저장할 데이터
     * @return 실행 결과
     *          true  : 실행 성공
     *          false : 실행 실패
     */
    public boolean insert(Context context, Entity_RfidCertInfo certInfoEntity){

        BonaLocalDBUtil localDB = BonaLocalDBUtil.getInstance(context);
        if (localDB.getLocalDb() == null)localDB.LoadDB();

        try{
            ContentValues val = new ContentValues();

            // Null getter values go in as SQL NULL, because no empty-string substitution is done
            // here as it is in Dal_Menu.
            val.put("CLIENT_CODE",certInfoEntity.getCLIENT_CODE());
            val.put("WR", certInfoEntity.getWR());
            val.put("TI", certInfoEntity.getTI());
            val.put("TA", certInfoEntity.getTA());
            val.put("TG", certInfoEntity.getTG());
            val.put("WN", certInfoEntity.getWN());
            val.put("TP", certInfoEntity.getTP());
            val.put("BN", certInfoEntity.getBN());
            val.put("GOOD_UPDT", certInfoEntity.getGOOD_UPDT());
            // INS_DTTM is not taken from the entity but set here to the current formatted date
            // from BonaDateUtil.getFormatDate().
            val.put("INS_DTTM" , BonaDateUtil.getFormatDate());

            val.put("CONN1", certInfoEntity.getCONN1());
            val.put("CONN2", certInfoEntity.getCONN2());
            val.put("CONN3", certInfoEntity.getCONN3());

            long rowId = localDB.getLocalDb().insert("RFID_CERT_INFO", null, val);

            // insert returns -1 when the row cannot be stored, which maps to false just like a
            // thrown exception.
            return rowId != -1;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /** 현재 사용자 회사코드의 RFID 연동정보를 삭제한다.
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

            // Only rows of the current client code are removed. With no ROWID 1 user-info row,
            // nothing matches and true is still returned.
            db.getLocalDb().delete("RFID_CERT_INFO", "CLIENT_CODE=(SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1)", null);

            return true;

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
