/*
 * Shows long-duration toasts, either a fixed network-error message or text given by the caller;
 * ConnectionChangeUtils uses the fixed one.
 */
package com.bratavik.framework.swordfish.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Description: 显示toast提示
 */
public class NetErrorPromp {
    public static void promp(Context context) {
        Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
    }
    public static void promp(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }
}
