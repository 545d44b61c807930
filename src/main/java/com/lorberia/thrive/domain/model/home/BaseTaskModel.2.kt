package com.lorberia.thrive.domain.model.home

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * Deserialization is handled by BaseTaskModelJsonAdapter, whose constructor lookup and mask bits
 * depend on this parameter order and these types. Adding, removing or reordering parameters
 * requires updating it.
 */
@JsonClass(generateAdapter = true)
open class BaseTaskModel constructor(
    open val durationMin: Long,
    open val rank: Long,
    open val title: String,
    open val state: State,
    open val journeyId: String,
    open val journeyTitle: String,
    open val journeyPreferences: String,
    open val taskSubscriptionType: String,
    open val taskType: String,
    open val journeyDuration: Int,
    open val audioArticlesEnabled: Boolean,
    open val journeySectionId: String,
    open val journeySectionRank: Long,
    open val isTaskFavorite: Boolean,
    open val anchor: Boolean,
    open val variants: List<SectionVariant>,
    open val voices: List<Voice>,
    open val techniques: List<String>,
    open val isBonusTask: Boolean,
    open val isFromLinearJourney: Boolean,
    open val favoriteUri: String?,
    open val isFromGoals: Boolean = true,
    open val id: String? = taskType,) {
    /**
     * The timestamp is set at construction, not passed in, so copies made through the converters
     * below get a new time.
     */
    var lastUpdatedMs = System.currentTimeMillis()
}

/**
 * The result depends on the application-wide subscription tier at call time, not on anything
 * stored in the model.
 */
fun BaseTaskModel.isSubscribed(): Boolean {
    val appSubscriptionTier = SubscriptionTier.canAccessContent(taskSubscriptionType,
        ThriveApplication.getInstance().subscriptionTier.value)
    return appSubscriptionTier
}
/**
 * This is decided by the runtime subclass only. It can differ from the taskType property, and
 * every non-meditation model reports "ARTICLE".
 */
fun BaseTaskModel.getTaskType(): String = when(this) {
    is MeditationTaskModel -> "MEDITATION"
    else -> "ARTICLE"
}
/**
 * Arguments are positional, and id comes before isFromLinearJourney here, unlike the base
 * constructor, so this follows ArticleTaskModel's own parameter order. lastUpdatedMs is not
 * carried over.
 */
fun BaseTaskModel.toArticleTaskModel(): ArticleTaskModel {
    return ArticleTaskModel(
        durationMin,
        rank,
        title,
        state,
        journeyId,
        journeyTitle,
        journeyPreferences,
        taskSubscriptionType,
        taskType,
        journeyDuration,
        audioArticlesEnabled,
        journeySectionId,
        journeySectionRank,
        isTaskFavorite,
        anchor,
        variants,
        voices,
        techniques,
        isBonusTask,
        id,
        isFromLinearJourney,
        favoriteUri,
        isFromGoals
    )
}

/**
 * This uses the same positional order as toArticleTaskModel, with id before isFromLinearJourney.
 * The copy gets a fresh lastUpdatedMs.
 */
fun BaseTaskModel.toMeditationTaskModel(): MeditationTaskModel {
    return MeditationTaskModel(
        durationMin,
        rank,
        title,
        state,
        journeyId,
        journeyTitle,
        journeyPreferences,
        taskSubscriptionType,
        taskType,
        journeyDuration,
        audioArticlesEnabled,
        journeySectionId,
        journeySectionRank,
        isTaskFavorite,
        anchor,
        variants,
        voices,
        techniques,
        isBonusTask,
        id,
        isFromLinearJourney,
        favoriteUri,
        isFromGoals
    )
}
