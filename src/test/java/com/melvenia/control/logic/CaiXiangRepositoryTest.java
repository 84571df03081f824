/*
 * Checks that CaiXiangRepository lists and deletes what CaiXiangMarketBiz and CaiYinSettingBiz
 * stored through StandInServer: favourites, paid videos, DIY uploads, purchases, settings,
 * collections, showings for others, and the local since rows. Each test logs in, writes through a
 * facade, reads back through a repository, deletes, and reads again to see the item gone. The
 * helpers build mutable id lists and search a list for a content id. That way assertions do not
 * depend on list order or on other items already on the server.
 */
package com.melvenia.control.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.client.ResultUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CaiXiangRepository reads back what the market and setting facades stored on the
 * stand-in server (and the local since rows) and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaiXiangRepositoryTest {

	/**
	 * The number used as the target of per-person settings and showings.
	 */
	private static final String FRIEND = "13900000987";

	private static ArrayList<String> ids(String... ids) {
		return new ArrayList<String>(Arrays.asList(ids));
	}

	private static boolean hasProfile(List<CRSProfile> list, String cid) {
		// Calling equals on cid keeps a profile with a null contentId from throwing.
		return list.stream().anyMatch(c -> cid.equals(c.contentId));
	}

	private static boolean hasContent(List<Content> list, String cid) {
		return list.stream().anyMatch(c -> cid.equals(c.cid));
	}

	private static CaiyinSettingResult.Setting setting(ResultUtil<CaiyinSettingResult> r, String cid) {
		// Returns null when no setting has that content id; callers treat null as not listed.
		return r.getAttachObj().settings.stream().filter(s -> cid.equals(s.cid)).findFirst().orElse(null);
	}

	@Test
	public void paidsAndFavorites() throws Exception {
		Context context = ControlTestSupport.login();
		CaiXiangMarketBiz market = new CaiXiangMarketBiz(context);
		CaiXiangRepository repo = new CaiXiangRepository(context);
		assertTrue(market.postPicFavoriteRepository("1004", "0").isSuccessed());
		// A picture favourite is listed among picture favourites, but not among video favourites
		// and not in a past date window.
		assertTrue(hasProfile(repo.getPictureFavorite(0, 50, "", "").getAttachObj().crsProfiles, "1004"));
		assertFalse(hasProfile(repo.getVideoFavorite(0, 50, "", "").getAttachObj().crsProfiles, "1004"));
		assertFalse(hasProfile(repo.getPictureFavorite(0, 50, "2000-01-01", "2000-12-31").getAttachObj().crsProfiles, "1004"));
		// deleteCollectionCaiYin removes the favourite, as the next listing shows.
		assertTrue(repo.deleteCollectionCaiYin(ids("1004")).isSuccessed());
		assertFalse(hasProfile(repo.getPictureFavorite(0, 50, "", "").getAttachObj().crsProfiles, "1004"));

		assertTrue(market.postVedioPaidsRepository("1008", "0", "3").isSuccessed());
		// The first paid entry is 1008, with its catalogue name and image URL.
		CRSProfile listed = repo.getVideoPaids(0, 50, "", "").getAttachObj().crsProfiles.get(0);
		assertEquals("快乐小猫", listed.name);
		assertTrue(listed.url.endsWith("/files/media/waves.png"));
		assertTrue(repo.deleteVideoPaidsRepository(ids("1008")).isSuccessed());
		assertFalse(hasProfile(repo.getVideoPaids(0, 50, "", "").getAttachObj().crsProfiles, "1008"));
		// the local switch reads the last list fetched instead of asking the server
		assertTrue(market.postVedioPaidsRepository("1008", "0", "3").isSuccessed());
		repo.setLocal(true);
		assertFalse(hasProfile(repo.getVideoPaids(0, 50, "", "").getAttachObj().crsProfiles, "1008"));
	}

	@Test
	public void diyLists() throws Exception {
		Context context = ControlTestSupport.login();
		// Written to the app's cache directory so the upload has a real file.
		File picture = new File(context.getCacheDir(), "diy.png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		String cid = new CaiXiangMarketBiz(context).postDIYRepository("我的图", "0", picture.getPath())
				.getAttachObj().contentId;
		CaiXiangRepository repo = new CaiXiangRepository(context);
		assertTrue(hasProfile(repo.getUpDIYPicCaiYin(0, 50, "", "").getAttachObj().crsProfiles, cid));
		// The same upload appears in both DIY lists.
		assertTrue(hasContent(repo.getContentDiySelect("0", "50", "", "").getAttachObj().contents, cid));
		assertTrue(repo.putContentDIYDelete(ids(cid)).isSuccessed());
		assertFalse(hasProfile(repo.getUpDIYPicCaiYin(0, 50, "", "").getAttachObj().crsProfiles, cid));
		// A second delete, through the other method, fails because the upload is already gone.
		assertFalse(repo.deleteUpDiyPicCaiYin(ids(cid)).isSuccessed());
	}

	@Test
	public void buyRecords() throws Exception {
		Context context = ControlTestSupport.login();
		// The purchase result is not asserted; the buy list must still show 1008.
		new CaiYinSettingBiz(context).postBuyContent("1008");
		CaiXiangRepository repo = new CaiXiangRepository(context);
		assertTrue(hasContent(repo.getBuySelect(0, 50, "", "").getAttachObj().contents, "1008"));
		assertTrue(repo.putBuyDelete(ids("1008")).isSuccessed());
		assertFalse(hasContent(repo.getBuySelect(0, 50, "", "").getAttachObj().contents, "1008"));
	}

	@Test
	public void settings() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		// Type "1" targets FRIEND, and type "2" goes out with an empty number list.
		assertTrue(biz.postSetupContent("1004", ids(FRIEND), "你好", "描述", "1").isSuccessed());
		assertTrue(biz.postSetupContent("1005", ids(), "大家好", "描述", "2").isSuccessed());
		CaiXiangRepository repo = new CaiXiangRepository(context);
		ResultUtil<CaiyinSettingResult> all = repo.getSettingMomentSelect("0", "50", "", "");
		assertEquals(FRIEND, setting(all, "1004").msisdn);
		assertTrue(setting(all, "1005") != null);
		// The friend list leaves out 1005, and the all list leaves out 1004.
		assertTrue(setting(repo.getFriendSettingSelect("0", "50", "", ""), "1005") == null);
		assertTrue(setting(repo.getSettingAllSelect("0", "50", "", ""), "1004") == null);
		// getUserSetting for FRIEND finds 1004 with type "1" but not with type "2".
		assertTrue(setting(repo.getUserSetting("1", "3", FRIEND), "1004") != null);
		assertTrue(setting(repo.getUserSetting("2", "3", FRIEND), "1004") == null);
		// Settings are deleted by their ids from the first listing, and neither may remain
		// afterwards.
		assertTrue(repo.putContentSettingMomentDelete(ids(setting(all, "1004").id)).isSuccessed());
		assertTrue(repo.putContentSettingAllDelete(ids(setting(all, "1005").id)).isSuccessed());
		all = repo.getSettingMomentSelect("0", "50", "", "");
		assertTrue(setting(all, "1004") == null && setting(all, "1005") == null);
	}

	@Test
	public void collections() throws Exception {
		Context context = ControlTestSupport.login();
		assertTrue(new CaiXiangMarketBiz(context).postContentCollect("1005").isSuccessed());
		CaiXiangRepository repo = new CaiXiangRepository(context);
		assertTrue(hasContent(repo.getCollectionSelect("0", "50", "", "").getAttachObj().contents, "1005"));
		assertTrue(repo.putCollectionDelete(ids("1005")).isSuccessed());
		assertFalse(hasContent(repo.getCollectionSelect("0", "50", "", "").getAttachObj().contents, "1005"));
	}

	@Test
	public void showingsForOthers() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		CRSProfile profile = new CRSProfile();
		profile.contentId = "1006";
		// One showing for FRIEND with type "1", and one with type "0" and no numbers.
		assertTrue(biz.setCaiYinShow(profile, "t1", false, "1", "描述", "你好", ids(FRIEND)).isSuccessed());
		assertTrue(biz.setCaiYinShow(profile, "t2", false, "0", "描述", "大家好", ids()).isSuccessed());
		CaiXiangRepository repo = new CaiXiangRepository(context);
		ResultUtil<ShowingCRS> forFriend = repo.getOwnerRichScrnThumCacheForSb(FRIEND, "1");
		assertEquals("你好", forFriend.getAttachObj().greeting);
		ShowingCRS forAll = repo.getOwnerRichScrnThumCacheForSb("", "0").getAttachObj();
		assertEquals("大家好", forAll.greeting);
		// Asking for type "1" with no number answers 16.
		assertEquals(16, repo.getOwnerRichScrnThumCacheForSb("", "1").getResCode());
		// The friend showing is deleted with type "1" and the showing for everyone with type "3";
		// afterwards the friend lookup fails.
		assertTrue(repo.delSettingToOtherShow(forFriend.getAttachObj(), "1").isSuccessed());
		assertTrue(repo.delSettingToOtherShow(forAll, "3").isSuccessed());
		assertFalse(repo.getOwnerRichScrnThumCacheForSb(FRIEND, "1").isSuccessed());
	}

	@Test
	public void localSinceRows() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		CRSProfile profile = new CRSProfile();
		profile.contentId = "1006";
		// Three local rows: types "1" and "2" for FRIEND, and type "0" with no numbers, which is
		// stored with show method "3".
		biz.setCaiYinShow(profile, "", true, "1", "描述", "", ids(FRIEND));
		biz.setCaiYinShow(profile, "", true, "2", "描述", "", ids(FRIEND));
		biz.setCaiYinShow(profile, "", true, "0", "描述", "", null);
		CaiXiangRepository repo = new CaiXiangRepository(context);
		List<CaiXiangShowingObject> person = repo.getLocalPersonSinceShow();
		List<CaiXiangShowingObject> group = repo.getLocalGroupSinceShow();
		List<CaiXiangShowingObject> all = repo.getLocalAllSinceShow();
		assertEquals(FRIEND, person.get(0).getMissdn());
		assertEquals("2", group.get(0).getShow_method());
		assertEquals("3", all.get(0).getShow_method());
		// Each row is deleted by its autoid, after which all three lists are empty.
		assertTrue(repo.delLocalPersonSinceShow(person.get(0).getAutoid()));
		assertTrue(repo.delLocalGroupSinceShow(group.get(0).getAutoid()));
		assertTrue(repo.delLocalAllSinceShow(all.get(0).getAutoid()));
		assertTrue(repo.getLocalPersonSinceShow().isEmpty() && repo.getLocalGroupSinceShow().isEmpty()
				&& repo.getLocalAllSinceShow().isEmpty());
	}

	@Test
	public void notLoggedInThenOffline() throws Exception {
		Context context = ControlTestSupport.start();
		CaiXiangRepository repo = new CaiXiangRepository(context);
		// Without login both calls answer 9, and there are no local rows.
		assertEquals(9, repo.getPicturePaids(0, 10, "", "").getResCode());
		assertEquals(9, repo.getSettingToOtherShow("0", "10", "1").getResCode());
		assertTrue(repo.getLocalAllSinceShow().isEmpty());
		// Logs in within the same application, then goes offline, so the new repository's calls
		// answer 18.
		ControlTestSupport.login();
		ControlTestSupport.setOnline(context, false);
		repo = new CaiXiangRepository(context);
		assertEquals(18, repo.getPicturePaids(0, 10, "", "").getResCode());
		assertEquals(18, repo.putCollectionDelete(ids("x")).getResCode());
	}
}
