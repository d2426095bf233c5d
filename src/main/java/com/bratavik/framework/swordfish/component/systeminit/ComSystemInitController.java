/*
 * Decides at startup whether the bundled component zips must be copied and unpacked again, or
 * whether the saved component configs can be loaded directly, and starts the matching
 * LoadComponent path. Unpacking is chosen on the first run of a new app version, or when component
 * preferences exist but the component root folder is gone.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratavik.framework.swordfish.component.Global;
import com.bratavik.framework.swordfish.component.utils.ComLog;
import com.bratavik.framework.swordfish.component.utils.FileUtils;
import com.bratavik.framework.swordfish.component.utils.PreferenceUtils;

public class ComSystemInitController {
	private ComSystemInitController(){}

	public static ComSystemInitController cominit = new ComSystemInitController();
	
	public static ComSystemInitController getInstance() {
		return cominit;
	}
	
	public static final String FIRST_INSTALL = "firstInstall"; 
	private LoadComponent.LoadComponentCallBack callback = null;
	
	public void initComSys(LoadComponent.LoadComponentCallBack loadcallback) {
		// The callback is kept in a field here but is only passed on to LoadComponent.
		callback = loadcallback;
		if (isNeedComUnzip()) {
			LoadComponent.getInstance().loadComponents(loadcallback);
		} else {
			LoadComponent.getInstance().loadComponentsConfig(loadcallback);
		}
	}
	
	private boolean isNeedComUnzip() {
		// This check runs first and also records the current version as seen, so it runs on every
		// call and the flag is written even when the second check would also be true.
		if (isFirstInstallNewVersion()) {
			return true;
		} else if (preferenceReadyWithoutZips()) {
			return true;
		}
		return false;
	}
	
	private boolean preferenceReadyWithoutZips() {
		if (PreferenceUtils.getConfigPerfence().componentPerferenceReady()
				&& !FileUtils.fileExists(Global.COMPONENETS_PATH_ROOT)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 *判断是否首次启动新版本 
	 */
	private boolean isFirstInstallNewVersion() {
		try {
			PackageInfo info = Global.APP_CONTEXT.getPackageManager()
					.getPackageInfo(Global.APP_CONTEXT.getPackageName(), 0);
			String versionName = info.versionName;
			SharedPreferences preferences = Global.APP_CONTEXT.
					getSharedPreferences(FIRST_INSTALL, Context.MODE_PRIVATE);
			
			// Each version name is its own key. After an upgrade to "2.1" the key "2.1" is absent,
			// so it is written and true is returned once; later launches read true and return
			// false.
			if (preferences.getBoolean(versionName, false)) {
				return false;
			} else {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(versionName, true);
				editor.commit();
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			ComLog.e("isFirstInstallNewVersion NameNotFoundException！！！");
			e.printStackTrace();
			return false;
		}
	}
}
