/*
 * Builds the privacy-policy address by filling the fixed template's two %s slots.
 */
package com.prirador.guide.utils;

/**
 * 网络常量
 */
public class UrlConst {

    private static final String APP_PRIVACY = "http://203.0.113.1/app/new_private.html?name=%s&owner=%s";

    /**
     * 应用隐私政策地址
     *
     * @return 地址
     */
    public static String getAppPrivacy() {
        // Arguments fill the template in order: name first, owner second.
        return String.format(APP_PRIVACY, "作业精灵吧", "示例用户");
    }
}
