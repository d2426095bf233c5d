/*
 * Checks that ComponentContainer refuses three launches by finishing itself and showing one fixed
 * toast. The first is a known package before the component system is initialised, the second an
 * unknown package, and the third a known package whose start class does not exist.
 */
package com.bratavik.framework.swordfish.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratavik.framework.swordfish.component.launch.LaunchComponent;
import com.bratavik.framework.swordfish.component.systeminit.InitComSys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The container's error paths: what the container can't open is told with a toast, and it finishes. */
@RunWith(RobolectricTestRunner.class)
public class ComponentContainerTest {

	@Test
	public void containerThatCannotOpenTheComponentToastsAndFinishes() throws Exception {
		Intent load = new Intent(ComponentActivityProvider.COMPONENT_INTENT_ACTION_LOAD);
		assertRefused(new Intent(load).putExtra(Global.COMPONENT_PACKAGENAME, "com.bratavik.example.hello"));

		// Initialising and launching hello once before the last two checks means those refusals
		// must come from the unknown package and the missing class alone.
		InitComSys.run();
		LaunchComponent.launchComponent(RuntimeEnvironment.getApplication(), "hello", null);
		assertRefused(new Intent(load).putExtra(Global.COMPONENT_PACKAGENAME, "com.bratavik.unknown"));
		assertRefused(new Intent(load).putExtra(Global.COMPONENT_PACKAGENAME, "com.bratavik.example.hello")
				.putExtra(ComponentActivityProvider.COMPONENT_CLASS, "com.bratavik.example.hello.NoSuchPage"));
	}

	private static void assertRefused(Intent intent) {
		// Counting toasts before and after shows exactly one new toast per refusal.
		int toasts = ShadowToast.shownToastCount();
		ComponentContainer container = Robolectric.buildActivity(ComponentContainer.class, intent).create().get();
		assertTrue(container.isFinishing());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("暂时无法打开，请稍候再试", ShadowToast.getTextOfLatestToast());
	}
}
