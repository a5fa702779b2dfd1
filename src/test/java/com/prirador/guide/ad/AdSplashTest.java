/*
 * Tests AdSplash with a listener that counts enterMain calls, and tests AdSdk's ad switch. Setting
 * the static AdPosConst.SPLASH to 999 makes the position request find no main position, and
 * restoreSplashType puts 1 back after each test. The splash tests read errCnt and the fallback
 * position to see how many fallbacks were tried and where.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.prirador.guide.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** The rules the start rests on: when ads count as on, and how the splash ad always ends once in main. */
public class AdSplashTest extends AppTest {
    private int enteredMain;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only enterMain is counted; dismissals are ignored.
     */
    private final AdSplash splash = new AdSplash(activity, new AdSplash.SplashLister() {
        @Override
        public void onADDismissed() {
        }

        @Override
        public void enterMain() {
            enteredMain++;
        }
    }, new FrameLayout(activity));

    @After
    public void restoreSplashType() {
        AdPosConst.SPLASH = 1;
    }

    @Test
    public void adsAreOnOnlyForAReplyWithAMainPosition() throws Exception {
        Field open = AdSdk.class.getDeclaredField("isAdOpen");
        open.setAccessible(true);
        // Starting from true lets the change to false be seen; setting SPLASH back to 1 then turns
        // it on again.
        open.set(AdSdk.getInstance(), true);
        AdPosConst.SPLASH = 999;
        AdSdk.getInstance().initAdSdk();
        waitUntil(() -> !flag(open));
        AdPosConst.SPLASH = 1;
        AdSdk.getInstance().initAdSdk();
        waitUntil(() -> flag(open));
    }

    @Test
    public void noMainPositionGoesStraightToMain() {
        AdPosConst.SPLASH = 999;
        splash.showSplash();
        waitUntil(() -> enteredMain > 0);
        // With no main position no load is tried, so errCnt stays 0.
        assertEquals(0, splash.errCnt);
    }

    @Test
    public void noFillTriesTheFallbackOnceThenMain() {
        splash.showSplash();
        waitUntil(() -> enteredMain > 0);
        // Waits past the fallback to show that main is entered only once.
        settle();
        assertEquals(1, enteredMain);
        assertEquals(1, splash.errCnt);
        // The fallback for splash type 1 is on platform 2.
        assertEquals(2, splash.fallbackPosId.platform);
    }

    @Test
    public void noFillWithoutFallbackGoesToMainOnce() {
        // An empty position, so there is no fallback to try.
        splash.mainPosId = new AdNewConfig.AdPosId();
        splash.onNoAD(null);
        settle();
        assertEquals(1, enteredMain);
        // A later error enters main again (count 2) but adds nothing to errCnt.
        splash.onError(1, "again");
        assertEquals(2, enteredMain);
        assertEquals(1, splash.errCnt);
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static boolean flag(Field field) {
        try {
            return field.getBoolean(AdSdk.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
