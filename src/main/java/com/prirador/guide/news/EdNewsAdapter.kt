/*
 * Binds feed entries to list rows by the view type EdMultiTypeDelegate picks. Types 1 and 4 show
 * an article: a tap opens WebPage with t and u as title and link, Glide loads i as the cover, and
 * p becomes a time string. Types 3 and 5 put the entry's ad view into the ad_contain frame and
 * render it. Every bind resets listeners and containers, since recycled rows keep old state.
 */
package com.prirador.guide.news

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prirador.guide.R
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qq.e.ads.nativ.NativeExpressADView
import com.prirador.guide.act.WebPage
import com.prirador.guide.model.EdFeedInfo
import java.text.SimpleDateFormat
import java.util.Date

class EdNewsAdapter(data: MutableList<EdFeedInfo>) :
    BaseDelegateMultiAdapter<EdFeedInfo, BaseViewHolder>(data) {

    init {
        // Set at construction so the delegate is in place before any row asks for its view type or
        // layout.
        setMultiTypeDelegate(EdMultiTypeDelegate())
    }

    val list: MutableList<EdFeedInfo>
        get() = data

    override fun convert(holder: BaseViewHolder, item: EdFeedInfo) {
        // Each branch uses view ids from the layout its type is registered with; a type with no
        // branch leaves the row as inflated.
        if (holder.itemViewType == 1) {
            // Set on every bind so a recycled row opens its current item's link rather than an
            // earlier one's.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View?) {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", item.t)
                    intent.putExtra("data:link", item.u)
                    context.startActivity(intent)
                }
            })
            holder.getView<TextView>(R.id.title).setText(item.t)
            Glide.with(context).load(item.i).into(holder.getView<ImageView>(R.id.cover))
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // The value in p is taken as seconds since the epoch and scaled to milliseconds,
                // e.g. 1000 becomes 1000000; a null or non-numeric value is caught, leaving the
                // time view empty.
                holder.getView<TextView>(R.id.time).setText(format.format(Date(item.p!!.toLong() * 1000)))
            } catch (e: java.lang.Exception) {
                holder.getView<TextView>(R.id.time).setText("")
                e.printStackTrace()
            }
        } else if (holder.itemViewType == 5) {
            // Type 5 is only assigned when adInfo.type is 2, so adInfo is non-null here and its ad
            // is expected to be this SDK's view.
            val ad = item.adInfo!!.ad as NativeExpressADView
            val adContainer: FrameLayout = holder.getView<FrameLayout>(R.id.ad_contain)
            // Views are recycled, so the container is cleared before adding the ad; otherwise an
            // ad from an earlier bind would remain. The ad leaves a holder it was bound to before.
            adContainer.removeAllViews()
            (ad.parent as? ViewGroup)?.removeView(ad)
            adContainer.addView(ad)
            ad.render()
        } else if (holder.itemViewType == 3) {
            // ad holder
            val ad: TTNativeExpressAd = item.adInfo!!.ad as TTNativeExpressAd
            val adContainer: FrameLayout = holder.getView<FrameLayout>(R.id.ad_contain);
            adContainer.removeAllViews()
            // The callback captures this row's container, and choosing a reason or refusing
            // empties it, which hides the ad while the entry stays in the list. context must be an
            // Activity for this.
            ad.setDislikeCallback(context as Activity?, object : TTAdDislike.DislikeInteractionCallback {

                override fun onSelected(position: Int, value: String?) {
                    adContainer.removeAllViews()
                }

                override fun onCancel() {

                }

                override fun onRefuse() {
                    adContainer.removeAllViews()
                }

                override fun onShow() {

                }


            });
            (ad.expressAdView.parent as? ViewGroup)?.removeView(ad.expressAdView)
            // The detach above is needed because a View may have only one parent; addView throws
            // if the ad view still sits in an earlier row.
            adContainer.addView(ad.expressAdView)
            ad.render();
        } else if (holder.itemViewType == 4) {
            // Mirrors type 1 with the title4 and cover4 ids; the time view keeps the shared time
            // id.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View?) {
                    val intent = Intent(context, WebPage::class.java)
                    intent.putExtra("data:title", item.t)
                    intent.putExtra("data:link", item.u)
                    context.startActivity(intent)
                }
            })
            holder.getView<TextView>(R.id.title4).setText(item.t)
            Glide.with(context).load(item.i).into(holder.getView<ImageView>(R.id.cover4))
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                holder.getView<TextView>(R.id.time).setText(format.format(Date(item.p!!.toLong() * 1000)))
            } catch (e: java.lang.Exception) {
                holder.getView<TextView>(R.id.time).setText("")
                e.printStackTrace()
            }
        }
    }
}
