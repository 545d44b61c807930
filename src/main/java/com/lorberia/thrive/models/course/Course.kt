/*
 * Describes a course through a numeric duration and optional text fields, with Moshi generating
 * its JSON adapter.
 */
package com.lorberia.thrive.models.course

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize relies on BaseModel supplying Parcelable, since this class does not implement it
 * directly; fields missing from JSON keep these defaults.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Course(
    var duration: Long = 0,
    var interval: String? = null,
    var sessionDuration: String? = null,
    var title: String? = null,
    var description: String? = null,
    var imageId: String? = null,
    var version: String? = null,
    var category: String? = null,
    var availablePreferences: String? = null,
) : BaseModel() {

}
