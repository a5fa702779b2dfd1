// Stand-in for the TT ad SDK's TTAdManager, reporting no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * Does nothing here, unlike the SDK.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
