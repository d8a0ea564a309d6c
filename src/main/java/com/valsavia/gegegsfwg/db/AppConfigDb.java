/*
 * Stores one AppConfigBean in ACache under the fixed key "appConfigBean"; save, get and delete all
 * reach that same entry, and get casts whatever object is found there.
 */
package com.valsavia.gegegsfwg.db;

import com.valsavia.activity.MyApplication;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.gegegsfwg.util.ACache;

public class AppConfigDb {

	public static void delete() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.remove("appConfigBean");
	}

	public static void save(AppConfigBean appConfigBean) {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.put("appConfigBean",appConfigBean);
	}

	public static AppConfigBean get() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 return (AppConfigBean) aCache.getAsObject("appConfigBean");
	}


}
