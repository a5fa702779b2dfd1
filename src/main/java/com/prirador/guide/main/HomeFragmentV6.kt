/*
 * Builds a home screen: it inflates fragment_v6, asks AdSdk for a banner in ad_container, and then
 * attaches a click action to each cell. Most cells start an activity directly. Two cells open
 * WebPage with an inline HTML page that wrapperHtml builds around an embedded video player. The
 * more button switches MainActivity to position 1, and the local cell runs a one-image gallery
 * picker whose file path goes on to SearchResultActivity. All work happens in lifecycle callbacks
 * and click handlers on the main thread, and nothing is stored between clicks.
 */
package com.prirador.guide.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.prirador.guide.R
import com.prirador.guide.act.LearnAct
import com.prirador.guide.act.MainActivity
import com.prirador.guide.act.SkillAct
import com.prirador.guide.act.WebPage
import com.prirador.guide.act.WordsAct
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.scan.CameraActivity
import com.prirador.guide.scan.SearchResultActivity
import com.prirador.guide.utils.GlideEngine

/**
 * v6版
 */
class HomeFragmentV6 : Fragment() {

    var isSub = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_v6, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 广告
        val adContainer: FrameLayout = requireView().findViewById(R.id.ad_container)
        // This must run in onViewCreated or later, because the banner needs ad_container and
        // requireView would throw before the view exists.
        AdSdk.getInstance().showBanner(
            activity,
            adContainer
        )

        initEvent()
    }

    /**
     * Every lookup goes through requireView, so this must run only after onCreateView has returned
     * a view. Each declared view class must match the one used for that id in fragment_v6, or the
     * generic findViewById cast fails at runtime.
     */
    private fun initEvent() {
        val cellCamera: QMUIRoundLinearLayout = requireView().findViewById(R.id.cell_camera)
        cellCamera.setOnClickListener {
            openCamera()
        }
        val cellLocal: LinearLayout = requireView().findViewById(R.id.cell_local)
        cellLocal.setOnClickListener {
            searchLocal()
        }
        val func1: LinearLayout = requireView().findViewById(R.id.func1)
        func1.setOnClickListener {
            startActivity(Intent(activity, WordsAct::class.java))
        }
        val func2: LinearLayout = requireView().findViewById(R.id.func2)
        func2.setOnClickListener {
            startActivity(Intent(activity, LearnAct::class.java))
        }
        val func3: LinearLayout = requireView().findViewById(R.id.func3)
        func3.setOnClickListener {
            startActivity(Intent(activity, SkillAct::class.java))
        }
        val btnMore: LinearLayout = requireView().findViewById(R.id.btn_more)
        // This assumes the host is MainActivity; under any other host, a tap throws
        // ClassCastException.
        btnMore.setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        val cellTech1: LinearLayout = requireView().findViewById(R.id.cell_tech1)
        cellTech1.setOnClickListener {
            // context?.run skips the launch when the fragment has no context at tap time. The
            // extras carry the title, a true data:is_data flag and, under data:link, the HTML
            // markup itself rather than an address.
            context?.run {
                startActivity(Intent(context, WebPage::class.java).apply {
                    putExtra("data:is_data", true)
                    putExtra("data:title", "树立正确的家庭教育观念")
                    putExtra(
                        "data:link",
                        wrapperHtml("<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134019505&page=15\" height=\"100%\" width=\"100%\" scrolling=\"no\" border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>")
                    )
                })
            }
        }
        val cellTech2: LinearLayout = requireView().findViewById(R.id.cell_tech2)
        // This is the same launch as cellTech1, with a different title and a different player
        // source in the iframe.
        cellTech2.setOnClickListener {
            context?.run {
                startActivity(Intent(context, WebPage::class.java).apply {
                    putExtra("data:is_data", true)
                    putExtra("data:title", "如何正确引导孩子解决问题")
                    putExtra(
                        "data:link",
                        wrapperHtml("<iframe src=\"https://player.bilibili.com/player.html?aid=78339584&cid=134018551&page=13\" height=\"100%\" width=\"100%\" scrolling=\"no\" border=\"0\" frameborder=\"no\" framespacing=\"0\" allowfullscreen=\"true\"> </iframe>")
                    )
                })
            }
        }
    }

    /**
     * Puts markup into a minimal document, so "<p>a</p>" becomes "<!DOCTYPE
     * html><html><body><p>a</p></body></html>". The text is inserted without escaping, so it must
     * already be valid markup.
     */
    private fun wrapperHtml(url: String) =
        "<!DOCTYPE html><html><body>$url</body></html>"

    /**
     * Starts CameraActivity with no extras and does not wait for a result here.
     */
    private fun openCamera() {
        startActivity(Intent(activity, CameraActivity::class.java))
    }

    private fun searchLocal() {
        // Opens the gallery, filtered to images, with at most one pick and Glide-based image
        // loading. The choice comes back through the listener object rather than onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)// 最大图片选择数量
            .videoMinSecond(3)// 视频最短时长（秒）
            .isPreviewVideo(false)// 是否可预览视频
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    startActivity(
                        Intent(
                            activity,
                            SearchResultActivity::class.java
                        ).apply {
                            // Only the first entry is read, and maxSelectNum(1) makes it the only
                            // one. realPath is nullable and is passed unchanged under
                            // search_pic_path.
                            putExtra("search_pic_path", result[0]?.realPath)
                        }
                    )
                }

                // Cancelling the picker does nothing and leaves the home screen as it was.
                override fun onCancel() {}
            })
    }
}
