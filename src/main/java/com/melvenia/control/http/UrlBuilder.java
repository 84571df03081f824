/*
 * Builds the request URL for each server call by appending a fixed path and query string to
 * ServerConfig.getBaseUrl(serverAddress). No method contacts the server or checks its arguments.
 * Values in the query string go through q, which URL-encodes them as UTF-8 and turns null into an
 * empty string. Values spliced into the path are concatenated raw, so a null path value becomes
 * the text "null". Integer offsets and ranges are appended as decimal digits.
 */
package com.melvenia.control.http;

import java.net.URLEncoder;

/**
 * 接口地址：都在 ServerConfig.getBaseUrl(serverAddress)（"http://host/shanshow_web/"）之下，
 * 每个方法一个路径，参数在路径或查询串中（查询参数按UTF-8编码，null为空串）。
 */
public class UrlBuilder {

	/**
	 * A null value still produces its key with an empty value, and encoding turns "a b&c" into
	 * "a+b%26c".
	 */
	static String q(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** hxtl登录：imsi非空为IMSI登录（模式5），否则为密码登录（模式6） */
	public static String hxtlLoginUrl(String uid, String password, String imsi, int serverAddress) {
		// Both query keys are always present, so with imsi null the URL ends in "&imsi=" with an
		// empty value, and uid goes into the path unencoded.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/hxtllogin?password=" + q(password) + "&imsi=" + q(imsi);
	}

	/** 登录 */
	public static String loginUrl(String uid, String password, int serverAddress) {
		// The password travels in the query string, and q turns "p&w" into p%26w so it cannot
		// split into a second parameter.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/login?password=" + q(password);
	}

	/** 媒体信息 */
	public static String mediaInfoUrl(String contentCode, int serverAddress) {
		// contentCode is a raw path segment, so it has to be URL-safe already.
		return ServerConfig.getBaseUrl(serverAddress) + "media/" + contentCode;
	}

	/** IMSI反查号码 */
	public static String msisdnInfoUrl(String imsi, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "msisdn?imsi=" + q(imsi);
	}

	/** 来电号码的增强屏显 */
	public static String crsInfoUrl(String budymsisdn, String uid, int serverAddress) {
		// The arguments come in number then uid order, but the path puts uid first:
		// user/{uid}/crs/{budymsisdn}.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/crs/" + budymsisdn;
	}

	/** 默认增强屏显 */
	public static String defaultCrsInfoUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "crs/default";
	}

	/** 来电号码的分时段屏显 */
	public static String displayUrl(String budymsisdn, String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/display/" + budymsisdn;
	}

	/** 最新安装包 */
	public static String latestPackageUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "package/latest";
	}

	/** 归属地数据 */
	public static String regionInfoUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "region/latest";
	}

	/** 用户状态 */
	public static String userStatusUrl(String chkMode, String chkCode, int serverAddress) {
		// chkMode becomes a path segment and chkCode the encoded code parameter.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + chkMode + "/status?code=" + q(chkCode);
	}

	/** 令牌换号码 */
	public static String tokenMsisdnUrl(String token, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "token/" + q(token) + "/msisdn";
	}

	/** 终端最新版本 */
	public static String getPhoneLatestUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "phone/latest";
	}

	/** 加入我的库（favorite、paids、diy） */
	public static String buildRepositoryUrl(String uid, String repository_category, String content_id, String buddy_msisdn, String crs_price, String fresh_present, String picture_name, String share_diy, String crstype, int serverAddress) {
		// All seven query keys are always emitted, so a call with only content_id 12 gives
		// ?content_id=12&buddy_msisdn=&crs_price=... with the rest empty.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/repository/" + repository_category + "?content_id=" + q(content_id) + "&buddy_msisdn=" + q(buddy_msisdn) + "&crs_price=" + q(crs_price) + "&fresh_present=" + q(fresh_present) + "&picture_name=" + q(picture_name) + "&share_diy=" + q(share_diy) + "&crstype=" + q(crstype);
	}

	/** 从我的库删除 */
	public static String buildDeleteRepositoryUrl(String uid, String repository_category, String c_id, String crstype, int serverAddress) {
		// c_id is a raw path segment after the category, and only crstype is encoded.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/repository/" + repository_category + "/" + c_id + "?crstype=" + q(crstype);
	}

	/** 投票 */
	public static String buildVoteUrl(String cid, String uid, int serverAddress) {
		// Here uid is a query parameter rather than the user/{uid} path segment used elsewhere.
		return ServerConfig.getBaseUrl(serverAddress) + "content/" + cid + "/vote?uid=" + q(uid);
	}

	/** 送花 */
	public static String buildContentFlowersUrl(String uid, String contentId, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/flowers/" + contentId;
	}

	/** 收藏 */
	public static String buildContentCollectUrl(String uid, String contentId, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/collect/" + contentId;
	}

	/** 删除收藏 */
	public static String buildCollectionDeleteUrl(String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/collect";
	}

	/** 意见反馈 */
	public static String buildSuggestionUrl(String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/suggestion";
	}

	/** 列表：column为topic、recommends、hots、category、lasted */
	public static String buildTopicListUrl(String column, String id, String sub_id, String uid, int offset, int range, String channel, int serverAddress) {
		// offset and range are ints, so offset 20 and range 10 give &offset=20&range=10 and can
		// never be empty.
		return ServerConfig.getBaseUrl(serverAddress) + "list/" + column + "?id=" + q(id) + "&sub_id=" + q(sub_id) + "&uid=" + q(uid) + "&offset=" + offset + "&range=" + range + "&channel=" + q(channel);
	}

	/** 分类 */
	public static String buildCategoryListUrl(String category_id, int offset, int range, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "categories?category_id=" + q(category_id) + "&offset=" + offset + "&range=" + range;
	}

	/** 搜索 */
	public static String buildSearchUrl(String query_word, int offset, int range, String channel, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "search?query_word=" + q(query_word) + "&offset=" + offset + "&range=" + range + "&channel=" + q(channel);
	}

	/** 热搜词 */
	public static String buildHotsUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "search/hots";
	}

	/** DIY文字推荐 */
	public static String buildDiySuggestionUrl(String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/diysuggestion";
	}

	/** 我的设置 */
	public static String buildMySettingUrl(String uid, String cid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/setting/" + cid;
	}

	/** 好友 */
	public static String buildBuddiesUrl(String uid, String repository_category, String cid, int offset, int range, int serverAddress) {
		// repository_category is a raw path segment and cid an encoded query value.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/buddies/" + repository_category + "?cid=" + q(cid) + "&offset=" + offset + "&range=" + range;
	}

	/** 内容详情 */
	public static String buildCrsProfileDetailUrl(String uid, String cid, String crstype, int serverAddress) {
		// Profile URLs put the content id in the path and the user in the query, the reverse of
		// the setting URLs.
		return ServerConfig.getBaseUrl(serverAddress) + "profile/" + cid + "?uid=" + q(uid) + "&crstype=" + q(crstype);
	}

	/** 设置详情 */
	public static String buildMySettingDetailUrl(String uid, String cid, int serverAddress) {
		// Shares its prefix with buildMySettingUrl and adds /detail.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/setting/" + cid + "/detail";
	}

	/** 相关视频推荐 */
	public static String buildCrsProfileListByCidUrl(String uid, String cid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "profile/" + cid + "/related?uid=" + q(uid);
	}

	/** 摇一摇 */
	public static String buildDefaultCrsProfileListUrl(int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "profiles/shake";
	}

	/** 专题 */
	public static String buildSubjectUrl(String offset, String range, int serverAddress) {
		// Here offset and range are Strings passed through q, so null gives an empty value instead
		// of a number.
		return ServerConfig.getBaseUrl(serverAddress) + "subjects?offset=" + q(offset) + "&range=" + q(range);
	}

	/** 专题内容 */
	public static String buildSubjectContentUrl(String offset, String range, String subjectId, String uid, int serverAddress) {
		// subjectId goes raw into the path between subjects/ and /contents.
		return ServerConfig.getBaseUrl(serverAddress) + "subjects/" + subjectId + "/contents?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 热门内容 */
	public static String buildHotContentUrl(String offset, String range, String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "contents/hot?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 最新内容 */
	public static String buildLatestContentUrl(String offset, String range, String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "contents/latest?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 分类列表 */
	public static String buildSortUrl(String offset, String range, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "sorts?offset=" + q(offset) + "&range=" + q(range);
	}

	/** 分类内容 */
	public static String buildSortContentUrl(String offset, String range, String sortId, String uid, int serverAddress) {
		// Sort contents and sort boxes differ only in their last path segment.
		return ServerConfig.getBaseUrl(serverAddress) + "sorts/" + sortId + "/contents?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 分类盒子 */
	public static String buildSortBoxUrl(String offset, String range, String sortId, String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "sorts/" + sortId + "/boxes?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 盒子内容 */
	public static String buildBoxContentUrl(String offset, String range, String boxId, String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "boxes/" + boxId + "/contents?offset=" + q(offset) + "&range=" + q(range) + "&uid=" + q(uid);
	}

	/** 彩蛋 */
	public static String buildPostContentEggUrl(String uid, String contentId, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/egg/" + contentId;
	}

	/** 删除时刻设置 */
	public static String buildDeleteContentSettingUrl(String uid, int serverAddress) {
		// The fixed segment "moment" shares the user/{uid}/setting prefix with buildMySettingUrl,
		// so a cid of "moment" there yields this same URL.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/setting/moment";
	}

	/** 开通状态 */
	public static String buildOpenCaiYinStatusUrl(String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/open";
	}

	/** 视频专题 */
	public static String buildVideoSubjectSelectUrl(String offset, String range, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "videos/subjects?offset=" + q(offset) + "&range=" + q(range);
	}

	/** 单个视频专题 */
	public static String buildVideoSubjectOneSelectUrl(String offset, String range, String subjectId, int serverAddress) {
		// This is the buildVideoSubjectSelectUrl path with the raw subjectId appended.
		return ServerConfig.getBaseUrl(serverAddress) + "videos/subjects/" + subjectId + "?offset=" + q(offset) + "&range=" + q(range);
	}

	/** 按ID取彩音内容 */
	public static String buildCaiyinContentUrl(String uid, String caiyinId, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "caiyin/" + caiyinId + "?uid=" + q(uid);
	}

	// URLs of CaiYinActionDao and PointsDao
	/** 彩音展示设置（showType：2 给他人看；msisdn为逗号分隔的号码） */
	public static String buildCaiYinShowUrl(String uid, String showType, String contentId, String mode, String description, String greeting, String msisdn, String txtId, int serverAddress) {
		// msisdn is encoded as one string, so its commas go out as %2C; for example "138,139"
		// becomes msisdn=138%2C139.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/show?type=" + q(showType) + "&content_id=" + q(contentId) + "&mode=" + q(mode) + "&description=" + q(description) + "&greeting=" + q(greeting) + "&msisdn=" + q(msisdn) + "&txt_id=" + q(txtId);
	}

	/** 设置内容或盒子（kind：content、box；msisdn为逗号分隔的号码） */
	public static String buildSetupUrl(String uid, String kind, String id, String msisdn, String text, String description, String type, int serverAddress) {
		// kind and id go raw into the path, so kind "box" and id "7" give user/{uid}/setup/box/7
		// followed by the four encoded query values.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/setup/" + kind + "/" + id + "?msisdn=" + q(msisdn) + "&text=" + q(text) + "&description=" + q(description) + "&type=" + q(type);
	}

	/** 购买内容或盒子（kind：content、box） */
	public static String buildBuyUrl(String uid, String kind, String id, int serverAddress) {
		// There is no query string, so the purchase is named by the path alone.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/buy/" + kind + "/" + id;
	}

	/** 好评 */
	public static String buildGoodReviewUrl(String uid, String friendMobile, String settingId, int serverAddress) {
		// friendMobile is sent under the key friend and settingId under setting_id.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/goodreview?friend=" + q(friendMobile) + "&setting_id=" + q(settingId);
	}

	/** 积分充值 */
	public static String buildChargePointUrl(String uid, String type, String count, int serverAddress) {
		// count is a String, so it is encoded as text and not checked as a number here.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/points/charge?type=" + q(type) + "&count=" + q(count);
	}

	/** 积分记录（kind：charge 充值，consume 消费） */
	public static String buildPointsHistoryUrl(String uid, String kind, String pageNum, String pageSize, String beginDate, String endDate, String type, int serverAddress) {
		// The query keys differ from the parameter names: pageNum is page, pageSize is size,
		// beginDate is begin and endDate is end. An empty type, as PointsDao sends for charge
		// history, still ends the URL with "&type=".
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/points/history/" + kind + "?page=" + q(pageNum) + "&size=" + q(pageSize) + "&begin=" + q(beginDate) + "&end=" + q(endDate) + "&type=" + q(type);
	}

	/** 积分余额 */
	public static String buildPointsBalanceUrl(String uid, int serverAddress) {
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/points/balance";
	}

	// URLs of CaiXiangDao
	/** 我的库列表：list为paids、favorite、diy、diycontent、buy、collect；type为运营商类型（可空） */
	public static String buildMyListUrl(String uid, String list, String type, String offset, String range, String startTime, String endTime, int serverAddress) {
		// list is a raw path segment, so list "diy" with type null and offset "0" gives
		// .../my/diy?type=&offset=0&... .
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/my/" + list + "?type=" + q(type) + "&offset=" + q(offset) + "&range=" + q(range) + "&start_time=" + q(startTime) + "&end_time=" + q(endTime);
	}

	/** 我的设置列表：scope为moment（全部）、all（全部联系人）、friend（特定联系人）或user（设置类型mode1或mode2，mdn非空时只取该号码） */
	public static String buildMySettingListUrl(String uid, String scope, String offset, String range, String startTime, String endTime, String mode1, String mode2, String mdn, int serverAddress) {
		// All eight values are always emitted, and startTime and endTime go out as start_time and
		// end_time.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/my/setting?scope=" + q(scope) + "&offset=" + q(offset) + "&range=" + q(range) + "&start_time=" + q(startTime) + "&end_time=" + q(endTime) + "&mode1=" + q(mode1) + "&mode2=" + q(mode2) + "&mdn=" + q(mdn);
	}

	/** 对联系人的显彩列表：show_type为展示类别，mode为显示方式 */
	public static String buildMyShowingListUrl(String uid, String showType, String mode, String offset, String range, int serverAddress) {
		// Uses the same path and show_type and mode keys as buildMyShowingDeleteUrl, with offset
		// and range added.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/my/showing?show_type=" + q(showType) + "&mode=" + q(mode) + "&offset=" + q(offset) + "&range=" + q(range);
	}

	/** 从我的库列表删除（PUT，x-use-as-delete-method，请求体为ContentIdList） */
	public static String buildMyDeleteUrl(String uid, String list, int serverAddress) {
		// Uses the list path of buildMyListUrl without its query string.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/my/" + list;
	}

	/** 删除对联系人的显彩（同上，只删该展示类别和显示方式的） */
	public static String buildMyShowingDeleteUrl(String uid, String showType, String mode, int serverAddress) {
		// Same as buildMyShowingListUrl without the offset and range keys.
		return ServerConfig.getBaseUrl(serverAddress) + "user/" + uid + "/my/showing?show_type=" + q(showType) + "&mode=" + q(mode);
	}
}
