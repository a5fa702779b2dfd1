/*
 * Shows the skill rows, the skill view and the thumbnail adapter on one activity and list, and
 * checks GlideCacheEngine against Glide's disk cache. show() sets an adapter on the list as the
 * activity's content and waits for the first child; opened() takes the WebPage intent that a click
 * starts. The cache check goes through the stub server with a unique query, so the image cannot be
 * cached before the download, and Glide's blocking calls run off the main thread.
 */
package com.prirador.guide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.WebPage;
import com.prirador.guide.model.Skill;
import com.prirador.guide.model.SkillKt;
import com.prirador.guide.widget.SkillView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The skill rows, thumbnails and cache engine that nothing in the launcher's path uses. */
public class AdapterJobsTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    @Test
    public void skillRowsAndTheSkillViewShowTheirSkillAndOpenItsPage() {
        List<Skill> all = SkillKt.getAllSkillData();
        show(new SkillAdapter(new ArrayList<>(all)));
        // getAllSkillData holds 13 skills, and each row shows the title, then the time.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(all.get(0).getTitle(), all.get(0).getTime()), texts(list.getChildAt(0)));
        list.getChildAt(1).performClick();
        // A click opens WebPage with the skill's link under data:link.
        assertEquals(all.get(1).getLink(), opened().getStringExtra("data:link"));

        Skill skill = SkillKt.getSkillData().get(0);
        SkillView view = new SkillView(activity);
        activity.setContentView(view);
        view.setData(skill);
        assertEquals(Arrays.asList(skill.getTitle(), skill.getTime()), texts(view));
        view.performClick();
        assertEquals(skill.getLink(), opened().getStringExtra("data:link"));
    }

    @Test
    public void thumbnailsShowTheirFilesAndTheCacheEngineFindsGlidesFile() throws Exception {
        List<File> files = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Two copies of the stub image in the cache directory, read from the test classpath.
            files.add(Files.write(new File(activity.getCacheDir(), name).toPath(),
                    getClass().getResourceAsStream("/stubserver/1.png").readAllBytes()).toFile());
        }
        show(new ThumbnailAdapter(files));
        assertEquals(2, list.getChildCount());
        ImageView thumb = list.getChildAt(1).findViewById(R.id.video_thumb);
        // Glide loads the thumbnail later, so the test waits for the drawable.
        waitUntil(() -> thumb.getDrawable() != null);

        // nanoTime makes the URL new, so no earlier run can have cached it.
        String url = server.base() + "/img/2.png?uncached=" + System.nanoTime();
        GlideCacheEngine engine = GlideCacheEngine.createCacheEngine();
        // Before the download, the engine finds no cached file for the URL.
        assertEquals("", offMain(() -> engine.onCachePath(activity, url)));
        File fetched = offMain(() -> Glide.with(activity).downloadOnly().load(url).submit().get());
        String cached = offMain(() -> engine.onCachePath(activity, url));
        // After downloadOnly, the engine returns the same file Glide wrote.
        assertEquals(fetched.getAbsolutePath(), cached);
        assertTrue(new File(cached).isFile());
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        waitUntil(() -> list.getChildCount() > 0);
    }

    private Intent opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs the call on a new single thread and waits for it, because Glide refuses a blocking get
     * on the main thread.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(call).get();
        } finally {
            thread.shutdown();
        }
    }
}
