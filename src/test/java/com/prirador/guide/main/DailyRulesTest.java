/*
 * Drives one DailyAdapter page through eight clicks on its play button and reads the mock server's
 * request log to see which ad each click asked for. Ads are on for the first six clicks only.
 * Every MediaPlayer the shadow creates is collected, so the test can check how each new player
 * starts and which ones are left playing.
 */
package com.prirador.guide.main;

import android.app.Activity;
import android.media.MediaPlayer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.guide.AppTest;
import com.prirador.guide.R;
import com.prirador.guide.ad.AdSdk;
import com.prirador.guide.model.DailyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DailyAdapter's play rule: a reward ad on clicks 2, 5, 8 while ads are on, else an interstitial and playback by one player at a time. */
public class DailyRulesTest extends AppTest {

    @Test
    public void playAsksForARewardOnEveryThirdClickFromTheSecondOnlyWhileAdsAreOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String tts = server.base() + "/audio/1.mp3";
        // MediaInfo(1000, 0) registers the tts URL as a one-second clip with no preparation delay,
        // so the shadow player knows this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tts), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView pages = new RecyclerView(host);
        pages.setLayoutManager(new LinearLayoutManager(host));
        pages.setAdapter(new DailyAdapter(new ArrayList<>(Collections.singletonList(new DailyInfo(tts, "", "", "", null, null, null, null)))));
        host.setContentView(pages);
        waitUntil(() -> pages.getChildCount() == 1);
        Field open = AdSdk.class.getDeclaredField("isAdOpen");
        open.setAccessible(true);
        StringBuilder shown = new StringBuilder();
        for (int click = 1; click <= 8; click++) {
            // Ads are on for clicks 1 to 6 and off for 7 and 8. The flag is set directly on the
            // instance's private field.
            open.set(AdSdk.getInstance(), click <= 6);
            // These are the counts before the click: adType 2 is scored as a reward ad and adType
            // 3 as an interstitial.
            long reward = asked(2), inter = asked(3);
            int made = players.size();
            pages.getChildAt(0).findViewById(R.id.player).performClick();
            // This check runs only on clicks that created a new player, and that player must still
            // be PREPARING right after the click.
            if (players.size() > made) {
                assertEquals("the player prepares without holding the main thread", ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(made)).getState());
            }
            waitUntil(() -> asked(2) + asked(3) > reward + inter);
            shown.append(asked(2) > reward ? "R" : "I");
        }
        // Clicks 2 and 5 ask for a reward. Click 8 would too, but ads are off by then, so it gets
        // an interstitial like the rest.
        assertEquals("IRIIRIII", shown.toString());
        // Eight clicks make six players, one per interstitial click. The newest is playing and the
        // five before it are in END state.
        assertEquals(6, players.size());
        assertTrue(players.get(5).isPlaying());
        assertTrue(players.subList(0, 5).stream().allMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.END));
    }

    /**
     * The trailing & stops adType=2 from also matching a longer value such as adType=20.
     */
    private static long asked(int adType) {
        return server.requests().stream().filter(r -> r.startsWith("/app/pos?adType=" + adType + "&")).count();
    }
}
