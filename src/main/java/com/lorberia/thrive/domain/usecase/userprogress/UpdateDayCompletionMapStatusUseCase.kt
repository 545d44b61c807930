/*
 * Recomputes how many article and meditation tasks a user finished on one day offset and writes
 * those counts into that day's entry of the user's completion map. The caller supplies one
 * journey: the meditation one when its id is non-empty, otherwise the article one. execute
 * resolves the other journey from the day's progress tasks, falling back to the user's active
 * journeys and that journey's active section rank. It then fetches both journey sections in
 * parallel, reads the stored day map from the progress metadata, merges the two counts into it and
 * saves the result, passing each sub-result through reportNoInternet along the way.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.toArticleTaskModel
import com.lorberia.thrive.domain.model.home.toMeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.model.user.UserProgressTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Runs on the injected IO dispatcher through SuspendUseCase and returns Result.Success(Unit) only
 * when the final completion-map update succeeds.
 */
class UpdateDayCompletionMapStatusUseCase @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val getUserJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val updateDayCompletionMapUseCase: UpdateDayCompletionMapUseCase,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateDayCompletionMapStatusUseCase.Params>(coroutineDispatcher) {

    // True when some meditation or article task has no matching completed task.
    private fun isTaskMissing(
        meditationTasks: Map<String, MeditationTaskModel>,
        articleTasks: Map<String, ArticleTaskModel>,
        completedTasks: Map<String, UserProgressTaskModel>
    ): Boolean {
        val taskIds = ArrayList<String>()
        meditationTasks.forEach { taskIds.add(it.value.id.toString()) }
        articleTasks.forEach { taskIds.add(it.value.id.toString()) }
        // remove drops only the first equal id, so an id present in both task maps needs two
        // completed entries before it stops counting as missing.
        completedTasks.forEach { taskIds.remove(it.value.id) }
        return taskIds.size > 0
    }

    // Only a no-internet failure is surfaced to the app; other failures are ignored here.
    private fun Result<*>.reportNoInternet() {
        if (this is Result.Failure && exception == AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(AtomException.NoInternetException)
        }
    }

    /**
     * coroutineScope gives the two async section lookups below a parent scope, so execute returns
     * only after both finish.
     */
    override suspend fun execute(parameters: Params): Result<Unit> = coroutineScope {


        // These start as the caller's values; the branch below keeps the supplied journey's id and
        // rank and overwrites the other pair with resolved values.
        var tmpUserMeditationJourneyId = parameters.meditationJourneyId
        var tmpUserArticleJourneyId = parameters.articleJourneyId

        var tmpUserArticleJourneySectionRank = parameters.articleSectionRank
        var tmpUserMeditationJourneySectionRank = parameters.meditationSectionRank

        var meditationJourneySectionTasks: Map<String, MeditationTaskModel> = hashMapOf()
        var articleJourneySectionTasks: Map<String, ArticleTaskModel> = hashMapOf()

        // Stays empty when the progress fetch fails, so no journey is taken from tasks and both
        // completed counts become 0.
        var tmpUserProgress: MutableMap<String, UserProgressTaskModel> = hashMapOf()

        try {
            val tmpUserProgressResult = getOffsetUserDayProgressUseCase.invoke(
                GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.offset.toLong())
            )
            tmpUserProgressResult.reportNoInternet()
            if (tmpUserProgressResult is Result.Success) {
                tmpUserProgress = tmpUserProgressResult.data.tasks.toMutableMap()
            }

            // An empty meditation id means the caller supplied the article journey and the
            // meditation journey must be resolved.
            if (parameters.meditationJourneyId.isEmpty()) {
                tmpUserArticleJourneyId = parameters.articleJourneyId
                tmpUserArticleJourneySectionRank = parameters.articleSectionRank


                val meditationTasks = tmpUserProgress.values.filter {
                    it.type == "MEDITATION"
                }

                // Each matching task overwrites the pair, so the last meditation task in map
                // iteration order wins; with no such task the id stays empty and the user lookup
                // below runs.
                meditationTasks.forEach {
                    tmpUserMeditationJourneyId = it.journeyId
                    tmpUserMeditationJourneySectionRank = it.journeySectionRank.toInt()
                }


                if (tmpUserMeditationJourneyId.isEmpty()) {
                    val userResult = getUserUseCase.invoke(
                        GetUserUseCase.Params(parameters.uid)
                    ).also {
                        it.reportNoInternet()
                    }

                    if (userResult is Result.Success) {
                        userResult.data.apply {
                            // Falls back from the active MEDITATION entry to
                            // activePrimaryHabitJourney and finally to an empty id.
                            tmpUserMeditationJourneyId =
                                active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
                                    ?: activePrimaryHabitJourney ?: ""
                        }
                    }

                    val userJourney = getUserJourneyByJourneyIdUseCase.invoke(
                        GetUserJourneyByJourneyIdUseCase.Params(
                            tmpUserMeditationJourneyId, uid = parameters.uid
                        )
                    ).also {
                        it.reportNoInternet()
                    }

                    // On failure the rank keeps the caller's meditationSectionRank value.
                    if (userJourney is Result.Success) {
                        tmpUserMeditationJourneySectionRank =
                            userJourney.data.activeJourneySectionRank.toInt()
                    }
                }
            } else {
                // The meditation journey is taken as given, and the article journey is resolved
                // the same way as the meditation one in the other branch.
                tmpUserMeditationJourneyId = parameters.meditationJourneyId
                tmpUserMeditationJourneySectionRank = parameters.meditationSectionRank

                val articleTasks = tmpUserProgress.values.filter {
                    it.type == "ARTICLE"
                }

                articleTasks.forEach {
                    tmpUserArticleJourneyId = it.journeyId
                    tmpUserArticleJourneySectionRank = it.journeySectionRank.toInt()
                }

                if (tmpUserArticleJourneyId.isEmpty()) {

                    val userResult = getUserUseCase.invoke(
                        GetUserUseCase.Params(parameters.uid)
                    ).also {
                        it.reportNoInternet()
                    }

                    if (userResult is Result.Success) {
                        userResult.data.apply {
                            // Unlike the meditation branch, there is no second fallback here: a
                            // missing ARTICLE entry leaves the id empty.
                            tmpUserArticleJourneyId =
                                active[JourneyTypeModel.ARTICLE()] ?: ""
                        }
                    }

                    val userJourney = getUserJourneyByJourneyIdUseCase.invoke(
                        GetUserJourneyByJourneyIdUseCase.Params(
                            tmpUserArticleJourneyId, uid =
                            parameters.uid
                        )
                    ).also {
                        it.reportNoInternet()
                    }

                    if (userJourney is Result.Success) {
                        tmpUserArticleJourneySectionRank =
                            userJourney.data.activeJourneySectionRank.toInt()
                    }
                }
            }

            // The two lookups are independent, and each async writes only its own map variable.
            // awaitAll waits for both before the counts are built.
            listOf(
                async {
                    getJourneySectionByRankUseCase.invoke(
                        GetJourneySectionByRankUseCase.Params(
                            tmpUserArticleJourneyId, tmpUserArticleJourneySectionRank
                        )
                    ).apply {
                        reportNoInternet()
                        if (this is Result.Success) {
                            // mapValuesTo keeps the section's task keys and converts each value
                            // through BaseTaskModel into the typed task model.
                            articleJourneySectionTasks = data.tasks.mapValuesTo(hashMapOf<String, ArticleTaskModel>()) {
                                (it.value as BaseTaskModel).toArticleTaskModel()
                            }
                        }
                    }
                },
                async {
                    getJourneySectionByRankUseCase.invoke(
                        GetJourneySectionByRankUseCase.Params(
                            tmpUserMeditationJourneyId,
                            tmpUserMeditationJourneySectionRank
                        )
                    ).apply {
                        reportNoInternet()
                        if (this is Result.Success) {
                            meditationJourneySectionTasks = data.tasks.mapValuesTo(hashMapOf<String, MeditationTaskModel>()) {
                                (it.value as BaseTaskModel).toMeditationTaskModel()
                            }
                        }
                    }
                }
            ).awaitAll()

            // Counts come from the day's progress tasks, not from the fetched sections. For
            // example, progress holding two ARTICLE tasks and one task of the meditation sub-type
            // gives {ARTICLE type: 2.0, meditation sub-type: 1.0}.
            val completedTasks = mapOf(
                JourneyTypeModel.ARTICLE()
                    .type to tmpUserProgress.values.filter { it.type == JourneyTypeModel.ARTICLE().type }
                    .count().toFloat(),
                JourneyTypeModel.PrimaryHabitJourney.MEDITATION
                    .subType to
                        tmpUserProgress.values.filter {
                            it.type ==
                                    JourneyTypeModel.PrimaryHabitJourney.MEDITATION
                                .subType
                        }.count().toFloat()
            )

            // dataOrNull turns any failure into null, which makes the day map below start empty.
            val userProgressMetaData: UserProgressMetaData? = getUserProgressMetaDataUseCase.invoke(
                GetUserProgressMetaDataUseCase.Params(parameters.uid)
            ).also {
                it.reportNoInternet()
            }.dataOrNull()


            val updateResult = updateDayCompletionMapUseCase.invoke(
                UpdateDayCompletionMapUseCase.Params(
                    parameters.uid, parameters.offset,
                    (userProgressMetaData?.dayCompletionMap?.get(parameters.offset.toString())
                        ?.toMutableMap() ?: mutableMapOf<String, Float>()).apply {
                        putAll(completedTasks)
                    }
                )
            )
            updateResult.reportNoInternet()


            // Only the update's failure reaches the caller; failed lookups earlier only leave
            // defaults in the computed values.
            if (updateResult is Result.Failure) Result.failed(updateResult.exception) else Result.success(Unit)
        } catch (e: Exception) {
            // Any exception thrown in the block is logged and returned as a failed Result instead
            // of propagating.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * offset is used three ways: as a Long for the progress fetch, as an Int for the update, and
     * as a String for the day-map key.
     */
    data class Params(
        val articleJourneyId: String,
        val meditationJourneyId: String,
        val articleSectionRank: Int,
        val meditationSectionRank: Int,
        val uid: String,
        val offset: Int
    ) : BaseUseCase.Parameters()
}
