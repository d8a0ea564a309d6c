package com.normedex.sdk.utils;

/**
 * Class lookups by name, for parts that may be absent from a build.
 */
public class Fs {

	public static boolean findMyClass(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/** A new instance made with the no-arg constructor, or null. */
	public static Object getObjectByClassName(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Throwable e) {
			return null;
		}
	}
}
