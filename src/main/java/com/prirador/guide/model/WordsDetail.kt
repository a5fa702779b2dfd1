/*
 * Wraps one WordsDetailData as a reassignable result property.
 */
package com.prirador.guide.model

data class WordsDetail(var result: WordsDetailData)
