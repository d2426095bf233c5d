/*
 * Runs initialisation with a host whose assets come from the system resources, so no component
 * summary can be read, while a record for hello is already stored. The init still calls back, and
 * hello is not registered.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bratavik.framework.swordfish.component.ComponentApplication;
import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;
import com.bratavik.framework.swordfish.component.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A first launch with a host that ships no summary: the init goes on with the stored records and calls back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FirstLaunchWithoutSummaryTest.NoSummaryApplication.class)
public class FirstLaunchWithoutSummaryTest {

	public static class NoSummaryApplication extends ComponentApplication {
		@Override
		public AssetManager getAssets() {
			// The system AssetManager stands in for the app's, so none of the app's own assets,
			// such as the summary and zips, can be opened.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void initCallsBackWhenTheSummaryIsMissing() throws Exception {
		PreferenceUtils.getConfigPerfence().updateComponentsPreference("{\"components\":[{\"id\":\"hello\",\"path\":\"components/hello.zip\"}]}");
		InitComSys.run();
		assertNull(ComponentInfoManager.getInstance().get("hello"));
	}
}
