/*
 * Shows the video tab: a titled top bar, a two-column grid filled with every entry from
 * PDataProvider.getAllPData, and a banner ad that AdSdk places in ad_container after the grid is
 * set up.
 */
package com.prirador.guide.act

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.model.PDataProvider
import com.prirador.guide.widget.VideoAdapter

class VideoTechFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_tech, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("视频讲解")
        // With nested scrolling off, the grid does not dispatch nested scroll events to its
        // parents.
        requireView().findViewById<RecyclerView>(R.id.video_list).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.video_list).layoutManager =
            GridLayoutManager(requireActivity(), 2)
        // The adapter is filled once here, so each recreated view loads the full list again.
        requireView().findViewById<RecyclerView>(R.id.video_list).adapter =
            VideoAdapter().apply {
                this.addData(PDataProvider.getAllPData())
            }

        // The banner is given the host activity rather than the fragment, and it is requested
        // again each time the view is created.
        AdSdk.getInstance().showBanner(requireActivity(),requireView().findViewById<FrameLayout>(R.id.ad_container))
    }
}
