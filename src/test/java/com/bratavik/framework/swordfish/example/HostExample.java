/*
 * Walks the host's whole path and prints each step instead of asserting. It initialises and waits
 * for the config callback, lists every registered component and launches hello with a message. It
 * then builds the ComponentContainer from the started intent and prints the text and colour that
 * HelloPage shows.
 */
package com.bratavik.framework.swordfish.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bratavik.example.hello.HelloPage;
import com.bratavik.framework.swordfish.component.ComponentContainer;
import com.bratavik.framework.swordfish.component.launch.LaunchComponent;
import com.bratavik.framework.swordfish.component.manager.ComponentInfo;
import com.bratavik.framework.swordfish.component.manager.ComponentInfoManager;
import com.bratavik.framework.swordfish.component.systeminit.ComSystemInitController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example host app: it boots ComponentApplication, loads the components of its assets and
 * opens the example component "hello". Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Printing the class shows which Application Robolectric built for this run.
		System.out.println("application: " + app.getClass().getName());

		CountDownLatch loaded = new CountDownLatch(1);
		ComSystemInitController.getInstance().initComSys(loaded::countDown);
		// The latch fails the run after 30 seconds instead of waiting forever for the callback.
		if (!loaded.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("loadComponentsConfigOk was not called");
		}
		for (ComponentInfo info : ComponentInfoManager.getInstance().getComponents()) {
			System.out.println("component " + info.getId() + ": " + info.getName() + " " + info.getVersion()
					+ ", " + info.getPackageName() + ", start page " + info.getStartFragmentClassName()
					+ ", apk " + info.getApkPath());
		}

		Bundle bundle = new Bundle();
		bundle.putString(HelloPage.MESSAGE, "Hello from the host");
		LaunchComponent.launchComponent(app, "hello", bundle);
		// Idling the main looper lets any start posted to it happen before getNextStartedActivity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(app).getNextStartedActivity();
		System.out.println("started: " + intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so its page is attached
		// before it is searched.
		ComponentContainer container = Robolectric.buildActivity(ComponentContainer.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView page = container.findViewById(android.R.id.primary).findViewWithTag(HelloPage.MESSAGE);
		// toHexString prints the colour as ARGB, so an opaque colour begins with ff.
		System.out.println("page shows: \"" + page.getText() + "\" in colour #"
				+ Integer.toHexString(page.getCurrentTextColor()));
	}
}
