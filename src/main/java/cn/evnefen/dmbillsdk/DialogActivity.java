/*
 * Shows a payment confirmation screen built entirely in code, checks a one-letter image challenge,
 * then builds an encoded text message and hands it to SmsSender. onCreate reads the screen size,
 * the BillingData and the optional order number from the launching Intent, then calls one of two
 * layout builders depending on orientation. Both builders fill the same view fields and call the
 * challenge helpers, so onClick works the same in either orientation. onClick drives the rest:
 * confirm validates the answer and sends the message, refresh swaps the challenge image, and
 * cancel or back report onCancel to the Billing listener and close. A broadcast receiver
 * registered in onCreate for the sent-message action is unregistered in onDestroy.
 */
package cn.evnefen.dmbillsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity that is also the click listener for all four buttons, so onClick tells them apart by
 * comparing the clicked view with the stored button fields.
 */
public class DialogActivity extends Activity implements View.OnClickListener {
	/**
	 * Set from the "BillingData" Intent extra in onCreate before a layout is built; the layout
	 * builders read its display fields and onClick reads its codes.
	 */
	BillingData billingData;
    /**
     * Value labels filled from billingData by whichever layout builder runs; each builder replaces
     * these references with new views.
     */
    private TextView appNameText, providerText, amountText, servicePhoneText,
            answerPromptText;
    /**
     * Stored so onClick can identify the clicked view with equals; each layout builder creates
     * fresh instances and registers this activity as their listener.
     */
    private Button backButton, cancelButton, confirmButton, refreshButton;
    /**
     * Single-line input capped at one character by a LengthFilter, matching the one-letter answers
     * set in updateExpectedAnswer.
     */
    private EditText answerInput;
    /**
     * Builds a StateListDrawable whose state sets are checked in the order added, so the first
     * matching set wins. Every caller in this class passes null for enabled and disabled and only
     * supplies normal and pressed images. The context parameter is not read.
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal,
    		Drawable pressed, Drawable enabled, Drawable disabled) {
    	StateListDrawable stateListDrawable = new StateListDrawable();
    	// Listed first so a pressed, enabled view shows the pressed image; placed after the plain
    	// enabled entry it would never be reached, because that entry also matches a pressed,
    	// enabled view.
    	stateListDrawable.addState(new int[] {
    			android.R.attr.state_pressed, android.R.attr.state_enabled
    	}, pressed);
    	stateListDrawable.addState(new int[] {
    			android.R.attr.state_enabled, android.R.attr.state_focused
    	}, enabled);
    	stateListDrawable.addState(new int[] {
    			android.R.attr.state_enabled
    	}, normal);
    	stateListDrawable.addState(new int[] {
    			android.R.attr.state_focused
    	}, enabled);
    	stateListDrawable.addState(new int[] {
    			android.R.attr.state_window_focused
    	}, disabled);
    	// An empty state set matches any state, so this last entry is the fallback image when no
    	// earlier set matched.
    	stateListDrawable.addState(new int[] {

    	}, normal);

    	return stateListDrawable;
    }
    
    /**
     * Image view that shows captchaImages[captchaIndex] as its background; it is replaced each
     * time a layout builder runs.
     */
    private ImageView captchaView;
    /**
     * Static array of the seven challenge images, rebuilt by each layout builder after
     * loadCaptchaImages. Its order must match the index-to-letter mapping in updateExpectedAnswer,
     * or a correct answer will be rejected.
     */
    private static Drawable[] captchaImages;
    /**
     * Index into captchaImages, set by randomizeCaptcha from Math.random() * 7 truncated to int,
     * so it is always 0 to 6.
     */
    private int captchaIndex;
    /**
     * Decoded challenge images filled by loadCaptchaImages; if an asset fails to open, it and any
     * image after it stay null for that load.
     */
    private BitmapDrawable captchaPic1, captchaPic2, captchaPic3, captchaPic4,
            captchaPic5, captchaPic6, captchaPic7;
    /**
     * Letter accepted as the challenge answer, paired with expectedAnswerUpper; both are set
     * together by updateExpectedAnswer whenever captchaIndex changes.
     */
    private String expectedAnswer;
    private String expectedAnswerUpper;
	/**
	 * Display size in pixels taken from DisplayMetrics in onCreate; every computed size and margin
	 * in both layout builders derives from these two values.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private SmsReceiver smsReceiver;
	/**
	 * Created in onCreate after the layout is built; onClick uses it to send the encoded message.
	 */
	private SmsSender smsSender;
    /**
     * Optional order number from the "OrderNumber" Intent extra; when non-null and non-empty it is
     * appended to the message after a '#'.
     */
    private String orderNumber = null;

    /**
     * Opens BillingResultActivity with the given outcome as the boolean "isSuccess" extra; this
     * activity is not finished by the call.
     */
    final void showResult(boolean result) {
        Intent intent = new Intent(DialogActivity.this, BillingResultActivity.class);
		intent.putExtra("isSuccess", result); // 根据调用这返回当前计费结果
		startActivity(intent);
    }
    /**
     * Builds the portrait screen: a title bar, a centered content block of label rows separated by
     * two-pixel image lines, the challenge row, the answer row, confirm and cancel buttons, and
     * two footer lines pinned to the bottom. Child positions rely on RelativeLayout.BELOW rules
     * that refer to the numeric ids 101 to 117, so changing an id means changing every rule that
     * points to it.
     */
    @SuppressWarnings("deprecation")
	private void buildPortraitLayout() {
        RelativeLayout layout = new RelativeLayout(this);
		LayoutParams relativeLayout = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(relativeLayout);

        // Id 101 lets the content block below be placed with BELOW 101.
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(101);
		// Portrait title height starts at 7.25% of the screen height with a floor of 58 px. For an
		// 800 px tall screen that is 58, which the floor keeps at 58.
		int baseTitleHeight = (int)(0.0725 * screenHeight);// 标题基准高度，最小58
		baseTitleHeight = (baseTitleHeight > 58) ? baseTitleHeight
                : 58;
		// Aspect correction that equals 1.0 on a 9:16 screen. For 480 x 800 it is 16 * 480 / 800 /
		// 9, about 1.067, so the 58 px base becomes a title height of 61 px.
		double titleProportion = (16.0 * screenWidth / screenHeight / 9.0);
		int titleHeight = (int) (baseTitleHeight * titleProportion);
		titleLayout.setLayoutParams(new LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, titleHeight));
		
		// A missing asset only prints the stack trace; the title bar keeps its default background
		// and building continues.
		try {
			InputStream inputStream = getAssets().open("billingbar.png");
			Drawable drawable = new BitmapDrawable(
					BitmapFactory.decodeStream(inputStream));
			titleLayout.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		backButton = new Button(this);
		backButton.setOnClickListener(this);
		// 5% of the screen height with a floor of 40 px: 800 px tall gives exactly 40, and
		// anything below 800 px also gives 40.
		int backButtonHeight = (int) (0.05 * screenHeight);// 返回按钮高度，最小40
		backButtonHeight = (backButtonHeight <= 40) ? 40
                : backButtonHeight;
		// Width is 0.1354 of a nominal 9:16 width worked out from the height with integer math.
		// For an 800 px tall screen the nominal width is 800 * 9 / 16 = 450, and 0.1354 * 450
		// truncates to 60, so the floor of 65 applies.
		int backButtonWidth = (int) (0.13541666666666666 * (screenHeight * 9 / 16));// 返回按钮宽度，最小65
		backButtonWidth = (backButtonWidth > 65) ? backButtonWidth
                : 65;
		LayoutParams backButtonParams = new LayoutParams(backButtonWidth,
                backButtonHeight);
		backButtonParams.leftMargin = 5;
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButtonParams);
        backButton.setId(102);

        try {
            InputStream stream = getAssets().open("btn_goback_normal.png");
            Drawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));
            InputStream stream1 = getAssets().open("btn_goback_press.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream1));
            // Only the normal and pressed images are supplied; the other two state drawables are
            // null.
            backButton.setBackgroundDrawable(createStateDrawable(this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        titleLayout.addView(backButton);

        TextView titleTextView = new TextView(this);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextView.setLayoutParams(tipsParams);
        titleTextView.setText("手机话费支付");
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(20);
        titleLayout.addView(titleTextView);
        layout.addView(titleLayout); // 将页面标题部分添加到布局中

        // Content block holding every row; it is placed under the title bar by the BELOW 101 rule
        // and padded 10 px on each side.
        RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams cl_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setPadding(10, 0, 10, 0);
        cl_params.topMargin = 5;
        cl_params.addRule(RelativeLayout.BELOW, 101);
        contentLayout.setLayoutParams(cl_params);
        layout.addView(contentLayout); // 将中间内容部分添加到布局中

        // Each row is a horizontal LinearLayout with an id, so the two-pixel line after it can be
        // placed BELOW that id and the next row BELOW the line.
        LinearLayout appNameLayout = new LinearLayout(this);
        appNameLayout.setId(103);
        appNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		appNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams al_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        al_params.topMargin = 20;
        al_params.bottomMargin = 5;
        appNameLayout.setLayoutParams(al_params);
        contentLayout.addView(appNameLayout);

        TextView appNameTipsText = new TextView(this);
		ViewGroup.LayoutParams app_name_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameTipsText.setLayoutParams(app_name_tip_params);
        appNameTipsText.setText("应用名称:");
        appNameTipsText.setTextSize(18);
        appNameLayout.addView(appNameTipsText);
        appNameText = new TextView(this);
        LinearLayout.LayoutParams app_name_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        app_name_text_params.leftMargin = 10;
        appNameText.setLayoutParams(app_name_text_params);
        // The value label stays empty when billingData or its app name is null; the same guard is
        // repeated for the provider, amount and phone rows.
        if ((billingData != null) && (billingData.getAppName() != null)) {
            appNameText.setText(billingData.getAppName());
        }
        appNameText.setTextSize(18);
        appNameLayout.addView(appNameText);

        // Separator lines are ImageViews two pixels high, stretched across the block, with a
        // bitmap background from assets.
        ImageView firstLine = new ImageView(this);
		RelativeLayout.LayoutParams firstLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        firstLine.setId(104);
        firstLineParams.addRule(RelativeLayout.BELOW, 103);
        firstLine.setLayoutParams(firstLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            firstLine.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(firstLine);

        LinearLayout providerNameLayout = new LinearLayout(this);
		providerNameLayout.setId(105);
		providerNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		providerNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pa_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        pa_params.topMargin = 20;
        pa_params.addRule(RelativeLayout.BELOW, 104);
        pa_params.bottomMargin = 5;
        providerNameLayout.setLayoutParams(pa_params);
        contentLayout.addView(providerNameLayout);

        TextView providerNameTipsText = new TextView(this);
		ViewGroup.LayoutParams providerNameTipsTextParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        providerNameTipsText.setLayoutParams(providerNameTipsTextParams);
        providerNameTipsText.setText("提供商:");
        providerNameTipsText.setTextSize(18);
        providerNameLayout.addView(providerNameTipsText);
        providerText = new TextView(this);
        LinearLayout.LayoutParams providerTextViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        providerTextViewParams.leftMargin = 10;
        providerText.setLayoutParams(providerTextViewParams);
        if (billingData != null && billingData.getProviderName() != null) {
            providerText.setText(billingData.getProviderName());
        }
        providerText.setTextSize(18);
        providerNameLayout.addView(providerText);

        ImageView secondLine = new ImageView(this);
		RelativeLayout.LayoutParams secondLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        secondLine.setId(106);
        secondLineParams.addRule(RelativeLayout.BELOW, 105);
        secondLine.setLayoutParams(secondLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			secondLine.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
        contentLayout.addView(secondLine);

        LinearLayout moneyLayout = new LinearLayout(this);
        moneyLayout.setId(107);
        moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		moneyLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams cp_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp_params.topMargin = 20;
        cp_params.addRule(RelativeLayout.BELOW, 106);
        cp_params.bottomMargin = 5;
        moneyLayout.setLayoutParams(cp_params);
        contentLayout.addView(moneyLayout);

        TextView moneyTipTextView = new TextView(this);
		ViewGroup.LayoutParams money_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        moneyTipTextView.setLayoutParams(money_tip_params);
        moneyTipTextView.setText("支付金额:");
        moneyTipTextView.setTextSize(18);
        moneyLayout.addView(moneyTipTextView);
        amountText = new TextView(this);
        LinearLayout.LayoutParams money_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        money_text_params.leftMargin = 10;
        amountText.setLayoutParams(money_text_params);
        if (billingData != null && billingData.getAmount() != null) {
            amountText.setText(billingData.getAmount());
        }
        // The amount alone is drawn in orange (255, 136, 0) to set it apart from the other values.
        amountText.setTextColor(Color.rgb(255, 136, 0));
        amountText.setTextSize(18);
        moneyLayout.addView(amountText);

        ImageView thirdLine = new ImageView(this);
		RelativeLayout.LayoutParams thirdLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        thirdLine.setId(108);
        thirdLineParams.addRule(RelativeLayout.BELOW, 107);
        thirdLine.setLayoutParams(thirdLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			thirdLine.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
        contentLayout.addView(thirdLine);

        LinearLayout phoneLayout = new LinearLayout(this);
        phoneLayout.setId(109);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pt_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        pt_params.topMargin = 20;
        pt_params.addRule(RelativeLayout.BELOW, 108);
        pt_params.bottomMargin = 5;
        phoneLayout.setLayoutParams(pt_params);
        contentLayout.addView(phoneLayout);

        TextView phoneTipTextView = new TextView(this);
		ViewGroup.LayoutParams phone_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneTipTextView.setLayoutParams(phone_tip_params);
        phoneTipTextView.setText("客服电话:");
        phoneTipTextView.setTextSize(18);
        phoneLayout.addView(phoneTipTextView);
        servicePhoneText = new TextView(this);
        LinearLayout.LayoutParams phone_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        phone_text_params.leftMargin = 10;
        servicePhoneText.setLayoutParams(phone_text_params);
        if (billingData != null && billingData.getServicePhone() != null) {
            servicePhoneText.setText(billingData.getServicePhone());
        }
        servicePhoneText.setTextSize(18);
        phoneLayout.addView(servicePhoneText);

        ImageView fourthLine = new ImageView(this);
		RelativeLayout.LayoutParams fourthLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        fourthLine.setId(110);
        fourthLineParams.addRule(RelativeLayout.BELOW, 109);
        fourthLine.setLayoutParams(fourthLineParams);
        try {
            InputStream inputStream = getAssets().open("orangeline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			fourthLine.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
        contentLayout.addView(fourthLine);

        // Challenge row with id 116: a label, the challenge image and the refresh button, in that
        // order in portrait.
        LinearLayout captchaLayoutPort = new LinearLayout(this);
        captchaLayoutPort.setId(116);
        captchaLayoutPort.setOrientation(LinearLayout.HORIZONTAL);
		captchaLayoutPort.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams cl_params_p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        cl_params_p.topMargin = 20;
        cl_params_p.addRule(RelativeLayout.BELOW, 110);
        cl_params_p.bottomMargin = 5;
        captchaLayoutPort.setLayoutParams(cl_params_p);
        contentLayout.addView(captchaLayoutPort);

        TextView captchaTip = new TextView(this);
		ViewGroup.LayoutParams captcha_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaTip.setLayoutParams(captcha_tip_params);
        captchaTip.setText("验证码:");
        captchaTip.setTextSize(18);
        captchaLayoutPort.addView(captchaTip);

        // Integer division happens before the multiply, so sizes step in whole multiples. A 480 x
        // 800 screen gives 480 / 320 * 100 = 100 by 800 / 480 * 40 = 40 px, while 720 x 1280 gives
        // 2 * 100 = 200 by 2 * 40 = 80 px.
        captchaView = new ImageView(this);
        LinearLayout.LayoutParams captchaViewParamsPort = new LinearLayout.LayoutParams(
                screenWidth / 320 * 100,
                screenHeight / 480 * 40);

        captchaViewParamsPort.leftMargin = 20;
        captchaView.setLayoutParams(captchaViewParamsPort);

        // 加载验证码图片
        loadCaptchaImages();
		// The array must be built after loadCaptchaImages has set the seven fields, or it would
		// hold the old or null references.
		captchaImages = new Drawable[] { captchaPic1, captchaPic2, captchaPic3,
				captchaPic4, captchaPic5, captchaPic6, captchaPic7 };
        // 通过随机数确定当前的验证码是采用哪一张图片
        randomizeCaptcha();
        // 根据按照验证码图片反向实际得到用户正确的验证输入结果
        updateExpectedAnswer();
        // 显示随机选中的验证码图片
        captchaView.setBackgroundDrawable(captchaImages[captchaIndex]);
        captchaLayoutPort.addView(captchaView);

        refreshButton = new Button(this);

		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left margin uses the same stepped width as the challenge image: 100 px on a 480 px wide
		// screen, 200 px on a 720 px wide one.
		refreshParams.leftMargin = screenWidth / 320 * 100;
        refreshParams.gravity = Gravity.CENTER;
        refreshButton.setLayoutParams(refreshParams);
        refreshButton.setText("看不清");
        refreshButton.setTextSize(15);
		refreshButton.setTextColor(Color.WHITE);
        refreshButton.setOnClickListener(this);
        try {
            InputStream stream = getAssets().open("btn_change_normal.png");
            Drawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));

            InputStream stream2 = getAssets().open("btn_change_press.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream2));
            refreshButton.setBackgroundDrawable(createStateDrawable(this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
		} catch (IOException e) {
			e.printStackTrace();
		}
        captchaLayoutPort.addView(refreshButton);

        ImageView fifthLine = new ImageView(this);
		RelativeLayout.LayoutParams fifthLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        fifthLine.setId(111);
        // The fifth line hangs under the challenge row (id 116), not under the fourth line, so the
        // answer row follows the challenge row.
        fifthLineParams.addRule(RelativeLayout.BELOW, 116);
        fifthLine.setLayoutParams(fifthLineParams);
        try {
            InputStream inputStream = getAssets().open("deepblackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            fifthLine.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(fifthLine);

        LinearLayout captchaedLayoutPort = new LinearLayout(this);
        captchaedLayoutPort.setId(117);
        captchaedLayoutPort.setOrientation(LinearLayout.HORIZONTAL);
		captchaedLayoutPort.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams cl_params_p1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        cl_params_p1.topMargin = 20;
        cl_params_p1.addRule(RelativeLayout.BELOW, 111);
        cl_params_p1.bottomMargin = 5;
        captchaedLayoutPort.setLayoutParams(cl_params_p1);
        contentLayout.addView(captchaedLayoutPort);

        answerPromptText = new TextView(this);
        LinearLayout.LayoutParams answerPromptParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        answerPromptText.setText("请输入答案:");
        answerPromptText.setTextSize(18);
        captchaedLayoutPort.addView(answerPromptText);

        // In portrait the answer input sits on its own row (id 117) below the challenge row and
        // fills the remaining width.
        answerInput = new EditText(this);
        LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
				
        answerParams.leftMargin = 10;
        answerParams.topMargin = 5;
        answerInput.setLayoutParams(answerParams);
        answerInput.setSingleLine(true);
        // A fully transparent background color (alpha 0), so the field is drawn without a visible
        // box.
        answerInput.setBackgroundColor(0x00FFFFFF);
        // Input is capped at one character, so at most one letter can ever be compared against the
        // expected answer.
        answerInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                1) });
        captchaedLayoutPort.addView(answerInput);
        
        LinearLayout submitLayout = new LinearLayout(this);
        submitLayout.setOrientation(LinearLayout.HORIZONTAL);
		submitLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Button row with id 112, placed under the answer row (id 117).
        submitLayout.setId(112);
        rl.addRule(RelativeLayout.BELOW, 117);
		rl.leftMargin = 10;
		rl.rightMargin = 10;
		submitLayout.setLayoutParams(rl);
        contentLayout.addView(submitLayout);
		
		// Confirm and cancel share one size: 7.5% of the height by 0.4167 of the nominal 9:16
		// width. For 800 px tall that is 60 px high and 0.4167 * 450, truncated to 187 px, wide.
		int submitButtonHeight = (int) (0.075 * screenHeight);
		int submitButtonWidth = (int) (0.4166666666666667 * (screenHeight * 9 / 16));

		// Confirm and cancel each sit in a wrapper with weight 1, so the two wrappers split the
		// row evenly and each centers its fixed-size button.
		LinearLayout confirmLayout = new LinearLayout(this);
		confirmLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
		btlp.weight = 1.0f;
        confirmLayout.setLayoutParams(btlp);
        submitLayout.addView(confirmLayout);

        confirmButton = new Button(this);
        confirmButton.setId(114);
        try {
            InputStream stream1 = getAssets().open("btn_confirm_normal.png");
            Drawable bitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream1));

            InputStream stream2 = getAssets()
                    .open("btn_confirm_press.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream2));
            confirmButton.setBackgroundDrawable(createStateDrawable(DialogActivity.this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        confirmButton.setText("确 定");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(20);
        
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(submitButtonWidth, submitButtonHeight);
        confirmButton.setLayoutParams(confirmLayoutParams);

        confirmLayout.addView(confirmButton);
        confirmButton.setOnClickListener(this);

		LinearLayout cancelLayout = new LinearLayout(this);
		cancelLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams calp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
		calp.weight = 1.0f;
		cancelLayout.setLayoutParams(calp);
        submitLayout.addView(cancelLayout);

        cancelButton = new Button(this);
        cancelButton.setId(113);
        cancelButton.setText("取 消");
		cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(20);
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(submitButtonWidth, submitButtonHeight);
        cancelButton.setLayoutParams(cancelLayoutParams);
		cancelLayout.addView(cancelButton);
        try {
            InputStream stream3 = getAssets().open("btn_cancel_normal.png");
            Drawable bitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream3));

            InputStream stream4 = getAssets().open("btn_cancel_press.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream4));
            cancelButton.setBackgroundDrawable(createStateDrawable(DialogActivity.this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
		} catch (IOException e) {
			e.printStackTrace();
		}
        cancelButton.setOnClickListener(this);
		
		
		// Id 115 lets the second footer line be placed ABOVE it.
		TextView copyright1 = new TextView(this);
        copyright1.setId(115);
		RelativeLayout.LayoutParams copyrightParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        copyrightParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bottom margin is one sixteenth of the screen height, for example 50 px on an 800 px
		// tall screen.
		copyrightParams1.bottomMargin = screenHeight / 16;
        copyright1.setLayoutParams(copyrightParams1);
        copyright1.setText("净网2014·拒绝淫秽色情举报邮箱:report@mail.example");
        copyright1.setTextSize(13);
        copyright1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(copyright1);

        TextView copyright2 = new TextView(this);
		RelativeLayout.LayoutParams copyrightParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // In portrait the second footer line sits directly above the first one.
        copyrightParams2.addRule(RelativeLayout.ABOVE, 115);
		copyrightParams2.bottomMargin = 20;
        copyright2.setLayoutParams(copyrightParams2);
        copyright2.setText("暴恐音视频举报专区，举报邮箱：report@mail.example");
        copyright2.setTextSize(13);
        copyright2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(copyright2);

        setContentView(layout); // 将全部内容加载到视图中
    }
	
	/**
	 * Builds the landscape screen with the same ids and the same field assignments as
	 * buildPortraitLayout, but with landscape assets, tighter row margins, and the answer input
	 * moved into the challenge row before the image. Because no separate answer row (117) exists
	 * here, the button row is placed BELOW 111.
	 */
	@SuppressWarnings("deprecation")
	private void buildLandscapeLayout() {
        RelativeLayout layout = new RelativeLayout(this);
		LayoutParams relativeLayout = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(relativeLayout);

        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(101);
		// Landscape title height is 10.83% of the screen height with a floor of 52 px; a 480 px
		// tall screen gives exactly 52.
		int titleHeight = (int)(0.10833333333333334 * screenHeight);/*上标高 */
		titleHeight = (titleHeight > 52) ? titleHeight
                : 52;
		titleLayout.setLayoutParams(new LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, titleHeight));
		
		try {
			InputStream inputStream = getAssets().open("billingbar_land.png");
			Drawable drawable = new BitmapDrawable(
					BitmapFactory.decodeStream(inputStream));
			titleLayout.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

        backButton = new Button(this);
		backButton.setOnClickListener(this);
		// Height is 7.5% of the screen height with a floor of 36 px, and width is 7.5% of the
		// screen width with a floor of 60 px. A 800 x 480 screen gives 36 by 60, right at both
		// floors.
		int backButtonHeight = (int) (0.075 * screenHeight);/*返回键高 */
		backButtonHeight = (backButtonHeight <= 36) ? 36
                : backButtonHeight;
		int backButtonWidth = (int) (0.075 * screenWidth);/*返回键宽 */
		backButtonWidth = (backButtonWidth > 60) ? backButtonWidth
                : 60;
		LayoutParams backButtonParams = new LayoutParams(backButtonWidth,
                backButtonHeight);
		backButtonParams.leftMargin = 10;
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButtonParams);
        backButton.setId(102);

        try {
            InputStream stream = getAssets().open("btn_goback_normal_land.png");
            Drawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));

            InputStream stream1 = getAssets().open("btn_goback_press_land.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream1));
            backButton.setBackgroundDrawable(createStateDrawable(this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        titleLayout.addView(backButton);

        TextView titleTextView = new TextView(this);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextView.setLayoutParams(tipsParams);
        titleTextView.setText("手机话费支付");
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(20);
        titleLayout.addView(titleTextView);
        layout.addView(titleLayout); // 将页面标题部分添加到布局中

        RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams cl_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setPadding(10, 0, 10, 0);
        cl_params.topMargin = 5;
        cl_params.addRule(RelativeLayout.BELOW, 101);
        contentLayout.setLayoutParams(cl_params);
        layout.addView(contentLayout); // 将中间内容部分添加到布局中

        LinearLayout appNameLayout = new LinearLayout(this);
        appNameLayout.setId(103);
        appNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		appNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams al_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        al_params.topMargin = 5;
        al_params.bottomMargin = 5;
        appNameLayout.setLayoutParams(al_params);
        contentLayout.addView(appNameLayout);

        TextView appNameTipsText = new TextView(this);
		ViewGroup.LayoutParams app_name_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameTipsText.setLayoutParams(app_name_tip_params);
        appNameTipsText.setText("应用名称:");
        appNameTipsText.setTextSize(18);
        appNameLayout.addView(appNameTipsText);
        appNameText = new TextView(this);
        LinearLayout.LayoutParams app_name_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        app_name_text_params.leftMargin = 10;
        appNameText.setLayoutParams(app_name_text_params);
        if ((billingData != null) && (billingData.getAppName() != null)) {
            appNameText.setText(billingData.getAppName());
        }
        appNameText.setTextSize(18);
        appNameLayout.addView(appNameText);

        ImageView firstLine = new ImageView(this);
		RelativeLayout.LayoutParams firstLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        firstLine.setId(104);
        firstLineParams.addRule(RelativeLayout.BELOW, 103);
        firstLine.setLayoutParams(firstLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            firstLine.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(firstLine);

        LinearLayout providerNameLayout = new LinearLayout(this);
		providerNameLayout.setId(105);
		providerNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		providerNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pa_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        pa_params.topMargin = 5;
        pa_params.addRule(RelativeLayout.BELOW, 104);
        pa_params.bottomMargin = 5;
        providerNameLayout.setLayoutParams(pa_params);
        contentLayout.addView(providerNameLayout);

        TextView providerNameTipsText = new TextView(this);
		ViewGroup.LayoutParams providerNameTipsTextParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        providerNameTipsText.setLayoutParams(providerNameTipsTextParams);
        providerNameTipsText.setText("提供商:");
        providerNameTipsText.setTextSize(18);
        providerNameLayout.addView(providerNameTipsText);
        providerText = new TextView(this);
        LinearLayout.LayoutParams providerTextViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        providerTextViewParams.leftMargin = 10;
        providerText.setLayoutParams(providerTextViewParams);
        if (billingData != null && billingData.getProviderName() != null) {
            providerText.setText(billingData.getProviderName());
        }
        providerText.setTextSize(18);
        providerNameLayout.addView(providerText);

        ImageView secondLine = new ImageView(this);
		RelativeLayout.LayoutParams secondLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        secondLine.setId(106);
        secondLineParams.addRule(RelativeLayout.BELOW, 105);
        secondLine.setLayoutParams(secondLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            secondLine.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(secondLine);

        LinearLayout moneyLayout = new LinearLayout(this);
        moneyLayout.setId(107);
        moneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		moneyLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams cp_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp_params.topMargin = 5;
        cp_params.addRule(RelativeLayout.BELOW, 106);
        cp_params.bottomMargin = 5;
        moneyLayout.setLayoutParams(cp_params);
        contentLayout.addView(moneyLayout);

        TextView moneyTipTextView = new TextView(this);
		ViewGroup.LayoutParams money_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        moneyTipTextView.setLayoutParams(money_tip_params);
        moneyTipTextView.setText("支付金额:");
        moneyTipTextView.setTextSize(18);
        moneyLayout.addView(moneyTipTextView);
        amountText = new TextView(this);
        LinearLayout.LayoutParams money_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        money_text_params.leftMargin = 10;
        amountText.setLayoutParams(money_text_params);
        if (billingData != null && billingData.getAmount() != null) {
            amountText.setText(billingData.getAmount());
        }
        amountText.setTextColor(Color.rgb(255, 136, 0));
        amountText.setTextSize(18);
        moneyLayout.addView(amountText);

        ImageView thirdLine = new ImageView(this);
		RelativeLayout.LayoutParams thirdLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        thirdLine.setId(108);
        thirdLineParams.addRule(RelativeLayout.BELOW, 107);
        thirdLine.setLayoutParams(thirdLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			thirdLine.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
        contentLayout.addView(thirdLine);

        LinearLayout phoneLayout = new LinearLayout(this);
        phoneLayout.setId(109);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams pt_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        pt_params.topMargin = 5;
        pt_params.addRule(RelativeLayout.BELOW, 108);
        pt_params.bottomMargin = 5;
        phoneLayout.setLayoutParams(pt_params);
        contentLayout.addView(phoneLayout);

        TextView phoneTipTextView = new TextView(this);
		ViewGroup.LayoutParams phone_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneTipTextView.setLayoutParams(phone_tip_params);
        phoneTipTextView.setText("客服电话:");
        phoneTipTextView.setTextSize(18);
        phoneLayout.addView(phoneTipTextView);
        servicePhoneText = new TextView(this);
        LinearLayout.LayoutParams phone_text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        phone_text_params.leftMargin = 10;
        servicePhoneText.setLayoutParams(phone_text_params);
        if (billingData != null && billingData.getServicePhone() != null) {
            servicePhoneText.setText(billingData.getServicePhone());
        }
        servicePhoneText.setTextSize(18);
        phoneLayout.addView(servicePhoneText);

        ImageView fourthLine = new ImageView(this);
		RelativeLayout.LayoutParams fourthLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        fourthLine.setId(110);
        fourthLineParams.addRule(RelativeLayout.BELOW, 109);
        fourthLine.setLayoutParams(fourthLineParams);
        try {
            InputStream inputStream = getAssets().open("orangeline_land.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
			fourthLine.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
        contentLayout.addView(fourthLine);
		
		/*依次放验证码文字，输入框，验证码图片，刷新按钮*/
        LinearLayout captchaLayoutPort = new LinearLayout(this);
        // Same id 116 as in portrait; here the row holds, in order, the label, the answer input,
        // the challenge image and the refresh button.
        captchaLayoutPort.setId(116);
        captchaLayoutPort.setOrientation(LinearLayout.HORIZONTAL);
		captchaLayoutPort.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams cl_params_p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        cl_params_p.topMargin = 10;
        cl_params_p.addRule(RelativeLayout.BELOW, 110);
        cl_params_p.bottomMargin = 5;
        captchaLayoutPort.setLayoutParams(cl_params_p);
        contentLayout.addView(captchaLayoutPort);

        TextView captchaTip = new TextView(this);
		ViewGroup.LayoutParams captcha_tip_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaTip.setLayoutParams(captcha_tip_params);
        captchaTip.setText("验证码:");
        captchaTip.setTextSize(18);
        captchaLayoutPort.addView(captchaTip);
		
        answerInput = new EditText(this);
        // Input width is two ninths of the screen height in whole steps: 480 / 9 = 53, times 2
        // gives 106 px.
        LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(
                screenHeight / 9 * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams.leftMargin = 10;
        answerParams.topMargin = 5;
        answerInput.setLayoutParams(answerParams);
        answerInput.setSingleLine(true);
        answerInput.setBackgroundColor(0x00FFFFFF);
        answerInput.setHint("请输入");
        answerInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                1) });
        captchaLayoutPort.addView(answerInput);

        captchaView = new ImageView(this);
        // Landscape image size also truncates before multiplying. On 800 x 480 it is 480 / 480 *
        // 160 = 160 px wide by 800 / 320 * 25 = 2 * 25 = 50 px high.
        LinearLayout.LayoutParams captchaViewParamsPort = new LinearLayout.LayoutParams(
                screenHeight / 480 * 160,
                screenWidth / 320 * 25);
		captchaViewParamsPort.leftMargin = 20;
        captchaView.setLayoutParams(captchaViewParamsPort);

        // 加载验证码图片
        loadCaptchaImages();
		// Same steps as in portrait: load, build the array, pick an index, then set the answer
		// from that index before showing the image.
		captchaImages = new Drawable[] { captchaPic1, captchaPic2, captchaPic3,
				captchaPic4, captchaPic5, captchaPic6, captchaPic7 };
        // 通过随机数确定当前的验证码是采用哪一张图片
        randomizeCaptcha();
        // 根据按照验证码图片反向实际得到用户正确的验证输入结果
        updateExpectedAnswer();
        // 显示随机选中的验证码图片
        captchaView.setBackgroundDrawable(captchaImages[captchaIndex]);
        captchaLayoutPort.addView(captchaView);

        refreshButton = new Button(this);

		// The refresh button fills the row's height (MATCH_PARENT) here, unlike portrait, where it
		// wraps its content.
		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		// Margin equals half the screen height in whole eighths: on a 480 px tall screen that is
		// 480 / 8 * 4 = 240 px.
		refreshParams.leftMargin = screenHeight / 8 * 4;
        refreshParams.gravity = Gravity.CENTER;
        refreshButton.setLayoutParams(refreshParams);
        refreshButton.setText("看不清");
        refreshButton.setTextSize(15);
		refreshButton.setTextColor(Color.WHITE);
        refreshButton.setOnClickListener(this);
        try {
            InputStream stream = getAssets().open("btn_change_normal.png");
            Drawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));
            InputStream stream2 = getAssets().open("btn_change_press.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(stream2));
            refreshButton.setBackgroundDrawable(createStateDrawable(this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        captchaLayoutPort.addView(refreshButton);

        ImageView fifthLine = new ImageView(this);
		RelativeLayout.LayoutParams fifthLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 2);
        fifthLine.setId(111);
        fifthLineParams.addRule(RelativeLayout.BELOW, 116);
        fifthLine.setLayoutParams(fifthLineParams);
        try {
            InputStream inputStream = getAssets().open("blackline.png");
            Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
            fifthLine.setBackgroundDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(fifthLine);
		
        LinearLayout submitLayout = new LinearLayout(this);
        submitLayout.setOrientation(LinearLayout.HORIZONTAL);
		submitLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Gap above the button row is about 2.08% of the height, 10 px on a 480 px tall screen.
		int marginTop = (int) (0.020833333333333332 * screenHeight);/*确认这距上*/
        submitLayout.setId(112);
        rl.topMargin = marginTop;
        rl.addRule(RelativeLayout.BELOW, 111);
		rl.leftMargin = 4;
		rl.rightMargin = 4;
        submitLayout.setLayoutParams(rl);
        contentLayout.addView(submitLayout);

		// Button size is 12.5% of the height by 40.75% of the width; on 800 x 480 that is 60 px
		// high and 326 px wide.
		int submitButtonHeight = (int) (0.125 * screenHeight);/*确认 取消键高 */
		int submitButtonWidth = (int) (0.4075 * screenWidth);/*确认 取消键宽*/

		LinearLayout confirmLayout = new LinearLayout(this);
		confirmLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
		btlp.weight = 1.0f;
		// Confirm's wrapper gets a 30 px right margin and cancel's wrapper a 30 px left margin, so
		// there is a 60 px gap between the two buttons.
		btlp.rightMargin = 30;
        confirmLayout.setLayoutParams(btlp);
        submitLayout.addView(confirmLayout);

        confirmButton = new Button(this);
        confirmButton.setId(114);
        try {
            InputStream stream1 = getAssets().open("btn_confirm_normal_land.png");
            Drawable bitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream1));
            InputStream stream2 = getAssets().open("btn_confirm_press_land.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream2));
            confirmButton.setBackgroundDrawable(createStateDrawable(DialogActivity.this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        confirmButton.setText("确 定");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(18);
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(submitButtonWidth, submitButtonHeight);
        confirmButton.setLayoutParams(confirmLayoutParams);
        confirmLayout.addView(confirmButton);
        confirmButton.setOnClickListener(this);

		LinearLayout cancelLayout = new LinearLayout(this);
		cancelLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams calp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		calp.leftMargin = 30;
		calp.weight = 1.0f;
		cancelLayout.setLayoutParams(calp);
        submitLayout.addView(cancelLayout);

        cancelButton = new Button(this);
        cancelButton.setId(113);
        cancelButton.setText("取 消");
		cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(18);
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(submitButtonWidth, submitButtonHeight);
        cancelButton.setLayoutParams(cancelLayoutParams);
		cancelLayout.addView(cancelButton);
        try {
            InputStream stream3 = getAssets().open("btn_cancel_normal_land.png");
            Drawable bitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream3));
            InputStream stream4 = getAssets().open("btn_cancel_press_land.png");
            Drawable pressedBitmapDrawable = new BitmapDrawable(
                    BitmapFactory.decodeStream(stream4));
            cancelButton.setBackgroundDrawable(createStateDrawable(DialogActivity.this, bitmapDrawable,
                    pressedBitmapDrawable, null, null));
		} catch (IOException e) {
			e.printStackTrace();
		}
        cancelButton.setOnClickListener(this);
		
		// Footer offsets are one twelfth and about one forty-eighth of the height: 40 px and 10 px
		// on a 480 px tall screen.
		int footDistanceUp = (int) (0.08333333333333333 * screenHeight);
		int footDistanceBottom = (int) (0.020833333333333332 * screenHeight);
		
		// Both footer lines align to the parent bottom. The larger margin puts this first line
		// above the second, the reverse of the order in portrait.
		TextView copyright1 = new TextView(this);
		RelativeLayout.LayoutParams copyrightParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        copyrightParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		copyrightParams1.bottomMargin = footDistanceUp;
        copyright1.setLayoutParams(copyrightParams1);
        copyright1.setText("净网2014·拒绝淫秽色情举报邮箱:report@mail.example");
        copyright1.setTextSize(15);
        copyright1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(copyright1);

        TextView copyright2 = new TextView(this);
		RelativeLayout.LayoutParams copyrightParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
        copyrightParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        copyrightParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		copyrightParams2.bottomMargin = footDistanceBottom;
        copyright2.setLayoutParams(copyrightParams2);
        copyright2.setText("暴恐音视频举报专区，举报邮箱：report@mail.example");
        copyright2.setTextSize(15);
        copyright2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(copyright2);

        setContentView(layout); // 将全部内容加载到视图中
    }
	
	/**
	 * Returns the seconds elapsed since the parsed first-of-month date as lowercase hex, or null
	 * if the date string cannot be parsed. Year and month come from a Time set to "GMT+8", while
	 * SimpleDateFormat parses the string in the device's default zone. For example, 3600 elapsed
	 * seconds gives "e10".
	 */
	private String getMonthElapsedHex() {
        // 以 GMT+8 时间计算从月初到现在经过的秒数，转为十六进制
        String hexStr = null;
        try {
            Time time = new Time("GMT+8");
            time.setToNow();
            Date monthBegin;
            int year = time.year;
            int month = time.month;
            // Builds the string "year-month-01" from the raw Time fields; SimpleDateFormat accepts
            // single-digit months and days when parsing this pattern.
            String firstDayOfMonth = String.format("%d-%d-01", year,
                    month);
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
            monthBegin = dfs.parse(firstDayOfMonth);

            // Milliseconds from the parsed date to now, divided by 1000; the integer division
            // drops the sub-second part.
            long timeelapsedLong = System.currentTimeMillis()
					- monthBegin.getTime();
            long elapsedSec = timeelapsedLong / 1000;
			String elapsedSecHexStr = Long.toHexString(elapsedSec);
            hexStr = elapsedSecHexStr.substring(0);
		} catch (ParseException e) {
			e.printStackTrace();
		}

        // A null return is passed as-is into the message format in onClick, where %s writes it as
        // the text "null".
        return hexStr;
	}

    /**
     * 加载用于验证码的图片
     */
    public void loadCaptchaImages() {
		// Each image is decoded from its own asset in order. One IOException ends the method, so
		// only the images opened before the failure are updated.
		try {
			captchaPic1 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic1.png")));
			captchaPic2 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic2.png")));
			captchaPic3 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic3.png")));
			captchaPic4 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic4.png")));
			captchaPic5 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic5.png")));
			captchaPic6 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic6.png")));
			captchaPic7 = new BitmapDrawable(
					BitmapFactory.decodeStream(getAssets().open("pic7.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机产生验证码的index
     */
    public void randomizeCaptcha() {
        // 产生随机数产生图片验证码
        captchaIndex = (int) (Math.random() * 7);
    }

    /**
     * 根据当前验证码的index反向计算正确的答案
     */
    public void updateExpectedAnswer() {
        // 根据按照验证码图片反向实际得到用户正确的验证输入结果
		switch (captchaIndex) {
		// Indices 0 to 6 map to fixed letters in the same order as captchaImages; each case sets
		// the lowercase and uppercase form together so onClick can accept either.
		case 0: // 图片为1
			expectedAnswer = "c";
			expectedAnswerUpper = "C";
            break;
		case 1: // 图片为2
			expectedAnswer = "j";
			expectedAnswerUpper = "J";
            break;
		case 2: // 图片为3
			expectedAnswer = "z";
			expectedAnswerUpper = "Z";
            break;
		case 3: // 图片为4
			expectedAnswer = "l";
			expectedAnswerUpper = "L";
            break;
		case 4: // 图片为5
			expectedAnswer = "r";
			expectedAnswerUpper = "R";
            break;
		case 5: // 图片为6
			expectedAnswer = "f";
			expectedAnswerUpper = "F";
            break;
		case 6: // 图片为7
			expectedAnswer = "k";
			expectedAnswerUpper = "K";
            break;
        }
	}

    /**
     * Handles all four buttons by identity. Confirm either sends the encoded message or clears the
     * input and shows a toast; cancel and back both notify the listener and finish with
     * RESULT_CANCELED; refresh picks a new challenge.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) { // 如果确定按钮被点击
            // Accepts a non-empty input equal to expectedAnswer, or any input equal to
            // expectedAnswerUpper. For index 0, "c" and "C" pass, and any other text goes to the
            // else branch.
            if ((answerInput.getText().length() > 0 && answerInput.getText()
                    .toString().equals(expectedAnswer))
                    || answerInput.getText().toString()
							.equals(expectedAnswerUpper)) {

                // 显示加载组件
				Billing.getInstance().ShowProgressDialog(this);

				// Any exception in this block, including a null billingData or encoder result, is
				// only printed. In this method the progress dialog shown above is dismissed only
				// on the encryption-failure path.
				try {
					String imsi = DeviceInfo.getImsi(this);
					// Only a 15-character IMSI leads to a send; otherwise nothing is sent and no
					// callback is made here.
					if (imsi != null && imsi.length() == 15) {
						String eventCode = billingData.getEventCode();
                        String dmillCode = billingData.getDmillCode();
						String telCode = billingData.getTelCode();
						// substring(4) drops the first four characters, so a 15-character IMSI
						// gives its last 11 characters.
						String imsi8 = imsi.substring(4);

						String monthElapsedHex = getMonthElapsedHex();
                        // The plain text is the five parts joined with no separators, in this
                        // fixed order: eventCode, dmillCode, the IMSI tail, telCode and the
                        // elapsed-time hex.
                        String str = String.format("%s%s%s%s%s", eventCode,
                                dmillCode, imsi8, telCode, monthElapsedHex);
                        String mEncryptCode = null;
						int mEncryptCodeLen = 0;

						// Calls the native encoder again and again until its output is 96 or 4
						// characters long; it loops for as long as the encoder returns any other
						// length.
						do {
							// 短信编码加密
							mEncryptCode = JniHelper.encode(str, FileUtils.certPath);
							mEncryptCodeLen = mEncryptCode.length();
						} while (mEncryptCodeLen != 96
								&& mEncryptCodeLen != 4);

                        // A 4-character result counts as a failure: the listener, if one is set,
                        // gets onError and the dialog is dismissed. With no listener set, this
                        // check does not return.
                        if (mEncryptCode.length() != 96
                                && Billing.getInstance().getmListener() != null) {
							Billing.getInstance().getmListener()
									.onError("加密失败");
							Billing.getInstance().dismissProgressDialog();
							return;
                        }
                        String smsCode;
                        // Message body is the encoded text, then '#' and the order number when one
                        // was supplied; for example, order "A1" gives encoded + "#A1".
                        if (orderNumber != null && !orderNumber.equals("")) { // 附加开发者自己的订单号
                            smsCode = mEncryptCode + "#" + orderNumber;
                        } else {
                            smsCode = mEncryptCode;
                        }

						// The fixed prefix "AB" goes before the body; the result of the send is
						// reported through the sent-message broadcast handled by smsReceiver.
						smsSender.sendSms("1065843107", "AB" + smsCode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

            } else {
                // A wrong answer clears the one-character field but keeps the same challenge image
                // and expected letter.
                answerInput.setText("");
                Toast.makeText(DialogActivity.this, "验证码错误，请重新输入",
						Toast.LENGTH_SHORT).show();
            }

        } else if (v.equals(cancelButton)) { // 如果取消按钮被点击
			// Cancel and back behave the same: the listener, if set, gets onCancel before the
			// activity sets its result and finishes.
			if (Billing.getInstance().getmListener() != null) {
				Billing.getInstance().getmListener().onCancel();
			}
            setResult(RESULT_CANCELED, null); // 设置没有消息携带返回，同时结果设置为取消
            finish(); // activity结束
        } else if (v.equals(backButton)) { //返回键
			if (Billing.getInstance().getmListener() != null) {
				Billing.getInstance().getmListener().onCancel();
			}
            setResult(RESULT_CANCELED, null); // 设置没有消息携带返回，同时结果设置为取消
            finish(); // activity结束
        } else if (v.equals(refreshButton)) { // 验证码刷新
            // Picks a new index with Math.random() * 7, which may repeat the current one, then
            // shows the matching image and resets the expected letter so the check uses the new
            // index.
            randomizeCaptcha(); // 随机产生验证码图片
            captchaView
                    .setBackgroundDrawable(DialogActivity.captchaImages[captchaIndex]); // 显示新的验证码图片
            updateExpectedAnswer(); // 计算新的验证码图片对应的答案
		}
	}

    /**
     * Order matters here: the screen size and Intent extras must be read before a layout builder
     * runs, because the builders size views from screenHeight and screenWidth and fill labels from
     * billingData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pixel size of the default display; in landscape the width is the longer side, which is
        // what the landscape size formulas expect.
        DisplayMetrics dsm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dsm);
        screenHeight = dsm.heightPixels;
        screenWidth = dsm.widthPixels;

        Intent intent = getIntent();

        // A missing extra leaves billingData null; the builders then show empty labels, and a
        // confirm later fails inside onClick's catch.
        billingData = (BillingData) intent
                .getSerializableExtra("BillingData");

        orderNumber = intent.getStringExtra("OrderNumber");

		// Only landscape or portrait builds a layout; for any other orientation value no content
		// view is set and the view fields stay null.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildLandscapeLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            buildPortraitLayout();
        }

        smsSender = new SmsSender(this);

        // Listens only for the sent-message action string, which matches the broadcast that the
        // shown send path expects.
        smsReceiver = new SmsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.evnefen.DMBillSDK.DMBillSDKSMSUtil.SENT_SMS_ACTION");
		registerReceiver(smsReceiver, intentFilter); // 注册短信状态监听器
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    /**
     * Back key reports onCancel only when no progress dialog is showing; while one is showing the
     * listener is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Billing.getInstance().isProgressDialogShowing()) {
			} else {
				if (Billing.getInstance().getmListener() != null) {
					Billing.getInstance().getmListener().onCancel();
				}
			}

        }
        // Always passes the event on to the default handling, which finishes the activity on back
        // whether or not onCancel was called.
        return super.onKeyDown(keyCode, event);
    }

}
