/*
 * Converts between number text and numbers, and sums numeric fields of list elements by
 * reflection. The parsers remove commas, round any decimal text to a whole number with
 * DecimalFormat("#") and return 0 when the text does not parse. The formatters group thousands
 * with commas. The reflective sums read a declared field by name from each element, optionally
 * only where another field's text equals a given value, and return 0 on any reflection error.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class BonaNumberUtil {

	/**
	 * Example: "1,234.56" becomes "1234.56", which DecimalFormat rounds half-even to "1235" and
	 * which parses to 1235. Text that does not parse gives 0. A null obj throws
	 * NullPointerException, since only NumberFormatException is caught.
	 */
	public static long toInteger(String obj) {
		long result = 0;
		try {
			// "," 제거
			String str = obj.replace(",", "");

			// ".00" 제거
			if (str.indexOf(".") > -1)
				str = new DecimalFormat("#").format(Double.parseDouble(str));

			result = Long.parseLong(str);
		} catch (NumberFormatException e) {
			// 무시
		}

		return result;
	}
	
	/**
	 * Works like toInteger but parses to int, so a value beyond int range, such as "3000000000",
	 * fails to parse and gives 0.
	 */
	public static int toInteger2(String obj) {
		int result = 0;
		try {
			// "," 제거
			String str = obj.replace(",", "");

			// ".00" 제거
			if (str.indexOf(".") > -1)
				str = new DecimalFormat("#").format(Double.parseDouble(str));

			result = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			// 무시
		}

		return result;
	}
	
	/**
	 * "1234.6" gives "1,235" and "1234" gives "1,234"; text that is not a number gives "0".
	 */
	public static String stringToStringComma(String obj) {
        String str = "0";
        try {
            // A null obj makes parseDouble throw NullPointerException, which is not caught here.
            str = new DecimalFormat("#,###").format(Double.parseDouble(obj));
        } catch (NumberFormatException e) {
            // 무시
        }

        return str;
    }
	
	/**
	 * A long has no fraction, so the .## part prints nothing; for example, 1234567 gives
	 * "1,234,567".
	 */
	public static String longToStringComma(long obj) {
        String str = "0";
        try {
            str = new DecimalFormat("#,###.##").format(obj);
        } catch (NumberFormatException e) {
            // 무시
        }

        return str;
    }

    /**
     * Keeps up to two decimals with half-even rounding and drops trailing zeros, so 1234.5 gives
     * "1,234.5" and 1234.567 gives "1,234.57". A null obj makes format throw
     * IllegalArgumentException, which is not caught.
     */
    public static String DoubleToStringComma(Double obj) {
        String str = "0";
        try {
            str = new DecimalFormat("#,###.##").format(obj);
        } catch (NumberFormatException e) {
            // 무시
        }

        return str;
    }
	
	public static String intToStringComma(int obj) {
        String str = "0";
        try {
            str = new DecimalFormat("#,###.##").format(obj);
        } catch (NumberFormatException e) {
            // 무시
        }

        return str;
    }

	/**
	 * Looks the field up with getDeclaredField on each element's runtime class, so a field
	 * declared only in a superclass is not found and the result is 0. getLong also reads int,
	 * short, byte and char fields. Any reflection error returns 0, not the sum so far.
	 */
	public static <T> long getLongSum(ArrayList<T> arr, String field) {
		long sum = 0;
		try {
			for (int i = 0; i < arr.size(); i++) {
				Field fm = arr.get(i).getClass().getDeclaredField(field);
				fm.setAccessible(true);
				sum += fm.getLong(arr.get(i));
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return 0;
		}
		return sum;
	}

	/**
	 * Adds field only for elements whose where_cnd_field, as text, equals where_cnd_val. For
	 * example, elements (A,3), (B,5), (A,4) with value "A" give 7. A null or empty list gives 0,
	 * and a null condition value throws NullPointerException.
	 */
	public static <T> long getLongSum(ArrayList<T> arr, String field, String where_cnd_field, String where_cnd_val) {
		long sum = 0;

		if (null == arr || 0 == arr.size())
			return 0;
		try {
			for (int i = 0; i < arr.size(); i++) {
				Field fm2 = arr.get(i).getClass().getDeclaredField(where_cnd_field);
				fm2.setAccessible(true);
				if (fm2.get(arr.get(i)).toString().equals(where_cnd_val)) {
					Field fm = arr.get(i).getClass().getDeclaredField(field);
					fm.setAccessible(true);
					sum += fm.getLong(arr.get(i));
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return 0;
		}
		return sum;
	}

	/**
	 * The int form of the conditional sum: a null list is not checked here and throws
	 * NullPointerException, and the int total can overflow without warning.
	 */
	public static <T> int getIntSum(ArrayList<T> arr, String field, String where_cnd_field, String where_cnd_val) {
		int sum = 0;
		try {
			for (int i = 0; i < arr.size(); i++) {
				Field fm2 = arr.get(i).getClass().getDeclaredField(where_cnd_field);
				fm2.setAccessible(true);
				if (fm2.get(arr.get(i)).toString().equals(where_cnd_val)) {
					Field fm = arr.get(i).getClass().getDeclaredField(field);
					fm.setAccessible(true);
					sum += fm.getInt(arr.get(i));
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return 0;
		}
		return sum;
	}

	/**
	 * The int form of the plain sum; getInt accepts int, short, byte and char fields, but a long
	 * field raises IllegalArgumentException and the result is 0.
	 */
	public static <T> int getIntSum(ArrayList<T> arr, String field) {
		int sum = 0;
		try {
			for (int i = 0; i < arr.size(); i++) {
				Field fm = arr.get(i).getClass().getDeclaredField(field);
				fm.setAccessible(true);
				sum += fm.getInt(arr.get(i));
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return 0;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return 0;
		}
		return sum;
	}

	/**
	 * Parses the value's toString like toInteger2; for example, a JSON number 12.5 becomes "12.5",
	 * rounds half-even to 12 and gives 12.
	 */
	public static int jsonAttrToInt(Object obj) {
		String str = obj.toString();
		int result = 0;
        try {
           // "," 제거
           str = str.replace(",", "");

           // ".00" 제거
           if (str.indexOf(".") > -1)
               str = new DecimalFormat("#").format(Double.parseDouble(str));

           result = Integer.parseInt(str);
       } catch (NumberFormatException e) {
           // 무시
       }

       return result;
	}

    /**
     * The long form of jsonAttrToInt; a null obj throws NullPointerException at toString.
     */
    public static long jsonAttrToLong(Object obj) {
        String str = obj.toString();
        long result = 0;
        try {
           // "," 제거
           str = str.replace(",", "");

           // ".00" 제거
           if (str.indexOf(".") > -1)
               str = new DecimalFormat("#").format(Double.parseDouble(str));

           result = Long.parseLong(str);
       } catch (NumberFormatException e) {
           // 무시
       }

       return result;
    }
	
}
