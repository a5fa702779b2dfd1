/*
 * Drives the content screens under Robolectric against the stub server, checking item counts, the
 * texts users see, and which activity each tap starts with what extras. Some tests reach private
 * fields or constructors by reflection to inject ad views or a null ad list. The failure cases
 * hold requests through AppTest, so a request fails, or completes after its screen is gone, at a
 * chosen moment, and crashes must stay empty.
 */
package com.prirador.guide.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.ad.FeedAdWrap;
import com.prirador.guide.model.PDataProvider;
import com.prirador.guide.model.ParentData;
import com.prirador.guide.news.EdNewsAdapter;
import com.prirador.guide.news.EdNewsFragment;
import com.prirador.guide.widget.VideoAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The education feed, the essays, the skill and learning lists, the videos tab. */
public class ContentJobsTest extends AppTest {

    @Test
    public void educationFeedListsMergesAdsRefreshesAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_more).performClick();
        EdAct ed = next(main, EdAct.class);
        RecyclerView list = ed.findViewById(R.id.skill_list);
        // The first page holds 20 rows before any ads are injected.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // The ad view's Context constructor is reached by reflection, with setAccessible, to build
        // the two views injected below.
        Constructor<NativeExpressADView> gdt = NativeExpressADView.class.getDeclaredConstructor(Context.class);
        gdt.setAccessible(true);
        NativeExpressADView ad = gdt.newInstance(ed);
        Field ads = EdNewsFragment.class.getDeclaredField("adList");
        ads.setAccessible(true);
        // Writes two FeedAdWrap entries, each with 2 as the first argument, into the fragment's
        // private adList; the count rising from 20 to 22 shows both were merged into the list.
        ads.set(ed.getSupportFragmentManager().findFragmentById(R.id.fm_container),
                new ArrayList<>(Arrays.asList(new FeedAdWrap(2, ad), new FeedAdWrap(2, gdt.newInstance(ed)))));
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        EdNewsAdapter adapter = (EdNewsAdapter) list.getAdapter();
        // Position 4 reports view type 5, and the first ad view is attached to the window, so it
        // really is on screen.
        assertEquals(5, adapter.getItemViewType(4));
        assertTrue(ad.isAttachedToWindow());

        SmartRefreshLayout refresh = ed.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // A refresh installs a new adapter holding 20 rows, without the injected ads.
        waitUntil(() -> list.getAdapter() != adapter && list.getAdapter().getItemCount() == 20);
        // Load more starts only after the refresh has settled back to None; the second page of 20
        // brings the count to 40.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void educationFeedOutlivesANullAdListTheServerDownAndLeavingEarly() throws Exception {
        EdAct ed = Robolectric.buildActivity(EdAct.class).setup().get();
        RecyclerView list = ed.findViewById(R.id.skill_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        Field ads = EdNewsFragment.class.getDeclaredField("adList");
        ads.setAccessible(true);
        // A null adList must not disturb the feed: two seconds of idle time later the count is
        // still 20.
        ads.set(ed.getSupportFragmentManager().findFragmentById(R.id.fm_container), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, list.getAdapter().getItemCount());

        // From here requests are held, so this new feed's first request runs inside failRequests,
        // is answered with 404, and its error must be handled.
        holdRequests();
        Robolectric.buildActivity(EdAct.class).setup();
        failRequests();
        assertEquals(Collections.emptyList(), crashes);

        ActivityController<EdAct> left = Robolectric.buildActivity(EdAct.class).setup();
        EdNewsFragment feed = (EdNewsFragment) left.get().getSupportFragmentManager().findFragmentById(R.id.fm_container);
        // This screen is destroyed before its held request runs; the late reply must neither crash
        // nor fill the destroyed fragment's adapter.
        left.pause().stop().destroy();
        requests.triggerActions();
        // waitUntil with a true condition just drains the main looper once.
        waitUntil(() -> true);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(0, feed.getAdapter().getItemCount());
    }

    @Test
    public void essayListOpensTheEssayAndCopiesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.func1).performClick();
        WordsAct words = next(main, WordsAct.class);
        RecyclerView list = words.findViewById(R.id.skill_list);
        // Four children are laid out, and row 1 holds an essay title and its date-and-author line.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("学骑自行车", "2020-05-08  王芳"), texts(list.getChildAt(1)));
        list.getChildAt(1).performClick();
        WordsDetailAct detail = next(words, WordsDetailAct.class);
        TextView content = detail.findViewById(R.id.tv_content);
        waitUntil(() -> content.length() > 0);
        assertEquals("学骑自行车", ((QMUITopBar) detail.findViewById(R.id.top_bar)).getTitle().toString());
        // The school and the teacher share the title view and the review has its own, each keeping
        // its newlines.
        assertEquals(Arrays.asList("学校：第一小学\n\n指导老师：李老师", "名师点评：\n叙事完整，心理描写真实。"), Arrays.asList(
                text(detail.findViewById(R.id.tv_title)), text(detail.findViewById(R.id.tv_comment))));
        assertTrue(text(content).startsWith("第一次学骑自行车，我摔了好几次。"));

        HistoryJobsTest.toastsAgain();
        detail.findViewById(R.id.btn_copy).performClick();
        // Copying puts exactly the shown essay text on the clipboard and confirms with a toast.
        assertEquals(text(content), detail.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void essayThatCannotLoadSaysSoAndARecreatedListStaysSingle() throws Exception {
        holdRequests();
        // WORD_ID is a String extra; requests are already held, so the detail's load fails inside
        // failRequests and must end in the load-failed toast, not a crash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsDetailAct.class).putExtra(WordsDetailAct.WORD_ID, "1");
        Robolectric.buildActivity(WordsDetailAct.class, intent).setup();
        HistoryJobsTest.toastsAgain();
        failRequests();
        assertEquals(Collections.emptyList(), crashes);
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());

        ActivityController<WordsAct> words = Robolectric.buildActivity(WordsAct.class).setup();
        // After recreate exactly one fragment sits in fm_container, so the list screen does not
        // add a second one on restore.
        words.recreate();
        waitUntil(() -> true);
        assertEquals(1, words.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fm_container).count());
    }

    @Test
    public void skillAndLearningRowsOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.func2).performClick();
        // Row indexes count laid-out children, so rows 2 and 1 are the third and second of the
        // three rows tapRow waits for.
        tapRow(next(main, SkillAct.class), 2, "英语单词高效记忆法", "https://skills.example/english-words.html");
        main.findViewById(R.id.func3).performClick();
        tapRow(next(main, LearnAct.class), 1, "课前预习的正确方法", "https://learn.example/preview.html");
    }

    @Test
    public void videosTabShowsSixteenEntriesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setPos(1);
        waitUntil(() -> main.findViewById(R.id.video_list) != null);
        RecyclerView grid = main.findViewById(R.id.video_list);
        waitUntil(() -> grid.getChildCount() > 3);
        assertEquals(16, grid.getAdapter().getItemCount());
        // The copy is compared with a second getAllPData call, so the provider must give equal
        // lists on repeat calls, and the two-column grid must show that same list.
        List<ParentData> shown = new ArrayList<>(PDataProvider.INSTANCE.getAllPData());
        assertEquals(shown, PDataProvider.INSTANCE.getAllPData());
        assertEquals(shown, ((VideoAdapter) grid.getAdapter()).getData());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String html = ((VideoAdapter) grid.getAdapter()).getItem(3).getVideoUrl();
        grid.getChildAt(3).performClick();
        WebPage page = next(main, WebPage.class);
        assertTrue(page.getIntent().getBooleanExtra("data:is_data", false));
        // A video opens WebPage in data mode, with the entry's HTML wrapped in a minimal document
        // instead of loaded as a link.
        assertEquals("<!DOCTYPE html><html><body>" + html + "</body></html>", page.getIntent().getStringExtra("data:link"));
    }

    private static void tapRow(android.app.Activity screen, int row, String title, String link) {
        RecyclerView list = screen.findViewById(R.id.skill_list);
        // Each of these lists shows three rows; the title is the row's first visible text and must
        // also be the WebPage title.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(title, texts(list.getChildAt(row)).get(0));
        list.getChildAt(row).performClick();
        WebPage page = next(screen, WebPage.class);
        assertEquals(link, page.getIntent().getStringExtra("data:link"));
        assertEquals(title, text(page.findViewById(R.id.page_title)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
