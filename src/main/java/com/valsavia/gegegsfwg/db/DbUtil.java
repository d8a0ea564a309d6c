/*
 * Clears three cached entries through their own store classes.
 */
package com.valsavia.gegegsfwg.db;

public class DbUtil {
	
	/**
	 * SucOrderDb must be cleared before UserDb, because its key prefix comes from the stored
	 * username.
	 */
	public  void clearDbCache(){
		VipDb.delete();
		SucOrderDb.delete();
		UserDb.delete();
	}

}
