package com.prirador.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirador.guide.AppTest;
import com.prirador.guide.ad.AdConst;
import com.prirador.guide.demo.DemoActivity;
import com.prirador.guide.model.ElItem;
import com.prirador.guide.model.WordsItem;
import com.prirador.guide.sample.PlaceholderActivity;
import com.prirador.guide.sample.StubActivity;
import com.prirador.guide.scan.SearchResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The helpers read this app's package, format times, read the assets and parse the search server's reply. */
public class HelperJobsTest extends AppTest {

    @Test
    public void helpersReadThisAppTheAssetsAndTheSearchReplies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String app = context.getPackageName();
        assertEquals("作业精灵吧", AppUtil.getAppName(context, app));
        assertNotNull(AppUtil.getAppIcon(context, app));
        assertEquals("1.0.2", AppUtil.getAppVersionName(context, app));
        assertEquals(1002, AppUtil.getAppVersionCode(context, app));
        assertEquals("1.0.2", AppUtils.INSTANCE.getVersionName(context));
        // 205000 ms is 205 s, which is 3 min 25 s; that is under one hour, so there is no hour
        // field.
        assertEquals("03:25", TimeUtil.INSTANCE.format(205000));

        List<ElItem> jokes = AssetUtil.getData(context);
        assertEquals(2, jokes.size());
        assertEquals("上课", jokes.get(0).getTitle());
        assertEquals(3, AssetUtil.getLearn(context).size());
        assertEquals("记忆古诗的五个小技巧", AssetUtil.getKonKey(context).get(0).getTitle());
        assertEquals(Arrays.asList(101, 102, 103, 104),
                AssetUtil.getWordsItem(context).stream().map(WordsItem::getId).collect(Collectors.toList()));

        // Keeps AD_URL up to the start of "/app/" and appends the search path, so search goes to
        // the same host as the ads; an AD_URL without "/app/" makes indexOf give -1 and substring
        // throw.
        String search = AdConst.AD_URL.substring(0, AdConst.AD_URL.indexOf("/app/")) + "/app/search";
        File picture = new File(context.getCacheDir(), "q.png");
        // Any non-empty bytes will do, because StubServer.search only needs a non-empty part named
        // file. Its pick from the bank always gives two or three entries, so the size check below
        // is >= 2.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        SearchResult found = AssetUtil.getSearchResult(context,
                RxHttp.postForm(search).addFile("file", picture).asString().blockingFirst());
        assertEquals(0, found.getCode());
        assertTrue(found.getData().getList().size() >= 2);
        SearchResult refused = AssetUtil.getSearchResult(context, RxHttp.postForm(search).asString().blockingFirst());
        assertEquals(1, refused.getCode());
        assertNull(refused.getData());
    }

    @Test
    public void demoAndSampleScreensOpenTheirLayouts() {
        for (Class<? extends Activity> type : Arrays.asList(DemoActivity.class, PlaceholderActivity.class, StubActivity.class)) {
            // setup() takes the activity through create, start and resume, so the layout is
            // already set when the content frame is looked up.
            ViewGroup content = Robolectric.buildActivity(type).setup().get().findViewById(android.R.id.content);
            assertEquals(1, content.getChildCount());
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
        }
    }
}
