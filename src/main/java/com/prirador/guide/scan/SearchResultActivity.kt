/*
 * Shows a picture and the answers the search service returns for it. A direct path is first stored
 * as a CacheFile row and announced with RefreshEvent, so HistoryFragment reloads. search uploads
 * the file as the multipart field "file" and fills SearchResultAdapter from the parsed reply on
 * the main thread.
 */
package com.prirador.guide.scan

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.act.RefreshEvent
import com.prirador.guide.ad.AdConst
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.CacheFileDao
import com.prirador.guide.utils.AssetUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * "search_pic_path" holds a picture path (a new search, recorded in history) or a history
 * record id (Int, not recorded again). The picture is uploaded and the answers are listed.
 */
class SearchResultActivity : AppCompatActivity() {

    private val adapter = SearchResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_search_result)
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener { finish() }
            }
            setTitle("搜题结果")
        }
        findViewById<RecyclerView>(R.id.rv_result).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_result).adapter = adapter

        // extras.get returns the raw value, so the branch goes by its runtime type: CameraActivity
        // passes a String path, while an Int is looked up and yields null for an unknown id or a
        // row without filePath.
        val path = when (val extra = intent.extras?.get("search_pic_path")) {
            is String -> {
                cacheData(extra)
                extra
            }
            is Int -> CacheFileDao(this).queryById(extra)?.filePath
            else -> null
        }
        // With no usable path the screen keeps an empty list and no request is sent.
        if (path == null) {
            ToastUtils.s(this, "未找到图片")
            return
        }
        Glide.with(this).load(File(path)).into(findViewById<ImageView>(R.id.iv_pic))
        search(path)
    }

    private fun cacheData(path: String) {
        val cacheFile = CacheFile()
        cacheFile.filePath = path
        cacheFile.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        cacheFile.type = 0
        CacheFileDao(this).add(cacheFile)
        // Posted after the insert, so a listening HistoryFragment reloads a list that already
        // holds the new row.
        EventBus.getDefault().post(RefreshEvent())
    }

    private fun search(path: String) {
        // Same host derivation as feedback: the part of AdConst.AD_URL before "/app/" plus
        // "/app/search".
        val url = AdConst.AD_URL.substring(0, AdConst.AD_URL.indexOf("/app/")) + "/app/search"
        RxHttp.postForm(url).addFile("file", File(path)).asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = AssetUtil.getSearchResult(this, it)
                val list = result?.data?.list
                // A null result, a non-zero code and an empty list are treated alike: a toast
                // shows and the list is emptied.
                if (result == null || result.code != 0 || list.isNullOrEmpty()) {
                    ToastUtils.s(this, "未找到答案")
                    adapter.setList(null)
                } else {
                    adapter.setList(list)
                }
            }, {
                // Request errors only toast; the previous list stays as it was.
                ToastUtils.s(this, "搜索失败，请检查网络")
            })
    }

    class SearchResultAdapter :
        BaseQuickAdapter<SearchResultListItem, BaseViewHolder>(R.layout.item_search_result) {
        override fun convert(holder: BaseViewHolder, item: SearchResultListItem) {
            // A null answer or analysis shows as the bare label.
            holder.setText(R.id.tv_answer, "答案：" + (item.answer ?: ""))
            holder.setText(R.id.tv_analytic, "解析：" + (item.analytic ?: ""))
        }
    }
}
