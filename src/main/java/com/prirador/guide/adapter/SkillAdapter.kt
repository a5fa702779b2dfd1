/*
 * Binds each Skill to a list row that shows its time, title and cover image, and opens the WebPage
 * activity for that skill when the row is tapped. The adapter receives the list it displays at
 * construction, and BaseQuickAdapter calls convert for every row it binds.
 */
package com.prirador.guide.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirador.guide.R
import com.prirador.guide.act.WebPage
import com.prirador.guide.model.Skill

class SkillAdapter(data: MutableList<Skill>) :
    BaseQuickAdapter<Skill, BaseViewHolder>(R.layout.skill_view_layout, data) {

    override fun convert(holder: BaseViewHolder, item: Skill) {
        // The listener captures this row's item, so a recycled view is rebound to its current
        // skill on each convert call. The title and link travel as intent extras keyed
        // "data:title" and "data:link".
        holder.itemView.setOnClickListener {
            Intent(context, WebPage::class.java).apply {
                putExtra("data:title", item.title)
                putExtra("data:link", item.link)
                context.startActivity(this)
            }
        }
        holder.getView<TextView>(R.id.time).text = item.time
        holder.getView<TextView>(R.id.title).text = item.title
        //将url 转换为图片显示，封面
        Glide.with(context)
            .load(item.cover)
            .into(holder.getView<ImageView>(R.id.cover))


    }


}
