/*
 * Keeps one shared thread running a ChatTimerThread, plus a flag that tells whether the app is in
 * the background. All state is static, so every caller sees the same thread and flag.
 */
package com.alvinor.mtbs.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alvinor.mtbs.service.ChatTimerThread;

public class GlobalThread {

	/**表示应用程序当前是否在后台运行**/
	public static  boolean isBackgroud = true;
	
	
	private static Thread thread = null;
	private static boolean alive = false;
	
	
	/**
	 * Builds the thread lazily on the first call. Later calls return that same instance, so the
	 * arguments only matter the first time.
	 */
	public static Thread getThread(Context mContext,Activity activity,Handler mHandler){
		if(thread==null){
			thread =  new Thread( new ChatTimerThread(mContext,activity,mHandler));
		}
		return thread;
	}
	
	public static void setThread(Thread newThread){
		thread = newThread;
	}
	
	public static void startThread(Context mContext,Activity activity,Handler mHandler){
		// Once alive is true it stays true, so start runs at most once. A second start would throw
		// anyway, because Java never restarts a Thread.
		if(!getThread(mContext,activity,mHandler).isAlive()&&!alive){
			getThread(mContext,activity,mHandler).start();
			alive = true;
		}
		
		isBackgroud = false;
	}
	
	/**
	 * Only sets the background flag; the thread keeps running.
	 */
	public static void stopThread(Context mContext){
		isBackgroud = true;
	}
	

}
