/*
 * Holds a time string, title, cover and link, all reassignable after construction.
 */
package com.prirador.guide.model

data class Skill(
    var time: String,
    var title: String,
    var cover: String,
    var link: String
)
