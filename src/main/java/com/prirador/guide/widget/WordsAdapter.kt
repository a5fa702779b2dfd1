/*
 * Binds WordsItem entries to the same skill_view_layout rows, showing the time and writer
 * together, the name as the title, and a picture from a numbered URL. Tapping a row opens
 * WordsDetailAct with the item's id converted to a string and its name.
 */
package com.prirador.guide.widget

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prirador.guide.R
import com.prirador.guide.act.WordsDetailAct
import com.prirador.guide.model.WordsItem

class WordsAdapter(data: MutableList<WordsItem>?) :
    BaseQuickAdapter<WordsItem, BaseViewHolder>(R.layout.skill_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: WordsItem) {
        holder.getView<TextView>(R.id.time).text = "${item.time}  ${item.writer}"
        holder.getView<TextView>(R.id.title).text = item.name
        // Taking (position + 1) % 59 cycles the picture number: position 57 loads 58.jpg, position
        // 58 loads 0.jpg, and position 59 loads 1.jpg again.
        Glide.with(context).load("https://media-two.example/" + (getItemPosition(item)+1)%59 + ".jpg").into(holder.getView<ImageView>(R.id.pic))
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, WordsDetailAct::class.java).apply {
                putExtra("word_id", "${item.id}")
                putExtra("word_title", item.name)
            })
        }
    }
}
