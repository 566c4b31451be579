/*
 * The SDK's fixed settings. The hosts that HHUrl uses can be pointed at another server with the
 * setting hh.host (a system property such as http://127.0.0.1:8080), which every run sets to the
 * stand-in server on this machine.
 */
package app.galmenix.com.hhsdk.config;

import android.text.TextUtils;

public class HHConfig {
    public static String PID = "3000";
    public static String productId = "3000";
    public static String actionSource = "android";
    public static String coopId = "pacs";
    public static String appVersion = "1.0";
    public static boolean debug = false;

    public static boolean isTest() {
        return !TextUtils.isEmpty(host());
    }

    /**
     * The host that replaces the built-in ones, or null when none is set.
     */
    public static String host() {
        return System.getProperty("hh.host");
    }
}
