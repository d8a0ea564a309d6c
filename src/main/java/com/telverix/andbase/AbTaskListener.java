package com.telverix.andbase;

/**
 * 简单的任务监听器
 */
public class AbTaskListener extends Object {
	
	/** 执行的逻辑分为: 1、获取数据后回调更新  2、回调更新  3、进度进度更新 */
	public void get()
	{
		
	}
	
	/**
	 * Empty by default; a subclass overrides only the callbacks it needs, so a call does nothing
	 * otherwise.
	 */
	public void update()
	{
		
	}
	
	public void onProgressUpdate(Integer... value)
	{
		
	}

}
