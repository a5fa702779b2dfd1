/*
 * Loads up to three feed-style express ads and hands the raw ad lists to the caller instead of
 * placing them in views. loadFeed asks AdNet for positions, then loadAd routes by platform to the
 * GDTAdSdk or TTAdSdk loader, and each loader requests loadCnt ads. Results come back through
 * OnAdListInterface, one method per SDK, so the caller must add and render the views. As in the
 * other loaders, errCnt allows one switch to the fallback position per instance.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdFeed {
    private final Activity activity;
    OnAdListInterface adListInterface;
    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;
    /**
     * The number of ads requested from either SDK, capped at 3 by the constructor.
     */
    int loadCnt;
    int errCnt = 0;


    /**
     * Math.min caps only the top: cnt 5 gives 3, cnt 2 stays 2, and zero or negative values pass
     * through unchanged.
     */
    public AdFeed(Activity activity, int cnt, OnAdListInterface onAdListInterface) {
        this.activity = activity;
        this.adListInterface = onAdListInterface;
        this.loadCnt = Math.min(cnt, 3);
    }

    public void loadFeed() {
        AdNet.getAdPos(AdPosConst.FEED, (posIds) -> {
            // Without a main position nothing is loaded, even when a fallback exists.
            if (posIds == null || posIds.mainPosId == null) {
                return;
            }
            mainPosId = posIds.mainPosId;
            fallbackPosId = posIds.fallbackPosId;
            loadAd(mainPosId);
        });
    }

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

        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // The list goes to the caller as it is; no view is rendered or attached here.
                adListInterface.onQQAd(adList);

            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Clears the whole parent, so any siblings of the ad in that container go too; a
                // parent that is not a ViewGroup throws, and the exception is swallowed.
                try {
                    ViewGroup parent = (ViewGroup) adView.getParent();

                    if (parent != null) {
                        parent.removeAllViews();
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The first no-fill switches to the fallback position; a second one is ignored.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }

            }
        });
        nativeExpressAD.loadAD(loadCnt);

    }

    private void loadTTAd(String openAppId, String posId) {
        initTTSDK(openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Lets the SDK request the permissions it needs before the ad request.
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
                TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setExpressViewAcceptedSize(640, 320)
                        .setAdCount(loadCnt)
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
                        // The list is passed on unchecked, so the caller may get null or an empty
                        // list and must render the ads itself.
                        adListInterface.onTTAd(list);
                    }
                });

            }

            // An init failure ends the attempt here without trying the fallback position.
            @Override
            public void fail(int code, String msg) {

            }
        });

    }

    /**
     * Runs the callback at once when the SDK is already initialised; otherwise it runs after
     * TTAdSdk.init with the app id from the position.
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

    /**
     * The method called matches the platform of the position that loaded, so the caller receives
     * either GDT ad views or TT express ads.
     */
    public interface OnAdListInterface {
        void onQQAd(List<NativeExpressADView> ad);

        void onTTAd(List<TTNativeExpressAd> ad);
    }
}
