/*
 * Pairs an integer id with an ordered, mutable list of strings.
 */
package com.lorberia.thrive.models.content

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * This is not a data class, so instances compare by reference.
 */
@Parcelize
@JsonClass(generateAdapter = true)
class Path(
    var id: Int = 0,
    var nodes: MutableList<String> = mutableListOf()
) : Parcelable {

}
