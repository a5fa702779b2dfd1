/*
 * Sets up the home screen: a banner ad, a top bar, and five tool buttons. Three buttons open the
 * skill, learning and word activities. The other two start an image search, either from the camera
 * or from one picture picked in the gallery. When the gallery pick returns, the picture's real
 * path is passed to SearchResultActivity.
 */
package com.prirador.guide.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.prirador.guide.R
import com.prirador.guide.act.LearnAct
import com.prirador.guide.act.SkillAct
import com.prirador.guide.act.WordsAct
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.scan.CameraActivity
import com.prirador.guide.scan.SearchResultActivity
import com.prirador.guide.utils.GlideEngine

class HomeFragment : Fragment() {
    /**
     * When true, the top bar is hidden. This is read only once, when the view is created, so it
     * must be set before then.
     */
    var isSub = false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is put into ad_container as soon as the view exists.
        AdSdk.getInstance()
            .showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container))
        initEvent()
    }

    private fun initEvent() {

        // The top bar visibility is set explicitly in both cases, so it does not depend on the
        // layout's default.
        if (isSub) {
            requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).visibility =
                View.GONE
        } else {
            requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).visibility =
                View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_tool3).setOnClickListener {
            startActivity(Intent(activity, SkillAct::class.java))
        }
        requireView().findViewById<ImageView>(R.id.iv_tool4).setOnClickListener {
            startActivity(Intent(activity, LearnAct::class.java))
        }
        requireView().findViewById<ImageView>(R.id.iv_tool5).setOnClickListener {
            startActivity(Intent(activity, WordsAct::class.java))
        }
        //拍照扫码， 本地图片扫码
        requireView().findViewById<ImageView>(R.id.iv_tool1).setOnClickListener {
            openCamera()
        }
        requireView().findViewById<ImageView>(R.id.iv_tool2).setOnClickListener {
            searchLocal()
        }
    }

    private fun openCamera() {
        startActivity(
            Intent(activity, CameraActivity::class.java)
        )

    }

    /**
     * Opens the image-only gallery, allowing a single selection and loading thumbnails through
     * Glide. Cancelling does nothing.
     */
    private fun searchLocal() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .videoMinSecond(3)
            .isPreviewVideo(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    startActivity(
                        Intent(activity, SearchResultActivity::class.java).apply {
                            // Index 0 is read because maxSelectNum(1) allows at most one picture.
                            // A null entry passes a null path.
                            putExtra("search_pic_path", result[0]?.realPath)
                        }
                    )
                }

                override fun onCancel() {
                }
            })
    }
}
