// Stand-in for the TT ad SDK's TTAdSdk, reporting no fill: init succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static boolean initSuccess;
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Ignores its config and always posts success; the SDK can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
