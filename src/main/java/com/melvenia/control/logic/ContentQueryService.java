/*
 * Fetches CaiYin list and detail data through CaiYinDao: topic channels, recommended, hot, latest
 * and category lists, search, subjects, rankings, boxes, and a few per-user items. The constructor
 * loads the phone number, password, mode and server address once from the saved setting. Each
 * method forwards phoneNum, mode and serverAddress with its own paging or id arguments. Most list
 * queries send phoneNum without a login check, so they run with an empty number when no one is
 * signed in. getDetail and the methods from postContentEgg onward also require non-empty
 * credentials and send the password.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.dao.CaiYinDao;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * Wraps CaiYinDao with the checks every query shares. Each method returns a result instead of
 * throwing: code 18 with "未连接网络" when there is no connection, 9 with "未登录" when a login is
 * required but missing, and 8 with "未知异常" when the dao is null. Otherwise the dao's own result is
 * passed back unchanged.
 */
public class ContentQueryService {

	/**
	 * The empty defaults stand for no login. These fields are replaced only in the constructor and
	 * only when a saved setting exists, so a login made after construction is not visible to an
	 * existing instance.
	 */
	String phoneNum = "";
	String password = "";
	private CaiYinDao dao = null;
	Context mContext;
	String mode = "1";
	int serverAddress = 3;

	public ContentQueryService(Context context) {
		mContext = context;
		// Setting.initSetting is called before CaiXiangSettingLoader reads the setting, in the
		// same order as in CaiYinActionService.
		Setting.initSetting(context);
		dao = CaiYinDao.getInstance();
		CaiXiangSetting mCaiXiangSetting = new CaiXiangSettingLoader(context)
				.getCaiXiangSetting();
		// When the loader returns null, every field keeps its default, so all the login-checked
		// methods return code 9.
		if (mCaiXiangSetting != null) {
			phoneNum = mCaiXiangSetting.getPhone_num();
			password = mCaiXiangSetting.getPassword();
			mode = mCaiXiangSetting.getMode();
			// Integer.parseInt throws NumberFormatException if the stored server address is not a
			// decimal integer, so the constructor fails; an empty one is read as the default 3.
			serverAddress = Integer.parseInt(mCaiXiangSetting
					.getServerAddress());
		}
	}

	/**
	 * 获取话题的频道列表。
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<TopicList> getTopicList(int offset, int range) {
		ResultUtil<TopicList> result = null;
		// The early return puts the network check first. The methods from getSubject on nest the
		// same checks in if/else and give the same codes.
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<TopicList>(18, "未连接网络", null);
		}
		if (dao != null) {
			// "topic" with an empty id asks for the channel list itself, while
			// getTopicCRSProfileList passes a topic id to get one channel's items. The empty
			// string after range is passed in the same position that carries "3" in
			// getVideoCartoonCRSProfileList.
			result = dao.getTopicList2(phoneNum, "topic", "", "", offset,
					range, "", mode, serverAddress, mContext);
		} else {
			result = new ResultUtil<TopicList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取推荐的列表。
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<CRSProfileList> getRecommendsCRSProfileList(int offset,
			int range) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// getCrsProfileList chooses the list by its second argument, here "recommends"; the
			// next two strings are empty because no category or topic id is given.
			result = dao.getCrsProfileList(phoneNum, "recommends", "", "", offset,
					range, "", mode, serverAddress, mContext);

		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取主题分类明细列表。
	 * 
	 * @param category_id
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<CategoryList> getCategoryList(String category_id,
			int offset, int range) {
		// Needs no login: phoneNum is forwarded even when it is empty.
		ResultUtil<CategoryList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CategoryList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// This dao call takes phoneNum after offset and range, unlike getCrsProfileList, where
			// phoneNum comes first.
			result = dao.getCategoryList(category_id, offset, range, phoneNum, mode,
					serverAddress, mContext);
		} else {
			result = new ResultUtil<CategoryList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取热门列表。
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<CRSProfileList> getHotsCRSProfileList(int offset,
			int range) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// This is the same call as in getRecommendsCRSProfileList with the key "hots". offset
			// and range are passed on without any check.
			result = dao.getCrsProfileList(phoneNum, "hots", "", "", offset,
					range, "", mode, serverAddress, mContext);

		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取分类明细。不检查网络连接。
	 * 
	 * @param offset
	 * @param range
	 * @param category_id
	 * @return
	 */
	public ResultUtil<CRSProfileList> getCategoryCRSProfileList(int offset,
			int range, String category_id) {
		ResultUtil<CRSProfileList> result = null;
		if (dao != null) {
			// With the "category" key, the id goes in the third argument, the slot that topic_id
			// uses in getTopicCRSProfileList.
			result = dao.getCrsProfileList(phoneNum, "category", category_id, "",
					offset, range, "", mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取频道明细。
	 * 
	 * @param offset
	 * @param range
	 * @param topic_id
	 * @return
	 */
	public ResultUtil<CRSProfileList> getTopicCRSProfileList(int offset,
			int range, String topic_id) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// Example: offset 0, range 20 and topic_id "t1" give getCrsProfileList(phoneNum,
			// "topic", "t1", "", 0, 20, "", mode, serverAddress, mContext).
			result = dao.getCrsProfileList(phoneNum, "topic", topic_id, "", offset,
					range, "", mode, serverAddress, mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取搜索结果
	 * 
	 * @param query_word
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<CRSProfileList> getSearch(String query_word, int offset,
			int range) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// The empty string sits between range and phoneNum here, not in the trailing position
			// used by getCrsProfileList.
			result = dao.search2(query_word, offset, range, "", phoneNum, mode,serverAddress, mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取热搜
	 * 
	 * @return
	 */
	public ResultUtil<SearchHots> getSearchHots() {
		ResultUtil<SearchHots> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<SearchHots>(18, "未连接网络", null);
		}

		if (dao != null) {
			// The hot search terms take no query or paging arguments, only phoneNum, mode and the
			// server address.
			result = dao.getHots(phoneNum, mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<SearchHots>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取明细页信息，需要已登录
	 * 
	 * @param cid
	 * @param crstype
	 * @return
	 */
	public ResultUtil<CRSProfile> getDetail(String cid, String crstype) {
		ResultUtil<CRSProfile> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfile>(18, "未连接网络", null);
		}

		// The login check comes after the network check, and the dao null check comes last. So
		// code 8 reaches only a signed-in caller who is online.
		if (phoneNum == null || phoneNum.equals("") || password == null
				|| password.equals("")) {
			result = new ResultUtil<CRSProfile>(9,
					"未登录", null);
		} else if (dao != null) {
			// cid and crstype are passed through as given. This is the only query before
			// postContentEgg that sends the password.
			result = dao.getCrsProfileDetail(phoneNum, password, cid, crstype, mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<CRSProfile>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取最新视频动画列表
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<CRSProfileList> getVideoCartoonCRSProfileList(int offset,
			int range) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// The key "lasted" is used as written. The seventh argument "3" is the only non-empty
			// value in that slot among this class's getCrsProfileList calls.
			result = dao.getCrsProfileList(phoneNum, "lasted", "", "", offset,
					range, "3", mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取视频推荐列表
	 * 
	 * @param cid
	 * @return
	 */
	public ResultUtil<CRSProfileList> getVideoRecommendCRSProfileList(String cid) {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// The video recommendations come from a separate dao call keyed only by cid, with no
			// paging.
			result = dao.getCrsProfileListByCid(phoneNum, cid, mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获得摇一摇列表
	 * 
	 * @return
	 */
	public ResultUtil<CRSProfileList> getShakeCRSProfileList() {
		ResultUtil<CRSProfileList> result = null;
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultUtil<CRSProfileList>(18, "未连接网络", null);
		}

		if (dao != null) {
			// The shake list uses getDefaultCrsProfileList, which takes no key, id or paging.
			result = dao.getDefaultCrsProfileList(phoneNum, mode, serverAddress,mContext);
		} else {
			result = new ResultUtil<CRSProfileList>(8, "未知异常", null);
		}
		return result;
	}

	/**
	 * 获取专题列表
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<SubjectResult> getSubject(String offset, String range) {
		ResultUtil<SubjectResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				// From getSubject on, offset and range are Strings passed to the dao as they are,
				// whereas the earlier list methods take ints.
				result = dao.getSubject2(phoneNum, mode, offset, range, serverAddress,mContext);
			} else {
				result = new ResultUtil<SubjectResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<SubjectResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取专题内容
	 * 
	 * @param offset
	 * @param range
	 * @param subjectId
	 * @return
	 */
	public ResultUtil<ContentResult> getSubjectContent(String offset,
			String range, String subjectId) {
		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				// subjectId follows offset and range, the same order that getSortContent,
				// getSortBox and getBoxContent use for sortId and boxId.
				result = dao.getSubjectContent2(phoneNum, mode, offset, range, subjectId, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取热门内容
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentResult> getHotContent(String offset, String range) {
		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				result =  dao.getHotContent2(phoneNum, mode, offset, range, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取最新内容
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentResult> getLatestContent(String offset,
			String range) {
		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				result = dao.getLatestContent2(phoneNum, mode, offset, range, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取排行榜列表
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<ContentSortResult> getSort(String offset, String range) {
		ResultUtil<ContentSortResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				result = dao.getSort2(phoneNum, mode, offset, range, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentSortResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentSortResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取排行榜内容
	 * 
	 * @param offset
	 * @param range
	 * @param sortId
	 * @return
	 */
	public ResultUtil<ContentResult> getSortContent(String offset,
			String range, String sortId) {
		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				result = dao.getSortContent2(phoneNum, mode, offset, range, sortId, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取排行榜下的盒子列表
	 * 
	 * @param offset
	 * @param range
	 * @param sortId
	 * @return
	 */
	public ResultUtil<BoxResult> getSortBox(String offset, String range,
			String sortId) {
		ResultUtil<BoxResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				// This is the only query here whose result is typed BoxResult; getBoxContent takes
				// a box id and returns ContentResult.
				result = dao.getSortBox2(phoneNum, mode, offset, range, sortId, serverAddress,mContext);
			} else {
				result = new ResultUtil<BoxResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<BoxResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 获取盒子内容
	 * 
	 * @param offset
	 * @param range
	 * @param boxId
	 * @return
	 */
	public ResultUtil<ContentResult> getBoxContent(String offset, String range,
			String boxId) {
		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (dao != null) {
				result = dao.getBoxContent2(phoneNum, mode, offset, range, boxId, serverAddress,mContext);
			} else {
				result = new ResultUtil<ContentResult>(8, "未知异常", null);
			}
		} else {
			result = new ResultUtil<ContentResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 提交内容彩蛋，需要已登录
	 * 
	 * @param contentId
	 * @return
	 */
	public ResultEntity postContentEgg(String contentId) {
		// Unlike the queries above, this returns a ResultEntity with a code and message and no
		// typed payload.
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			// Both fields must be non-empty. For example, phoneNum "" with any password gives code
			// 9 without calling the dao.
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					result = dao.postContentEgg2(phoneNum, password, mode, contentId, serverAddress,mContext);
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
	 * 获取DIY文字建议，需要已登录
	 * 
	 * @param text
	 * @return
	 */
	public ResultUtil<DIYTextResult> getContentDiySuggestion(String text) {
		ResultUtil<DIYTextResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// text is passed unchanged, so a null or empty text still reaches the dao when
					// the caller is signed in.
					result = dao.getContentDiySuggestion2(phoneNum, password, mode, text, serverAddress,mContext);
				} else {
					result = new ResultUtil<DIYTextResult>(8, "未知异常", null);
				}
			} else {
				result = new ResultUtil<DIYTextResult>(9, "未登录", null);
			}
		} else {
			result = new ResultUtil<DIYTextResult>(18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 查询彩印开通状态，需要已登录
	 * 
	 * @return
	 */
	public ResultUtil<StatusResult> getOpenCaiYinStatus() {
		ResultUtil<StatusResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// It sends only the stored credentials, mode and server address.
					result = dao.getOpenCaiYinStatus2(phoneNum, password, mode, serverAddress,mContext);
				} else {
					result = new ResultUtil<StatusResult>(8, "未知异常", null);
				}
			} else {
				result = new ResultUtil<StatusResult>(9, "未登录", null);
			}
		} else {
			result = new ResultUtil<StatusResult>(18, "未连接网络", null);
		}
		return result;
	}
	
	/**
	 * 获取视频专题列表，需要已登录
	 * 
	 * @param offset
	 * @param range
	 * @return
	 */
	public ResultUtil<SubjectResult> getVideoSubjectSelect(String offset, String range) {
		ResultUtil<SubjectResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// getSubject fetches subjects without a login, but this video subject list
					// requires one and sends the password.
					result = dao.getVideoSubjectSelect2(phoneNum, password, mode, offset, range, serverAddress,mContext);
				} else {
					result = new ResultUtil<SubjectResult>(8, "未知异常", null);
				}
			} else {
				result = new ResultUtil<SubjectResult>(9, "未登录", null);
			}
		} else {
			result = new ResultUtil<SubjectResult>(18, "未连接网络", null);
		}
		return result;
	}
	
	/**
	 * 获取单个视频专题的内容，需要已登录
	 * 
	 * @param offset
	 * @param range
	 * @param subjectId
	 * @return
	 */
	public ResultUtil<TopicVideoResult> getVideoSubjectoneSelect(String offset, String range,String subjectId) {
		ResultUtil<TopicVideoResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// subjectId comes after offset and range, as in the other id-scoped queries.
					// The dao method is named getVideoSubjectOneSelect, with a capital O.
					result = dao.getVideoSubjectOneSelect(phoneNum, password, mode, offset, range,subjectId, serverAddress,mContext);
				} else {
					result = new ResultUtil<TopicVideoResult>(8, "未知异常", null);
				}
			} else {
				result = new ResultUtil<TopicVideoResult>(9, "未登录", null);
			}
		} else {
			result = new ResultUtil<TopicVideoResult>(18, "未连接网络", null);
		}
		return result;
	}
	/**
	 * 按彩印ID查询内容，需要已登录
	 * 
	 * @param caiyinId
	 * @return
	 */
	public ResultUtil<Content> getCaiyInIdSelect(String caiyinId) {
		// Returns a single Content rather than a list result.
		ResultUtil<Content> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (phoneNum != null && !phoneNum.equals("") && password != null
					&& !password.equals("")) {
				if (dao != null) {
					// The service method is named getCaiyInIdSelect and the dao method
					// getCaiyinContent.
					result = dao.getCaiyinContent(phoneNum, password, mode, caiyinId,  serverAddress,mContext);
				} else {
					result = new ResultUtil<Content>(8, "未知异常", null);
				}
			} else {
				result = new ResultUtil<Content>(9, "未登录", null);
			}
		} else {
			result = new ResultUtil<Content>(18, "未连接网络", null);
		}
		return result;
	}
}
