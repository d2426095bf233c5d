/*
 * Example start page that shows the MESSAGE argument in a TextView tagged MESSAGE, so that tests
 * can find it by tag.
 */
package com.bratavik.example.hello;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.framework.swordfish.component.BasePage;

/**
 * The example component's start page: the message it is opened with, in the text colour of the
 * component's AppTheme. Under Robolectric it is found through the host's class loader.
 */
public class HelloPage extends BasePage {
	public static final String MESSAGE = "message";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setText(getArguments().getString(MESSAGE));
		// The view has no id, so this tag is the only way tests locate it.
		text.setTag(MESSAGE);
		return text;
	}
}
