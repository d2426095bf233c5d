/*
 * Receives connectivity-change broadcasts and records whether a mobile or Wi-Fi network is
 * connected. The static getters build one receiver and one filter lazily, and the caller must
 * register the receiver with that filter. On each broadcast onReceive reads the mobile and Wi-Fi
 * NetworkInfo. When every one of them that is present is disconnected, it sends empty message 1 to
 * the shared close handler if one is set, clears netIsCan and shows the network-error toast;
 * otherwise it sets netIsCan true.
 */
package com.bratavik.framework.swordfish.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Description: 网络监听广播
 */
public class ConnectionChangeUtils extends BroadcastReceiver {
    /**
     * Starts true, and stays as it was when both NetworkInfo lookups return null, since no branch
     * below covers that case.
     */
    private boolean netIsCan = true;
    private static IntentFilter filter = null;
    private static ConnectionChangeUtils connectionChangeReceiver = null;
    /**
     * Static, so one handler is shared by all receivers; getConnectionChangeReceiver replaces it
     * on every call.
     */
    private static Handler closeHandler = null;

    public static Handler getCloseHandler() {
        return closeHandler;
    }

    public static void setCloseHandler(Handler closeHandler) {
        ConnectionChangeUtils.closeHandler = closeHandler;
    }

    public boolean isNetIsCan() {
        return netIsCan;
    }

    public void setNetIsCan(boolean netIsCan) {
        this.netIsCan = netIsCan;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Example: mobile present and disconnected, Wi-Fi present and connected → else branch, so
        // netIsCan becomes true and no message is sent.
        if (null != mobNetInfo && null != wifiNetInfo) {
            if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                if (null != closeHandler) {
                    closeHandler.sendEmptyMessage(1);
                }
                netIsCan = false;
                NetErrorPromp.promp(context);

            } else {
                netIsCan = true;
            }
        } else if (null == mobNetInfo && null != wifiNetInfo) {
            if (!wifiNetInfo.isConnected()) {
                if (null != closeHandler) {
                    closeHandler.sendEmptyMessage(1);
                }
                netIsCan = false;
                NetErrorPromp.promp(context);

            } else {
                netIsCan = true;
            }
        } else if (null != mobNetInfo && null == wifiNetInfo) {
            if (!mobNetInfo.isConnected()) {
                if (null != closeHandler) {
                    closeHandler.sendEmptyMessage(1);
                }
                netIsCan = false;
                NetErrorPromp.promp(context);
            } else {
                netIsCan = true;
            }
        }
    }

    public static IntentFilter getIntentFilter() {
        if (null == filter) {
            // Created on the first call and returned on every later one, so all registrations
            // share one filter.
            filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            return filter;
        }

        return filter;
    }

    /**
     * Every call returns the same receiver and makes handler the close handler. Register it with
     * getIntentFilter() to receive connectivity changes.
     */
    public static ConnectionChangeUtils getConnectionChangeReceiver(
            Handler handler) {
        closeHandler = handler;
        if (null == connectionChangeReceiver) {
            connectionChangeReceiver = new ConnectionChangeUtils();
            return connectionChangeReceiver;
        }

        return connectionChangeReceiver;
    }
}
