/*
 * Sends signed-in CaiYin actions through CaiYinActionDao: showing content, setting up content or
 * boxes, buying, and good reviews. The constructor reads the saved phone number, password, mode
 * and server address once. Every public method then checks the network, then checks that both
 * credentials are non-empty, and only then passes those stored values and its own arguments to the
 * dao. Failures come back as a ResultEntity code and message: 18 for no network, 9 for not logged
 * in, and, in the setup and buy methods, 8 when the dao is null.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.dao.CaiYinActionDao;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

public class CaiYinActionService {
	private CaiYinActionDao dao = null;
	/**
	 * An empty phone number or password means not logged in, and each action then returns code 9
	 * without calling the dao. These fields, mode and serverAddress keep their defaults when no
	 * saved setting is found.
	 */
	String phoneNum = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	Context mContext;

	public CaiYinActionService(Context context) {
		mContext = context;
		// Setting.initSetting runs before the saved setting is loaded. The fields are assigned
		// only here, so a later change to the saved setting is not seen by an existing instance.
		Setting.initSetting(context);
		dao = CaiYinActionDao.getInstance();
		CaiXiangSetting mCaiXiangSetting = new CaiXiangSettingLoader(context)
				.getCaiXiangSetting();
		if (mCaiXiangSetting != null) {
			phoneNum = mCaiXiangSetting.getPhone_num();
			password = mCaiXiangSetting.getPassword();
			mode = mCaiXiangSetting.getMode();
			// Integer.parseInt throws NumberFormatException for an empty or non-numeric stored
			// address, and construction then fails.
			serverAddress = Integer.parseInt(mCaiXiangSetting
					.getServerAddress());
		}
	}

	/**
	 * 设置彩印展示，需要已登录。isSince 为 true 时按 mode 分别处理。
	 * 
	 * @return
	 */
	public ResultEntity setCaiYinShow(CRSProfile crsprofile, String txtId,
			boolean isSince, String mode, String description,
			String greeting, ArrayList<String> msisdnlist) {
		ResultEntity result = null;
		// The network is checked before the login, so a caller with no connection and no
		// credentials gets 18, not 9.
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			result = new ResultEntity(18,
					"未连接网络");
		} else if (phoneNum == null || phoneNum.equals("") || password == null
				|| password.equals("")) {
			result = new ResultEntity(9, "未登录");
		} else {
			if (isSince) {
				// The mode parameter shadows the stored mode field, so dispatchCaiYinShow receives
				// the caller's value, not the saved one.
				result = dispatchCaiYinShow(crsprofile, msisdnlist, description, mode);
			} else {
				// Both modes reach the dao here: the caller's mode follows the content id, and
				// this.mode, the saved setting's mode, follows msisdnlist. greeting and txtId are
				// used only on this path.
				result = dao.setCaiYinShow("2", phoneNum, password, crsprofile.getContentId(), mode,
						description, greeting, msisdnlist, this.mode, txtId, serverAddress,mContext);
			}
		}
		return result;
	}

	// mode "1" 和 "2" 需要非空号码列表，否则返回 null
	private ResultEntity dispatchCaiYinShow(CRSProfile crsprofile, ArrayList<String> msisdnlist, String description, String mode) {
		ResultEntity result = null;
		// A null mode skips both equals checks and goes to setCaiYinShowDefault, which is called
		// even with a null or empty msisdnlist. For example, mode "1" with an empty list gives
		// null, while mode "3" with an empty list calls the default.
		if (mode != null && mode.equals("1")) {
			if (msisdnlist != null && msisdnlist.size() > 0) {
				result = dao.setCaiYinShowModeOne(phoneNum, password, crsprofile, msisdnlist, description, mode, mContext);
			}
		} else if (mode != null && mode.equals("2")) {
			if (msisdnlist != null && msisdnlist.size() > 0) {
				result = dao.setCaiYinShowModeTwo(phoneNum, password, crsprofile, msisdnlist, description, mode, mContext);
			}
		} else {
			result = dao.setCaiYinShowDefault(phoneNum, password, crsprofile, msisdnlist, description, mode, mContext);
		}
		return result;
	}

	/**
	 * 设置内容，需要已登录
	 * 
	 * @return
	 */
	public ResultEntity postSetupContent(String contentId,
			ArrayList<String> phoneList, String contentText, String desString,
			String type) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// postSetupContent and postSetupBox have the same checks and arguments and
					// differ only in the dao method and in whether a content id or a box id is
					// sent.
					result = dao.postSetupContent(phoneNum, password, mode, contentId, phoneList,
							contentText, desString, type,serverAddress,mContext);
				} else {
					result = new ResultEntity(8,
							"未知异常");
				}
			} else {
				result = new ResultEntity(9,
						"未登录");
			}
		} else {
			result = new ResultEntity(18,
					"未连接网络");
		}
		return result;
	}

	/**
	 * 设置盒子，需要已登录
	 * 
	 * @return
	 */
	public ResultEntity postSetupBox(String boxId, ArrayList<String> phoneList,
			String contentText, String desString, String type) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					result = dao.postSetupBox(phoneNum, password, mode, boxId, phoneList,
							contentText, desString, type, serverAddress,mContext);
				} else {
					result = new ResultEntity(8,
							"未知异常");
				}
			} else {
				result = new ResultEntity(9,
						"未登录");
			}
		} else {
			result = new ResultEntity(18,
					"未连接网络");
		}
		return result;
	}

	/**
	 * 购买内容，需要已登录
	 * 
	 * @param contentId
	 * @return
	 */
	public ResultEntity postBuyContent(String contentId) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// The buy calls send only the id, the credentials, the stored mode and the
					// server address.
					result = dao.postBuyContent(phoneNum, password, mode, contentId,serverAddress,mContext);
				} else {
					result = new ResultEntity(8,
							"未知异常");
				}
			} else {
				result = new ResultEntity(9,
						"未登录");
			}
		} else {
			result = new ResultEntity(18,
					"未连接网络");
		}
		return result;
	}

	/**
	 * 购买盒子，需要已登录
	 * 
	 * @param boxId
	 * @return
	 */
	public ResultEntity postBuyBox(String boxId) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					result = dao.postBuyBox(phoneNum, password, mode, boxId,serverAddress,mContext);
				} else {
					result = new ResultEntity(8,
							"未知异常");
				}
			} else {
				result = new ResultEntity(9,
						"未登录");
			}
		} else {
			result = new ResultEntity(18,
					"未连接网络");
		}
		return result;
	}

	/**
	 * 提交好评，需要已登录
	 * 
	 * @param friendMobile
	 * @param settingId
	 * @return
	 */
	public ResultEntity postGoodReview(String friendMobile, String settingId) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				// The dao is called without a null check, unlike the setup and buy methods.
				result = dao.postGoodReview(phoneNum, password, mode, friendMobile, settingId,
						serverAddress,mContext);
			} else {
				result = new ResultEntity(9,
						"未登录");
			}
		} else {
			result = new ResultEntity(18,
					"未连接网络");
		}
		return result;
	}
}
