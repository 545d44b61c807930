/*
 * Advances a user's article and meditation journey section ranks when a new day offset has no
 * tasks recorded yet. The use case class holds the injected use cases and repository, and its
 * execute delegates to the incrementSectionRankAndId extension, which reads those internal fields
 * directly. That function resolves the day completion map, reports through the isSameDay callback
 * whether the offset already has an entry, and then either logs that no rank moved or runs four
 * lookups in parallel. From those lookups it decides the new ranks and launches the journey,
 * article and meditation writes as child coroutines. All of these writes are awaited before
 * isSameDay is returned.
 */
package com.lorberia.thrive.domain.usecase.user

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.user.articlesOn
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.domain.model.user.tasksOn
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.lorberia.thrive.domain.model.user.tasks
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.journey.GetLastSectionUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

@OptIn(ExperimentalStdlibApi::class)
suspend fun IncrementSectionRankAndIdUseCase.incrementSectionRankAndId(
    parameters: IncrementSectionRankAndIdUseCase.Params
): Boolean = coroutineScope {
    // A failed fetch only notifies the app of a missing connection here; the result, failed or
    // not, is still passed to ArticleAndMeditationJourneyLookup below.
    val allActiveJourneysResult =
        getAllActiveJourneysUseCase.invoke(GetAllActiveJourneysUseCase.Params())
    if (allActiveJourneysResult is Result.Failure &&
        allActiveJourneysResult.exception == AtomException.NoInternetException
    ) {
        ThriveApplication.onNoInternet(AtomException.NoInternetException)
    }
    // With no signed-in user, calling toString on the null uid gives the text "null", and that
    // text is used as the id.
    val userId = FirebaseAuth.getInstance().currentUser?.uid.toString()
    var articleUpdateResult: Any? = null
    var meditationUpdateResult: Any? = null
    // The trace may be null when no such trace is active; the safe calls then skip both the mark
    // here and the log at the end.
    val trace = PerformanceTracer.getInstance().getActiveTrace("app_home_loading_eager")
    trace?.mark("IncrementSectionRankAndIdUseCase")
    TimeLogger.logMessage { "1" }
    // Collects every write launched below so they can all be awaited together before returning.
    // When ranks are not advanced it stays empty, and awaitAll returns at once.
    val deferredUpdates = ArrayList<Deferred<*>>()
    // A map supplied by the caller is preferred, with its Int day keys turned into strings.
    // Otherwise the stored metadata is read. Any exception thrown while reading it leaves this
    // coroutineScope and reaches the catch in execute.
    val resultantDayCompletionMap = parameters.dayCompletionMap?.mapKeys { it.key.toString() }
        ?: getUserProgressMetaDataUseCase.invoke(GetUserProgressMetaDataUseCase.Params(userId)).let {
            if (it is Result.Failure && it.exception == AtomException.NoInternetException) {
                ThriveApplication.onNoInternet(AtomException.NoInternetException)
            }
            it.requireData().dayCompletionMap
        }
    // For example, with keys "10", "11" and "12" and an offset of 12, this is true; with an offset
    // of 13 it is false.
    val isSameDay = resultantDayCompletionMap.containsKey(parameters.offset.toString())
    TimeLogger.logMessage { "2 $isSameDay" }
    /**
     * isSameDay tells whether the day completion map already has an entry for the current offset.
     */
    parameters.isSameDay.invoke(isSameDay)
    // Ranks move only when no task is counted on the offset day. Otherwise the whole map, sorted
    // by day descending, is logged for analytics and nothing else is written.
    if (resultantDayCompletionMap.mapKeys { it.key.toInt() }.tasksOn(parameters.offset.toInt()) != 0) {
        AnalyticsManager.logEvent(
            "RANK_NOT_INCREMENTED",
            mapOf(
                "day_completion_map" to resultantDayCompletionMap.map { it.key.toInt() to it.value }
                    .sortedByDescending { it.first }.toMap().toString(),
                "offset" to parameters.offset.toString()
            )
        )
    } else {
        TimeLogger.logMessage { "3" }
        // The four lookups run concurrently as children of this scope. If one of them throws, the
        // scope cancels the others and the exception propagates.
        val deferredLastMeditationSection = async {
            lastMeditationSectionAsync(parameters)
        }
        val deferredArticleAndMeditationJourney = async {
            ArticleAndMeditationJourneyLookup(allActiveJourneysResult, parameters).execute()
        }
        val deferredUserArticleJourney = async {
            userArticleJourneyDeferred(parameters, userId)
        }
        val deferredUserMeditationJourney = async {
            UserMeditationJourneyLoader(this@incrementSectionRankAndId, parameters, userId).invoke()
        }
        TimeLogger.logMessage { "4" }
        // Awaiting in this order only waits; all four lookups are already running.
        val (articleJourney, meditationJourney) = deferredArticleAndMeditationJourney.await()
        val userArticleJourneyResponse = deferredUserArticleJourney.await()
        val userMeditationJourneyResponse = deferredUserMeditationJourney.await()
        val lastMeditationSectionResponse = deferredLastMeditationSection.await()
        val isLinearJourney = userArticleJourneyResponse.isLinearJourney
        // This is false only when all four hold: the anchor article preference is unset, the user
        // journey has one fixed journey id, its active rank is 1, and fewer than two of its tasks
        // are completed. For example, rank 1 with one task done on that journey gives false and
        // takes the shift branch below.
        val isAnchorHabitArticleDone = !(!SharedPrefManager.getInstance().isAnchorArticleDone() &&
            userArticleJourneyResponse.journeyId == "article_9532e8f6-cb54-11eb-b8bc-0242ac130003" &&
            userArticleJourneyResponse.activeJourneySectionRank == 1L &&
            userArticleJourneyResponse.tasksCompleted.size < 2)
        if (!isAnchorHabitArticleDone) {
            TimeLogger.logMessage { "5" }
            // Moves the article progress of the last recorded day onto the current day.
            val lastDay = parameters.dayCompletionMap?.keys?.lastOrNull()
            if (lastDay != null) {
                // For example, with lastDay 11 holding 1 article and 2 meditations and an offset
                // of 12, day 11 becomes ARTICLE 0 and MEDITATION 2, and day 12 becomes ARTICLE 1
                // and MEDITATION 0.
                val lastDayCompletion = mutableMapOf(
                    "ARTICLE" to 0f,
                    "MEDITATION" to parameters.dayCompletionMap.meditationsOn(lastDay).toFloat()
                )
                val currentDayCompletion = mutableMapOf(
                    "ARTICLE" to parameters.dayCompletionMap.articlesOn(lastDay).toFloat(),
                    "MEDITATION" to 0f
                )
                // The two entries written below replace whatever inner maps those days had; all
                // other days are copied unchanged.
                val updatedDayCompletionMap =
                    parameters.dayCompletionMap!!.mapKeys { it.key.toString() }.toMutableMap()
                updatedDayCompletionMap[parameters.offset.toString()] = currentDayCompletion
                updatedDayCompletionMap[lastDay.toString()] = lastDayCompletion
                // The outcome of the write is dropped; a failure here does not stop the rest of
                // the flow.
                userProgressRepo.updateDayCompletionMap(userId, updatedDayCompletionMap).dataOrNull()
                // The caller's copy is kept in step with the stored map, using Int keys again.
                parameters.updateDayCompletionMap.invoke(updatedDayCompletionMap.mapKeys { it.key.toInt() })
                val lastDayProgressResult = getOffsetUserDayProgressUseCase.invoke(
                    GetOffsetUserDayProgressUseCase.Params(userId, lastDay.toLong())
                )
                if (lastDayProgressResult is Result.Failure &&
                    lastDayProgressResult.exception == AtomException.NoInternetException
                ) {
                    ThriveApplication.onNoInternet(AtomException.NoInternetException)
                }
                val lastDayProgress = lastDayProgressResult.dataOrNull()
                if (lastDayProgress != null) {
                    // Article tasks must belong to the user's current article journey, and the id
                    // comparison is case-sensitive.
                    val articleTasks = lastDayProgress.tasks.filter {
                        it.value.type == "ARTICLE" &&
                            it.value.journeyId.equals(userArticleJourneyResponse.journeyId, false)
                    }
                    val meditationTasks = lastDayProgress.tasks.filter {
                        it.value.type == "MEDITATION" && !it.value.isFromGoals
                    }
                    // Goal tasks are taken whatever their type, so meditation goal tasks are sent
                    // only here and not with the meditation tasks.
                    val goalTasks = lastDayProgress.tasks.filter { it.value.isFromGoals }
                    // The source day is lastDay, the same day the tasks were read from.
                    userProgressRepo.shiftArticleProgressToNextDay(
                        FirebaseAuth.getInstance().currentUser?.uid.toString(),
                        lastDay,
                        parameters.offset.toInt(),
                        meditationTasks.mapValues {
                            // Each model task is converted into an entity by writing it to JSON
                            // with the untyped adapter and reading that JSON back as
                            // UserProgressTaskEntity. The cast throws if the converter returns
                            // some other type.
                            val converter = MoshiConverter.getInstance()
                            val type = typeOf<UserProgressTaskEntity>().javaType
                            val json = converter.moshi.adapter(Any::class.java).toJson(it.value)
                            converter.convertFromJson(json, type) as UserProgressTaskEntity
                        },
                        articleTasks.mapValues {
                            val converter = MoshiConverter.getInstance()
                            val type = typeOf<UserProgressTaskEntity>().javaType
                            val json = converter.moshi.adapter(Any::class.java).toJson(it.value)
                            converter.convertFromJson(json, type) as UserProgressTaskEntity
                        },
                        goalTasks = goalTasks.mapValues {
                            val converter = MoshiConverter.getInstance()
                            val type = typeOf<UserProgressTaskEntity>().javaType
                            val json = converter.moshi.adapter(Any::class.java).toJson(it.value)
                            converter.convertFromJson(json, type) as UserProgressTaskEntity
                        }
                    ).dataOrNull()
                }
            }
            TimeLogger.logMessage { "6" }
        }
        // This write runs whether or not progress was shifted. It receives the day completion map
        // as read at the start, not the updated copy.
        deferredUpdates.add(async {
            UpdateJourneyProgressAndArticles(
                this@incrementSectionRankAndId,
                parameters,
                resultantDayCompletionMap,
                articleJourney,
                userArticleJourneyResponse
            ).execute()
        })
        // The offset day's article count is taken from the map read at the start, before any
        // shift.
        val isAnyTodayArticleDone = resultantDayCompletionMap.mapKeys { it.key.toInt() }
            .articlesOn(parameters.offset.toInt()) > 0
        // When the anchor article is done and no article was done today, a linear journey advances
        // only once its active rank reaches journeyDuration. For example, rank 7 with a
        // journeyDuration of 7 advances to 8. A non-linear journey advances when any task is
        // completed.
        val shouldIncrementArticleRank = if (isAnchorHabitArticleDone && !isAnyTodayArticleDone) {
            if (isLinearJourney) {
                userArticleJourneyResponse.activeJourneySectionRank >= articleJourney.journeyDuration
            } else {
                userArticleJourneyResponse.tasksCompleted.isNotEmpty()
            }
        } else {
            false
        }
        // Each branch logs its inputs to analytics, so every run records why the article rank did
        // or did not move.
        val newArticleRank = if (shouldIncrementArticleRank) {
            AnalyticsManager.logEvent(
                "ARTICLE_RANK_INCREMENTED",
                mapOf(
                    "old_rank" to userArticleJourneyResponse.activeJourneySectionRank.toString(),
                    "new_rank" to (userArticleJourneyResponse.activeJourneySectionRank + 1L).toString(),
                    "isAnyTodayArticleDone" to isAnyTodayArticleDone.toString(),
                    "isAnchorHabitArticleDone" to isAnchorHabitArticleDone.toString(),
                    "article_tasks_completed" to userArticleJourneyResponse.tasksCompleted.size.toString(),
                    "isLinearJourney" to isLinearJourney.toString(),
                    "offset" to parameters.offset.toString()
                )
            )
            userArticleJourneyResponse.activeJourneySectionRank + 1L
        } else {
            AnalyticsManager.logEvent(
                "ARTICLE_RANK_NOT_INCREMENTED",
                mapOf(
                    "isAnyTodayArticleDone" to isAnyTodayArticleDone.toString(),
                    "isAnchorHabitArticleDone" to isAnchorHabitArticleDone.toString(),
                    "article_tasks_completed" to userArticleJourneyResponse.tasksCompleted.size.toString(),
                    "offset" to parameters.offset.toString(),
                    "isLinearJourney" to isLinearJourney.toString()
                )
            )
            userArticleJourneyResponse.activeJourneySectionRank
        }
        // The meditation rank advances by one when the user completed any task of the last
        // meditation section. A null task id is looked up as null.
        var newMeditationRank = userMeditationJourneyResponse.activeJourneySectionRank
        if (lastMeditationSectionResponse.tasks.any {
                userMeditationJourneyResponse.tasksCompleted.contains(it.value?.id)
            }
        ) {
            AnalyticsManager.logEvent(
                "MED_RANK_INCREMENTED",
                mapOf(
                    "old_rank" to newMeditationRank.toString(),
                    "new_rank" to (newMeditationRank + 1L).toString(),
                    "offset" to parameters.offset.toString()
                )
            )
            newMeditationRank += 1L
        } else {
            AnalyticsManager.logEvent(
                "MED_RANK_NOT_INCREMENTED",
                mapOf(
                    "task_completed" to userMeditationJourneyResponse.tasksCompleted.toString(),
                    "final_tasks" to lastMeditationSectionResponse.tasks.toString(),
                    "offset" to parameters.offset.toString()
                )
            )
        }
        // For example, with an article duration of 30 and a new article rank of 31, the app is
        // told the journey ended. Either rank going over triggers it, and the meditation journey's
        // title is passed in both cases.
        if (newArticleRank > articleJourney.duration || newMeditationRank > meditationJourney.duration) {
            ThriveApplication.getInstance().onJourneyDurationExceeded(meditationJourney.title)
        }
        // When the anchor article is done, the article update is given an empty completed list.
        // Otherwise the current list is passed on.
        val articleTasksCompleted =
            if (isAnchorHabitArticleDone) ArrayList<String>() else userArticleJourneyResponse.tasksCompleted
        // The article and meditation rank writes run concurrently with each other and with the
        // journey update launched above.
        val articleUpdateDeferred = async {
            articleUpdateResult = ArticleSectionRankUpdate(
                Ref.ObjectRef<String>(),
                this@incrementSectionRankAndId,
                parameters,
                newArticleRank,
                articleJourney,
                userId,
                articleTasksCompleted
            ).execute()
        }
        val meditationUpdateDeferred = async {
            meditationUpdateResult = medUpdateAsync(
                parameters,
                userId,
                Ref.LongRef().apply { element = newMeditationRank },
                Ref.ObjectRef<String?>(),
                meditationJourney
            )
        }
        deferredUpdates.add(articleUpdateDeferred)
        deferredUpdates.add(meditationUpdateDeferred)
    }
    // Waits for every launched write, and rethrows the first failure, before the result is
    // reported.
    deferredUpdates.awaitAll()
    trace?.log("IncrementSectionRankAndIdUseCase")
    // The result is the same-day flag in both branches, not whether any rank changed.
    isSameDay
}

/**
 * Its fields are internal so that the incrementSectionRankAndId extension above can call these
 * dependencies directly.
 */
class IncrementSectionRankAndIdUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    internal val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    internal val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    internal val setActiveUserJourneySectionRankAndIdUseCase: SetActiveUserJourneySectionRankAndIdUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getLastSectionUseCase: GetLastSectionUseCase,
    internal val userProgressRepo: UserProgressRepo,
    internal val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    internal val handleUserJourneyProgressCohort: HandleUserJourneyProgressCohortUseCase,
    internal val addMainArticlesUseCase: AddMainArticlesUseCase,
    internal val getAllActiveJourneysUseCase: GetAllActiveJourneysUseCase
) : SuspendUseCase<Boolean, IncrementSectionRankAndIdUseCase.Params>(
    coroutineDispatcher
) {
    /**
     * The offset is the day key looked up in the day completion map. The two callbacks let the
     * caller observe the same-day flag and any shifted map; both default to doing nothing.
     */
    data class Params(
        val offset: Long,
        val meditationJourneyId: String,
        val articleJourneyId: String,
        val dayCompletionMap: Map<Int, Map<String, Float>>? = null,
        val isSameDay: (Boolean) -> Unit = {},
        val updateDayCompletionMap: (Map<Int, Map<String, Float>>) -> Unit = {},
        val userModel: UserModel
    ) : BaseUseCase.Parameters()

    /**
     * Any exception from the work is logged and returned as Result.failed. CancellationException
     * is also an Exception, so a cancelled run is returned as a failure as well.
     */
    override suspend fun execute(parameters: Params): Result<Boolean> {
        return try {
            // The extra scope makes this call wait for every child coroutine started by the
            // extension before the success result is built.
            Result.success(coroutineScope {
                logDebug { "IncrementSectionRankAndIdUseCase: start" }
                // Returns whether the day completion map already held the offset; the ranks are
                // advanced (and every write awaited) only for a day with no tasks recorded yet.
                val isSameDay = incrementSectionRankAndId(parameters)
                // The logged value is the same flag that was passed to the isSameDay callback.
                logDebug { "IncrementSectionRankAndIdUseCase: isSameDay: $isSameDay" }
                isSameDay
            })
        } catch (e: Exception) {
            // The throwable is logged before being wrapped, so the failure is recorded even if the
            // caller ignores the result.
            Timber.e(e)
            Result.failed(e)
        }
    }

    // Builds the message only when it is actually logged
    private fun logDebug(message: () -> String) {
        // The lambda is invoked before Timber decides whether to log, so the message is built on
        // every call.
        Timber.d(message())
    }
}
