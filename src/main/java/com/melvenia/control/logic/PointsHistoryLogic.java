/*
 * Forwards game-point recharge, recharge history, consumption history and point-balance requests
 * to PointsDao. Each request uses the credentials, mode and server index loaded from stored
 * settings at construction. Each call first requires a non-empty phone number and password and
 * answers code 9 otherwise, then answers code 8 if the DAO reference is null. No network check is
 * made here.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.dao.PointsDao;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 
 * @ClassName: PointsHistoryLogic
 * @Description: 积分历史记录
 * 
 */
public class PointsHistoryLogic {

    /**
     * Taken from PointsDao.getInstance() and checked for null on every call.
     */
    private PointsDao pointsDao = null;

    String phoneNum = "";

    String password = "";

    String mode = "1";

    boolean isLocal = false;

    int serverAddressIndex = 3;

    Context mContext;

    /**
     * Integer.parseInt throws NumberFormatException if the stored server address is not numeric.
     * With no settings, the phone number and password stay empty and every call answers code 9.
     */
    public PointsHistoryLogic(Context context) {
        mContext = context;
        // 初始化全局
        Setting.initSetting(context);
        pointsDao = PointsDao.getInstance();

        CaiXiangSetting mCaiXiangSetting = new CaiXiangSettingLoader(context).getCaiXiangSetting();
        if (mCaiXiangSetting != null) {
            phoneNum = mCaiXiangSetting.getPhone_num();
            password = mCaiXiangSetting.getPassword();
            mode = mCaiXiangSetting.getMode();
            serverAddressIndex = Integer.parseInt(mCaiXiangSetting.getServerAddress());
        }
    }

    public void setLocal(boolean islocal) {
        isLocal = islocal;
    }

    /**
     * 
     * @Description: 游戏积分充值
     */
    public ResultEntity postChargeGamePoint(String type, String count) {
        // Passes type and count unchanged to postChargeGamePoint, together with the stored phone
        // number, password and mode.
        ResultEntity rl;

        if (phoneNum != null && !phoneNum.equals("") && password != null && !password.equals("")) {
            if (pointsDao != null) {
                rl = pointsDao.postChargeGamePoint(phoneNum, password, mode, type, count,
                        serverAddressIndex, mContext);
            } else {
                rl = new ResultEntity(8, "未知异常");
            }
        } else {
            // Missing credentials yield code 9, but with the unknown-error text, as in every
            // method of this class.
            rl = new ResultEntity(9, "未知异常");
        }
        return rl;
    }

    /**
     * 
     * @Description: 充值记录
     */
    public ResultUtil<ChargeHistoryResult> getChargeHistory(String pageNum, String pageSize,
            String beginDate, String endDate) {
        // Page number, page size and the date range are forwarded as strings, with no parsing or
        // range check here.
        ResultUtil<ChargeHistoryResult> rl;

        if (phoneNum != null && !phoneNum.equals("") && password != null && !password.equals("")) {
            if (pointsDao != null) {
                rl = pointsDao.getChargeHistory(phoneNum, password, mode, pageNum, pageSize,
                        beginDate, endDate, serverAddressIndex, mContext);
            } else {
                rl = new ResultUtil<ChargeHistoryResult>(8, "未知异常", null);
            }
        } else {
            rl = new ResultUtil<ChargeHistoryResult>(9, "未知异常", null);
        }
        return rl;
    }

    /**
     * 
     * @Description: 消费记录
     */
    public ResultUtil<ConsumeHistoryResult> getConsumeHistory(String pageNum, String pageSize,
            String beginDate, String endDate, String type) {
        // Works like getChargeHistory, with an extra type value forwarded to getConsumeHistory.
        ResultUtil<ConsumeHistoryResult> rl;

        if (phoneNum != null && !phoneNum.equals("") && password != null && !password.equals("")) {
            if (pointsDao != null) {
                rl = pointsDao.getConsumeHistory(phoneNum, password, mode, pageNum, pageSize,
                        beginDate, endDate, type, serverAddressIndex, mContext);
            } else {
                rl = new ResultUtil<ConsumeHistoryResult>(8, "未知异常", null);
            }
        } else {
            rl = new ResultUtil<ConsumeHistoryResult>(9, "未知异常", null);
        }
        return rl;
    }

    /**
     * 
     * @Description: 积分余额
     */
    public ResultUtil<PointsBalance> getPointsBalance() {
        // Needs nothing beyond the stored credentials, mode and server index.
        ResultUtil<PointsBalance> rl;

        if (phoneNum != null && !phoneNum.equals("") && password != null && !password.equals("")) {
            if (pointsDao != null) {
                rl = pointsDao.getPointsBalance(phoneNum, password, mode,
                        serverAddressIndex, mContext);
            } else {
                rl = new ResultUtil<PointsBalance>(8, "未知异常", null);
            }
        } else {
            rl = new ResultUtil<PointsBalance>(9, "未知异常", null);
        }
        return rl;
    }

}
