/*
 * Starts MainActivity against the mock server and walks the home tab: the education feed row, each
 * tile, the tech cells that open embedded pages, the camera and gallery cells, and the more
 * button. A second test switches to the daily tab and checks that it requested today's entry and
 * the six previous days' in order. A third holds, then fails, every request to show both tabs come
 * up empty without a crash.
 */
package com.prirador.guide.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.*;
import com.prirador.guide.model.DailyInfo;
import com.prirador.guide.scan.CameraActivity;
import com.prirador.guide.scan.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's tiles and education feed, the daily tab. */
public class HomeTabJobsTest extends AppTest {

    @Test
    public void homeTilesAndFeedOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup feed = main.findViewById(R.id.ll_container);
        waitUntil(() -> feed.getChildCount() == 2);
        // The feed time is in epoch seconds, so it is multiplied by 1000 and formatted in the
        // local zone; the expected text follows the machine's time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1600086400L * 1000));
        assertEquals(Arrays.asList("三个方法帮孩子学好口算", time), texts(feed.getChildAt(1)));
        feed.getChildAt(1).performClick();
        WebPage page = next(main, WebPage.class);
        assertEquals("https://edu.example/a/2", page.getIntent().getStringExtra("data:link"));
        assertEquals("三个方法帮孩子学好口算", ((TextView) page.findViewById(R.id.page_title)).getText().toString());

        // Tiles and screens are paired by index: tv_more opens EdAct, func1 WordsAct, func2
        // SkillAct and func3 LearnAct.
        int[] tiles = {R.id.tv_more, R.id.func1, R.id.func2, R.id.func3};
        Class<?>[] screens = {EdAct.class, WordsAct.class, SkillAct.class, LearnAct.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            next(main, screens[i].asSubclass(Activity.class));
        }
        main.findViewById(R.id.cell_tech2).performClick();
        page = next(main, WebPage.class);
        assertTrue(page.getIntent().getBooleanExtra("data:is_data", false));
        // The two tech cells embed pages that differ in their cid value.
        assertTrue(page.getIntent().getStringExtra("data:link").matches("<!DOCTYPE html><html><body><iframe .*cid=134018551.*</body></html>"));
        main.findViewById(R.id.cell_tech1).performClick();
        assertTrue(next(main, WebPage.class).getIntent().getStringExtra("data:link").contains("cid=134019505"));

        main.findViewById(R.id.cell_camera).performClick();
        assertEquals(CameraActivity.class.getName(), started(main).getComponent().getClassName());
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Pushes the gallery's last-click time far back so this click is not dropped as a repeat
        // of an earlier one.
        lastClick.set(null, -10000L);
        main.findViewById(R.id.cell_local).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), started(main).getComponent().getClassName());
        // An empty file is enough here: it goes straight to the selector's static result listener
        // as if the user had picked it, and the search screen must get its path.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        picked.createNewFile();
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Intent search = started(main);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(picked.getPath(), search.getStringExtra("search_pic_path"));

        main.findViewById(R.id.btn_more).performClick();
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VideoTechFragment && f.isVisible()));
    }

    @Test
    public void dailyTabLoadsTodayAndSixDaysBackWithPlayOnlyForTts() {
        // Requests made before this launch are cut from the log below, so only this launch's
        // /dsapi/ calls are compared.
        int before = server.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setPos(2);
        waitUntil(() -> main.findViewById(R.id.daily_vp) != null);
        ViewPager2 pager = main.findViewById(R.id.daily_vp);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 7);
        List<String> asked = server.requests(), dates = new ArrayList<>();
        asked.subList(0, before).clear();
        asked.removeIf(r -> !r.startsWith("/dsapi/"));
        // Expected dates step back 86400000 ms per day from now, so day 6 is now minus 518400000
        // ms. They must match the requests one for one and in this order.
        for (int day = 0; day < 7; day++) {
            dates.add("/dsapi/?date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day * 86400000L)));
        }
        assertEquals(dates, asked);
        List<DailyInfo> days = ((DailyAdapter) pager.getAdapter()).getData();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < 7; i++) {
            // Switching without a smooth scroll lays out page i at once, so findViewByPosition
            // finds it. The play button shows only when that day's tts is not empty.
            pager.setCurrentItem(i, false);
            waitUntil(() -> true);
            View play = pages.getLayoutManager().findViewByPosition(i).findViewById(R.id.player);
            assertEquals(days.get(i).getTts().isEmpty() ? View.GONE : View.VISIBLE, play.getVisibility());
        }
    }

    @Test
    public void homeFeedAndDailyTabWithTheServersDownShowNothingAndKeepRunning() {
        // Requests are held before launch and failed only once the daily pager exists, so the
        // failures reach both the home feed and the daily tab after they are built.
        holdRequests();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setPos(2);
        waitUntil(() -> main.findViewById(R.id.daily_vp) != null);
        failRequests();
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ll_container)).getChildCount());
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.daily_vp)).getAdapter().getItemCount());
    }

    /**
     * peek waits without consuming; get then takes the intent off the queue, so the next call sees
     * the following start.
     */
    private static Intent started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
