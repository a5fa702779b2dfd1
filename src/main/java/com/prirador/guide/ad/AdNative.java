/*
 * Shows a GDTAdSdk native express ad in a FrameLayout, using the QQ_NATIVE position from AdNet.
 * When that request gives no main position, it hands the same container to an AdBanner, which
 * makes its own BANNER request and handles its own fallback. Only the main position is used here,
 * and a no-fill from the SDK leaves the container as it was.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdNative {
    private Activity activity;
    private FrameLayout adContainer;

    public AdNative(Activity act, FrameLayout layout) {
        this.activity = act;
        this.adContainer = layout;
    }

    public void show() {

        AdNet.getAdPos(AdPosConst.QQ_NATIVE, (posIds) -> {
            if (posIds != null && posIds.mainPosId != null) {
                loadNativeAd(posIds.mainPosId);
            } else {
                // Covers both a failed request and a response without a main position.
                new AdBanner(activity, adContainer).show();
            }

        });
    }

    private void loadNativeAd(AdNewConfig.AdPosId posId) {
        // Initialises the SDK with the position's app id before each load.
        GDTAdSdk.init(activity, posId.openAppId);
        NativeExpressAD mADManager = new NativeExpressAD(activity,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                posId.posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Only the first ad is used, and it replaces the container's content
                        // before render is called; an empty list changes nothing.
                        if (adList != null && adList.size() > 0) {
                            adContainer.removeAllViews();
                            final NativeExpressADView adView = adList.get(0);
                            adContainer.addView(adView);
                            adView.render();
                        }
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
                        // Closing the ad empties the whole container.
                        adContainer.removeAllViews();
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

                    // No-fill is ignored here: neither a fallback position nor a banner is tried.
                    @Override
                    public void onNoAD(AdError adError) {
                    }
                });
        // Requests one ad, to match the single view that onADLoaded shows.
        mADManager.loadAD(1);
    }
}
