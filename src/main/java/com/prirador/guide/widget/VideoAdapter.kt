/*
 * Binds ParentData entries to video rows, showing the title, a view count with a w suffix, and a
 * cover image loaded from a URL numbered by list position. Tapping a row opens WebPage with
 * data:is_data set to true, and with the video URL wrapped inside a minimal HTML page as the link
 * rather than passed on its own.
 */
package com.prirador.guide.widget

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirador.guide.R
import com.prirador.guide.act.WebPage
import com.prirador.guide.model.ParentData

class VideoAdapter :
    BaseQuickAdapter<ParentData, BaseViewHolder>(R.layout.item_video_tech, null) {

    companion object {
        /**
         * Maps indexes 0 to 3 to the four bundled video cover drawables.
         */
        var ICON_MAP: MutableMap<Int, Int> = mutableMapOf(
            0 to R.drawable.video_cover1,
            1 to R.drawable.video_cover2,
            2 to R.drawable.video_cover3,
            3 to R.drawable.video_cover4
        )
    }

    override fun convert(holder: BaseViewHolder, item: ParentData) {
        holder.getView<TextView>(R.id.tv_video_title).text = item.title
        // Cover numbers start at 10, so position 0 loads 10.jpg and position 3 loads 13.jpg.
        val IMAGE_URL = "https://media-one.example/${getItemPosition(item)+10}.jpg"
        Glide.with(context).load(IMAGE_URL).into(holder.getView<ImageView>(R.id.iv_video_cover))
        holder.getView<TextView>(R.id.tv_pv).text = "${item.scanCount}w"
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, WebPage::class.java).apply {
                putExtra("data:is_data", true)
                putExtra("data:title", item.title)
                putExtra("data:link", wrapperHtml(item.videoUrl))
            })
        }
    }


    /**
     * Places the given text directly inside the body element, so the resulting page contains
     * whatever text or markup url holds.
     */
    private fun wrapperHtml(url: String): String {
        return "<!DOCTYPE html><html><body>$url</body></html>"
    }
}
