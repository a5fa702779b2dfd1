/*
 * Application entry that keeps itself in a static field for getApp(), pre-initializes Umeng
 * analytics with automatic page collection, then initializes the ad SDK when the process starts.
 */
package com.prirador.guide.act;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.prirador.guide.ad.AdSdk;

public class App extends Application {

    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "huawei作业精灵吧");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AdSdk.getInstance().initAdSdk();

    }

    public static App getApp() {
        return app;
    }


}
