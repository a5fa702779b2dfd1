/*
 * Runs the camera-to-search path from MainActivity's camera cell. A fake camera app is registered
 * and the capture intent's output file is filled with a test picture; the OK result must then open
 * SearchResultActivity, list answers and write one record of type 0. Cancelling instead must close
 * the camera screen without starting anything. The second test starts the search screen directly
 * through search, first with a record's id and then with an empty picture.
 */
package com.prirador.guide.scan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.MainActivity;
import com.prirador.guide.model.CacheFile;
import com.prirador.guide.model.CacheFileDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.prirador.guide.act.HistoryJobsTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo from the camera is searched, its answers listed and the search recorded once. */
public class SearchJobsTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final CacheFileDao dao = new CacheFileDao(app);

    @Test
    public void cameraPhotoIsSearchedListedAndRecordedOnceAndCancelCloses() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves in the
        // shadow package manager.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cell_camera).performClick();
        CameraActivity shot = next(main, CameraActivity.class);
        Intent capture = shadowOf(shot).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is named after the output URI's last segment, in the app's external pictures
        // folder; renaming the test picture there plays the camera's part.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(new File(picture(app, "a.png")).renameTo(photo));
        shadowOf(shot).receiveResult(capture, Activity.RESULT_OK, null);
        // The camera screen finishes once it has passed the photo on.
        assertTrue(shot.isFinishing());
        SearchResultActivity result = next(shot, SearchResultActivity.class);
        assertEquals(photo.getPath(), result.getIntent().getStringExtra("search_pic_path"));
        RecyclerView list = result.findViewById(R.id.rv_result);
        waitUntil(() -> list.getChildCount() > 0);
        assertTrue(texts(list).get(0).matches("答案：.+"));
        List<CacheFile> rows = dao.queryAllNewestFirst();
        assertEquals(1, rows.size());
        assertEquals(photo.getPath(), rows.get(0).getFilePath());
        assertEquals(0, rows.get(0).getType());

        CameraActivity cancelled = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The capture intent is taken off the queue first, so the null check below sees only
        // starts made after the cancel.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void aRecordIdIsSearchedWithoutANewRowAndAnEmptyPictureGetsNoAnswer() throws Exception {
        CacheFile row = new CacheFile();
        row.setFilePath(picture(app, "b.png"));
        dao.add(row);
        // The extra holds the record's id rather than a path, and searching it leaves the row
        // count at one.
        RecyclerView list = search(new Intent().putExtra("search_pic_path", row.getId()));
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, dao.queryAllNewestFirst().size());

        File empty = new File(app.getFilesDir(), "empty.png");
        assertTrue(empty.createNewFile());
        com.prirador.guide.act.HistoryJobsTest.toastsAgain();
        RecyclerView none = search(new Intent().putExtra("search_pic_path", empty.getPath()));
        // An empty file gives no answers: a toast and an empty list, yet a second record, so a
        // failed search is still recorded.
        waitUntil(() -> "未找到答案".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, none.getAdapter().getItemCount());
        assertEquals(2, dao.queryAllNewestFirst().size());
    }

    private RecyclerView search(Intent extras) {
        // putExtras copies the given extras onto an explicit intent for the search screen, and the
        // result list of that screen is returned.
        Intent intent = new Intent(app, SearchResultActivity.class).putExtras(extras);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get().findViewById(R.id.rv_result);
    }
}
