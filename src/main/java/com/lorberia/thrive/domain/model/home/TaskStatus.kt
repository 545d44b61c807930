/*
 * Holds one journey section's ids and rank, together with lists of meditation task models and
 * State values, serialised as JSON through Moshi.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskStatus(
    val journeyId: String,
    val journeysSectionId: String,
    val journeySectionRank: Int,
    val listMeditationTaskModel: List<MeditationTaskModel>,
    val status: List<State>,
)
