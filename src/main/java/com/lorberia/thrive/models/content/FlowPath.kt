/*
 * Groups Path objects with a map from string keys to integer values.
 */
package com.lorberia.thrive.models.content

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Both collections default to empty and are non-null, so callers can add to them without a null
 * check.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FlowPath(
    var paths: MutableList<Path> = mutableListOf(),
    var nodePathIDMap: MutableMap<String, Int> = mutableMapOf()
): Parcelable {
}
