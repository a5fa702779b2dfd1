/*
 * Shows a rewarded video ad for the given activity, using a position fetched at runtime. show asks
 * AdNet for the reward positions, stores the main and fallback ids, and hands the main one to
 * loadAd, which picks the TTAdSdk or GDTAdSdk path by its platform field. Each path loads the ad
 * and shows it as soon as it has loaded. The first load error switches to the fallback position,
 * and errCnt limits this to a single retry.
 */
package com.prirador.guide.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广告
 */
public class AdReward {

    private final Activity activity;
    /**
     * Kept as a field so that the load callback can call showAD on the same object that loadAD was
     * started on.
     */
    private RewardVideoAD mRewardVideoAD;

    private AdNewConfig.AdPosId mainPosId;
    private AdNewConfig.AdPosId fallbackPosId;

    /**
     * Number of fallback attempts made so far. Both error listeners read it, so after one switch
     * to fallbackPosId a further error ends the attempt without another load.
     */
    private int errCnt = 0;

    public AdReward(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Nothing is loaded when the lookup yields no positions or no main position. The fallback
        // may be null, and loadAd then ignores it later.
        AdNet.getAdPos(AdPosConst.REWARD, posIds -> {
            if (posIds != null && posIds.mainPosId != null) {
                mainPosId = posIds.mainPosId;
                fallbackPosId = posIds.fallbackPosId;
                loadAd(mainPosId);
            }
        });
    }

    /**
     * Initialises GDTAdSdk with the position's app id before each load, then builds the video with
     * an anonymous listener. Its only active callbacks show the ad once it loads and retry on
     * error.
     */
    private void loadQQReward(String openAppId, String posId) {

        GDTAdSdk.init(activity, openAppId);

        mRewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                mRewardVideoAD.showAD(activity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onError(AdError adError) {
                if (errCnt == 0) {
                    errCnt++;
                    // Example: the main position fails, so errCnt goes from 0 to 1 and the
                    // fallback is loaded. If that also fails, errCnt is already 1 and nothing more
                    // happens.
                    loadAd(fallbackPosId);
                }
            }
        });
        mRewardVideoAD.loadAD();
    }

    /**
     * Dispatches on platform: 1 goes to the TTAdSdk path and 2 to the GDTAdSdk path. A null id or
     * any other value loads nothing.
     */
    private void loadAd(AdNewConfig.AdPosId posId) {
        if (posId != null) {
            if (posId.platform == 1) {
                loadTTReward(posId.openAppId, posId.posId);
            }
            if (posId.platform == 2) {
                loadQQReward(posId.openAppId, posId.posId);
            }
        }
    }

    /**
     * The request runs only after initTTSDK reports success, so the ad manager exists before
     * createAdNative is called. The reward video is requested with the position as its code id.
     */
    private void loadTTReward(String openAppId, String posId) {
        initTTSDK(openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {

                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity.getApplicationContext());

                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setOrientation(1)
                        .build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (errCnt == 0) {
                            errCnt++;
                            loadAd(fallbackPosId);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        ttRewardVideoAd.showRewardVideoAd(activity);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * When TTAdSdk already reports success, initialisation is skipped and the callback is called
     * directly, so repeated loads reuse one initialised SDK. Otherwise init is given the
     * position's app id and the callback.
     */
    private void initTTSDK(String openAppId, TTAdSdk.InitCallback initCallback) {
        if (TTAdSdk.isInitSuccess()) {
            initCallback.success();
        } else {
            TTAdSdk.init(activity, new TTAdConfig.Builder()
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
}
