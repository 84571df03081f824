/*
 * Shows one comic's details and a grid of its chapters, and lets the user open a chapter or pay
 * for a chapter or the whole book. The book JSON from the intent fills the header.
 * requestChapterList then caches the server's chapter list in IComicApp.mConfig under
 * "chapterListData", and initListViewData rebuilds mDList from that cache. A grid tap picks a bill
 * by price, confirms in a dialog, and on a worker thread gets an order id and starts payment.
 * onResult then stores a true flag per paid "bid_cid" key and opens the reader. The keys "isTotal"
 * and "intentData" and the field mStrId are written before payment so that onResult knows what was
 * bought.
 */
package com.elmenex.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.PayCodeUtil;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayCallBack;
import com.migusdk.miguplug.MiguPlugHandler;
import com.elmenex.R;
import com.elmenex.app.IComicApp;
import com.elmenex.model.NetConstants;
import com.elmenex.util.BillData;
import com.elmenex.util.ChannelData;
import com.elmenex.util.ChargeData;
import com.elmenex.util.Utility;
import com.elmenex.view.adapter.ChapterGridAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is passed as its own pay callback, so every payment started here reports back
 * through onResult.
 */
public class ComicInfoActivity extends Activity implements PayCallBack.IPayCallback {
	private ChapterGridAdapter mAdapter;
	private GridView grid;
	private CustomDialog mCustomDialog;
	private CustomDialog mCustomTipDialog;
	private String mStrId;// key of the chapter being paid for: bid_cid

	/**
	 * strIntentData must be a book JSON carrying the keys initData reads: name, id, author, mode,
	 * update and cover.
	 */
	public static void jump(Context context, String strIntentData) {
		Intent it = new Intent(context, ComicInfoActivity.class);
		it.putExtra("chapter", strIntentData);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set first because initData looks up its views.
		setContentView(R.layout.activity_comic_info);

		// The chapter request is asynchronous, so mDList is normally empty when the adapter is
		// built; initListViewData fills it once the response arrives.
		initData();

		isCanRecharge = true;

		mAdapter = new ChapterGridAdapter(this, mDList);
		grid = (GridView) this.findViewById(R.id.grid1);
		grid.setAdapter(mAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Debounce: a tap is handled only while the flag is set. The flag is cleared
					// here, and a thread sets it again 500 ms later, so a second tap inside that
					// window is dropped.
					if (isCanRecharge) {
						isCanRecharge = false;

						// ignore further taps for 500 ms
						new Thread() {
							public void run() {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isCanRecharge = true;

								super.run();
							};
						}.start();

						// position indexes mDList directly. When a whole-book entry exists at
						// index 0, position 1 is the first chapter.
						JSONObject tmpJson = mDList.get(position);
						Log.e("comic_debug", "tmpJson=" + tmpJson);
						JSONObject json = tmpJson.getJSONObject("data");
						String type = json.optString("type");
						// Only the entry built in initListViewData has type "total"; chapter
						// objects from the server fall to the else branch.
						if ("total".equals(type)) {
							// whole-book purchase entry
							if (!isNeedAllPay()) {// everything paid: open the first chapter
								// Index 1 is used because index 0 holds the whole-book entry
								// whenever this branch runs.
								JSONObject chapterJson = mDList.get(1);
								JSONObject chapterJsonData = chapterJson
										.getJSONObject("data");
								ComicReaderActivity.jump(ComicInfoActivity.this,
										chapterJsonData.toString());
							} else {
								float bookPrice = getBookPrice();
								float totalPrice = getChapterListTotalPrice();// price of the chapters still unpaid
								// The whole book is offered only when the unpaid chapters cost at
								// least the book price. For example, with book_price 5 and two
								// unpaid chapters at 2 each, 4 < 5, so the tip dialog is shown
								// instead of the purchase.
								if (totalPrice < bookPrice) {
									createTipDialog();
								} else {
									String priceStr = json.optString("price");
									Log.e("ComicInfoActivity", "22222 priceStr="
											+ priceStr);
									String desc = "\u6574\u90e8\u6536\u8d39" + priceStr + "\u5143";
									Log.e("ComicInfoActivity", "22222 desc=" + desc);
									// The bill is chosen by matching the price string; its itemId
									// is sent as the lease code when requesting an order id.
									final BillData billData = PayCodeUtil
											.getBillData(mChargeData.billList,
													priceStr);
									Log.e("ComicInfoActivity", "22222 billData="
											+ billData);
									final String strLeaseCode = billData.itemId;
									// Set before the dialog so that a later successful onResult
									// marks every chapter; the single-chapter path sets it to
									// false.
									IComicApp.mConfig.putBoolean("isTotal", true);
									createDialog(desc, new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											switch (v.getId()) {
											case R.id.btn_enter_order:
												// The order id and the pay call run on a worker
												// thread. The dialog is dismissed straight away
												// without waiting for them.
												new Thread() {
													@Override
													public void run() {

														Log.e("ComicInfoActivity",
																"22222 xxxxx=");
														try {
															MiguPlugHandler plugHandler = new MiguPlugHandler();
															String orderId = plugHandler
																	.getOrderId(
																			strLeaseCode,
																			mChargeData.productId,
																			mChannelData.channelId);
															Log.e("ComicInfoActivity",
																	"22222 orderId="
																			+ orderId);
															MiguSdk.pay(
																	ComicInfoActivity.this,
																	orderId,
																	billData.itemId,
																	billData.itemPrice,
																	"qwert", "",
																	ComicInfoActivity.this);
														} catch (Exception e) {
															// Failures are only printed: the user sees nothing,
															// and onResult is not called from here.
															e.printStackTrace();
														}
														super.run();
													}
												}.start();
												mCustomDialog.dismiss();
												break;

											case R.id.btn_orderBack:
												mCustomDialog.dismiss();
												Toast.makeText(ComicInfoActivity.this,
														"\u652f\u4ed8\u53d6\u6d88", Toast.LENGTH_SHORT).show();
												break;
											default:
												break;
											}
										}
									});
								}
							}
						} else {
							// single chapter
							String cid = json.getString("id");
							String bid = json.getString("bid");
							// mStrId keeps the key until onResult runs. A later tap overwrites it,
							// so onResult marks the chapter tapped last.
							mStrId = bid + "_" + cid;
							boolean isPay = IComicApp.mConfig.getBoolean(mStrId, false);

							// Saved so that onResult can open this chapter once payment succeeds.
							IComicApp.mConfig.putString("intentData", json.toString());
							IComicApp.mConfig.putBoolean("isTotal", false);
							String priceStr = json.optString("price");
							final BillData billData = PayCodeUtil
									.getBillData(mChargeData.billList, priceStr);
							Log.e("ComicInfoActivity", "11111 billData=" + billData);
							final String strLeaseCode = billData.itemId;
							Log.e("ComicInfoActivity", "11111 strLeaseCode="
									+ strLeaseCode);
							// An itemId of "0" from the matched bill is treated as free, and so is
							// a chapter already flagged as paid; both open without payment.
							if ("0".equals(strLeaseCode) || isPay) { // free or already paid: open directly
								ComicReaderActivity.jump(ComicInfoActivity.this,
										json.toString());
							} else {
								String desc = "\u672c\u96c6\u6536\u8d39" + priceStr + "\u5143";
								createDialog(desc, new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										switch (v.getId()) {
										case R.id.btn_enter_order:
											new Thread() {
												@Override
												public void run() {

													try {
														MiguPlugHandler plugHandler = new MiguPlugHandler();
														String orderId = plugHandler
																.getOrderId(
																		strLeaseCode,
																		mChargeData.productId,
																		mChannelData.channelId);
														MiguSdk.pay(
																ComicInfoActivity.this,
																orderId,
																billData.itemId,
																billData.itemPrice,
																"qwert", "",
																ComicInfoActivity.this);
													} catch (Exception e) {
														e.printStackTrace();
													}
													super.run();
												}
											}.start();
											mCustomDialog.dismiss();
											break;

										case R.id.btn_orderBack:
											mCustomDialog.dismiss();
											Toast.makeText(ComicInfoActivity.this,
													"\u652f\u4ed8\u53d6\u6d88", Toast.LENGTH_SHORT).show();
											break;
										default:
											break;
										}
									}
								});
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Both fields are filled in initData from PayCodeUtil and read later by the payment threads.
	 */
	public ChannelData mChannelData = null;
	public ChargeData mChargeData = null;

	private void initData() {
		mChannelData = PayCodeUtil.getChannelData(this);
		mChargeData = PayCodeUtil.getChargeData(this);
		Log.e("ComicInfoActivity", "initData mChannelData=" + mChannelData);
		Log.e("ComicInfoActivity", "initData mChargeData=" + mChargeData);

		TextView back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComicInfoActivity.this.finish();
			}
		});
		ImageView cover = (ImageView) this.findViewById(R.id.cover);
		TextView title = (TextView) this.findViewById(R.id.title);
		TextView name = (TextView) this.findViewById(R.id.name);
		TextView author = (TextView) this.findViewById(R.id.author);
		TextView mode = (TextView) this.findViewById(R.id.mode);
		TextView updateTime = (TextView) this.findViewById(R.id.updateTime);
		try {
			// A missing key in the book JSON throws and is caught below, which skips
			// requestChapterList and leaves the grid empty.
			JSONObject mJson = new JSONObject(getIntent().getStringExtra(
					"chapter"));
			String sTitle = mJson.getString("name");
			String bookId = mJson.getString("id");
			title.setText(sTitle);
			name.setText(sTitle);

			String authorName = mJson.getString("author");
			if (TextUtils.isEmpty(authorName)) {
				author.setText("\u672a\u77e5");
			} else {
				author.setText(authorName);
			}
			// mode 1 selects the first status label; any other value selects the second.
			mode.setText("\u6f2b\u753b\u72b6\u6001\uff1a".concat(mJson.getInt("mode") == 1 ? "\u8fde\u8f7d\u4e2d"
					: "\u5df2\u5b8c\u7ed3"));
			updateTime.setText("\u66f4\u65b0\uff1a".concat(mJson.getString("update")));

			IComicApp.mFBmap.display(cover, mJson.getString("cover"));

			requestChapterList(bookId);
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	/**
	 * The raw response is stored as text rather than parsed once, and every later reader re-parses
	 * it. On failure, whatever an earlier request stored stays in place.
	 */
	private void requestChapterList(String bookId) {
		IComicApp.mFHttp.post("http://comics.example:8000/wai/getchapterlist",
				NetConstants.getChapterListParams(bookId),
				new AjaxCallBack<Object>() {
					ProgressDialog mPrgsDialog;

					@Override
					public void onStart() {
						super.onStart();

						// The progress dialog is indeterminate and cancelable, so the user can
						// dismiss it before the response arrives.
						mPrgsDialog = ProgressDialog
								.show(ComicInfoActivity.this, null,
										"\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019...", true, true);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Stored before initListViewData because that method reads only the cached
						// copy.
						IComicApp.mConfig.putString("chapterListData", t.toString());

						initListViewData();

						mPrgsDialog.cancel();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						mPrgsDialog.cancel();
						Toast.makeText(ComicInfoActivity.this, strMsg, Toast.LENGTH_LONG).show();
					}

				});
	}

	/**
	 * No new dialog is built while one is showing, so repeated taps cannot stack dialogs. Both
	 * buttons forward to the same listener, which switches on the view id.
	 */
	private void createDialog(final String desc, final View.OnClickListener mClickListener) {
		if (mCustomDialog == null || !mCustomDialog.isShowing()) {
			mCustomDialog = new CustomDialog(this, R.layout.dialog_order_enter);
			View view = mCustomDialog.getCustomView();
			Button btn_orderBack = (Button) view.findViewById(R.id.btn_orderBack);
			Button btn_enter_order = (Button) view.findViewById(R.id.btn_enter_order);
			TextView txt_warn_bodys = (TextView) view.findViewById(R.id.txt_warn_bodys);
			txt_warn_bodys.setText(desc);
			btn_orderBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mClickListener.onClick(v);
				}
			});
			btn_enter_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mClickListener.onClick(v);
				}
			});
			mCustomDialog.show();
		}
	}
	
	/**
	 * Uses the same guard as createDialog; its only button just closes the dialog.
	 */
	private void createTipDialog() {
		if (mCustomTipDialog == null || !mCustomTipDialog.isShowing()) {
			mCustomTipDialog = new CustomDialog(this, R.layout.dialog_order_tip);
			View view = mCustomTipDialog.getCustomView();
			Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCustomTipDialog.dismiss();
				}
			});
			mCustomTipDialog.show();
		}
	}

	@Override
	protected void onRestart() {
		// Redraws the grid from the current list when the user comes back to this screen.
		super.onRestart();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Codes 1, 2 and 3 are handled as success, failure and cancel, each with a toast. Any other
	 * code only builds a message that is logged.
	 */
	public void onResult(int resultCode, String statusCode, String message) {
		String result = "";
		Log.e("ComicInfoActivity", "onResult" + " resultCode=" + resultCode
				+ " statusCode=" + statusCode + " message=" + message);
		switch (resultCode) {
		case 1:
			try {
				result = "\u652f\u4ed8\u6210\u529f";
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				boolean isTotal = IComicApp.mConfig.getBoolean("isTotal", false);
				if (isTotal) {// whole book paid: mark every chapter

					// Walks the cached server list rather than mDList, so the whole-book entry is
					// never given a paid key.
					String t = IComicApp.mConfig.getString("chapterListData", "");
					JSONObject srcJson = new JSONObject(t.toString());
					
					JSONArray data = srcJson.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject json = data.getJSONObject(i);
						String cid = json.getString("id");
						String bid = json.getString("bid");
						String chapterId = bid + "_" + cid;
						IComicApp.mConfig.putBoolean(chapterId, true);
					}
					
					// The list is rebuilt so the whole-book entry's title reflects the new flags.
					// Index 0 of the server data is the first chapter, which the reader then
					// opens.
					initListViewData();
					if (data.length() > 0) {
						JSONObject json = data.getJSONObject(0);
						ComicReaderActivity.jump(this, json.toString());
					}
				} else {// single chapter paid
					// Depends on mStrId from the most recent single-chapter tap.
					IComicApp.mConfig.putBoolean(mStrId, true);
					String strIntentData = IComicApp.mConfig.getString("intentData", "");
					if (!TextUtils.isEmpty(strIntentData)) {
						ComicReaderActivity.jump(this, strIntentData);
					}
					initListViewData();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case 2:
			result = "\u652f\u4ed8\u5931\u8d25";
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			result = "\u652f\u4ed8\u53d6\u6d88";
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			break;
		default:
			result = "\u8d2d\u4e70\u9053\u5177\u53d6\u6d88\uff01resultCode\uff1a" + resultCode + "statusCode\uff1a"
					+ statusCode + "message\uff1a" + message;
			break;
		}
		Log.d("pay", result);
	}

	/**
	 * Joins item ids with commas.
	 */

	private String getItemString(String[] itemIds) {

		StringBuilder itemString = new StringBuilder();

		// For {"a","b","c"} the result is "a,b,c"; an empty array gives an empty string.
		for (int i = 0; i < itemIds.length; i++) {

			itemString.append(itemIds[i]);

			// A comma goes after every id except the last.
			if (i != itemIds.length - 1) {

				itemString.append(",");

			}

		}

		return itemString.toString();

	}

	/**
	 * @return IMSI_currentTimeMillis
	 */

	public static String getPayOrder(Context context) {

		// Two calls within the same millisecond give the same string.
		return getIMSI(context) + "_" + System.currentTimeMillis();

	}

	public static String getIMSI(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = tm.getSubscriberId();

		return imsi;

	}
	
	/**
	 * Each element wraps a chapter as {"title", "data"}. Index 0 may hold the whole-book entry,
	 * whose data carries only price and type.
	 */
	private ArrayList<JSONObject> mDList = new ArrayList<JSONObject>();

	JSONArray mChapterArray = new JSONArray();
	/**
	 * Written by the reset thread and read by the click handler.
	 */
	public boolean isCanRecharge = true;
	/**
	 * Holds the "bid_cid" keys in server order; isNeedAllPay checks mConfig against them.
	 */
	private List<String> mChapterStrList = new ArrayList<String>();

	/**
	 * Returns true as soon as any key lacks a paid flag. With an empty list it returns false, so a
	 * book with no chapters counts as fully paid.
	 */
	private boolean isNeedAllPay() {
		boolean isNeedAll = false;

		for (String str : mChapterStrList) {
			if (!IComicApp.mConfig.getBoolean(str, false)) {// not yet paid
				isNeedAll = true;
				break;
			}
		}

		return isNeedAll;
	}
	
	/**
	 * Called from the HTTP success callback and from onResult. It changes mDList here, but posts
	 * the adapter update through runOnUiThread.
	 */
	private void initListViewData() {
		try {
			String t = IComicApp.mConfig.getString("chapterListData", "");
			Log.e("comic_debug", "t = " + t);
			JSONObject srcJson = new JSONObject(t.toString());
			JSONArray data = srcJson.getJSONArray("data");
			String totalPriceStr = srcJson.optString("book_price");
			Log.e("comic_debug", "totalPriceStr = " + totalPriceStr);

			// All three collections are reset before refilling so that repeated calls do not
			// duplicate entries.
			mDList.clear();
			mChapterArray = new JSONArray();
			mChapterStrList.clear();
			for (int i = 0; i < data.length(); i++) {
				JSONObject tmpJSON = new JSONObject();
				// The title is the 1-based chapter number; for example, the third server entry
				// shows 3.
				tmpJSON.put("title", i + 1);
				JSONObject json = data.getJSONObject(i);
				tmpJSON.put("data", json);
				mDList.add(tmpJSON);
				String cid = json.getString("id");
				String bid = json.getString("bid");
				String chapterId = bid + "_" + cid;
				mChapterArray.put(chapterId);
				mChapterStrList.add(chapterId);
			}
			
			
			
			// The whole-book entry is added only when book_price is non-empty and not exactly "0".
			// A value of "0.0" still adds it.
			if (!TextUtils.isEmpty(totalPriceStr) && !totalPriceStr.equals("0")) {
				// whole-book entry at the front
				JSONObject tmpJSON = new JSONObject();

				JSONObject json = new JSONObject();
				json.put("price", totalPriceStr);
				json.put("type", "total");

				// Must follow the loop, because isNeedAllPay reads the mChapterStrList rebuilt
				// there.
				if (isNeedAllPay()) {
					tmpJSON.put("title", "\u6574\u90e8\u8ba2\u8d2d");
				} else {

					tmpJSON.put("title", "\u5f00\u59cb\u9605\u8bfb");
				}
				tmpJSON.put("data", json);
				mDList.add(0, tmpJSON);
			}

			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mAdapter.clearAndSetList(mDList);
					mAdapter.notifyDataSetChanged();
					Utility.setGridViewHeightBasedOnChildren(grid, getNumColumn());
				}
			});

			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 on any error. A missing book_price gives "" from optString, which makes parseFloat
	 * throw.
	 */
	private float getBookPrice() {
		float totalPrice = 0;
		try {
			String t = IComicApp.mConfig.getString("chapterListData", "");
			Log.e("comic_debug", "t = " + t);
			JSONObject srcJson = new JSONObject(t.toString());
			JSONArray data = srcJson.getJSONArray("data");
			String totalPriceStr = srcJson.optString("book_price");
			totalPrice = Float.parseFloat(totalPriceStr);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return totalPrice;
	}
	
	/**
	 * Adds the prices of chapters without a paid flag. For example, prices 1, 2 and 3 with the
	 * second one paid give 4; a chapter with no price adds 0.
	 */
	private float getChapterListTotalPrice() {
		float totalPrice = 0;
		try {
			String t = IComicApp.mConfig.getString("chapterListData", "");
			Log.e("comic_debug", "t = " + t);
			JSONObject srcJson = new JSONObject(t.toString());
			JSONArray data = srcJson.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i);
				String cid = json.getString("id");
				String bid = json.getString("bid");
				String chapterId = bid + "_" + cid;
				float price = 0;
				if (!IComicApp.mConfig.getBoolean(chapterId, false)) {// paid chapters count as 0
					String priceStr = json.optString("price");
					if (!TextUtils.isEmpty(priceStr)) {
						price = Float.parseFloat(priceStr);
						Log.e("comic_debug", "getChapterListTotalPrice price=" + price);
					}
				}
				totalPrice += price;
			}
			
			Log.e("comic_debug", "getChapterListTotalPrice totalPrice=" + totalPrice);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Reset because a partial sum may already have built up before the exception.
			totalPrice = 0;
		}
		
		return totalPrice;
	}
	
	/**
	 * Subtracts a 10 dp margin from the screen width and divides by a 70 dp cell, rounding dp to
	 * pixels with +0.5. For example, width 1080 at density 3 gives (1080 − 30) / 210 = 5 columns.
	 * It stays 1 if the lookup throws, and gives 0 when the screen is narrower than 80 dp.
	 */
	private int getNumColumn() {
		int numColumn = 1;
		try {
			int width = this.getWindowManager().getDefaultDisplay()
					.getWidth();

			float density = this.getResources().getDisplayMetrics().density;

			width -= (int) (10 * density + 0.5);
			int itemWidth = (int) (70 * density + 0.5);
			numColumn = width / itemWidth;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return numColumn;
	}

}
