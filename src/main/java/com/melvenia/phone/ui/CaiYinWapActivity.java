/*
 * Shows an empty web view first. A worker thread then fetches a single-sign-on token, combines it
 * with the stored phone number into a login URL for the WAP home page, and posts the load back to
 * the UI thread.
 */
package com.melvenia.phone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmenex.R;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.biz.PbsBiz;
import com.melvenia.control.http.ServerConfig;
import com.melvenia.control.logic.CaiXiangSettingLoader;

/**
 * 彩印WAP页面：后台线程获取SSO令牌，再以单点登录URL打开彩印页面
 */
public class CaiYinWapActivity extends Activity
{
	// 彩印WAP首页
	static final String WAP_URL = ServerConfig.getBaseUrl(3) + "wap/index";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_url_layout);
		webView = (WebView) findViewById(R.id.webview_wap_url);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		new Thread(new Runnable()
		{
			public void run()
			{
				SSOToken token = new PbsBiz(CaiYinWapActivity.this)
						.getSSOToken(5);
				CaiXiangSetting setting = new CaiXiangSettingLoader(
						CaiYinWapActivity.this).getCaiXiangSetting();
				// With no saved login the phone part is an empty string, not null.
				final String url = PbsBiz.getSSOLoginUrl(token.token, WAP_URL,
						setting == null ? "" : setting.getPhone_num());
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						webView.loadUrl(url);
					}
				});
			}
		}).start();
	}
}
