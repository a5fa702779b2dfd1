/*
 * Mutable record for one list entry: three integer fields and four strings.
 */
package com.prirador.guide.model

data class WordsItem(var gradeId: Int, var level: Int, var time: String, var writer: String, var name: String, var wordId: String, var id: Int)
