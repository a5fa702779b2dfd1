/*
 * Checks each ad class against one activity and one container: its main position must load on the
 * platform the test expects, and a failure must lead to one fallback try. mainLoaded marks the TT
 * SDK as not set up and runs main-thread tasks until the ad holds its main position, so a TT
 * set-up seen after that comes from the fallback; settle gives the fallback 300 ms. Private fields
 * are read by reflection. The last test points the stub server property at a closed port to
 * exercise the failure path of AdNet.getAdPos.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prirador.guide.AppTest;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the ads rest on: the main position loads on its platform (1 TT, 2 GDT), the fallback once. */
public class AdRulesTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    @Test
    public void eachAdLoadsItsMainOnItsPlatformThenTheFallbackOnce() throws Exception {
        AdBanner banner = new AdBanner(activity, container);
        banner.show();
        mainLoaded(() -> banner.mainPosId);
        // The banner's main position is on GDT, so its view fills the container while TT is still
        // not set up.
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertFalse(TTAdSdk.isInitSuccess());
        settle();
        // The fallback then sets up TT, and errCnt records one failed main.
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(1, banner.errCnt);

        AdInter inter = new AdInter(activity);
        inter.show();
        mainLoaded(() -> inter.mainPosId);
        // The interstitial's main is already on TT, which gets set up while loading it; iad stays
        // null until the fallback.
        assertTrue(TTAdSdk.isInitSuccess());
        assertNull(inter.iad);
        settle();
        assertNotNull(inter.iad);
        assertEquals(1, inter.errCnt);

        AdReward reward = new AdReward(activity);
        reward.show();
        mainLoaded(() -> field(reward, "mainPosId"));
        // Reward's main creates the GDT reward video, and TT is set up only by the fallback.
        assertNotNull(field(reward, "mRewardVideoAD"));
        assertFalse(TTAdSdk.isInitSuccess());
        settle();
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(1, field(reward, "errCnt"));

        AdFeed feed = new AdFeed(activity, 5, null);
        // Asking for 5 feed ads gives a loadCnt of 3, and asking for 2 gives 2.
        assertEquals(3, feed.loadCnt);
        assertEquals(2, new AdFeed(activity, 2, null).loadCnt);
        feed.loadFeed();
        mainLoaded(() -> feed.mainPosId);
        assertTrue(TTAdSdk.isInitSuccess());
        settle();
        assertEquals(1, feed.errCnt);
    }

    @Test
    public void nativeWithoutAPositionHandsItsContainerToTheBanner() {
        int from = server.requests().size();
        new AdNative(activity, container).show();
        // The native ad gets no position, so it hands its container to a banner, which fills it.
        waitUntil(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        String asked = String.join(" ", server.requests().subList(from, server.requests().size()));
        // The native request, adType=2001, comes before the banner request, adType=4.
        assertTrue(asked.matches(".*/app/pos\\?adType=2001&.*/app/pos\\?adType=4&.*"));
    }

    @Test
    public void aFailedPositionRequestReachesTheCallbackAsNull() throws Exception {
        String base = System.getProperty("stub.server");
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("stub.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // A marker object; the callback replacing it with null is detected by reference
        // comparison.
        Object[] got = {"none"};
        try {
            AdNet.getAdPos(AdPosConst.BANNER, r -> got[0] = r);
            waitUntil(() -> got[0] != "none");
        } finally {
            // Restores the server address so later tests reach the stub again.
            System.setProperty("stub.server", base);
        }
        assertNull(got[0]);
    }

    /** Starts with the TT SDK not yet set up, and runs the main thread's tasks until the positions are handled. */
    private static void mainLoaded(Supplier<Object> mainPosId) throws Exception {
        // initSuccess is cleared so that any later set-up comes from the ad under test.
        Field init = TTAdSdk.class.getDeclaredField("initSuccess");
        init.setAccessible(true);
        init.set(null, false);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one queued task at a time, sleeping 5 ms when idle to wait for replies from other
        // threads, and fails after 3000 passes.
        for (int i = 0; mainPosId.get() == null; i++) {
            assertTrue(i < 3000);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static Object field(Object of, String name) {
        try {
            Field field = of.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
