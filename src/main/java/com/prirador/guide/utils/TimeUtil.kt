/*
 * Formats a duration in milliseconds as a clock string, with an hours field only when the duration
 * reaches an hour.
 */
package com.prirador.guide.utils

object TimeUtil {
    fun format(time: Long): String {
        val seconds = (time / 1000) % 60
        val minutes = (time / 1000) / 60 % 60
        var timeText = ""
        // Hours are prepended unpadded, while minutes and seconds are padded to two digits:
        // 3723000 ms gives 1:02:03 and 65000 ms gives 01:05.
        if ((time / 1000 / 3600).toInt() > 0) {
            timeText += (time / 1000 / 3600).toInt().toString() + ":"
        }

        timeText += if (minutes <= 9) {
            "0$minutes:"
        } else {
            "$minutes:"
        }
        timeText += if (seconds <= 9) {
            "0$seconds"
        } else {
            "$seconds"
        }

        return timeText
    }
}
