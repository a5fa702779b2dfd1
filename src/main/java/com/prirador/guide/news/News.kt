/*
 * Holds one row of a news feed, either an article with title, link, author, date and up to three
 * thumbnails, or an ad in adInfo.
 */
package com.prirador.guide.news

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prirador.guide.ad.FeedAdWrap

/**
 * itemType selects the row layout.
 */
data class News(
    var title: String?,
    var date: String?,
    var category: String?,
    var url: String?,
    var author_name: String?,
    var thumbnail_pic_s: String?,
    var thumbnail_pic_s02: String?,
    var thumbnail_pic_s03: String?,
    var is_content: String?,
    override val itemType: Int,//1单头图 2 三图 3 csj广告
    var adInfo: FeedAdWrap?
) : MultiItemEntity
