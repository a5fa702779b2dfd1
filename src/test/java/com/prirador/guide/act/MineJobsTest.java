/*
 * Walks the mine tab item by item on one MainActivity and checks what each item opens or does,
 * then tests WebPage on its own. The mine test first puts a row into the cache table and opens the
 * history tab, so that adapter can be checked after cleaning. next(main, X) takes the intent each
 * item starts and brings that screen up. Feedback is counted through the stub server's recorded
 * request paths, so an empty text must add no request and a filled one exactly one. The web helper
 * builds WebPage from extras placed on an explicit intent.
 */
package com.prirador.guide.act;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.model.CacheFile;
import com.prirador.guide.model.CacheFileDao;
import com.prirador.guide.utils.UrlConst;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it opens, and the web page. */
public class MineJobsTest extends AppTest {

    @Test
    public void mineTabOpensItsScreensRefusesEmptyFeedbackCleansTheHistoryAndShares() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CacheFile row = new CacheFile();
        row.setFilePath("/a.png");
        // One row, so the history adapter starts with a count of 1 and the clean item has
        // something to remove.
        new CacheFileDao(main).add(row);
        RecyclerView history = HistoryJobsTest.historyTab(main);
        assertEquals(1, history.getAdapter().getItemCount());
        // Switches to the mine tab; its items are found through main because the fragment sits in
        // main's view tree.
        main.findViewById(R.id.menu5).performClick();
        waitUntil(() -> true);

        main.findViewById(R.id.item_about).performClick();
        assertTrue(texts(next(main, AboutActivity.class).getWindow().getDecorView()).containsAll(asList("作业精灵吧", "版本号：1.0.2")));
        main.findViewById(R.id.item_privacy).performClick();
        WebView web = next(main, WebPage.class).findViewById(R.id.web);
        // The privacy item loads the address from UrlConst as a URL.
        assertEquals(UrlConst.getAppPrivacy(), shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.item_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Counts the feedback requests made so far, because the server's request list also holds
        // earlier work in this run.
        int sent = Collections.frequency(server.requests(), "/app/feedback");
        // An empty text first, then a real one: the empty submit only toasts, the filled one is
        // sent.
        for (String text : asList("", "希望多些作文")) {
            ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
            // Both submits toast, so the throttle is cleared before each one.
            HistoryJobsTest.toastsAgain();
            feedback.findViewById(R.id.btn_submit).performClick();
        }
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        // The screen closes itself once the send succeeds.
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().contains("希望多些作文"));
        // Exactly one new feedback request, so the empty text never reached the server.
        assertEquals(sent + 1, Collections.frequency(server.requests(), "/app/feedback"));

        main.findViewById(R.id.item_clean).performClick();
        waitUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        // The history adapter made earlier drops from 1 to 0 without the tab being reopened.
        assertEquals(0, history.getAdapter().getItemCount());
        main.findViewById(R.id.item_update).performClick();
        waitUntil(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.item_share).performClick();
        // Sharing goes through a chooser that wraps a send intent carrying the share text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("应用市场搜索《作业精灵吧》下载体验", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPageLoadsTheLinkShowsTheTitleGoesBackAndCloses() {
        // Both title and link are given, so the title bar shows the given title.
        WebPage page = web(new Intent().putExtra(WebPage.TITLE, "错题本").putExtra(WebPage.LINK, "https://edu.example/a/5"));
        WebView web = page.findViewById(R.id.web);
        assertEquals("错题本", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        assertEquals("https://edu.example/a/5", shadowOf(web).getLastLoadedUrl());
        // Two history entries give the web view a page to go back to.
        shadowOf(web).pushEntryToHistory("https://edu.example/a/5");
        shadowOf(web).pushEntryToHistory("https://edu.example/a/6");
        // The first back press goes back in the web view instead of closing the page.
        page.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        // Without a title, the close button still finishes the page.
        WebPage other = web(new Intent().putExtra(WebPage.LINK, "https://edu.example/a/5"));
        other.findViewById(R.id.close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void webPageLoadsInlineHtmlAsDataNotAsAUrl() {
        // An iframe snippet, given as inline markup rather than as an address.
        String html = "<iframe src=\"https://v.example/1.mp4\"></iframe>";
        WebView web = web(new Intent().putExtra(WebPage.IS_DATA, true).putExtra(WebPage.LINK, html)).findViewById(R.id.web);
        // With IS_DATA set, the link is loaded as text/html data and no URL load happens.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals(html, data.data);
        assertEquals("text/html", data.mimeType);
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    private static WebPage web(Intent extras) {
        // Starts from an explicit WebPage intent and copies the extras onto it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPage.class).putExtras(extras);
        return Robolectric.buildActivity(WebPage.class, intent).setup().get();
    }
}
