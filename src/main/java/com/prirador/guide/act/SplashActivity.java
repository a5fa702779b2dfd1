/*
 * Launch screen that shows the app icon and name, then either loads the splash ad into its
 * container, when the "config" preferences already record consent, or first asks for privacy
 * consent in a dialog. Accepting loads the ad; declining calls finishAffinity. enterMain saves
 * consent and, after a 600 ms timer delivered on the main thread, opens MainActivity and finishes.
 * The canJump and mForceGoMain flags, set by the lifecycle callbacks and by ad dismissal, decide
 * when a dismissal or a return to this screen moves on.
 */
package com.prirador.guide.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.prirador.guide.R;
import com.prirador.guide.ad.AdSplash;
import com.prirador.guide.utils.AppUtil;
import com.prirador.guide.utils.UrlConst;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Set true by onResume and by a first next() call, cleared in onPause and onStop; next()
     * enters main only while it is true.
     */
    public boolean canJump = false;
    private boolean needEnterMain = true;
    public boolean mForceGoMain = false;

    /**
     * Epoch milliseconds of the latest loadSplashAd call; it stays 0 while the privacy dialog is
     * pending, which onStop relies on.
     */
    private long fetchSplashADTime = 0;

    FrameLayout adContainer;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_v2);
        ImageView icon = findViewById(R.id.splash_icon);
        adContainer = findViewById(R.id.splash_container);
        TextView appNameTv = findViewById(R.id.splash_app_name);
        appNameTv.setText("作业精灵吧");

        Drawable drawable = AppUtil.getAppIcon(this, getPackageName());
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setImageResource(R.mipmap.ic_logo);
        }

        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // With no stored value the default false applies, so a first launch shows the privacy
        // dialog before any ad is requested.
        boolean isAccept = sharedPreferences.getBoolean("isAccept", false);
        if (isAccept) {
            loadSplashAd();
        } else { // 显示隐私协议
            showDialog();
        }
    }

    void enterMain() {
        // Main is started once, whichever path (ad end, dismissal or return) calls first.
        if (!needEnterMain) {
            return;
        }
        needEnterMain = false;
        // Consent is saved only here, not on the dialog's OK button, so accepting and leaving
        // before main opens shows the dialog again on the next launch.
        sharedPreferences.edit().putBoolean("isAccept", true).apply();
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * Two-step handshake with onResume. Example: after the first resume canJump is true, so an ad
     * dismissal calls next() and enters main; if the dismissal arrives while paused, canJump is
     * false, next() only sets it, and the following onResume calls next() again to enter main.
     */
    private void next() {
        if (canJump) {
            enterMain();
        } else {
            canJump = true;
        }
    }

    /**
     * Stamps the fetch time before the ad is created; the listener's enterMain goes straight to
     * main, while a dismissal passes through next() and the canJump handshake.
     */
    private void loadSplashAd() {
        fetchSplashADTime = System.currentTimeMillis();
        AdSplash adSplash = new AdSplash(this, new AdSplash.SplashLister() {
            @Override
            public void enterMain() {
                SplashActivity.this.enterMain();
            }

            @Override
            public void onADDismissed() {
                next();
            }
        }, adContainer);
        adSplash.showSplash();
    }

    /**
     * Consent dialog with a JavaScript-enabled web view showing the privacy page; touches outside
     * do not close it, OK dismisses and loads the ad, Cancel dismisses and ends the task.
     */
    private void showDialog() {
        QMUIDialog.CustomDialogBuilder dialogBuilder = new QMUIDialog.CustomDialogBuilder(this);
        dialogBuilder.setLayout(R.layout.privacy_dialog_layout);
        QMUIDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        QMUIWebView webView = dialog.findViewById(R.id.privacy_web);
        // 设置是否开启 JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置 QMUIWebViewClient 或继承于 QMUIWebViewClient
        webView.setWebViewClient(new QMUIWebViewClient(true, true));
        // 设置 WebChromeClient 或继承于 WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadSplashAd();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No consent is stored on this path, so the dialog appears again on the next
                // launch.
                finishAffinity();
            }
        });
        dialog.show();
        webView.loadUrl(UrlConst.getAppPrivacy());
    }

    /**
     * Returns false at the first denied entry; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: a forced return runs first, then a pending jump, and canJump is set only
        // afterwards, so the first resume after onCreate just arms it because both flags start
        // false.
        if (mForceGoMain) {
            enterMain();
        }
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the splash ad has been asked for, the next resume after a stop goes straight to main;
        // while the privacy dialog waits for an answer it does not.
        this.mForceGoMain = fetchSplashADTime > 0;
        this.canJump = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 屏蔽返回键和 Home 键
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
