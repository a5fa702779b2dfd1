/*
 * Shows a list screen whose top bar has a back button that finishes the host activity. The rows
 * come from AssetUtil.getKonKey, passed to a FindAdapter when the view is created.
 */
package com.prirador.guide.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.prirador.guide.R
import com.prirador.guide.utils.AssetUtil
import com.prirador.guide.widget.FindAdapter

class SkillFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // addLeftBackImageButton creates the button in the top bar; its icon is replaced and its
        // click closes the whole host activity, not just this fragment.
        val imageButton: QMUIAlphaImageButton =
            requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton()
        imageButton.setImageResource(R.drawable.back)
        imageButton.setOnClickListener {
            activity?.finish()
        }
        // A vertical linear layout shows one item per row, and the adapter's data is read once per
        // created view.
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter =
            FindAdapter(AssetUtil.getKonKey(context))
    }
}
