/*
 * Wraps a non-null mutable list of News items as data.
 */
package com.prirador.guide.news

data class NewsResult(var data: MutableList<News>)
