/*
 * Defines the task record used on the home screen, with the data of its parent journey copied into
 * flat fields so that a task carries everything it needs without a link back to its journey. A
 * secondary constructor fills those journey fields from a JourneysModel. The stored preferences
 * string is parsed into a typed object when first read. A copy method and extension functions
 * compare the task's tier with the app's current subscription, classify the task by its runtime
 * type, and rebuild it as an article or meditation subclass.
 */
package com.lorberia.thrive.domain.model.home

import com.google.firebase.firestore.Exclude
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.models.BaseModel
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.preferences.JourneyPreferences

import kotlinx.parcelize.Parcelize
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * Open base for the task subclasses; Moshi generates its adapter and Parcelize writes the
 * primary-constructor properties to a Parcel, and `id` overrides the one declared in BaseModel.
 */
@JsonClass(generateAdapter = true)
@Parcelize
open class BaseTaskModel(
    open var durationMin: Long = 0L,
    open var rank: Long = 0L,
    open var title: String = "",
    open var state: State = State.LOCKED,

    open var journeyId: String = "",
    open var journeyTitle: String = "",
    open var journeyPreferences: String = "",
    open var taskSubscriptionType: String = "FREE",
    open var taskType: String = "MEDITATION",
    open var journeyDuration: Int = 1,
    open var audioArticlesEnabled: Boolean = false,

    open var journeySectionId: String = "",
    open var journeySectionRank: Long = 0,

    open var isTaskFavorite: Boolean = false,

    open val anchor: Boolean = false,

    open var variants: List<SectionVariant> = listOf(),
    open var voices: List<Voice> = listOf(Voice.DEFAULT),
    open var techniques: List<String> = listOf(),
    open var isBonusTask: Boolean = false,
    open var isFromLinearJourney: Boolean = false,
    open var favoriteUri: String? = null,
    open var isFromGoals: Boolean = false,
    override var id: String? = null
) : BaseModel() {
    /**
     * Copies journeyId, journeyTitle, journeyPreferences, taskSubscriptionType, taskType,
     * journeyDuration, audioArticlesEnabled and isFromLinearJourney out of the given
     * JourneysModel, so each instance keeps its own copy of those values; journeyId is the journey
     * id passed through toString.
     */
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

        variants: List<SectionVariant> = listOf(),
        voices: List<Voice> = listOf(Voice.DEFAULT),
        techniques: List<String> = listOf(),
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
        isFromLinearJourney = journeysModel.isLinearJourney,
        favoriteUri = favoriteUri,
        isFromGoals = isFromGoals,
        id = id
    )

    /**
     * Exclude keeps this getter out of Firestore mapping; the lazy delegate parses the string once
     * on first access, so a later assignment to journeyPreferences does not change the cached
     * value.
     */
    @get:Exclude
    val journeyPreferencesModel by lazy {
        // The input is the raw journeyPreferences string, which the JourneysModel constructor
        // takes from availablePreferences.
        JourneyPreferences.MeditationJourneyPreferences.createFromJson(
            journeyPreferences
        )
    }

    // isFromGoals is carried over from this instance unless passed explicitly
    fun copy(
        durationMin: Long = this.durationMin,
        rank: Long = this.rank,
        title: String = this.title,
        state: State = this.state,
        journeyId: String = this.journeyId,
        journeyTitle: String = this.journeyTitle,
        journeyPreferences: String = this.journeyPreferences,
        taskSubscriptionType: String = this.taskSubscriptionType,
        taskType: String = this.taskType,
        journeyDuration: Int = this.journeyDuration,
        audioArticlesEnabled: Boolean = this.audioArticlesEnabled,
        journeySectionId: String = this.journeySectionId,
        journeySectionRank: Long = this.journeySectionRank,
        isTaskFavorite: Boolean = this.isTaskFavorite,
        anchor: Boolean = this.anchor,
        variants: List<SectionVariant> = this.variants,
        voices: List<Voice> = this.voices,
        techniques: List<String> = this.techniques,
        isBonusTask: Boolean = this.isBonusTask,
        isFromLinearJourney: Boolean = this.isFromLinearJourney,
        id: String? = this.id,
        favoriteUri: String? = this.favoriteUri,
        isFromGoals: Boolean = this.isFromGoals,
    ): BaseTaskModel = BaseTaskModel(
        durationMin = durationMin,
        rank = rank,
        title = title,
        state = state,
        journeyId = journeyId,
        journeyTitle = journeyTitle,
        journeyPreferences = journeyPreferences,
        taskSubscriptionType = taskSubscriptionType,
        taskType = taskType,
        journeyDuration = journeyDuration,
        audioArticlesEnabled = audioArticlesEnabled,
        journeySectionId = journeySectionId,
        journeySectionRank = journeySectionRank,
        isTaskFavorite = isTaskFavorite,
        anchor = anchor,
        variants = variants,
        voices = voices,
        techniques = techniques,
        isBonusTask = isBonusTask,
        isFromLinearJourney = isFromLinearJourney,
        favoriteUri = favoriteUri,
        isFromGoals = isFromGoals,
        id = id
    )
}

/**
 * Answers whether the app's current subscription tier may open content marked with this task's
 * taskSubscriptionType, reading the tier from the application singleton at the moment of the call.
 */
fun BaseTaskModel.isSubscribed(): Boolean {
    // Passes the task's required tier first and the current app tier second to canAccessContent.
    val appSubscriptionTier = SubscriptionTier.canAccessContent(taskSubscriptionType,
        ThriveApplication.getInstance().subscriptionTier.value)
    // Despite its name, the local holds the Boolean access result, not a tier.
    return appSubscriptionTier
}
/**
 * Decides by runtime class, not by the taskType field: only a MeditationTaskModel yields
 * "MEDITATION", and a plain BaseTaskModel or any other subclass yields "ARTICLE".
 */
fun BaseTaskModel.getTaskType(): String = when(this) {
    is MeditationTaskModel -> "MEDITATION"
    else -> "ARTICLE"
}
/**
 * Builds an ArticleTaskModel with the same values, passing the same list instances rather than
 * copies of them.
 */
fun BaseTaskModel.toArticleTaskModel(): ArticleTaskModel {
    // Arguments are positional and follow the subclass constructor's order, where id comes before
    // isFromLinearJourney, favoriteUri and isFromGoals; because favoriteUri and id are both
    // String? and the flags are all Boolean, reordering that constructor could swap values with no
    // compile error.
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
 * Same field-by-field conversion as toArticleTaskModel, producing a MeditationTaskModel, which
 * makes getTaskType return "MEDITATION" for the result.
 */
fun BaseTaskModel.toMeditationTaskModel(): MeditationTaskModel {
    // Positional order matches the MeditationTaskModel constructor, with id placed before
    // isFromLinearJourney.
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
