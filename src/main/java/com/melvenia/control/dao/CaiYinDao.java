package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.http.HeaderBuilder;
import com.melvenia.control.http.HttpRestClient;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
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
 * 采音DAO
 */
public class CaiYinDao
{
	
	static final String TAG = "CaiYinSDK";
	/**
	 * Volatile so that the double-checked lock in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile CaiYinDao instance = null;

	/**
	 * 获取CaiYinDAO
	 * 
	 * @return
	 */
	public static CaiYinDao getInstance()
	{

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
	 * Same whitelist as the PbsBiz parser: String, the target class, primitives, arrays,
	 * collections, maps and the target class's package tree.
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
		if (dot > 0)
		{
			xStream.allowTypesByWildcard(new String[] { className.substring(0,
					dot) + ".**" });
		}
		xStream.processAnnotations(clazz);
		return xStream.fromXML(strXml, obj);
	}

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
		ResultUtil<SoftwarePackage> result;
		try
		{
			// The content-length header is given the length of the URL string itself.
			String url = UrlBuilder.getPhoneLatestUrl( serverAddress);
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
				// Only status 200 with a non-empty body gives code 1; a parse failure gives code 6
				// and returns at once.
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
							result = new ResultUtil<SoftwarePackage>(
									6, "xml解析异常", null);
						}
						return result;
					}
				}
			}
			// Non-200 statuses and empty bodies both end here with code 0 and a message from
			// buildErrorXML.
			ErrorXMLException error = buildErrorXML(resultValue);
			result = new ResultUtil<SoftwarePackage>(0,
					error.getText(), null);
		}
		catch (ControlException e)
		{
			// A ControlException keeps its own error code and message; other exceptions are not
			// caught and reach the caller.
			result = new ResultUtil<SoftwarePackage>(e.getErrorCode(),
					e.getMessage(), null);
		}
		return result;
	}
	

}
