/*
 * Daily entry of text fields and four picture strings; only picture is non-nullable.
 */
package com.prirador.guide.model

data class DailyInfo(
    var tts: String?,
    var content: String?,
    var note: String?,
    var picture: String,
    var picture2: String?,
    var picture3: String?,
    var picture4: String?,
    var fenxiang_img: String?
)
