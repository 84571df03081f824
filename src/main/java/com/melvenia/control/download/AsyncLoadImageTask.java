/*
 * Downloads one URL on the calling thread and buffers the whole body in memory. It then frees
 * space in the image download directory with FileUtil.delSortedFiles for that size and writes the
 * file at Setting.getDownloadPath(dir, url). It returns true only after the file is written, and
 * returns false after logging on a non-200 status or any exception.
 */
package com.melvenia.control.download;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片等文件的下载（阻塞），保存到 Setting.getDownloadPath(FileManager.getDownLoadImagePath(), url)
 */
public class AsyncLoadImageTask {
	static final String TAG = "AsyncLoadImageTask";

	public Boolean downloadIMGFinish(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				PrintLog.i(TAG, "下载失败：" + url + " " + conn.getResponseCode());
				return false;
			}
			InputStream in = conn.getInputStream();
			// The body is buffered first so its size is known and passed to delSortedFiles before
			// anything is written.
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				data.write(b, 0, n);
			}
			in.close();
			String dir = FileManager.getDownLoadImagePath();
			// 写入前维护下载目录的空间
			FileUtil.delSortedFiles((long) data.size(), dir);
			FileOutputStream out = new FileOutputStream(Setting.getDownloadPath(
					dir, url));
			data.writeTo(out);
			out.close();
			PrintLog.i(TAG, "下载成功：" + url);
			return true;
		} catch (Exception e) {
			PrintLog.i(TAG, "下载异常：" + url + " " + e);
			return false;
		} finally {
			if (conn != null) {
				// The connection is released on success, on a bad status and on an exception
				// alike.
				conn.disconnect();
			}
		}
	}
}
