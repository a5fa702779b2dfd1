/*
 * Plain data holder for an app's ad configuration: app and channel identifiers, a status code and
 * message, a version, and per-format position strings in AdInfo.
 */
package com.prirador.guide.ad;

public class AdConfig {
    public String appId;
    public String ch;
    public int status = 0;
    public String msg;
    public String version;


    public AdInfo adInfo;

    public static class AdInfo {
        public String openAppId;
        public String splash;
        public String fullScreen;
        public String reward;
        public String feed;
        public String draw;
        public String inter;
        public String banner;
        public String switcher;
    }
}
