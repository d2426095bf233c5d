/*
 * Logs errors and info under one tag, and drops every message when Global.DEBUG is false.
 */
package com.bratavik.framework.swordfish.component.utils;

import android.util.Log;

import com.bratavik.framework.swordfish.component.Global;

/**
 * 组件框架的日志，只在Global.DEBUG时输出
 */
public class ComLog {
	private static final String TAG = "Swordfish";

	public static void e(String msg) {
		if (Global.DEBUG) {
			Log.e(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (Global.DEBUG) {
			Log.i(TAG, msg);
		}
	}
}
