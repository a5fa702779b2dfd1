// Stand-in for the GDT ad SDK's NativeExpressADView, reporting no fill (none is ever loaded).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
