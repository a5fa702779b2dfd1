/*
 * Immutable record of a drawable id, title, float count and embed HTML.
 */
package com.prirador.guide.model

data class ParentData(
    val icon: Int,
    val title: String,
    val scanCount: Float,
    val videoUrl: String
)
