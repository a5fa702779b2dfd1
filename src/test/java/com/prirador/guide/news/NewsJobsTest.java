/*
 * Adds NewsFragment to a bare themed activity and follows its child fragments, found through cell
 * by their type argument, as the mock server answers. The first test turns ads on, checks the
 * twelve tabs, opens a row in WebPage, loads more, refreshes and switches tab. The second holds
 * and fails requests around a load more and a refresh, and destroys the activity mid-refresh,
 * expecting no crash and an empty list.
 */
package com.prirador.guide.news;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.WebPage;
import com.prirador.guide.ad.AdSdk;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The news screen (not reached from the launcher) lists each category with refresh and load more. */
public class NewsJobsTest extends AppTest {

    @Test
    public void twelveTabsEachListTheirTypeWithRefreshAndLoadMoreWhileAdsAreOn() throws Exception {
        Field open = AdSdk.class.getDeclaredField("isAdOpen");
        open.setAccessible(true);
        // Ads on, set directly on the instance's private flag.
        open.set(AdSdk.getInstance(), true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // Marks where this test's requests start in the shared log.
        int from = server.requests().size();
        NewsFragment news = new NewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        QMUITabSegment tabs = news.requireView().findViewById(R.id.tabs);
        assertEquals(12, tabs.getTabCount());

        waitUntil(() -> cell(news, "top") != null);
        Fragment top = cell(news, "top");
        RecyclerView list = top.requireView().findViewById(R.id.skill_list);
        waitUntil(() -> count(list) == 12);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), row.getComponent().getClassName());
        assertEquals("https://news.example/top/1.html", row.getStringExtra("data:link"));

        SmartRefreshLayout refresh = top.requireView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // Load more adds three rows to the twelve, and the wait also needs the layout back at
        // rest.
        waitUntil(() -> count(list) == 15 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // Refresh replaces the list with page 0's twelve rows rather than adding to it.
        waitUntil(() -> count(list) == 12);
        // Page 0 of top must be requested exactly twice: on the first load and on the refresh.
        assertEquals(2, server.requests().subList(from, server.requests().size()).stream()
                .filter("/toutiao/index?type=top&page=0&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY"::equals).count());

        // Tab index 6 is keji, whose list must reach two rows.
        tabs.selectTab(6);
        waitUntil(() -> cell(news, "keji") != null && count(cell(news, "keji").requireView().findViewById(R.id.skill_list)) == 2);
    }

    @Test
    public void aCellOutlivesTheServerDownAndLeavingEarly() {
        holdRequests();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        NewsFragment news = new NewsFragment();
        controller.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        waitUntil(() -> cell(news, "top") != null);
        NewsCellFragment top = (NewsCellFragment) cell(news, "top");
        failRequests();
        SmartRefreshLayout refresh = top.requireView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        // The load more stays in Loading while its request is held.
        waitUntil(() -> refresh.getState() == RefreshState.Loading);
        failRequests();
        assertEquals(Collections.emptyList(), crashes);

        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        waitUntil(() -> refresh.getState() == RefreshState.Refreshing);
        // The screen is destroyed while the refresh request is still pending, and only then is
        // held work let run.
        controller.pause().stop().destroy();
        requests.triggerActions();
        waitUntil(() -> true);
        assertEquals(Collections.emptyList(), crashes);
        // No failed or late response added rows.
        assertEquals(0, top.getAdapter().getItemCount());
    }

    private static Fragment cell(NewsFragment news, String type) {
        for (Fragment fragment : news.getChildFragmentManager().getFragments()) {
            // requireArguments throws for a child without arguments. A matching cell whose view is
            // not made yet counts as absent, so callers keep waiting.
            if (type.equals(fragment.requireArguments().getString("type")) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // -1 before an adapter is set never matches an expected count.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
