/*
 * Checks the first initialisation of a version. The summary of bundled components is stored in the
 * ComponentJson preferences, the hello archive is placed in the files directory and unpacked, and
 * the config read from it is registered with ComponentInfoManager. The apk path found there is
 * also checked to exist on disk.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratavik.framework.swordfish.component.manager.ComponentInfo;
import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first launch of a version stores the summary, unpacks the zips and reads each config. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	@Test
	public void firstLaunchUnpacksTheComponentsAndLoadsTheirConfigs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		InitComSys.run();

		String stored = app.getSharedPreferences("ComponentJson", 0).getString("components", "");
		// The stored summary lists each component with an id and its asset path, and its first
		// entry is hello.
		JSONObject summary = new JSONObject(stored).getJSONArray("components").getJSONObject(0);
		assertEquals("hello", summary.getString("id"));
		assertEquals("components/hello.zip", summary.getString("path"));

		File dir = new File(app.getFilesDir(), "bratavik.platform.compontents/hello");
		// The archive com.zip and the unpacked com folder both sit in the component's own
		// directory.
		assertTrue(new File(dir, "com.zip").isFile());
		ComponentInfo info = ComponentInfoManager.getInstance().get("hello");
		assertEquals("Hello", info.getName());
		assertEquals("1.0", info.getVersion());
		assertEquals("com.bratavik.example.hello", info.getPackageName());
		assertEquals("com.bratavik.example.hello.HelloPage", info.getStartFragmentClassName());
		assertEquals(new File(dir, "com/hello.apk").getPath(), info.getApkPath());
		assertTrue(new File(info.getApkPath()).isFile());
	}
}
