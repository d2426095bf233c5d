/*
 * Publishes the running Application through a static field set in onCreate; getInstance returns
 * null before onCreate runs.
 */
package com.bratavik.framework.swordfish.component;

import android.app.Application;

/**
 * 宿主应用的Application，Global从这里取得AppContext和组件根目录
 */
public class ComponentApplication extends Application {

	private static ComponentApplication instance;

	public static ComponentApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
