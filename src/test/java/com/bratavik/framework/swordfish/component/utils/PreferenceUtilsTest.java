/*
 * Checks both uses of PreferenceUtils: the component records, kept as one JSON document whose
 * components array is edited in place by id, and the plain key-value settings kept in the
 * ComponentsPlatform preferences.
 */
package com.bratavik.framework.swordfish.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

	/** The component version records. */
	@Test
	public void componentRecordsChangeAsEachMethodSays() {
		PreferenceUtils.AddConfigJsonToPerfence records = PreferenceUtils.getConfigPerfence();
		records.updateComponentsPreference("{\"components\":[{\"id\":\"a\",\"path\":\"a.zip\"}]}");
		// A stored document with at least one component counts as ready, and the empty string left
		// at the end does not.
		assertTrue(records.componentPerferenceReady());

		records.putComMd5ToPerfence("a", "md5-a");
		records.putComNewSionMd5ToPerfence("a", "new-a");
		// Putting a path for an unknown id appends a new item, while md5 and new_version_md5 for a
		// known id are added to that id's item in call order.
		records.putComPathToPerfence("b", "b.zip");
		assertEquals("{\"components\":[{\"id\":\"a\",\"path\":\"a.zip\",\"md5\":\"md5-a\",\"new_version_md5\":\"new-a\"},"
				+ "{\"id\":\"b\",\"path\":\"b.zip\"}]}", records.getPreferenceJsonString());
		assertEquals("new-a", records.getComNewSionMd5ToPerfence("a"));
		// An id that has no new_version_md5 gives an empty string, not null.
		assertEquals("", records.getComNewSionMd5ToPerfence("b"));

		records.removeComFromPerfence("a");
		assertEquals("{\"components\":[{\"id\":\"b\",\"path\":\"b.zip\"}]}", records.getPreferenceJsonString());
		// Removing the last item leaves no empty item for later updates to trip on.
		records.putComPathToPerfence("c", "c.zip");
		records.removeComFromPerfence("c");
		records.putComPathToPerfence("d", "d.zip");
		assertEquals("{\"components\":[{\"id\":\"b\",\"path\":\"b.zip\"},{\"id\":\"d\",\"path\":\"d.zip\"}]}",
				records.getPreferenceJsonString());
		records.removeComFromPerfence("b");
		records.removeComFromPerfence("d");
		// Removing every component leaves an empty string rather than an empty array.
		assertEquals("", records.getPreferenceJsonString());
		assertFalse(records.componentPerferenceReady());
	}

	/** The app's settings. */
	@Test
	public void settingsComeBackFromTheComponentsPlatformPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtils settings = new PreferenceUtils(context);
		settings.putBoolean("wifiOnly", true);
		settings.putString("user", "ann");

		assertTrue(settings.getBoolean("wifiOnly"));
		assertEquals("ann", settings.getString("user", null));
		assertEquals("none", settings.getString("missing", "none"));
		// Reading the ComponentsPlatform preferences directly shows where the settings are stored.
		assertEquals("ann", context.getSharedPreferences("ComponentsPlatform", 0).getString("user", null));
	}
}
