/*
 * Loads one interstitial ad and shows it as soon as it is ready. show fetches the main and
 * fallback positions from AdNet, and loadAd dispatches by platform to a GDTAdSdk unified
 * interstitial or a TTAdSdk interaction express ad. Both paths display the ad from their own
 * success callback instead of returning it, so the caller only calls show. No-fill, load errors
 * and render failures share errCnt, which gives a single fallback attempt per instance.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdInter {
    private final Activity activity;
    /**
     * Kept in a field so the receive callback can call show on the same ad object that loadAD was
     * started on.
     */
    UnifiedInterstitialAD iad;

    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;
    /**
     * Becomes 1 on the first failure and is never reset, so only one fallback attempt happens per
     * instance.
     */
    int errCnt = 0;

    public AdInter(Activity activity) {
        this.activity = activity;
    }


    public void show() {
        AdNet.getAdPos(AdPosConst.INTER, (posIds) -> {
            // A failed request stops here; a response with a null main position also stops
            // quietly, because loadAd ignores null.
            if (posIds == null) {
                return;
            }
            mainPosId = posIds.mainPosId;
            fallbackPosId = posIds.fallbackPosId;
            loadAd(mainPosId);
        });
    }

    /**
     * platform 1 goes to TTAdSdk and 2 to GDTAdSdk; other values do nothing.
     */
    private void loadAd(AdNewConfig.AdPosId posId) {
        if (posId != null) {
            if (posId.platform == 1) {
                loadTTAd(posId.openAppId, posId.posId);
            }
            if (posId.platform == 2) {
                loadQQAd(posId.openAppId, posId.posId);
            }
        }
    }

    private void loadQQAd(String openAppId, String posId) {
        GDTAdSdk.init(activity, openAppId);
        // iad is assigned before loadAD runs, and the listener relies on that when it calls
        // iad.show.
        iad = new UnifiedInterstitialAD(activity, posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Shows the interstitial as soon as it is received, without waiting for
                        // the video-cached or render callbacks.
                        iad.show(activity);
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (errCnt == 0) {
                            errCnt++;
                            loadAd(fallbackPosId);
                        }

                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {
                        // A render failure after a successful receive is treated like no-fill and
                        // starts the fallback once.
                        if (errCnt == 0) {
                            errCnt++;
                            loadAd(fallbackPosId);
                        }
                    }
                });
        iad.loadAD();
    }

    private void loadTTAd(String openAppId, String posId) {
        initTTSDK(openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Lets the SDK request the permissions it needs before the ad request.
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
                // Requests one interaction express ad with an accepted size of 350 by 350.
                TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(350, 350)
                        .build(), new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (errCnt == 0) {
                            errCnt++;
                            loadAd(fallbackPosId);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty result shows nothing and does not fall back.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd ttNativeExpressAd = list.get(0);


                        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                if (errCnt == 0) {
                                    errCnt++;
                                    loadAd(fallbackPosId);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // The ad is shown only after rendering succeeds; the render call
                                // below starts that step.
                                ttNativeExpressAd.showInteractionExpressAd(activity);
                            }

                            @Override
                            public void onAdDismiss() {

                            }
                        });
                        ttNativeExpressAd.render();


                    }
                });
            }

            // An init failure ends the attempt without using the fallback position.
            @Override
            public void fail(int code, String msg) {

            }
        });

    }

    /**
     * Calls success at once if the SDK is already initialised; otherwise TTAdSdk.init delivers
     * success or fail to the given callback.
     */
    private void initTTSDK(String openAppId, TTAdSdk.InitCallback callback) {
        if (TTAdSdk.isInitSuccess()) {
            callback.success();
        } else {
            // 穿山甲初始化
            TTAdSdk.init(activity,
                    new TTAdConfig.Builder()
                            .appId(openAppId)
                            .directDownloadNetworkType(4)
                            .supportMultiProcess(false)
                            .useTextureView(true)
                            .asyncInit(true)
                            .appName("作业精灵吧")
                            .build(), callback
            );
        }
    }
}
