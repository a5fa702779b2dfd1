/*
 * Serves the given NewsCellFragments to a pager by index, with the list size as the page count.
 */
package com.prirador.guide.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class NewsFragmentAdapter (var fm: FragmentManager, var fmList: List<NewsCellFragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fmList[position]
    }

    override fun getCount(): Int {
        return fmList.size
    }
}
