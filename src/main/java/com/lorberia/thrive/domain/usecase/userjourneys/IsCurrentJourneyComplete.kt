/*
 * Decides whether the user's article journey and meditation journey both count as completed today.
 * It loads the user, takes the journey ids from the user's active map and fetches two things for
 * those ids: the user's progress records from the repository and the journey definitions from a
 * use case. For each of the two journeys it then fetches, in parallel, the section whose rank
 * equals the journey's duration. Everything is passed to JourneyStatus.isJourneyCompletedToday.
 * Any exception is logged and returned as a failed result, and no-internet failures are reported
 * to the application on the way.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneyByIdsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.screens.home.journeys.util.JourneyStatus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class IsCurrentJourneyComplete @Inject constructor(
    private val getAllJourneyByIdsUseCase: GetAllJourneyByIdsUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getJourneyTaskByRankUseCase: GetJourneySectionByRankUseCase,
    private val repo: UserJourneysRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Boolean, IsCurrentJourneyComplete.Params>(coroutineDispatcher) {

    data class Params(
        val uid: String
    ) : BaseUseCase.Parameters()

    // Lets the app react when a use case failed because there is no connection.
    private fun reportNoInternet(result: Result<*>) {
        /**
         * Only a failure whose exception equals NoInternetException triggers the notice. Other
         * failures are ignored here, and the caller carries on with whatever dataOrNull gives.
         */
        if (result is Result.Failure<*> && result.exception == AtomException.NoInternetException) {
            ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
        }
    }

    override suspend fun execute(parameters: Params): Result<Boolean> {
        return try {
            val data = coroutineScope {
                val userResult = getUserUseCase.invoke(GetUserUseCase.Params(uid = parameters.uid))
                reportNoInternet(userResult)
                // If the user lookup yields null, this cast throws, and the catch below turns that
                // into a failed result.
                val user = userResult.dataOrNull() as UserModel
                // Null values in the active map are dropped, so ids holds only the journeys
                // actually set.
                val ids = user.active.values.filterNotNull().toMutableList()

                val userJourneys = mutableListOf<UserJourneyModel>()
                val userJourneysResult = repo.getAllUserJourneysByJourneyIds(ids, user.uid)

                // Null entities are skipped and each remaining entity is converted with Moshi. A
                // failed repository call leaves userJourneys empty.
                val allUserJourneys = userJourneysResult.dataOrNull()?.filterNotNull()?.map { journeyEntity ->
                    moshiConverter.convertToObj(
                        journeyEntity,
                        UserJourneyModel::class.java
                    )
                }
                allUserJourneys?.let {
                    userJourneys.addAll(it)
                }

                // These progress records may be null when the user has no matching journey. They
                // are passed on as nullable rather than failing.
                val selfDiscoveryJourney =
                    userJourneys.firstOrNull { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }
                val articleJourney =
                    userJourneys.firstOrNull { it.type == JourneyTypeModel.ARTICLE().type }

                val allJourneysResult = getAllJourneyByIdsUseCase(
                    GetAllJourneyByIdsUseCase.Params(
                        ids
                    )
                )
                reportNoInternet(allJourneysResult)
                // A failed lookup becomes an empty list, so the first calls below throw
                // NoSuchElementException, which ends in Result.failed.
                val activeAndRecent = allJourneysResult.dataOrNull()
                    ?: listOf()
                val selfDiscoveryJourneyData =
                    activeAndRecent.first { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }
                val articleJourneyData = activeAndRecent.first { it.type == JourneyTypeModel.ARTICLE().type }

                // Both section lookups run concurrently inside coroutineScope. If one throws, the
                // scope cancels the other and the exception reaches the catch.
                val calls = listOf(async {
                    val taskResult = getJourneyTaskByRankUseCase(
                        GetJourneySectionByRankUseCase.Params(
                            journeyID = articleJourneyData.id.toString(),
                            rank = articleJourneyData.journeyDuration
                        )
                    )
                    reportNoInternet(taskResult)
                    taskResult.dataOrNull()
                },
                    async {
                        val taskResult = getJourneyTaskByRankUseCase(
                            GetJourneySectionByRankUseCase.Params(
                                journeyID = selfDiscoveryJourneyData.id.toString(),
                                rank = selfDiscoveryJourneyData.journeyDuration
                            )
                        )
                        reportNoInternet(taskResult)
                        taskResult.dataOrNull()
                    }).awaitAll()


                // awaitAll returns results in list order, so index 0 is the article lookup and
                // index 1 is the meditation lookup. Reordering the async blocks requires swapping
                // these indices.
                val articleJourneySection: JourneysSectionModel? = calls[0]
                val selfDiscoveryJourneySection: JourneysSectionModel? =
                    calls[1]

                // A missing section gives null tasks, which isJourneyCompletedToday receives as
                // is.
                val selfDiscoveryTasks = selfDiscoveryJourneySection?.tasks
                val articleTasks = articleJourneySection?.tasks

                JourneyStatus.isJourneyCompletedToday(
                    articleJourney,
                    selfDiscoveryJourney,
                    articleJourneyData,
                    selfDiscoveryJourneyData,
                    articleTasks,
                    selfDiscoveryTasks
                )
            }
            Result.success(data)
        } catch (e: Exception) {
            // Every exception, including failed casts and missing journeys, is logged before being
            // wrapped.
            Timber.e(e)
            Result.failed(e)
        }
    }
}
