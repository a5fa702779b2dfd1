// Stand-in for the GDT ad SDK's RewardVideoAD, reporting no fill.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts onError with code 1 and sends no request; the SDK loads a video.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(1, "no fill")));
    }

    public void showAD(Activity activity) {
    }
}
