/*
 * Turns an SRT timestamp such as 01:02:03,045 into total milliseconds, and throws on null input or
 * on text that holds no timestamp.
 */
package com.lorberia.thrive.common.subtitles

import java.util.regex.Pattern

object SRTUtils {

    private val timePattern: Pattern = Pattern.compile("([\\d]{2}):([\\d]{2}):([\\d]{2}),([\\d]{3})")

    @Throws(Exception::class)
    fun parseTime(time: String?): Long {
        if (time == null) {
            throw NullPointerException("Time should not be null")
        }
        var millisec: Long = 0
        val matcher = timePattern.matcher(time)
        // find() takes the first timestamp found anywhere in the string, so any text around it is
        // ignored; 01:02:03,045 gives 3600000 + 120000 + 3000 + 45 = 3723045 ms.
        if (time.isNotEmpty() && matcher.find()) {
            val hours = matcher.group(1)?.toShort() ?: 0
            val minutes = matcher.group(2)?.toByte() ?: 0
            val seconds = matcher.group(3)?.toByte() ?: 0
            val ms = matcher.group(4)?.toShort()

            if (hours > 0) {
                millisec += (hours * 3600 * 1000).toLong()
            }
            if (minutes > 0) {
                millisec += (minutes * 60 * 1000).toLong()
            }
            if (seconds > 0) {
                millisec += (seconds * 1000).toLong()
            }
            // The regex needs all four groups to match, so ms is never null here.
            millisec += ms!!.toLong()
        } else {
            throw Exception("incorrect time format...")
        }

        return millisec
    }
}
