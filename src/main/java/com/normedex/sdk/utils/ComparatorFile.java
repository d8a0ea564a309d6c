package com.normedex.sdk.utils;

import java.io.File;
import java.util.Comparator;

public class ComparatorFile implements Comparator<File> {
	@Override
	public int compare(File o1, File o2) {
		// Newest file first, then name ignoring case, then length.
		int flag = compareLongDesc(o1.lastModified(), o2.lastModified());

		if (flag == 0) {
			flag = o1.getName().compareToIgnoreCase(o2.getName());
			if (flag == 0) {
				flag = compareLong(o1.length(), o2.length());
			}
		}
		return flag;
	}

	/**
	 * Subtracting can overflow for values far apart, e.g. a = Long.MIN_VALUE, b = 1 gives a
	 * negative t and the wrong sign.
	 */
	public int compareLongDesc(long a, long b) {
		// reversed order: the larger value comes first
		long t = b - a;
		// reduce the difference to 1, 0 or -1
		int ret = 0;
		if (t > 0) {
			ret = 1;
		} else if (t == 0) {
			ret = 0;
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Compares by numeric value: 9 sorts before 10.
	 */
	public int compareLong(long a, long b) {
		return Long.compare(a, b);
	}

	public int compareInt(int a, int b) {
		String str1 = a + "";
		String str2 = b + "";
		return str1.compareToIgnoreCase(str2);
	}
}
