/*
 * Builds request URLs and query strings for the SDK's HTTP calls. getBaseUrl joins a host from
 * HHHost with a path from HHUrlPath. Both are chosen by the HHRequestType and by whether
 * HHConfig.isTest() reports a test environment, so switching environment can change the host and,
 * for dicom, also the path. commonParams separately fills a parameter map with fixed HHConfig
 * fields, signs it and turns it into a link string.
 */
package app.galmenix.com.hhsdk.net;

import app.galmenix.com.hhsdk.config.HHConfig;
import app.galmenix.com.hhsdk.utils.HHStringUtils;

import com.google.common.collect.Maps;

import java.util.HashMap;

public final class HHUrl {
    public static String commonParams(HashMap<String, Object> params) {

        // A null map is replaced by a new empty one; otherwise the caller's own map is filled in
        // place, and existing keys with these names are overwritten.
        if (null == params) {
            params = Maps.newHashMap();
        }
        params.put("pid", HHConfig.productId);
        params.put("sdkProductId", HHConfig.productId);
        params.put("actionSource", HHConfig.actionSource);
        params.put("coopId", HHConfig.coopId);
        // The current time in milliseconds, as a string, so calls made in different milliseconds
        // produce different parameters and different signatures.
        params.put("random", String.valueOf(System.currentTimeMillis()));
        params.put("app_version", HHConfig.appVersion);
        params.put("device_token", "23");
        // This must stay the last put: sign receives the map as filled so far, so a field added
        // after this line would not reach it.
        params.put("sign", HHStringUtils.sign(params));

        return HHStringUtils.createLinkString(params, true);
    }


    public static String getBaseUrl(HHRequestType type) {
        return HHHost.resolveHost(type) + HHUrlPath.resolvePath(type);
    }

    public static class HHHost {
        private static final String testHost = "https://test.api.example";
        // 家医域名
        private static String familyHost = "https://test.api.example";
        // 默认的测试域名
        private static String defaultTestHost = "https://test.api.example";

        /**
         * 根据请求类型解析Host地址
         *
         * @param type 请求枚举类型
         * @return 对应的Host地址
         */
        static String resolveHost(HHRequestType type) {
            if (HHConfig.host() != null) {
                return HHConfig.host();
            }
            if (HHConfig.isTest()) {
                return testHostOf(type);
            }
            return productionHost(type);
        }

        /**
         * 线上环境域名管理
         */
        private static String productionHost(HHRequestType type) {
            // Only weixin and dicom have their own production hosts; family, order, pay, follow
            // and any other type use the default host.
            switch (type) {
                case weixin:
                    return "https://wx.api.example";
                case dicom:
                    return "https://dicom.api.example";
                default:
                    return "https://sec.api.example";
            }
        }

        /**
         * 测试环境域名管理
         */
        private static String testHostOf(HHRequestType type) {
            switch (type) {
                case family:
                    return familyHost;
                case order:
                    return defaultTestHost;
                case weixin:
                    return testHost;
                case dicom:
                    return "https://test.api.example";
                case pay:
                    return "https://test.api.example";
                default:
                    return defaultTestHost;
            }
        }
    }

    public static class HHUrlPath {
        /**
         * 根据请求类型解析Path的path地址
         *
         * @param type 请求枚举类型
         * @return 对应的Path地址
         */
        static String resolvePath(HHRequestType type) {
            switch (type) {
                case dicom:
                    return HHConfig.isTest() ? "/dicom" : "";
                case order:
                    return "/orderapp";
                case family:
                    return "/familyapp";
                case weixin:
                    return "/weixin/api";
                case pay:
                    return "/hhmedicpay4j";
                case follow:
                    return "/familyfollow2";
                default:
                    return "/orderapp";
            }
        }
    }
}
