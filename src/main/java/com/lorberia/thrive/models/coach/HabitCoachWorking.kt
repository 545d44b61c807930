/*
 * Holds an image string and working text, both with defaults, that can be parceled and converted
 * to JSON.
 */
package com.lorberia.thrive.models.coach

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HabitCoachWorking(
    val image: String = "ic_green_check_done",
    val working: String = "Make your goals actionable by creating a daily schedule of habits"
): Parcelable
