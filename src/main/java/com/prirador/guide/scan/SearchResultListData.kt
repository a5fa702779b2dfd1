/*
 * Holds a total row count alongside a nullable list of search result items.
 */
package com.prirador.guide.scan

data class SearchResultListData(var rows: Int, var list: List<SearchResultListItem>?)
