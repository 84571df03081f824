/*
 * Decides how a piece of content is obtained before it is handed to an ICaiYinShowListener. DIY or
 * already bought content passes straight through, free content is ordered directly, and priced
 * content is ordered only after the user confirms a dialog. The request arguments are kept in
 * fields because the dialog callbacks run later and read them from there, so one instance serves
 * one purchase at a time.
 */
package com.melvenia.control.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.melvenia.control.Interface.ICaiYinShowListener;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;

import java.util.ArrayList;

public class CaiYinPurchaser {

	Context context;
	CRSProfile crsProfile;
	String txtId;
	boolean isSince;
	String description;
	String greeting;
	ArrayList<String> msisdnlist;
	String mode;
	ICaiYinShowListener showListener;

	static final String TAG = "CaiYinSDK";
	private static final int MSG_SHOW_DIALOG = 1;
	public CaiYinPurchaser(Context context) {
		this.context = context;
	}
	public void gotoBuyCaiYin(CRSProfile crsprofile, String txtId,
			boolean isSince, String mode, String description,
			String greeting, ArrayList<String> msisdnlist,
			ICaiYinShowListener showlistener) {
		this.crsProfile = crsprofile;
		this.txtId = txtId;
		this.isSince = isSince;
		this.mode = mode;
		this.description = description;
		this.greeting = greeting;
		this.msisdnlist = msisdnlist;
		this.showListener = showlistener;
		if (crsprofile.getDIY()) {
			showlistener.setCaiYin(crsprofile, txtId, isSince, mode,
					description, greeting, msisdnlist);
			return;
		}
		if (crsprofile.getBuy()) {
			showlistener.setCaiYin(crsprofile, txtId, isSince, mode,
					description, greeting, msisdnlist);
			return;
		}
		// Only the exact strings "0" and "0.0" count as free and are ordered on the calling
		// thread; "0.00" or "2" go through the dialog.
		if (crsprofile.getPrice().equals("0.0")
				|| crsprofile.getPrice().equals("0")) {
			if (purchase(crsprofile.contentId, crsprofile.getPrice(),
					crsprofile.getCrsType(), context)) {
				showlistener.setCaiYin(crsprofile, txtId, isSince, mode,
						description, greeting, msisdnlist);
			} else {
				showlistener.buyFailure();
			}
		} else {
			// 收费内容先弹出确认对话框
			messageHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
		}
	}
	
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this object. That thread must have a Looper, and the dialog is shown on it.
	 */
	Handler messageHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setTitle("购买提示");
			builder.setMessage("你将为此消费：" + crsProfile.getPrice() + "元");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The order runs on a new thread, so setCaiYin or buyFailure is called off the
					// dialog's thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (purchase(crsProfile.contentId,
									crsProfile.getPrice(),
									crsProfile.getCrsType(), context)) {
								showListener.setCaiYin(crsProfile, txtId,
										isSince, mode, description, greeting,
										msisdnlist);
							} else {
								showListener.buyFailure();
							}
						}
					}).start();
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					showListener.cancelBuy();
					dialog.dismiss();
				}
			});

			builder.create().show();
			// Returning false lets Handler fall through to its own handleMessage, which does
			// nothing by default.
			return false;
		}
	});
	
	/**
	 * Builds a fresh CaiXiangMarketBiz so the stored settings are reloaded for each order. Returns
	 * true only for a non-null result whose isSuccessed is true.
	 */
	private Boolean purchase(String cid, String c_price, String type,
			Context context) {
		PrintLog.i(TAG, "开始购买===" + cid + "====" + c_price);
		CaiXiangMarketBiz mCaiXiangMarketBiz = new CaiXiangMarketBiz(context);
		ResultEntity result = mCaiXiangMarketBiz.postVedioPaidsRepository(cid,
				c_price, type);

		if (result != null && result.isSuccessed()) {
			return true;
		} else {
			PrintLog.i(TAG, "购买失败");
			return false;
		}
	}
}
