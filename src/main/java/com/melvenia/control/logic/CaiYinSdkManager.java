/*
 * Gives an app login, lookup and display-data operations by combining a server API object, a file
 * store and local database tables. The constructor reads the saved settings (phone number,
 * password, mode and server address) once, and most network and database calls pass those fields
 * on, so an instance keeps the values it was built with even after a later login saves new ones.
 * Login methods check connectivity, call ApiDao and, on success, store the package name and
 * persist the login through CaiXiangSettingLoader. getPolyChrome and getCaiYinNewDisplay return at
 * once and, on a worker thread, fetch display data, download its images and replace rows in the
 * local tables. selectPhone, select and selectNewDisplay read those rows back and fall back to a
 * saved default URL.
 */
package com.melvenia.control.logic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.melvenia.control.app.AppInitializer;
import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.DisplaySettingInfo;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.dao.ApiDao;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.database.Impl.CaiYinShowingStrategy;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.exception.ControlException;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.TelephonyUtils;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.control.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class CaiYinSdkManager {
	/**
	 * Fallback returned by getPackNameSetting when the stored value is missing, empty or the text
	 * "null".
	 */
	static final String defaultPackageName = "com.melvenia.polychrome.ui";// 默认包名
	private static String TAG = "CaiYinSDK";
	/**
	 * Static, so every instance shares one reader/writer; saveData and getPackNameSetting both use
	 * it with the key "packageName".
	 */
	private static FileReadWrite fileReadWriter = new FileReadWrite();

	/**
	 * 上下文
	 */
	Context mContext;

	/**
	 * 访问服务器数据的DAO对象
	 */
	private ApiDao serverApi = null;

	/**
	 * Replaced in the constructor by whatever the loader returns. If that is null, the four fields
	 * below keep their defaults, and the checks in getPolyChrome and getCaiYinNewDisplay treat the
	 * user as not logged in.
	 */
	CaiXiangSetting caiXiangSetting = new CaiXiangSetting();
	/**
	 * An empty phoneNum makes every database method here skip its query: the delete methods do
	 * nothing and the select methods return an empty object or the default URL.
	 */
	String phoneNum = "";
	String password = "";
	String mode = "1";
	/**
	 * Used when no setting was loaded; otherwise replaced by the parsed server address, and passed
	 * to every ApiDao call.
	 */
	int serverAddress = 3;

	public CaiYinSdkManager(Context context) {
		mContext = context;
		// Runs before ApiDao and the loader are used, so the Setting calls made later in this
		// class have their context.
		Setting.initSetting(mContext);
		this.serverApi = ApiDao.getInstance();
		// The settings are read only here, so logins done through this instance do not update
		// phoneNum, password or mode until a new manager is made.
		caiXiangSetting = new CaiXiangSettingLoader(context)
				.getCaiXiangSetting();
		if (caiXiangSetting != null) {
			phoneNum = caiXiangSetting.getPhone_num();
			password = caiXiangSetting.getPassword();
			mode = caiXiangSetting.getMode();
			// Integer.parseInt throws on a non-numeric value, and that exception escapes the
			// constructor; the loader gives 3 for an empty one.
			serverAddress = Integer.parseInt(caiXiangSetting.getServerAddress());
		}
	}

	/**
	 * 彩音sdk的初始化
	 * 
	 * @param appType
	 * @return retCode=0失败，retcode=1成功
	 */
	public ResultEntity init(int appType) {
		// Any exception from the initializer or from saving the app type is reduced to retCode 0,
		// so the cause is lost to the caller.
		ResultEntity result = null;
		try {
			AppInitializer.initialize(mContext);
			Setting.saveAppType(appType);
			result = new ResultEntity(1, "初始化成功");
		} catch (Exception e) {
			result = new ResultEntity(0, "初始化失败");
		}
		return result;
	}

	/**
	 * 保存数据
	 * 
	 * @param fileName
	 * @param content
	 */
	private void saveData(String fileName, Object content) {
		// StringBuilder.append(Object) writes the text "null" for a null argument, which is why
		// getPackNameSetting also treats "null" as missing.
		StringBuilder tempStr = new StringBuilder();
		tempStr.append(content);
		try {
			// A write failure is only printed; callers carry on as if the value were saved.
			fileReadWriter.writeFile(fileName, tempStr);
		} catch (ControlException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置PackName包名
	 */
	public void setPackNameSetting(Context context) {
		// Writes only when this instance loaded both a phone number and a password at
		// construction.
		if (phoneNum != null && !phoneNum.equals("") && password != null
				&& !password.equals("")) {
			saveData("packageName", context.getPackageName());
		}
	}

	/**
	 * 获得PackName包名
	 */
	public String getPackNameSetting() {
		String packageName = null;
		try {
			// A read error leaves packageName null, which then falls through to the default below.
			packageName = fileReadWriter.readFile("packageName");
		} catch (ControlException e) {
		}
		if (packageName == null || packageName.equals("")
				|| packageName.equals("null")) {
			packageName = defaultPackageName;// 默认包名
		}
		return packageName;
	}

	/**
	 * 华信天联方式登录
	 * 
	 * @param uid
	 * @param type
	 *            1-免密登录（传入imsi），2-手机号+密码登录
	 * @param passwordOrImsi
	 * @return retCode=18 未连接网络，retCode=20 登录模式不对，retCode=21 手机号或密码为空
	 */
	public ResultEntity hxtlLogin(String uid, String type,
			String passwordOrImsi) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			// Replaced by 5 or 6 for a valid type; it stays 1 only on the invalid-type path.
			int loginMode = 1;
			// Parameter checks run only after connectivity passes, so with no network the caller
			// gets 18 even for empty arguments.
			if (type == null || type.equals("") || uid == null
					|| uid.equals("") || passwordOrImsi == null
					|| passwordOrImsi.equals("")) {
				result = new ResultEntity(21, "手机号或密码为空");
			} else {
				// Type "1" sends an empty password and puts the value in the IMSI slot with login
				// mode 5; type "2" does the reverse with mode 6.
				if (type.equals("1")) {// 免密登录，参数type=1，password传空，imsi传入
					loginMode = 5;
					result = serverApi.hxtlLogin2(uid, "", passwordOrImsi, ""
							+ loginMode, serverAddress, mContext);
				} else if (type.equals("2")) {// 手机号+密码接口，参数type=2，password传入，imsi传空
					loginMode = 6;
					result = serverApi.hxtlLogin2(uid, passwordOrImsi, "",
							"" + loginMode, serverAddress, mContext);
				} else {// type参数对应值输入有误
					result = new ResultEntity(20,
							"登录模式不对");
				}

			}
			// ApiDao may return null, which counts as failure here. On success, passwordOrImsi is
			// saved as the credential in either mode, so for type "1" the IMSI is what gets
			// stored.
			if (result != null && result.isSuccessed()) {
				saveData("packageName", mContext.getPackageName());
				new CaiXiangSettingLoader(mContext).setLoginSetting(loginMode,
						uid, passwordOrImsi);
			}

		} else {
			result = new ResultEntity(18, "未连接网络");
		}
		return result;
	}

	/**
	 * 登陆
	 * 
	 * @param uid
	 * @param password
	 * @return retCode=18 未连接网络
	 */
	public ResultEntity login(String uid, String password) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// The login mode is the literal "1", not the mode field, and the same value 1 is
				// saved as the login setting on success.
				result = serverApi.login2(uid, password, "1", serverAddress,
						mContext);
				if (result != null && result.isSuccessed()) {
					saveData("packageName", mContext.getPackageName());
					new CaiXiangSettingLoader(mContext).setLoginSetting(
							1, uid, password);
				}
			} catch (Exception e) {
				result = new ResultEntity(0, "登录失败");
			}
		} else {
			result = new ResultEntity(18, "未连接网络");
		}
		return result;
	}

	/**
	 * 短信登录：号码反查未成功时发送短信，然后轮询反查结果，调用该接口会阻塞
	 * 
	 * @return retCode=0 登录失败 retCode=1 登录成功
	 */

	public ResultEntity smsLogin() {
		Context context = mContext;
		// With no IMSI the method returns 0 at once, without any network call or SMS.
		String phoneIMSI = TelephonyUtils.getIMSI(context);
		ResultEntity login_result = null;

		if (phoneIMSI == null || phoneIMSI.equals("")) {
			login_result = new ResultEntity(0, "登录失败,没有SIM卡");
		} else {
			try {
				// Tries the reverse lookup first; an SMS is sent only when that lookup returns
				// null or fails.
				ResultUtil<MsisdnInfo> result = getMsisdnInfo(phoneIMSI);
				if (result == null || !result.isSuccessed()) {
					try {
						// A failed send is only printed; polling still runs, so a send error costs
						// the full wait.
						sendSMS(phoneIMSI, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Gives the SMS time to arrive before the first poll.
						Thread.sleep(5 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					ResultUtil<MsisdnInfo> temp_result = null;
					long start = System.currentTimeMillis();
					// Polls every 5 seconds until a lookup succeeds or 25 seconds have passed
					// since start. Ignoring network time, lookups run at 0, 5, 10, 15, 20 and 25
					// seconds, so there are at most six, and together with the first sleep the
					// thread blocks for about 30 seconds.
					while (true) {
						temp_result = getMsisdnInfo(phoneIMSI);
						if (temp_result != null && temp_result.isSuccessed()) {
							break;
						}
						long end = System.currentTimeMillis();
						// Integer division truncates, e.g. 24999 ms gives 24, which is below 25,
						// so the loop polls once more.
						if ((end - start) / 1000 >= 5 * 5) {
							break;
						}
						try {
							Thread.sleep(5 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (temp_result != null && temp_result.isSuccessed()) {
						// Saved as login mode 2 with the msisdn as user and the access token as
						// password. Success is still returned when the attached object is null;
						// only the save is skipped.
						MsisdnInfo mMsisdnInfo = temp_result.getAttachObj();
						if (mMsisdnInfo != null) {
							saveData("packageName", context.getPackageName());
							new CaiXiangSettingLoader(context).setLoginSetting(
									2, mMsisdnInfo.msisdn,
									mMsisdnInfo.acessToken);
						}
						login_result = new ResultEntity(1,
								"登录成功");
					} else {
						// Passes on the server's message when there is one; a null result (a
						// swallowed exception in getMsisdnInfo) gives the generic message.
						if (temp_result != null
								&& temp_result.getResMsg() != null
								&& !temp_result.getResMsg().equals("")) {
							login_result = new ResultEntity(
									0,
									temp_result.getResMsg());
						} else {
							login_result = new ResultEntity(
									0, "登录失败");
						}
					}
				} else {
					// The first lookup already succeeded, so no SMS is sent; this saves the same
					// way as the polling path.
					MsisdnInfo mMsisdnInfo = result.getAttachObj();
					if (mMsisdnInfo != null) {
						saveData("packageName", context.getPackageName());
						new CaiXiangSettingLoader(context).setLoginSetting(2,
								mMsisdnInfo.msisdn, mMsisdnInfo.acessToken);
					}
					login_result = new ResultEntity(1,
							"登录成功");
				}
			} catch (Exception e) {
				login_result = new ResultEntity(0, "登录失败");
			}
		}

		return login_result;
	}

	/**
	 * 获取用户状态
	 * 
	 * @param uid
	 * @return retCode=19 手机号码不能为空
	 */
	public ResultUtil<UserStatus> getPassword(String uid) {
		ResultUtil<UserStatus> result = null;
		// Despite the method name, this calls getUserStatus with an empty second argument. An
		// empty uid gives 19 without checking the network.
		if (uid != null && !uid.equals("")) {
			result = serverApi.getUserStatus(uid, "", mode, serverAddress,
					mContext);
		} else {
			result = new ResultUtil<UserStatus>(19,
					"手机号码不能为空", null);
		}

		return result;
	}

	/**
	 * 根据内容ID获取彩音信息
	 * 
	 * @param uid
	 * @param contentCode
	 * @return retCode=18 未连接网络
	 */
	public ResultUtil<MediaResult> getMediaByContentId(String uid,
			String contentCode) {
		ResultUtil<MediaResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// Exceptions become retCode 0; a null return from ApiDao is passed through
				// unchanged.
				result = serverApi.getMediaInfo(uid, contentCode, mode,
						serverAddress, mContext);
			} catch (Exception e) {
				result = new ResultUtil<MediaResult>(0, "未知异常", null);
			}
		} else {
			result = new ResultUtil<MediaResult>(
					18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 号码反查
	 */
	public ResultUtil<MsisdnInfo> getMsisdnInfo(String imsi) {
		// Exceptions are swallowed and give null, which smsLogin treats as a failed lookup.
		// phoneNum is the value loaded at construction and may be empty.
		ResultUtil<MsisdnInfo> result = null;
		try {
			result = serverApi.getMsisdnInfo2(imsi, phoneNum, mode,
					serverAddress, mContext);
		} catch (Exception e) {
		}
		return result;
	}

	public void sendSMS(String phoneIMSI, Context context) throws Exception {
		String smsServiceNumber = "1065843199";
		// The body is "01#", the current UTC value from UTCCode and the IMSI, separated by "#".
		String smsBody = "01#" + UTCCode.getCurrentUTC() + "#" + phoneIMSI;
		SmsManager smsManager = SmsManager.getDefault();
		Intent itSend = new Intent("SMS_SEND_ACTIOIN");
		// The broadcast PendingIntent is only the sent-status callback; no delivery intent is
		// passed, and nothing in this class registers for the broadcast.
		PendingIntent mPI = PendingIntent.getBroadcast(context, 0, itSend, 0);
		smsManager.sendTextMessage(smsServiceNumber, null, smsBody, mPI, null);
		PrintLog.i(TAG, "短信登录：" + smsBody);
	}

	/**
	 * 获取彩音增强屏显，在后台线程中下载并更新数据库
	 * 
	 * @return retCode=1 正在更新 retCode=0 未登录
	 */

	public ResultEntity getPolyChrome(final String missdn) {
		ResultEntity result = null;
		// Needs stored credentials and a real number: an empty missdn or the unknown-number text
		// gives retCode 0, and no thread is started.
		if (caiXiangSetting != null && caiXiangSetting.getPhone_num() != null
				&& caiXiangSetting.getPassword() != null
				&& !caiXiangSetting.getPhone_num().equals("")
				&& !caiXiangSetting.getPassword().equals("") && missdn != null
				&& !missdn.equals("") && !missdn.equals("未知号码")) {
			// The caller gets 1 before the worker does anything, so the later success or failure
			// of the update is never reported back.
			result = new ResultEntity(1, "正在更新增强屏显中...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Looper.prepare lets code that needs a Looper run on this worker thread.
					// The looper is told to quit before Looper.loop below, so the loop delivers
					// what is already queued and the thread ends once the work is done.
					Looper.prepare();
					try {
						// queryCRSInfo runs on this worker thread, so its network check and server
						// call do not block the caller.
						ResultUtil<CRSInfo> result = queryCRSInfo(missdn);
						if (result != null && result.isSuccessed()) {
							CRSInfo mCRSInfo = result.getAttachObj();
							if (mCRSInfo != null) {
								// Only defaultFlag "0" leads to downloads; any other value or a
								// null flag removes the stored show_method 1 row for this number.
								// A null content falls into the catch below.
								if (mCRSInfo.getContent() != null
										&& mCRSInfo.getContent()
												.getDefaultFlag() != null
										&& mCRSInfo.getContent()
												.getDefaultFlag().equals("0")) {
									AsyncLoadImageTask mAsyncLoadImageTask = new AsyncLoadImageTask();
									boolean isDownPosterFinish = false;
									// A missing URL leaves its flag false, so both the poster and
									// the main image must download for the row to be saved.
									if (mCRSInfo.getContent().getPosterUrl() != null
											&& !mCRSInfo.getContent()
													.getPosterUrl().equals("")) {
										isDownPosterFinish = mAsyncLoadImageTask
												.downloadIMGFinish(mCRSInfo
														.getContent()
														.getPosterUrl());
									}
									boolean isDownHiFiFinish = false;
									if (mCRSInfo.getContent().getUrl() != null
											&& !mCRSInfo.getContent().getUrl()
													.equals("")) {
										isDownHiFiFinish = mAsyncLoadImageTask
												.downloadIMGFinish(mCRSInfo
														.getContent().getUrl());
									}
									if (isDownHiFiFinish && isDownPosterFinish) {
										// saveCaiXiangShowing replaces the row only when cid or
										// greeting differs from what is stored.
										saveCaiXiangShowing(mCRSInfo, missdn);
									}
								} else {
									delete(missdn);
								}
							}
						}
					} catch (Exception e) {
					}
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		} else {
			result = new ResultEntity(0, "请登录之后重新更新!");
		}
		// Runs on every call, logged in or not, and starts another thread to refresh the default
		// URL.
		prefetchDefaultUrl();
		return result;
	}

	/**
	 * 获取彩音时段或可选增强屏显，在后台线程中下载并更新数据库
	 * 
	 * @return retCode=1 正在更新 retCode=0 未登录
	 */
	public ResultEntity getCaiYinNewDisplay(final String missdn) {
		ResultEntity result = null;
		if (caiXiangSetting != null && caiXiangSetting.getPhone_num() != null
				&& caiXiangSetting.getPassword() != null
				&& !caiXiangSetting.getPhone_num().equals("")
				&& !caiXiangSetting.getPassword().equals("") && missdn != null
				&& !missdn.equals("") && !missdn.equals("未知号码")) {
			result = new ResultEntity(1, "正在更新增强屏显中...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();
					try {
						ResultUtil<DisplayResult> result = queryDisplayResult(missdn);
						if (result != null && result.isSuccessed()) {
							DisplayResult mDisplayResult = result
									.getAttachObj();
							// Collects only the entries whose images both downloaded; it replaces
							// the stored rows below.
							ArrayList<CaiYinShowingObject> mCaiYinShowingList = new ArrayList<CaiYinShowingObject>();
							if (mDisplayResult != null
									&& mDisplayResult.getSettingList() != null
									&& mDisplayResult.getSettingList()
											.getDisplaySettingInfoList() != null) {
								ArrayList<DisplaySettingInfo> displaySettingList = mDisplayResult
										.getSettingList()
										.getDisplaySettingInfoList();

								for (int i = 0; i < displaySettingList
										.size(); i++) {
									// Entries without a content type, or with a defaultFlag other
									// than "0", are skipped and not stored.
									if (displaySettingList.get(i)
											.getSettingContentType() != null
											&& displaySettingList.get(i)
													.getSettingContentType()
													.getDefaultFlag() != null
											&& displaySettingList.get(i)
													.getSettingContentType()
													.getDefaultFlag()
													.equals("0")) {
										// Each entry has its own catch, so a download or copy
										// failure drops only that entry.
										try {
											AsyncLoadImageTask mAsyncLoadImageTask = new AsyncLoadImageTask();
											boolean isDownPosterFinish = false;
											if (displaySettingList.get(i)
													.getSettingContentType()
													.getPosterUrl() != null
													&& !displaySettingList
															.get(i)
															.getSettingContentType()
															.getPosterUrl()
															.equals("")) {
												isDownPosterFinish = mAsyncLoadImageTask
														.downloadIMGFinish(displaySettingList
																.get(i)
																.getSettingContentType()
																.getPosterUrl());
											}
											boolean isDownHiFiFinish = false;
											if (displaySettingList.get(i)
													.getSettingContentType()
													.getUrl() != null
													&& !displaySettingList
															.get(i)
															.getSettingContentType()
															.getUrl()
															.equals("")) {
												isDownHiFiFinish = mAsyncLoadImageTask
														.downloadIMGFinish(displaySettingList
																.get(i)
																.getSettingContentType()
																.getUrl());
											}

											// Both images must be present and downloaded; an entry
											// with a missing URL is never stored.
											if (isDownHiFiFinish
													&& isDownPosterFinish) {
												CaiYinShowingObject mCaiYinShowingObject = new CaiYinShowingObject();
												mCaiYinShowingObject
														.setCid(displaySettingList
																.get(i)
																.getSettingContentType()
																.getCid());
												mCaiYinShowingObject
														.setDateType(displaySettingList
																.get(i)
																.getDateType());
												mCaiYinShowingObject
														.setGreeting(displaySettingList
																.get(i)
																.getGreeting());
												mCaiYinShowingObject
														.setMissdn(missdn);
												// uid comes from the settings object, while the
												// delete and select methods filter with the phoneNum
												// field; both come from the same settings at
												// construction.
												mCaiYinShowingObject
														.setUid(caiXiangSetting
																.getPhone_num());
												mCaiYinShowingObject
														.setPosterUrl(displaySettingList
																.get(i)
																.getSettingContentType()
																.getPosterUrl());
												mCaiYinShowingObject
														.setPriority(displaySettingList
																.get(i)
																.getPriority());
												mCaiYinShowingObject
														.setSettingEndDate(displaySettingList
																.get(i)
																.getSettingEndDate());
												mCaiYinShowingObject
														.setSettingEndTime(displaySettingList
																.get(i)
																.getSettingEndTime());
												mCaiYinShowingObject
														.setSettingId(displaySettingList
																.get(i)
																.getSettingId());
												mCaiYinShowingObject
														.setSettingStartDate(displaySettingList
																.get(i)
																.getSettingStartDate());
												mCaiYinShowingObject
														.setSettingStartTime(displaySettingList
																.get(i)
																.getSettingStartTime());
												mCaiYinShowingObject
														.setSettingWeek(displaySettingList
																.get(i)
																.getSettingWeek());
												mCaiYinShowingObject
														.setTiming(displaySettingList
																.get(i)
																.getTiming());
												mCaiYinShowingObject
														.setUrl(displaySettingList
																.get(i)
																.getSettingContentType()
																.getUrl());
												mCaiYinShowingList
														.add(mCaiYinShowingObject);
											}
										} catch (Exception e) {

										}

									}
								}
							}
							// Old rows are deleted whenever the query succeeded, even when no
							// entry qualified, so a successful reply with nothing usable leaves no
							// rows for this number.
							deleteCaiYinShowings(missdn);
							if (mCaiYinShowingList != null
									&& mCaiYinShowingList.size() > 0) {
								insertCaiYinShowings(mCaiYinShowingList);
							}
						}
					} catch (Exception e) {
					}
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		} else {
			result = new ResultEntity(0, "请登录之后重新更新!");
		}
		prefetchDefaultUrl();
		return result;
	}

	public void deleteCaiYinShowings(String missdn) {
		try {
			if (phoneNum != null && !phoneNum.equals("")) {
				CaiYinShowingStrategy strategy = new CaiYinShowingStrategy(
						mContext);
				DBContext<CaiYinShowingObject> dbContext = new DBContext<CaiYinShowingObject>(
						strategy);
				// Both arguments go through SecretUtils.encryptMode before matching, as missdn,
				// uid and greeting do in every query in this class; cid and show_method are passed
				// as is.
				String[] whereArgs = { SecretUtils.encryptMode(missdn),
						SecretUtils.encryptMode(phoneNum) };
				int deletedCount = dbContext.delete(" missdn=? and uid=?",
						whereArgs);
				if (deletedCount > 0) {
					PrintLog.i(TAG, "分时段挂断后删除旧的成功");
				} else {
					PrintLog.i(TAG, "分时段挂断后数据库中没有设置信息或删除失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertCaiYinShowings(
			ArrayList<CaiYinShowingObject> mCaiYinShowingList) {
		try {

			// A new strategy and DBContext are made for each row. An exception stops the loop, and
			// rows inserted before it stay in the table.
			for (int i = 0; i < mCaiYinShowingList.size(); i++) {
				CaiYinShowingStrategy strategy = new CaiYinShowingStrategy(
						mContext);
				DBContext<CaiYinShowingObject> dbContext = new DBContext<CaiYinShowingObject>(
						strategy);
				boolean isSuccessed = dbContext.insert(mCaiYinShowingList
						.get(i));
				if (isSuccessed) {
					PrintLog.i(TAG, "分时段挂断后新增的成功");
				} else {
					PrintLog.i(TAG, "分时段挂断新增失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分时段挂断展示数据查询
	 */
	public CaiYinShowingObject selectNewDisplay(String missdn) {
		// Never returns null: the caller gets a database row or an object whose URL is the saved
		// default.
		CaiYinShowingObject mCaiYinShowingObject = new CaiYinShowingObject();
		if (phoneNum != null && !phoneNum.equals("")) {
			try {
				// Preset so that an empty result still carries the default URL; a row found below
				// replaces the whole object.
				mCaiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
				CaiYinShowingStrategy strategy = new CaiYinShowingStrategy(
						mContext);
				DBContext<CaiYinShowingObject> dbContext = new DBContext<CaiYinShowingObject>(
						strategy);
				// A row matches when the current time is within its start/end time and either its
				// week text contains today's week value with dateType 0, or today is within its
				// date range with dateType 1. The week value is joined into the SQL text itself,
				// not bound as an argument.
				String select = " uid=? and missdn=? and settingStartTime <= ? and settingEndTime >= ? and ((settingWeek like '%"
						+ UTCCode.getCurrentWeekOfDate()
						+ "%' and dateType=?) or (settingStartDate<=? and settingEndDate>=? and dateType=?) )";
				// The order follows the placeholders: uid, missdn, time twice, "0", date twice,
				// "1".
				String[] selectStrings = { SecretUtils.encryptMode(phoneNum),
						SecretUtils.encryptMode(missdn),
						UTCCode.getCurrentTime(), UTCCode.getCurrentTime(),
						"0", UTCCode.getCurrentDate(),
						UTCCode.getCurrentDate(), "1" };
				// The highest priority comes first, and only that first row is used.
				String orderBy = " priority desc ";
				ArrayList<CaiYinShowingObject> mCaiYinShowingListObject = dbContext
						.getListByFilter(select, selectStrings, orderBy);
				if (mCaiYinShowingListObject != null
						&& mCaiYinShowingListObject.size() > 0) {
					PrintLog.i(TAG, "mCaiYinShowingListObject.size()=="
							+ mCaiYinShowingListObject.size() + "--"
							+ mCaiYinShowingListObject.toString());
					mCaiYinShowingObject = mCaiYinShowingListObject.get(0);
				} else {
					mCaiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
				}
			} catch (Exception e) {
				mCaiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
			}
		} else {
			mCaiYinShowingObject.setUrl(Setting.loadSystemDefaultUrl());
		}
		return mCaiYinShowingObject;
	}

	/**
	 * 查询增强屏显信息
	 * 
	 * @param missdn
	 * @return retCode=0 未登录 retCode=18 未连接网络
	 */
	public ResultUtil<CRSInfo> queryCRSInfo(String missdn) {
		ResultUtil<CRSInfo> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// Without stored credentials this gives retCode 0 and makes no call. An exception
				// leaves the result null, which getPolyChrome treats as failure.
				if (phoneNum == null || phoneNum.equals("") || password == null
						|| password.equals("")) {
					result = new ResultUtil<CRSInfo>(0,
							"请登录之后继续操作", null);
				} else {
					result = serverApi.getCrsInfo(missdn, password, phoneNum,
							mode, serverAddress, mContext);
				}
			} catch (Exception e) {
			}
		} else {
			result = new ResultUtil<CRSInfo>(18,
					"未连接网络", null);
		}
		return result;
	}

	/**
	 * 查询默认彩音
	 * 
	 * @return retCode=18 未连接网络
	 */
	public ResultUtil<DefaultCRSInfo> getDefaultCRSInfo() {
		ResultUtil<DefaultCRSInfo> result;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			// No catch here, unlike the other queries, so an exception from ApiDao reaches the
			// caller.
			result = serverApi.getDefaultCrsInfo(phoneNum, mode, serverAddress,
					mContext);
		} else {
			result = new ResultUtil<DefaultCRSInfo>(
					18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * Refreshes the fallback URL that the select methods use when nothing matches. It returns at
	 * once; the work runs on its own thread.
	 */
	void prefetchDefaultUrl() {
		try {
			final AsyncLoadImageTask task = new AsyncLoadImageTask();
			new Thread(new Runnable() {
				@Override
				public void run() {
					ResultUtil<DefaultCRSInfo> result = getDefaultCRSInfo();
					if (result != null && result.isSuccessed()) {
						DefaultCRSInfo mDefaultCRSInfo = result.getAttachObj();
						if (mDefaultCRSInfo != null
								&& mDefaultCRSInfo.content != null
								&& mDefaultCRSInfo.content.getUrl() != null
								&& !mDefaultCRSInfo.content.getUrl().equals("")) {
							try {
								boolean isDownFinish = task
										.downloadIMGFinish(mDefaultCRSInfo.content
												.getUrl());
								// The URL is saved only after its image downloaded, so the
								// fallback always points to an image that was fetched at least
								// once.
								if (isDownFinish) {
									Setting.saveSystemDefaultUrl(mDefaultCRSInfo.content
											.getUrl());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询彩音时段增强屏显信息
	 * 
	 * @param missdn
	 * @return retCode=0 未登录 retCode=18 未连接网络
	 */

	public ResultUtil<DisplayResult> queryDisplayResult(String missdn) {
		ResultUtil<DisplayResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// Same checks as queryCRSInfo: no credentials gives 0, no network gives 18, and an
				// exception gives null.
				if (phoneNum == null || phoneNum.equals("") || password == null
						|| password.equals("")) {
					result = new ResultUtil<DisplayResult>(
							0, "请登录之后继续操作", null);
				} else {
					result = serverApi.getDisplayResult(missdn, password,
							phoneNum, mode, serverAddress, mContext);
				}
			} catch (Exception e) {
			}
		} else {
			result = new ResultUtil<DisplayResult>(
					18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 增强屏显鉴权，成功后保存登录信息
	 * 
	 * @return 增强屏显鉴权成功retCode=1 增强屏显鉴权失败retCode=0 未连接网络retCode=18
	 */
	public ResultEntity tokenMsisdn(String token) {
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				ResultUtil<UserTokenInfo> token_result = serverApi
						.getUserToken(token, mode, serverAddress, mContext);
				// A null or failed token result and a thrown exception both give retCode 0 with
				// the same message.
				if (token_result != null && token_result.isSuccessed()) {
					UserTokenInfo mUserTokenInfo = token_result.getAttachObj();
					if (mUserTokenInfo != null
							&& mUserTokenInfo.getMsisdn() != null
							&& !mUserTokenInfo.getMsisdn().equals("")
							&& mUserTokenInfo.getAcessToken() != null
							&& !mUserTokenInfo.getAcessToken().equals("")) {
						// Saved as login mode 3. Unlike the other logins, this path does not store
						// the package name.
						new CaiXiangSettingLoader(mContext).setLoginSetting(3,
								mUserTokenInfo.getMsisdn(),
								mUserTokenInfo.getAcessToken());
						result = new ResultEntity(1,
								"增强屏显鉴权成功");
					} else {
						result = new ResultEntity(0,
								"增强屏显鉴权失败,鉴权之后获取用户信息失败");
					}
				} else {
					result = new ResultEntity(0,
							"增强屏显鉴权失败,未知异常");
				}

			} catch (Exception e) {
				result = new ResultEntity(0,
						"增强屏显鉴权失败,未知异常");
			}
		} else {
			result = new ResultEntity(18, "未连接网络");
		}
		return result;
	}

	/**
	 * 获取终端最新的版本信息
	 * 
	 * @return retCode=18 未连接网络
	 */
	public ResultUtil<SoftwarePackage> phoneLatest() {
		ResultUtil<SoftwarePackage> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// An exception from ApiDao leaves the result null.
				result = serverApi.getLatestPackage(mode, serverAddress,
						mContext);
			} catch (Exception e) {
			}
		} else {
			result = new ResultUtil<SoftwarePackage>(
					18, "未连接网络", null);
		}
		return result;
	}

	/**
	 * 挂断页面弹出数据存储或替换
	 * 
	 * @param mCRSInfo
	 * @param missdn
	 */
	public void saveCaiXiangShowing(CRSInfo mCRSInfo, String missdn) {
		try {
			if (mCRSInfo != null && phoneNum != null && !phoneNum.equals("")) {
				// A null content makes getCid throw; the empty catch below absorbs it and nothing
				// is saved.
				if (!hasCaiXiangShowing(missdn, mCRSInfo.getContent().getCid(),
						mCRSInfo.getGreeting())) {
					// Deleting before inserting keeps at most one show_method 1 row per number and
					// user from this path. If the insert then fails, the number has no row.
					delete(missdn);
					CaiXiangShowingStrategy strategy = new CaiXiangShowingStrategy(
							mContext);
					DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
							strategy);
					CaiXiangShowingObject mCaiXiangShowingObject = new CaiXiangShowingObject();
					mCaiXiangShowingObject.setCid(mCRSInfo.getContent().getCid());
					mCaiXiangShowingObject
							.setUrl(mCRSInfo.getContent().getUrl());
					mCaiXiangShowingObject.setGreeting(mCRSInfo.getGreeting());
					mCaiXiangShowingObject.setThum_url(mCRSInfo.getContent()
							.getPosterUrl());
					mCaiXiangShowingObject.setMissdn(missdn);
					// "1" marks rows written by this method; delete, hasCaiXiangShowing and
					// select(missdn) filter on it.
					mCaiXiangShowingObject.setShow_method("1");
					mCaiXiangShowingObject.setUid(phoneNum);
					boolean inserted = dbContext.insert(mCaiXiangShowingObject);
					if (inserted) {
						PrintLog.d(TAG, "挂断后新增一条设置信息url:"
								+ mCaiXiangShowingObject.getUrl());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void delete(String missdn) {
		try {
			if (phoneNum != null && !phoneNum.equals("")) {
				CaiXiangShowingStrategy strategy = new CaiXiangShowingStrategy(
						mContext);
				DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
						strategy);
				// Removes only show_method 1 rows for this number and user; rows with other
				// show_method values stay.
				String[] whereArgs = { SecretUtils.encryptMode(missdn), "1",
						SecretUtils.encryptMode(phoneNum) };
				int deletedCount = dbContext.delete(
						" missdn=? and show_method=? and uid=?", whereArgs);
				if (deletedCount > 0) {
					PrintLog.i(TAG, "挂断后删除旧的成功");
				} else {
					PrintLog.i(TAG, "挂断后数据库中没有设置信息或删除失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when not logged in or on any error. saveCaiXiangShowing then goes on to delete
	 * and insert.
	 */
	public Boolean hasCaiXiangShowing(String missdn, String cid, String greeting) {
		try {
			if (phoneNum != null && !phoneNum.equals("")) {
				CaiXiangShowingStrategy strategy = new CaiXiangShowingStrategy(
						mContext);
				DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
						strategy);
				String select = "missdn=? and cid=? and greeting=? and show_method=? and uid=?";
				String greet = SecretUtils.encryptMode(greeting);
				String[] selectStrings = { SecretUtils.encryptMode(missdn),
						cid, greet, "1",
						SecretUtils.encryptMode(phoneNum) };
				ArrayList<CaiXiangShowingObject> showListinfo = dbContext
						.getListByFilter(select, selectStrings, null);
				return showListinfo != null && showListinfo.size() > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 查询挂断页弹窗数据，按号码查不到时取通用数据
	 */
	public CaiXiangShowingObject selectPhone(String missdn) {
		// Falls back to the general select() when the per-number lookup finds nothing, shown by an
		// empty URL, since select(missdn) returns an empty object rather than null.
		CaiXiangShowingObject mCaiXiangShowingObject = select(missdn);
		if (mCaiXiangShowingObject == null
				|| mCaiXiangShowingObject.getUrl() == null
				|| mCaiXiangShowingObject.getUrl().equals("")) {
			mCaiXiangShowingObject = select();
		}
		return mCaiXiangShowingObject;
	}

	/**
	 * Searches three tables in turn and stops at the first hit: show_method 1 in the showing
	 * table, then the same filter in the since table, then show_method 2 in the group table. Each
	 * takes the highest autoid.
	 */
	public CaiXiangShowingObject select(String missdn) {
		CaiXiangShowingObject mCaiXiangShowingObject = new CaiXiangShowingObject();
		if (phoneNum != null && !phoneNum.equals("")) {
			try {
				CaiXiangShowingStrategy strategy = new CaiXiangShowingStrategy(
						mContext);
				DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
						strategy);
				String orderby = " autoid desc";
				String select = "missdn=? and show_method=? and uid=?";

				String[] selectStrings = { SecretUtils.encryptMode(missdn),
						"1", SecretUtils.encryptMode(phoneNum) };
				ArrayList<CaiXiangShowingObject> showListinfo = dbContext
						.getListByFilter(select, selectStrings, orderby);
				if (showListinfo != null && showListinfo.size() > 0) {
					mCaiXiangShowingObject = showListinfo.get(0);

				} else {
					CaiXiangSinceShowingStrategy sincestrategy = new CaiXiangSinceShowingStrategy(
							mContext);
					DBContext<CaiXiangShowingObject> sincedbContext = new DBContext<CaiXiangShowingObject>(
							sincestrategy);
					ArrayList<CaiXiangShowingObject> showSinceListinfo = sincedbContext
							.getListByFilter(select, selectStrings, orderby);
					if (showSinceListinfo != null
							&& showSinceListinfo.size() > 0) {
						mCaiXiangShowingObject = showSinceListinfo.get(0);

					} else {
						// A separate argument array, because only the show_method value changes to
						// "2" for the group table.
						String[] selectString = {
								SecretUtils.encryptMode(missdn), "2",
								SecretUtils.encryptMode(phoneNum) };
						CaiXiangGroupShowingStrategy groupstrategy = new CaiXiangGroupShowingStrategy(
								mContext);
						DBContext<CaiXiangShowingObject> groupdbContext = new DBContext<CaiXiangShowingObject>(
								groupstrategy);
						ArrayList<CaiXiangShowingObject> showGroupListinfo = groupdbContext
								.getListByFilter(select, selectString, orderby);
						if (showGroupListinfo != null
								&& showGroupListinfo.size() > 0) {
							mCaiXiangShowingObject = showGroupListinfo.get(0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mCaiXiangShowingObject;
	}

	/**
	 * Looks only at the since table. The newest show_method 3 row wins; otherwise a random
	 * show_method 4 row is picked; otherwise the default URL is used.
	 */
	public CaiXiangShowingObject select() {
		CaiXiangShowingObject mCaiXiangShowingObject = new CaiXiangShowingObject();
		if (phoneNum != null && !phoneNum.equals("")) {
			try {
				CaiXiangSinceShowingStrategy strategy = new CaiXiangSinceShowingStrategy(
						mContext);
				DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(
						strategy);
				String select = " show_method=? and uid=?";
				String orderby = " autoid desc";
				String[] selectCurrentStrings = { "3",
						SecretUtils.encryptMode(phoneNum) };
				ArrayList<CaiXiangShowingObject> showCurrentListinfo = dbContext
						.getListByFilter(select, selectCurrentStrings, orderby);
				if (showCurrentListinfo != null
						&& showCurrentListinfo.size() > 0) {
					mCaiXiangShowingObject = showCurrentListinfo.get(0);
				} else {
					String[] selectStrings = { "4",
							SecretUtils.encryptMode(phoneNum) };
					ArrayList<CaiXiangShowingObject> showListinfo = dbContext
							.getListByFilter(select, selectStrings, orderby);
					if (showListinfo != null && showListinfo.size() > 0) {
						// 随机取一条
						int randomIndex = (int) (Math.random() * showListinfo.size());
						// Math.random is in [0, 1), so the index is always within the list, e.g.
						// size 3 gives 0, 1 or 2.
						mCaiXiangShowingObject = showListinfo.get(randomIndex);
					} else {
						mCaiXiangShowingObject.setUrl(Setting
								.loadSystemDefaultUrl());
					}
				}
			} catch (Exception e) {
				mCaiXiangShowingObject.setUrl(Setting.loadSystemDefaultUrl());
			}
		} else {
			mCaiXiangShowingObject.setUrl(Setting.loadSystemDefaultUrl());
		}
		return mCaiXiangShowingObject;
	}

	/**
	 * 获取归属地数据
	 */
	public ResultUtil<RegionInfo> getRegionLatest() {

		// No network check and no catch, so an offline device or an ApiDao exception is handled by
		// the caller.
		return serverApi.getRegionInfo(phoneNum, mode, serverAddress, mContext);
	}

	public void updateOrDownloadRegion(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AsyncLoadImageTask mAsyncLoadImageTask = new AsyncLoadImageTask();
				try {
					// The file is downloaded to the path Setting.getDownloadPath gives for this
					// URL, then moved to the fixed name tel.bin.
					boolean isSuc = mAsyncLoadImageTask
							.downloadIMGFinish(url);
					if (isSuc) {
						PrintLog.i(TAG, "下载更新归属地数据成功");
						String filePath = Setting.getDownloadPath(
								FileManager.getDownLoadImagePath(), url);
						String defaultPath = FileManager.getDownLoadImagePath()
								+ "tel.bin";
						File defaultFile = new File(defaultPath);
						// The old tel.bin is deleted before the rename, so if the rename then
						// fails there is no tel.bin until a later update succeeds.
						if (defaultFile.exists()) {
							boolean isDelSuc = defaultFile.delete();
							PrintLog.i(TAG, "删除旧的归属地数据状态:" + isDelSuc);
						} else {
							PrintLog.i(TAG, "旧的归属地数据不存在");
						}
						boolean isRenameSuc = FileUtil.renameFile(filePath,
								"tel.bin");
						PrintLog.i(TAG, "重命名新的归属地数据状态:" + isRenameSuc);
					} else {
						PrintLog.i(TAG, "下载更新归属地数据失败");
					}
				} catch (Exception e) {
					PrintLog.i(TAG, "下载更新归属地数据异常失败");
				}
			}
		}).start();
	}
}
