/*
 * Holds one favorite task as an immutable value that Android can parcel and that a Moshi-generated
 * adapter reads and writes; empty strings, -1 and null are the defaults for absent fields.
 */
package com.lorberia.thrive.domain.model.favorites

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FavoriteTask(
    val taskId: String = "",
    val journeyId: String = "",
    val journeySectionId: String = "",
    val journeySectionRank: Int = -1,
    val journeyTitle: String = "",
    val title: String = "",
    val type: String = "",
    val meditationDay: Long = -1,
    val favoriteVariantUri: String? = null
): Parcelable
