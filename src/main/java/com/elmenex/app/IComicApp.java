/*
 * Creates the process-wide config, HTTP and bitmap helpers in Application.onCreate and exposes
 * them as static fields, which stay null until that runs.
 */
package com.elmenex.app;

import android.app.Application;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class IComicApp extends Application {

	public static ComicConfig mConfig;
	public static FinalHttp mFHttp;
	public static FinalBitmap mFBmap;

	@Override
	public void onCreate() {
		super.onCreate();
		mConfig = new ComicConfig(this);
		mFHttp = new FinalHttp();
		mFBmap = FinalBitmap.create(this);
	}

}
