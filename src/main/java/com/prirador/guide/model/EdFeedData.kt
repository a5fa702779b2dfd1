/*
 * Outer wrapper whose non-null data field holds the feed result list.
 */
package com.prirador.guide.model

data class EdFeedData(
    var data: EdFeedMainData
)
