/*
 * Shows a pull-to-refresh list of education news from a remote JSON feed and mixes feed ads into
 * it. onViewCreated builds the top bar, the list and the refresh listeners, then calls loadData.
 * loadData and loadMore each start an ad request through loadListAd and a news request side by
 * side. The ad callbacks store wrappers in adList, and 1800 ms after the news arrives a handler
 * checks adList, interleaves ads with insertAd if any came back, then clears adList so those ads
 * are used once. Requests are collected in disposables, which are cleared when the view is
 * destroyed.
 */
package com.prirador.guide.news

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qq.e.ads.nativ.NativeExpressADView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.prirador.guide.R
import com.prirador.guide.ad.AdFeed
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.ad.FeedAdWrap
import com.prirador.guide.model.EdFeedData
import com.prirador.guide.model.EdFeedInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp

class EdNewsFragment : Fragment() {

    var adapter: EdNewsAdapter? = null
    var type: String? = ""
    var title: String? = ""
    var isSub: Boolean = false
    var page: Int = 1

    /**
     * Filled asynchronously by the ad callbacks and read by the delayed handlers; it becomes null
     * when a callback receives null ads, and insertAd then returns the news list unchanged.
     */
    private var adList: MutableList<FeedAdWrap>? = mutableListOf()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        title = arguments?.getString("title")
        // isSub keeps its default of false when the fragment has no arguments.
        if (arguments != null) {
            isSub = requireArguments().getBoolean(IS_SUB, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        return inflater.inflate(R.layout.fragment_news_cell, container, false)
    }

    private fun loadListAd() {
        // Only the callback for the ad network that answered replaces adList; the first
        // constructor argument, 1 or 2, records which callback built each wrapper.
        AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
            override fun onTTAd(ads: MutableList<TTNativeExpressAd>?) {
                adList = ads?.map { FeedAdWrap(1, it) }?.toMutableList()
            }

            override fun onQQAd(ads: MutableList<NativeExpressADView>?) {
                adList = ads?.map { FeedAdWrap(2, it) }?.toMutableList()
            }
        })
    }

    // Puts one ad before every third news item while ads remain
    private fun insertAd(list: MutableList<EdFeedInfo>?): MutableList<EdFeedInfo>? {
        if (adList == null) return list
        val listData: MutableList<EdFeedInfo> = mutableListOf()
        var mIndex = 0
        // mIndex advances at every third index even after the ads run out. Example: seven news
        // items and two ads give ad0, item0 to item2, ad1, item3 to item6, nine entries; at index
        // 6 mIndex is 2, past the ad list, so nothing is inserted there.
        list?.forEachIndexed { index, edFeedInfo ->
            val num = 3
            if (index % num == 0) {
                if (adList!!.size > mIndex)
                    listData.add(
                        EdFeedInfo(
                            i = "",
                            t = "",
                            u = "",
                            pv = "",
                            p = "",
                            adInfo = adList!![mIndex]
                        )
                    )
                mIndex++
            }
            listData.add(edFeedInfo)
        }
        return listData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar: QMUITopBar = requireView().findViewById(R.id.top_bar)
        topBar.addLeftBackImageButton().let {
            it.setImageResource(R.drawable.back)
            it.setOnClickListener { activity?.finish() }
        }
        topBar.setTitle("教育焦点")
        requireView().findViewById<RecyclerView>(R.id.skill_list).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter

        adapter = EdNewsAdapter(mutableListOf())

        val smartRefresh: SmartRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
                // The spinner is stopped after a fixed 2000 ms whether or not the request has
                // finished; the load-more footer below does the same.
                refreshlayout.finishRefresh(2000)
            }
        })
        smartRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadMore()
                refreshlayout.finishLoadMore(2000)
            }
        })

        loadData()
    }

    private fun loadData() {
        page = 0
        loadListAd()
        RxHttp.get("https://sdk.look.360.cn/sdkv2/list?uid=YOUR_360_UID&sign=YOUR_360_SIGN&version=1.0.0.1001&sdkv=3&c=education&n=20")
            .asClass(EdFeedData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<EdFeedData> {
                @Throws(Throwable::class)
                override fun accept(data: EdFeedData) {
                    // News is shown at once, without ads, in a new adapter attached to the list;
                    // the delayed check then swaps in the ad-mixed list, and if the ads take
                    // longer than 1800 ms this page stays without ads.
                    adapter = EdNewsAdapter(data.data.res!!)
                    requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
                    Handler().postDelayed({
                        if (adList != null && adList!!.size > 0) {
                            adapter?.setList(insertAd(data.data.res))
                            // Clearing keeps the same ad views from being inserted again if a
                            // later load runs before new ad callbacks replace adList.
                            adList?.clear()
                        }
                    }, 1800L)
                }
            }, { it.printStackTrace() }).let(disposables::add)
    }

    private fun loadMore() {
        page += 1
        loadListAd()
        RxHttp.get("https://sdk.look.360.cn/sdkv2/list?uid=YOUR_360_UID&sign=YOUR_360_SIGN&version=1.0.0.1001&sdkv=3&c=education&n=20")
            .asClass(EdFeedData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<EdFeedData> {
                @Throws(Throwable::class)
                override fun accept(data: EdFeedData) {
                    Handler().postDelayed({
                        if (adList != null && adList!!.size > 0) {
                            // Appends this page to the existing adapter: the interleaved copy when
                            // ads arrived, otherwise the raw results when present.
                            insertAd(data.data.res)?.let { adapter?.addData(it) }
                            adList?.clear()
                        } else {
                            if (data.data.res != null)
                                adapter?.addData(data.data.res!!)
                        }
                    }, 1800L)
                }
            }, { it.printStackTrace() }).let(disposables::add)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the pending requests keeps their callbacks from calling requireView after the
        // view is gone.
        disposables.clear()
    }

    companion object {
        const val IS_SUB = "is_sub"
    }

}
