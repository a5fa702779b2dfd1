/*
 * Displays one web page in a QMUIWebView under a custom top bar, using a title, a link and a flag
 * taken from the launching intent. onCreate reads those extras first, because initTopBar and
 * initView both depend on the fields it sets, and then asks AdSdk for an interstitial ad. initView
 * sets up how the web view handles pages. Navigation to http or https stays inside the view, and
 * any other scheme is handed to an outside activity. Downloads are sent to an outside viewer.
 * After each page finishes, a script hides a fixed set of elements and is run again on several
 * timers while the loading overlay is removed. Every timer subscription is stored in one
 * CompositeDisposable, which onDestroy clears. The class also acts as a native express ad
 * listener: it renders the first ad it receives and shows it once rendering succeeds.
 */
package com.prirador.guide.act

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class WebPage : BaseActivity(), TTAdNative.NativeExpressAdListener {

    /**
     * When true, link holds HTML markup that is rendered directly instead of being fetched as a
     * URL. It stays false when the intent has no IS_DATA extra.
     */
    private var isData: Boolean = false
    /**
     * Text shown in the top bar. It is null when the intent carries no TITLE extra.
     */
    private var title:String?=null
    /**
     * Holds either a URL or raw HTML, depending on isData. It is null when the intent carries no
     * LINK extra.
     */
    private var link:String?=null
    /**
     * Collects the delayed-timer subscriptions created in onPageFinished, so onDestroy can cancel
     * any that are still pending after the activity is gone.
     */
    private val disposables = CompositeDisposable()
    companion object {
        // Intent extra keys. A caller puts TITLE, LINK and IS_DATA on the intent before starting
        // this activity.
        const val TITLE = "data:title"
        const val IS_DATA = "data:is_data"
        const val LINK = "data:link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)
        WebView.setWebContentsDebuggingEnabled(true)
        // These reads must happen before initTopBar and initView, which use title, link and
        // isData.
        title = intent.getStringExtra(TITLE)
        link = intent.getStringExtra(LINK)
        isData = intent.getBooleanExtra(IS_DATA,false)
        initTopBar()
        initView()
        AdSdk.getInstance().showInterAd(this)
    }

    /**
     * Close always finishes the activity. Back first steps through the web view's history and only
     * finishes when there is no earlier page left.
     */
    private fun initTopBar() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if (findViewById<QMUIWebView>(R.id.web).canGoBack()){
                findViewById<QMUIWebView>(R.id.web).goBack()
            }else finish()
        }
        findViewById<TextView>(R.id.page_title).apply {
            text = title
        }
    }

    override fun onError(code: Int, message: String) {

    }

    /**
     * Only the first ad of a non-empty list is used, and a null or empty list does nothing. The ad
     * is shown only from onRenderSuccess, so a render that fails puts nothing on screen.
     */
    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        if (ads != null && ads.size > 0) {
            val ad = ads[0]
            ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                }

                override fun onAdShow(view: View?, type: Int) {
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    ad.showInteractionExpressAd(this@WebPage)
                }

                override fun onAdDismiss() {
                }
            })
            // The result of rendering comes back through the interaction listener set just above,
            // not as a return value.
            ad.render()
        }
    }

    private fun initView() {
        findViewById<QMUIWebView>(R.id.web).let { web ->
            web.settings.run {
                // JavaScript must be enabled here, or the javascript: URLs loaded in
                // onPageFinished would not run.
                javaScriptEnabled = true
            }
            web.webViewClient = object : QMUIWebViewClient(true, true) {
                // Returning true tells the web view this method has handled the navigation, and
                // returning false lets the view load the URL itself. A null request, or one
                // without a URL, ends at false.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.let {
                        val url = it.url ?: return false
                        // http and https URLs fall through to the superclass decision. Any other
                        // scheme, for example "mailto:a@b", goes to the system as a browsable VIEW
                        // intent.
                        if (url.toString().startsWith("http://") || url.toString().startsWith("https://")){
                            // 加载网络资源
                        }else{
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, request.url)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing component and selector means the intent is matched only
                                // by its action, category and data.
                                intent.component = null
                                intent.selector = null
                                startActivity(intent)
                            }catch (e:Exception){
                                // If no installed app handles the scheme, startActivity throws and
                                // a fixed toast appears instead.
                                ToastUtils.s(this@WebPage,"手机没有安装印象笔记！")
                            }
                            // Returning true stops the web view from trying to load a non-web URL
                            // itself, whether or not the outside launch worked.
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                    return false
                }
                // Runs after every finished page load. It injects a script that hides three
                // elements found by fixed ids, every button element, anchors whose href equals one
                // fixed download address, the first header element and the first element carrying
                // a fixed class pair. Each lookup is checked before use, so a missing element is
                // simply skipped.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    super.onPageFinished(view, url)
                    //执行JS
                    view?.loadUrl(
                        "javascript:" + ("(function(){\n" +
                                "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                                "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                                "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                                "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                                "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                                "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                                "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                                "})()")
                    )
                    // The loading overlay disappears 600 ms after the page finishes, not right
                    // away, so the first script pass has time to run before the page is shown.
                    Observable.timer(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            findViewById<FrameLayout>(R.id.loading_layout).visibility = View.GONE
                        }.let(disposables::add)
                    // The same script runs again at 1300, 1400, 1500 and 2000 ms after the page
                    // finishes, so matching elements the page adds after load are hidden as well.
                    // Each timer delivers on the main thread because WebView calls have to be made
                    // on the UI thread.
                    Observable.timer(1300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            view?.loadUrl(
                                "javascript:" + ("(function(){\n" +
                                        "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                                        "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                                        "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                                        "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                                        "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                                        "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                                        "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                                        "})()")
                            )
                        }.let(disposables::add)
                    Observable.timer(1400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            view?.loadUrl(
                                "javascript:" + ("(function(){\n" +
                                        "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                                        "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                                        "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                                        "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                                        "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                                        "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                                        "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                                        "})()")
                            )
                        }.let(disposables::add)
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            view?.loadUrl(
                                "javascript:" + ("(function(){\n" +
                                        "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                                        "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                                        "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                                        "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                                        "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                                        "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                                        "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                                        "})()")
                            )
                        }.let(disposables::add)
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            view?.loadUrl(
                                "javascript:" + ("(function(){\n" +
                                        "var commetList =document.getElementById('rel_news');if(commetList){commetList.style.display='none'};\n" +
                                        "var commetList =document.getElementById('QIHOO360COMMENT');if(commetList){commetList.style.display='none'};\n" +
                                        "var commet =document.getElementById('QIHOO360COMMENTF');if(commet){commet.style.display='none'};\n" +
                                        "var btns =document.getElementsByTagName('Button'); for(var i=0;i<btns.length;i++){btns[i].style.display='none'};\n" +
                                        "var as =document.getElementsByTagName('a'); for(var i=0;i<as.length;i++){ if(as[i].href=='https://www.yinxiang.com/download/') as[i].style.display='none'};\n" +
                                        "var mheader=document.getElementsByTagName('header')[0];if(mheader){mheader.style.display='none'}\n" +
                                        "var mfooter=document.getElementsByClassName('sc-jWBwVP eBgsec')[0];if(mfooter){mfooter.style.display='none'}\n" +
                                        "})()")
                            )
                        }.let(disposables::add)
                }
            }
            // Any download the page starts is passed to an outside app as a browsable VIEW intent
            // for the download URL. The user agent, content disposition, MIME type and length
            // arguments are ignored.
            web.setDownloadListener { url, _, _, _, _ ->
                val intent =  Intent( Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            web.webChromeClient = WebChromeClient()
            // With isData set, link is rendered as an HTML string with a null base URL, so the
            // document is treated as about:blank. Otherwise link is loaded as a normal URL.
            if (isData) {
                findViewById<QMUIWebView>(R.id.web).loadDataWithBaseURL(
                    null,
                    link,
                    "text/html",
                    "UTF-8",
                    null
                )
            } else findViewById<QMUIWebView>(R.id.web).loadUrl(link)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any timer that has not fired yet, so no script call or visibility change reaches
        // the web view or layout after the activity is destroyed.
        disposables.clear()
    }
}
