/*
 * Adds the older home fragments to a bare themed activity and to MainActivity, clicks each tile,
 * and checks which activity it started and that a banner view reaches the ad container. Fragments
 * go in through add, which commits at once. opened resets the gallery library's click timer before
 * each click and consumes the started intent, so back-to-back tile checks never read each other's
 * starts.
 */
package com.prirador.guide.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.LearnAct;
import com.prirador.guide.act.MainActivity;
import com.prirador.guide.act.SkillAct;
import com.prirador.guide.act.VideoTechFragment;
import com.prirador.guide.act.WebPage;
import com.prirador.guide.act.WordsAct;
import com.prirador.guide.scan.CameraActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home screens (not reached from the launcher) open the home tab's screens and show a banner. */
public class HomeJobsTest extends AppTest {
    /**
     * Only this class-name prefix is compared, since the gallery may open any screen from that
     * package.
     */
    private static final String GALLERY = "com.luck.picture.lib.PictureSelector";

    @Test
    public void homeTilesOpenTheirScreensAndASubHomeHidesItsTopBar() throws Exception {
        // The theme is set on the instance before setup creates the activity, so the AppCompat
        // views inflate under the app theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        HomeFragment sub = new HomeFragment();
        sub.setSub(true);
        View home = add(activity, new HomeFragment());
        assertEquals(View.VISIBLE, home.findViewById(R.id.top_bar).getVisibility());
        // The two fragments differ only by setSub(true), which must hide the top bar.
        assertEquals(View.GONE, add(activity, sub).findViewById(R.id.top_bar).getVisibility());

        assertEquals(CameraActivity.class.getName(), opened(activity, home, R.id.iv_tool1));
        assertTrue(opened(activity, home, R.id.iv_tool2).startsWith(GALLERY));
        assertEquals(SkillAct.class.getName(), opened(activity, home, R.id.iv_tool3));
        assertEquals(LearnAct.class.getName(), opened(activity, home, R.id.iv_tool4));
        assertEquals(WordsAct.class.getName(), opened(activity, home, R.id.iv_tool5));
        FrameLayout ad = home.findViewById(R.id.ad_container);
        // The banner is added later, so the test waits for the container's first child.
        waitUntil(() -> ad.getChildCount() > 0);
        assertTrue(ad.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void homeV6CellsOpenTheirScreensAndMoreShowsTheVideosTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = add(main, new HomeFragmentV6());
        // Drops whatever MainActivity started during setup, so opened reads only the tiles' own
        // starts.
        shadowOf(main).clearNextStartedActivities();

        assertEquals(CameraActivity.class.getName(), opened(main, home, R.id.cell_camera));
        assertTrue(opened(main, home, R.id.cell_local).startsWith(GALLERY));
        assertEquals(WordsAct.class.getName(), opened(main, home, R.id.func1));
        assertEquals(LearnAct.class.getName(), opened(main, home, R.id.func2));
        assertEquals(SkillAct.class.getName(), opened(main, home, R.id.func3));
        assertEquals(WebPage.class.getName(), opened(main, home, R.id.cell_tech2));
        // cell_tech1 hands WebPage an HTML page holding an iframe, passed as data and flagged with
        // data:is_data, instead of a link.
        home.findViewById(R.id.cell_tech1).performClick();
        Intent tech = shadowOf(main).getNextStartedActivity();
        assertTrue(tech.getBooleanExtra("data:is_data", false));
        assertTrue(tech.getStringExtra("data:link").startsWith("<!DOCTYPE html><html><body><iframe"));
        FrameLayout ad = home.findViewById(R.id.ad_container);
        waitUntil(() -> ad.getChildCount() > 0);

        home.findViewById(R.id.btn_more).performClick();
        waitUntil(() -> true);
        // Only the tabs in the content container are checked: after btn_more, the video fragment
        // must be the one shown and every other tab there hidden.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.fragment_content) {
                assertEquals(tab instanceof VideoTechFragment, !tab.isHidden());
            }
        }
    }

    /**
     * commitNow runs the transaction at once, so the fragment's view exists by the time
     * requireView is called.
     */
    private static View add(AppCompatActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** Clicks as a user does, a while after any earlier gallery click (PictureSelector drops quick repeats). */
    private static String opened(Activity activity, View home, int id) throws Exception {
        // The gallery library's timer is reached by class name and reset through its static field,
        // so this click is not dropped as a quick repeat. The intent is then taken off the
        // shadow's queue.
        Field lastClick = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        home.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
