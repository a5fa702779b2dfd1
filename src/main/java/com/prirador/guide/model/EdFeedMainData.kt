/*
 * Holds the mutable, nullable list of feed items inside EdFeedData.
 */
package com.prirador.guide.model

data class EdFeedMainData(
    var res: MutableList<EdFeedInfo>?
)
