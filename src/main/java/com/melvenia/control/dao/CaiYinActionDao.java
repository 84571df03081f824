/*
 * Sends signed POST requests whose parameters all sit in the URL, covering showing settings,
 * content or box setup, purchases and good reviews; all of them share postOperation for headers,
 * the call and result parsing. The local showing methods make no request. They write
 * CaiXiangShowingObject rows through DBContext, replacing any earlier row for the same number. In
 * the default case they instead demote the current rows to random before inserting the new current
 * one. The class has no instance fields and is reached through getInstance.
 */
package com.melvenia.control.dao;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.http.HeaderBuilder;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.encry.Signature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 彩音设置、购买、好评（服务端），以及本地自设展示（mode 1 来电号码，2 分组，默认为通用）
 */
public class CaiYinActionDao {

	static final String TAG = "CaiYinSDK";
	private static volatile CaiYinActionDao instance = null;

	/**
	 * Same double-checked locking as CaiXiangDao: a volatile field plus a second null check inside
	 * the lock.
	 */
	public static CaiYinActionDao getInstance() {
		if (instance == null) {
			synchronized (CaiYinActionDao.class) {
				if (instance == null) {
					instance = new CaiYinActionDao();
				}
			}
		}
		return instance;
	}

	// 彩音展示设置
	public ResultEntity setCaiYinShow(String showType, String uid, String password, String contentId, String mode, String description, String greeting,
			ArrayList<String> msisdnlist, String loginMode, String txtId, int serverAddress, Context context) {
		// Numbers are joined with commas and a null list becomes an empty string; for example,
		// ["a", "b"] becomes "a,b".
		String msisdn = msisdnlist == null ? "" : TextUtils.join(",", msisdnlist);
		String url = UrlBuilder.buildCaiYinShowUrl(uid, showType, contentId, mode, description, greeting, msisdn, txtId, serverAddress);
		return postOperation(url, uid, password, loginMode, serverAddress, context, "setCaiYinShow()");
	}

	// 自设展示：每个来电号码一条（show_method 1）
	public ResultEntity setCaiYinShowModeOne(String uid, String password, CRSProfile crsprofile, ArrayList<String> msisdnlist, String description, String mode,
			Context context) {
		// Writes only local rows through CaiXiangSinceShowingStrategy, one per number.
		return saveShowings(new CaiXiangSinceShowingStrategy(context), uid, msisdnlist, crsprofile, description, "1");
	}

	// 自设展示：分组号码（show_method 2）
	public ResultEntity setCaiYinShowModeTwo(String uid, String password, CRSProfile crsprofile, ArrayList<String> msisdnlist, String description, String mode,
			Context context) {
		return saveShowings(new CaiXiangGroupShowingStrategy(context), uid, msisdnlist, crsprofile, description, "2");
	}

	private ResultEntity saveShowings(CaiXiangShowingStrategy strategy, String uid, ArrayList<String> msisdnlist, CRSProfile crsprofile, String description,
			String showMethod) {
		// Numbers are saved one by one. The first failure stops the loop, leaves earlier rows in
		// place and returns code 0; a null list fails the same way.
		try {
			for (String msisdn : msisdnlist) {
				saveShowing(strategy, uid, msisdn, crsprofile, description, showMethod);
			}
			return new ResultEntity(1, "设置成功");
		} catch (Exception e) {
			return new ResultEntity(0, "设置失败");
		}
	}

	// 自设展示：通用（新的为当前 show_method 3，之前的当前改为随机 4）
	public ResultEntity setCaiYinShowDefault(String uid, String password, CRSProfile crsprofile, ArrayList<String> msisdnlist, String description, String mode,
			Context context) {
		try {
			CaiXiangSinceShowingStrategy strategy = new CaiXiangSinceShowingStrategy(context);
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(strategy);
			// Rows are selected by show_method "3" and the encrypted uid, the same pair the delete
			// below uses.
			String[] whereArgs = { "3", SecretUtils.encryptMode(uid) };
			// The current rows are read before the delete so they can be reinserted; reversing
			// these two steps would lose them.
			ArrayList<CaiXiangShowingObject> current = dbContext.getListByFilter("show_method=? and uid=?", whereArgs, null);
			dbContext.delete("show_method=? and uid=?", whereArgs);
			// Each old current row is reinserted with show_method "4". If an insert fails, the
			// rows already deleted are not restored here, and code 0 comes back.
			for (CaiXiangShowingObject old : current) {
				old.setShow_method("4");
				dbContext.insert(old);
			}
			// A null number skips the per-number delete in saveShowing, so the new row is simply
			// added as the current one.
			saveShowing(strategy, uid, null, crsprofile, description, "3");
			return new ResultEntity(1, "设置成功");
		} catch (Exception e) {
			return new ResultEntity(0, "设置失败");
		}
	}

	// 号码的旧记录先删除，每个号码只保留一条
	private void saveShowing(CaiXiangShowingStrategy strategy, String uid, String msisdn, CRSProfile crsprofile, String description, String showMethod)
			throws Exception {
		DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(strategy);
		// When a number is given, rows matching its encrypted value, the show method and the
		// encrypted uid are removed first.
		if (msisdn != null) {
			dbContext.delete("missdn=? and show_method=? and uid=?", new String[] { SecretUtils.encryptMode(msisdn), showMethod, SecretUtils.encryptMode(uid) });
		}
		CaiXiangShowingObject showing = new CaiXiangShowingObject();
		// The row takes the content id, url and posterUrl from the profile; description is stored
		// as the greeting and posterUrl as the thumbnail url.
		showing.setCid(crsprofile.getContentId());
		showing.setUrl(crsprofile.url);
		showing.setThum_url(crsprofile.posterUrl);
		showing.setGreeting(description);
		showing.setMissdn(msisdn);
		showing.setShow_method(showMethod);
		showing.setUid(uid);
		dbContext.insert(showing);
	}

	// 设置内容
	public ResultEntity postSetupContent(String uid, String password, String mode, String contentId, ArrayList<String> phones, String contentText, String desString,
			String type, int serverAddress, Context context) {
		// Phones are joined with commas, with null giving an empty string; the literal "content"
		// goes into the URL where postSetupBox uses "box".
		String url = UrlBuilder.buildSetupUrl(uid, "content", contentId, phones == null ? "" : TextUtils.join(",", phones), contentText, desString, type, serverAddress);
		return postOperation(url, uid, password, mode, serverAddress, context, "postSetupContent()");
	}

	// 设置盒子
	public ResultEntity postSetupBox(String uid, String password, String mode, String boxId, ArrayList<String> phones, String contentText, String desString, String type,
			int serverAddress, Context context) {
		String url = UrlBuilder.buildSetupUrl(uid, "box", boxId, phones == null ? "" : TextUtils.join(",", phones), contentText, desString, type, serverAddress);
		return postOperation(url, uid, password, mode, serverAddress, context, "postSetupBox()");
	}

	// 购买内容
	public ResultEntity postBuyContent(String uid, String password, String mode, String contentId, int serverAddress, Context context) {
		// The two purchase methods differ only in the "content" or "box" literal passed to
		// buildBuyUrl.
		return postOperation(UrlBuilder.buildBuyUrl(uid, "content", contentId, serverAddress), uid, password, mode, serverAddress, context, "postBuyContent()");
	}

	// 购买盒子
	public ResultEntity postBuyBox(String uid, String password, String mode, String boxId, int serverAddress, Context context) {
		return postOperation(UrlBuilder.buildBuyUrl(uid, "box", boxId, serverAddress), uid, password, mode, serverAddress, context, "postBuyBox()");
	}

	// 好评
	public ResultEntity postGoodReview(String uid, String password, String mode, String friendMobile, String settingId, int serverAddress, Context context) {
		String url = UrlBuilder.buildGoodReviewUrl(uid, friendMobile, settingId, serverAddress);
		return postOperation(url, uid, password, mode, serverAddress, context, "postGoodReview()");
	}

	/**
	 * 签名的POST（参数都在url中），结果为OperationResult：code "0" 成功（1），其它失败（0，服务端文字）
	 */
	ResultEntity postOperation(String url, String uid, String password, String loginMode, int serverAddress, Context context, String name) {
		try {
			// The request is signed with the password and POST; the length value is empty, and the
			// post call sends no body.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "POST"), "", "application/xml", "", "",
					loginMode, serverAddress, context);
			PrintLog.i(TAG, name + "==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.post(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, name + "==" + resultValue.toString());
				// Success requires status "200" and a non-empty body; otherwise buildErrorResult
				// supplies the text for code 0.
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						OperationResult operationResult = (OperationResult) CaiYinService.getInstance().saxObject(OperationResult.class, resultValue.get(1),
								new OperationResult());
						// The server text is returned as is, so a success may carry null text,
						// while a failure falls back to an empty string.
						if (operationResult != null && operationResult.getCode() != null && operationResult.getCode().equals("0")) {
							return new ResultEntity(1, operationResult.getText());
						} else {
							String str = "";
							if (operationResult != null && operationResult.getText() != null)
								str = operationResult.getText();
							return new ResultEntity(0, str);
						}
					} catch (Exception e) {
						// Parse failures give 6, the same code the CaiXiangDao helpers use.
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = CaiYinService.getInstance().buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			// A ControlException keeps its own code and message.
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}
}
