/*
 * Drives a home screen laid out by fragment_v9: once the view exists, it requests an AdSdk banner
 * in ad_container and then binds clicks on the rounded QMUI cells and the plain rows. The camera
 * cell starts CameraActivity. The local cell opens a single-image gallery picker and hands the
 * chosen file path to SearchResultActivity. The three function cells start WordsAct, SkillAct and
 * LearnAct in that order, the more button moves MainActivity to position 1, and the two tech rows
 * open WebPage with inline HTML from wrapperHtml. The fragment keeps no state between clicks.
 */
package com.prirador.guide.main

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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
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

class HomeFragmentV9 : Fragment() {

    var isSub = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is not attached to container here, because the fragment manager adds
        // it itself.
        return inflater.inflate(R.layout.fragment_v9, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 广告
        val adContainer: FrameLayout = requireView().findViewById(R.id.ad_container)
        // The banner is requested before the click listeners are bound, and it needs ad_container
        // to be inflated already.
        AdSdk.getInstance().showBanner(
            activity,
            adContainer
        )

        initEvent()
    }

    /**
     * This relies on requireView, so it must be called from onViewCreated or later. The declared
     * types (QMUIRoundFrameLayout, QMUIRoundRelativeLayout, LinearLayout) must match fragment_v9
     * for each id, or the cast fails when the view is fetched.
     */
    private fun initEvent() {
        val cellCamera: QMUIRoundFrameLayout = requireView().findViewById(R.id.cell_camera)
        cellCamera.setOnClickListener {
            openCamera()
        }
        val cellLocal: QMUIRoundFrameLayout = requireView().findViewById(R.id.cell_local)
        cellLocal.setOnClickListener {
            searchLocal()
        }
        val func1: QMUIRoundRelativeLayout = requireView().findViewById(R.id.func1)
        func1.setOnClickListener {
            startActivity(Intent(activity, WordsAct::class.java))
        }
        val func2: QMUIRoundRelativeLayout = requireView().findViewById(R.id.func2)
        // In this layout func2 leads to SkillAct and func3 leads to LearnAct.
        func2.setOnClickListener {
            startActivity(Intent(activity, SkillAct::class.java))
        }
        val func3: QMUIRoundRelativeLayout = requireView().findViewById(R.id.func3)
        func3.setOnClickListener {
            startActivity(Intent(activity, LearnAct::class.java))
        }
        val btnMore: LinearLayout = requireView().findViewById(R.id.btn_more)
        // The host must be MainActivity; any other activity makes this tap throw
        // ClassCastException.
        btnMore.setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        val cellTech1: LinearLayout = requireView().findViewById(R.id.cell_tech1)
        cellTech1.setOnClickListener {
            // When the fragment has no context at tap time, nothing is started. Otherwise WebPage
            // gets the title, data:is_data set to true, and the complete HTML page as the
            // data:link value.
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
        // This mirrors cellTech1; only the title and the iframe source differ.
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
     * Wraps the given markup in a bare page, so "<b>x</b>" becomes "<!DOCTYPE
     * html><html><body><b>x</b></body></html>". Nothing is escaped.
     */
    private fun wrapperHtml(url: String) =
        "<!DOCTYPE html><html><body>$url</body></html>"

    /**
     * Launches CameraActivity with a plain intent and no result callback.
     */
    private fun openCamera() {
        startActivity(Intent(activity, CameraActivity::class.java))
    }

    private fun searchLocal() {
        // The picker is limited to images and to one selection, with thumbnails loaded by
        // GlideEngine. Its outcome arrives through OnResultCallbackListener instead of
        // onActivityResult.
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
                            // The path of the first selected item is forwarded under
                            // search_pic_path. With maxSelectNum(1) that is the whole selection,
                            // and realPath may be null.
                            putExtra("search_pic_path", result[0]?.realPath)
                        }
                    )
                }

                // A cancelled pick is ignored.
                override fun onCancel() {}
            })
    }
}
