/*
 * Builds the map of HTTP request headers for a server call from caller arguments and device state.
 * The headers cover the current time, the phone number, an optional prefixed Authorization value
 * and the host chosen by server index through ServerConfig. They also cover the system user agent,
 * values derived from the device ID and IMSI, the app name from stored settings and a network type
 * code. Each static helper computes one header value, and buildHeaders calls them in turn; some
 * initialise Setting from the Context before reading it.
 */
package com.melvenia.control.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.control.network.NetworkInfoDP;
import com.melvenia.control.network.NetworkTypeEnum;
import com.melvenia.control.util.TelephonyUtils;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.mobile.UUIDUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName: HeaderBuilder
 * @Description: 构建头类
 */
public class HeaderBuilder {
    private static HeaderBuilder instance = null;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static HeaderBuilder getInstance() {
        if (instance == null) {
            instance = new HeaderBuilder();
        }
        return instance;
    }

    /**
     * Returns a new map on every call. Authorization is added only when signature is non-null and
     * non-empty; every other key is always put, and null arguments such as contentType or
     * ifNoneMatch are stored as null values, which HashMap allows. Host is resolved from the
     * serverAddress index through ServerConfig: index 2 gives serverAddressSecond, and 7 falls
     * back to serverAddressDefault.
     */
    public HashMap<String, String> buildHeaders(String msisdn, String signature, String contentLength, String contentType,
            String ifNoneMatch, String host, String loginType, int serverAddress, Context context) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();

        // x-jsif-date
        mHashMap.put("x-jsif-date", UTCCode.getUTC());

        // x-jsif-up-calling-line-id
        mHashMap.put("x-jsif-up-calling-line-id", msisdn);
        // Date
        mHashMap.put("Date", UTCCode.getUTC());
        // Authorization
        if (signature != null && !signature.equals("")) {
            mHashMap.put("Authorization", getSignature(loginType, signature));
        }

        // Content-Type
        mHashMap.put("Content-Type", contentType);

        // If-None-Match
        mHashMap.put("If-None-Match", ifNoneMatch);

        // Host
        mHashMap.put("Host", ServerConfig.getServerAddress(serverAddress));

        // Accept
        mHashMap.put("Accept", "application/xml");

        // User-Agent
        mHashMap.put("User-Agent", getUserAgent());
        // x-jsif-api-verison
        mHashMap.put("x-jsif-api-verison", AppConfigDP.api);

        // x-umid
        mHashMap.put("x-umid", getUmid(context));

        // x-corp
        mHashMap.put("x-corp", getAppName(context));

        // x-channel 渠道号
        mHashMap.put("x-channel", "0000");

        // x-net-type
        mHashMap.put("x-net-type", getNetworkTypeCode(context));

        // x-usid
        mHashMap.put("x-usid", getIMSI(context));

        return mHashMap;
    }

    /**
     * 
     * @Title: getSignature
     * @Description: 按登录类型给签名加前缀
     */
    public static String getSignature(String loginType, String signature) {
        // loginType "1" to "6" each choose a scheme word placed before the signature; loginType
        // "2" with signature "abc" gives "SMS abc". A null or unmatched loginType returns the
        // signature unchanged.
        if (loginType != null && loginType.equals("1")) {
            signature = "JSIF3 " + signature;
        } else if (loginType != null && loginType.equals("2")) {
            signature = "SMS " + signature;
        } else if (loginType != null && loginType.equals("3")) {
            signature = "ZQPX " + signature;
        } else if (loginType != null && loginType.equals("4")) {
            signature = "CMWAP " + signature;
        } else if (loginType != null && loginType.equals("5")) {
            signature = "ZSIMSI " + signature;
        } else if (loginType != null && loginType.equals("6")) {
            signature = "ZSPWD " + signature;
        }
        return signature;
    }

    /**
     * @Title: getAppName
     * @Description: 获得客户端名称
     */
    public static String getAppName(Context context) {
        // Setting is initialised from the context before loadAppType is read. App types 2, 3 and 4
        // map to their own names; 1 and every other value give "gaoyang".
        String name = "gaoyang";
        // 初始化全局
        Setting.initSetting(context);
        int appType = Setting.loadAppType();
        if (appType == 1) {
            name = "gaoyang";

        } else if (appType == 2) {
            name = "zqpx";
        } else if (appType == 3) {
            name = "htxl";
        } else if (appType == 4) {
            name = "htxlzs";
        } else {
            name = "gaoyang";
        }
        return name;
    }

    /**
     * 
     * @Title: getIMSI
     * @Description: 获得IMSI标识
     */
    public static String getIMSI(Context context) {
        // Stays empty when no IMSI is available; otherwise holds the IMSI passed through
        // Signature.getIMEISignature.
        String s = "";

        String imsi = TelephonyUtils.getIMSI(context);
        if (imsi != null && !imsi.equals("")) {
            s = Signature.getIMEISignature(imsi);
        }
        return s;
    }

    /**
     * 
     * @Title: getNetworkTypeCode
     * @Description: 网络类型代码
     */
    public static String getNetworkTypeCode(Context context) {
        // Setting.setNetWorkType runs before NetworkInfoDP is read. WIFI maps to "3", CMNET to
        // "2", CMWAP to "1", and any other type to "4".
        Setting.setNetWorkType(context);
        String code = "";
        NetworkTypeEnum nte = NetworkInfoDP.getNetworkType();

        if (nte.equals(NetworkTypeEnum.WIFI)) {
            code = "3";
        } else if (nte.equals(NetworkTypeEnum.CMNET)) {
            code = "2";
        } else if (nte.equals(NetworkTypeEnum.CMWAP)) {
            code = "1";
        } else {

            code = "4";
        }

        return code;
    }

    /**
     * 
     * @Title: getUserAgent
     * @Description: 获取UserAgent
     */
    public static String getUserAgent() {
        String ua = "";
        try {
            // System.getProperty returns null when http.agent is not set, and the User-Agent
            // header then holds null.
            ua = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * 
     * @Title: getUmid
     * @Description: 获得唯一标识
     */
    public static String getUmid(Context context) {
        // The telephony device ID is signed, or the value from UUIDUtils.getUniqueId(15) is signed
        // when the device reports none. Any exception, for example from a missing phone-state
        // permission, is printed and the empty string is returned.
        String umid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 先获取手机设备号的值
            String deviceId = tm.getDeviceId();
            if (deviceId == null || deviceId.equals("")) {
                // 如果为空则生成一个唯一标志
                deviceId = UUIDUtils.getUniqueId(15);
            }

            if (deviceId != null && !deviceId.equals("")) {
                // 获取umid
                umid = Signature.getIMEISignature(deviceId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return umid;
    }
}
