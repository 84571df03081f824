package com.melvenia.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenia.control.biz.CaiYinPhoneBiz;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import stub.server.StandInServer;

/**
 * For the caller-display SDK's tests: starts the stand-in server and logs the known user of
 * stubs/data/users.txt in through CaiYinPhoneBiz. A facade built after login() reads the
 * stored login.
 */
public class ControlTestSupport {

	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "pass1234";
	public static final String IMSI = "460001234567890";
	public static final String TOKEN = "tok-0001";

	/** Starts the stand-in server and puts the device online; returns the application context. */
	public static Context start() throws Exception {
		StandInServer.startForTests();
		Context context = RuntimeEnvironment.getApplication();
		setOnline(context, true);
		return context;
	}

	/** start(), then logs PHONE in with PASSWORD (mode 1, server 3); returns the context. */
	public static Context login() throws Exception {
		Context context = start();
		assertTrue(new CaiYinPhoneBiz(context).login(PHONE, PASSWORD)
				.isSuccessed());
		return context;
	}

	/** Connected Wi-Fi, or no active network. */
	public static void setOnline(Context context, boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED) : null);
	}

	/** Waits up to 10 s for the condition (worker threads), failing the test otherwise. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}
}
