/*
 * Holds one search result's analytic text and three nullable answer strings.
 */
package com.prirador.guide.scan

data class SearchResultListItem(
    var analytic: String?,
    var answer: String?,
    var answer2: String?,
    var answer3: String?
)
