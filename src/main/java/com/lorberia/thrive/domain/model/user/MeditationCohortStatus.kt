/*
 * Parcelable data class with a generated Moshi adapter; every field is a mutable var with a
 * default, and maxMeditationPoints takes its default from MeditationCohortUtils.
 */
package com.lorberia.thrive.domain.model.user

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.MeditationCohortUtils
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MeditationCohortStatus(
    var currentPoints: Int = 0,
    var maxMeditationPoints: Int = MeditationCohortUtils.defaultMedMaxPoints,
    var actionLogs: List<ActionLog> = emptyList()
) : Parcelable
