/*
 * Wraps the SDK's HTTP calls for gallery purchase and favourite, gallery delete, voting, likes,
 * collecting, feedback and DIY upload, and turns each reply into a status object that callers can
 * show directly. Each request method follows one path: UrlBuilder makes the URL, HeaderBuilder
 * makes the headers (most with a Signature of the password and HTTP verb), a new HttpRestClient
 * sends the request, and the returned list is read as status at index 0 and XML body at index 1. A
 * 200 reply with a non-empty body is parsed by saxObject into a bean whose code decides success;
 * anything else goes through buildErrorResult. Results use 1 for success, 0 for failure, 6 for
 * parse errors, and a ControlException's own error code.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.CrsVoteResult;
import com.melvenia.control.bean.DiyResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SuggestResult;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: SDK对外数据和SDK框架交互
 */
public class CaiYinService {

	final static String TAG = "CaiYinSDK";
	/**
	 * Held volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile CaiYinService instance = null;

	/**
	 * Lazily creates the one shared service; the second null check inside the lock stops two
	 * threads that both passed the first check from each creating an instance.
	 */
	public static CaiYinService getInstance() {
		if(instance==null){
			synchronized (CaiYinService.class) {
				if(instance==null){
					instance=new CaiYinService();
				}
			}
		}
		return instance;
	}
	
	/**
	 * @param type
	 *            要解析的类
	 * @param xml
	 *            xml字符串
	 * @param obj
	 *            解析结果写入的对象
	 * @return 返回解析后的对象
	 */
	public Object saxObject(Class<?> type, String xml,
			Object obj) {
		// A new XStream is built on every call, so no parser configuration is shared between calls
		// or threads.
		XStream xstream = new XStream(new DomDriver());
		// Adding NONE clears any earlier permissions, so it must come first; the lines after it
		// widen the allow list step by step.
		xstream.addPermission(NoTypePermission.NONE);
		// Null values, primitives and their wrapper types, and arrays are allowed so that ordinary
		// bean fields can be decoded.
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		// Collections and maps of any implementation are allowed so that list and map fields in
		// beans can be filled; the element types still need their own permission.
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		// Only String and the requested target class are allowed by exact class; any other class
		// in the XML has to pass the hierarchy or wildcard rules.
		xstream.allowTypes(new Class[] { String.class, type });
		// Nested beans (for example a CRSProfile inside DiyResult) pass because of this package
		// wildcard. A bean moved out of com.melvenia.control.bean would be rejected at parse time.
		xstream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		// Reads the XStream annotations on the target class so that XML element names map onto its
		// fields.
		xstream.processAnnotations(type);
		// Fills the supplied obj instead of creating a new instance, and returns it. Malformed XML
		// or a forbidden type throws, and every caller catches that and returns code 6.
		return xstream.fromXML(xml, obj);
	}
	
	
	
	/**
	 * 处理错误结果
	 * @param targetList
	 * @return
	 */
	
	public ErrorXMLException buildErrorResult(List<String> targetList){
		
		// The exception object is only a carrier for the message text; it is returned and never
		// thrown.
		ErrorXMLException errorXMLException = new ErrorXMLException();
		
		// A non-empty list means the server answered but not with a usable 200 body, so the
		// program-side apology text is chosen. For example, ["500"] takes this branch, while a
		// null or empty list, meaning no response, gets the network-retry text.
		if(targetList!=null&&targetList.size()>0){
			errorXMLException.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		}else{
			errorXMLException.setText("咦，网络好像不给力，请稍后重试~");
		}
		
		return errorXMLException;
	}

	/**
	 * 收藏图库/购买图库
	 * 
	 * @param uid
	 *            用户id
	 * @param password
	 *            密码
	 * @param repository_category
	 *            图库类别
	 * @param content_id
	 *            一组图库id编号
	 * @param buddy_msisdn
	 *            手机号码
	 * @param crs_price
	 *            多图订购价格
	 * @param fresh_present
	 *            是否在彩映库清新文件中赠送该图片
	 * @param picture_name
	 *            在彩映库是清新文化中赠送时的回复文字内容
	 * @param share_diy
	 *            分享diy图像到彩映库的D圈
	 * @param picturePath
	 *            图片本地地址
	 * @param crstype
	 *            运营商类型
	 * @param context
	 * @return ResultEntity
	 */
	public ResultEntity postRepository2(String uid, String password,
			String repository_category, String content_id,
			String buddy_msisdn, String crs_price, String fresh_present,
			String picture_name, 
			String share_diy,
			String picturePath,
			String crstype,
			String loginMode,
			int serverAddress,
			Context context)  {
		try {
			// The category, content ids, recipient number, price, gift and share flags and
			// operator type all go into the URL built here.
			String url = UrlBuilder.buildRepositoryUrl(uid, repository_category, content_id,
					buddy_msisdn, crs_price, fresh_present,
					picture_name, share_diy, crstype,serverAddress);
			HttpRestClient httpRestClient = new HttpRestClient(context);
			PrintLog.i(TAG, "postRepository==" + url);
			// The password is not sent as is; Signature derives a value from it paired with the
			// verb POST, while the delete methods sign with PUT to match their own request method.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, Signature.getSignature(password, "POST"),"",
					"text/plain", "", "", loginMode,serverAddress,
					context);
			// 成功code:0,12 其他:失败
			List<String> resultValue = httpRestClient.post(url, mHashMap);
			// A null or empty list skips parsing and falls through to the network error text
			// further down.
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "postRepository()==" + resultValue.toString());
				// The size check comes after get(0) but before get(1), so a list that holds only a
				// status never reads a missing body.
				if (resultValue.get(0).equals("200") &&resultValue.size()>1&&
						!resultValue.get(1).equals("")) {
					try {
						OperationResult mOperationResult = (OperationResult) saxObject(
								OperationResult.class, resultValue.get(1),
								new OperationResult());

						// Both 0 and 12 count as success. For example, a body with code 12 returns
						// code 1 together with the server's text.
						if (mOperationResult != null
								&& mOperationResult.getCode() != null
								&& !mOperationResult.getCode().equals("")
								&&(mOperationResult.getCode().equals("0")||mOperationResult.getCode().equals("12")) ) {
							PrintLog.i(TAG, "购买成功");
							return new ResultEntity(1, mOperationResult.getText());
 
						}
						String resultText = "";
						// Only the favourite category gets tailored failure text; any other
						// category returns code 0 with an empty message.
						if (repository_category.equals("favorite")) {
							resultText = "收藏失败,请稍候重试!";
							if (mOperationResult != null
									&& mOperationResult.getCode() != null
									&& !mOperationResult.getCode().equals("")) {
								// Code 31 replaces the server text with the favourites-full
								// message. Other codes use the server text when it is present, and
								// otherwise keep the generic retry text set above.
								if (mOperationResult.getCode().equals("31")) {
									resultText = "您的收藏图库已满，请删除后再收藏";
								} else if (mOperationResult != null
										  && mOperationResult.getText() != null
										  && !mOperationResult.getText()
											.equals("")){
									resultText = mOperationResult.getText();
								}
							} else if (mOperationResult != null
									&& mOperationResult.getText() != null
									&& !mOperationResult.getText().equals("")) {
								resultText = mOperationResult.getText();
							}
						}
						return new ResultEntity(0, resultText);
 
					} catch (Exception e) {
						// Any exception while parsing or reading the bean, not only an XML error,
						// ends as code 6.
						return new ResultEntity(6,
								"xml解析异常");
					}

				}
			}
			// Reached for a missing reply, a non-200 status or an empty body. For example, ["404"]
			// gives the program-side text and null gives the network text, both with code 0.
			PrintLog.i(TAG, "购买失败");
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
		
		}
		catch (ControlException e) {
			// A ControlException from any step inside the try keeps its own error code and message
			// instead of the 0/1/6 scheme.
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}

	/**
	 * 删除收藏图库
	 * 
	 * @param uid
	 *            用户id
	 * @param password
	 *            密码
	 * @param repository_category
	 *            图库类别
	 * @param c_id
	 *            图库id
	 * @param crstype
	 *            运营商类型
	 * @param context
	 * @return
	 */
	public ResultEntity deleteRepository2(String uid, String password,
			String repository_category, 
			String c_id, 
			String crstype,
			String loginMode,int serverAddress,Context context){

		try {
			// The delete URL names the category and the single content id, so no request body is
			// needed.
			String url = UrlBuilder.buildDeleteRepositoryUrl(uid,
					repository_category, c_id, crstype,serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, Signature.getSignature(password, "PUT"),"",
					"application/xml", "", "", loginMode,serverAddress,context);
			PrintLog.i(TAG, "deleteRepository()=="
					+ url);
			// This header tells the server to treat the PUT as a delete. It is added after
			// buildHeaders because that call creates the map.
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.put(url, null,
					mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "deleteRepository()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") 
						&&resultValue.size()>1
						&&!resultValue.get(1).equals("")) {
					try{
						OperationResult mOperationResult = (OperationResult) saxObject(
								OperationResult.class, resultValue.get(1),
								new OperationResult());

						// Only code 0 is success here, unlike postRepository2, which also accepts
						// 12.
						if (mOperationResult != null
								&& mOperationResult.getCode() != null
								&& !mOperationResult.getCode().equals("")
								&& mOperationResult.getCode().equals("0")) {
							return new ResultEntity(1, mOperationResult.getText());

						}
						// On failure the server text is returned unchanged, or empty when absent,
						// with no category-specific wording.
						String resultText = "";
						if (mOperationResult != null
								&& mOperationResult.getText() != null
								&& !mOperationResult.getText().equals("")){
							resultText = mOperationResult.getText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6,
								"xml解析异常");

					}
				}
			}
			// Same fallback as the other methods: a non-empty list gets the program-side text and
			// a null or empty list the network text.
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
	
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}
	
	
	
	
	/**
	 * 音画投票
	 * 
	 * @param cid 节目ID
	 * @param uid 用户id
	 * @param vote_xml 节目投票的xml
	 * @param loginMode 登陆方式
	 * @param serverAddress 服务器地址
	 * @param context Acitivity的上下文
	 * @return
	 */
	public ResultEntity vote2(String cid, String uid, 
			String vote_xml,
			String loginMode,int serverAddress,Context context){

		try {
			// The URL is built from the content id and user only; the vote itself travels in the
			// XML body.
			String url = UrlBuilder.buildVoteUrl(cid,
					 uid, serverAddress);
			// An empty signature is passed, so this request carries the user id and login mode but
			// no password-derived value.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, "","",
					"application/xml", "", "", loginMode, serverAddress, context);
			// vote_xml is dereferenced here. A null vote XML therefore throws NullPointerException
			// out of the method, because only ControlException is caught.
			PrintLog.i(TAG, "vote()=="
					+ url + vote_xml.toString());
			
			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.postXml(vote_xml, url,
					mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "vote()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") 
						&&resultValue.size()>1
						&&!resultValue.get(1).equals("")) {
					try{
						// The reply is parsed as CrsVoteResult, and 0 is the only success code.
						CrsVoteResult mCrsVoteResult = (CrsVoteResult) saxObject(
								CrsVoteResult.class, resultValue.get(1),
								new CrsVoteResult());

						if (mCrsVoteResult != null
								&& mCrsVoteResult.getCode() != null
								&& !mCrsVoteResult.getCode().equals("")
								&& mCrsVoteResult.getCode().equals("0")) {
							return new ResultEntity(1, mCrsVoteResult.getText());

						}
						String resultText = "";
						if (mCrsVoteResult != null
								&& mCrsVoteResult.getText() != null
								&& !mCrsVoteResult.getText().equals("")){
							resultText = mCrsVoteResult.getText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6,
								"xml解析异常");

					}
				}
			}
			// Reached for a missing reply, a non-200 status or an empty body, with the text chosen
			// by buildErrorResult.
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
	
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}

	
	
	
	/**
	 * 点赞操作
	 * @param uid
	 * @param password
	 * @param loginMode
	 * @param contentId
	 * @param serverAddress
	 * @param context
	 * @return
	 */
	public ResultEntity postContentFlowers2(String uid, String password,
			String loginMode, String contentId,int serverAddress, Context context)  {
		try {
			// The URL identifies both the user and the content item being liked; post is called
			// with no body argument.
			String url = UrlBuilder.buildContentFlowersUrl(uid,
					contentId,serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, Signature.getSignature(password, "POST"),"",
					"application/xml", "", "", loginMode,serverAddress,
					context);
			
			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.post(url, mHashMap);
			// The URL is logged only after the request returns, so a request that throws
			// ControlException is never logged.
			PrintLog.i(TAG, "postContentFlowers()==" +url);

			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "postContentFlowers()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") &&resultValue.size()>1&&
						!resultValue.get(1).equals("")) {
					try{
						// This reply type is read through its public resultCode and resultText
						// fields rather than through getters.
						Result mResult = (Result) saxObject(
								Result.class,
								resultValue.get(1), new Result());

						if (mResult != null
								&& mResult.resultCode != null
								&& !mResult.resultCode.equals("")
								&&mResult.resultCode.equals("0")) {
							return new ResultEntity(1, mResult.resultText);

						}
						String resultText = "";
						if (mResult != null
								&& mResult.resultText != null
								&& !mResult.resultText.equals("")){
							resultText = mResult.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6,
								"xml解析异常");

					}
				}
			}
		
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
		}
		catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}
	
	/**
	 * 个人中心--ZP收藏操作
	 * @param uid
	 * @param password
	 * @param loginMode
	 * @param contentId
	 * @param serverAddress
	 * @param context
	 * @return
	 */
	public ResultEntity postContentCollect2(String uid, String password,
			String loginMode, String contentId,int serverAddress, Context context)  {
		try {
			// Same flow as postContentFlowers2, but the URL comes from the collect builder.
			String url = UrlBuilder.buildContentCollectUrl(uid,
					contentId,serverAddress);
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, Signature.getSignature(password, "POST"),"",
					"application/xml", "", "", loginMode,serverAddress,
					context);
			
			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.post(url, mHashMap);
			// As in postContentFlowers2, the log line runs after the request, so nothing is logged
			// if the request throws.
			PrintLog.i(TAG, "postContentCollect()==" + url);

			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "postContentCollect()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") &&resultValue.size()>1&&
						!resultValue.get(1).equals("")) {
					try{
						Result mResult = (Result) saxObject(
								Result.class,
								resultValue.get(1), new Result());

						if (mResult != null
								&& mResult.resultCode != null
								&& !mResult.resultCode.equals("")
								&&mResult.resultCode.equals("0")) {
							return new ResultEntity(1, mResult.resultText);

						}
						String resultText = "";
						if (mResult != null
								&& mResult.resultText != null
								&& !mResult.resultText.equals("")){
							resultText = mResult.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6,
								"xml解析异常");

					}
				}
			}
		
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
		}
		catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}
	
	
	/**
	 * 删除图库
	 * @param uid
	 * @param password
	 * @param loginMode
	 * @param cid
	 * @param serverAddress
	 * @param context
	 * @return
	 */
	public ResultEntity putCollectionDelete2(String uid, String password,
			String loginMode, String cid,int serverAddress, Context context)  {

		try {
			// The single cid is wrapped in a list because ContentIdList builds its request XML
			// from a list of ids.
			ArrayList<String> contentIds = new ArrayList<String>();
			contentIds.add(cid);
			//拼接符合标准需求的删除参数
			String contentXml = ContentIdList
					.getRelevanceRequest(contentIds);
			// Unlike deleteRepository2, the URL names only the user; the content id travels in the
			// XML body.
			String url =UrlBuilder.buildCollectionDeleteUrl(uid,serverAddress);
			PrintLog.i(TAG, "putCollectionDelete()===" + url);

			HashMap<String, String> mHashMap = HeaderBuilder
					.getInstance().buildHeaders(uid,
							Signature.getSignature(password, "PUT"),"",
							"text/plain", "", "", loginMode, 
							serverAddress ,context);
			// Same delete-override header as in deleteRepository2, put on the map after
			// buildHeaders has created it.
			mHashMap.put("x-use-as-delete-method",
					"true");

			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.putXml(contentXml, url, null,
					mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "putCollectionDelete()===" + resultValue.toString());
				if (resultValue.get(0).equals("200") &&resultValue.size()>1&&
						!resultValue.get(1).equals("")) {
					try {
						// The reply is parsed as Result; code 0 returns the server text with
						// success code 1.
						Result profileResult = (Result) saxObject(Result.class,
								resultValue.get(1), new Result());
						if (profileResult != null
								&& profileResult.resultCode != null
								&& !profileResult.resultCode.equals("")
								&&profileResult.resultCode.equals("0")) {
							return new ResultEntity(1, profileResult.resultText);
						}
						String resultText = "";
						if (profileResult != null
								&& profileResult.resultText != null
								&& !profileResult.resultText.equals("")){
							resultText = profileResult.resultText;
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}

				}
			}
			
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
			
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}
	
	
	/**
	 * 意见反馈
	 * @param uid 用户id
	 * @param suggestion_xml 通过SuggestionEntity转换后的xml文本
	 * @param loginMode 登陆方式
	 * @param serverAddress 服务器地址
	 * @param context Acitivity的上下文
	 * @return
	 */
	public ResultEntity suggestion2(String uid, 
			String suggestion_xml,
			String loginMode,int serverAddress,Context context){

		try {
			// The feedback URL depends only on the user and the server; the feedback content is
			// the XML body.
			String url = UrlBuilder.buildSuggestionUrl(uid, serverAddress);
			// As in vote2, no password signature is passed.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, "","",
					"application/xml", "", "", loginMode, serverAddress, context);
			PrintLog.i(TAG, "suggestion()=="
					+ url);
			
			HttpRestClient httpRestClient = new HttpRestClient(context);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.postXml(suggestion_xml, url,
					mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "suggestion()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") 
						&&resultValue.size()>1
						&&!resultValue.get(1).equals("")) {
					try{
						// SuggestResult is the reply type, and only code 0 succeeds.
						SuggestResult mSuggestResult = (SuggestResult) saxObject(
								SuggestResult.class, resultValue.get(1),
								new SuggestResult());

						if (mSuggestResult != null
								&& mSuggestResult.getCode() != null
								&& !mSuggestResult.getCode().equals("")
								&& mSuggestResult.getCode().equals("0")) {
							return new ResultEntity(1, mSuggestResult.getText());

						}
						String resultText = "";
						if (mSuggestResult != null
								&& mSuggestResult.getText() != null
								&& !mSuggestResult.getText().equals("")){
							resultText = mSuggestResult.getText();
						}
						return new ResultEntity(0, resultText);
					} catch (Exception e) {
						return new ResultEntity(6,
								"xml解析异常");

					}
				}
			}
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultEntity(0, mErrorXMLException.getText());
		} catch (ControlException e) {
			return new ResultEntity(e.getErrorCode(),
					e.getMessage());
		}

	}

	/**
	 * 上传DIY图库
	 * 
	 * @param uid
	 *            用户id
	 * @param password
	 *            密码
	 * @param repository_category
	 *            图库类别
	 * @param content_id
	 *            一组图库id编号
	 * @param buddy_msisdn
	 *            手机号码
	 * @param crs_price
	 *            多图订购价格
	 * @param fresh_present
	 *            是否在彩映库清新文件中赠送该图片
	 * @param picture_name
	 *            在彩映库是清新文化中赠送时的回复文字内容
	 * @param share_diy
	 *            分享diy图像到彩映库的D圈
	 * @param picturePath
	 *            图片本地地址
	 * @param crstype
	 *            运营商类型
	 * @param context
	 * @return
	 */
	public ResultUtil<CRSProfile> postDIYRepository2(String uid, String password,
			String repository_category, String content_id,
			String buddy_msisdn, String crs_price, String fresh_present,
			String picture_name, String share_diy,
			String picturePath,String crstype,
			String loginMode,
			int serverAddress,
			Context context)  {

		try {
			// Uses the same URL builder as postRepository2, so the DIY upload differs by its file
			// body and header type rather than by its address.
			String url =UrlBuilder.buildRepositoryUrl(uid,
					repository_category, content_id, buddy_msisdn, crs_price,
					fresh_present, picture_name, share_diy,
					crstype, serverAddress);
			
			HttpRestClient httpRestClient = new HttpRestClient(context);

			// The binary/octet-stream type passed here goes with the raw file body that postFile
			// sends.
			HashMap<String, String> mHashMap = HeaderBuilder.getInstance().buildHeaders(
					uid, Signature.getSignature(password, "POST"),
					"",
					"binary/octet-stream", "", "", loginMode,serverAddress,
					context);
			PrintLog.i(TAG, "postDIYRepository()==" +url);

			// picturePath is wrapped as given, with no existence check in this method.
			File resFile = new File(picturePath);
			// 成功code=0,其他:失败
			List<String> resultValue = httpRestClient.postFile(
					resFile, url, mHashMap);
			if (resultValue != null && resultValue.size() > 0) {
				PrintLog.i(TAG, "postDIYRepository()==" + resultValue.toString());
				if (resultValue.get(0).equals("200") &&resultValue.size()>1&&
						!resultValue.get(1).equals("")) {
					try {
						// The reply is parsed into DiyResult, and only code 0 counts as success.
						DiyResult profileResult = (DiyResult) saxObject(DiyResult.class,
								resultValue.get(1), new DiyResult());

						if (profileResult != null
								&& profileResult.getCode() != null
								&& !profileResult.getCode().equals("")
								&&profileResult.getCode().equals("0")) {
							// Success returns a fixed message rather than the server text, plus
							// the uploaded item's CRSProfile for the caller.
							return new ResultUtil<CRSProfile>
							(1, "上传成功，立即设置吧!", profileResult.getCrsProfile());
						}
						// Failure text here never comes from the server: codes 21 and 201 give the
						// DIY-full message, and any other code gives the generic retry text.
						String resultText = "上传DIY失败,请稍候重试!";
						if (profileResult != null
								&& profileResult.getCode() != null
								&& !profileResult.getCode().equals("")) {
							if(profileResult.getCode().equals("21")||
									profileResult.getCode().equals("201")){
								resultText = "您的DIY图库已满，请删除后再上传";
							}
						}
						// Every failure and error path returns a null profile, so callers must
						// check the status before reading the payload.
						return new ResultUtil<CRSProfile>(0, resultText, null);
					} catch (Exception e) {
						return new ResultUtil<CRSProfile>(6,
								"xml解析异常",null);

					}
				}
			}
			ErrorXMLException mErrorXMLException=buildErrorResult(resultValue);
			return new ResultUtil<CRSProfile>(0, mErrorXMLException.getText(), null);
			
		} 
		catch (ControlException e) {
			// ControlException keeps its own code and message, again with a null profile.
			return new ResultUtil<CRSProfile>(e.getErrorCode(),
					e.getMessage(),null);
			
		}

	}
}
