/*
 * Holds a ranked section with an optional map of Task objects keyed by string.
 */
package com.lorberia.thrive.models.course

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * When tasks is absent from JSON, it stays null rather than becoming an empty map.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CourseSection (
    var id: String? = null,
    var rank: Long = 0,
    var tasks: MutableMap<String, Task>? = null
) : Parcelable {
}
