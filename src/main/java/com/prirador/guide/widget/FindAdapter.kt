/*
 * Binds KeyKonItem entries to skill_view_layout rows, showing the date and title and loading a
 * picture from a URL numbered by list position. Tapping a row opens WebPage with the item's title
 * and link passed as extras under the data:title and data:link keys.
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
import com.prirador.guide.model.KeyKonItem

class FindAdapter(data: MutableList<KeyKonItem>?) :
    BaseQuickAdapter<KeyKonItem, BaseViewHolder>(R.layout.skill_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: KeyKonItem) {
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", item.title)
            intent.putExtra("data:link", item.link)
            context.startActivity(intent)
        }
        holder.getView<TextView>(R.id.time).text = item.date
        holder.getView<TextView>(R.id.title).text = item.title
        // The picture number is the item's position plus one, so the first row loads 1.jpg and the
        // fifth row loads 5.jpg.
        Glide.with(context).load("https://media-one.example/" + (getItemPosition(item) + 1) + ".jpg").into(holder.getView<ImageView>(R.id.pic))
    }
}
