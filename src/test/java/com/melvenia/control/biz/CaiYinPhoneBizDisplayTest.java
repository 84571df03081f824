/*
 * Checks how CaiYinPhoneBiz fetches callers' display settings from StandInServer, stores them and
 * picks one per number. It covers the poly-chrome path, the new-display path that chooses among
 * settings by priority and validity dates, the need for login, and the show switch. Fetched data
 * is stored on worker threads, so tests poll with ControlTestSupport.waitFor until rows and the
 * system default URL are present. The fetching tests end by waiting for workersEnded, so no
 * CaiYinSdkManager inner-class thread is still running after the test.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiYinShowingStrategy;
import com.melvenia.control.logic.CaiYinSdkManager;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A caller's display fetched, stored and read back through CaiYinPhoneBiz. */
@RunWith(RobolectricTestRunner.class)
public class CaiYinPhoneBizDisplayTest {

	@Test
	public void polyChromeStoredAndSelectedWithDefaultFallback() throws Exception {
		Context context = ControlTestSupport.login();
		final CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		// Code 1 only reports that the call was answered; the data is stored later, hence the wait
		// below.
		assertEquals(1, biz.getPolyChrome("13900000001").getResCode());
		// The wait also covers the default URL, which the check for a caller without a display
		// needs.
		ControlTestSupport.waitFor(() -> biz.select("13900000001").getUrl() != null
				&& !Setting.loadSystemDefaultUrl().equals(""));
		String url = biz.selectPhone("13900000001").getUrl();
		assertTrue(url.endsWith("/files/media/spring.png"));
		assertEquals("春天好", biz.selectPhone("13900000001").getGreeting());
		// The display image must also be saved, at the path Setting derives from the image
		// download directory and the URL.
		assertTrue(new File(Setting.getDownloadPath(
				FileManager.getDownLoadImagePath(), url)).isFile());
		// a caller without a display: the default display's URL
		assertTrue(biz.selectPhone("13900000002").getUrl()
				.endsWith("/files/media/default.png"));
		// Lets the background update work finish before the test ends.
		ControlTestSupport.waitFor(CaiYinPhoneBizDisplayTest::workersEnded);
	}

	@Test
	public void polyChromeNeedsLogin() throws Exception {
		Context context = ControlTestSupport.start();
		// Without login, the fetch answers 0.
		assertEquals(0, new CaiYinPhoneBiz(context).getPolyChrome("13900000001")
				.getResCode());
	}

	@Test
	public void newDisplayPicksHighestPriorityValidNow() throws Exception {
		Context context = ControlTestSupport.login();
		final CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		biz.getCaiYinNewDisplay("13900000001");
		biz.getCaiYinNewDisplay("13900000003");
		final DBContext<CaiYinShowingObject> db = new DBContext<CaiYinShowingObject>(
				new CaiYinShowingStrategy(context));
		// Four rows in total for the two numbers. The missdn column holds the encrypted number, so
		// the filter arguments are encrypted the same way.
		ControlTestSupport.waitFor(() -> db.getListByFilter("missdn=? or missdn=?",
				new String[] { SecretUtils.encryptMode("13900000001"),
						SecretUtils.encryptMode("13900000003") }, null).size() == 4
				&& !Setting.loadSystemDefaultUrl().equals(""));
		// s3 has the highest priority but its dates are past; s2 outranks s1
		assertEquals("s2", biz.selectNewDisplay("13900000001").getSettingId());
		// the only setting of 13900000003 is past: the default URL
		CaiYinShowingObject none = biz.selectNewDisplay("13900000003");
		// With no valid setting there is no setting id, and the URL falls back to the system
		// default.
		assertEquals(null, none.getSettingId());
		assertEquals(Setting.loadSystemDefaultUrl(), none.getUrl());
		ControlTestSupport.waitFor(CaiYinPhoneBizDisplayTest::workersEnded);
	}

	/** True once no thread runs the manager's update work any more. */
	private static boolean workersEnded() {
		// Any frame in any live thread from a class named after CaiYinSdkManager plus "$" (its
		// nested classes) means update work is still running.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(CaiYinSdkManager.class.getName() + "$")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Uses start() without login, so the switch is a local setting that reads back the last value
	 * set.
	 */
	@Test
	public void showSwitchReadsBackWhatWasSet() throws Exception {
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(ControlTestSupport.start());
		biz.setShowingOpenOrClose(false);
		assertFalse(biz.getShowingOpenOrClose());
		biz.setShowingOpenOrClose(true);
		assertTrue(biz.getShowingOpenOrClose());
	}
}
