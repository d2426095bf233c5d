/*
 * Checks a second initialisation of the same version. It reads config.txt from disk instead of
 * unpacking again, so an edit to the file shows in the registered name. After the whole component
 * root is deleted, the next initialisation unpacks again and the original name and apk return.
 */
package com.bratavik.framework.swordfish.component.systeminit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A later launch of the same version reads the configs on disk, and unpacks only when the root is gone. */
@RunWith(RobolectricTestRunner.class)
public class LaterLaunchTest {

	@Test
	public void laterLaunchReadsFromDiskAndUnpacksAgainWhenTheRootIsGone() throws Exception {
		File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bratavik.platform.compontents");
		Path config = new File(root, "hello/com/config.txt").toPath();
		InitComSys.run();

		Files.writeString(config, Files.readString(config).replace("\"Hello\"", "\"Changed on disk\""));
		InitComSys.run();
		assertEquals("Changed on disk", ComponentInfoManager.getInstance().get("hello").getName());

		try (Stream<Path> files = Files.walk(root.toPath())) {
			// Reverse order lists children before their folders, so each folder is already empty
			// when delete reaches it.
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		InitComSys.run();
		assertEquals("Hello", ComponentInfoManager.getInstance().get("hello").getName());
		assertTrue(new File(root, "hello/com/hello.apk").isFile());
	}
}
