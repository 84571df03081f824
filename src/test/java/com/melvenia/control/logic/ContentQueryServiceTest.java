package com.melvenia.control.logic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Content browsing through ContentQueryService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContentQueryServiceTest {

	private static String ids(List<CRSProfile> profiles) {
		List<String> ids = new ArrayList<String>();
		for (CRSProfile p : profiles) {
			ids.add(p.contentId);
		}
		return ids.toString();
	}

	private static String cids(List<Content> contents) {
		List<String> ids = new ArrayList<String>();
		for (Content c : contents) {
			ids.add(c.cid);
		}
		return ids.toString();
	}

	@Test
	public void listsFilterSortAndPage() throws Exception {
		ContentQueryService service = new ContentQueryService(ControlTestSupport.start());
		assertEquals("t2", service.getTopicList(1, 1).getAttachObj().topics.get(0).id);
		assertEquals("[1004, 1005]", ids(service.getTopicCRSProfileList(0, 10, "t3").getAttachObj().crsProfiles));
		assertEquals("[1008, 1010]", ids(service.getVideoCartoonCRSProfileList(0, 2).getAttachObj().crsProfiles));
		assertEquals("c12", service.getCategoryList("c1", 0, 10).getAttachObj().categories.get(1).id);
		ContentResult latest = service.getLatestContent("1", "2").getAttachObj();
		assertEquals("10 [1006, 1010]", latest.total + " " + cids(latest.contents));
		assertEquals("[1002, 1005, 1010]", cids(service.getBoxContent("0", "10", "b3").getAttachObj().contents));
	}

	@Test
	public void searchAndHotWords() throws Exception {
		ContentQueryService service = new ContentQueryService(ControlTestSupport.start());
		assertEquals("[1001, 1003, 1008]", ids(service.getSearch("快乐", 0, 10).getAttachObj().crsProfiles));
		assertEquals("[新年, 快乐, 旅行]", service.getSearchHots().getAttachObj().hots.toString());
	}

	@Test
	public void detailAndContentById() throws Exception {
		ContentQueryService service = new ContentQueryService(ControlTestSupport.login());
		CRSProfile detail = service.getDetail("1007", "3").getAttachObj();
		assertEquals("新年动画 2 false", detail.name + " " + detail.price + " " + detail.buy);
		assertEquals("春节大吉", service.getCaiyInIdSelect("1002").getAttachObj().name);
		assertEquals(0, service.getDetail("1007", "1").getResCode());
	}

	@Test
	public void eggIsCountedAndDiyTextSuggested() throws Exception {
		ContentQueryService service = new ContentQueryService(ControlTestSupport.login());
		assertEquals("点赞成功，共1个赞", service.postContentEgg("1009").getResMsg());
		assertEquals("点赞成功，共2个赞", service.postContentEgg("1009").getResMsg());
		assertEquals("内容不存在", service.postContentEgg("9999").getResMsg());
		assertEquals("早安，祝你天天开心！", service.getContentDiySuggestion("早安").getAttachObj().texts.get(0));
	}

	@Test
	public void openStatusFollowsTheUsersSettings() throws Exception {
		Context context = ControlTestSupport.start();
		new CaiYinPhoneBiz(context).login("13800000002", "secret99");
		assertEquals("0", new ContentQueryService(context).getOpenCaiYinStatus().getAttachObj().status);
		new CaiYinSettingBiz(context).postSetupContent("1001", new ArrayList<String>(), "早安", "", "1");
		assertEquals("1", new ContentQueryService(context).getOpenCaiYinStatus().getAttachObj().status);
	}

	@Test
	public void offlineAndNotLoggedIn() throws Exception {
		Context context = ControlTestSupport.start();
		assertEquals(9, new ContentQueryService(context).getDetail("1001", "1").getResCode());
		ControlTestSupport.setOnline(context, false);
		assertEquals(18, new ContentQueryService(context).getTopicList(0, 10).getResCode());
	}
}
