/*
 * Checks service lookups through CaiYinPhoneBiz and LatestPackageLogic after login: a media item
 * by content id, the latest package version through both routes, and the region data download. The
 * download runs in the background, so the test polls for tel.bin and then compares it byte for
 * byte with the served file.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.logic.LatestPackageLogic;
import com.melvenia.control.util.file.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Service info through CaiYinPhoneBiz and LatestPackageLogic against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaiYinPhoneBizServiceTest {

	@Test
	public void mediaAndLatestPackage() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		assertEquals("春日花海", biz.getMediaByContentId(ControlTestSupport.PHONE,
				"600001").getAttachObj().name);
		assertEquals("2.1.0", biz.phoneLatest().getAttachObj().version);
		// Both routes must report the same latest version.
		assertEquals("2.1.0", new LatestPackageLogic(context).phoneLatest()
				.getAttachObj().version);
	}

	@Test
	public void regionDataDownloadsAsTelBin() throws Exception {
		Context context = ControlTestSupport.login();
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		RegionInfo region = biz.getRegionLatest().getAttachObj();
		biz.updateOrDownloadRegion(region.url);
		// The download is saved as tel.bin in the image download directory, whatever the served
		// file is called.
		final File telBin = new File(FileManager.getDownLoadImagePath(), "tel.bin");
		ControlTestSupport.waitFor(() -> telBin.exists());
		assertArrayEquals(Files.readAllBytes(new File(
				"stubs/data/files/region/tel-20261201.bin").toPath()),
				Files.readAllBytes(telBin.toPath()));
	}
}
