/*
 * Checks ComponentInfo parsing and the ComponentInfoManager registry. A config.txt at <id>/com/
 * under the component root is read even when it begins with a UTF-8 byte-order mark, and its
 * apkFileName becomes a path in the same folder; a missing config yields null. The manager keeps
 * one entry per id, so a second put replaces the first, and remove reports whether the id was
 * present.
 */
package com.bratavik.framework.swordfish.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratavik.framework.swordfish.component.Global;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentInfoTest {

	@Test
	public void configWithBomIsReadAndMissingConfigGivesNull() throws Exception {
		File config = new File(Global.COMPONENETS_PATH_ROOT + "bom/com/config.txt");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), ("\ufeff{\"id\":\"bom\",\"name\":\"Bom\",\"packageName\":\"com.example.bom\","
				+ "\"startPage\":\"com.example.bom.Page\",\"apkFileName\":\"bom.apk\"}").getBytes(StandardCharsets.UTF_8));

		ComponentInfo info = new ComponentInfo().createFromConfig("bom");
		assertEquals("Bom", info.getName());
		assertEquals("com.example.bom.Page", info.getStartFragmentClassName());
		assertEquals(Global.COMPONENETS_PATH_ROOT + "bom/com/bom.apk", info.getApkPath());

		assertNull(new ComponentInfo().createFromConfig("missing"));
	}

	@Test
	public void putReplacesTheSameIdAndRemoveOfAnUnknownIdFails() {
		ComponentInfoManager manager = ComponentInfoManager.getInstance();
		ComponentInfo first = new ComponentInfo();
		first.setId("x");
		ComponentInfo second = new ComponentInfo();
		second.setId("x");
		manager.put(first);
		manager.put(second);
		assertSame(second, manager.get("x"));
		// A size of 1 shows that the replacement did not add a second entry.
		assertEquals(1, manager.getComponents().size());

		assertFalse(manager.remove("unknown"));
		assertTrue(manager.remove("x"));
		assertNull(manager.get("x"));
	}
}
