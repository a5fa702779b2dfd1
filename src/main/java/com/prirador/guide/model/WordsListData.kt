/*
 * Wraps a nullable list of WordsItem, so a null list and an empty list stay distinct.
 */
package com.prirador.guide.model

data class WordsListData(var data: List<WordsItem>?)
