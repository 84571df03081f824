/*
 * Wraps each backend call of the SDK behind one shared instance. Every request method builds a URL
 * with UrlBuilder, builds headers with HeaderBuilder (passing the URL length as a string), sends
 * them through a new HttpRestClient and turns the returned list into a status code. The list is
 * read as a status at index 0 and an XML body at index 1. Only status "200" with a non-empty body
 * reaches saxObject, which maps the XML onto a new bean. Callers get 1 on success, 0 with a
 * message on failure, 6 when XML mapping throws, or the code and message of a ControlException.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.LoginResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.http.HeaderBuilder;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiDao {
	/**
	 * Marked volatile so that a thread which sees a non-null value in the unlocked first check
	 * also sees the fully built object.
	 */
	private static volatile ApiDao instance = null; // 单例对象

	/**
	 * Double-checked locking. The outer check skips the lock once the instance exists. The inner
	 * check, made under the class lock, stops two threads that both saw null from each creating an
	 * object.
	 */
	public static ApiDao getInstance() {
		if (instance == null) {
			synchronized (ApiDao.class) {
				if (instance == null) {
					instance = new ApiDao();
				}
			}
		}
		return instance;
	}

	/**
	 * Log tag for the login, media, msisdn and package methods. The other methods log under
	 * literal tags, and getUserStatus logs nothing.
	 */
	final static String TAG = "CaiYinSDK";

	/**
	 * xml解析工具类
	 * 
	 * @param clazz
	 *            带注解的实体类
	 * @param xml
	 *            待解析的xml
	 * @param obj
	 *            解析结果的根对象
	 * @return 解析后的实体
	 */
	public Object saxObject(Class<?> clazz, String xml, Object obj) {
		// 设置xml解析工具
		XStream xstream = new XStream(new DomDriver());
		// 限定可解析的类型
		xstream.addPermission(NoTypePermission.NONE);
		// NoTypePermission.NONE above clears every permission. From here on, only the listed kinds
		// may be built from the XML: null values, primitives and their boxed types, arrays,
		// String, the target class, and any Collection or Map implementation.
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		// clazz is allowed by exact type. fromXML fills the root object passed in rather than
		// creating one. Any exception it throws, including one for a type outside these
		// permissions, goes up to the caller, and every request method here turns that into code
		// 6.
		xstream.allowTypes(new Class[] { String.class, clazz });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		// The whole package of the target class and its subpackages are allowed, so nested beans
		// in that package can be built. For example, com.melvenia.control.bean.Result gives the
		// pattern "com.melvenia.control.bean.**".
		String className = clazz.getName();
		int lastDot = className.lastIndexOf('.');
		// lastDot is -1 for a class in the default package, so such a class gets no wildcard and
		// only the exact types above stay allowed.
		if (lastDot > 0) {
			xstream.allowTypesByWildcard(new String[] { className.substring(0,
					lastDot) + ".**" });
		}
		// 添加需要解析的实体类
		xstream.processAnnotations(clazz);
		// 解析xml,返回实体类
		return xstream.fromXML(xml, obj);
	}

	/**
	 * Picks the user-facing text by whether anything came back. A non-empty list means the server
	 * answered but not with a usable 200 body, which gives the message that something broke and is
	 * being fixed. A null or empty list means no reply, which gives the message that the network
	 * is weak and to retry later. Example: ["500", ""] yields the first message, null the second.
	 */
	public ErrorXMLException createNetworkError(List<String> resultValue) {

		ErrorXMLException error = new ErrorXMLException();
		if (resultValue != null && resultValue.size() > 0) {
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;

	}

	/**
	 * hxtl登录
	 * 
	 * @param uid
	 * @param password
	 * @param imsi
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultEntity hxtlLogin2(String uid, String password,
			String imsi, String loginMode, int serverAddress,
			Context mContext) {
		// Assigned only in the ControlException handler; every other exit returns directly from
		// inside the try.
		ResultEntity mResponse;
		ErrorXMLException error;

		// Any ControlException thrown in this block, whether while building the URL, building the
		// headers or sending the request, becomes a ResultEntity carrying the exception's own
		// error code and message.
		try {
			// 链接拼装
			String url = UrlBuilder
					.hxtlLoginUrl(uid, password, imsi, serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(uid, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i(TAG, "hxtlLogin()==" + url + mHashMap.toString());

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			// Uses sendHxtlRequest, while every other method here uses sendRequest. The reply list
			// is read the same way: status at index 0, body at index 1.
			List<String> resultValue = mHttpRestClient.sendHxtlRequest(url, mHashMap);
			// Null or empty means no reply at all, so createNetworkError gives the network
			// message, and code 0 marks the failure.
			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultEntity(0, error.getText());
			}

			// Logged only after the empty check, so a missing reply is not printed here.
			PrintLog.i(TAG, "hxtlLogin()==" + resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				Result result;
				// A mapping exception returns code 6 at once, before any result code is looked at.
				try {
					result = (Result) ApiDao.getInstance().saxObject(
							Result.class, resultValue.get(1), new Result());
				} catch (Exception e) {
					return new ResultEntity(6, "xml解析异常");
				}
				// The result code is mapped in order. Missing, empty or "-1" means bad
				// credentials. "-2" means more than five wrong passwords in a row, with a
				// 30-minute wait. Any other value counts as success. For example "0" gives code 1
				// plus the server's result text, and so does "-3".
				if (result == null || result.getResultCode() == null
						|| result.getResultCode().equals("")
						|| result.getResultCode().equals("-1")) {
					return new ResultEntity(0, "你的用户名或密码有误,请确认后重新登录!");
				}
				if (result.getResultCode().equals("-2")) {
					return new ResultEntity(0, "密码连续输入错误次数超过5次,请30分钟后重试!");
				}
				// The success text comes from the server's result text, not from a fixed string.
				return new ResultEntity(1, result.getResultText());
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			// Reached for a non-200 status, a list holding only the status, or an empty body.
			// resultValue is non-empty here, so the message is always the server-failure one.
			// Example: ["200", ""] ends here.
			return new ResultEntity(0, error.getText());

		} catch (ControlException ex) {
			mResponse = new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}

		// Only the ControlException path reaches this return.
		return mResponse;
	}

	/**
	 * 登陆
	 * 
	 * @param uid
	 *            用户名
	 * @param password
	 *            密码
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultEntity login2(String uid, String password,
			String loginMode, int serverAddress, Context mContext) {
		ResultEntity mResponse;
		ErrorXMLException error;

		try {
			// 链接拼装
			String url = UrlBuilder.loginUrl(uid, password,
					serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(uid, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i(TAG, "login()==" + url + mHashMap.toString());

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			// Same flow as hxtlLogin2, but sent through sendRequest and mapped onto LoginResult,
			// whose code and text come from getCode and getText.
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);
			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultEntity(0, error.getText());
			}

			PrintLog.i(TAG, "login()==" + resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				LoginResult result;
				try {
					result = (LoginResult) ApiDao.getInstance().saxObject(LoginResult.class,
							resultValue.get(1), new LoginResult());
				} catch (Exception e) {
					return new ResultEntity(6, "xml解析异常");
				}
				// Same mapping as hxtlLogin2. Null, empty or "-1" means bad credentials, "-2"
				// gives the lockout message, and anything else succeeds with the bean's text and
				// code 1.
				if (result == null || result.getCode() == null
						|| result.getCode().equals("")
						|| result.getCode().equals("-1")) {
					return new ResultEntity(0, "你的用户名或密码有误,请确认后重新登录!");
				}
				if (result.getCode().equals("-2")) {
					return new ResultEntity(0, "密码连续输入错误次数超过5次,请30分钟后重试!");
				}
				return new ResultEntity(1, result.getText());
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			// Any status other than 200, or a missing or empty body, lands here with the
			// server-failure text.
			return new ResultEntity(0, error.getText());

		} catch (ControlException ex) {
			mResponse = new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}

		return mResponse;
	}

	/**
	 * 获取媒体信息
	 * 
	 * @param uid
	 * @param contentCode
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<MediaResult> getMediaInfo(String uid, String contentCode,
			String loginMode, int serverAddress, Context mContext) {
		ResultUtil<MediaResult> mResponse;
		ErrorXMLException error;

		// uid only feeds the headers. The URL is built from contentCode and the server index
		// alone.
		try {
			// 链接拼装
			String url = UrlBuilder.mediaInfoUrl(contentCode,
					serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(uid, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i(TAG, "getMsisdnInfo()==" + url);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);
			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<MediaResult>(0,
						error.getText(), null);
			}

			// The log labels in this method read getMsisdnInfo, so media requests appear under
			// that label in the log.
			PrintLog.i(TAG, "getMsisdnInfo()==" + resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				MediaResult mMediaResult;
				// Unlike the login methods, no field inside the bean is checked. Any XML that maps
				// without throwing returns code 1, an empty message and the bean.
				try {
					mMediaResult = (MediaResult) ApiDao.getInstance().saxObject(
							MediaResult.class, resultValue.get(1),
							new MediaResult());
				} catch (Exception e) {
					return new ResultUtil<MediaResult>(6, "xml解析异常", null);
				}

				// 返回成功的时候1
				return new ResultUtil<MediaResult>(1, "", mMediaResult);

			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			// Every ResultUtil failure here carries a null payload, so callers must check the code
			// before reading the data.
			return new ResultUtil<MediaResult>(0, error.getText(),
					null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<MediaResult>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 根据imsi获取msisdn信息
	 * 
	 * @param imsi
	 * @param loginType
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<MsisdnInfo> getMsisdnInfo2(String imsi,
			String loginType, String loginMode, int serverAddress,
			Context mContext) {
		ResultUtil<MsisdnInfo> mResponse;
		ErrorXMLException error;

		// The imsi goes into the URL. loginType fills the first header argument, the slot the
		// login methods give the user id.
		try {
			// 链接拼装
			String url = UrlBuilder.msisdnInfoUrl(imsi, serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(loginType, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i(TAG, "getMsisdnInfo()==" + url);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);
			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<MsisdnInfo>(0,
						error.getText(), null);
			}

			PrintLog.i(TAG, "getMsisdnInfo()==" + resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				MsisdnInfo mMsisdnInfo;
				try {
					// Mapped onto a new MsisdnInfo; on success it is returned with code 1 and an
					// empty message.
					mMsisdnInfo = (MsisdnInfo) ApiDao.getInstance().saxObject(
							MsisdnInfo.class, resultValue.get(1),
							new MsisdnInfo());
				} catch (Exception e) {
					return new ResultUtil<MsisdnInfo>(6, "xml解析异常", null);
				}

				// 返回成功的时候1
				return new ResultUtil<MsisdnInfo>(1, "", mMsisdnInfo);

			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<MsisdnInfo>(0, error.getText(),
					null);

		} catch (ControlException ex) {
			// The exception's error code is passed through unchanged, so callers can receive codes
			// other than 0, 1 and 6.
			mResponse = new ResultUtil<MsisdnInfo>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 获取C网信息
	 * 
	 * @param budymsisdn
	 * @param password
	 * @param loginType
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<CRSInfo> getCrsInfo(String budymsisdn, String password,
			String loginType, String loginMode, int serverAddress,
			Context mContext) {
		ResultUtil<CRSInfo> mResponse;
		ErrorXMLException error;

		// password is not sent as such. Signature.getSignature(password, "GET") fills the second
		// header argument, which every unsigned method here leaves as an empty string. budymsisdn
		// and loginType both go into the URL.
		try {
			// 链接拼装
			String url = UrlBuilder.crsInfoUrl(budymsisdn, loginType,
					serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(loginType, Signature.getSignature(password, "GET"),
							String.valueOf(url.length()), "text/plain", "", "",
							loginMode, serverAddress, mContext);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			PrintLog.i("CaiYinSDKdisplay()", "url=" + url);
			List<String> resultValue = mHttpRestClient.sendRequest(url,
					mHashMap);
			// Logged before the null check. String concatenation prints "null" for a missing list,
			// so this line cannot fail on a missing reply.
			PrintLog.i("CaiYinSDKdisplay()", "resultValue=" + resultValue);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<CRSInfo>(0, error.getText(),
						null);
			}

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				CRSInfo mCrsInfo;
				try {
					mCrsInfo = (CRSInfo) ApiDao.getInstance().saxObject(
							CRSInfo.class, resultValue.get(1), new CRSInfo());
				} catch (Exception e) {
					return new ResultUtil<CRSInfo>(6, "xml解析异常", null);
				}
				// Success returns the mapped bean with an empty message.
				return new ResultUtil<CRSInfo>(1, "", mCrsInfo);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<CRSInfo>(0, error.getText(), null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<CRSInfo>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 获取默认显示的C网信息
	 * 
	 * @param loginType
	 *            当使用IMSI进行登录时，此字段为MSISDN 当使用用户名登录时，此字段为用户名
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<DefaultCRSInfo> getDefaultCrsInfo(String loginType,
			String loginMode, int serverAddress, Context mContext) {
		ResultUtil<DefaultCRSInfo> mResponse;
		ErrorXMLException error;

		// The URL depends only on the server index. The caller-specific values, loginType and
		// loginMode, travel only in the headers.
		try {
			// 链接拼装
			String url = UrlBuilder
					.defaultCrsInfoUrl(serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(loginType, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			PrintLog.i("CaiYinSDKdefaultDisplay()", "url=" + url);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<DefaultCRSInfo>(0,
						error.getText(), null);
			}
			// Logging comes after the null check here, so an empty reply is not printed.
			PrintLog.i("CaiYinSDKdefaultDisplay()", resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				DefaultCRSInfo mCrsInfo;
				try {
					mCrsInfo = (DefaultCRSInfo) ApiDao.getInstance().saxObject(
							DefaultCRSInfo.class, resultValue.get(1),
							new DefaultCRSInfo());
				} catch (Exception e) {
					return new ResultUtil<DefaultCRSInfo>(6, "xml解析异常", null);
				}
				return new ResultUtil<DefaultCRSInfo>(1, "", mCrsInfo);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<DefaultCRSInfo>(0,
					error.getText(), null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<DefaultCRSInfo>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 获取显示结果信息
	 * 
	 * @param budymsisdn
	 * @param password
	 * @param loginType
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<DisplayResult> getDisplayResult(String budymsisdn,
			String password, String loginType, String loginMode,
			int serverAddress, Context mContext) {
		ResultUtil<DisplayResult> mResponse;
		ErrorXMLException error;

		// Built the same way as getCrsInfo: the same signed header and the same URL inputs. It
		// differs only in the UrlBuilder method and the bean type.
		try {
			// 链接拼装
			String url = UrlBuilder.displayUrl(budymsisdn, loginType,
					serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(loginType, Signature.getSignature(password, "GET"),
							String.valueOf(url.length()), "text/plain", "", "",
							loginMode, serverAddress, mContext);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			PrintLog.i("CaiYinSDKdisplay()", "url=" + url);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);
			// Logged before the empty check, exactly as in getCrsInfo.
			PrintLog.i("CaiYinSDKdisplay()", "resultValue=" + resultValue);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<DisplayResult>(0,
						error.getText(), null);
			}

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				DisplayResult mDisplayResult;
				try {
					mDisplayResult = (DisplayResult) ApiDao.getInstance().saxObject(
							DisplayResult.class, resultValue.get(1),
							new DisplayResult());
				} catch (Exception e) {
					return new ResultUtil<DisplayResult>(6, "xml解析异常", null);
				}
				// Code 1, an empty message and the mapped DisplayResult.
				return new ResultUtil<DisplayResult>(1, "", mDisplayResult);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<DisplayResult>(0,
					error.getText(), null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<DisplayResult>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 获取最新的安装包信息
	 * 
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<SoftwarePackage> getLatestPackage(String loginMode,
			int serverAddress, Context mContext) {
		ResultUtil<SoftwarePackage> mResponse;
		ErrorXMLException error;

		// No user id is passed, since the first header argument is an empty string. loginMode and
		// the server index are the only inputs.
		try {
			// 链接拼装
			String url = UrlBuilder.latestPackageUrl(serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders("", "", String.valueOf(url.length()), "text/plain", "",
							"", loginMode, serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i(TAG, "phoneLatest()==" + url + mHashMap.toString());

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<SoftwarePackage>(0,
						error.getText(), null);
			}
			// Printed only when the list is non-empty, so it always shows at least the status
			// entry.
			PrintLog.i(TAG, "phoneLatest()==" + resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				SoftwarePackage mSoftwarePackage;
				try {
					mSoftwarePackage = (SoftwarePackage) ApiDao.getInstance().saxObject(
							SoftwarePackage.class, resultValue.get(1),
							new SoftwarePackage());
				} catch (Exception e) {
					return new ResultUtil<SoftwarePackage>(6, "xml解析异常", null);
				}
				// The mapped SoftwarePackage is returned without checking any of its fields.
				return new ResultUtil<SoftwarePackage>(1, "", mSoftwarePackage);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<SoftwarePackage>(0,
					error.getText(), null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<SoftwarePackage>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 获取手机用户的归属地信息
	 * 
	 * @param loginType
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<RegionInfo> getRegionInfo(String loginType,
			String loginMode, int serverAddress, Context mContext) {
		ResultUtil<RegionInfo> mResponse;
		ErrorXMLException error;

		// Only the server index shapes the URL. loginType goes into the first header argument.
		try {
			// 链接拼装
			String url = UrlBuilder.regionInfoUrl(serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(loginType, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 输出用于检查的url
			PrintLog.i("CaiYinSDKregionLatest()", "regionLatest()==" + url);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<RegionInfo>(0,
						error.getText(), null);
			}
			// Uses its own literal tag rather than TAG, like the other region and display methods.
			PrintLog.i("CaiYinSDKregionLatest()", "regionLatest()=="
					+ resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				RegionInfo mRegionInfo;
				try {
					mRegionInfo = (RegionInfo) ApiDao.getInstance().saxObject(
							RegionInfo.class, resultValue.get(1),
							new RegionInfo());
				} catch (Exception e) {
					return new ResultUtil<RegionInfo>(6, "xml解析异常", null);
				}
				return new ResultUtil<RegionInfo>(1, "", mRegionInfo);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<RegionInfo>(0, error.getText(),
					null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<RegionInfo>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 查询用户状态
	 * 
	 * @param chkMode
	 * @param chkCode
	 * @param loginMode
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<UserStatus> getUserStatus(String chkMode, String chkCode,
			String loginMode, int serverAddress, Context mContext) {
		ResultUtil<UserStatus> mResponse;
		ErrorXMLException error;

		// chkMode is used twice: as a URL parameter together with chkCode, and as the first header
		// argument. This method writes nothing to the log.
		try {
			// 链接拼装
			String url = UrlBuilder.userStatusUrl(chkMode, chkCode,
					serverAddress);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders(chkMode, "", String.valueOf(url.length()),
							"text/plain", "", "", loginMode,
							serverAddress, mContext);

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<UserStatus>(0,
						error.getText(), null);
			}

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				UserStatus userInfo;
				try {
					userInfo = (UserStatus) ApiDao.getInstance().saxObject(
							UserStatus.class, resultValue.get(1),
							new UserStatus());
				} catch (Exception e) {
					return new ResultUtil<UserStatus>(6, "xml解析异常", null);
				}
				// Success returns the parsed UserStatus with code 1 and an empty message.
				return new ResultUtil<UserStatus>(1, "", userInfo);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<UserStatus>(0, error.getText(),
					null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<UserStatus>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

	/**
	 * 使用token取msisdn
	 * 
	 * @param token
	 * @param loginType
	 * @param serverAddress
	 * @param mContext
	 * @return
	 */
	public ResultUtil<UserTokenInfo> getUserToken(String token,
			String loginType, int serverAddress, Context mContext) {
		ResultUtil<UserTokenInfo> mResponse;
		ErrorXMLException error;

		// loginType is passed in the seventh header position, where the other methods pass
		// loginMode, and the first header argument is empty. The URL carries only the token and
		// the server index.
		try {
			// 链接拼装
			String url = UrlBuilder.tokenMsisdnUrl(token, serverAddress);

			PrintLog.i("CaiYinSDKtokenMsisdn():", url);

			// 头文件准备
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders("", "", String.valueOf(url.length()), "text/plain", "",
							"", loginType, serverAddress, mContext);

			// The headers are logged separately from the URL, after they are built.
			PrintLog.i("CaiYinSDKtokenMsisdn():", mHashMap.toString());

			// 执行网络请求操作
			HttpRestClient mHttpRestClient = new HttpRestClient(mContext);
			List<String> resultValue = mHttpRestClient
					.sendRequest(url, mHashMap);

			if (resultValue == null || resultValue.size() <= 0) {
				error = ApiDao.getInstance().createNetworkError(resultValue);
				return new ResultUtil<UserTokenInfo>(0,
						error.getText(), null);
			}

			PrintLog.i("CaiYinSDKtokenMsisdn():", resultValue.toString());

			// 解析返回集合
			if (resultValue.get(0).equals("200") && resultValue.size() > 1
					&& !resultValue.get(1).equals("")) {
				// 解析XML
				UserTokenInfo userTokenInfo;
				try {
					userTokenInfo = (UserTokenInfo) ApiDao.getInstance()
							.saxObject(UserTokenInfo.class, resultValue.get(1),
									new UserTokenInfo());
				} catch (Exception e) {
					return new ResultUtil<UserTokenInfo>(6, "xml解析异常", null);
				}

				// Code 1 with the parsed UserTokenInfo. Failure paths above return 0, 6 or the
				// exception's own code, each with a null payload.
				return new ResultUtil<UserTokenInfo>(1, "", userTokenInfo);
			}

			// 后台返回的不是200,直接当成网络错误
			error = ApiDao.getInstance().createNetworkError(resultValue);
			return new ResultUtil<UserTokenInfo>(0,
					error.getText(), null);

		} catch (ControlException ex) {
			mResponse = new ResultUtil<UserTokenInfo>(ex.getErrorCode(),
					ex.getMessage(), null);
		}

		return mResponse;

	}

}
