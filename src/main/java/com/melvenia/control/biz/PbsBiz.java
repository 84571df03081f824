/*
 * Obtains a single-sign-on token over HTTP and builds the URLs that use it. getSSOToken fetches
 * the URL made by getSSOTokenUrl, parses a 200 reply's XML body into an SSOToken through
 * saxObject, and stamps the token with a lifetime and a creation time. getSSOLoginUrl then
 * encrypts the user number together with a token into the login message. The URL helpers are
 * static and need no instance; only the token fetch uses the HTTP client made in the constructor.
 */
package com.melvenia.control.biz;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.encry.MD5Utils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PbsBiz
{

	final static String TAG = "PbsBiz";

	// URL基础地址
	public static final String SSO_BASE_URL = "http://sso.example/auth";

	// PBS分配的账号
	public static final String SSO_ACCOUNT = "YOUR_SSO_ACCOUNT";

	// PBS原始密码
	public static final String SSO_PASSWORD = "YOUR_SSO_PASSWORD";

	// 调用SSO
	HttpRestClient httpClient;

	public PbsBiz(Context context)
	{
		httpClient = new HttpRestClient(context);
	}

	/**
	 * 获取SSO令牌
	 * 
	 * @param effectiveTime
	 * @return
	 */
	public SSOToken getSSOToken(int effectiveTime)
	{

		SSOToken entity = null;
		String tokenUrl = getSSOTokenUrl(effectiveTime);
		// Both the normal path and the exception path below assign a fresh SSOToken here, so
		// callers get an object even when the request or the parse fails.
		SSOToken resultEntity = null;
		try
		{
			// Taken before the request, so createTime marks when the request started rather than
			// when the reply arrived.
			long curTime = System.currentTimeMillis();
			List<String> resultValue = httpClient.request(tokenUrl,
					null);
			// An empty token is made first so that non-200 replies, empty bodies and parse
			// failures still get their stamps below: effectiveTime is stored as one less than the
			// value passed in (5 becomes 4), and createTime as the time read above.
			resultEntity = new SSOToken();
			if (resultValue != null && resultValue.size() > 0)
			{
				PrintLog.i(TAG, "resultValue==" + resultValue.get(0));
				// Element 0 of the reply list is the status as text and element 1 the body; only
				// status "200" with a non-empty body is parsed.
				if (resultValue.get(0).equals("200"))
				{
					if (resultValue.size() > 1
							&& !resultValue.get(1).equals(""))
					{
						try
						{
							entity = (SSOToken) saxObject(SSOToken.class,
									resultValue.get(1), new SSOToken());
							resultEntity = entity;
						}
						catch (Exception e)
						{
							// A parse failure is only logged; the empty token made above is kept
							// and still stamped.
							PrintLog.i(TAG, "getSSOToken()XML解析异常");
						}
					}
				}
			}

			// 设置有效时间
			resultEntity.effectiveTime = effectiveTime - 1;
			// 设置创建时间，当前时间的ms
			resultEntity.createTime = curTime;
		}
		catch (Exception e)
		{
			// When the request itself throws, this fresh token is returned without the two stamps,
			// so its effectiveTime and createTime keep their defaults.
			resultEntity = new SSOToken();
			e.printStackTrace();
		}
		return resultEntity;
	}

	/**
	 * Parses XML into obj with XStream after denying every type by default and re-allowing only
	 * null, primitives, arrays, String, clazz itself, any Collection or Map subtype, and all types
	 * in clazz's package and its subpackages. processAnnotations reads clazz's XStream annotations
	 * so element names map to its fields. Parse errors are thrown to the caller, which in
	 * getSSOToken catches them.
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
		// For com.melvenia.control.bean.SSOToken the text before the last dot gives the pattern
		// com.melvenia.control.bean.**; a class in the default package has no dot, so no package
		// pattern is added.
		if (dot > 0)
		{
			xStream.allowTypesByWildcard(new String[] { className.substring(0,
					dot) + ".**" });
		}
		xStream.processAnnotations(clazz);
		return xStream.fromXML(strXml, obj);
	}

	/**
	 * 访问令牌URL
	 * 
	 * @param effectiveTime
	 *            单位分钟（URL中固定为5）
	 * @return 访问令牌URL
	 */
	public final static String getSSOTokenUrl(final int effectiveTime)
	{
		String account = SSO_ACCOUNT;
		String password = SSO_PASSWORD;
		/* 当前UTC时间 */
		String timestamp = UTCCode.getCurrentUTC();

		// The auth string is the MD5 of account, password and timestamp joined in that order, and
		// the timestamp sent in the query is the same one that was hashed.
		String md5 = MD5Utils.md5Encode(account + password + timestamp);
		return SSO_BASE_URL + "/accessAuthLogin" + "?accountID=" + account
				+ "&authString=" + md5 + "&timestamp=" + timestamp
				+ "&effectiveTime=" + "5";
	}

	/**
	 * 判断是否为访问令牌URL
	 * 
	 * @param url
	 * @return true 是
	 */
	public final static boolean isSSOTokenUrl(final String url)
	{
		// Null or empty input returns false; otherwise only the prefix is checked, so any query
		// after the token endpoint path still matches.
		return !TextUtils.isEmpty(url)
				&& url.startsWith(SSO_BASE_URL + "/accessAuthLogin");
	}

	/**
	 * 单点登录URL
	 * 
	 * @param token
	 *            SSO令牌
	 * @param targetUrl
	 *            登录后跳转的URL
	 * @param uid
	 *            用户号码
	 * @return 单点登录URL
	 */
	public final static String getSSOLoginUrl(final String token,
			final String targetUrl, final String uid)
	{
		String encryptedByCipherMsg = encryptSsoArgument(token, uid);
		StringBuilder url = new StringBuilder();
		url.append(SSO_BASE_URL).append("/login?message=");
		// Turns a null result from the encryption step into an empty value so the text "null" is
		// not appended.
		if (TextUtils.isEmpty(encryptedByCipherMsg))
		{
			encryptedByCipherMsg = "";
		}
		// Only the target URL is URL-encoded here; the encrypted message is appended exactly as
		// returned.
		url.append(encryptedByCipherMsg).append("&service=")
				.append(URLEncoder.encode(targetUrl))
				.append("&loginType=thirdParty");
		return url.toString();
	}

	/**
	 * 将号码与令牌拼接后加密
	 * 
	 * @param token
	 * @param uid
	 * @return 加密后的字符串，uid为空时返回空串
	 */
	private static String encryptSsoArgument(String token, String uid)
	{
		String result = "";
		// An empty or null uid skips encryption and returns the empty string, so the login URL
		// then carries an empty message.
		if (!TextUtils.isEmpty(uid))
		{
			try
			{
				// The plaintext is the uid followed directly by the token; a failure is printed
				// and leaves the result empty.
				result = Signature.cipherSSO("YOUR_SSO_CIPHER_KEY", uid
						+ token);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return result;
	}
}
