/*
 * Full-screen result page shown after a payment. onCreate reads the display size and the isSuccess
 * extra, then builds the whole view tree in code for landscape or portrait, with no XML layout.
 * Both builders create a title bar with a back button, a success or failure image, a confirm
 * button and two bold notices at the bottom, and they load every image from assets. Each size is a
 * fraction of screenWidth or screenHeight, with minimums for small screens. Either button closes
 * the activity.
 */
package cn.evnefen.dmbillsdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class BillingResultActivity extends Activity implements View.OnClickListener
{
  /**
   * 返回按钮
   */
  private Button backButton;
  /**
   * 确认返回按钮
   */
  private Button confirmButton;
  
  /**
   * Pixel size of the default display, read in onCreate before any layout builder runs; the sizes
   * below are derived from these.
   */
  private int screenWidth,screenHeight;
  /**
   * Chooses billingsucceed.png over billingfailed.png; stays false unless the launching intent
   * sets isSuccess to true.
   */
  private boolean success = false;

  /**
   * StateListDrawable uses the first state set that matches the view's current states, so order
   * matters: pressed-and-enabled is tried before plain enabled, and the empty set at the end is
   * the fallback for any state. The context parameter is not used, and callers here pass only the
   * normal and pressed images.
   */
  public static StateListDrawable buildStateDrawable (Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable inactive)
  {
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[]
    { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
    drawable.addState(new int[]
    { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
    drawable.addState(new int[]
    { android.R.attr.state_enabled }, normal);
    drawable.addState(new int[]
    { android.R.attr.state_focused }, focused);
    drawable.addState(new int[]
    { android.R.attr.state_window_focused }, inactive);
    drawable.addState(new int[]
    {}, normal);
    return drawable;
  }

  private void buildPortraitLayout ()
  {
    RelativeLayout layout = new RelativeLayout(this);
    layout.setBackgroundColor(Color.WHITE);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // Bar height is 7.25% of the screen height, at least 58 px, then scaled by the aspect ratio
    // relative to 16:9. Example: 720x1440 gives 104, times 720*16/1440/9 = 0.889, so 92 px; on
    // 1080x1920 the factor is 1 and the bar stays 139 px.
    int h = (int) (0.0725 * screenHeight);
    if (h <= 58)
      h = 58;
    h=(int) (h*(screenWidth*1.0*16/screenHeight/9));
    RelativeLayout bar = new RelativeLayout(this);
    bar.setId(201);
    bar.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, h));
    // If an asset cannot be opened, the IOException is printed and the view keeps its default
    // background; the rest of the layout is still built.
    try
    {
      bar.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("billingbar.png"))));
    } 
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    backButton = new Button(this);
    backButton.setOnClickListener(this);
    // Back button height is 5% of the screen height, at least 40 px; 96 px on a 1920-high screen.
    int btnH = (int) (0.05 * screenHeight);
    if (btnH <= 40)
      btnH = 40;
    // Width comes from the height, through the width a 16:9 screen of that height would have, not
    // from screenWidth: 1920*9/16 = 1080 in integer math, times 0.1354 gives 146 px, with 65 px as
    // the minimum.
    int btnW = (int) (0.13541666666666666 * (screenHeight * 9 / 16));
    if (btnW <= 65)
      btnW = 65;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnW, btnH);
    params.leftMargin = 5;
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    backButton.setLayoutParams(params);
    backButton.setId(202);
    try
    {
      BitmapDrawable d1 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_goback_normal.png")));
      BitmapDrawable d2 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_goback_press.png")));
      backButton.setBackgroundDrawable(buildStateDrawable(this, d1, d2, null, null));
    } 
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    bar.addView(backButton);
    TextView text = new TextView(this);
    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.CENTER_IN_PARENT);
    text.setLayoutParams(p);
    text.setText("手机话费支付");
    text.setTextColor(Color.BLACK);
    text.setTextSize(20.0f);
    bar.addView(text);
    layout.addView(bar);
    ImageView img = new ImageView(this);
    // The image is 41.25% of the height by 95.83% of the width, 1035x792 px on 1080x1920, with 10
    // px side margins.
    int iconH = (int) (0.4125 * screenHeight);
    int iconW = (int) (0.9583333333333334 * screenWidth);
    RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(iconW, iconH);
    img.setId(203);
    // The ids 201, 203 and 214 exist so that later views can be placed relative to earlier ones.
    ip.addRule(RelativeLayout.BELOW, 201);
    ip.topMargin = 10;
    ip.leftMargin = 10;
    ip.rightMargin = 10;
    img.setLayoutParams(ip);
    try
    {
      String imagePath = "";
      if (success)
        imagePath = "billingsucceed.png";
      else
        imagePath = "billingfailed.png";

      img.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open(imagePath))));
    } 
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    layout.addView(img);
    // The button row sits below the image (id 203) and centres the confirm button horizontally.
    LinearLayout btnLayout = new LinearLayout(this);
    btnLayout.setOrientation(LinearLayout.HORIZONTAL);
    btnLayout.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Portrait leaves a 40 px gap under the image; the landscape builder uses none.
    bp.topMargin = 40;
    btnLayout.setId(204);
    bp.addRule(RelativeLayout.BELOW, 203);
    bp.leftMargin = 10;
    bp.rightMargin = 10;
    btnLayout.setLayoutParams(bp);
    layout.addView(btnLayout);
    confirmButton = new Button(this);
    confirmButton.setId(213);
    try
    {
      BitmapDrawable d1 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_big_confirm_normal.png")));
      BitmapDrawable d2 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_big_confirm_press.png")));
      confirmButton.setBackgroundDrawable(buildStateDrawable(this, d1, d2, null, null));
    } 
    catch (IOException e)
    {
      e.printStackTrace();
    }
    confirmButton.setText("确 定");
    confirmButton.setTextColor(Color.WHITE);
    confirmButton.setTextSize(18.0F);
    // Portrait confirm button is 7.5% of the height by 91.67% of the width, 990x144 px on
    // 1080x1920.
    int confirmH = (int) (0.075 * screenHeight);
    int confirmW = (int) (0.9166666666666666 * screenWidth);
    LinearLayout.LayoutParams btnp = new LinearLayout.LayoutParams(confirmW, confirmH);
    confirmButton.setLayoutParams(btnp);
    btnLayout.addView(confirmButton);
    confirmButton.setOnClickListener(this);
    TextView title = new TextView(this);
    title.setId(214);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The second notice is placed ABOVE id 214, so it sits above this one.
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // One sixteenth of the height above the bottom edge, 120 px on a 1920-high screen; the second
    // notice stacks 5 px above this one.
    lp.bottomMargin = (screenHeight / 16);
    title.setLayoutParams(lp);
    title.setText("暴恐音视频举报专区，举报邮箱：report@mail.example");
    title.setTextSize(13.0F);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    layout.addView(title);
    title = new TextView(this);
    lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp.addRule(RelativeLayout.ABOVE, 214);
    lp.bottomMargin = 5;
    title.setLayoutParams(lp);
    title.setText("净网2014·拒绝淫秽色情举报邮箱:report@mail.example");
    title.setTextSize(13.0F);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    layout.addView(title);
    setContentView(layout);
  }

  private void buildLandscapeLayout ()
  {
    RelativeLayout layout = new RelativeLayout(this);
    layout.setBackgroundColor(Color.WHITE);
    layout.setGravity(Gravity.CENTER_HORIZONTAL);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // Landscape bar is 10.83% of the height, at least 52 px, with no aspect correction; 117 px on
    // 1920x1080.
    int h = (int) (0.10833333333333334 * screenHeight);
    if (h <= 52)
      h = 52;
    RelativeLayout bar = new RelativeLayout(this);
    bar.setId(201);
    bar.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, h));
    try
    {
      bar.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("billingbar_land.png"))));
    } catch (IOException e1)
    {
      e1.printStackTrace();
    }
    backButton = new Button(this);
    backButton.setOnClickListener(this);
    // In landscape the back button scales on each axis: 7.5% of the height (at least 36) by 7.5%
    // of the width (at least 60), 144 px wide and 81 px high on 1920x1080.
    int btnH = (int) (0.075 * screenHeight);
    if (btnH <= 36)
      btnH = 36;
    int btnW = (int) (0.075 * screenWidth);
    if (btnW <= 60)
      btnW = 60;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnW, btnH);
    params.leftMargin = 10;
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    backButton.setLayoutParams(params);
    backButton.setId(202);
    try
    {
      BitmapDrawable d1 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_goback_normal_land.png")));
      BitmapDrawable d2 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_goback_press_land.png")));
      backButton.setBackgroundDrawable(buildStateDrawable(this, d1, d2, null, null));
    } 
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    bar.addView(backButton);
    TextView text = new TextView(this);
    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.CENTER_IN_PARENT);
    text.setLayoutParams(p);
    text.setText("手机话费支付");
    text.setTextColor(Color.BLACK);
    text.setTextSize(20.0F);
    bar.addView(text);
    layout.addView(bar);
    ImageView img = new ImageView(this);
    // The image is 45.83% of the height by 60% of the width; equal side margins of (screenWidth -
    // iconW)/2 centre it, for example 1152 px wide with 384 px on each side of a 1920-wide screen.
    int iconH = (int) (0.4583333333333333 * screenHeight);
    int iconW = (int) (0.6 * screenWidth);
    RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(iconW, iconH);
    img.setId(203);
    ip.addRule(RelativeLayout.BELOW, 201);
    ip.topMargin = 0;
    ip.leftMargin = ((screenWidth -iconW)/2);
    ip.rightMargin = ((screenWidth -iconW)/2);
    img.setLayoutParams(ip);
    try
    {
      String imagePath = "";
      if (success)
        imagePath = "billingsucceed.png";
      else
        imagePath = "billingfailed.png";

      img.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open(imagePath))));
    } 
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    layout.addView(img);
    LinearLayout btnLayout = new LinearLayout(this);
    btnLayout.setOrientation(LinearLayout.HORIZONTAL);
    btnLayout.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    bp.topMargin = 0;
    btnLayout.setId(204);
    bp.addRule(RelativeLayout.BELOW, 203);
    bp.leftMargin = 10;
    bp.rightMargin = 10;
    btnLayout.setLayoutParams(bp);
    layout.addView(btnLayout);
    confirmButton = new Button(this);
    confirmButton.setId(213);
    try
    {
      BitmapDrawable d1 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_confirm_normal_land.png")));
      BitmapDrawable d2 = new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("btn_confirm_press_land.png")));
      confirmButton.setBackgroundDrawable(buildStateDrawable(this, d1, d2, null, null));
    } 
    catch (IOException e)
    {
      e.printStackTrace();
    }
    confirmButton.setText("确 定");
    confirmButton.setTextColor(Color.WHITE);
    confirmButton.setTextSize(20.0F);
    // Landscape confirm button is 12.5% of the height by 40.75% of the width, 782x135 px on
    // 1920x1080.
    int confirmH = (int) (0.125 * screenHeight);
    int confirmW = (int) (0.4075 * screenWidth);
    LinearLayout.LayoutParams btnp = new LinearLayout.LayoutParams(confirmW, confirmH);
    confirmButton.setLayoutParams(btnp);
    btnLayout.addView(confirmButton);
    confirmButton.setOnClickListener(this);

    // Bottom margins for the two notices, which are both aligned to the parent bottom: the first
    // sits 14.79% of the height up (159 px at 1080 high) and the second 6.25% (67 px), so the
    // first appears above the second without any id reference.
    int b=(int) (0.14791666666666667 * screenHeight);
    int b2=(int) (0.0625 * screenHeight);

    TextView title = new TextView(this);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp.bottomMargin = b;
    title.setLayoutParams(lp);
    title.setText("暴恐音视频举报专区，举报邮箱：report@mail.example");
    title.setTextSize(15.0F);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    layout.addView(title);
    title = new TextView(this);
    lp = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp.bottomMargin = b2;
    title.setLayoutParams(lp);
    title.setText("净网2014·拒绝淫秽色情举报邮箱:report@mail.example");
    title.setTextSize(15.0F);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    layout.addView(title);
    setContentView(layout);
  }

  public void onClick (View v)
  {
    // Both buttons only finish the activity; no result is set for the caller.
    if (v.equals(backButton))
      finish();
    if (v.equals(confirmButton))
      finish();
  }

  protected void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    DisplayMetrics metrics = new DisplayMetrics();
    // Metrics are read before building, because every size in both builders depends on them.
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenHeight = metrics.heightPixels;
    screenWidth = metrics.widthPixels;
    success = getIntent().getBooleanExtra("isSuccess", false);
    
    // Any orientation other than landscape or portrait runs neither builder, so no content view is
    // set.
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      buildLandscapeLayout();
    } 
    else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      buildPortraitLayout();
    }
  }
}
