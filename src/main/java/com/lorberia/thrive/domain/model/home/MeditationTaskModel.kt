/*
 * Describes one meditation task in a journey: its timing, rank, lock state, journey and section
 * details, variants, voices and favorite flags. All of these fields override members of
 * BaseTaskModel. The primary constructor takes every field directly and is the one used for JSON
 * and for Parcel. The secondary constructor fills the journey fields from a JourneysModel instead.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.models.Voice
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter and Parcelize both work from the primary constructor only, so any new
 * field must go there to be read, written or parcelled. When a JSON object lacks a key, the
 * default here applies: LOCKED state, "FREE" subscription, "MEDITATION" type, journeyDuration 1,
 * and one default voice. The data class bases equals, hashCode and copy on all these parameters.
 * Every field except anchor is a var, so changing one after the task goes into a hash set changes
 * its hash.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MeditationTaskModel(
    override var durationMin: Long = 0L,
    override var rank: Long = 0L,
    override var title: String = "",
    override var state: State = State.LOCKED,
    override var journeyId: String = "",
    override var journeyTitle: String = "",
    override var journeyPreferences: String = "",
    override var taskSubscriptionType: String = "FREE",
    override var taskType: String = "MEDITATION",
    override var journeyDuration: Int = 1,
    override var audioArticlesEnabled: Boolean = false,
    override var journeySectionId: String = "",
    override var journeySectionRank: Long = 0L,
    override var isTaskFavorite: Boolean = false,
    override val anchor: Boolean = false,
    override var variants: List<SectionVariant> = emptyList(),
    override var voices: List<Voice> = listOf(Voice.DEFAULT),
    override var techniques: List<String> = emptyList(),
    override var isBonusTask: Boolean = false,
    override var id: String? = null,
    override var isFromLinearJourney: Boolean = false,
    override var favoriteUri: String? = null,
    override var isFromGoals: Boolean = false,
) : BaseTaskModel() {

    // Takes the journey fields from the given journey; the task is never marked as from a linear journey.
    constructor(
        durationMin: Long = 0L,
        rank: Long = 0L,
        title: String = "",
        state: State = State.LOCKED,
        journeysModel: JourneysModel = JourneysModel(priority = 0L),
        journeySectionId: String = "",
        journeySectionRank: Long = 0L,
        isTaskFavorite: Boolean = false,
        anchor: Boolean = false,
        variants: List<SectionVariant> = emptyList(),
        voices: List<Voice> = listOf(Voice.DEFAULT),
        techniques: List<String> = emptyList(),
        isBonusTask: Boolean = false,
        id: String? = null,
        favoriteUri: String? = null,
        isFromGoals: Boolean = false,
    ) : this(
        durationMin = durationMin,
        rank = rank,
        title = title,
        state = state,
        journeyId = journeysModel.id.toString(),
        journeyTitle = journeysModel.title,
        journeyPreferences = journeysModel.availablePreferences,
        taskSubscriptionType = journeysModel.subscriptionType,
        taskType = journeysModel.type,
        journeyDuration = journeysModel.journeyDuration,
        audioArticlesEnabled = journeysModel.audioArticlesEnabled,
        journeySectionId = journeySectionId,
        journeySectionRank = journeySectionRank,
        isTaskFavorite = isTaskFavorite,
        anchor = anchor,
        variants = variants,
        voices = voices,
        techniques = techniques,
        isBonusTask = isBonusTask,
        id = id,
        isFromLinearJourney = false,
        favoriteUri = favoriteUri,
        isFromGoals = isFromGoals,
    )
}
