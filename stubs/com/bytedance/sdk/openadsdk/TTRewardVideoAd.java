// Stand-in for the TT ad SDK's TTRewardVideoAd, reporting no fill (none is ever loaded).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
