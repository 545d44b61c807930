/*
 * Holds one meditation task within a journey section, with its rank and flags. It is parcelable
 * and has a generated Moshi adapter.
 */
package com.lorberia.thrive.domain.model.home

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class TaskMeditation(
        val journeyId: String,
        val journeysSectionId: String,
        val rank: Int,
        val listMeditationTaskModel: MeditationTaskModel,
        val state: Boolean,
        val isToday: Boolean
) : Parcelable
