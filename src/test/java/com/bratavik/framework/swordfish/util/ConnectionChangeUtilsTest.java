/*
 * Checks the connectivity receiver from ConnectionChangeUtils by broadcasting CONNECTIVITY_ACTION
 * with chosen mobile and wifi states. With neither connected it sends message 1 to its handler,
 * shows a network error toast and reports isNetIsCan false. With wifi connected it reports true,
 * and with no mobile network the wifi state alone decides.
 */
package com.bratavik.framework.swordfish.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The network watch. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void broadcastWithoutConnectionTellsTheHandlerAndToastsOneWithConnectionClearsIt() {
		List<Integer> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		ConnectionChangeUtils receiver = ConnectionChangeUtils.getConnectionChangeReceiver(handler);
		app.registerReceiver(receiver, ConnectionChangeUtils.getIntentFilter());
		ConnectionChangeUtils.setCloseHandler(handler);

		broadcast(network(ConnectivityManager.TYPE_MOBILE, false), network(ConnectivityManager.TYPE_WIFI, false));
		// A single entry of 1 shows one message per broadcast without a connection.
		assertEquals(Arrays.asList(1), messages);
		assertFalse(receiver.isNetIsCan());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

		broadcast(network(ConnectivityManager.TYPE_MOBILE, false), network(ConnectivityManager.TYPE_WIFI, true));
		// The connected broadcast adds no message, as the later list of two entries confirms.
		assertTrue(receiver.isNetIsCan());

		// A device with no mobile network: the wifi alone decides.
		broadcast(null, network(ConnectivityManager.TYPE_WIFI, false));
		assertEquals(Arrays.asList(1, 1), messages);
		assertFalse(receiver.isNetIsCan());

		// The handler given when the receiver is fetched is the one told.
		List<Integer> other = new ArrayList<>();
		// Fetching the receiver again with a new handler sends the next message there, as the
		// single entry in other shows.
		ConnectionChangeUtils.getConnectionChangeReceiver(new Handler(Looper.getMainLooper(), msg -> other.add(msg.what)));
		broadcast(null, network(ConnectivityManager.TYPE_WIFI, false));
		assertEquals(Arrays.asList(1), other);
	}

	private static NetworkInfo network(int type, boolean connected) {
		// Builds a NetworkInfo whose detailed and plain states agree, so that connected means
		// CONNECTED in both.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	private void broadcast(NetworkInfo mobile, NetworkInfo wifi) {
		ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
		// A null NetworkInfo makes getNetworkInfo return null for that type, as on a device
		// without mobile data.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
