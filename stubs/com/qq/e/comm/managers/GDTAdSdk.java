// Stand-in for the GDT ad SDK's GDTAdSdk, reporting no fill: init does nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
