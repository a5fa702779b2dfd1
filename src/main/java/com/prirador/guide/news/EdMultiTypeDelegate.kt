/*
 * Chooses each feed entry's view type, and through addItemType its layout, for the multi-type
 * adapter.
 */
package com.prirador.guide.news

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.prirador.guide.R
import com.prirador.guide.model.EdFeedInfo

class EdMultiTypeDelegate : BaseMultiTypeDelegate<EdFeedInfo>() {
    override fun getItemType(data: List<EdFeedInfo>, position: Int): Int {
        return getType(position, data[position])
    }

    init {
        addItemType(1, R.layout.skill_view_layout)
        addItemType(2, R.layout.skill_view_layout2)
        addItemType(3, R.layout.skill_item_layout)
        addItemType(4, R.layout.skill_view_layout3)
        addItemType(5, R.layout.skill_item_layout5)
    }

    private fun getType(pos: Int, news: EdFeedInfo): Int {
        // Ad checks run first, so an ad entry gets type 3 or 5 whatever its position.
        if (news.adInfo != null && news.adInfo!!.type == 1) {
            return 3;
        }
        if (news.adInfo != null && news.adInfo!!.type == 2) {
            return 5;
        }
        // Positions 3, 7 and 11 get type 4 when i is non-blank; position 4, or a blank or null i,
        // gives type 1.
        return if ((pos != 0) && pos % 4 == 3 && news.i != null && !news.i!!.isBlank()) 4 else 1
    }
}
