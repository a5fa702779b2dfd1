/*
 * Opens PictureResultActivity twice for the same picture, once plainly and once with the extra
 * from set to 1. It checks that the image shows and that the record table holds exactly one row
 * for that path. It then presses save and checks the toast, the MediaStore insert and the
 * media-scan broadcast. The FileImageDecoder shadow, registered through @Config, lets the decoder
 * read the picture from a file descriptor.
 */
package com.prirador.guide.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.act.HistoryJobsTest;
import com.prirador.guide.model.CacheFile;
import com.prirador.guide.model.CacheFileDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The preview shows the picture, records it unless opened from a record, and saves it to the gallery. */
@Config(shadows = PictureJobsTest.FileImageDecoder.class)
public class PictureJobsTest extends AppTest {

    @Test
    public void previewShowsAndRecordsThePictureOnceAndSavesItToTheGallery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String path = HistoryJobsTest.picture(app, "a.png");
        Intent intent = new Intent(app, PictureResultActivity.class).putExtra(PictureResultActivity.IMG_PATH, path);
        PictureResultActivity preview = Robolectric.buildActivity(PictureResultActivity.class, intent).setup().get();
        // This second screen, opened with from set to 1, must not add a row; the single row
        // asserted below shows only the first screen recorded.
        Robolectric.buildActivity(PictureResultActivity.class, new Intent(intent).putExtra("from", 1)).setup();
        ImageView cover = preview.findViewById(R.id.result_cover);
        waitUntil(() -> cover.getDrawable() != null);
        List<CacheFile> rows = new CacheFileDao(app).queryAllNewestFirst();
        assertEquals(1, rows.size());
        assertEquals(path, rows.get(0).getFilePath());

        HistoryJobsTest.toastsAgain();
        preview.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功请在相册查看", ShadowToast.getTextOfLatestToast());
        // The first insert the shadow content resolver saw goes to external images, under the
        // file's own name.
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("a.png", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // The scan broadcast carries the saved file as a file URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new java.io.File(path)), scan.getData());
    }

    /** Robolectric's image decoder has no file source, which MediaStore.insertImage takes: read it as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Wraps the descriptor in a stream and calls the stream overload with a 4096-byte buffer.
         * length is not used, so the stream is read from the descriptor's current position.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
        }
    }
}
