/*
 * Asserts nothing itself: it fails when a step throws, for instance when next times out or sees
 * another activity start. Otherwise it leaves a text dump of the splash, the privacy dialog and
 * each tab.
 */
package com.prirador.guide;

import android.app.Dialog;
import android.view.View;

import com.prirador.guide.act.MainActivity;
import com.prirador.guide.act.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start command (README): runs the app from its launcher as a user does and prints each screen. */
public class StartApp extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("启动页 SplashActivity", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("隐私协议对话框", dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.btn_ok).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // The labels follow setPos order and only name the printed sections.
        String[] tabs = {"首页", "视频", "每日一句", "历史", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            main.setPos(i);
            // Each tab gets one second of clock time while waitUntil idles the looper, so loaded
            // lists can appear before printing.
            long shown = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() > shown);
            show("主界面 MainActivity / " + tabs[i], main.findViewById(R.id.fragment_content));
        }
    }

    private static void show(String screen, View view) {
        System.out.println("== " + screen);
        for (String text : texts(view)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
