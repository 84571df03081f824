package com.melvenia.control.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.Interface.ICaiYinShowListener;
import com.melvenia.control.bean.CRSProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stub.server.MarketRoutes;

/** CaiYinPurchaser.gotoBuyCaiYin against the stand-in server (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CaiYinPurchaserTest {

	/** Records the listener calls: "set:cid", "failure", "cancel". */
	static class Calls implements ICaiYinShowListener {
		final StringBuffer log = new StringBuffer();

		public void setCaiYin(CRSProfile crsprofile, String txtId, boolean isSince, String mode,
				String description, String greeting, ArrayList<String> msisdnlist) {
			log.append("set:" + crsprofile.contentId + " ");
		}

		public void buyFailure() {
			log.append("failure ");
		}

		public void cancelBuy() {
			log.append("cancel ");
		}
	}

	static CRSProfile profile(String cid, String price, boolean diy, boolean buy) {
		CRSProfile p = new CRSProfile();
		p.contentId = cid;
		p.price = price;
		p.crsType = "1";
		p.diy = diy;
		p.buy = buy;
		return p;
	}

	@Test
	public void diyBoughtAndFreeAreSet() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ControlTestSupport.login();
		Calls calls = new Calls();
		CaiYinPurchaser purchaser = new CaiYinPurchaser(activity);
		purchaser.gotoBuyCaiYin(profile("d1", "2", true, false), "", false, "1", "", "", null, calls);
		purchaser.gotoBuyCaiYin(profile("1009", "5", false, true), "", false, "1", "", "", null, calls);
		purchaser.gotoBuyCaiYin(profile("1004", "0", false, false), "", false, "1", "", "", null, calls);
		assertEquals("set:d1 set:1009 set:1004 ", calls.log.toString());
	}

	@Test
	public void pricedAsksFirst() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ControlTestSupport.login();
		Calls calls = new Calls();
		CaiYinPurchaser purchaser = new CaiYinPurchaser(activity);
		CRSProfile priced = profile("1003", "2", false, false);
		answer(purchaser, priced, calls, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("cancel ", calls.log.toString());
		answer(purchaser, priced, calls, AlertDialog.BUTTON_POSITIVE);
		ControlTestSupport.waitFor(() -> calls.log.toString().endsWith("failure "));
		MarketRoutes.paid = true;
		try {
			answer(purchaser, priced, calls, AlertDialog.BUTTON_POSITIVE);
			ControlTestSupport.waitFor(() -> calls.log.toString().endsWith("set:1003 "));
		} finally {
			MarketRoutes.paid = false;
		}
	}

	private static void answer(CaiYinPurchaser purchaser, CRSProfile priced, Calls calls, int button) {
		purchaser.gotoBuyCaiYin(priced, "", false, "1", "", "", null, calls);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你将为此消费：2元", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
