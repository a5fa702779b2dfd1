/*
 * Shows one news category as a pull-to-refresh, pageable list and, when AdSdk reports ads open,
 * mixes feed ads into it. Each load first asks for ads, whose callbacks later replace adList. It
 * then requests 12 items over HTTP and handles them on the main thread: loadData installs a new
 * NewsAdapter, loadMore appends to it, and 1800 ms later the list from insertAd is applied.
 * Pending requests are held in one CompositeDisposable that is cleared with the view.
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import rxhttp.wrapper.param.RxHttp

class NewsCellFragment : Fragment() {
    /**
     * Filled from the "type" argument in onCreate and sent as the type query parameter of every
     * request.
     */
    var type:String? = ""
    var title:String? = ""
    /**
     * loadData resets it to 0 and loadMore adds 1 before requesting, so the first load-more after
     * a refresh asks for page 1.
     */
    var page:Int = 1
    var adapter: NewsAdapter? = null
    /**
     * Replaced as a whole each time a feed load reports back. It is null when an ad callback
     * delivers null, and `insertAd` then inserts no ad.
     */
    var adList:MutableList<FeedAdWrap>? = mutableListOf()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        title = arguments?.getString("title")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view creation replaces the shared top-level mTTAdNative with one built from this
        // fragment's context.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        return inflater.inflate(R.layout.fragment_news_cell, container, false)
    }

    /**
     * Requests 3 feed ads without waiting for them; either callback replaces adList, tagging each
     * ad's source as 1 or 2.
     */
    private fun loadListAd() {
        AdSdk.getInstance().loadFeed(activity,3,object : AdFeed.OnAdListInterface{
            override fun onTTAd(ads: MutableList<TTNativeExpressAd>?) {
                adList = ads?.map { FeedAdWrap(1,it) }?.toMutableList()
            }

            override fun onQQAd(ads: MutableList<NativeExpressADView>?) {
                adList = ads?.map { FeedAdWrap(2,it) }?.toMutableList()
            }

        })
    }

    /**
     * Puts an ad entry before the news at indexes 0, 4, 8 and so on, taking ads from adList in
     * order until they run out, and returns a new list. Example: 10 news and 2 ads give ad0,
     * n0-n3, ad1, n4-n7, n8, n9, because at index 8 adI is 2 and there is no third ad.
     */
    fun insertAd(list: MutableList<News>) : List<News> {
        val insertList = mutableListOf<News>()
        var adI = 0
        list.forEachIndexed { index, news ->
            if(index%4==0){
                if((adList?.size ?: 0)>adI){
                    val adWrap = adList!![adI]
                    // The ad is carried inside a News made of empty strings, the value 3 and the
                    // wrapper.
                    insertList.add(News("","","","","","","","","",3,adWrap))
                }
                adI++
            }
            insertList.add(news)
        }
        return insertList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUITopBar>(R.id.top_bar).visibility = View.GONE
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle(title)
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
        adapter = NewsAdapter(mutableListOf())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
                // finishRefresh(2000) ends the indicator after two seconds whether or not the
                // request has returned; finishLoadMore below does the same.
                refreshlayout.finishRefresh(2000)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadMore()
                refreshlayout.finishLoadMore(2000)
            }
        })
        loadData()
    }

    private fun loadData(){
        page = 0
        loadListAd()
        RxHttp.get("http://v.juhe.cn/toutiao/index?type=${type}&page=${page}&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY")
            .asClass<NewsData>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A new adapter replaces the old one, which drops any pages added by loadMore.
                adapter = NewsAdapter(it.result.data)
                requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
                // The plain list shows first. 1800 ms later setList swaps in the ad-mixed list,
                // built from whatever adList holds at that moment, which may still be the previous
                // load's ads.
                if (AdSdk.getInstance().isAdOpen){
                    //动态插入广告
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            adapter?.setList(insertAd(it.result.data))
                        }
                    }, 1800)
                }
            }, { it.printStackTrace() }).let(disposables::add)
    }

    private fun loadMore(){
        page+=1
        loadListAd()
        RxHttp.get("http://v.juhe.cn/toutiao/index?type=${type}&page=${page}&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY")
            .asClass<NewsData>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (AdSdk.getInstance().isAdOpen){
                    //动态插入广告
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            // When no ads have arrived, the plain page is appended instead.
                            if(adList!=null && adList!!.size>0){
                                adapter?.addData(insertAd(it.result.data))
                            }else{
                                adapter?.addData(it.result.data)
                            }
                        }
                    }, 1800)
                }else{
                    adapter?.addData(it.result.data)
                }
            }, { it.printStackTrace() }).let(disposables::add)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the pending requests, so their callbacks, which call requireView, do not
        // run without a view. It also leaves the composite usable if the view is created again.
        disposables.clear()
    }
}
