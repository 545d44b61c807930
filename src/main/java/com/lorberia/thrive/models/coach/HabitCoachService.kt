/*
 * Holds the image string, title and description of one coach service entry, each with fixed
 * default text; it can be parceled and converted to JSON.
 */
package com.lorberia.thrive.models.coach

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HabitCoachService(
    val image: String = "ic_unlimited_habits",
    val title: String = "Unlimited Habits",
    val description: String = "Workouts, Healthy Eating, Journaling, Meditation, Deep work & Productivity, Reducing Screentime, Yoga, Personal Finance, Better Sleep"
): Parcelable
