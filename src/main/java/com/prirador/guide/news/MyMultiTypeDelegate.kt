/*
 * Picks a row layout for each News item: items holding an ad get type 3 or 5 from the ad wrapper's
 * type, and plain news follows a position pattern. The init block binds each type to its layout.
 */
package com.prirador.guide.news

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.prirador.guide.R

class MyMultiTypeDelegate : BaseMultiTypeDelegate<News>() {
    override fun getItemType(data: List<News>, position: Int): Int {
        return getType(position, (data[position]))
    }

    private fun getType(pos: Int, news: News): Int {
        var threePic = false
        if (news.thumbnail_pic_s?.isNotEmpty() == true
            && news.thumbnail_pic_s02?.isNotEmpty() == true
            && news.thumbnail_pic_s03?.isNotEmpty() == true) {
            threePic = true
        }
        if (news.adInfo?.type == 1) {//csj广告
            return 3
        } else if (news.adInfo?.type == 2) {//腾讯广告
            return 5
        } else if (pos != 0 && pos % 4 == 1 && threePic) {// 1 多图，第二位开始，每隔3一个
            return 2
        } else if (pos != 0 && pos % 4 == 3) {// 3 大图，第四位开始，每隔3一个
            return 4
        } else
            return 1// 1 单图，其它
    }

    init {
        addItemType(1, R.layout.skill_view_layout)
        addItemType(2, R.layout.skill_view_layout2)
        addItemType(3, R.layout.skill_item_layout)
        addItemType(4, R.layout.skill_view_layout3)
        addItemType(5, R.layout.skill_item_layout5)
    }
}
