/*
 * Pages daily entries, each with a picture, a blurred copy of that picture as the background, and
 * an optional audio button. Taps on the audio button share the counter clickCnt across all pages:
 * some taps show a reward ad, and the others show an interstitial ad and then play the page's tts
 * audio. The player field holds the only MediaPlayer the adapter keeps. Glide loads the picture
 * once for display and once more as a file, which Blurry decodes to make the background.
 */
package com.prirador.guide.main

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.model.DailyInfo

import java.io.File

import jp.wasabeef.blurry.Blurry

class DailyAdapter(data: MutableList<DailyInfo>) :
    BaseQuickAdapter<DailyInfo, BaseViewHolder>(R.layout.daily_page_layout, data) {
    /**
     * Counts audio-button taps across every page, not per page.
     */
    var clickCnt = 0

    /**
     * The one player of all pages: a new playback releases the one before it.
     */
    private var player: MediaPlayer? = null
    override fun convert(holder: BaseViewHolder, item: DailyInfo) {
        // The button is hidden when tts is null or empty, so a click handler can only fire for a
        // page that has audio.
        holder.getView<ImageView>(R.id.player)
            .setVisibility(if ((item.tts != null && item.tts!!.length > 0)) View.VISIBLE else View.GONE)
        holder.getView<ImageView>(R.id.player).setOnClickListener {
            // With the ads switch on, taps 2, 5, 8 and so on (clickCnt 1, 4, 7) show a reward ad
            // and play nothing. Every other tap shows an interstitial ad and starts playback.
            if ((clickCnt % 3 == 1) && AdSdk.getInstance().isAdOpen()) {
                AdSdk.getInstance().showReward(context as Activity)
            } else {
                AdSdk.getInstance().showInterAd(context as Activity)
                //初始化播放器
                player?.release()
                val mPlayer = MediaPlayer()
                player = mPlayer
                mPlayer.setDataSource(item.tts)
                // prepareAsync() leaves the main thread free while a remote tts source buffers;
                // playback starts once it is ready.
                mPlayer.setOnPreparedListener { it.start() }
                mPlayer.prepareAsync()
            }
            // The counter goes up after either branch, so the three-tap cycle counts reward taps
            // as well.
            clickCnt++
        }
        Glide.with(context).load(item.fenxiang_img)
            .into(holder.getView<ImageView>(R.id.daily_picture))
        // Downloads the same image as a file, because Blurry needs a decoded Bitmap rather than an
        // ImageView.
        Glide.with(context)
            .downloadOnly()
            .load(item.fenxiang_img)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its own failure handling. No
                    // background is drawn.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    Blurry.with(context) //建议sampling > 6 ， 被模糊的图片越大 ， sampling越大 ， 最后得到的模糊效果越自然
                        .sampling(10)
                        .from(BitmapFactory.decodeFile(resource?.getAbsolutePath())) //设置放置模糊背景view
                        .into(holder.getView(R.id.daily_picture_bg))
                    // Returning false leaves the request to complete as normal once the blur has
                    // been started.
                    return false
                }
            })
            .preload()
    }
}
