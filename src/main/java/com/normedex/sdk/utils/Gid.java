package com.normedex.sdk.utils;

import android.content.Context;

/**
 * Resource lookup by name, "R.type.name", so the SDK code needs no R class of the app.
 */
public class Gid {

	/** 0 when the name is malformed or the resource is absent. */
	public static int getID(Context ctx, String resName) {
		String[] parts = resName == null ? new String[0] : resName.split("\\.");
		if (ctx == null || parts.length != 3) {
			return 0;
		}
		return ctx.getResources().getIdentifier(parts[2], parts[1], ctx.getPackageName());
	}

	/** The string named by "R.string.x", or null. */
	public static Object getValue(Context ctx, String resName) {
		int id = getID(ctx, resName);
		if (id > 0 && resName.startsWith("R.string.")) {
			return ctx.getString(id);
		}
		return null;
	}

	public static Object getValueDef(Context ctx, String resName, Object def) {
		Object value = getValue(ctx, resName);
		return value == null ? def : value;
	}
}
