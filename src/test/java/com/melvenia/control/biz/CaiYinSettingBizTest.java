/*
 * Checks CaiYinSettingBiz after login. Local show settings per number, for a list of numbers or
 * for everyone are read back through CaiYinPhoneBiz.select. It also checks the server calls for
 * setting up content and boxes, good reviews and buying. profile and numbers build the arguments,
 * and numbers returns a list that can be changed.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.logic.CaiXiangRepository;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Show settings, setup, review and buying through CaiYinSettingBiz. */
@RunWith(RobolectricTestRunner.class)
public class CaiYinSettingBizTest {

	/**
	 * The URL is built from the content id, so a selected URL shows which profile won.
	 */
	static CRSProfile profile(String cid) {
		CRSProfile p = new CRSProfile();
		p.contentId = cid;
		p.url = "http://203.0.113.1/files/" + cid + ".png";
		return p;
	}

	static ArrayList<String> numbers(String... n) {
		return new ArrayList<String>(Arrays.asList(n));
	}

	@Test
	public void sinceSettingsAreReadBack() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		CaiYinPhoneBiz phone = new CaiYinPhoneBiz(context);
		// Type "1" settings apply to each listed number, so both numbers get 1001.
		biz.setCaiYinShow(profile("1001"), "", true, "1", "", "", numbers("139001", "139002"));
		biz.setCaiYinShow(profile("1002"), "", true, "2", "", "", numbers("139003"));
		// Two type "3" settings with no numbers; select() with no number answers the one set last,
		// 1004.
		biz.setCaiYinShow(profile("1003"), "", true, "3", "", "", null);
		biz.setCaiYinShow(profile("1004"), "", true, "3", "", "", null);
		assertEquals(profile("1001").url, phone.select("139001").getUrl());
		assertEquals(profile("1001").url, phone.select("139002").getUrl());
		assertEquals(profile("1002").url, phone.select("139003").getUrl());
		assertEquals(profile("1004").url, phone.select().getUrl());
		// Type "1" with an empty number list returns null.
		assertNull(biz.setCaiYinShow(profile("1001"), "", true, "1", "", "", numbers()));
	}

	@Test
	public void setupReviewAndBuy() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		assertEquals(1, biz.postSetupContent("1001", numbers("139001"), "早安", "", "1").getResCode());
		assertEquals(1, biz.postSetupBox("b1", numbers("139002"), "", "", "1").getResCode());
		// The id of the first listed setting is used for the review below.
		String settingId = new CaiXiangRepository(context).getSettingMomentSelect("0", "1", "", "")
				.getAttachObj().settings.get(0).id;
		assertEquals(1, biz.postGoodReview(ControlTestSupport.PHONE, settingId).getResCode());
		// An unknown setting id answers 0.
		assertEquals(0, biz.postGoodReview(ControlTestSupport.PHONE, "none").getResCode());
		assertEquals(1, biz.postBuyContent("1005").getResCode());
		// Content 1002 is refused with the unpaid message and code 0, while 1005 was bought.
		ResultEntity priced = biz.postBuyContent("1002");
		assertEquals(0, priced.getResCode());
		assertEquals("未支付，购买失败", priced.getResMsg());
	}
}
