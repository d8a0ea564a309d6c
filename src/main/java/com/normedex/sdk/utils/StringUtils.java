package com.normedex.sdk.utils;

public class StringUtils {

	/** null, empty or only blanks. */
	public static boolean isNullStr(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** value, or def when value is empty. */
	public static String getValue(String value, String def) {
		return isNullStr(value) ? def : value;
	}

	public static String getObjectSimpleName(Object obj) {
		return obj == null ? "null" : obj.getClass().getSimpleName();
	}
}
