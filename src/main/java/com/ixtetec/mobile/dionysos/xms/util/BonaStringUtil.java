/*
 * Gathers static string helpers for byte-based cutting and padding, hex and binary conversion,
 * number and code formatting and log splitting, along with reflection-based bridges between entity
 * objects and BonaJsonManager rows. The serializers walk each object's declared fields and write
 * one attribute per field into a manager row, while the deserializers build one new entity per
 * JSON row and fill its declared fields by name. The BonaArrayList variants also carry a ROW_TYP
 * value per row: entities built from JSON are marked "N", and getJasonStringAbnormal writes only
 * rows whose type is not "N". No state is kept between calls.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.os.Message;
import android.util.Log;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.uc.BonaArrayList;
import com.ixtetec.mobile.dionysos.xms.uc.BonaEntity_Base;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BonaStringUtil {

		/**
		 * 문자열을 바이트 단위로 잘라낸다 (charset 이 null 이면 기본 인코딩 사용)
		 */
		public static String subString(String msg,int start,int range,String charset)
		{
			// start and range count bytes of the encoded text, not characters, so a cut through a
			// multi-byte character decodes to a replacement character; with charset null the
			// platform default encoding is used for both steps.
			byte[] bytebuf = null;
			String ret = null;

			try {
				if(charset==null)
					bytebuf = msg.getBytes();
				else
					bytebuf = msg.getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset is only printed here and leaves bytebuf null.
				e.printStackTrace();
			}
			try {
				if(charset==null)
					ret = new String(bytebuf, start, range);
				else
					ret = new String(bytebuf, start, range, charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return ret;
		}

		public static String subString(byte[] msg,int start,int range,String charset)
		{
			String ret = null;
			try {
				// An unsupported charset yields null, but a start or range outside the array is
				// not caught and propagates.
				ret = new String(msg, start, range, charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return ret;
		}

		// byte 갯수 구하기
		public static int getRealLen(String str){
	        // Counts width rather than bytes: every character counts one, and each one whose
	        // default encoding takes more than one byte counts one more, so "a가" gives 2 + 1 = 3
	        // whatever its real byte count is.
	        int len = 0;
	        int cnt = str.length();
	        // 한글 개수 구하기
	        for(int i=0; i<str.length(); i++) {
	            if (str.substring(i, i+1).getBytes().length > 1) {
	                cnt++;
	            }
	        }
	        len = cnt;
	        return len;
	    }

		public static String leftFill(String msg, String fillCode, int range){
			int len = getRealLen(msg);
			// Width comes from getRealLen, so leftFill("7", "0", 3) adds two zeros to give "007",
			// and text already at or over range is returned unchanged; each pass prepends the
			// whole fillCode, so a longer fillCode makes the result wider than range.
			if(len >= range) return msg;

	        for(int i = 0 ; i < range-len ; i++){
	        	msg = fillCode + msg;
	        }

	        return msg;
	    }

		// Hex string to binary string (String) - 16진수를 2진수 스트링으로 바꿔줌
		public static String haxStringToBinaryString(String hex) {
			StringBuilder sb = new StringBuilder();
		    // Reads two hex digits per step and pads each byte's binary form to eight bits, so
		    // "0A" becomes "00001010"; an odd-length input makes the last substring run past the
		    // end and throw, and a non-hex pair throws NumberFormatException.
		    for (int i = 0; i < hex.length(); i += 2) {
		        String output = Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 2), 16));

		        while( output.length() != 8 ){
		        	output = "0" + output;
		        }

		        sb.append(output);
		    }

		    return sb.toString();
		}

		public static boolean isEmail(String email) {
			if (email == null) return false;
			return Pattern.matches("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+",email.trim());
		}

		public static <T> String getJasonString(ArrayList<T> arrListObject) throws Exception  {
			String strResult = "";
			BonaJsonManager jsonmgr = new BonaJsonManager(1);

			for(int i=0; i<arrListObject.size(); i++)
			{
				jsonmgr.addRow();
				Class<?> cls = arrListObject.get(i).getClass();
				// getDeclaredFields gives the runtime class's own fields, private and static ones
				// included, but none inherited from a superclass; setAccessible lets the private
				// values be read.
				Field[] fields = cls.getDeclaredFields();

				for (int j = 0 ; j < fields.length; j++) {
					String fieldName = fields[j].getName();
			    	fields[j].setAccessible(true);
			    	jsonmgr.setRowAttribute(fieldName, fields[j].get(arrListObject.get(i)));
				}
			}
			strResult = jsonmgr.getJSONString();

			return strResult;
		}


		public static  <T extends BonaEntity_Base> void getJasonString(BonaArrayList<? extends T> arrListObject,BonaJsonManager jsonmgr) throws Exception  {

			// Appends to the caller's manager without clearing it, so repeated calls accumulate
			// rows; ROW_TYP is written after the reflected fields so every row carries the
			// element's row type.
			for(int i=0; i<arrListObject.orgSize(); i++)
			{

				jsonmgr.addRow();
				Class<?> cls = arrListObject.orgGet(i).getClass();
				Field[] fields = cls.getDeclaredFields();

				for (int j = 0 ; j < fields.length; j++) {
					String fieldName = fields[j].getName();
			    	fields[j].setAccessible(true);
			    	jsonmgr.setRowAttribute(fieldName, fields[j].get(arrListObject.orgGet(i)));
				}
				jsonmgr.setRowAttribute("ROW_TYP", arrListObject.orgGet(i).getROW_TYP());
			}
		}

		/**
		 * Same as the BonaArrayList overload but over a plain list with size and get, and without
		 * a ROW_TYP attribute.
		 */
		public static  <T> void getJasonString(ArrayList<? extends T> arrListObject,BonaJsonManager jsonmgr) throws Exception  {

			for(int i=0; i<arrListObject.size(); i++)
			{

				jsonmgr.addRow();
				Class<?> cls = arrListObject.get(i).getClass();
				Field[] fields = cls.getDeclaredFields();

				for (int j = 0 ; j < fields.length; j++) {
					String fieldName = fields[j].getName();
			    	fields[j].setAccessible(true);
			    	jsonmgr.setRowAttribute(fieldName, fields[j].get(arrListObject.get(i)));
				}

			}

		}

		public static  <T extends BonaEntity_Base> boolean getJasonStringAbnormal(BonaArrayList<? extends T> arrListObject,BonaJsonManager jsonmgr) throws Exception  {
			Field[] fields = null;
			// An empty list returns false before the manager is cleared, so its earlier contents
			// survive.
			if(arrListObject.orgSize()<=0)
				return false;

			else
			{
				// The field list comes from the first element's class and is reused for every row,
				// so all elements must share that class; reading a field from an object of another
				// class throws IllegalArgumentException, which propagates.
				Class<?> cls = arrListObject.orgGet(0).getClass();
				fields = cls.getDeclaredFields();
			}

			jsonmgr.clear();
			for(int i=0; i<arrListObject.orgSize(); i++)
			{

				// Rows typed "N" are skipped and a null row type throws here; if every element is
				// "N", no row is added and false is returned with the manager left cleared.
				if(!arrListObject.orgGet(i).getROW_TYP().equals("N"))
				{
					jsonmgr.addRow();

					for (int j = 0 ; j < fields.length; j++) {
						String fieldName = fields[j].getName();
				    	fields[j].setAccessible(true);

				    	jsonmgr.setRowAttribute(fieldName, fields[j].get(arrListObject.orgGet(i)));

					}
					jsonmgr.setRowAttribute("ROW_TYP", arrListObject.orgGet(i).getROW_TYP());
				}
			}


			if(jsonmgr.getRowCount()>0)
				return true;

			else
				return false;

		}

		/**
		 * Produces a one-row JSON string from the object's declared fields, read the same way as
		 * in the list version.
		 */
		public static <T> String getJasonString(T object) throws Exception  {
			String strResult = "";
			BonaJsonManager jsonmgr = new BonaJsonManager(1);

			jsonmgr.addRow();
			Field[] field_LOGIN_INFORMATION;
			Class<?> cls = object.getClass();
			field_LOGIN_INFORMATION = cls.getDeclaredFields();
			for (int j = 0 ; j < field_LOGIN_INFORMATION.length; j++) {
				String fieldName = field_LOGIN_INFORMATION[j].getName();
		    	field_LOGIN_INFORMATION[j].setAccessible(true);
				jsonmgr.setRowAttribute(fieldName, field_LOGIN_INFORMATION[j].get(object));
			}



			strResult = jsonmgr.getJSONString();


			return strResult;
		}

		/**
		 * Writes the fields as header attributes and adds no row, so the caller can append rows to
		 * the returned manager before serializing.
		 */
		public static <T> BonaJsonManager getJasonHeader(T object) throws Exception  {
			BonaJsonManager jsonmgr = new BonaJsonManager(1);

			Field[] field_LOGIN_INFORMATION;
			Class<?> cls = object.getClass();
			field_LOGIN_INFORMATION = cls.getDeclaredFields();
			for (int j = 0 ; j < field_LOGIN_INFORMATION.length; j++) {
				String fieldName = field_LOGIN_INFORMATION[j].getName();
		    	field_LOGIN_INFORMATION[j].setAccessible(true);
				jsonmgr.setHeaderAttribute(fieldName, field_LOGIN_INFORMATION[j].get(object));
			}


			return jsonmgr;
		}

		public static  <T> ArrayList<T> getJasonToEntity(String strJSON,Class<T> strClass) throws Exception  {

			ArrayList<T> arrEntity = new ArrayList<T>();
			BonaJsonManager jsonmgr = new BonaJsonManager(strJSON);
			// A throwaway instance supplies the field list; strClass needs a no-argument
			// constructor reachable by newInstance, and the per-row instances need the same.
			T entities = strClass.newInstance();
			Class<?> clsT = entities.getClass();

			Field[] fields = clsT.getDeclaredFields();

			jsonmgr.goFirstRow();
			for(int i=0; i<jsonmgr.getRowCount(); i++)
			{
				jsonmgr.setRowPosition(i);
				T entity = strClass.newInstance();
				DecimalFormat df = new DecimalFormat("#");

				for (int j = 0 ; j < fields.length; j++) {
					// Each field is filled in its own try, so a parse failure or failed cast is
					// printed and leaves that field at its Java default while the rest of the row
					// is still filled.
					try {
						String fieldName = fields[j].getName();

						Class cls = (Class) entity.getClass();
						Field fld = cls.getDeclaredField(fieldName);
						fld.setAccessible(true);
						Class fieldType = fields[j].getType();
						if(fieldType == int.class){
							// Commas are stripped and a decimal value is rounded through the "#"
							// pattern, which rounds half-even: "1,234.6" becomes "1234.6", then
							// "1235", then 1235.
							String temp = jsonmgr.getRowAttributeToString(fieldName).replace(",","");
							if(temp.indexOf(".")>-1) temp = df.format(Double.parseDouble(temp));
							if(temp==""||temp=="") temp="0";
							fld.set(entity, Integer.parseInt(temp));
						}else if(fieldType == long.class){
							String temp = jsonmgr.getRowAttributeToString(fieldName).replace(",","");
							if(temp.indexOf(".")>-1) temp = df.format(Double.parseDouble(temp));
							if(temp==""||temp==""||temp=="") temp="0";
							fld.set(entity,Long.parseLong(temp));
						}else if(fieldType == float.class){
							// Float and double values keep their fraction and only lose commas, so
							// "1,234.5" gives 1234.5.
							String temp = jsonmgr.getRowAttributeToString(fieldName).replace(",","");
							if(temp==""||temp=="") temp="0";
							fld.set(entity,Float.parseFloat(temp));
						}else if(fieldType == double.class){
							String temp = jsonmgr.getRowAttributeToString(fieldName).replace(",","");
							if(temp==""||temp=="") temp="0";
							fld.set(entity,Double.parseDouble(temp));
						}else if(fieldType == String.class){
							fld.set(entity, fieldType.cast(jsonmgr.getRowAttributeToString(fieldName)));
						}else{
							// Any other field type is set from the raw attribute after a cast, so
							// a type mismatch throws ClassCastException, caught below.
							fld.set(entity,fieldType.cast(jsonmgr.getRowAttribute(fieldName)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				arrEntity.add(entity);
			}

			return arrEntity;
		}

		public static <T extends BonaEntity_Base> BonaArrayList<? extends T> getJasonToBonaEntity(String strJSON,Class strClass) throws Exception  {

			BonaArrayList<T> arrEntity = new BonaArrayList<T>();
			BonaJsonManager jsonmgr = new BonaJsonManager(strJSON);
			T entities = (T)strClass.newInstance();
			Class<?> clsT = entities.getClass();

			Field[] fields = clsT.getDeclaredFields();

			jsonmgr.goFirstRow();
			for(int i=0; i<jsonmgr.getRowCount(); i++)
			{
				jsonmgr.setRowPosition(i);
				T entity = (T)strClass.newInstance();

				for (int j = 0 ; j < fields.length; j++) {
					try {
						String fieldName = fields[j].getName();

						Class cls = (Class) entity.getClass();
						Field fld = cls.getDeclaredField(fieldName);
						fld.setAccessible(true);
						Class fieldType = fields[j].getType();
						// Ints go through BonaNumberUtil.toInteger2 and longs through toInteger;
						// every other field receives the attribute string, so a field that is
						// neither int, long nor String fails the set call and keeps its default.
						if(fieldType == int.class){
						fld.set(entity, Integer.valueOf(BonaNumberUtil.toInteger2(jsonmgr.getRowAttributeToString(fieldName))));
						}else if(fieldType == long.class){
							fld.set(entity, Long.valueOf(BonaNumberUtil.toInteger(jsonmgr.getRowAttributeToString(fieldName))));
						}else{
							fld.set(entity,jsonmgr.getRowAttributeToString(fieldName));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				arrEntity.add(entity);
				// Every entity built from JSON is marked "N", which getJasonStringAbnormal later
				// skips, so only rows whose type is changed afterwards are written out by it.
				arrEntity.get(i).setROW_TYP("N");
			}


			return arrEntity;
		}

		public static String getErrorFromJson(String jsonres) {
			String errcode = "";
			String errmessage = "";
			String result = "";

			BonaCommUtil.log("resMsg", jsonres);
			try {
				JSONObject jObj = new JSONObject(jsonres);
				// A response wrapped in a "request" key is reparsed from that key's string value,
				// and ERR_CD and ERR_MSG are read from the inner object.
				if(jObj.has("request") == true)
				{
					jObj = new JSONObject(jObj.getString("request"));
				}
					errcode = jObj.has("ERR_CD") == true ? jObj.getString("ERR_CD") : "";
					errmessage = jObj.has("ERR_MSG") == true ? jObj.getString("ERR_MSG") : "";

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Success is the bare code "0000"; anything else is "code:message", so ERR_CD "E01"
			// with ERR_MSG "fail" gives "E01:fail", and unparseable input gives just ":".
			if(errcode.equals("0000"))
				result = "0000";
			else
				result = errcode + ":" + errmessage;

			return result;
		}


		public static  <T extends BonaEntity_Base> BonaArrayList<? extends T> getJasonToBonaEntity(Activity_Base mBaseActivity, String strJSON,Class strClass) throws Exception  {


			{
				// Before binding, a what=3 message with arg1 100 and arg2 0 goes to the activity's
				// _basehandler, then one per row with the row count in arg1 and the current index
				// in arg2, e.g. 0 to 49 of 50.
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "Binding...";
				msg.arg1 = 100;
				msg.arg2 = 0;

				mBaseActivity._basehandler.sendMessage(msg);
			}


			BonaArrayList<T> arrEntity = new BonaArrayList<T>();
			BonaJsonManager jsonmgr = new BonaJsonManager(strJSON);
			T entities = (T)strClass.newInstance();
			Class<?> clsT = entities.getClass();

			Field[] fields = clsT.getDeclaredFields();

			jsonmgr.goFirstRow();
			for(int i=0; i<jsonmgr.getRowCount(); i++)
			{
				{
					Message msg = new Message();
					msg.what = 3;
					msg.obj = "Binding...";
					msg.arg1 = jsonmgr.getRowCount();
					msg.arg2 = i;

					mBaseActivity._basehandler.sendMessage(msg);
				}

				try {
					// The 10 ms pause per row blocks the calling thread, so 200 rows take at least
					// two seconds.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				jsonmgr.setRowPosition(i);
				T entity = (T)strClass.newInstance();

				for (int j = 0 ; j < fields.length; j++) {
					try {
						String fieldName = fields[j].getName();

						Class cls = (Class) entity.getClass();
						Field fld = cls.getDeclaredField(fieldName);
						fld.setAccessible(true);
						Class fieldType = fields[j].getType();
						if(fieldType == int.class){
						fld.set(entity, Integer.valueOf(BonaNumberUtil.toInteger2(jsonmgr.getRowAttributeToString(fieldName))));
						}else if(fieldType == long.class){
							fld.set(entity, Long.valueOf(BonaNumberUtil.toInteger(jsonmgr.getRowAttributeToString(fieldName))));
						}else{
							fld.set(entity,jsonmgr.getRowAttributeToString(fieldName));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				arrEntity.add(entity);
				arrEntity.orgGet(i).setROW_TYP("N");
			}


			return arrEntity;
		}

		public static boolean isNull(String object){
			// A whitespace-only string is not treated as empty.
			if(object==null) return true;
			if(object.equals("")) return true;
			return false;
		}

		/**
		 * A null or non-integer string gives "0", so "12.5" becomes "0"; "1234567" becomes
		 * "1,234,567" and "-1234" becomes "-1,234", with the separator taken from the default
		 * locale.
		 */
		public static String addComma(String price) {
			long pValue = 0;
			try {
				pValue = Long.parseLong(price);
			} catch (NumberFormatException nfe) {
				return "0";
			}

			DecimalFormat formatter = new DecimalFormat("###,###,###");
			return formatter.format(pValue);
		}

		public static String byteArrayToHex(byte[] ba) {
		    // Empty or null input gives null rather than an empty string.
		    if (ba == null || ba.length == 0) {
		        return null;
		    }

		    StringBuffer sb = new StringBuffer(ba.length * 2);
		    String hexNumber;
		    for (int x = 0; x < ba.length; x++) {
		        // Each byte is masked to 0..255, prefixed with "0" and cut to its last two digits,
		        // so 0x0A becomes "0A" and (byte) -1 becomes "FF" after upper-casing.
		        hexNumber = "0"+Integer.toHexString(ba[x] & 0xff);

		        sb.append(hexNumber.substring(hexNumber.length() - 2));
		    }
		    return sb.toString().toUpperCase();
		}

		// 바이트형을 16진수 String 변환
		public static String byteToHex(byte byt) {
		    // Same two-digit padding but left lowercase, so (byte) -1 gives "ff".
		    String hexNumber="0"+Integer.toHexString(0xff & byt);
		    return hexNumber.substring(hexNumber.length() - 2);
		}

		// 바이트 배열을 스트링으로
		public static String byteArrayToString(byte[] ba) {
			// Decodes with the platform default charset.
			return new String(ba);
		}

		// 바이트 배열을 스트링으로
		public static String byteArrayToString(byte[] ba, int offset, int size) {
			return new String(ba,offset,size);
		}

		public static String getCodeName(String CD, String NM) {
			// "A1" and "Name" give "[A1]Name"; a null part appears as the text "null".
			return "[" + CD + "]" +NM;
		}

		public static void LogLineBreak(String  debugsting)
		{
			// Logs in 3000-character chunks by recursing on the remainder, so 7000 characters
			// produce chunks of 3000, 3000 and 1000; each log tag is the whole text passed to that
			// call plus " check".
			int i_lineLength = 3000;

			if (debugsting.length() > i_lineLength) {
				Log.i(debugsting +" check", debugsting.substring(0, i_lineLength));
				LogLineBreak(debugsting.substring(i_lineLength));
			} else {
				Log.i(debugsting +" check", debugsting);
			}
		}

		// 두 값이 모두 비어 있지 않을 때만 통과
		public static boolean checkCallGJAPI(String msg1, String msg2) {
			// Null and the empty string are treated alike; a string of spaces passes.
			boolean isPass = true;
			
			if ((msg2 == null) || (msg2.equals(""))) {
					isPass = false;
			}

			if ((msg1 == null) || (msg1.equals(""))) {
					isPass = false;
			}
			
			return isPass;
		}

		public static String makeBizNoFormat(String msg) {
			String bizNoFormat = msg;

			// Only a 10-character value is split 3-2-5, so "1234567890" becomes "123-45-67890";
			// any other length is returned as is, and null throws.
			if (msg.length() == 10) {
				bizNoFormat = msg.substring(0, 3) + "-" + msg.substring(3, 5) + "-" + msg.substring(5);
			}
			return bizNoFormat;
		}

		/**
		 * 입력된 문자열에서 숫자를 제외한 모든 문자를 제거한다.
		 */
		public static String removeWord(String value) {
			// "12-34 ab" gives "1234"; only ASCII digits are kept.
			return value.replaceAll("[^0-9]", "");
		}
}
