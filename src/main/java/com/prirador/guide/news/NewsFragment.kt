/*
 * Builds a news screen of twelve category tabs over a pager of twelve NewsCellFragments. initPager
 * runs once the view exists. It adds the tabs from one shared builder, creates each fragment with
 * a "type" and a "title" argument, hands the list to a NewsFragmentAdapter, and then links the
 * tabs to the pager. Tabs and pages pair only by position, so the order of the addTab calls must
 * match the order of fmList.
 */
package com.prirador.guide.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.prirador.guide.R

class NewsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    /**
     * initPager relies on requireView, so it cannot run before this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    private fun initPager() {
        // One builder serves every tab: the colours set here carry over, and each addTab changes
        // only the text before build. setColor takes the normal colour first and the selected
        // colour second.
        val builder = requireView().findViewById<QMUITabSegment>(R.id.tabs).tabBuilder()
        builder.setColor(
            ContextCompat.getColor(requireContext(), R.color.app_color_transparent),
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )

        // Tab labels in order; the label at each position must name the category of the fragment
        // at the same position in fmList.
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("推荐").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("国内").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("国际").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("娱乐").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("体育").build(activity))

        // The next five tabs, still in the same order as the fragments created further down.
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("军事").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("科技").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("财经").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("时尚").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("游戏").build(activity))

        // The last two tabs, for twelve in total, matching the twelve fragments.
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("汽车").build(activity))
        requireView().findViewById<QMUITabSegment>(R.id.tabs).addTab(builder.setText("健康").build(activity))

        // Each fragment gets its category only through its arguments, which NewsCellFragment reads
        // in onCreate. The "type" value goes into its request query, and the "title" value goes
        // onto its top bar.
        val fmList = mutableListOf<NewsCellFragment>()
        // First page, paired with the first tab.
        val newsCellFragment1 = NewsCellFragment()
        val bundle1 = Bundle()
        bundle1.putString("type", "top")
        bundle1.putString("title", "推荐")
        newsCellFragment1.arguments = bundle1
        fmList.add(newsCellFragment1)

        val newsCellFragment2 = NewsCellFragment()
        val bundle2 = Bundle()
        bundle2.putString("type", "guonei")
        bundle2.putString("title", "国内")
        newsCellFragment2.arguments = bundle2
        fmList.add(newsCellFragment2)

        val newsCellFragment3 = NewsCellFragment()
        val bundle3 = Bundle()
        bundle3.putString("type", "guoji")
        bundle3.putString("title", "国际")
        newsCellFragment3.arguments = bundle3
        fmList.add(newsCellFragment3)

        val newsCellFragment4 = NewsCellFragment()
        val bundle4 = Bundle()
        bundle4.putString("type", "yule")
        bundle4.putString("title", "娱乐")
        newsCellFragment4.arguments = bundle4
        fmList.add(newsCellFragment4)

        val newsCellFragment5 = NewsCellFragment()
        val bundle5 = Bundle()
        bundle5.putString("type", "tiyu")
        bundle5.putString("title", "体育")
        newsCellFragment5.arguments = bundle5
        fmList.add(newsCellFragment5)

        // The remaining pages follow the same pattern: a new fragment, a new Bundle and the same
        // two keys.
        val newsCellFragment6 = NewsCellFragment()
        val bundle6 = Bundle()
        bundle6.putString("type", "junshi")
        bundle6.putString("title", "军事")
        newsCellFragment6.arguments = bundle6
        fmList.add(newsCellFragment6)

        val newsCellFragment7 = NewsCellFragment()
        val bundle7 = Bundle()
        bundle7.putString("type", "keji")
        bundle7.putString("title", "科技")
        newsCellFragment7.arguments = bundle7
        fmList.add(newsCellFragment7)

        val newsCellFragment8 = NewsCellFragment()
        val bundle8 = Bundle()
        bundle8.putString("type", "caijing")
        bundle8.putString("title", "财经")
        newsCellFragment8.arguments = bundle8
        fmList.add(newsCellFragment8)

        val newsCellFragment9 = NewsCellFragment()
        val bundle9 = Bundle()
        bundle9.putString("type", "shishang")
        bundle9.putString("title", "时尚")
        newsCellFragment9.arguments = bundle9
        fmList.add(newsCellFragment9)

        val newsCellFragment10 = NewsCellFragment()
        val bundle10 = Bundle()
        bundle10.putString("type", "youxi")
        bundle10.putString("title", "游戏")
        newsCellFragment10.arguments = bundle10
        fmList.add(newsCellFragment10)

        val newsCellFragment11 = NewsCellFragment()
        val bundle11 = Bundle()
        bundle11.putString("type", "qiche")
        bundle11.putString("title", "汽车")
        newsCellFragment11.arguments = bundle11
        fmList.add(newsCellFragment11)

        // Twelfth and last page, paired with the last tab.
        val newsCellFragment12 = NewsCellFragment()
        val bundle12 = Bundle()
        bundle12.putString("type", "jiankang")
        bundle12.putString("title", "健康")
        newsCellFragment12.arguments = bundle12
        fmList.add(newsCellFragment12)

        // childFragmentManager keeps the page fragments nested under this fragment, and the
        // adapter returns them by position from fmList.
        requireView().findViewById<QMUIViewPager>(R.id.pager).adapter =
            NewsFragmentAdapter(childFragmentManager, fmList)

        // NewsFragmentAdapter supplies no page titles. Passing false keeps the tabs added above
        // instead of taking titles from the adapter, and selecting a tab moves the pager to the
        // same index.
        requireView().findViewById<QMUITabSegment>(R.id.tabs).setupWithViewPager(requireView().findViewById<QMUIViewPager>(R.id.pager), false)
        // Redraws the tab strip so the added tabs show.
        requireView().findViewById<QMUITabSegment>(R.id.tabs).notifyDataChanged()

    }
}
