package com.priravan.sdk.ad.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the device parameters (ED) sent with every request: UTF-8 bytes in Base64.
 */
public class ParamEncoder {

	/**
	 * NO_WRAP keeps the result on one line for a parameter, e.g. "ab" becomes "YWI=". content must
	 * not be null.
	 */
	public static String encode(String content) {
		return Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
