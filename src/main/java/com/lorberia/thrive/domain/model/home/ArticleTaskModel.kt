/*
 * Holds one article task for the home screen, filling each property that BaseTaskModel declares,
 * with a default for each. The primary constructor takes every field directly. The secondary
 * constructor takes a JourneysModel instead and copies the journey-level fields from it: id
 * becomes a string journeyId, availablePreferences becomes journeyPreferences, type becomes
 * taskType, and isLinearJourney becomes isFromLinearJourney. Moshi can build it from JSON, and
 * Parcelize lets it be passed in Android parcels.
 */
package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.models.Voice
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter builds the object through the primary constructor, not the
 * JourneysModel one. A JSON field that is missing takes its default. For example, a task without
 * taskSubscriptionType or voices reads as "FREE" with a single Voice.DEFAULT. The anchor property
 * is a val, so unlike the others it stays fixed after construction.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleTaskModel (
    override var durationMin: Long = 0,
    override var rank: Long = 0,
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
    override var journeySectionRank: Long = 0,
    override var isTaskFavorite: Boolean = false,
    override val anchor: Boolean = false,
    override var variants: List<SectionVariant> = emptyList(),
    override var voices: List<Voice> = listOf(Voice.DEFAULT),
    override var techniques: List<String> = emptyList(),
    override var isBonusTask: Boolean = false,
    override var id: String? = null,
    override var isFromLinearJourney: Boolean = false,
    override var favoriteUri: String? = null,
    override var isFromGoals: Boolean = false
) : BaseTaskModel() {

    // Takes the journey fields from the given journey model
    constructor(
        durationMin: Long = 0,
        rank: Long = 0,
        title: String = "",
        state: State = State.LOCKED,
        journeysModel: JourneysModel,
        journeySectionId: String = "",
        journeySectionRank: Long = 0,
        isTaskFavorite: Boolean = false,
        anchor: Boolean = false,
        variants: List<SectionVariant> = emptyList(),
        voices: List<Voice> = listOf(Voice.DEFAULT),
        techniques: List<String> = emptyList(),
        isBonusTask: Boolean = false,
        id: String? = null,
        favoriteUri: String? = null,
        isFromGoals: Boolean = false
    ): this(
        durationMin,
        rank,
        title,
        state,
        journeysModel.id.toString(),
        journeysModel.title,
        journeysModel.availablePreferences,
        journeysModel.subscriptionType,
        journeysModel.type,
        journeysModel.journeyDuration,
        journeysModel.audioArticlesEnabled,
        journeySectionId,
        journeySectionRank,
        isTaskFavorite,
        anchor,
        variants,
        voices,
        techniques,
        isBonusTask,
        id,
        journeysModel.isLinearJourney,
        favoriteUri,
        isFromGoals
    )
}
