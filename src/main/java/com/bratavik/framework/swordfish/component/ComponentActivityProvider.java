/*
 * Loads a component APK: builds a DexClassLoader, an AssetManager and Resources on the APK path,
 * and a theme. It caches them as a Component in a static map keyed by package name, then sends an
 * ordered broadcast naming the start fragment class, the package name and the caller's arguments.
 * ComponentContainer later finds the Component by that package name, so this registration must
 * happen first.
 */
package com.bratavik.framework.swordfish.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.bratavik.framework.swordfish.component.manager.ComponentInfo;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 专门用于启动Activity,在onCreate中来解析
 * 
 */
public class ComponentActivityProvider {

	/**
	 * 已加载的component，以包名为键
	 */
	private static HashMap<String, Component> listComponent;
	AssetManager asm;
	Resources res;
	Resources.Theme thm;
	ClassLoader cl;
	FragmentManager fm;
	BasePage rootPage = null;
	/**
	 * 获取已加载的component
	 */
	public static HashMap<String, Component> getListComponent() {
		return listComponent;
	}

	/**
	 * Throws NullPointerException if no launch has yet created the map.
	 */
	public static Component getComponentByName(String name) {
		return listComponent.get(name);
	}

	public final static String COMPONENT_INTENT_ACTION_LOAD = "com.bratavik.framework.action.LOAD_COMPONENT";
	public final static String COMPONENT_CLASS = "component_class";
	public final static String COMPONENT_INTENT_EXTRAS_PARAMS = "com.bratavik.framework.intent.params";

	@SuppressWarnings("deprecation")
	public static void lauchUiProvider(Context context, ComponentInfo info, Bundle args) {

		// Created lazily on the first launch; launching the same package again replaces its entry.
		if (listComponent == null) {
			listComponent = new HashMap<String, Component>();
		}

		if (info == null) {
			Toast.makeText(context, "暂时无法打开", Toast.LENGTH_LONG).show();
			return;
		}

		// Private "dex" directory in the app's data, used as the optimized dex output directory.
		String dataDirStr = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
		// Parent is the host's class loader, so classes the host already has, such as BasePage,
		// resolve to the same class in both.
		DexClassLoader dcl = new DexClassLoader(info.getApkPath(), dataDirStr, null, context.getClassLoader());

		Component component = new Component();

		component.setCl(dcl);

		try {
			// addAssetPath is called reflectively on a new AssetManager; any exception is
			// swallowed and the component's asset manager stays null.
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, info.getApkPath());
			component.setAsm(assetManager);
		} catch (Exception e) {
		}

		Resources superRes = context.getResources();

		// Uses the host's display metrics and configuration so the component's resources scale
		// like the host's.
		Resources res = new Resources(component.getAsm(), superRes.getDisplayMetrics(), superRes.getConfiguration());

		component.setRes(res);

		// 为组件资源建立主题，若组件定义了AppTheme则应用之
		Resources.Theme thm = res.newTheme();
		// The theme starts as a copy of the caller's, then the component's AppTheme, if found
		// (getIdentifier returns 0 otherwise), overrides it with force set to true.
		thm.setTo(context.getTheme());
		int appThemeId = res.getIdentifier("AppTheme", "style", info.getPackageName());
		if (appThemeId != 0)
			thm.applyStyle(appThemeId, true);

		component.setThm(thm);

		// Must happen before the broadcast, since the container looks the component up by this
		// key.
		listComponent.put(info.getPackageName(), component);

		// Sent as an ordered broadcast rather than started as an activity directly.
		Intent intent = new Intent(COMPONENT_INTENT_ACTION_LOAD);
		// Activity打开的标识
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// intent中传入fragment所在的类
		intent.putExtra(COMPONENT_CLASS, info.getStartFragmentClassName());
		// intent传入package_name
		intent.putExtra(Global.COMPONENT_PACKAGENAME, info.getPackageName());
		// intent 加载params
		intent.putExtra(COMPONENT_INTENT_EXTRAS_PARAMS, args);

		if (context != null) {
			context.sendOrderedBroadcast(intent, null);
		}

	}

}
