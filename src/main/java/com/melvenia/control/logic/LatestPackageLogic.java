/*
 * Fetches the latest phone software package from CaiYinDao, using the mode and server index loaded
 * from stored settings when the object is built.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.dao.CaiYinDao;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class LatestPackageLogic {
    private CaiYinDao marketDao = null;

    String phoneNum = "";

    String password = "";

    String mode = "1";

    /**
     * Server index kept when no settings are stored.
     */
    int serverAddressIndex = 3;

    Context mContext;

    /**
     * Settings are read only here; a non-numeric stored server address makes Integer.parseInt
     * throw NumberFormatException.
     */
    public LatestPackageLogic(Context context) {
        mContext = context;
        // 初始化全局
        Setting.initSetting(context);
        marketDao = CaiYinDao.getInstance();

        CaiXiangSetting mCaiXiangSetting = new CaiXiangSettingLoader(context)
                .getCaiXiangSetting();
        if (mCaiXiangSetting != null) {
            phoneNum = mCaiXiangSetting.getPhone_num();
            password = mCaiXiangSetting.getPassword();
            mode = mCaiXiangSetting.getMode();
            serverAddressIndex = Integer.parseInt(mCaiXiangSetting
                    .getServerAddress());
        }
    }

    /**
     * 
     * @Title: phoneLatest 
     * @Description: 获取手机最新版本
     */
    public ResultUtil<SoftwarePackage> phoneLatest() {
        // No network or login check is made here. The only local failure is code 8, returned when
        // the DAO reference is null; otherwise the DAO result is returned as is.
        ResultUtil<SoftwarePackage> rl;
        if (marketDao != null) {
            rl = marketDao.getPhoneLatest(mode,
                    serverAddressIndex, mContext);
        } else {
            rl = new ResultUtil<SoftwarePackage>(8, "未知异常",
                    null);
        }
        return rl;
    }

}
