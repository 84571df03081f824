/*
 * Robolectric tests for the CaiYin entry point. Init with a SIM should end in a stored login for
 * the test phone, and setCaiYin should open CaiYinWapActivity, whose web view then loads the
 * single-sign-on URL. ControlTestSupport supplies the context, the login, the fixed values and a
 * polling wait.
 */
package cn.evnefen.dmbillsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.elmenex.R;
import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.biz.PbsBiz;
import com.melvenia.control.logic.CaiXiangSettingLoader;
import com.melvenia.phone.ui.CaiYinWapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CaiYinTest
{
  @Test
  public void initLogsInBySim () throws Exception
  {
    Context context = ControlTestSupport.start();
    shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId(ControlTestSupport.IMSI);
    CaiYin.getInstance().init(context);
    final CaiXiangSettingLoader loader = new CaiXiangSettingLoader(context);
    // Login finishes in the background, so the test polls until the loader finds a phone number.
    ControlTestSupport.waitFor(() -> loader.getCaiXiangSetting() != null);
    assertEquals(ControlTestSupport.PHONE, loader.getCaiXiangSetting().getPhone_num());
  }

  @Test
  public void setCaiYinOpensSignedInWapPage () throws Exception
  {
    ControlTestSupport.login();
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    CaiYin.getInstance().setCaiYin(host);
    CaiYinWapActivity wap = Robolectric.buildActivity(CaiYinWapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    final ShadowWebView web = shadowOf((WebView) wap.findViewById(R.id.webview_wap_url));
    // The page loads only after a worker thread posts back to the main thread, so each poll idles
    // the main looper first.
    ControlTestSupport.waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idle();
      return web.getLastLoadedUrl() != null;
    });
    // The expected URL is built with the same helper, so the check covers its inputs: the token,
    // the WAP page and the phone number.
    assertEquals(PbsBiz.getSSOLoginUrl("sso-0001", "http://203.0.113.1:80/shanshow_web/wap/index", ControlTestSupport.PHONE), web.getLastLoadedUrl());
  }
}
