/*
 * Keeps a process-wide list of open activities in a lazily created singleton so the app can close
 * them all and end the process in one call. Activities register through addActivity, which first
 * drops any that are already finishing. exitApp then finishes each one and always calls
 * System.exit in its finally block, even if finishing throws.
 */
package com.sylaria.feimaotui.util;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

//退出应用程序的工具类，通过全局单例调用
public class ExitSysApplication extends Application {
	private List activities = new LinkedList();  
	private static ExitSysApplication instance = null;  
	private ExitSysApplication(){}
	public static synchronized ExitSysApplication getInstance(){  
	    if (null == instance) {  
	        instance = new ExitSysApplication();  
	    }  
	    return instance;  
	}  
	//添加Activity到集合，先移除已结束的Activity
	public void addActivity(Activity activity) {  
	    for (Iterator it = activities.iterator(); it.hasNext();) {
	        if (((Activity) it.next()).isFinishing()) {
	            it.remove();
	        }
	    }
	    activities.add(activity);  
	}  
	//遍历所有Activity并finish  
	public void exitApp() {
	    try{
	        for (Object activity : activities) {  
	            if (null != activity) {
	             ((Activity) activity).finish(); 
	            }  
	        } 
	    }catch (Exception e) {
	    	e.printStackTrace();
	    }finally{
	    System.exit(0);
	    }  
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	    System.gc();
	}
}
