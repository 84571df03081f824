/*
 * Runs a logged-in user's content-market actions by forwarding them to the shared CaiYinService
 * instance: favourites, votes, flowers, collection, feedback, on-demand orders and DIY upload. The
 * constructor loads the stored phone number, password, mode and server index once. Each action
 * then checks network connectivity, stored credentials and the service reference, in that order.
 * The first check that fails returns code 18, 9 or 8 without making any request.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CrsVote;
import com.melvenia.control.bean.Suggestion;
import com.melvenia.control.dao.CaiYinService;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;

/**
 * 
 * @ClassName: CaiXiangMarketBiz
 * @Description: 彩像市场业务类
 */
public class CaiXiangMarketBiz {

    /**
     * Taken from CaiYinService.getInstance() in the constructor; every action still checks it for
     * null and answers code 8 in that case.
     */
    private CaiYinService contentDao = null;

    /**
     * Empty by default, so without stored settings every action answers code 9 whenever the
     * network is up.
     */
    String phoneNum = "";

    String password = "";

    String mode = "1";

    /**
     * Server index passed to every service call; stays 3 unless settings supply another value.
     */
    int serverAddressIndex = 3;

    Context mContext;

    /**
     * Settings are read only here, so credentials changed later are seen only by a new instance.
     * getServerAddress must hold an integer string; otherwise Integer.parseInt throws
     * NumberFormatException out of the constructor.
     */
    public CaiXiangMarketBiz(Context context) {
        mContext = context;
        // 初始化全局
        Setting.initSetting(context);
        contentDao = CaiYinService.getInstance();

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
     * @Description: 收藏增加
     */
    public ResultEntity postPicFavoriteRepository(String cid, String c_price) {
        // Adds picture content cid to favourites at price c_price. The network is checked first,
        // so an offline call without login still answers 18, not 9.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.postRepository2(
                            phoneNum, password, "favorite", cid, "",
                            c_price, "", "", null, null, Setting.picture, mode,
                            serverAddressIndex, mContext);
                } else {
                    // Code 8 with the unknown-error text is returned only when the service
                    // reference is null.
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9,
                        "未登录");
            }
        } else {
            // Code 18 is decided before the credentials are looked at.
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }
    
    /**
     * Same as postPicFavoriteRepository, except that the content kind sent is Setting.video.
     */
    public ResultEntity postVedioFavoriteRepository(String cid, String c_price) {
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                        rl = contentDao.postRepository2(
                                phoneNum, password, "favorite", cid, "",
                                c_price, "", "", null, null, Setting.video, mode,
                                serverAddressIndex, mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9,
                        "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }
    
    /**
     * @Description: 收藏删除
     */
    public ResultEntity deletePicFavoriteRepository(String cid) {

        // Removes cid from favourites as picture content, with the same order of checks: 18
        // offline, 9 without credentials, 8 without a service.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                        rl = contentDao.deleteRepository2(phoneNum, 
                                password, "favorite", cid, Setting.picture, mode,
                                serverAddressIndex, mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }
    
    /**
     * Video counterpart of deletePicFavoriteRepository; only the content kind differs.
     */
    public ResultEntity deleteVideoFavoriteRepository(String cid) {

        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                        rl = contentDao.deleteRepository2(phoneNum, 
                                password, "favorite", cid, Setting.video, mode,
                                serverAddressIndex, mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }

    /**
     * @Description: 支持（支持+1）
     */

    public ResultEntity supportVote(String cid) {
        // The vote body comes from CrsVote.getCrsVote("support"). Unlike the favourite calls,
        // vote2 receives only the phone number, not the password, yet the credentials check still
        // applies.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.vote2(cid, phoneNum, CrsVote
                            .getCrsVote("support"), mode, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }
        return rl;
    }

    /**
     * @Description: 反对（反对+1）
     */
    public ResultEntity opposeVote(String cid) {
        // Mirror of supportVote that sends the "oppose" vote under the same three checks.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.vote2(cid, phoneNum, CrsVote
                            .getCrsVote("oppose"), mode, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18, "未连接网络");
        }

        return rl;
    }

    /**
     * @Description: 资源献花
     */
    public ResultEntity postContentFlowers(String contentId) {

        // Sends flowers for contentId through postContentFlowers2 with the stored phone, password,
        // mode and server index.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.postContentFlowers2(phoneNum, 
                            password, mode, contentId, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }
        return rl;
    }

    /**
     * @Description: 收藏夹收藏
     */
    public ResultEntity postContentCollect(String contentId) {
        // Adds contentId to the collection through postContentCollect2, after the same network,
        // credential and service checks.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.postContentCollect2(phoneNum, 
                            password, mode, contentId, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }
        return rl;
    }

    /**
     * @Description: 收藏夹取消收藏
     */

    public ResultEntity putCollectionDelete(String cid) {
        // Removes cid from the collection through putCollectionDelete2.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.putCollectionDelete2(phoneNum, 
                            password, mode, cid, serverAddressIndex, mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }
        return rl;
    }

    /**
     * 
     * @Description: 提交意见反馈
     */

    public ResultEntity getSuggestion(String content) {
        // Submits feedback: content is wrapped by Suggestion.getSuggestion and sent with the phone
        // number, mode and server index.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    rl = contentDao.suggestion2(phoneNum, Suggestion
                            .getSuggestion(content), mode, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }

    /**
     * @Description: 订购（点播）
     */
    public ResultEntity postVedioPaidsRepository(String cid, String c_price,
            String type) {
        // Orders cid at c_price. type must be non-null once the three checks pass, because
        // type.equals is called on it.
        ResultEntity rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {

                    // "3" sends the order as video content; any other type, for example "1", sends
                    // it as picture content.
                    if (type.equals("3")) {
                        rl = contentDao.postRepository2(phoneNum, 
                                password, "paids", cid, "", c_price, "",
                                "", null, null, Setting.video, mode,
                                serverAddressIndex, mContext);
                    } else {
                        rl = contentDao.postRepository2(phoneNum, 
                                password, "paids", cid, "", c_price, "",
                                "", null, null, Setting.picture, mode,
                                serverAddressIndex, mContext);
                    }
                } else {
                    rl = new ResultEntity(8, "未知异常");
                }
            } else {
                rl = new ResultEntity(9, "未登录");
            }
        } else {
            rl = new ResultEntity(18,
                    "未连接网络");
        }

        return rl;
    }

    /**
     * @Description: 提交diy资源
     */
    public ResultUtil<CRSProfile> postDIYRepository(String diyName,
            String isShare, String diyPath) {
        // Uploads the DIY file at diyPath under diyName with share flag isShare; the result is
        // typed as ResultUtil<CRSProfile>.
        ResultUtil<CRSProfile> rl;
        if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
            if (phoneNum != null && !phoneNum.equals("") && password != null
                    && !password.equals("")) {
                if (contentDao != null) {
                    // The name is Base64-encoded and every '=' is removed, so trailing padding is
                    // not sent. The fixed "0" and the empty strings fill the remaining request
                    // fields.
                    rl = contentDao.postDIYRepository2(phoneNum, 
                            password, "diy", "", "", "", "", Base64Code
                                    .encodedBase64(diyName).replace("=", ""),
                            isShare, diyPath, "0", mode, serverAddressIndex,
                            mContext);
                } else {
                    rl = new ResultUtil<CRSProfile>(8, "未知异常",
                            null);
                }
            } else {
                // Missing credentials answer code 9 here too, but with the unknown-error text.
                rl = new ResultUtil<CRSProfile>(9, "未知异常", null);
            }
        } else {
            rl = new ResultUtil<CRSProfile>(18,
                    "未连接网络", null);
        }

        return rl;
    }

}
