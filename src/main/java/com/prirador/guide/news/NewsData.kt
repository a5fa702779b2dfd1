/*
 * Top level of the news response, which NewsCellFragment parses with asClass.
 */
package com.prirador.guide.news

data class NewsData(
    var result: NewsResult,
)
