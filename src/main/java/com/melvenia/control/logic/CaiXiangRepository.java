/*
 * Wraps a shared CaiXiangDao so screens can list and delete content items and display settings for
 * the signed-in account, either on the server or in a local store. The constructor loads the
 * stored account once into phoneNum, password, mode and serverAddress. Every method then reads
 * these fields instead of taking credentials as arguments. Calls need no set order, but setLocal
 * must run before a query if that query should see the new isLocal value. Each query forwards
 * isLocal to the dao, while no delete call receives it. The local show-setting methods return an
 * empty list or false instead of a coded result.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.dao.CaiXiangDao;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

/**
 * Repository facade over CaiXiangDao. Every remote call checks in order: network, then phone
 * number, then password, then dao; getSettingToOtherShow(String, String, String) and
 * delSettingToOtherShow skip the network check. Each failure returns a result with a code and a
 * null payload instead of throwing: 18 means no network, 9 means missing phone number or
 * password, and 8 means no dao.
 */
public class CaiXiangRepository {

	/**
	 * Shared instance taken from CaiXiangDao.getInstance() in the constructor; every method
	 * forwards its work here once its guards pass.
	 */
	private CaiXiangDao dao = null;
	Context mContext;
	/**
	 * Set only by the constructor, so a later change to the stored account is not seen by this
	 * object. While the value stays empty, every guarded call stops at the phone-number check.
	 */
	String phoneNum = "";
	/**
	 * Set once like phoneNum; an empty or null value stops each call at the password check.
	 */
	String password = "";
	/**
	 * Keeps "1" when no stored setting exists and is passed unchanged as the mode argument of
	 * every dao call.
	 */
	String mode = "1";
	/**
	 * Changed only through setLocal and read by the query methods, which hand it to the dao.
	 */
	boolean isLocal = false;
	/**
	 * Stays 3 when the loader returns no setting; otherwise it is parsed from the stored setting.
	 */
	int serverAddress = 3; // 默认服务器地址

	/**
	 * Reads the saved account once, so each request method below needs no arguments for identity
	 * or server choice.
	 */
	public CaiXiangRepository(Context context) {
		mContext = context;
		// Runs before the loader reads the saved account and before any request method can use
		// Setting.picture or Setting.video.
		Setting.initSetting(context);
		dao = CaiXiangDao.getInstance();

		// 尝试获取登陆帐号
		CaiXiangSettingLoader settingLoader = new CaiXiangSettingLoader(context);
		CaiXiangSetting setting = settingLoader.getCaiXiangSetting();
		// With no stored setting, the empty credentials stay in place, so every guarded call
		// returns code 9 until a new repository is built.
		if (setting != null) {
			phoneNum = setting.getPhone_num();
			password = setting.getPassword();
			mode = setting.getMode();
			// The loader gives 3 for an empty stored server address; Integer.parseInt throws
			// NumberFormatException if it is not numeric, so the constructor fails outright.
			serverAddress = Integer.parseInt(setting.getServerAddress());
		}

	}

	// 设置本地和服务器的切换
	public void setLocal(boolean islocal) {
		// Has no effect on a result already returned; it applies from the next query call on.
		this.isLocal = islocal;
	}

	/**
	 * 查询已用图片的彩像信息
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<MyPaidsCRSList> getPicturePaids(int startNum,
			int recordNum, String startTime, String endTime) {

		// The network test comes first, so with no connection the caller gets code 18 even if no
		// account is stored.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Passes ints straight through, unlike getBuySelect, and selects picture
						// items with Setting.picture; getVideoPaids differs only in passing
						// Setting.video.
						return dao.queryPaidsList(this.phoneNum, this.password, startNum,
								recordNum, Setting.picture, mode, startTime,
								endTime, serverAddress, mContext, isLocal);
					} else {
						return new ResultUtil<MyPaidsCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<MyPaidsCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<MyPaidsCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<MyPaidsCRSList>(18,
					"未连接网络", null);
		}

	}

	/**
	 * 删除已用图片可显示彩像
	 * 
	 * @param contentIds
	 *            彩像contentID
	 */
	public ResultEntity deletePicturePaidsRepository(
			ArrayList<String> contentIds) {
		// Wraps the ids with ContentIdList.getRelevanceRequest and tags the request "paids"; the
		// collection and DIY picture deletes use the same dao call with "favorite" and "diy".
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// No isLocal argument here, so this delete call does not depend on
						// setLocal.
						return dao.deleteRelevance(phoneNum, password, "paids",
								ContentIdList.getRelevanceRequest(contentIds),
								mode, serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询已用视频的彩像信息
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<MyPaidsCRSList> getVideoPaids(int startNum,
			int recordNum, String startTime, String endTime) {
		// Same guard order as getPicturePaids, so the failure codes match for the same state.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Setting.video is the only argument that differs from the picture query.
						return dao.queryPaidsList(this.phoneNum, this.password, startNum,
								recordNum, Setting.video, mode, startTime,
								endTime, serverAddress, mContext, isLocal);
					} else {
						return new ResultUtil<MyPaidsCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<MyPaidsCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<MyPaidsCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<MyPaidsCRSList>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 删除已用视频可显示彩像
	 */
	public ResultEntity deleteVideoPaidsRepository(ArrayList<String> contentIds) {
		// Same guards as deletePicturePaidsRepository.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Sends the same "paids" relevance request as the picture delete, so for
						// the same ids the two methods produce an identical dao call.
						return dao.deleteRelevance(phoneNum, password, "paids",
								ContentIdList.getRelevanceRequest(contentIds),
								mode, serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询订购显彩状态
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<BuyContentResult> getBuySelect(int startNum,
			int recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// queryBuyContent takes text paging values, so the ints are turned into
						// strings; for example startNum 20 and recordNum 10 become "20" and "10".
						return dao.queryBuyContent(phoneNum, password, mode, String
								.valueOf(startNum), String.valueOf(recordNum),
								startTime, endTime, serverAddress, mContext,
								isLocal);
					} else {
						return new ResultUtil<BuyContentResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<BuyContentResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<BuyContentResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<BuyContentResult>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 删除订购可显示彩像
	 */
	public ResultEntity putBuyDelete(ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Unlike the relevance deletes, the raw id list goes to the dao with no
						// ContentIdList wrapping.
						return dao.deleteBuyContent(phoneNum, password, mode, contentIds,
								serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询自制可显示图片彩像列表
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<MyDIYCRSList> getUpDIYPicCaiYin(int startNum,
			int recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Takes int paging like the paid and favorite queries; the other setting
						// queries take strings.
						return dao.queryDiyList(phoneNum, password, startNum, recordNum,
								mode, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<MyDIYCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<MyDIYCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<MyDIYCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<MyDIYCRSList>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 删除自制图片可显示彩像
	 */
	public ResultEntity deleteUpDiyPicCaiYin(ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// The "diy" tag picks the self-made picture list for the relevance delete.
						return dao.deleteRelevance(phoneNum, password,
								"diy",
								ContentIdList.getRelevanceRequest(contentIds),
								mode, serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询自制可显示视频彩像列表（尚未实现，始终返回 null）
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<MyDIYCRSList> getUpDIYVideoCaiYin(int startNum,
			int recordNum, String startTime, String endTime) {
		return null;
	}

	/**
	 * 删除自制可显示视频彩像（尚未实现，始终返回 null）
	 */
	public ResultEntity deleteUpDiyVideoCaiYin(ArrayList<String> contentIds) {
		return null;
	}

	/**
	 * 查询自制显彩可显示彩像
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */

	public ResultUtil<DIYContentResult> getContentDiySelect(String startNum,
			String recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Paging arguments arrive as strings and are forwarded without parsing, so
						// no number check happens here.
						return dao.queryDiyContent(phoneNum, password, mode, startNum,
								recordNum, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<DIYContentResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<DIYContentResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<DIYContentResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<DIYContentResult>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 删除自制显彩可显示彩像
	 */

	public ResultEntity putContentDIYDelete(ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Passes the raw id list to deleteDiyContent, the same way putBuyDelete
						// does.
						return dao.deleteDiyContent(phoneNum, password, mode, contentIds,
								serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询显彩设置：source 为 "1" 时按号码 recNumber 查询，否则查询全部联系人
	 */

	public ResultUtil<ShowingCRS> getOwnerRichScrnThumCacheForSb(
			String recNumber, String source) {
		ResultUtil<ShowingCRSList> showingCRSList;
		// This method and both overloads it calls test the network, so with no connection it
		// returns 18 before any sub-call runs.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// source must not be null, because equals is called on it; any value other
						// than "1" takes the all-contacts branch.
						if (source.equals("1")) {
							// Code 16 is returned only in this method, for an empty or null number
							// when source is "1".
							if (recNumber == null || recNumber.equals("")) {
								return new ResultUtil<ShowingCRS>(
										16,
										"查询常用联系人设置信息，手机号不能为空", null);
							}
							// Fetches one page from record "0" with size "10000", then lets the
							// dao pick the entry for recNumber. The whole ResultUtil, including
							// any failure code from the sub-call, is handed over.
							showingCRSList = getSettingToOtherShow("0", "10000");
							return dao.findShowingForNumber(showingCRSList, recNumber);

						} else {
							// Same single large page as the number branch, but with display type
							// "3" through getAllSettingToOtherShow.
							showingCRSList = getAllSettingToOtherShow("0",
									"10000");
							// Turns the full list into one ShowingCRS result, with no number
							// filter.
							return dao.findShowingForAll(showingCRSList);
						}

					} else {
						return new ResultUtil<ShowingCRS>(
								8, "未知异常", null);
					}

				} else {
					// Same code 9 as other methods but with a different message text, so callers
					// that compare the message get a different string here.
					return new ResultUtil<ShowingCRS>(
							9, "未登录", null);
				}
			} else {
				return new ResultUtil<ShowingCRS>(
						9, "未登录", null);
			}
		} else {
			return new ResultUtil<ShowingCRS>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 查询联系人的显彩信息列表（显示方式 1）
	 */
	public ResultUtil<ShowingCRSList> getSettingToOtherShow(String startNum,
			String recordNum) {
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Display type "1"; getAllSettingToOtherShow sends "3", and the
						// three-argument overload lets the caller choose it.
						return dao.querySettingToOtherShow(phoneNum, "2",
								"1", startNum,
								recordNum, password, mode, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<ShowingCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<ShowingCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<ShowingCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<ShowingCRSList>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 查询全部联系人的显彩信息列表（显示方式 3）
	 */
	public ResultUtil<ShowingCRSList> getAllSettingToOtherShow(String startNum,
			String recordNum) {
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Identical to the two-argument getSettingToOtherShow except for the type
						// "3".
						return dao.querySettingToOtherShow(phoneNum, "2",
								"3", startNum, recordNum,
								password, mode, serverAddress, mContext,
								isLocal);
					} else {
						return new ResultUtil<ShowingCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<ShowingCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<ShowingCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<ShowingCRSList>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 查询自定义显彩设置可显示彩像列表
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<CaiyinSettingResult> getSettingMomentSelect(
			String startNum, String recordNum, String startTime, String endTime) {

		// Follows the same guard order as the other setting queries.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						return dao.querySettingMoment(phoneNum, password, mode, startNum,
								recordNum, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<CaiyinSettingResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<CaiyinSettingResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<CaiyinSettingResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<CaiyinSettingResult>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 查询用户的自定义显彩设置
	 */

	public ResultUtil<CaiyinSettingResult> getUserSetting(String mode1,
			String mode2,
			String mdn) {
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			// 检查账户和密码
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Paging is fixed at "0" and "10000", so callers cannot page this query;
						// mode1, mode2 and mdn go through to the dao unchanged.
						return dao.queryUserSetting(phoneNum, password, mode, "0", "10000",
								serverAddress, mContext, mode1, mode2, mdn,
								isLocal);
					} else {
						return new ResultUtil<CaiyinSettingResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<CaiyinSettingResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<CaiyinSettingResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<CaiyinSettingResult>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 查询自定义显彩设置范围控制里面的全部联系人节点信息
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */

	public ResultUtil<CaiyinSettingResult> getSettingAllSelect(String startNum,
			String recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Forwards the string paging and time range as given.
						return dao.querySettingAll(phoneNum, password, mode, startNum,
								recordNum, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<CaiyinSettingResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<CaiyinSettingResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<CaiyinSettingResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<CaiyinSettingResult>(
					18, "未连接网络", null);
		}

	}

	/**
	 * 查询自定义显彩设置范围控制里面的特定联系人节点信息
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */

	public ResultUtil<CaiyinSettingResult> getFriendSettingSelect(
			String startNum, String recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Same shape as getSettingAllSelect; only the dao method differs.
						return dao.queryFriendSetting(phoneNum, password, mode, startNum,
								recordNum, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<CaiyinSettingResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<CaiyinSettingResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<CaiyinSettingResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<CaiyinSettingResult>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 删除全部显彩方式中本条彩信联系人或分组节点
	 */
	public ResultEntity putContentSettingAllDelete(
			ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// The raw id list goes to deleteSettingAll with no wrapping.
						return dao.deleteSettingAll(phoneNum, password, mode, contentIds,
								serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}

	}

	/**
	 * 删除自定义显彩设置
	 */
	public ResultEntity putContentSettingMomentDelete(
			ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Same guard order as the other deletes; the raw list goes to
						// deleteSettingMoment.
						return dao.deleteSettingMoment(phoneNum, password, mode, contentIds,
								serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}

	}

	/**
	 * 查询 我的收藏可用收藏彩像列表
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 */
	public ResultUtil<ContentResult> getCollectionSelect(String startNum,
			String recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Uses string paging, unlike the int-based getPictureFavorite and
						// getVideoFavorite.
						return dao.queryCollection(phoneNum, password, mode, startNum,
								recordNum, startTime, endTime, serverAddress,
								mContext, isLocal);
					} else {
						return new ResultUtil<ContentResult>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<ContentResult>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<ContentResult>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<ContentResult>(18,
					"未连接网络", null);
		}
	}

	/**
	 * 删除收藏彩像
	 */
	public ResultEntity putCollectionDelete(ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Calls deleteCollection with the raw list, while deleteCollectionCaiYin
						// uses the "favorite" relevance request for similar items.
						return dao.deleteCollection(phoneNum, password, mode, contentIds,
								serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未知异常");
				}
			} else {
				return new ResultEntity(9,
						"未知异常");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 查询已收藏图片彩像列表
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 * @param startTime
	 *            startTime 查询开始日期
	 * @param endTime
	 *            endTime 查询截止日期
	 */

	public ResultUtil<MyFavoriteCRSList> getPictureFavorite(int startNum,
			int recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Differs from getVideoFavorite only by Setting.picture.
						return dao.queryFavoriteList(phoneNum, password, startNum, recordNum,
								Setting.picture, mode, startTime, endTime,
								serverAddress, mContext, isLocal);
					} else {
						return new ResultUtil<MyFavoriteCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<MyFavoriteCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<MyFavoriteCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<MyFavoriteCRSList>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 查询已收藏视频彩像列表
	 * 
	 * @param startNum
	 *            记录起始位置
	 * @param recordNum
	 *            记录条数
	 * @param startTime
	 *            startTime 查询开始日期
	 * @param endTime
	 *            endTime 查询截止日期
	 */

	public ResultUtil<MyFavoriteCRSList> getVideoFavorite(int startNum,
			int recordNum, String startTime, String endTime) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Setting.video selects the video favorites.
						return dao.queryFavoriteList(phoneNum, password, startNum, recordNum,
								Setting.video, mode, startTime, endTime,
								serverAddress, mContext, isLocal);
					} else {
						return new ResultUtil<MyFavoriteCRSList>(
								8, "未知异常", null);
					}

				} else {
					return new ResultUtil<MyFavoriteCRSList>(
							9, "未知异常", null);
				}
			} else {
				return new ResultUtil<MyFavoriteCRSList>(
						9, "未知异常", null);
			}
		} else {
			return new ResultUtil<MyFavoriteCRSList>(
					18, "未连接网络", null);
		}
	}

	/**
	 * 删除收藏彩像
	 * 
	 * @param contentIds
	 *            彩像的列表
	 * **/
	public ResultEntity deleteCollectionCaiYin(ArrayList<String> contentIds) {

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {

			if (phoneNum != null && !phoneNum.equals("")) {
				if (password != null && !password.equals("")) {
					if (dao != null) {
						// Uses relevance tag "favorite"; failed credential checks here return code
						// 9 with a not-logged-in message.
						return dao.deleteRelevance(phoneNum, password,
								"favorite",
								ContentIdList.getRelevanceRequest(contentIds),
								mode, serverAddress, mContext);
					} else {
						return new ResultEntity(8,
								"未知异常");
					}

				} else {
					return new ResultEntity(9,
							"未登录");
				}
			} else {
				return new ResultEntity(9,
						"未登录");
			}
		} else {
			return new ResultEntity(18, "未连接网络");
		}
	}

	/**
	 * 
	 * 查询联系人的显彩信息列表（不检查网络连接）
	 * 
	 * @param type
	 *            显示方式
	 */
	public ResultUtil<ShowingCRSList> getSettingToOtherShow(
			String startNum,
			String recordNum,
			String type) {
		// Has no network check, so with no connection the dao call still runs and the outcome
		// depends on the dao and isLocal.
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				if (dao != null) {
					// The caller-supplied type replaces the fixed "1" or "3" used by the
					// two-argument variants.
					return dao.querySettingToOtherShow(phoneNum, "2", type,
							startNum, recordNum, password, mode, serverAddress,
							mContext, isLocal);
				} else {
					return new ResultUtil<ShowingCRSList>(
							8, "未知异常", null);
				}

			} else {
				return new ResultUtil<ShowingCRSList>(
						9, "未快速登录", null);
			}
		} else {
			return new ResultUtil<ShowingCRSList>(
					9, "未快速登录", null);
		}
	}

	/**
	 * 删除显彩联系人信息列表
	 */
	public ResultEntity delSettingToOtherShow(ShowingCRS mShowingCRS,
			String showMode) {
		// Like the three-argument getSettingToOtherShow, this skips the network check and starts
		// at the credential checks.
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				if (dao != null) {

					// Sends the whole ShowingCRS object plus the caller's showMode, with the same
					// fixed "2" used by the setting queries.
					return dao.deleteSettingToOtherShow(phoneNum, password, mShowingCRS,
							"2", showMode, mode,
							serverAddress, mContext);
				} else {
					return new ResultEntity(8, "未知异常");
				}

			} else {
				return new ResultEntity(9,
						"未快速登录");
			}
		} else {
			return new ResultEntity(9, "未快速登录");
		}
	}

	/**
	 * 获得本地全部显彩
	 */
	public ArrayList<CaiXiangShowingObject> getLocalAllSinceShow() {
		// Starts as an empty list, so missing credentials give an empty result instead of null or
		// an error code.
		ArrayList<CaiXiangShowingObject> showingList = new ArrayList<CaiXiangShowingObject>();
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				// Filters the local store by phoneNum only; the password serves only as a gate.
				showingList = dao.getLocalAllShowing(mContext, phoneNum);
			}
		}
		return showingList;
	}

	/**
	 * 获得本地个人显彩
	 */
	public ArrayList<CaiXiangShowingObject> getLocalPersonSinceShow() {

		// Same pattern as getLocalAllSinceShow, using the person-level dao query.
		ArrayList<CaiXiangShowingObject> showingList = new ArrayList<CaiXiangShowingObject>();
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				showingList = dao.getLocalPersonShowing(mContext, phoneNum);
			}
		}
		return showingList;
	}

	/**
	 * 获得本地群组显彩
	 */
	public ArrayList<CaiXiangShowingObject> getLocalGroupSinceShow() {

		// Same pattern again, using the group-level dao query.
		ArrayList<CaiXiangShowingObject> showingList = new ArrayList<CaiXiangShowingObject>();
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				showingList = dao.getLocalGroupShowing(mContext, phoneNum);
			}
		}
		return showingList;
	}

	/**
	 * 删除本地全部显彩
	 * 
	 * @param cid
	 *            彩像本地数据库Id
	 */

	public Boolean delLocalAllSinceShow(String cid) {
		// Starts at false, so missing credentials report the delete as not done.
		Boolean result = false;

		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				// cid names the local database row; the dao scopes the delete to phoneNum.
				result = dao.deleteLocalAllShowing(mContext, phoneNum, cid);
			}
		}
		return result;
	}

	/**
	 * 删除本地个人显彩
	 * 
	 * @param cid
	 *            彩像本地数据库Id
	 */
	public Boolean delLocalPersonSinceShow(String cid) {
		// Same pattern as delLocalAllSinceShow, using the person-level table.
		Boolean result = false;
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				result = dao.deleteLocalPersonShowing(mContext, phoneNum, cid);
			}
		}
		return result;
	}

	/**
	 * 删除本地群组显彩
	 * 
	 * @param cid
	 *            彩像本地数据库Id
	 */
	public Boolean delLocalGroupSinceShow(String cid) {
		// Same pattern as delLocalAllSinceShow, using the group-level dao delete.
		Boolean result = false;
		if (phoneNum != null && !phoneNum.equals("")) {
			if (password != null && !password.equals("")) {
				result = dao.deleteLocalGroupShowing(mContext, phoneNum, cid);
			}
		}
		return result;
	}

}
