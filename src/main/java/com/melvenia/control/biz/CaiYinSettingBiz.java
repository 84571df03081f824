/*
 * Forwards content and box setup, purchase feedback and good-review requests to a
 * CaiYinActionService built from the constructor's context, passing each argument through in the
 * same order and returning its ResultEntity unchanged; it adds no checks or state of its own.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.logic.CaiYinActionService;
import com.melvenia.control.util.client.ResultEntity;

import java.util.ArrayList;

public class CaiYinSettingBiz
{
	/**
	 * Created once in the constructor and used by every method, so all setting requests go through
	 * this one service object.
	 */
	CaiYinActionService settingLogic;

	public CaiYinSettingBiz(Context context)
	{
		this.settingLogic = new CaiYinActionService(context);
	}

	/**
	 * No argument is checked here, so null or empty values, including an empty msisdnlist, reach
	 * the service as given.
	 */
	public ResultEntity setCaiYinShow(CRSProfile crsprofile, String txtId,
			boolean isSince, String mode, String description,
			String greeting, ArrayList<String> msisdnlist)
	{
		return settingLogic.setCaiYinShow(crsprofile, txtId,
				isSince, mode, description, greeting,
				msisdnlist);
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
		return settingLogic.postSetupContent(contentId,
				phoneList, contentText, desString, type);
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
		// Differs from postSetupContent only in which service method receives the ID; the phone
		// list, texts and type pass through the same way.
		return settingLogic.postSetupBox(boxId, phoneList,
				contentText, desString, type);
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
		return settingLogic.postBuyContent(contentId);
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
		return settingLogic.postBuyBox(boxId);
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
		return settingLogic.postGoodReview(friendMobile, settingId);
	}

}
