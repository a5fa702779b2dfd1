/*
 * Provides a home-screen block that shows a native ad and a short list of education feed items
 * fetched over HTTP. Construction inflates the layout, wires the "more" link to EdAct and places
 * the ad. loadData then requests the feed once inflation finishes and appends one tappable row per
 * item, each opening WebPage. Subscriptions are held in a CompositeDisposable and cleared on
 * detach.
 */
package com.prirador.guide.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.model.EdFeedData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import rxhttp.wrapper.param.RxHttp

class HomeFeedView : LinearLayout {
    private val disposables = CompositeDisposable()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.view_home_feed, this)
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            context.startActivity(Intent(context, EdAct::class.java))
        }
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        AdSdk.getInstance().showQQNative(context as Activity, findViewById<FrameLayout>(R.id.ad_container))
    }

    /**
     * onFinishInflate runs only when the view is inflated from XML, so a view built in code never
     * loads the feed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadData()
    }

    private fun loadData() {
        RxHttp.get("https://sdk.look.360.cn/sdkv2/list?uid=YOUR_UID&sign=YOUR_SIGN&version=1.0.0.1001&sdkv=3&c=education&n=2")
                .asClass(EdFeedData::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    res.data.res?.forEach { r ->
                        LayoutInflater.from(context).inflate(R.layout.skill_view_layout, this, false).let {
                            Glide.with(it.context).load(r.i).into(it.findViewById<ImageView>(R.id.cover))
                            it.findViewById<TextView>(R.id.title).text = r.t
                            try {
                                val f = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                // p is read as seconds since the epoch and multiplied by 1000
                                // because Date takes milliseconds. A null or non-numeric p throws
                                // inside the try, leaving the time text as inflated while the row
                                // is still added.
                                it.findViewById<TextView>(R.id.time).text = f.format(Date(r.p!!.toLong() * 1000))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            it.setOnClickListener {
                                val i = Intent(it.context, WebPage::class.java)
                                i.putExtra("data:title", r.t)
                                i.putExtra("data:link", r.u)
                                it.context.startActivity(i)
                            }
                            // Rows are appended without clearing earlier ones, so each load adds
                            // items to any rows already present.
                            findViewById<LinearLayout>(R.id.ll_container).addView(it)
                        }
                    }
                }, { it.printStackTrace() }).let(disposables::add)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing disposes the pending request, so a response arriving after detach does not
        // touch the views.
        disposables.clear()
    }
}
