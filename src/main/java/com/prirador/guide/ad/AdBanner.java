/*
 * Shows one banner ad inside a FrameLayout supplied by the caller. show asks AdNet for a main and
 * a fallback position, and loadAd routes each position by its platform field to either the TTAdSdk
 * express banner path or the GDTAdSdk unified banner path. The failure callbacks on both paths
 * share errCnt, so after the first failure the fallback position is tried once, and later failures
 * are ignored for the life of this instance. Callbacks from AdNet and from both SDKs write into
 * the same container, and each clears it before adding its view.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdBanner {
    private final Activity activity;

    /**
     * Held in a field so the GDT listener can reach this view's parent when the ad is closed.
     */
    UnifiedBannerView mBannerView;
    /**
     * One ad at a time is shown here: each add comes after removeAllViews, which also drops any
     * other children of the container.
     */
    private final ViewGroup mBannerContainer;

    /**
     * Filled in by show once the position request succeeds; loadAd on a null position silently
     * does nothing, so a missing fallback means no second attempt.
     */
    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;

    /**
     * Never reset: 0 means no failure yet and 1 means the fallback has started, so at most two
     * loads run per instance even if the fallback also fails.
     */
    int errCnt = 0;

    AdBanner(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.mBannerContainer = container;

    }

    /**
     * A null result (the request failed) ends here with no ad, and the container is left
     * unchanged.
     */
    public void show() {
        AdNet.getAdPos(AdPosConst.BANNER, (posIds) -> {
            if (posIds != null) {
                mainPosId = posIds.mainPosId;
                fallbackPosId = posIds.fallbackPosId;
                loadAd(mainPosId);
            }
        });
    }

    /**
     * platform 1 selects the TTAdSdk path and 2 the GDTAdSdk path; any other value loads nothing
     * and starts no fallback.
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

    /**
     * Full screen width and a height of width / 6.4; for example, 1080 px wide gives round(168.75)
     * = 169 px tall.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    private void loadQQAd(String openAppId, String posId) {
        GDTAdSdk.init(activity, openAppId);
        mBannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No fill for this position: switch once to the fallback, which may be on the
                // other platform.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }

            @Override
            public void onADClosed() {
                // The cast assumes the banner is still attached; a missing parent throws, and the
                // exception is printed and swallowed.
                try {
                    ((ViewGroup) mBannerView.getParent()).removeAllViews();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADReceive() {

            }
        });
        // The new banner replaces whatever the container held, at the size computed above, before
        // the request starts.
        mBannerContainer.removeAllViews();
        mBannerContainer.addView(mBannerView, getUnifiedBannerLayoutParams());
        mBannerView.loadAD();
    }

    private void loadTTAd(String openAppId, String posId) {
        initTTSDK(openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Runs once the SDK is ready, either at once or after asynchronous init, and
                // requests one express banner with an accepted size of 375 by 180.
                TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(375, 180)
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
                        // A null or empty result shows nothing and does not fall back.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd mTTAd = list.get(0);
                        mTTAd.setSlideIntervalTime(50000);

                        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value) {
                                // Choosing a dislike reason, like refusing, removes the banner
                                // from the container.
                                mBannerContainer.removeAllViews();

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {
                                mBannerContainer.removeAllViews();
                            }
                        });
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure counts as a load failure and uses the same
                                // one-shot fallback as onError.
                                if (errCnt == 0) {
                                    errCnt++;
                                    loadAd(fallbackPosId);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // The rendered view replaces any earlier content at full width and
                                // wrapped height, centred in the container.
                                mBannerContainer.removeAllViews();
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                                mBannerContainer.addView(view, params);
                            }

                            @Override
                            public void onAdDismiss() {

                            }
                        });
                        // Nothing is added to the container until render reports success through
                        // the listener above.
                        mTTAd.render();
                    }
                });


            }

            @Override
            public void fail(int code, String msg) {
                // A failed SDK initialisation also starts the one-shot fallback.
                if (errCnt == 0) {
                    errCnt++;
                    loadAd(fallbackPosId);
                }
            }
        });

    }

    /**
     * If the SDK already reports a successful init, the callback runs synchronously on the calling
     * thread; otherwise TTAdSdk.init delivers it, using the app id from the position.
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
