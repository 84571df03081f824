/*
 * Checks CaiXiangMarketBiz's market calls after login: favourites, votes, flowers, collecting,
 * suggestions, paid video orders and DIY upload. It also checks the codes for no login (9) and no
 * network (18). Some calls are repeated to show how a repeat behaves: a second favourite add still
 * succeeds, while a second delete of a favourite or a collected item answers 0.
 */
package com.melvenia.control.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CRSProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Market actions through CaiXiangMarketBiz against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaiXiangMarketBizTest {

	@Test
	public void marketActions() throws Exception {
		CaiXiangMarketBiz biz = new CaiXiangMarketBiz(ControlTestSupport.login());
		assertEquals(1, biz.postPicFavoriteRepository("1001", "0").getResCode());
		// code 12 (already there) counts as success too
		assertEquals(1, biz.postPicFavoriteRepository("1001", "0").getResCode());
		assertEquals(1, biz.deletePicFavoriteRepository("1001").getResCode());
		// The favourite is already gone, so the second delete fails.
		assertEquals(0, biz.deletePicFavoriteRepository("1001").getResCode());
		assertEquals(1, biz.supportVote("1002").getResCode());
		assertEquals(1, biz.opposeVote("1002").getResCode());
		assertEquals(1, biz.postContentFlowers("1002").getResCode());
		assertEquals(1, biz.postContentCollect("1003").getResCode());
		assertEquals(1, biz.putCollectionDelete("1003").getResCode());
		// Likewise, the collected item can be deleted only once.
		assertEquals(0, biz.putCollectionDelete("1003").getResCode());
		assertEquals(1, biz.getSuggestion("希望多些视频").getResCode());
		// a content the catalogue does not hold is not ordered
		assertEquals(0, biz.postVedioPaidsRepository("9999", "0", "1").getResCode());
	}

	@Test
	public void diyUploadReturnsItsProfile() throws Exception {
		CaiXiangMarketBiz biz = new CaiXiangMarketBiz(ControlTestSupport.login());
		// A three-byte file is enough, since only the upload path and the returned profile are
		// checked.
		File image = File.createTempFile("diy", ".png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		CRSProfile profile = biz.postDIYRepository("我的彩像", "1", image.getPath())
				.getAttachObj();
		assertEquals("我的彩像", profile.name);
		// The returned profile is marked as DIY.
		assertTrue(profile.getDIY());
	}

	@Test
	public void notLoggedInOrOffline() throws Exception {
		Context context = ControlTestSupport.start();
		CaiXiangMarketBiz biz = new CaiXiangMarketBiz(context);
		// After start() without login the answer is 9; once offline it is 18.
		assertEquals(9, biz.postPicFavoriteRepository("1001", "0").getResCode());
		ControlTestSupport.setOnline(context, false);
		assertEquals(18, biz.opposeVote("1002").getResCode());
	}
}
