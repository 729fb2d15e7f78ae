/*
 * Application subclass that creates the base engine singleton in its constructor, installs
 * MultiDex once the base context is attached, and in onCreate starts stats reporting and gives the
 * engine a launch config built for either the UI or the service process.
 */
package com.fendavia.meetin.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import app.base.BaseEngine;
import app.stats.StatsReporter;

/******************************************************************************

 描述：

 程序入口，自定义的Application对象，主要用于加载本地的配置。

*******************************************************************************/

public class MeetInApplication extends Application {

	public MeetInApplication(){
		super();
		Log.d("MeetInApplication", "■■■■启动进程■■■■");
		BaseEngine.createInstance(this); // 创建基础框架的单例
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this); // 初始化multidex框架
	}

	@Override
	public void onCreate() {
		Log.d("MeetInApplication", "onCreate in"
				+ (BaseEngine.getInstance().isServiceProcess() ? "service" : "ui") + " mode");
		StatsReporter.init(this);
		// The config is set before super.onCreate, with the UI variant chosen whenever this is not
		// the service process.
		BaseEngine.getInstance().setConfig(LifeCycleManager.getInstance().createInitConfig(!BaseEngine.getInstance().isServiceProcess()));
		super.onCreate();
	}
	
	@Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
	}
}
