/*
 * Previews an image file whose path comes from the intent, and records it in the cache table
 * through CacheFileDao unless a non-negative "from" extra is present, then posts a RefreshEvent.
 * The save button first shows an interstitial ad from AdSdk, then inserts the file into the system
 * gallery and asks the media scanner to index it. As a native express ad listener, the activity
 * renders the first loaded ad and shows it as an interaction ad once rendering succeeds.
 */
package com.prirador.guide.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.act.BaseActivity
import com.prirador.guide.act.RefreshEvent
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.CacheFileDao
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

class PictureResultActivity : BaseActivity(), TTAdNative.NativeExpressAdListener {

    companion object {
        /**
         * Intent extra key for the image file path; the same path drives the preview, the cache
         * record and the save.
         */
        const val IMG_PATH = "data:image_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_result)
        val mLeftBackButton = findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        mLeftBackButton.setImageResource(R.drawable.back)
        mLeftBackButton.setOnClickListener {
            finish()
        }
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("图片预览")

        val path = intent.getStringExtra(IMG_PATH)
        Glide.with(this).load(File(path)).into(findViewById<ImageView>(R.id.result_cover))
        cacheData(path)

        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // The ad call comes before the gallery insert on every tap.
            AdSdk.getInstance().showInterAd(this@PictureResultActivity)
            try {
                // Copies the file into the system gallery under its own file name; a missing file
                // is only logged, and no success toast appears.
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    path,
                    File(path).name,
                    null
                )
                ToastUtils.s(this, "保存成功请在相册查看")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            // Runs after the try block, so the scan request is sent even when the insert threw.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
        }
    }

    private fun cacheData(path: String) {
        // With no "from" extra the default -1 adds a record; a value such as 0 skips caching.
        val id = intent.getIntExtra("from", -1)
        if (id < 0) {
            val cacheFile = CacheFile()
            cacheFile.filePath = path
            cacheFile.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            cacheFile.type = 0
            val cacheFileDao = CacheFileDao(this)
            cacheFileDao.add(cacheFile)
            // Posted after the insert call so subscribers can reload the cache list.
            EventBus.getDefault().post(RefreshEvent())
        }
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list does nothing; only the first ad is used.
        if (ads != null && ads.size > 0) {
            val ad = ads[0]
            ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                }

                override fun onAdShow(view: View, type: Int) {
                }

                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    // Showing waits for a successful render; a failed render shows nothing.
                    ad.showInteractionExpressAd(this@PictureResultActivity)
                }

                override fun onAdDismiss() {
                }


                override fun onRenderFail(view: View, msg: String, code: Int) {
                }
            })
            // Called after the listener is set, so the render callbacks reach it.
            ad.render()
        }
    }


    override fun onError(code: Int, message: String?) {

    }


}
