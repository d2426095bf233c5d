/*
 * Opens a registered component's UI. The id is looked up in the shared ComponentInfoManager and,
 * if found, the info and bundle go to ComponentActivityProvider. An unknown id does nothing, and
 * any exception is printed rather than thrown.
 */
package com.bratavik.framework.swordfish.component.launch;

import android.content.Context;
import android.os.Bundle;

import com.bratavik.framework.swordfish.component.ComponentActivityProvider;
import com.bratavik.framework.swordfish.component.manager.ComponentInfo;
import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;

public class LaunchComponent {
	public static void launchComponent(Context ctx, String comId, Bundle bundle) {
		try {
			ComponentInfo componentInfoTemp = ComponentInfoManager.getInstance().get(comId);
			if(componentInfoTemp != null) {
				ComponentActivityProvider.lauchUiProvider(ctx, componentInfoTemp, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
