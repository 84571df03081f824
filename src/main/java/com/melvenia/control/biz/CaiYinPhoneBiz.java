/*
 * Gives the phone side of the SDK one entry object: each method forwards to a CaiYinSdkManager
 * built from the constructor's context and returns its result as is. Only initSDK adds logic,
 * running init and then the SMS login and folding both outcomes into one code. The display switch
 * pair goes instead to a CaiYinBaseSettingBiz made from the same context. Both helpers are created
 * once per instance and reused by every call, so one instance per context is enough.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.logic.CaiYinSdkManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

public class CaiYinPhoneBiz
{

	/**
	 * Set in the constructor and shared by every forwarding method; the class keeps no login or
	 * initialization state of its own.
	 */
	CaiYinSdkManager phoneLogic;
	/**
	 * Used only by the display switch methods, and the setter stores the switch through it as the
	 * string "1" or "0".
	 */
	CaiYinBaseSettingBiz baseSettingBiz;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public CaiYinPhoneBiz(Context context)
	{
		phoneLogic = new CaiYinSdkManager(context);
		baseSettingBiz=new CaiYinBaseSettingBiz(context);
	}

	/**
	 * 初始化
	 * 
	 * @param appType
	 */
	public ResultEntity init(int appType)
	{
		// Runs only the manager's init step; initSDK is the variant that also requires a
		// successful SMS login.
		return phoneLogic.init(appType);
	}
	
	/**
	 * 采音SDK的初始化<br/>
	 * 先初始化，再进行短信登陆，两者都成功才算初始化成功<br/>
	 * 
	 * @param appType
	 * @return 返回采音SDK的初始化结果 int值为1标识： 初始化成功
	 */
	public ResultEntity initSDK(int appType)
	{
		// Both calls always run: the SMS login is tried even when init has already failed, and the
		// two results are judged together afterwards.
		ResultEntity init_result = phoneLogic.init(appType);
		ResultEntity result = phoneLogic.smsLogin();
		// A null from either call counts as failure, and the null checks come before isSuccessed
		// so a missing result cannot throw; for example, init succeeding while smsLogin fails
		// gives code 0.
		if (result != null && init_result != null && result.isSuccessed()&&init_result.isSuccessed())
		{
			// The manager's own messages are dropped, so callers only ever see code 1 or 0 with a
			// fixed text.
			return new ResultEntity(1, "初始化成功");

		} else
		{
			return new ResultEntity(0, "初始化失败");
		}
	}
	
	/**
	 * 获取客户端应用名称
	 * 
	 * 
	 */
	public String getPackNameSetting()
	{
		return phoneLogic.getPackNameSetting();
	}
	
	/**
	 * 免密登陆接口<br/>
	 * 
	 * @param uid
	 * @param type
	 *            登陆方式
	 * @param passwordOrImsi
	 *            密码或IMSI码
	 * @return
	 */
	public ResultEntity hxtlLogin(String uid,String type,String passwordOrImsi)
	{
		return phoneLogic.hxtlLogin(uid,type,passwordOrImsi);
	}
	
	/**
	 * 登陆接口<br/>
	 * 
	 * 
	 * @param uid
	 * @param password
	 * @return
	 */
	public ResultEntity login(String uid,String password)
	{
		return phoneLogic.login(uid,password);
	}

	public ResultEntity smsLogin()
	{
		return phoneLogic.smsLogin();
	}

	/**
	 * 
	 * @param imsi
	 * @return
	 */
	public ResultUtil<MsisdnInfo> getMsisdnInfo(String imsi)
	{
		return phoneLogic.getMsisdnInfo(imsi);
	}

	/**
	 * Declared to throw Exception, so unlike the result-returning methods here the caller must
	 * catch failures itself.
	 */
	public void sendSMS(String phoneIMSI, Context context) throws Exception
	{
		phoneLogic.sendSMS(phoneIMSI, context);
	}
	
	/**
	 * 设置客户端应用名称
	 * 
	 * 
	 */
	public void setPackNameSetting(Context context)
	{
		phoneLogic.setPackNameSetting(context);
	}

	/**
	 * 获取密码
	 * 
	 * @param uid
	 * @return
	 */
	public ResultUtil<UserStatus> getPassword(String uid)
	{
		return phoneLogic.getPassword(uid);

	}

	/**
	 * 根据内容ID查询媒体信息<br/>
	 * 
	 * @return
	 */
	public ResultUtil<MediaResult> getMediaByContentId(String uid,
			String contentCode)
	{
		return phoneLogic.getMediaByContentId(uid,contentCode);

	}

	public ResultEntity getPolyChrome(String missdn)
	{
		return phoneLogic.getPolyChrome(missdn);
	}

	/**
	 * token换取msisdn<br/>
	 * 
	 * @param token
	 * @return
	 */
	public ResultEntity tokenMsisdn(String token)
	{
		return phoneLogic.tokenMsisdn(token);
	}

	
	public ResultUtil<SoftwarePackage> phoneLatest(){
		return phoneLogic.phoneLatest();
	}
	
	/**
	 * 查询号码的彩音展示信息
	 * 
	 * @param missdn
	 * @return
	 */
	public CaiXiangShowingObject selectPhone(String missdn)
	{
		return phoneLogic.selectPhone(missdn);
	}

	/**
	 * 查找出showing的内容
	 * 
	 * @param missdn
	 * @return
	 */
	public CaiYinShowingObject selectNewDisplay(String missdn)
	{
		return phoneLogic.selectNewDisplay(missdn);
	}

	public ResultEntity getCaiYinNewDisplay(String missdn)
	{
		return phoneLogic.getCaiYinNewDisplay(missdn);
	}

	
	
	/**
	 * 获取最新归属地数据库文件增量更新信息的URL
	 * 
	 * @return
	 */
	public ResultUtil<RegionInfo> getRegionLatest()
	{
		return phoneLogic.getRegionLatest();
	}

	
	/**
	 * 归属地数据库文件的更新
	 * 
	 * @param url
	 */
	public void updateOrDownloadRegion(String url)
	{
		 phoneLogic.updateOrDownloadRegion(url);
	}

	
	
	
	

	/**
	 * 本地采音信息查询
	 * 
	 * @param missdn
	 * @return CaiXiangShowingObject
	 */
	public CaiXiangShowingObject select(String missdn)
	{
		return phoneLogic.select(missdn);
	}

	/**
	 * 本地采音信息查询
	 * 
	 * @return CaiXiangShowingObject
	 */
	public CaiXiangShowingObject select()
	{
		return phoneLogic.select();
	}

	
	/**
	 * 控制彩音展示开关<br/>
	 * 
	 * @param openOrClose
	 *            true: 打开彩音展示开关 false： 关闭彩音展示开关
	 */
	public void setShowingOpenOrClose(Boolean openOrClose)
	{		
		// The Boolean is unboxed here, so passing null throws NullPointerException; true is
		// written as "1" and false as "0".
		baseSettingBiz.setShowRing(openOrClose ? "1" : "0");
	}

	/**
	 * 查询彩音展示功能开关是否打开<br>
	 * 
	 * @return true:打开 false:关闭
	 */
	public Boolean getShowingOpenOrClose()
	{
		return baseSettingBiz.getShowRing();
	}

}
