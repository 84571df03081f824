/*
 * Robolectric tests for the billing SDK's init and Order flow, checked through the callbacks a
 * Recorder collects in arrival order. Each test starts from a cleared Billing singleton and a bare
 * host activity. Payment tests open the DialogActivity that Order starts, fill its captcha fields
 * by reflection and read the SMS captured by the platform shadow. The certificate file that pay
 * may write is deleted after every test.
 */
package cn.evnefen.dmbillsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
  /** Records the callbacks as "complete", "cancel" or "error:" + text. */
  static class Recorder implements BillingListener
  {
    /**
     * Thread-safe, because the test thread polls and removes entries while callbacks are being
     * added.
     */
    final List<String> events = new CopyOnWriteArrayList<String>();

    public void onCompleteInit ()
    {
      events.add("complete");
    }

    public void onError (String msg)
    {
      events.add("error:" + msg);
    }

    public void onCancel ()
    {
      events.add("cancel");
    }
  }

  Activity host;
  Recorder listener = new Recorder();

  @Before
  public void setUp ()
  {
    // Clears the private singleton by reflection, so each test gets a fresh, uninitialised
    // Billing.
    ReflectionHelpers.setStaticField(Billing.class, "instance", null);
    host = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown ()
  {
    new File(FileUtils.certPath).delete();
  }

  /** Calls init and waits (up to 10 s) for its callback. */
  String init (String appId, String channelId) throws Exception
  {
    Billing.getInstance().init(appId, channelId, host, listener);
    // Runs up to 200 rounds of 50 ms, each running queued main-looper work. If no callback came,
    // remove(0) throws and the test fails.
    for (int i = 0; i < 200 && listener.events.isEmpty(); i++)
    {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    return listener.events.remove(0);
  }

  /** Orders a point after a good init and returns the payment screen. */
  DialogActivity order (String pointId, String orderNumber) throws Exception
  {
    // Channel "123" is short enough, unlike the ten-digit channel that the error tests reject.
    assertEquals("complete", init("EL01", "123"));
    Billing.getInstance().Order(host, pointId, orderNumber);
    // Order starts the payment screen as an activity, so the screen is built from the captured
    // intent to be inspected.
    Intent started = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(DialogActivity.class, started).setup().get();
  }

  /**
   * Collects every TextView text under a view depth-first, each ending in a newline, so checks can
   * match whole lines.
   */
  static String screenText (View v)
  {
    if (v instanceof TextView)
      return ((TextView) v).getText() + "\n";
    String s = "";
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
        s += screenText(((ViewGroup) v).getChildAt(i));
    return s;
  }

  @Test
  public void initLoadsConfig () throws Exception
  {
    assertEquals("complete", init("EL01", ""));
  }

  @Test
  public void initRejectsWrongAppIdAndLongChannel () throws Exception
  {
    assertEquals("error:配置文件跟AppId不匹配!", init("XX99", ""));
    // Init may be called again on the same instance; each call here yields one callback, which
    // init consumes.
    assertEquals("error:渠道号太长!", init("EL01", "1234567890"));
  }

  @Test
  public void orderOpensPaymentScreen () throws Exception
  {
    String text = screenText(order("002", null).getWindow().getDecorView());
    assertTrue(text, text.contains("漫画整本\n") && text.contains("5.00元\n") && text.contains("400-000-0001\n"));
  }

  @Test
  public void orderErrors () throws Exception
  {
    assertEquals("error:渠道号太长!", init("EL01", "1234567890"));
    Billing.getInstance().Order(host, "001");
    // After the failed init, the Order error arrives through the listener.
    assertEquals("error:未实例初始化,AppID或者ChannelId为空!", listener.events.remove(0));
    assertEquals("complete", init("EL01", ""));
    Billing.getInstance().Order(host, "999");
    assertEquals("error:未找到该计费点信息!", listener.events.remove(0));
    // The unknown point also starts no payment screen.
    assertEquals(null, shadowOf(host).getNextStartedActivity());
  }

  /** Puts a SIM, optionally a cert file, and the right captcha answer on the screen, then confirms. */
  ShadowSmsManager.TextSmsParams pay (DialogActivity dialog, boolean cert) throws Exception
  {
    shadowOf(host.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
    if (cert)
    {
      new File(FileUtils.certPath).getParentFile().mkdirs();
      Files.write(new File(FileUtils.certPath).toPath(), "cert".getBytes());
    }
    TextView answer = ReflectionHelpers.getField(dialog, "answerInput");
    // Copies the dialog's own expected answer into the input, so the captcha check passes.
    answer.setText((String) ReflectionHelpers.getField(dialog, "expectedAnswer"));
    ((View) ReflectionHelpers.getField(dialog, "confirmButton")).performClick();
    // Returns null when no SMS was sent, which paymentFailures relies on.
    return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
  }

  @Test
  public void smsPaymentShowsResult () throws Exception
  {
    DialogActivity dialog = order("001", "A42");
    ShadowSmsManager.TextSmsParams sms = pay(dialog, true);
    assertEquals("1065843107", sms.getDestinationAddress());
    // The body is a fixed two-letter prefix, then 96 lowercase hex characters (48 bytes), then '#'
    // and the order number.
    assertTrue(sms.getText(), sms.getText().matches("AB[0-9a-f]{96}#A42"));
    // Reporting RESULT_OK through the sent intent means the send succeeded; idling the looper lets
    // the dialog handle it.
    sms.getSentIntent().send(dialog, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
    Intent result = shadowOf(dialog).getNextStartedActivity();
    assertEquals(BillingResultActivity.class.getName(), result.getComponent().getClassName());
    assertTrue(result.getBooleanExtra("isSuccess", false));
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void paymentFailures () throws Exception
  {
    DialogActivity dialog = order("001", null);
    TextView answer = ReflectionHelpers.getField(dialog, "answerInput");
    answer.setText("?");
    ((View) ReflectionHelpers.getField(dialog, "confirmButton")).performClick();
    assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    assertEquals("", answer.getText().toString());

    // With no certificate file nothing is sent and the listener gets the encryption error, yet the
    // same dialog can still be used.
    assertEquals(null, pay(dialog, false));
    assertEquals("error:加密失败", listener.events.remove(0));

    // Once the certificate exists the SMS goes out. A generic send failure still opens the result
    // screen, but with isSuccess false.
    pay(dialog, true).getSentIntent().send(dialog, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(shadowOf(dialog).getNextStartedActivity().getBooleanExtra("isSuccess", true));

    ((View) ReflectionHelpers.getField(order("001", null), "cancelButton")).performClick();
    // Cancelling a second order's screen reports cancel to the listener.
    assertEquals("cancel", listener.events.remove(0));
  }
}
