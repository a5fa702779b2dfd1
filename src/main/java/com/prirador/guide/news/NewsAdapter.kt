/*
 * Binds News rows into a list that mixes article layouts and ad layouts, with MyMultiTypeDelegate
 * set as the type delegate. In convert, types 1, 2 and 4 fill in the title, an author and date
 * line, and Glide thumbnails, and a tap opens WebPage with the title and url. Types 3 and 5 take
 * the ad view from adInfo.ad, move it into the ad_container frame and render it there.
 */
package com.prirador.guide.news

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qq.e.ads.nativ.NativeExpressADView
import com.prirador.guide.R
import com.prirador.guide.act.WebPage

class NewsAdapter(data: MutableList<News>?) :
    BaseDelegateMultiAdapter<News, BaseViewHolder>(data) {

    /**
     * The delegate is registered at construction, before any row is bound.
     */
    init {
        setMultiTypeDelegate(MyMultiTypeDelegate())
    }

    /**
     * Gives callers the adapter's current data list, so they can read or change rows.
     */
    fun getList(): MutableList<News> {
        return this.data;
    }

    override fun convert(holder: BaseViewHolder, item: News) {

        // The branch follows the holder's view type, so each number must match the layout holding
        // the view ids used below.
        when (holder.itemViewType) {
            1 -> {
                // A tap passes title and url to WebPage as the data:title and data:link extras;
                // types 2 and 4 set the same listener.
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", item.title)
                    intent.putExtra("data:link", item.url)
                    context.startActivity(intent)
                }

                // Author and date are joined by two spaces; a null field prints as the text null,
                // so author null and date D give "null  D".
                holder.getView<TextView>(R.id.time).text =
                    item.author_name.toString() + "  " + item.date.toString()
                holder.getView<TextView>(R.id.title).text = item.title
                Glide.with(context).load(item.thumbnail_pic_s)
                    .into(holder.getView<ImageView>(R.id.cover))
            }

            2 -> {
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", item.title)
                    intent.putExtra("data:link", item.url)
                    context.startActivity(intent)
                }
                holder.getView<TextView>(R.id.time2).text =
                    item.author_name.toString() + "  " + item.date.toString()
                holder.getView<TextView>(R.id.title2).text = item.title
                // The three-image layout fills iv1, iv2 and iv3 from thumbnail_pic_s,
                // thumbnail_pic_s02 and thumbnail_pic_s03, in that order.
                Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.iv1))
                Glide.with(context).load(item.thumbnail_pic_s02).into(holder.getView<ImageView>(R.id.iv2))
                Glide.with(context).load(item.thumbnail_pic_s03).into(holder.getView<ImageView>(R.id.iv3))
            }

            3 -> {
                // A null adInfo, or an ad that is not a TTNativeExpressAd, makes this cast throw.
                val mTTAd: TTNativeExpressAd = item.adInfo?.ad as TTNativeExpressAd
                val adContainer = holder.getView<FrameLayout>(R.id.ad_container)
                // Recycled holders may still contain an earlier ad view, so the container is
                // cleared before adding this one, and the ad leaves a holder it was bound to before.
                adContainer.removeAllViews()
                (mTTAd.expressAdView.parent as? ViewGroup)?.removeView(mTTAd.expressAdView)
                adContainer.addView(mTTAd.expressAdView)
                mTTAd.render();//调用render开始渲染广告
            }
            // Type 4 shows the same fields as type 1, but through its own view ids.
            4 -> {
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", item.title)
                    intent.putExtra("data:link", item.url)
                    context.startActivity(intent)
                }
                holder.getView<TextView>(R.id.title4).text = item.title
                Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.cover4))
                holder.getView<TextView>(R.id.tv_source4).text =
                    item.author_name.toString() + "  " + item.date.toString()
            }
            5 -> {
                // Throws if adInfo is null or its ad is not a NativeExpressADView.
                val mAd = item.adInfo!!.ad as NativeExpressADView
                val adContainer = holder.getView<FrameLayout>(R.id.ad_container)
                adContainer.removeAllViews()
                (mAd.parent as? ViewGroup)?.removeView(mAd)
                // Android throws when adding a view that already has a parent, so the ad is
                // detached from any earlier container first.
                adContainer.addView(mAd)
                // Render runs on every bind, including when a recycled row shows the same ad
                // again.
                mAd.render()
            }
        }


    }


}
