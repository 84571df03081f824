package examples;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.biz.CaiYinPhoneBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The caller-display SDK's example (not a test; surefire runs it only when named): a host logs in
 * and reads a caller's display through CaiYinPhoneBiz, under Robolectric, against the stand-in
 * server, and prints what it got.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerDisplayExample {

	@Test
	public void run() throws Exception {
		Context context = ControlTestSupport.start();
		String caller = "13900000001";
		System.out.println("login: " + new CaiYinPhoneBiz(context).login(
				ControlTestSupport.PHONE, ControlTestSupport.PASSWORD));
		// a facade built after the login reads it
		final CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		System.out.println("getPolyChrome: " + biz.getPolyChrome(caller));
		System.out.println("getCaiYinNewDisplay: " + biz.getCaiYinNewDisplay(caller));
		ControlTestSupport.waitFor(() -> biz.select(caller).getUrl() != null
				&& biz.selectNewDisplay(caller).getSettingId() != null);
		CaiXiangShowingObject shown = biz.selectPhone(caller);
		System.out.println("selectPhone(" + caller + "): url=" + shown.getUrl()
				+ " poster=" + shown.getThum_url() + " greeting=" + shown.getGreeting());
		CaiYinShowingObject slot = biz.selectNewDisplay(caller);
		System.out.println("selectNewDisplay(" + caller + "): setting=" + slot.getSettingId()
				+ " url=" + slot.getUrl() + " greeting=" + slot.getGreeting()
				+ " priority=" + slot.getPriority());
		System.out.println("show switch: " + biz.getShowingOpenOrClose());
	}
}
