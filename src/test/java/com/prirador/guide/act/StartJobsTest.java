/*
 * Covers start-up in three layers: the application's ad set-up, the splash screen's consent dialog
 * and ad, and the main screen's tabs. Ad tests reset AdSdk's private isAdOpen flag through
 * reflection before calling App.onCreate again, then either wait for the flag or check the crash
 * list. Splash tests read the consent answer from the config preferences under isAccept, and hold
 * requests where a lifecycle change must land while the ad is still loading. shown() finds the
 * visible fragment in the main content container and fails if two are visible, which every tab
 * assertion relies on.
 */
package com.prirador.guide.act;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.ad.AdSdk;
import com.prirador.guide.main.DailyFragment;
import com.prirador.guide.main.HomeFragmentV9;
import com.prirador.guide.main.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts, the launcher asks for consent and shows the splash ad, the main screen. */
public class StartJobsTest extends AppTest {

    @Test
    public void appStartTurnsAdsOnWhenTheServerHasASplashPosition() throws Exception {
        // isAdOpen is private, so it is opened by reflection and set to false, which makes any
        // later true come from this start.
        Field open = AdSdk.class.getDeclaredField("isAdOpen");
        open.setAccessible(true);
        open.set(AdSdk.getInstance(), false);
        App.getApp().onCreate();
        // The flag turns true only after the position request made during start-up is answered.
        waitUntil(() -> get(open));
        // The splash position request carries adType=1 along with the channel, version and app id.
        assertTrue(server.requests().contains("/app/pos?adType=1&ch=huawei&version=1002&appId=com.prirador.guide"));
    }

    @Test
    public void appStartSurvivesTheAdServerDown() throws Exception {
        Field open = AdSdk.class.getDeclaredField("isAdOpen");
        open.setAccessible(true);
        open.set(AdSdk.getInstance(), false);
        // Requests are held so onCreate returns before any reply arrives.
        holdRequests();
        App.getApp().onCreate();
        // Failing them afterwards makes the error arrive on the reply path, after start-up; no
        // crash may be recorded.
        failRequests();
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void firstLaunchAgreedGoesThroughTheSplashAdToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A first launch, with isAccept unset, shows the privacy dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // Agreeing stores isAccept as true in the config preferences.
        assertTrue(config().getBoolean("isAccept", false));
    }

    @Test
    public void firstLaunchRefusedClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Refusing starts nothing and leaves isAccept unset.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(config().getBoolean("isAccept", false));
    }

    @Test
    public void leavingAndComingBackToThePrivacyDialogNeitherAgreesNorOpensMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving the app and coming back while the dialog shows must not count as agreeing.
        controller.pause().stop().restart().start().resume();
        // A second of wall time lets any delayed start of main fire if one had been queued.
        pass(1000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(config().getBoolean("isAccept", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void comingBackWhileTheSplashAdRunsOpensMainOnce() {
        // Consent is already given, so the splash goes straight to the ad.
        config().edit().putBoolean("isAccept", true).commit();
        holdRequests();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is paused and resumed while the ad request is held, then the request is
        // released.
        controller.pause().stop().restart().start().resume();
        requests.triggerActions();
        // Main opens once, and no second start comes a second later.
        next(controller.get(), MainActivity.class);
        pass(1000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        config().edit().putBoolean("isAccept", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog appears on a launch after consent.
        assertNull(ShadowDialog.getLatestDialog());
        next(splash, MainActivity.class);
    }

    @Test
    public void mainScreenSwitchesTabsAndBackAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the first tab.
        assertEquals(HomeFragmentV9.class, shown(main).getClass());
        main.findViewById(R.id.menu4).performClick();
        waitUntil(() -> true);
        assertEquals(HistoryFragment.class, shown(main).getClass());
        // setPos(1) opens the video tab.
        main.setPos(1);
        waitUntil(() -> true);
        assertEquals(VideoTechFragment.class, shown(main).getClass());
        main.selectTab(2);
        waitUntil(() -> true);
        assertEquals(DailyFragment.class, shown(main).getClass());
        // selectTab(4) leaves Daily showing, while setPos(4) switches to Mine, so here only setPos
        // changes the shown fragment.
        main.selectTab(4);
        waitUntil(() -> true);
        assertEquals(DailyFragment.class, shown(main).getClass());
        main.setPos(4);
        waitUntil(() -> true);
        assertEquals(MineFragment.class, shown(main).getClass());

        // Back opens an exit dialog; cancel closes it and the activity stays open.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        withText(exit.getWindow().getDecorView(), "取消").performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void recreatedMainScreenShowsOneTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Moves away from Home before recreating, so the check shows that the recreated screen
        // returns to Home with a single visible fragment.
        controller.get().setPos(3);
        waitUntil(() -> true);
        controller.recreate();
        waitUntil(() -> true);
        assertEquals(HomeFragmentV9.class, shown(controller.get()).getClass());
    }

    /**
     * Waits on the wall clock, not Robolectric's clock, until millis have passed.
     */
    private static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Returns the visible fragment in fragment_content, or null if there is none; a second visible
     * one fails the test.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_content && !fragment.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * The preferences the consent tests read and write under isAccept.
     */
    private static android.content.SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Reads the private flag off the AdSdk singleton; a reflection failure becomes a test failure.
     */
    private static boolean get(Field field) {
        try {
            return field.getBoolean(AdSdk.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
