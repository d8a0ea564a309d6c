/*
 * Caches the VIP list in ACache under one shared key, not per user, and finds single entries by
 * vip id; getVipBean reads the whole list again on each call.
 */
package com.valsavia.gegegsfwg.db;

import com.valsavia.activity.MyApplication;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.gegegsfwg.util.ACache;

import java.util.ArrayList;

public class VipDb {
	public static final String vip_head = "vip_head";
	public static final String vip_head_ary = "vip_head_ary";

	public static void delete() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.remove(vip_head_ary);
	}

	public static void save(ArrayList<VipBean> VipBeans) {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 aCache.put(vip_head_ary,VipBeans);
	}

	public static ArrayList<VipBean> get() {
		 ACache aCache = ACache.get(MyApplication.CONTEXT);
		 return (ArrayList<VipBean> ) aCache.getAsObject(vip_head_ary);
	}

	/**
	 * Linear scan that skips null entries and returns the first match, or null when the list is
	 * missing or holds no such id.
	 */
	public static VipBean getVipBean(int vip_id) {
		VipBean returnVB = null;
	    ArrayList<VipBean> list = get();
		int count = list == null ? 0 : list.size();
		for (int i=0;i<count;i++){
			VipBean vb = list.get(i);
			if (vb == null){
				continue;
			}
			if (vip_id == vb.getVip_id()){
				returnVB = vb;
				break;
			}
		}
		return returnVB;
	}

	/**
	 * Same lookup with the fixed id 11.
	 */
	public static VipBean getVipBeanByV2() {
		return getVipBean(11);
	}


}
