/*
 * Keeps the order list for each user in ACache, with every key prefixed by u(), which is built
 * from the username held in UserDb. save writes the list and also a separate suc/fail flag, which
 * isVip reads. isSubscibe scans the list for a vip id. The prefix is read again on each call, so
 * these methods follow whichever user is currently stored.
 */
package com.valsavia.gegegsfwg.db;

import com.valsavia.activity.MyApplication;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.gegegsfwg.util.ACache;

import java.util.ArrayList;

public class SucOrderDb {
	public static final String suc_order_head = "suc_order_head";
	public static final String suc_order_ary = "suc_order_head_ary";
	public static final String has_vip = "has_vip";
	public static final String SucFlag = "suc";
	public static final String FailFlag = "fail";

	// Per-user key prefix; empty when no user is stored
	public static String u(){
		String userPrefix = "";
		try {
			LocalUserBean userBean = UserDb.get();
			userPrefix = userBean.getUsername() +"_";
		}catch (Exception e){
			e.printStackTrace();
		}
		return  userPrefix;
	}
	/**
	 * Removes only the list key; the has_vip flag stays as last written.
	 */
	public static void delete() {
		ACache aCache = ACache.get(MyApplication.CONTEXT);
		aCache.remove(u()+suc_order_ary);
	}

	public static void save(ArrayList<SucOrderBean> sucOrderBeans) {
		ACache aCache = ACache.get(MyApplication.CONTEXT);
		aCache.put(u()+suc_order_ary, sucOrderBeans);
		// A null or empty list stores "fail", so isVip then returns false.
		if (sucOrderBeans != null && sucOrderBeans.size() > 0){
			aCache.put(u()+has_vip,SucFlag);
		}else {
			aCache.put(u()+has_vip,FailFlag);
		}
	}

	public static ArrayList<SucOrderBean> get() {
		ACache aCache = ACache.get(MyApplication.CONTEXT);
		return (ArrayList<SucOrderBean>) aCache.getAsObject(u()+suc_order_ary);
	}

	public static boolean isVip(){
		ACache aCache = ACache.get(MyApplication.CONTEXT);
		String flag = aCache.getAsString(u()+has_vip);
		if (SucFlag.equalsIgnoreCase(flag)){
			return true;
		}else {
			return false;
		}

	}


	/**
	 * Returns true at the first bean whose vip id matches; a missing list counts as empty.
	 */
	public static boolean isSubscibe(int vip_id ){
		boolean bb = false;
		ArrayList<SucOrderBean> beans = SucOrderDb.get();
		int count = beans == null ? 0 : beans.size();
		for (int i=0;i<count;i++){
			int id = beans.get(i).getVip_id();
			if (vip_id == id){
				bb = true;
				break;
			}
		}
		return bb;
	}




}
