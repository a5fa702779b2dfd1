/*
 * Checks the two news feeds' pure rules apart from the network. These are insertAd on
 * EdNewsFragment (private, reached by reflection) and on NewsCellFragment, the item types their
 * multi-type delegates return, and how the two adapters bind an ad row. rows and types turn a list
 * into a string with one character per row, so each case is one expected string.
 */
package com.prirador.guide.news;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.ad.FeedAdWrap;
import com.prirador.guide.model.EdFeedInfo;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntUnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The rules the feeds rest on: where insertAd puts the ads, which row type each item gets, and where a rebound ad row puts its ad view. */
public class FeedRulesTest extends AppTest {
    /**
     * Two ad wraps, of type 1 and type 2, reused across the tests; the delegates give them
     * different item types below.
     */
    private static final FeedAdWrap TT = new FeedAdWrap(1, "tt");
    private static final FeedAdWrap GDT = new FeedAdWrap(2, "gdt");

    @Test
    public void insertAdPutsEachAdAtItsSlotUntilTheAdsRunOut() throws Exception {
        EdNewsFragment ed = new EdNewsFragment();
        Field adList = EdNewsFragment.class.getDeclaredField("adList");
        adList.setAccessible(true);
        Method insert = EdNewsFragment.class.getDeclaredMethod("insertAd", List.class);
        insert.setAccessible(true);
        adList.set(ed, new ArrayList<>(Arrays.asList(TT, GDT)));
        // Two ads over seven items land at index 0 and 4, with three items between them:
        // A,0,1,2,A,3,4,5,6. One ad over five items takes only index 0.
        assertEquals("A012A3456", rows((List<?>) insert.invoke(ed, edItems(7))));
        adList.set(ed, new ArrayList<>(Arrays.asList(TT)));
        assertEquals("A01234", rows((List<?>) insert.invoke(ed, edItems(5))));
        adList.set(ed, null);
        List<EdFeedInfo> plain = edItems(3);
        // With no ad list, the very same list object comes back.
        assertSame(plain, insert.invoke(ed, plain));

        NewsCellFragment cell = new NewsCellFragment();
        cell.setAdList(new ArrayList<>(Arrays.asList(TT, GDT, TT)));
        // Here ads are four items apart: three ads over ten items sit at 0, 5 and 10, while one ad
        // over nine items takes only index 0.
        assertEquals("A0123A4567A89", rows(cell.insertAd(news(10, "p"))));
        cell.setAdList(new ArrayList<>(Arrays.asList(GDT)));
        assertEquals("A012345678", rows(cell.insertAd(news(9, "p"))));
    }

    @Test
    public void delegatesGiveAdRowsTheirAdTypeAndPlainRowsTheirPositionType() {
        List<EdFeedInfo> eds = edItems(8);
        eds.get(7).setI(" ");
        eds.set(3, new EdFeedInfo("", "", "", "", "", TT));
        eds.set(4, new EdFeedInfo("", "", "", "", "", GDT));
        EdMultiTypeDelegate ed = new EdMultiTypeDelegate();
        // Position 3 holds the type 1 ad and gives 3, position 4 holds the type 2 ad and gives 5.
        // The rest give 1, including item 7, whose i field is a blank.
        assertEquals("11135111", types(8, pos -> ed.getItemType(eds, pos)));
        eds.set(3, edItems(1).get(0));
        // A plain item moved to position 3 gets 4 there, so a plain row's type depends on its
        // position.
        assertEquals(4, ed.getItemType(eds, 3));

        List<News> news = news(10, "p");
        news.set(5, news(1, "").get(0));
        news.set(6, new News("", "", "", "", "", "", "", "", "", 3, TT));
        news.set(8, new News("", "", "", "", "", "", "", "", "", 3, GDT));
        MyMultiTypeDelegate delegate = new MyMultiTypeDelegate();
        // The type 1 ad at 6 gives 3, the type 2 ad at 8 gives 5, and item 5, built with empty
        // pics, gives 1. The other rows give 1, 2 or 4 by position.
        assertEquals("1214113452", types(10, pos -> delegate.getItemType(news, pos)));
    }

    @Test
    public void anAdRowBoundAgainInAnotherHolderTakesItsAdViewAlong() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        // NativeExpressADView's Context constructor is not public, so it is made accessible to
        // build two real ad views.
        Constructor<NativeExpressADView> gdt = NativeExpressADView.class.getDeclaredConstructor(Context.class);
        gdt.setAccessible(true);
        NativeExpressADView edAd = gdt.newInstance(host), newsAd = gdt.newInstance(host);
        EdNewsAdapter ed = new EdNewsAdapter(new ArrayList<>(Arrays.asList(new EdFeedInfo("", "", "", "", "", new FeedAdWrap(2, edAd)))));
        NewsAdapter cell = new NewsAdapter(new ArrayList<>(Arrays.asList(new News("", "", "", "", "", "", "", "", "", 3, new FeedAdWrap(2, newsAd)))));
        // Each pass binds the same ad row into a fresh holder. The second pass shows the ad view
        // leaves the first holder's container for the new one, since a view can have only one
        // parent.
        for (int bind = 0; bind < 2; bind++) {
            BaseViewHolder edRow = ed.createViewHolder(parent, 5), cellRow = cell.createViewHolder(parent, 5);
            ed.bindViewHolder(edRow, 0);
            cell.bindViewHolder(cellRow, 0);
            assertSame(edRow.getView(R.id.ad_contain), edAd.getParent());
            assertSame(cellRow.getView(R.id.ad_container), newsAd.getParent());
        }
    }

    private static List<EdFeedInfo> edItems(int n) {
        List<EdFeedInfo> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add(new EdFeedInfo("img", String.valueOf(i), "u", "1", "1600000000", null));
        return items;
    }

    private static List<News> news(int n, String pics) {
        List<News> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add(new News(String.valueOf(i), "", "", "", "", pics, pics, pics, "1", 1, null));
        return items;
    }

    /**
     * Ad rows print A and other rows their title or t field, which edItems and news set to the
     * item's index.
     */
    private static String rows(List<?> rows) {
        StringBuilder out = new StringBuilder();
        for (Object r : rows) {
            out.append(r instanceof News ? (((News) r).getAdInfo() != null ? "A" : ((News) r).getTitle())
                    : (((EdFeedInfo) r).getAdInfo() != null ? "A" : ((EdFeedInfo) r).getT()));
        }
        return out.toString();
    }

    /**
     * Types are joined with no separator, so each must be a single digit to be read one per
     * position.
     */
    private static String types(int n, IntUnaryOperator type) {
        StringBuilder out = new StringBuilder();
        for (int pos = 0; pos < n; pos++) out.append(type.applyAsInt(pos));
        return out.toString();
    }
}
