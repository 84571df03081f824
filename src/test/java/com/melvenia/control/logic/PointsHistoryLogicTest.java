package com.melvenia.control.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Points charge, histories and balance (a user of its own, so no other test's buys count). */
@RunWith(RobolectricTestRunner.class)
public class PointsHistoryLogicTest {

	@Test
	public void chargeHistoriesAndBalance() throws Exception {
		Context context = ControlTestSupport.start();
		assertTrue(new CaiYinPhoneBiz(context).login("13800000002", "secret99").isSuccessed());
		CaiYinSettingBiz buyer = new CaiYinSettingBiz(context);
		buyer.postBuyContent("1006");
		buyer.postBuyBox("b2");
		PointsHistoryLogic points = new PointsHistoryLogic(context);
		ResultEntity charge = points.postChargeGamePoint("game", "100");
		assertEquals(0, charge.getResCode());
		assertEquals("未支付，充值失败", charge.getResMsg());
		assertEquals("0", points.getChargeHistory("1", "10", "", "").getAttachObj().total);
		ConsumeHistoryResult page = points.getConsumeHistory("2", "1", "2000-01-01", "", "").getAttachObj();
		assertEquals("2", page.total);
		assertEquals("1006", page.records.get(0).cid);
		assertEquals("1", points.getConsumeHistory("1", "10", "", "", "box").getAttachObj().total);
		assertEquals("0", points.getConsumeHistory("1", "10", "2000-01-01", "2000-12-31", "").getAttachObj().total);
		assertEquals("0", points.getPointsBalance().getAttachObj().balance);
	}

	@Test
	public void notLoggedIn() throws Exception {
		assertEquals(9, new PointsHistoryLogic(ControlTestSupport.start()).getPointsBalance().getResCode());
	}
}
