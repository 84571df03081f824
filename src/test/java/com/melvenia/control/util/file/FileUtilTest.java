package com.melvenia.control.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	/** Over the 50 MiB budget by 1.5 KiB: only the two oldest 1 KiB files go. */
	@Test
	public void delSortedFilesDeletesOnlyTheOldestNeeded() throws Exception {
		String dir = FileManager.getDownLoadImagePath();
		for (int i = 0; i < 3; i++) {
			File f = new File(dir, "f" + i);
			Files.write(f.toPath(), new byte[1024]);
			f.setLastModified(1000000L * (i + 1));
		}
		assertTrue(FileUtil.delSortedFiles(50L * 1024 * 1024 - 1536, dir));
		assertEquals("[f2]", java.util.Arrays.toString(new File(dir).list()));
	}
}
