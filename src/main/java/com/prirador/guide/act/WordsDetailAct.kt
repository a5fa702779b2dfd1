/*
 * Displays one entry fetched over HTTP using the id passed in the intent, with the intent's title
 * shown in the top bar. onCreate starts the request before wiring the views, and the response
 * arrives on the main thread to fill three text views. The copy button puts the current content
 * text on the clipboard and requests a reward ad. An interstitial ad is requested when the screen
 * opens. The request subscription is cleared in onDestroy.
 */
package com.prirador.guide.act

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.model.WordsDetail
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import rxhttp.wrapper.param.RxHttp

class WordsDetailAct : AppCompatActivity() {
    companion object {
        /**
         * Intent extra keys: WORD_ID selects the entry to fetch, and WORD_TITLE becomes the top
         * bar title.
         */
        const val WORD_ID = "word_id"
        const val WORD_TITLE = "word_title"
    }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_words_detail)
        // The id may be null if the extra is missing. It is inserted into the URL through a string
        // template, so in that case the query contains the literal text "null".
        getContent(intent.getStringExtra(WORD_ID))
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener { finish() }
            }
        }
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(intent.getStringExtra(WORD_TITLE))
        findViewById<QMUIAlphaButton>(R.id.btn_copy).setOnClickListener {
            val clp = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever tv_content shows at the moment of the tap, so a tap before the
            // response arrives copies the text the view held then.
            val clip: ClipData = ClipData.newPlainText(null, findViewById<TextView>(R.id.tv_content).text)
            clp.setPrimaryClip(clip)
            ToastUtils.s(this,"复制成功")
            AdSdk.getInstance().showReward(this)
        }
        AdSdk.getInstance().showInterAd(this)
    }

    private fun getContent(word_id: String?) {
        val url = "http://zuowen.api.juhe.cn/zuowen/content?key=YOUR_API_KEY&id=$word_id"
        // asClass parses the response body into WordsDetail, and observeOn moves delivery to the
        // main thread because the success lambda writes to views. Any failure, whether network or
        // parsing, goes to the second lambda, which only shows a toast.
        RxHttp.get(url).asClass(WordsDetail::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                findViewById<TextView>(R.id.tv_title).text = "学校：${it.result.school}\n\n${it.result.teacher}"
                // Html.fromHtml turns the markup in content into styled text instead of showing
                // the raw tags.
                findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(it.result.content)
                findViewById<TextView>(R.id.tv_comment).text = "名师点评：\n${it.result.comment}"
            }, {
                ToastUtils.s(this, "加载失败，请检查网络")
            }).let(disposables::add)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing drops the request subscription, so a late response cannot write into the views
        // of a destroyed activity.
        disposables.clear()
    }
}
