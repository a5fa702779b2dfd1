/*
 * Shows the learning list: a fragment with a top bar whose back button finishes the host activity,
 * above a vertical RecyclerView. The list is filled by FindAdapter from the entries
 * AssetUtil.getLearn returns for this context.
 */
package com.prirador.guide.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.prirador.guide.R
import com.prirador.guide.utils.AssetUtil
import com.prirador.guide.widget.FindAdapter

class LearnFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_learn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView returns the view passed in here, since onCreateView has already returned it.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().let {
            it.setImageResource(R.drawable.back)
            it.setOnClickListener {
                // The safe call skips finishing when the fragment is no longer attached to an
                // activity.
                activity?.finish()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager = LinearLayoutManager(context)
        // The adapter gets its data once, when the view is created, and is not refreshed
        // afterwards.
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = FindAdapter(AssetUtil.getLearn(context))
    }
}
