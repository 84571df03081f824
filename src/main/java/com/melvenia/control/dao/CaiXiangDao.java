/*
 * Builds each library request URL through UrlBuilder and passes it to one of two private helpers.
 * query signs a GET, parses the body into the requested bean and caches the raw body. delete sends
 * a signed PUT carrying a ContentIdList and reads back a Result. The find methods only inspect a
 * showing list that has already been fetched. Local showing rows are read and deleted through
 * DBContext, using a where clause built from fixed show_method groups plus the encrypted uid. The
 * class has no instance fields; getInstance only shares one object.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.DBStrategy;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.http.HeaderBuilder;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.file.FileReadWrite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 我的彩像库：已用、收藏、自制、订购、设置、收藏夹、对联系人的显彩（服务器），以及本地自设显彩。
 * 查询返回 1 成功（附解析后的列表），6 xml解析异常，0 服务器或网络失败，其它为ControlException的错误码；
 * isLocal为true时读上次成功查询保存在本地的结果，不发请求。
 */
public class CaiXiangDao {

	static final String TAG = "CaiYinSDK";
	/**
	 * volatile lets a thread that skips the lock in getInstance see a fully constructed instance.
	 */
	private static volatile CaiXiangDao instance = null;

	/**
	 * This is double-checked locking. The outer null test avoids taking the lock once the instance
	 * exists, and the inner test stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static CaiXiangDao getInstance() {
		if (instance == null) {
			synchronized (CaiXiangDao.class) {
				if (instance == null) {
					instance = new CaiXiangDao();
				}
			}
		}
		return instance;
	}

	// 已用彩像列表（type：图片或视频）
	public ResultUtil<MyPaidsCRSList> queryPaidsList(String uid, String password, int start, int count, String type, String loginMode, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		// start and count are ints converted to strings here, while most other list queries
		// receive them as strings; "paids" goes into the URL along with the type, paging and time
		// range.
		String url = UrlBuilder.buildMyListUrl(uid, "paids", type, String.valueOf(start), String.valueOf(count), startTime, endTime, serverAddress);
		// The cache is keyed by this full URL. A local read therefore only finds a body saved by
		// an earlier online call with exactly the same uid, category, paging, time range and
		// server address.
		return query("queryPaidsList()", MyPaidsCRSList.class, new MyPaidsCRSList(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 从已用、自制或收藏中删除（relevanceXml为ContentIdList的请求）
	public ResultEntity deleteRelevance(String uid, String password, String category, String relevanceXml, String loginMode, int serverAddress, Context context) {
		// category is used as given in the URL, and relevanceXml is sent unchanged as the request
		// body.
		String url = UrlBuilder.buildMyDeleteUrl(uid, category, serverAddress);
		return delete("deleteRelevance()", uid, password, url, relevanceXml, loginMode, serverAddress, context);
	}

	// 订购记录
	public ResultUtil<BuyContentResult> queryBuyContent(String uid, String password, String loginMode, String offset, String range, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		// Order records take no media type, so an empty string fills that URL slot; offset and
		// range arrive as strings already.
		String url = UrlBuilder.buildMyListUrl(uid, "buy", "", offset, range, startTime, endTime, serverAddress);
		return query("queryBuyContent()", BuyContentResult.class, new BuyContentResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 删除订购记录
	public ResultEntity deleteBuyContent(String uid, String password, String loginMode, ArrayList<String> contentIds, int serverAddress, Context context) {
		String url = UrlBuilder.buildMyDeleteUrl(uid, "buy", serverAddress);
		// ContentIdList.getRelevanceRequest turns the id list into the XML body that delete sends.
		return delete("deleteBuyContent()", uid, password, url, ContentIdList.getRelevanceRequest(contentIds), loginMode, serverAddress, context);
	}

	// 自制彩像列表
	public ResultUtil<MyDIYCRSList> queryDiyList(String uid, String password, int start, int count, String loginMode, String startTime, String endTime,
			int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMyListUrl(uid, "diy", "", String.valueOf(start), String.valueOf(count), startTime, endTime, serverAddress);
		return query("queryDiyList()", MyDIYCRSList.class, new MyDIYCRSList(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 自制显彩内容
	public ResultUtil<DIYContentResult> queryDiyContent(String uid, String password, String loginMode, String start, String count, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMyListUrl(uid, "diycontent", "", start, count, startTime, endTime, serverAddress);
		return query("queryDiyContent()", DIYContentResult.class, new DIYContentResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 删除自制显彩内容
	public ResultEntity deleteDiyContent(String uid, String password, String loginMode, ArrayList<String> contentIds, int serverAddress, Context context) {
		String url = UrlBuilder.buildMyDeleteUrl(uid, "diycontent", serverAddress);
		return delete("deleteDiyContent()", uid, password, url, ContentIdList.getRelevanceRequest(contentIds), loginMode, serverAddress, context);
	}

	// 从查到的列表中取对该号码的显彩；列表查询失败时原样返回其错误
	public ResultUtil<ShowingCRS> findShowingForNumber(ResultUtil<ShowingCRSList> showingList, String recNumber) {
		// Unusable input (null, a failed query or a missing list) is turned into a failure result
		// by failedList before the list is touched.
		if (showingList == null || !showingList.isSuccessed() || showingList.getAttachObj() == null) {
			return failedList(showingList);
		}
		// The scan runs in list order and returns the first showing whose msisdn exactly equals
		// recNumber, so entries with a null msisdn never match. Example: with showings for "a"
		// then "b" and recNumber "b", the second entry comes back with code 1.
		for (ShowingCRS showing : showingList.getAttachObj().showings) {
			if (recNumber.equals(showing.msisdn)) {
				return new ResultUtil<ShowingCRS>(1, "", showing);
			}
		}
		// Code 0 here means the list loaded but had no entry for this number, unlike a code copied
		// over from a failed query.
		return new ResultUtil<ShowingCRS>(0, "没有对该号码的显彩设置", null);
	}

	// 从查到的全部联系人列表中取第一条（最新的）显彩
	public ResultUtil<ShowingCRS> findShowingForAll(ResultUtil<ShowingCRSList> showingList) {
		if (showingList == null || !showingList.isSuccessed() || showingList.getAttachObj() == null) {
			return failedList(showingList);
		}
		// Only element 0 is returned, in whatever order the server list arrived; an empty list
		// gets its own code 0 message.
		if (showingList.getAttachObj().showings.size() > 0) {
			return new ResultUtil<ShowingCRS>(1, "", showingList.getAttachObj().showings.get(0));
		}
		return new ResultUtil<ShowingCRS>(0, "没有对全部联系人的显彩设置", null);
	}

	/**
	 * Keeps the failed query's code and message, for example 6 for a parse failure, so the caller
	 * sees the original error. A null list becomes code 0 with a generic text.
	 */
	private ResultUtil<ShowingCRS> failedList(ResultUtil<ShowingCRSList> showingList) {
		if (showingList == null) {
			return new ResultUtil<ShowingCRS>(0, "未知异常", null);
		}
		return new ResultUtil<ShowingCRS>(showingList.getResCode(), showingList.getResMsg(), null);
	}

	// 对联系人的显彩列表（category为展示类别"2"；showType为显示方式：1 按号码，3 全部联系人）
	public ResultUtil<ShowingCRSList> querySettingToOtherShow(String uid, String category, String showType, String start, String count, String password,
			String loginMode, int serverAddress, Context context, boolean isLocal) {
		// category and showType are placed in the URL unchanged, and start and count stay strings.
		String url = UrlBuilder.buildMyShowingListUrl(uid, category, showType, start, count, serverAddress);
		return query("querySettingToOtherShow()", ShowingCRSList.class, new ShowingCRSList(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 删除对联系人的一条显彩
	public ResultEntity deleteSettingToOtherShow(String uid, String password, ShowingCRS showingCRS, String category, String showMode, String loginMode,
			int serverAddress, Context context) {
		// The delete body lists one id, the showing's record id, wrapped in a one-element list.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(showingCRS.id);
		String url = UrlBuilder.buildMyShowingDeleteUrl(uid, category, showMode, serverAddress);
		return delete("deleteSettingToOtherShow()", uid, password, url, ContentIdList.getRelevanceRequest(ids), loginMode, serverAddress, context);
	}

	// 自定义显彩设置
	public ResultUtil<CaiyinSettingResult> querySettingMoment(String uid, String password, String loginMode, String start, String count, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		// The moment list passes empty strings for the mode1, mode2 and mdn slots, so only paging
		// and the time range narrow it.
		String url = UrlBuilder.buildMySettingListUrl(uid, "moment", start, count, startTime, endTime, "", "", "", serverAddress);
		return query("querySettingMoment()", CaiyinSettingResult.class, new CaiyinSettingResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 用户的自定义显彩设置：显示方式为mode1或mode2，mdn非空时只取对该号码的
	public ResultUtil<CaiyinSettingResult> queryUserSetting(String uid, String password, String loginMode, String start, String count, int serverAddress,
			Context context, String mode1, String mode2, String mdn, boolean isLocal) {
		// This is the only setting query that fills mode1, mode2 and mdn, and it passes empty
		// strings for the time range instead.
		String url = UrlBuilder.buildMySettingListUrl(uid, "user", start, count, "", "", mode1, mode2, mdn, serverAddress);
		return query("queryUserSetting()", CaiyinSettingResult.class, new CaiyinSettingResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 范围为全部联系人的设置
	public ResultUtil<CaiyinSettingResult> querySettingAll(String uid, String password, String loginMode, String start, String count, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMySettingListUrl(uid, "all", start, count, startTime, endTime, "", "", "", serverAddress);
		return query("querySettingAll()", CaiyinSettingResult.class, new CaiyinSettingResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 范围为特定联系人的设置
	public ResultUtil<CaiyinSettingResult> queryFriendSetting(String uid, String password, String loginMode, String start, String count, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMySettingListUrl(uid, "friend", start, count, startTime, endTime, "", "", "", serverAddress);
		return query("queryFriendSetting()", CaiyinSettingResult.class, new CaiyinSettingResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 删除设置中的联系人或分组节点
	public ResultEntity deleteSettingAll(String uid, String password, String loginMode, ArrayList<String> contentIds, int serverAddress, Context context) {
		String url = UrlBuilder.buildMyDeleteUrl(uid, "setting", serverAddress);
		return delete("deleteSettingAll()", uid, password, url, ContentIdList.getRelevanceRequest(contentIds), loginMode, serverAddress, context);
	}

	// 删除自定义显彩设置：即CaiYinDao.deleteContentSetting
	public ResultEntity deleteSettingMoment(String uid, String password, String loginMode, ArrayList<String> contentIds, int serverAddress, Context context) {
		// Unlike the other deletes, this one bypasses the private delete helper. It hands the
		// serialized id list to CaiYinDao.deleteContentSetting and returns that result unchanged.
		return CaiYinDao.getInstance().deleteContentSetting(uid, password, loginMode, ContentIdList.getRelevanceRequest(contentIds), serverAddress, context);
	}

	// 收藏夹
	public ResultUtil<ContentResult> queryCollection(String uid, String password, String loginMode, String start, String count, String startTime,
			String endTime, int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMyListUrl(uid, "collect", "", start, count, startTime, endTime, serverAddress);
		return query("queryCollection()", ContentResult.class, new ContentResult(), uid, password, url, loginMode, serverAddress, context, isLocal);
	}

	// 删除收藏：与CaiYinService.putCollectionDelete2同一请求，一次删一组
	public ResultEntity deleteCollection(String uid, String password, String loginMode, ArrayList<String> contentIds, int serverAddress, Context context) {
		// This delete uses its own collection delete URL rather than buildMyDeleteUrl, and logs
		// under the name putCollectionDelete().
		String url = UrlBuilder.buildCollectionDeleteUrl(uid, serverAddress);
		return delete("putCollectionDelete()", uid, password, url, ContentIdList.getRelevanceRequest(contentIds), loginMode, serverAddress, context);
	}

	// 已收藏彩像列表（type：图片或视频）
	public ResultUtil<MyFavoriteCRSList> queryFavoriteList(String uid, String password, int start, int count, String type, String loginMode,
			String startTime, String endTime, int serverAddress, Context context, boolean isLocal) {
		String url = UrlBuilder.buildMyListUrl(uid, "favorite", type, String.valueOf(start), String.valueOf(count), startTime, endTime, serverAddress);
		return query("queryFavoriteList()", MyFavoriteCRSList.class, new MyFavoriteCRSList(), uid, password, url, loginMode, serverAddress, context,
				isLocal);
	}

	// 本地自设显彩：全部联系人（show_method 3 当前，4 随机）
	public ArrayList<CaiXiangShowingObject> getLocalAllShowing(Context context, String uid) {
		// Reads through CaiXiangSinceShowingStrategy with the ALL methods, so both "3" and "4"
		// rows come back, highest autoid first.
		return getLocal(new CaiXiangSinceShowingStrategy(context), ALL, uid);
	}

	// 本地自设显彩：按号码（show_method 1）
	public ArrayList<CaiXiangShowingObject> getLocalPersonShowing(Context context, String uid) {
		return getLocal(new CaiXiangSinceShowingStrategy(context), PERSON, uid);
	}

	// 本地自设显彩：分组（show_method 2）
	public ArrayList<CaiXiangShowingObject> getLocalGroupShowing(Context context, String uid) {
		// Group rows go through CaiXiangGroupShowingStrategy, while person and all rows use
		// CaiXiangSinceShowingStrategy, so each strategy is paired with its own method list.
		return getLocal(new CaiXiangGroupShowingStrategy(context), GROUP, uid);
	}

	// 删除本地自设显彩；cid为本地数据库Id（autoid）
	public Boolean deleteLocalAllShowing(Context context, String uid, String cid) {
		// The delete also requires the row's show_method to be in the group and its uid to match.
		// An autoid from another group or user therefore deletes nothing and returns false.
		return deleteLocal(new CaiXiangSinceShowingStrategy(context), ALL, uid, cid);
	}

	public Boolean deleteLocalPersonShowing(Context context, String uid, String cid) {
		return deleteLocal(new CaiXiangSinceShowingStrategy(context), PERSON, uid, cid);
	}

	public Boolean deleteLocalGroupShowing(Context context, String uid, String cid) {
		return deleteLocal(new CaiXiangGroupShowingStrategy(context), GROUP, uid, cid);
	}

	/**
	 * These are the show_method values per group; the length of each array decides how many
	 * placeholders showWhere emits.
	 */
	private static final String[] ALL = { "3", "4" };
	private static final String[] PERSON = { "1" };
	private static final String[] GROUP = { "2" };

	// where：show_method为其中之一且uid为该用户（uid加密后比较）
	private static String[] showArgs(String[] showMethods, String uid, String... first) throws Exception {
		// Builds positional arguments in the order the where clause uses them: the leading values,
		// then each show method, then the encrypted uid. Example: showArgs(PERSON, uid, "7") gives
		// ["7", "1", encryptMode(uid)] for "autoid=? and show_method in (?) and uid=?".
		ArrayList<String> args = new ArrayList<String>(Arrays.asList(first));
		args.addAll(Arrays.asList(showMethods));
		// The uid is encrypted before comparison, so the query only matches rows whose uid column
		// holds that encrypted value.
		args.add(SecretUtils.encryptMode(uid));
		return args.toArray(new String[0]);
	}

	private static String showWhere(String[] showMethods) {
		// Emits one ? per show method; for example, ALL gives "show_method in (?,?) and uid=?".
		return "show_method in (" + String.join(",", Collections.nCopies(showMethods.length, "?")) + ") and uid=?";
	}

	private ArrayList<CaiXiangShowingObject> getLocal(DBStrategy<CaiXiangShowingObject> strategy, String[] showMethods, String uid) {
		try {
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(strategy);
			// Any failure, including in encryption, is logged and turned into an empty list, so
			// callers cannot tell an error apart from having no rows.
			return dbContext.getListByFilter(showWhere(showMethods), showArgs(showMethods, uid), " autoid desc");
		} catch (Exception e) {
			PrintLog.i(TAG, "读取本地显彩失败：" + e);
			return new ArrayList<CaiXiangShowingObject>();
		}
	}

	private Boolean deleteLocal(DBStrategy<CaiXiangShowingObject> strategy, String[] showMethods, String uid, String autoid) {
		try {
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(strategy);
			// autoid comes first in both the clause and the arguments. The result is true only
			// when at least one row was removed.
			return dbContext.delete("autoid=? and " + showWhere(showMethods), showArgs(showMethods, uid, autoid)) > 0;
		} catch (Exception e) {
			PrintLog.i(TAG, "删除本地显彩失败：" + e);
			return false;
		}
	}

	/**
	 * GET列表并解析为type；成功的响应体以url为名存在本地，isLocal时读它
	 */
	private <T> ResultUtil<T> query(String name, Class<T> type, T root, String uid, String password, String url, String loginMode, int serverAddress,
			Context context, boolean isLocal) {
		try {
			List<String> resultValue;
			// Local mode builds a "200" status item around the cached body, so the parsing below
			// handles both sources the same way.
			if (isLocal) {
				PrintLog.i(TAG, name + "本地==" + url);
				resultValue = new ArrayList<String>();
				resultValue.add("200");
				resultValue.add(new FileReadWrite().readFile(url));
			} else {
				// The signature is computed from the password and the GET method. The URL's length
				// is passed as one header argument and "text/plain" as another.
				HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"),
						String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress, context);
				PrintLog.i(TAG, name + "==" + url);
				resultValue = new HttpRestClient(context).get(url, mHashMap);
				PrintLog.i(TAG, name + "==" + resultValue);
			}
			// resultValue holds the status as its first item and the body as its second. Success
			// needs status "200" and a non-empty body; anything else falls through to the error
			// path.
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					T result;
					try {
						// A fresh root instance is passed together with the class to saxObject.
						// The cast checks the parsed object against type, and a mismatch throws
						// ClassCastException, which is caught as a parse error.
						result = type.cast(CaiYinDao.getInstance().saxObject(type, resultValue.get(1), root));
					} catch (Exception e) {
						// A body that fails to parse is never written to the cache.
						return new ResultUtil<T>(6, "xml解析异常", null);
					}
					// Only network bodies that parsed correctly are cached, so a local read or a
					// failed parse never overwrites the saved copy.
					if (!isLocal) {
						try {
							new FileReadWrite().writeFile(url, new StringBuilder(resultValue.get(1)));
						} catch (ControlException e) {
							// A failed cache write is only printed; the parsed result is still
							// returned as a success.
							e.printStackTrace();
						}
					}
					return new ResultUtil<T>(1, "", result);
				}
			}
			// A non-200 status or an empty body gets code 0, with the text that buildErrorResult
			// derives from the raw response.
			ErrorXMLException error = CaiYinDao.getInstance().buildErrorResult(resultValue);
			return new ResultUtil<T>(0, error.getText(), null);
		} catch (ControlException e) {
			// A ControlException thrown anywhere in the try block keeps its own error code and
			// message.
			return new ResultUtil<T>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	/**
	 * 以PUT（x-use-as-delete-method）发送ContentIdList，删除列出的ID
	 */
	private ResultEntity delete(String name, String uid, String password, String url, String contentXml, String loginMode, int serverAddress, Context context) {
		try {
			PrintLog.i(TAG, name + "===" + url + "====" + contentXml);
			// The request is signed for PUT with an empty length value and the application/xml
			// content type.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "PUT"), "", "application/xml", "", "",
					loginMode, serverAddress, context);
			// The request itself goes out as a PUT; this header is added to the returned map to
			// flag it for delete handling.
			mHashMap.put("x-use-as-delete-method", "true");
			List<String> resultValue = new HttpRestClient(context).putXml(contentXml, url, null, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, name + "===" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						Result result = (Result) CaiYinDao.getInstance().saxObject(Result.class, resultValue.get(1), new Result());
						// Only resultCode "0" counts as success. It returns code 1 with
						// resultText, which may be null.
						if (result != null && result.resultCode != null && result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						}
						// Any other outcome gives code 0 with resultText, or an empty string when
						// there is none.
						String str = "";
						if (result != null && result.resultText != null) {
							str = result.resultText;
						}
						return new ResultEntity(0, str);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			// A non-200 status or an empty body is reported as code 0 with buildErrorResult's
			// text.
			ErrorXMLException error = CaiYinDao.getInstance().buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}
}
