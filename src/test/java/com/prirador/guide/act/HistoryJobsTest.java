/*
 * Drives the history tab through Robolectric against the app's cache-file table. Rows are added
 * either by starting the search result screen or directly through CacheFileDao, then read back
 * newest first through the list and through ids(). The test's application context and its one dao
 * are shared with the activities, so every test sees the rows those screens write. picture copies
 * a stub server image into the files directory so a row points at a real file, and toastsAgain
 * clears the ToastUtils throttle before a click whose toast is checked.
 */
package com.prirador.guide.act;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ToastUtils;
import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.model.CacheFile;
import com.prirador.guide.model.CacheFileDao;
import com.prirador.guide.scan.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The history tab, and the CacheFileDao and HistoryHolder rules it rests on. */
public class HistoryJobsTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context the started activities use, so rows written by either
     * side are seen by the other.
     */
    private final CacheFileDao dao = new CacheFileDao(app);

    @Test
    public void historyTabListsSearchesNewestFirstAndOpensARecord() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = historyTab(main);
        // Two real files, so each search screen has an existing picture; b.png is made second and
        // so gets the newer row.
        String first = picture(app, "a.png"), second = picture(app, "b.png");
        for (String path : asList(first, second)) {
            Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent(app, SearchResultActivity.class).putExtra("search_pic_path", path)).setup();
        }
        // Each started search screen adds one row, so the list is read only after both rows show
        // up.
        waitUntil(() -> list.getChildCount() == 2);
        // Newest first: the second search is the top child, and its first text is the path.
        assertEquals(second, texts(list.getChildAt(0)).get(0));
        assertEquals(first, texts(list.getChildAt(1)).get(0));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getExtras().get("search_pic_path"));
    }

    @Test
    public void holderToastsForAMissingFileAndDeletesOnlyWhenConfirmed() throws Exception {
        dao.add(row(picture(app, "a.png")));
        // A path in the files directory that is never written, so this row stands for a deleted
        // cache file; added second, it becomes the top row.
        dao.add(row(new File(app.getFilesDir(), "gone.png").getPath()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = historyTab(main);
        waitUntil(() -> list.getChildCount() == 2);
        // Resets the toast throttle so the missing-file toast is not dropped as too soon after an
        // earlier one.
        toastsAgain();
        list.getChildAt(0).performClick();
        assertEquals("缓存文件背删除", ShadowToast.getTextOfLatestToast());
        // No screen opens for a row whose file is gone.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cancel first, then delete: after cancel the ids stay [2, 1], after delete only [1] is
        // left, so the long-pressed top row (id 2, the missing file) is the one removed.
        for (String button : asList("取消", "删除")) {
            list.getChildAt(0).performLongClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
            // Lets the dialog's posted work run before the table is read.
            waitUntil(() -> true);
            assertEquals(button.equals("取消") ? asList(2, 1) : asList(1), ids());
        }
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void daoQueriesNewestFirstAndCleanUpEmptiesTheTableAndItsCounter() {
        // Three rows get ids 1, 2 and 3 in order, so newest first reads [3, 2, 1].
        for (String path : asList("/a", "/b", "/c")) {
            dao.add(row(path));
        }
        assertEquals(asList(3, 2, 1), ids());
        assertEquals("/b", dao.queryById(2).getFilePath());
        // Deleting id 2 leaves a gap: the remaining ids are 3 and 1, not renumbered.
        dao.delete(dao.queryById(2));
        assertNull(dao.queryById(2));
        assertEquals(asList(3, 1), ids());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 4 is the mine tab, whose clean item empties the table.
        main.setPos(4);
        waitUntil(() -> true);
        main.findViewById(R.id.item_clean).performClick();
        assertEquals(asList(), ids());
        // The first row after cleaning gets id 1 again, so cleaning resets the id counter as well
        // as the rows.
        dao.add(row("/d"));
        assertEquals(asList(1), ids());
    }

    /**
     * Clicks the history menu item, lets the tab switch run, and returns its list; MineJobsTest
     * uses it too.
     */
    static RecyclerView historyTab(MainActivity main) {
        main.findViewById(R.id.menu4).performClick();
        waitUntil(() -> true);
        return main.findViewById(R.id.history_list);
    }

    /**
     * Row ids in the order queryAllNewestFirst returns them, the form every id assertion compares
     * against.
     */
    private List<Integer> ids() {
        return dao.queryAllNewestFirst().stream().map(CacheFile::getId).collect(Collectors.toList());
    }

    /**
     * An unsaved row with only a path; the id is left for the dao to assign on add.
     */
    private static CacheFile row(String path) {
        CacheFile file = new CacheFile();
        file.setFilePath(path);
        return file;
    }

    /** a.png holds the stub server's 1.png, any other name its 2.png. */
    public static String picture(Context app, String name) throws Exception {
        // Files.copy without a replace option fails on an existing target, so each name can be
        // made only once per files directory.
        File file = new File(app.getFilesDir(), name);
        Files.copy(StubServer.class.getResourceAsStream(name.equals("a.png") ? "1.png" : "2.png"), file.toPath());
        return file.getPath();
    }

    /** PictureSelector's ToastUtils drops a toast 1.5 s (Robolectric's clock) within the last. */
    public static void toastsAgain() throws Exception {
        // Sets the private static last-toast time to 0 so the next toast counts as far from the
        // last one.
        java.lang.reflect.Field last = ToastUtils.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}
