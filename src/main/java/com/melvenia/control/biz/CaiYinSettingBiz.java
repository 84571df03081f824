package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.logic.CaiYinActionService;
import com.melvenia.control.util.client.ResultEntity;

import java.util.ArrayList;

/**
 * Thin facade over CaiYinActionService; each method forwards its arguments unchanged and returns
 * the service's result as is.
 */
public class CaiYinSettingBiz
{
	CaiYinActionService settingLogic;

	public CaiYinSettingBiz(Context context)
	{
		this.settingLogic = new CaiYinActionService(context);
	}

	/**
	 * All seven arguments reach the service in the same order; the list is handed over as given,
	 * with no check for null or empty.
	 */
	public ResultEntity setCaiYinShow(CRSProfile crsprofile, String txtId,
			boolean isSince, String mode, String description,
			String greeting, ArrayList<String> msisdnlist)
	{
		ResultEntity result = settingLogic.setCaiYinShow(crsprofile, txtId,
				isSince, mode, description, greeting,
				msisdnlist);
		return result;
	}

	/**
	 * 设置彩音内容<br/>
	 * 
	 * @param contentId
	 *            要设置的彩音内容ID
	 * @param phoneList
	 *            要设置的手机号码
	 * @return
	 */
	public ResultEntity postSetupContent(String contentId,
			ArrayList<String> phoneList, String contentText, String desString,
			String type)
	{
		// Content and box setup share the same trailing text, description and type arguments.
		ResultEntity result = settingLogic.postSetupContent(contentId,
				phoneList, contentText, desString, type);
		return result;
	}

	/**
	 * 设置彩音盒 <br/>
	 * 
	 * @param boxId
	 *            要设置的彩音盒ID
	 * @param phoneList
	 *            要设置的手机号码
	 * @return
	 */
	public ResultEntity postSetupBox(String boxId,
			ArrayList<String> phoneList, String contentText, String desString,
			String type)
	{
		ResultEntity result = settingLogic.postSetupBox(boxId, phoneList,
				contentText, desString, type);
		return result;
	}

	/**
	 * 购买反馈内容<br/>
	 * 
	 * @param contentId
	 *            彩音的内容ID
	 * @return
	 */
	public ResultEntity postBuyContent(String contentId)
	{
		ResultEntity result = settingLogic.postBuyContent(contentId);
		return result;
	}

	/**
	 * 购买反馈彩音盒<br/>
	 * 
	 * @param boxId
	 *            彩音盒ID
	 * @return
	 */
	public ResultEntity postBuyBox(String boxId)
	{
		ResultEntity result = settingLogic.postBuyBox(boxId);
		return result;
	}

	/**
	 * 好评<br/>
	 * 
	 * @param friendMobile
	 *            好友手机号码
	 * @param settingId
	 *            设置ID
	 * @return
	 */
	public ResultEntity postGoodReview(String friendMobile, String settingId)
	{
		ResultEntity result = settingLogic.postGoodReview(friendMobile, settingId);
		return result;
	}

}
