/*
 * Charges game points and reads a user's charge history, consume history and point balance from
 * the server. The charge goes out through CaiYinActionDao.postOperation. The three reads build
 * their URL with UrlBuilder and share query, which sends a signed GET through a new HttpRestClient
 * and parses the body into the bean class given to it with CaiYinService.saxObject. query reports
 * network failures as a ResultUtil rather than throwing.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.http.HeaderBuilder;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;

import java.util.HashMap;
import java.util.List;

/**
 * 积分：充值、充值记录、消费记录、余额
 */
public class PointsDao {

	static final String TAG = "CaiYinSDK";
	/**
	 * Volatile so the double-checked lock in getInstance sees a fully built object.
	 */
	private static volatile PointsDao instance = null;

	public static PointsDao getInstance() {
		if (instance == null) {
			synchronized (PointsDao.class) {
				if (instance == null) {
					instance = new PointsDao();
				}
			}
		}
		return instance;
	}

	// 游戏积分充值
	public ResultEntity postChargeGamePoint(String uid, String password, String mode, String type, String count, int serverAddress, Context context) {
		String url = UrlBuilder.buildChargePointUrl(uid, type, count, serverAddress);
		// The charge uses CaiYinActionDao's shared post path, and the method name string is passed
		// along with it.
		return CaiYinActionDao.getInstance().postOperation(url, uid, password, mode, serverAddress, context, "postChargeGamePoint()");
	}

	// 充值记录
	public ResultUtil<ChargeHistoryResult> getChargeHistory(String uid, String password, String mode, String pageNum, String pageSize, String beginDate, String endDate,
			int serverAddress, Context context) {
		// Kind "charge" picks the charge path, and the type parameter is sent as an empty string.
		String url = UrlBuilder.buildPointsHistoryUrl(uid, "charge", pageNum, pageSize, beginDate, endDate, "", serverAddress);
		return query(url, uid, password, mode, serverAddress, context, ChargeHistoryResult.class, new ChargeHistoryResult());
	}

	// 消费记录
	public ResultUtil<ConsumeHistoryResult> getConsumeHistory(String uid, String password, String mode, String pageNum, String pageSize, String beginDate,
			String endDate, String type, int serverAddress, Context context) {
		// Kind "consume" picks the consume path, and the caller's type is forwarded as the filter.
		String url = UrlBuilder.buildPointsHistoryUrl(uid, "consume", pageNum, pageSize, beginDate, endDate, type, serverAddress);
		return query(url, uid, password, mode, serverAddress, context, ConsumeHistoryResult.class, new ConsumeHistoryResult());
	}

	// 积分余额
	public ResultUtil<PointsBalance> getPointsBalance(String uid, String password, String mode, int serverAddress, Context context) {
		return query(UrlBuilder.buildPointsBalanceUrl(uid, serverAddress), uid, password, mode, serverAddress, context, PointsBalance.class, new PointsBalance());
	}

	/**
	 * 签名的GET，响应体解析为type：成功1，解析失败6，无响应或非200为0
	 */
	@SuppressWarnings("unchecked")
	private <T> ResultUtil<T> query(String url, String uid, String password, String loginMode, int serverAddress, Context context, Class<T> type, T root) {
		try {
			// The signature is made from the password and the method "GET", and the URL's
			// character count is passed as HeaderBuilder's length argument.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "points==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			// get returns [status, body] or throws ControlException, which the outer catch turns
			// into a result carrying the exception's code.
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "points==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				// Success needs status "200" and a non-empty body, so ["200", ""] or ["404",
				// "..."] falls through to the code 0 error result.
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						T result = (T) CaiYinService.getInstance().saxObject(type, resultValue.get(1), root);
						return new ResultUtil<T>(1, "", result);
					} catch (Exception e) {
						return new ResultUtil<T>(6, "xml解析异常", null);
					}
				}
			}
			// resultValue may still be null or empty here and is handed over as is.
			ErrorXMLException error = CaiYinService.getInstance().buildErrorResult(resultValue);
			return new ResultUtil<T>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<T>(e.getErrorCode(), e.getMessage(), null);
		}
	}
}
