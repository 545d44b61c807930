/*
 * Bundles user reviews, benefit strings, working entries and services into one JSON-serializable,
 * Parcelable value.
 */
package com.lorberia.thrive.models.coach

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HabitCoachData(
    val userReviews: List<UserReview> = listOf(),
    val habitCoachBenefits: List<String> = listOf(),
    val habitCoachWorks: List<HabitCoachWorking> = listOf(),
    val habitCoachServices: List<HabitCoachService> = listOf()
) : Parcelable
