// Stand-in for the weather service SDK (com.qweather.sdk): keeps the account and the service host.
package com.qweather.sdk.view;

/**
 * Keeps the account id and key given at start-up and the service host (the free one until
 * switchToBizService() picks the business one).
 */
public class HeConfig {

    private static final String FREE_HOST = "https://devapi.qweather.com";
    private static final String BIZ_HOST = "https://api.qweather.com";

    private static String sPublicId;
    private static String sKey;
    private static String sHost = FREE_HOST;

    public static void init(String publicId, String key) {
        sPublicId = publicId;
        sKey = key;
    }

    public static void switchToBizService() {
        sHost = BIZ_HOST;
    }
}
