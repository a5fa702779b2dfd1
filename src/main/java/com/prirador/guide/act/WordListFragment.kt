/*
 * Shows a scrolling list of word items loaded through AssetUtil.getWordsItem. The layout is
 * inflated in onCreateView and wired in onViewCreated, where requireView() is sure to return it.
 * The top bar's back button finishes the hosting activity instead of popping the fragment.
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
import com.prirador.guide.widget.WordsAdapter

class WordListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_words, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar).apply {
            addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener { activity?.finish() }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).apply {
            layoutManager = LinearLayoutManager(this@WordListFragment.context)
            // The adapter receives the full item list at once, built from the fragment's context.
            adapter = WordsAdapter(AssetUtil.getWordsItem(this@WordListFragment.context))
        }
    }
}
