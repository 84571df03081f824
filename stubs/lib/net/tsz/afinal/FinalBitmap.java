/*
 * Stand-in for the afinal library's FinalBitmap (not the real afinal): downloads an image over
 * HttpURLConnection on a worker thread, decodes it no larger than the display config asks,
 * keeps it in a memory cache by URL and sets it on the ImageView on the main thread (unless the
 * view has been given another URL meanwhile).
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class FinalBitmap {

	private static final int TIMEOUT = 10 * 1000;
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap();
	}

	public void display(ImageView imageView, String uri) {
		display(imageView, uri, defaultConfig);
	}

	public void display(final ImageView imageView, final String uri, final BitmapDisplayConfig config) {
		Bitmap cached = memoryCache.get(uri);
		pending.put(imageView, uri);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageDrawable(null);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(uri, config);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(uri, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (uri.equals(pending.get(imageView))) {
							imageView.setImageBitmap(bitmap);
							if (config.getAnimation() != null) {
								imageView.startAnimation(config.getAnimation());
							} else if (config.getAnimationType() == BitmapDisplayConfig.FADE_IN) {
								AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
								fadeIn.setDuration(300);
								imageView.startAnimation(fadeIn);
							}
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String uri, BitmapDisplayConfig config) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			byte[] data;
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e("FinalBitmap", "下载图片失败 " + uri + " HTTP " + conn.getResponseCode());
					return null;
				}
				data = FinalHttp.readAll(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			opts.inSampleSize = 1;
			while (config.getBitmapWidth() > 0 && config.getBitmapHeight() > 0
					&& opts.outWidth / (opts.inSampleSize * 2) >= config.getBitmapWidth()
					&& opts.outHeight / (opts.inSampleSize * 2) >= config.getBitmapHeight()) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			Log.e("FinalBitmap", "下载图片失败 " + uri, e);
			return null;
		}
	}
}
