/*
 * Maps each server endpoint to one method that builds a URL with UrlBuilder and headers with
 * HeaderBuilder, sends a single request through a new HttpRestClient, and turns the reply list
 * into a typed result. Every reply is read the same way: element 0 is the status text, element 1
 * the XML body, and only a 200 with a non-empty body reaches the shared saxObject parser. Most
 * reads pass an empty signature, while the writes and the buddies, settings, status, profile
 * detail and content reads sign the password with the HTTP verb they send. The four methods
 * returning ResultEntity also require a code of "0" inside the parsed body.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.Buddies;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CaiyinContent;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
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

/**
 * 彩音DAO
 * 
 * Stateless singleton for the SDK's network calls. Every request method returns a result object
 * instead of throwing. Code 1 means success with a parsed body, 6 means the body failed to parse,
 * and 0 means the server answered with something unusable or did not answer at all. A
 * ControlException from the URL, header or HTTP layer passes its own error code and message
 * through unchanged.
 */
public class CaiYinDao
{
	
	/**
	 * Log tag for the URLs, header maps and replies printed by these methods.
	 */
	static final String TAG = "CaiYinSDK";
	/**
	 * volatile so that a thread seeing a non-null reference through the unlocked first check in
	 * getInstance also sees a fully built object.
	 */
	private static volatile CaiYinDao instance = null;

	/**
	 * 获取CaiYinDAO
	 * 
	 * @return
	 */
	public static CaiYinDao getInstance()
	{

		// The unlocked check skips synchronization once the instance exists; the second check
		// inside the lock keeps two threads that both saw null from each creating an instance.
		if (instance == null)
		{
			synchronized (CaiYinDao.class)
			{
				if (instance == null)
				{
					instance = new CaiYinDao();
				}
			}
		}
		return instance;
	}

	/**
	 * Same restricted XStream setup as the token parser in PbsBiz: all types are denied first,
	 * then null, primitives, arrays, String, clazz, the Collection and Map hierarchies and every
	 * type under clazz's package are allowed. Because of that package pattern, nested beans from
	 * other packages, other than collections and maps, are rejected. Any failure is thrown, and
	 * the callers turn it into code 6.
	 */
	public Object saxObject(Class<?> clazz, String strXml, Object obj)
	{
		XStream xStream = new XStream(new DomDriver());
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] { String.class, clazz });
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		String className = clazz.getName();
		int dot = className.lastIndexOf('.');
		// For com.melvenia.control.bean.TopicList the text before the last dot gives
		// com.melvenia.control.bean.**, which also covers subpackages; a default-package class
		// adds no pattern.
		if (dot > 0)
		{
			xStream.allowTypesByWildcard(new String[] { className.substring(0,
					dot) + ".**" });
		}
		xStream.processAnnotations(clazz);
		// obj is the caller's new instance, passed to XStream as the root object to fill.
		return xStream.fromXML(strXml, obj);
	}

	/**
	 * Chooses only the message text and never looks at the status or body. Example: a reply of
	 * ["500"], or a 200 whose body is empty, gets the first text, while a null or empty list gets
	 * the second.
	 */
	public ErrorXMLException buildErrorXML(List<String> resultValue)
	{
		ErrorXMLException error = new ErrorXMLException();

		// 有数据说明服务端出错，否则是网络问题
		if (resultValue != null && resultValue.size() > 0)
		{
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else
		{
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;
	}
	
	/**
	 * 最新版本号
	 * 
	 * @param loginType
	 *            登陆方式
	 * @param serverAddress
	 *            服务器地址
	 * @param context
	 * @return ResultUtil
	 */
	public ResultUtil<SoftwarePackage> getPhoneLatest(String loginType,int serverAddress, Context context){
		// Unlike the other readers, this one sends through request() instead of get() and puts an
		// empty uid into the headers.
		ResultUtil<SoftwarePackage> result;
		try
		{
			String url = UrlBuilder.getPhoneLatestUrl( serverAddress);
			// The third header value is the URL's character count as text, so a 52-character URL
			// gives "52"; every GET and the DELETE in this class pass it, while the POST and PUT
			// requests leave it empty.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance()
					.buildHeaders("", "", String.valueOf(url.length()),
							"text/plain",
							"",
							"", loginType,
							serverAddress, context);
			PrintLog.i(TAG, "phoneLatest()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.request(url,
					mHashMap);
			if (resultValue != null && resultValue.size() > 0)
			{
				PrintLog.i(TAG, "phoneLatest()==" + resultValue.toString());
				// The status is compared as exact text, so only "200" passes; a "201" or "204"
				// reply falls through to the code-0 path below.
				if (resultValue.get(0).equals("200"))
				{
					if (resultValue.size() > 1
							&& !resultValue.get(1).equals(""))
					{
						try
						{
							SoftwarePackage entity = (SoftwarePackage) saxObject(SoftwarePackage.class,
									resultValue.get(1), new SoftwarePackage());
							result = new ResultUtil<SoftwarePackage>(
									1, "",
									entity);
						}
						catch (Exception e)
						{
							// Any exception from saxObject, including a type the permissions
							// reject, ends here as code 6, and the exception's detail is not kept.
							result = new ResultUtil<SoftwarePackage>(
									6, "xml解析异常", null);
						}
						// Returning inside the branch keeps a parse failure (6) from being
						// overwritten by the code-0 path below.
						return result;
					}
				}
			}
			// Reached for a non-200 status, for a 200 without a body, and when no reply came at
			// all; buildErrorXML picks the text according to which of these occurred.
			ErrorXMLException error = buildErrorXML(resultValue);
			result = new ResultUtil<SoftwarePackage>(0,
					error.getText(), null);
		}
		catch (ControlException e)
		{
			result = new ResultUtil<SoftwarePackage>(e.getErrorCode(),
					e.getMessage(), null);
		}
		return result;
	}

	// 话题列表
	public ResultUtil<TopicList> getTopicList2(String uid, String column, String topic_id, String sub_id, int offset, int range, String channel, String loginMode,
			int serverAddress, Context context) {
		try {
			String url = UrlBuilder.buildTopicListUrl(column, topic_id, sub_id, uid, offset, range, channel, serverAddress);
			// The signature argument is empty, so this read needs no password.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "getTopicList()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "getTopicList()==" + resultValue.toString());
				// All three conditions must hold, in this order; the size check runs before get(1)
				// so a reply holding only a status cannot throw IndexOutOfBoundsException.
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						TopicList topicList = (TopicList) saxObject(TopicList.class, resultValue.get(1), new TopicList());
						return new ResultUtil<TopicList>(1, "", topicList);
					} catch (Exception e) {
						return new ResultUtil<TopicList>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<TopicList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<TopicList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 彩印详细信息列表
	public ResultUtil<CRSProfileList> getCrsProfileList(String uid, String column, String category_id, String sub_id, int offset, int range, String channel,
			String loginMode, int serverAddress, Context context) {
		try {
			// Reuses the topic-list URL builder with category_id in the topic position, but reads
			// the reply as a CRSProfileList rather than a TopicList.
			String url = UrlBuilder.buildTopicListUrl(column, category_id, sub_id, uid, offset, range, channel, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getCRSProfileList()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "getCRSProfileList()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CRSProfileList crsProfileList = (CRSProfileList) saxObject(CRSProfileList.class, resultValue.get(1), new CRSProfileList());
						return new ResultUtil<CRSProfileList>(1, "", crsProfileList);
					} catch (Exception e) {
						return new ResultUtil<CRSProfileList>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CRSProfileList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CRSProfileList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 分类列表
	public ResultUtil<CategoryList> getCategoryList(String category_id, int offset, int range, String uid, String loginMode, int serverAddress,
			Context context) {
		try {
			// The URL carries only the category and paging values, and the headers get an empty
			// uid.
			String url = UrlBuilder.buildCategoryListUrl(category_id, offset, range, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders("", "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "categorylist()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "categorylist()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CategoryList categoryList = (CategoryList) saxObject(CategoryList.class, resultValue.get(1), new CategoryList());
						return new ResultUtil<CategoryList>(1, "", categoryList);

					} catch (Exception e) {
						return new ResultUtil<CategoryList>(6, "xml解析异常", null);
					}
				}
			}

			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CategoryList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CategoryList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 搜索
	public ResultUtil<CRSProfileList> search2(String query_word, int offset, int range, String channel, String uid, String loginMode, int serverAddress,
			Context context) {
		try {
			// query_word is handed to the URL builder unchanged, and unlike most readers here the
			// URL and headers are not logged before sending.
			String url = UrlBuilder.buildSearchUrl(query_word, offset, range, channel, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);

			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "search()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CRSProfileList crsProfileList = (CRSProfileList) saxObject(CRSProfileList.class, resultValue.get(1), new CRSProfileList());
						return new ResultUtil<CRSProfileList>(1, "", crsProfileList);

					} catch (Exception e) {
						return new ResultUtil<CRSProfileList>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CRSProfileList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CRSProfileList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 热搜
	public ResultUtil<SearchHots> getHots(String uid, String loginMode, int serverAddress, Context context) {
		try {
			// The URL depends only on serverAddress and the headers carry an empty uid, so nothing
			// user-specific is sent with this request.
			String url = UrlBuilder.buildHotsUrl(serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders("", "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "hots()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "hots()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						SearchHots mSearchHots = (SearchHots) saxObject(SearchHots.class, resultValue.get(1), new SearchHots());
						return new ResultUtil<SearchHots>(1, "", mSearchHots);

					} catch (Exception e) {
						return new ResultUtil<SearchHots>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<SearchHots>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<SearchHots>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// DIY建议
	public ResultUtil<DIYTextResult> getContentDiySuggestion2(String uid, String password, String loginMode, String text, int serverAddress, Context context) {
		try {
			// The request body is XML built from the user's text, and the POST is signed with the
			// password.
			String xmlContent = CaiyinContent.getRelevanceRequest(text);
			String url = UrlBuilder.buildDiySuggestionUrl(uid, serverAddress);
			// Unlike the GET requests, the content length is left empty and the type is
			// application/xml because an XML body follows; the signature verb "POST" matches the
			// postXml call below.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "POST"), "", "application/xml", "", "", loginMode,
					serverAddress, context);
			PrintLog.i(TAG, "getContentDiySuggestion()==" + url + xmlContent);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			// The reply list is logged whole, even when it is null, before the null check below.
			List<String> resultValue = httpRestClientUtil.postXml(xmlContent, url, mHashMap);
			PrintLog.i(TAG, "getContentDiySuggestion()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						DIYTextResult diyResult = (DIYTextResult) saxObject(DIYTextResult.class, resultValue.get(1), new DIYTextResult());
						return new ResultUtil<DIYTextResult>(1, "", diyResult);

					} catch (Exception e) {
						return new ResultUtil<DIYTextResult>(6, "xml解析异常", null);
					}
				}
			}

			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<DIYTextResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<DIYTextResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 我的设置
	public ResultEntity updateMySetting(String uid, String password, String cid, String content_xml, String loginMode, int serverAddress, Context context) {
		try {
			// One URL built from uid and cid serves both the PUT and the DELETE branch below.
			String url = UrlBuilder.buildMySettingUrl(uid, cid, serverAddress);
			PrintLog.i(TAG, "mySetting()==" + url + content_xml);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue;
			// 有XML内容时用PUT提交，否则用DELETE删除
			if (content_xml != null && !content_xml.equals("")) {
				// The PUT is signed for "PUT", while the DELETE branch signs for "DELETE". Each
				// signature verb must match the request method it accompanies.
				HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "PUT"), "", "application/xml", "", "",
						loginMode, serverAddress, context);
				resultValue = httpRestClientUtil.putXml(content_xml, url, null, mHashMap);
			} else {
				HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "DELETE"), String.valueOf(url.length()),
						"text/plain", "", "", loginMode, serverAddress, context);
				// The DELETE carries no body, so its headers use the URL length and text/plain as
				// the GET requests do.
				resultValue = httpRestClientUtil.delete(url, mHashMap);
			}
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "mySetting()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						SettingResult settingResult = (SettingResult) saxObject(SettingResult.class, resultValue.get(1), new SettingResult());
						// A 200 still fails unless the parsed code is exactly "0": a code of "1"
						// with text "x" returns code 0 and "x". The null check keeps a missing
						// code from throwing inside the try, where it would be reported as 6
						// instead of 0.
						if (settingResult != null && settingResult.getCode() != null && !settingResult.getCode().equals("") && settingResult.getCode().equals("0")) {
							// On success the server's text is passed on as is, and it may be null
							// because only the code was checked.
							return new ResultEntity(1, settingResult.getText());
						} else {
							// A failed code without text gives an empty message rather than null.
							String text = "";
							if (settingResult != null && settingResult.getText() != null && !settingResult.getText().equals(""))
								text = settingResult.getText();
							return new ResultEntity(0, text);
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}

	// 好友列表
	public ResultUtil<Buddies> getBuddies(String uid, String password, String repository_category, String cid, int offset, int range, String loginMode,
			int serverAddress, Context context) {
		try {
			String url = UrlBuilder.buildBuddiesUrl(uid, repository_category, cid, offset, range, serverAddress);
			// Signed with the password for "GET", matching the get() call below; the unsigned
			// readers pass an empty string in this position instead.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "buddies()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "buddies()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						Buddies buddies = (Buddies) saxObject(Buddies.class, resultValue.get(1), new Buddies());
						return new ResultUtil<Buddies>(1, "", buddies);

					} catch (Exception e) {
						return new ResultUtil<Buddies>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<Buddies>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<Buddies>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 彩印类容详情
	public ResultUtil<CRSProfile> getCrsProfileDetail(String uid, String password, String cid, String crstype, String loginMode, int serverAddress, Context context) {
		try {
			// Both cid and crstype go into the URL, and the reply is parsed as one CRSProfile, not
			// a list.
			String url = UrlBuilder.buildCrsProfileDetailUrl(uid, cid, crstype, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "detail()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "detail()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CRSProfile crsProfile = (CRSProfile) saxObject(CRSProfile.class, resultValue.get(1), new CRSProfile());
						return new ResultUtil<CRSProfile>(1, "", crsProfile);

					} catch (Exception e) {
						return new ResultUtil<CRSProfile>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CRSProfile>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CRSProfile>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 获取我的设置列表
	public ResultUtil<MySettingsCRS> getMySettingDetail(String uid, String password, String cid, String loginMode, int serverAddress, Context context) {
		try {
			// Signed for GET like getBuddies; the reply is parsed as MySettingsCRS and returned
			// without checking any code inside it.
			String url = UrlBuilder.buildMySettingDetailUrl(uid, cid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "mySettingDetail()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "mySettingDetail()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						MySettingsCRS mySettings = (MySettingsCRS) saxObject(MySettingsCRS.class, resultValue.get(1), new MySettingsCRS());
						return new ResultUtil<MySettingsCRS>(1, "", mySettings);

					} catch (Exception e) {
						return new ResultUtil<MySettingsCRS>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<MySettingsCRS>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<MySettingsCRS>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	public ResultUtil<CRSProfileList> getCrsProfileListByCid(String uid, String cid, String loginMode, int serverAddress, Context context) {
		try {
			// Unsigned read whose URL is built from uid and cid; it shares the CRSProfileList
			// parsing of getCrsProfileList.
			String url = UrlBuilder.buildCrsProfileListByCidUrl(uid, cid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getCRSProfileList()==" + url + mHashMap.toString());
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "getCRSProfileList()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CRSProfileList crsProfileList = (CRSProfileList) saxObject(CRSProfileList.class, resultValue.get(1), new CRSProfileList());
						return new ResultUtil<CRSProfileList>(1, "", crsProfileList);
					} catch (Exception e) {
						return new ResultUtil<CRSProfileList>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CRSProfileList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CRSProfileList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	/**
	 * 获取默认分类列表
	 */
	public ResultUtil<CRSProfileList> getDefaultCrsProfileList(String uid, String loginMode, int serverAddress, Context context) {
		try {
			// The URL comes from serverAddress alone, uid reaches only the headers, and nothing is
			// logged on this path.
			String url = UrlBuilder.buildDefaultCrsProfileListUrl(serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						CRSProfileList crsProfileList = (CRSProfileList) saxObject(CRSProfileList.class, resultValue.get(1), new CRSProfileList());
						return new ResultUtil<CRSProfileList>(1, "", crsProfileList);
					} catch (Exception e) {
						return new ResultUtil<CRSProfileList>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<CRSProfileList>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<CRSProfileList>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 专题列表
	public ResultUtil<SubjectResult> getSubject2(String uid, String loginMode, String offset, String range, int serverAddress, Context context) {
		try {
			// offset and range arrive as strings and reach the URL builder unchanged, unlike the
			// int paging values of getTopicList2.
			String url = UrlBuilder.buildSubjectUrl(offset, range, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getSubject()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getSubject()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						SubjectResult subjectResult = (SubjectResult) saxObject(SubjectResult.class, resultValue.get(1), new SubjectResult());
						return new ResultUtil<SubjectResult>(1, "", subjectResult);
					} catch (Exception e) {
						return new ResultUtil<SubjectResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<SubjectResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<SubjectResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 某个专题的所有内容
	public ResultUtil<ContentResult> getSubjectContent2(String uid, String loginMode, String offset, String range, String subjectId, int serverAddress,
			Context context) {
		try {
			// subjectId and uid both go into the URL; the reply uses the same ContentResult type
			// as the hot, latest, sort and box content readers.
			String url = UrlBuilder.buildSubjectContentUrl(offset, range, subjectId, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getSubjectContent()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getSubjectContent()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentResult contentResult = (ContentResult) saxObject(ContentResult.class, resultValue.get(1), new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// --------HotContent----------
	public ResultUtil<ContentResult> getHotContent2(String uid, String loginMode, String offset, String range, int serverAddress, Context context) {
		try {
			// Paging strings and uid build the URL; request, checks and ContentResult parsing
			// match getLatestContent2, and only the URL builder differs.
			String url = UrlBuilder.buildHotContentUrl(offset, range, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getHotContent()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getHotContent()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentResult contentResult = (ContentResult) saxObject(ContentResult.class, resultValue.get(1), new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// ----------Latest Content---------
	public ResultUtil<ContentResult> getLatestContent2(String uid, String loginMode, String offset, String range, int serverAddress, Context context) {
		try {
			// Same shape as getHotContent2, but the URL comes from buildLatestContentUrl.
			String url = UrlBuilder.buildLatestContentUrl(offset, range, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getLatestContent()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getLatestContent()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentResult contentResult = (ContentResult) saxObject(ContentResult.class, resultValue.get(1), new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// ------------Sort(场景)--------------------
	public ResultUtil<ContentSortResult> getSort2(String uid, String loginMode, String offset, String range, int serverAddress, Context context) {
		try {
			// Fetching the sort list needs no sort id, so only the paging strings go into the URL;
			// the reply type is ContentSortResult.
			String url = UrlBuilder.buildSortUrl(offset, range, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getSort()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getSort()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentSortResult contentSortList = (ContentSortResult) saxObject(ContentSortResult.class, resultValue.get(1), new ContentSortResult());
						return new ResultUtil<ContentSortResult>(1, "", contentSortList);
					} catch (Exception e) {
						return new ResultUtil<ContentSortResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentSortResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentSortResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// ---------Sort下的全部唱印-----------
	public ResultUtil<ContentResult> getSortContent2(String uid, String loginMode, String offset, String range, String sortId, int serverAddress, Context context) {
		try {
			// sortId selects which sort's content is fetched; this method and getSortBox2 take the
			// same arguments but parse different reply types.
			String url = UrlBuilder.buildSortContentUrl(offset, range, sortId, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getSortContent()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getSortContent()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentResult contentResult = (ContentResult) saxObject(ContentResult.class, resultValue.get(1), new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	public ResultUtil<BoxResult> getSortBox2(String uid, String loginMode, String offset, String range, String sortId, int serverAddress, Context context) {
		try {
			// Same arguments as getSortContent2, but the URL comes from buildSortBoxUrl and the
			// reply is parsed as BoxResult.
			String url = UrlBuilder.buildSortBoxUrl(offset, range, sortId, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getSortBox()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getSortBox()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						BoxResult boxResult = (BoxResult) saxObject(BoxResult.class, resultValue.get(1), new BoxResult());
						return new ResultUtil<BoxResult>(1, "", boxResult);
					} catch (Exception e) {
						return new ResultUtil<BoxResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<BoxResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<BoxResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// ---------获取Box下的唱印
	public ResultUtil<ContentResult> getBoxContent2(String uid, String loginMode, String offset, String range, String boxId, int serverAddress, Context context) {
		try {
			// boxId and uid go into the URL, and like the other content readers the reply is
			// parsed as a ContentResult.
			String url = UrlBuilder.buildBoxContentUrl(offset, range, boxId, uid, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getBoxContent()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getBoxContent()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						ContentResult contentResult = (ContentResult) saxObject(ContentResult.class, resultValue.get(1), new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<ContentResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<ContentResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 彩蛋
	public ResultEntity postContentEgg2(String uid, String password, String loginMode, String contentId, int serverAddress, Context context) {
		try {
			String url = UrlBuilder.buildPostContentEggUrl(uid, contentId, serverAddress);
			// Signed for POST and typed application/xml, yet post() is given no body, so contentId
			// reaches the server only through the URL.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "POST"), "", "application/xml", "", "",
					loginMode, serverAddress, context);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.post(url, mHashMap);
			PrintLog.i(TAG, "postContentEgg()==" + url);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "postContentEgg()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						Result mResult = (Result) saxObject(Result.class, resultValue.get(1), new Result());
						// Result exposes public fields rather than getters; only a resultCode of
						// exactly "0" is success, and the null check makes a missing code a code-0
						// failure rather than a parse failure.
						if (mResult != null && mResult.resultCode != null && !mResult.resultCode.equals("") && mResult.resultCode.equals("0")) {
							return new ResultEntity(1, mResult.resultText);
						} else {
							String str = "";
							if (mResult != null && mResult.resultText != null && !mResult.resultText.equals(""))
								str = mResult.resultText;
							return new ResultEntity(0, str);
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}

	// 删除时刻设置
	public ResultEntity deleteContentSetting(String uid, String password, String loginMode, String contentXml, int serverAddress, Context context) {
		try {
			String url = UrlBuilder.buildDeleteContentSettingUrl(uid, serverAddress);
			PrintLog.i(TAG, "putContentSettingMomentDelete()===" + url + "====" + contentXml);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "PUT"), "", "application/xml", "", "",
					loginMode, serverAddress, context);
			// This header is added after buildHeaders has run; the request is still sent as PUT,
			// so the signature verb stays "PUT" to match the method actually sent.
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			// contentXml is the request body, and the third argument is null, as in the PUT branch
			// of updateMySetting.
			List<String> resultValue = httpRestClientUtil.putXml(contentXml, url, null, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "putContentSettingMomentDelete()===" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						Result profileResult = (Result) saxObject(Result.class, resultValue.get(1), new Result());
						if (profileResult != null && profileResult.resultCode != null && !profileResult.resultCode.equals("") && profileResult.resultCode.equals("0")) {
							return new ResultEntity(1, profileResult.resultText);
						} else {
							String str = "";
							if (profileResult != null && profileResult.resultText != null && !profileResult.resultText.equals(""))
								str = profileResult.resultText;
							return new ResultEntity(0, str);
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}

	// 删除取消唱印(仓库)
	public ResultEntity deleteRepository3(String uid, String password, String repository_category, String c_id, String crstype, String loginMode, int serverAddress,
			Context context) {
		try {
			String url = UrlBuilder.buildDeleteRepositoryUrl(uid, repository_category, c_id, crstype, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "PUT"), "", "application/xml", "", "",
					loginMode, serverAddress, context);
			// The headers are logged before the extra header is added, so this log line does not
			// show it.
			PrintLog.i(TAG, "deleteRepository()==" + url + mHashMap.toString());
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			// Same PUT-with-extra-header pattern as deleteContentSetting, but put() is given no
			// body, so all identifying values travel in the URL.
			List<String> resultValue = httpRestClientUtil.put(url, null, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "deleteRepository()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						// This reply is parsed as an OperationResult and read through getters,
						// unlike the public-field Result used by postContentEgg2 and
						// deleteContentSetting.
						OperationResult operationResult = (OperationResult) saxObject(OperationResult.class, resultValue.get(1), new OperationResult());
						if (operationResult != null && operationResult.getCode() != null && !operationResult.getCode().equals("") && operationResult.getCode().equals("0")) {
							return new ResultEntity(1, operationResult.getText());
						} else {
							String str = "";
							if (operationResult != null && operationResult.getText() != null && !operationResult.getText().equals(""))
								str = operationResult.getText();
							return new ResultEntity(0, str);
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultEntity(0, error.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(), e.getMessage());
		}
	}

	// 我的唱印，是否开启过彩印
	public ResultUtil<StatusResult> getOpenCaiYinStatus2(String uid, String password, String loginMode, int serverAddress, Context context) {
		try {
			String url = UrlBuilder.buildOpenCaiYinStatusUrl(uid, serverAddress);
			// Signed for GET; the StatusResult is returned as parsed, so callers read the open
			// state from it themselves.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "getOpenCaiYinStatus()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getOpenCaiYinStatus()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						StatusResult statusResult = (StatusResult) saxObject(StatusResult.class, resultValue.get(1), new StatusResult());
						return new ResultUtil<StatusResult>(1, "", statusResult);
					} catch (Exception e) {
						return new ResultUtil<StatusResult>(6, "xml解析异常", null);
					}
				}
			}

			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<StatusResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<StatusResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 视频专题列表
	public ResultUtil<SubjectResult> getVideoSubjectSelect2(String uid, String password, String loginMode, String offset, String range, int serverAddress,
			Context context) {
		try {
			// Unsigned read of the video subject list, parsed into the same SubjectResult type
			// that getSubject2 returns.
			String url = UrlBuilder.buildVideoSubjectSelectUrl(offset, range, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getVideoSubjectSelect()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getVideoSubjectSelect()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						SubjectResult subjectResult = (SubjectResult) saxObject(SubjectResult.class, resultValue.get(1), new SubjectResult());
						return new ResultUtil<SubjectResult>(1, "", subjectResult);
					} catch (Exception e) {
						return new ResultUtil<SubjectResult>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<SubjectResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<SubjectResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 某个视频专题一的所有内容
	public ResultUtil<TopicVideoResult> getVideoSubjectOneSelect(String uid, String password, String loginMode, String offset, String range, String subjectId,
			int serverAddress, Context context) {
		try {
			// subjectId selects the video subject, the request is unsigned, and the reply is
			// parsed as a TopicVideoResult.
			String url = UrlBuilder.buildVideoSubjectOneSelectUrl(offset, range, subjectId, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, "", String.valueOf(url.length()), "text/plain", "", "", loginMode, serverAddress,
					context);
			PrintLog.i(TAG, "getVideoSubjectoneSelect()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getVideoSubjectoneSelect()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						TopicVideoResult topicVideoResult = (TopicVideoResult) saxObject(TopicVideoResult.class, resultValue.get(1), new TopicVideoResult());
						return new ResultUtil<TopicVideoResult>(1, "", topicVideoResult);
					} catch (Exception e) {
						return new ResultUtil<TopicVideoResult>(6, "xml解析异常", null);
					}

				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<TopicVideoResult>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<TopicVideoResult>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	// 某个内容的详细信息
	public ResultUtil<Content> getCaiyinContent(String uid, String password, String loginMode, String caiyinId, int serverAddress, Context context) {
		try {
			// Signed for GET; uid and caiyinId go into the URL, and the reply is parsed as a
			// single Content.
			String url = UrlBuilder.buildCaiyinContentUrl(uid, caiyinId, serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(uid, Signature.getSignature(password, "GET"), String.valueOf(url.length()),
					"text/plain", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "getCaiyInIdSelect()==" + url);
			HttpRestClient httpRestClientUtil = new HttpRestClient(context);
			List<String> resultValue = httpRestClientUtil.get(url, mHashMap);
			PrintLog.i(TAG, "getCaiyInIdSelect()==" + resultValue);
			if (resultValue != null && resultValue.size() > 0) {
				if (resultValue.get(0).equals("200") && resultValue.size() > 1 && !resultValue.get(1).equals("")) {
					try {
						Content mContent = (Content) saxObject(Content.class, resultValue.get(1), new Content());
						return new ResultUtil<Content>(1, "", mContent);
					} catch (Exception e) {
						return new ResultUtil<Content>(6, "xml解析异常", null);
					}
				}
			}
			ErrorXMLException error = buildErrorResult(resultValue);
			return new ResultUtil<Content>(0, error.getText(), null);
		} catch (ControlException e) {
			return new ResultUtil<Content>(e.getErrorCode(), e.getMessage(), null);
		}
	}

	/**
	 * The same message as buildErrorXML; callers always return code 0 with its text.
	 */
	public ErrorXMLException buildErrorResult(List<String> resultValue) {
		return buildErrorXML(resultValue);
	}
}
