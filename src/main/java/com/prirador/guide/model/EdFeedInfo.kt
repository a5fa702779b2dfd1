/*
 * One feed item: nullable string fields plus an optional FeedAdWrap attached to it.
 */
package com.prirador.guide.model

import com.prirador.guide.ad.FeedAdWrap

data class EdFeedInfo(
    var i: String?,
    var t: String?,
    var u: String?,
    var pv: String?,
    var p: String?,
    var adInfo: FeedAdWrap?
)
