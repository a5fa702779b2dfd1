/*
 * Mutable value holder for four string fields, with data-class equality and copy.
 */
package com.prirador.guide.model

data class WordsDetailData(var comment: String, var school: String, var teacher: String, var content: String)
