/*
 * Fetches the main and fallback ad positions for one ad type and delivers them on the main thread.
 */
package com.prirador.guide.ad;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class AdNet {

    /**
     * Sends adType with fixed channel, version and app id parameters; success passes the parsed
     * data field, which may itself be null, and any error passes null.
     */
    public static void getAdPos(int adType, OnAdPosResult onAdPosResult) {
        RxHttp.get(AdConst.AD_URL)
                .add("adType", adType)
                .add("ch", "huawei")
                .add("version", 1002)
                .add("appId", "com.prirador.guide")
                .asClass(AdNewConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adPos -> {
                    onAdPosResult.onResult(adPos.data);
                }, err -> {
                    onAdPosResult.onResult(null);
                })
        ;

    }

    public interface OnAdPosResult {
        /**
         * Receives the ad positions, or null when the request failed.
         */
        void onResult(AdNewConfig.AdID posIds);
    }
}
