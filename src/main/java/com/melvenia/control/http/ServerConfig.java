/*
 * Maps a server index to a host string and builds the web base URL from it.
 */
package com.melvenia.control.http;

public class ServerConfig {
    // 后台地址类型：1、2、3，其它按3处理

    public static String serverAddressDefault = "203.0.113.1:80";

    public static String serverAddressSecond = "203.0.113.2:8000";

    public static String serverAddressFirst = "203.0.113.3";

    /**
     * Index 1 selects serverAddressFirst, 2 selects serverAddressSecond, and 3 or any other value
     * selects serverAddressDefault. The public fields are read on each call, so reassigning them
     * changes later results.
     */
    public static String getServerAddress(int serverAddress) {
        String host = ServerConfig.serverAddressDefault;
        switch (serverAddress) {
            case 1:
                host = ServerConfig.serverAddressFirst;
                break;
            case 2:
                host = ServerConfig.serverAddressSecond;

                break;
            case 3:
                host = ServerConfig.serverAddressDefault;

                break;

            default:
                host = ServerConfig.serverAddressDefault;

                break;
        }
        return host;
    }

    public static final String appId = "YOUR_APP_ID";

    public static final String getBaseUrl(int serverAddress) {
        return "http://" + getServerAddress(serverAddress) + "/shanshow_web/";
    }

}
