/*
 * Shows a splash ad in a given container and tells the caller, through SplashLister, when the app
 * should move on. showSplash fetches the splash positions and either enters the main screen at
 * once or loads the main position through the TTAdSdk or GDTAdSdk path, chosen by platform. The
 * class itself is the listener for both SDKs, so their load, error and close callbacks all arrive
 * here and share errCnt and fallbackPosId. A first failure tries the fallback once; a second
 * failure, or a missing fallback, calls enterMain.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class AdSplash implements TTAdNative.SplashAdListener, SplashADListener {

    SplashLister splashLister;

    Activity context;
    ViewGroup adContainer;
    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;
    /**
     * Count of fallback attempts. It is shared by onNoAD, onError and the TT init failure, so at
     * most one switch to fallbackPosId happens per instance.
     */
    int errCnt = 0;

    public AdSplash(Activity context, SplashLister splashLister, ViewGroup adContainer) {
        this.context = context;
        this.splashLister = splashLister;
        this.adContainer = adContainer;
    }

    public void showSplash() {
        AdNet.getAdPos(AdPosConst.SPLASH, posIds -> {
            // A missing position list, main position or posId means there is no ad to show, so the
            // caller goes straight to the main screen.
            if (posIds == null || posIds.mainPosId == null || posIds.mainPosId.posId == null) {
                splashLister.enterMain();
            } else {
                mainPosId = posIds.mainPosId;
                fallbackPosId = posIds.fallbackPosId;
                loadAd(mainPosId);
            }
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

    /**
     * Passes this object as the listener, so GDT results arrive in onNoAD, onADDismissed and the
     * other SplashADListener methods below.
     */
    private void loadQQAd(String openAppId, String posId) {
        GDTAdSdk.init(context, openAppId);
        SplashAD splashAD = new SplashAD(context, posId, this);
        splashAD.fetchFullScreenAndShowIn(adContainer);
    }

    private void loadTTAd(String openAppId, String posId) {
        initTTSDK(openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setImageAcceptedSize(1080, 1920)
                        .build();

                // This object receives the outcome through onSplashAdLoad, onError or onTimeout.
                // The builder above accepts images of 1080 by 1920.
                mTTAdNative.loadSplashAd(adSlot, AdSplash.this, 3000);
            }

            @Override
            public void fail(int code, String msg) {
                if (errCnt == 0) {
                    errCnt++;
                    if (fallbackPosId != null) {
                        loadAd(fallbackPosId);
                    } else {
                        splashLister.enterMain();
                    }
                } else {
                    splashLister.enterMain();
                }

            }
        });
    }

    private void initTTSDK(String openAppId, TTAdSdk.InitCallback initCallback) {
        if (TTAdSdk.isInitSuccess()) {
            initCallback.success();
        } else {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                            .appId(openAppId)
                            .directDownloadNetworkType(4)
                            .supportMultiProcess(false)
                            .useTextureView(true) // 可选
                            .asyncInit(true) // 可选
                            .appName("作业精灵吧")
                            .build(),
                    initCallback);
        }
    }

    /**
     * When the view can't be shown because the container is null or the activity is finishing, the
     * app moves on instead. Otherwise the container is cleared so that only the splash view sits
     * in it, and both skipping and running out of time end in enterMain.
     */
    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        final View splashView = ttSplashAd.getSplashView();
        if (adContainer == null || context.isFinishing()) {
            splashLister.enterMain();
        } else {
            adContainer.removeAllViews();
            //把SplashView 添加到ViewGroup中
            adContainer.addView(splashView);
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdSkip() {
                    splashLister.enterMain();
                }

                @Override
                public void onAdTimeOver() {
                    splashLister.enterMain();
                }
            });
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onADDismissed() {
        splashLister.onADDismissed();
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (errCnt == 0) {
            errCnt++;
            if (fallbackPosId != null) {
                loadAd(fallbackPosId);
            } else {
                splashLister.enterMain();
            }
        } else {
            splashLister.enterMain();
        }
    }

    @Override
    public void onTimeout() {
        splashLister.enterMain();
    }

    @Override
    public void onError(int code, String message) {
        if (errCnt == 0) {
            errCnt++;
            if (fallbackPosId != null) {
                loadAd(fallbackPosId);
            } else {
                splashLister.enterMain();
            }
        } else {
            splashLister.enterMain();
        }
    }

    /**
     * Callbacks to the screen hosting the splash: onADDismissed after a GDT splash closes, and
     * enterMain for the other endings handled here.
     */
    public interface SplashLister {

        void onADDismissed();

        void enterMain();

    }
}
