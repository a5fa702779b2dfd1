/*
 * Holds one process-wide ad entry point that creates a new ad helper for each show or load call
 * and tracks whether ads are switched on. The switch is set by initConfigAndSDK, which asks the
 * position service about the splash type and marks ads open only for a successful reply that
 * carries a main position.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class AdSdk {

    private boolean isAdOpen = false;
    private static AdSdk adSdk;
    private AdConfig config;


    public void initAdSdk() {
        initConfigAndSDK();
    }

    private AdSdk() {
    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object.
     */
    public static AdSdk getInstance() {
        if (adSdk == null) {
            adSdk = new AdSdk();
        }
        return adSdk;
    }

    /**
     * Returns the current flag at once. When ads are not yet open it also starts another request,
     * whose result only affects later calls.
     */
    public boolean isAdOpen() {
        if (!isAdOpen) {
            initConfigAndSDK();
        }
        return isAdOpen;
    }

    public void showQQNative(Activity activity, FrameLayout adContainer) {
        AdNative adNative = new AdNative(activity, adContainer);
        adNative.show();
    }

    public void loadFeed(Activity activity, int pageSize, AdFeed.OnAdListInterface onAdListInterface) {
        new AdFeed(activity, pageSize, onAdListInterface).loadFeed();
    }

    public void showReward(Activity context) {
        new AdReward(context).show();
    }

    public void showBanner(Activity context, FrameLayout adContainer) {
        new AdBanner(context, adContainer).show();
    }

    public void showInterAd(Activity context) {
        new AdInter(context).show();
    }

    public void updateConfig(AdConfig config) {
        this.config = config;
    }

    private void initConfigAndSDK() {

        RxHttp.get("http://api.example:3003/app/pos")
                .add("adType", AdPosConst.SPLASH)
                .add("ch", "huawei")
                .add("version", 1002)
                .add("appId", "com.prirador.guide")
                .asClass(AdNewConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        adPos -> {
                            // Example: code 0 with data whose mainPosId is set gives true. A null
                            // body, a non-zero code or a missing main position gives false.
                            isAdOpen = (adPos != null && adPos.code == 0
                                    && adPos.data != null && adPos.data.mainPosId != null);
                        }, err -> {
                            // A failed request leaves the ads as they were.
                        });
    }
}
