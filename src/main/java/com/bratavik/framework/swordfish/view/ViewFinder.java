/*
 * Finds views by id in an Activity when built with one, and otherwise in the given View; exactly
 * one of the two fields is set.
 */
package com.bratavik.framework.swordfish.view;

import android.app.Activity;
import android.view.View;

/**
 * 从Activity或View中查找控件
 */
public class ViewFinder {
    private View view;
    private Activity activity;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findViewById(int id) {
        return activity != null ? activity.findViewById(id) : view.findViewById(id);
    }
}
