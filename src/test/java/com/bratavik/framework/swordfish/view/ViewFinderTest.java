/*
 * Shows a ViewCustomEventListener, written as a lambda, that binds a handler method marked with a
 * test @OnClick annotation to the view whose id the annotation holds. ViewFinder supplies that
 * view both from an Activity's content and from a detached layout, and clicking each button calls
 * onButton once with that button.
 */
package com.bratavik.framework.swordfish.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A caller's listener binds a handler method to the view it finds through ViewFinder. */
@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {
	private static final int BUTTON_ID = 7;

	/**
	 * Runtime retention keeps the annotation readable through reflection in getAnnotation.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@interface OnClick {
		int value();
	}

	public static class Handler {
		final List<View> clicked = new ArrayList<>();

		@OnClick(BUTTON_ID)
		public void onButton(View view) {
			clicked.add(view);
		}
	}

	/** The caller's listener: the handler's method becomes the click listener of the view of @OnClick. */
	private static final ViewCustomEventListener CLICK = (handler, finder, annotation, method) ->
			finder.findViewById(((OnClick) annotation).value()).setOnClickListener(view -> {
				try {
					// Reflection passes the clicked view as the method's one View parameter, and a
					// failed invoke becomes an AssertionError so that the test fails visibly.
					method.invoke(handler, view);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			});

	@Test
	public void handlerMethodIsBoundToTheViewFoundInAnActivityOrAView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = withButton(activity);
		activity.setContentView(content);
		// A second layout, never attached to the activity, shows that the View-based finder finds
		// views without any activity.
		FrameLayout detached = withButton(activity);
		Handler handler = new Handler();
		Method method = Handler.class.getMethod("onButton", View.class);

		CLICK.setEventListener(handler, new ViewFinder(activity), method.getAnnotation(OnClick.class), method);
		CLICK.setEventListener(handler, new ViewFinder(detached), method.getAnnotation(OnClick.class), method);
		content.getChildAt(0).performClick();
		detached.getChildAt(0).performClick();

		assertEquals(Arrays.asList(content.getChildAt(0), detached.getChildAt(0)), handler.clicked);
	}

	private static FrameLayout withButton(Activity activity) {
		FrameLayout layout = new FrameLayout(activity);
		Button button = new Button(activity);
		button.setId(BUTTON_ID);
		layout.addView(button);
		return layout;
	}
}
