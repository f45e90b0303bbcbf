/*
 * Application subclass that initializes LK.Ext on start, then exposes a main-thread Handler and
 * itself as a static Context.
 */
package tech.galvirix.lkclasslib.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import tech.galvirix.lkclasslib.lkbase.LK;

public class LKApplication extends Application{
	
	/**
	 * Both statics stay null until onCreate runs.
	 */
	private static Handler mHandler;
	private static Context mContext;
	
	@Override
	public void onCreate(){
		super.onCreate();
		LK.Ext.init(this);
		mHandler = new Handler();
		mContext = this;
	}
	
	public static Handler getMainHandler(){
		return mHandler;
	}
	
	public static Context getContext(){
        return mContext;
    }
}
