/*
 * Stores the single LocalUserBean in ACache under the fixed key "localUserBean". SucOrderDb reads
 * it through get to build its per-user key prefix, so replacing or deleting it changes which order
 * entries that class sees.
 */
package com.valsavia.gegegsfwg.db;

import com.valsavia.activity.MyApplication;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.gegegsfwg.util.ACache;

public class UserDb {

	public static void delete() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.remove("localUserBean");
	}

	public static void save(LocalUserBean localUserBean) {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.put("localUserBean",localUserBean);
	}

	public static LocalUserBean get() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 return (LocalUserBean) aCache.getAsObject("localUserBean");
	}

	
}
