package com.prirador.guide.scan

/**
 * data is absent on an error reply (code != 0).
 */
data class SearchResult(var code: Int, var msg: String?, var data: SearchResultListData?)
