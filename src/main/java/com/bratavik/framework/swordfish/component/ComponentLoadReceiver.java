/*
 * Turns any received broadcast into a start of ComponentContainer that keeps the incoming action
 * and extras, adding a new-task flag because the receiving context may have no task.
 */
package com.bratavik.framework.swordfish.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收LOAD_COMPONENT广播，用同样的action和extras打开ComponentContainer
 */
public class ComponentLoadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent containerIntent = new Intent(intent);
		containerIntent.setClass(context, ComponentContainer.class);
		// The context may be the application, which has no task of its own.
		containerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(containerIntent);
	}

}
