/*
 * Wraps one SQLite database file opened from a fixed absolute path and shares it through a lazily
 * created singleton. Static helpers read the first row or a single value, or update the DATA
 * column by CODE. Each static helper gets the handle through getInstance, so the first call with
 * any Context opens the file. Read helpers turn a missing row into null or "", and most turn SQL
 * NULL into "". IsExistDB, copyDB and the backup helpers work on the same hard-coded file path
 * directly, without going through the open handle.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import com.ixtetec.mobile.dionysos.xms.Config;

public class BonaLocalDBUtil {
	private Context _context;
	/**
	 * Set by LoadDB in the constructor; every query and update in this class runs against this
	 * handle.
	 */
	private SQLiteDatabase _localDb;
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static BonaLocalDBUtil _instance;



	/**
	 * The database is opened here, so building the singleton creates the file if it is absent.
	 */
	private BonaLocalDBUtil(Context context) {
		this._context = context;
		LoadDB();
	}

	/**
	 * Once the instance exists, the Context passed on later calls is ignored.
	 */
	public static BonaLocalDBUtil getInstance(Context context) {
		if (_instance == null)
			_instance = new BonaLocalDBUtil(context);

		return _instance;
	}

	/**
	 * Runs a raw query and returns the first row as one string per column, with SQL NULL turned
	 * into "". For example, a row (A, NULL) gives {"A", ""}. Extra rows are ignored, and no
	 * matching row gives null.
	 */
	public static String[] simpleSelect(Context context, String query) {
		System.out.println(query);
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		Cursor cursor = null;
		String[] result = null;

		cursor = db.rawQuery(query, null); // Select 문의 경우
		if (cursor == null)
			return null;

		if (cursor.moveToFirst()) {
			result = new String[cursor.getColumnCount()];
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				result[i] = cursor.getString(i) == null ? "" : cursor.getString(i);
				System.out.println(i + " ///////////////// " + result[i]);
			}
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			// The cursor is closed on this path as well, and callers must check for null.
			return null;
		}

		cursor.close();
		return result;
	}
	
	
    /**
     * Sets DATA to tf on the DB_INFO row whose CODE equals commCd; if no row matches, nothing
     * changes and nothing is inserted. Any exception is printed and swallowed, so the caller gets
     * no sign of failure.
     */
    public static void simpleUpdateDbInfo(Context context, String commCd, String tf) {
            try {
                    ContentValues _updateContents = new ContentValues();
                    _updateContents.put("DATA", tf);

                    SQLiteDatabase _database = BonaLocalDBUtil
                            .getInstance(context).getLocalDb();

                    // String.valueOf on a null code binds the text "null", so it matches only a
                    // row whose CODE is literally that text.
                    _database.update("DB_INFO", _updateContents, "CODE=?", new String[] { String.valueOf(commCd) });

            } catch (Exception e) {
                    e.printStackTrace();
            }
    }

	/**
	 * Returns the first column of the first row, giving "" both when no row matches and when the
	 * value is NULL, so callers cannot tell these two cases apart.
	 */
	public static String simpleSelectOne(Context context, String query) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, null); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * Builds SELECT column FROM tableName by joining strings, with no WHERE, so the value comes
	 * from whichever row SQLite returns first.
	 */
	public static String simpleSelectOne(Context context, String column, String tableName) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		String query = "SELECT " + column + " FROM " + tableName;

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, null); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * Reads COMM_CD for a code group where TF is '1'; if several rows qualify, only the first one
	 * returned is used.
	 */
	public static String simpleSelectSystemOption(Context context, String stndCd) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		String query = "SELECT COMM_CD FROM GLOBAL_DATA_SYSTEM_CD WHERE STND_CD=? AND TF='1'";

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, new String[] { String.valueOf(stndCd) }); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * Returns the TF text for the exact STND_CD and COMM_CD pair, or "" when that pair is absent.
	 */
	public static String simpleSelectSystemOptionTF(Context context, String stndCd, String commCd) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		String query = "SELECT TF FROM GLOBAL_DATA_SYSTEM_CD WHERE STND_CD=? AND COMM_CD=?";

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, new String[] { String.valueOf(stndCd), String.valueOf(commCd) }); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * The subquery takes USER_ID from the GLOBAL_DATA_USER_INFO row with ROWID 1, so options are
	 * read for that user only. With no such row the comparison is against NULL, nothing matches,
	 * and "" is returned.
	 */
	public static String simpleSelectOption(Context context, String code) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		String query = "SELECT DATA FROM " + "GLOBAL_DATA_USER_OPTION WHERE USER_ID = "
				+ "(SELECT USER_ID FROM GLOBAL_DATA_USER_INFO WHERE ROWID=1) AND " + "CODE=?";

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, new String[] { String.valueOf(code) }); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * Reads DATA for a CODE in GLOBAL_VARIABLES, or "" if the row is missing or NULL;
	 * simpleSetVariable writes the same column.
	 */
	public static String simpleSelectVariable(Context context, String code) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		String query = "SELECT DATA FROM " + "GLOBAL_VARIABLES WHERE " + "CODE=?";

		Cursor cursor = null;
		String result = "";

		cursor = db.rawQuery(query, new String[] { String.valueOf(code) }); // Select 문의 경우
		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = cursor.getString(0) == null ? "" : cursor.getString(0);
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result;
	}

	/**
	 * Only updates, so a CODE with no existing row is not created. Unlike simpleUpdateDbInfo, any
	 * exception reaches the caller.
	 */
	public static void simpleSetVariable(Context context, String code, String data) {
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		ContentValues _updateContents = new ContentValues();
		_updateContents.put("DATA", data);

		db.update("GLOBAL_VARIABLES", _updateContents, "CODE=? ", new String[] { String.valueOf(code) });

	}
	

    /**
     * Blanks fourteen TEMP_ variables with one update each, outside any transaction, so a failure
     * partway leaves the earlier ones already cleared.
     */
    public static void simpleClearExtraVariable(Context context) {
            simpleSetVariable(context, "TEMP_SAL_DT", "");
            simpleSetVariable(context, "TEMP_SAL_NO", "");
            simpleSetVariable(context, "TEMP_RETRV_DT", "");
            simpleSetVariable(context, "TEMP_RETRV_NO", "");
            simpleSetVariable(context, "TEMP_SLIP_DT", "");
            simpleSetVariable(context, "TEMP_SLIP_NO", "");
            simpleSetVariable(context, "TEMP_CUST_CD", "");
            simpleSetVariable(context, "TEMP_CUST_NM", "");
            simpleSetVariable(context, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", "");
            simpleSetVariable(context, "TEMP_SAL_CHRG_CD", "");
            simpleSetVariable(context, "TEMP_SAL_CHRG_NM", "");
            simpleSetVariable(context, "TEMP_REQ_DT", "");
            simpleSetVariable(context, "TEMP_REQ_NO", "");
            simpleSetVariable(context, "TEMP_MGR_WH_CD", "");
    }

	/**
	 * Unlike the static simpleSelect, NULL columns stay null in the returned array instead of
	 * becoming "".
	 */
	public String[] simpleSelect(String qry) {

		Cursor cursor = null;
		String[] result = null;

		cursor = _localDb.rawQuery(qry, null); // Select 문의 경우

		if (cursor == null)
			return null;

		if (cursor.moveToFirst()) {
			result = new String[cursor.getColumnCount()];
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				result[i] = cursor.getString(i);
			}
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return null;
		}

		cursor.close();
		return result;
	}

	/**
	 * Takes its query from getKeyQuery and returns the first column of the first row, with NULL
	 * mapped to "". An unknown keyStyle runs SELECT '' and so also yields "".
	 */
	public static String simpleSelectKey(Context context, int keyStyle) {

		String key = getKeyQuery(keyStyle);
		SQLiteDatabase db = BonaLocalDBUtil.getInstance(context).getLocalDb();

		Cursor cursor = null;
		String[] result = null;

		cursor = db.rawQuery(key, null); // Select 문의 경우

		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = new String[cursor.getColumnCount()];
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				result[i] = cursor.getString(i) == null ? "" : cursor.getString(i);
			}
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		// Every query from getKeyQuery selects exactly one column, so index 0 is the whole answer.
		return result[0];
	}

	/**
	 * Does the same as the static overload, but uses this instance's handle directly.
	 */
	public String simpleSelectKey(int keyStyle) {

		String key = getKeyQuery(keyStyle);
		Cursor cursor = null;
		String[] result = null;

		cursor = _localDb.rawQuery(key, null); // Select 문의 경우

		if (cursor == null)
			return "";

		if (cursor.moveToFirst()) {
			result = new String[cursor.getColumnCount()];
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				result[i] = cursor.getString(i) == null ? "" : cursor.getString(i);
			}
		} else {
			// 레코드 없음, 또는 에러
			cursor.close();
			return "";
		}

		cursor.close();
		return result[0];
	}

	/**
	 * The path is fixed rather than taken from the Context, and openOrCreateDatabase creates an
	 * empty database there if no file exists.
	 */
	public void LoadDB() {
		String pathToOurFile = "/data/data/"
				+ "com.ixtetec.mobile.dionysos.xps" + "/" + "LocalDB.db";
		_localDb = SQLiteDatabase.openOrCreateDatabase(pathToOurFile, null);
		
	}

	public SQLiteDatabase getLocalDb() {
		return _localDb;
	}

	
	/**
	 * Checks only that the file exists, not its content or whether it can be opened.
	 */
	public static boolean IsExistDB() {
		File pathToOurFile = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");
		
		if (pathToOurFile.exists()) {
			return true;
		}	
		return false;
	}
	
	/**
	 * Overwrites the database file with the asset db/LocalDB.db in 1024-byte chunks. IO errors are
	 * logged, not thrown, and an error partway can leave a partially written file.
	 */
	public static void copyDB(Context context) {
		AssetManager am = context.getAssets();
		File outputDirectory = new File("/data/data/com.ixtetec.mobile.dionysos.xps/");
		File outputFile = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");
		InputStream is = null;
		FileOutputStream os = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		int size = 0;
		byte[] buffer = new byte[1024];

		try {
			//db 파일 실제 복사하는 부분
			is = am.open("db" + "/" + "LocalDB.db");
			bis = new BufferedInputStream(is);

			if (!outputDirectory.exists()) {
				outputDirectory.mkdirs();
			}

			// An existing file is deleted and recreated empty before the copy is written.
			if (outputFile.exists()) {
				outputFile.delete();
				outputFile.createNewFile();
			}

			os = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(os);

			while ((size = bis.read(buffer, 0, 1024)) != -1) {
				bos.write(buffer, 0, size);
			}
			// On success the streams are closed here; the finally block closes them again so they
			// are also released on the error path.
			bos.flush();
			bos.close();
			os.close();
			bis.close();
			is.close();

		} catch(IOException e){
			Log.e("localDB : ",e.getMessage());
		} finally {
			closeQuietly(bos);
			closeQuietly(os);
			closeQuietly(bis);
			closeQuietly(is);
		}
	}
	
	
	/**
	 * Copies the live database file to localdbtest2.db in the external Downloads directory,
	 * replacing any earlier copy; IO errors are only logged.
	 */
	public static void TESTcopyDB(Context context) {
		AssetManager am = context.getAssets();
		File inputFile = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");
		
		File inputFile2 = new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ Environment.DIRECTORY_DOWNLOADS + "/localdbtest2.db");

		FileOutputStream os = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		int size = 0;
		byte[] buffer = new byte[1024];
		FileInputStream is2 = null;

		try {
			//db 파일 실제 복사하는 부분
			is2 = new FileInputStream(inputFile);
			bis = new BufferedInputStream(is2);

			if (inputFile2.exists()) {
				inputFile2.delete();
				inputFile2.createNewFile();
			}


			os = new FileOutputStream(inputFile2);
			bos = new BufferedOutputStream(os);

			while ((size = bis.read(buffer, 0, 1024)) != -1) {
				bos.write(buffer, 0, size);
			}
			bos.flush();
			bos.close();
			os.close();
			bis.close();
			is2.close();

		} catch(IOException e){
			Log.e("localDB : ",e.getMessage());
		} finally {
			closeQuietly(bos);
			closeQuietly(os);
			closeQuietly(bis);
			closeQuietly(is2);
		}
	}


	/**
	 * Copies the database file into LocalDB_backup under the app's external files path. Each
	 * backup is named LocalDB_<millis>.db from the current time, so backups made at different
	 * milliseconds never overwrite each other. Any exception is printed and swallowed.
	 */
	public static void backupDB(Context context) {
					FileChannel src = null;
					FileChannel dst = null;
					try {
						String imgSaveDir = Environment.getExternalStorageDirectory() + "/Android/data/"
								+ context.getPackageName() + "/files/" + "LocalDB_backup";


						File files = new File(imgSaveDir);
						if (!files.exists())
							files.mkdirs();

						File currentDB  = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");

						File backupDB = new File(imgSaveDir + "/" + "LocalDB" + "_"
								+ System.currentTimeMillis() + ".db");



						System.out.println("currentDB : "+ currentDB.getAbsolutePath());
						System.out.println("restoreDB : "+ backupDB.getAbsolutePath());

						src = new FileInputStream(currentDB).getChannel();
						dst = new FileOutputStream(backupDB).getChannel();
						// Asks for the whole source file from position 0, with its size taken when
						// the call starts.
						dst.transferFrom(src, 0, src.size());
						src.close();
						dst.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(src);
						closeQuietly(dst);
					}
	}


	/**
	 * Works like backupDB, but the file name has "test" before .db, as in LocalDB_<millis>test.db.
	 */
	public static void backupDBtest(Context context) {
		FileChannel src = null;
		FileChannel dst = null;
		try {
			String imgSaveDir = Environment.getExternalStorageDirectory() + "/Android/data/"
					+ context.getPackageName() + "/files/" + "LocalDB_backup";


			File files = new File(imgSaveDir);
			if (!files.exists())
				files.mkdirs();

			File currentDB  = new File("/data/data/com.ixtetec.mobile.dionysos.xps/LocalDB.db");

			File backupDB = new File(imgSaveDir + "/" + "LocalDB" + "_"
					+ System.currentTimeMillis() + "test" + ".db");



			System.out.println("currentDB : "+ currentDB.getAbsolutePath());
			System.out.println("restoreDB : "+ backupDB.getAbsolutePath());

			src = new FileInputStream(currentDB).getChannel();
			dst = new FileOutputStream(backupDB).getChannel();
			dst.transferFrom(src, 0, src.size());
			src.close();
			dst.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(src);
			closeQuietly(dst);
		}
	}



	/**
	 * Maps a Config key constant to a one-column query. Any other value keeps SELECT '', which
	 * returns one row holding an empty string.
	 */
	private static String getKeyQuery(int keyStyle) {
		String key = "SELECT '' ";
		switch (keyStyle) {

		case Config.KEY_USER_ID:
			key = "SELECT USER_ID FROM GLOBAL_DATA_USER_INFO";
			break;

		case Config.KEY_NODE_CODE:
			key = "SELECT NODE_CODE FROM GLOBAL_DATA_COMPANY_INFO";
			break;

		case Config.KEY_BIZR_REG_NO:
			key = "SELECT BIZR_REG_NO FROM GLOBAL_DATA_COMPANY_INFO";
			break;

		case Config.KEY_DB_VERSION:
			key = "SELECT DATA FROM DB_INFO WHERE CODE='DB_VERSION'";
			break;

		case Config.KEY_DB_UID:
			key = "SELECT DB_UID FROM GLOBAL_DATA_USER_INFO";
			break;

		case Config.KEY_CLIENT_CODE:
			key = "SELECT CLIENT_CODE FROM GLOBAL_DATA_USER_INFO";
			break;

		case Config.KEY_WK_WH_CD:
			// Reads only the row with ROWID 1.
			key = "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1";
			break;

		}

		return key;

	}

	/**
	 * Closes c if it is not null, printing an IOException instead of throwing it, so finally
	 * blocks can close every stream without nested try blocks.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
