/*
 * Runs the whole launch path under Robolectric. It initialises, asks LaunchComponent for a
 * component id, builds the ComponentContainer from the started intent and reads the page it shows.
 * An unknown id starts nothing, while hello starts the container, whose HelloPage shows the
 * bundle's text in the colour of the component theme.
 */
package com.bratavik.framework.swordfish.component.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bratavik.example.hello.HelloPage;
import com.bratavik.framework.swordfish.component.ComponentContainer;
import com.bratavik.framework.swordfish.component.systeminit.InitComSys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launching a component opens its start page in ComponentContainer, with the bundle and its theme. */
@RunWith(RobolectricTestRunner.class)
public class LaunchComponentTest {

	@Test
	public void launchOpensTheStartPageWithTheBundleAndTheComponentTheme() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		InitComSys.run();
		Bundle bundle = new Bundle();
		bundle.putString(HelloPage.MESSAGE, "hi");

		LaunchComponent.launchComponent(app, "unknown", bundle);
		// Idling the main looper lets any start posted to it happen before the queue of started
		// activities is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		LaunchComponent.launchComponent(app, "hello", bundle);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ComponentContainer.class.getName(), started.getComponent().getClassName());

		ComponentContainer container = Robolectric.buildActivity(ComponentContainer.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The page sits under the container view with id android.R.id.primary and is found by the
		// tag that HelloPage sets.
		TextView page = container.findViewById(android.R.id.primary).findViewWithTag(HelloPage.MESSAGE);
		assertEquals("hi", page.getText().toString());
		// The text colour of the component's AppTheme, from its APK.
		assertEquals(0xFF3366CC, page.getCurrentTextColor());
	}
}
