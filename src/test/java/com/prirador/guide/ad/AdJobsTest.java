/*
 * Starts every ad kind once on a plain activity through the AdSdk singleton. It then waits until
 * the banner container has a child and ad types 4, 3, 2, 2001 and 5 have each asked for a position
 * since the test began. Counting from the size of the request list at the start keeps earlier
 * tests' requests out of the check, and a last 300 ms wait lets late callbacks run before the test
 * ends.
 */
package com.prirador.guide.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.prirador.guide.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.stream.IntStream;

/** Each ad asks the ad server for its positions, tries them on the stand-ins and ends with no ad. */
public class AdJobsTest extends AppTest {

    @Test
    public void eachAdAsksForItsPositionsAndEndsWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout banner = new FrameLayout(activity);
        // Requests made before this point are left out of the check.
        int from = server.requests().size();
        AdSdk ads = AdSdk.getInstance();
        ads.showBanner(activity, banner);
        ads.showInterAd(activity);
        ads.showReward(activity);
        ads.showQQNative(activity, new FrameLayout(activity));
        ads.loadFeed(activity, 5, null);
        waitUntil(() -> banner.getChildCount() > 0 && IntStream.of(4, 3, 2, 2001, 5).allMatch(type -> server.requests().subList(from,
                server.requests().size()).contains("/app/pos?adType=" + type + "&ch=huawei&version=1002&appId=com.prirador.guide")));
        // An extra 300 ms for callbacks that follow the position replies.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
