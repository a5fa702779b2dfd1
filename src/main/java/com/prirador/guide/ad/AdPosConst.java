/*
 * Ad type codes sent as adType to the position service; the loaders request BANNER, FEED, INTER
 * and QQ_NATIVE.
 */
package com.prirador.guide.ad;

public class AdPosConst {
    public static int SPLASH = 1; // 开屏
    public static int REWARD = 2; // 激励视频
    public static int INTER = 3;  // 插屏
    public static int BANNER = 4; //  banner
    public static int FEED = 5;  // 信息流
    public static int DRAW = 6;

    public static int TT_NEW_INTER = 1002; // 穿山甲新插屏
    public static int TT_FULL_SCREEN = 1001; // 穿山甲全屏

    public static int QQ_NATIVE = 2001; //广点通原生广告位

}
