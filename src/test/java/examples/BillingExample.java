package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.evnefen.dmbillsdk.Billing;
import cn.evnefen.dmbillsdk.BillingListener;
import cn.evnefen.dmbillsdk.CaiYin;
import cn.evnefen.dmbillsdk.DialogActivity;

import com.elmenex.R;
import com.melvenia.control.logic.CaiXiangSettingLoader;
import com.melvenia.phone.ui.CaiYinWapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

/**
 * The billing SDK's example: a host activity initialises the SDK, orders price point 001 once it
 * is ready, and opens the CaiYin page. Runs under Robolectric against the stand-in server:
 * mvn -q test -Dtest=BillingExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class BillingExample
{
  /** The host's part: init with its app id, order when ready, CaiYin login and page. */
  public static class HostActivity extends Activity implements BillingListener
  {
    protected void onCreate (Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      Billing.getInstance().init("EL01", "", this, this);
      CaiYin.getInstance().init(this);
    }

    public void onCompleteInit ()
    {
      System.out.println("onCompleteInit");
      Billing.getInstance().Order(this, "001");
    }

    public void onError (String msg)
    {
      System.out.println("onError: " + msg);
    }

    public void onCancel ()
    {
      System.out.println("onCancel");
    }
  }

  @Test
  public void run () throws Exception
  {
    // the device: a SIM that the stand-in server knows; the network goes to the stand-in server
    StandInServer.startForTests();
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");

    HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++)
    {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(host).getNextStartedActivity();
    }
    DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
    System.out.println("screen " + dialog.getClass().getSimpleName() + ":\n" + texts(dialog.getWindow().getDecorView()));

    CaiXiangSettingLoader login = new CaiXiangSettingLoader(host);
    for (int i = 0; i < 100 && login.getCaiXiangSetting() == null; i++)
      Thread.sleep(100);
    System.out.println("CaiYin login: " + (login.getCaiXiangSetting() == null ? null : login.getCaiXiangSetting().getPhone_num()));
    CaiYin.getInstance().setCaiYin(host);
    CaiYinWapActivity wap = Robolectric.buildActivity(CaiYinWapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    WebView web = (WebView) wap.findViewById(R.id.webview_wap_url);
    for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++)
    {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("screen " + wap.getClass().getSimpleName() + " loads: " + shadowOf(web).getLastLoadedUrl());
  }

  static String texts (View v)
  {
    if (v instanceof TextView)
      return "  " + ((TextView) v).getText() + "\n";
    String s = "";
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
        s += texts(((ViewGroup) v).getChildAt(i));
    return s;
  }
}
