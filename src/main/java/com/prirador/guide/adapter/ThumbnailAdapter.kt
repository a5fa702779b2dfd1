/*
 * Shows one still frame of a video file in each grid cell, using Glide to decode the frame. The
 * frame's timestamp depends on the cell's position, so each cell shows a different moment. Glide
 * caches the decoded frame on disk and does not transform it.
 */
package com.prirador.guide.adapter

import android.media.MediaMetadataRetriever
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirador.guide.R

import java.io.File
import java.util.concurrent.TimeUnit

class ThumbnailAdapter(data: MutableList<File>) :
    BaseQuickAdapter<File, BaseViewHolder>(R.layout.adapter_thumbnail, data) {
    /**
     * The number of seconds between the frames shown in neighbouring cells.
     */
    private val FRAME_INTERVAL_TIME_S = 1
    override fun convert(holder: BaseViewHolder, item: File) {

        // Position times the interval gives a time in seconds, which is converted to microseconds.
        // For example, position 3 gives 3 s, or 3,000,000 µs.
        val options: RequestOptions = RequestOptions.frameOf(
            TimeUnit.SECONDS.toMicros(
                (holder.layoutPosition * FRAME_INTERVAL_TIME_S).toLong()
            )
        )
        // Asks the decoder for the frame closest to that timestamp, which may be a frame that is
        // not a sync frame.
        options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        options.dontTransform()
        Glide.with(context)
            .load(item)
            .apply(options)
            .into(holder.getView<ImageView>(R.id.video_thumb))

    }

}
