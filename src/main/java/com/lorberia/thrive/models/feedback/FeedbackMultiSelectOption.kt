/*
 * A selectable feedback option that can be parceled and read from JSON; isSelected uses the JSON
 * key "selected" and defaults to false.
 */
package com.lorberia.thrive.models.feedback

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FeedbackMultiSelectOption @JvmOverloads constructor(
    var value: String,
    var selectedColor: Int,
    @Json(name = "selected")
    @JvmField
    var isSelected: Boolean = false,
) : Parcelable
