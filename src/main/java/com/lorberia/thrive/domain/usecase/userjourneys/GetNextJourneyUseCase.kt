/*
 * Works out which meditation journey and which article journey come next for a user, and pairs
 * each with the user's own record of it. It loads the user, the active journeys tagged "HABIT" and
 * the user's journeys. The active meditation journey's priority is the pivot: for each type,
 * available journeys are rotated so those ranked after it come first, and the head of each list is
 * taken. Any exception along the way is logged and returned as a failed Result instead of being
 * thrown. Two helpers collect last sections for lists of journeys, working on them concurrently
 * and dropping entries with no section.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneyPriorityUseCase
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Builds the JourneyPaths for a user: the next meditation and article journeys and the user's
 * own journey of each.
 */
class GetNextJourneyUseCase @Inject constructor(
    internal val getJourneyPriorityUseCase: GetJourneyPriorityUseCase,
    internal val getUserUseCase: GetUserUseCase,
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase,
    internal val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase,
    internal val getAllUserJourneysUseCase: GetAllUserJourneysUseCase,
    internal val repo: UserJourneysRepo,
    internal val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
) : SuspendUseCase<JourneyPaths, GetNextJourneyUseCase.Params>(coroutineDispatcher) {

    /**
     * Every throw below, whether from a missing user, an unmatched active journey or a missing
     * next journey, ends in the catch at the bottom and becomes Result.failed.
     */
    override suspend fun execute(parameters: Params): Result<JourneyPaths> {
        return try {
            // A no-internet failure is posted app-wide but does not stop execution; the null check
            // below then turns it into a failure.
            val currentUserResult = getUserUseCase(GetUserUseCase.Params(parameters.uid))
            if (currentUserResult is Result.Failure &&
                currentUserResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.postNoInternetError(AtomException.NoInternetException)
            }
            val currentUser = currentUserResult.dataOrNull()
                ?: throw IllegalArgumentException("Required value was null.")

            // The user's active map is keyed by journey type, and its values are compared against
            // journey ids further down.
            val activeMeditationJourney = currentUser.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
            val activeArticleJourney = currentUser.active[JourneyTypeModel.ARTICLE()]

            // Reads from the application-wide app data model and takes the flow's first success or
            // failure; a failure or null data yields an empty list rather than an error.
            val allMeditationArticleJourneys = ThriveApplication.instance.appDataModel.getAllActiveJourneysUseCase
                .invokeWithFlow(GetAllActiveJourneysUseCase.Params())
                .firstSuccessOrFailure()
                .dataOrNull()
                .orEmpty()
                .filter { it.journeySwitchSubscribers.contains("HABIT") }

            // first throws NoSuchElementException when the active meditation id is null or is not
            // among the HABIT journeys, so the whole call fails.
            val primaryMeditationJourney = allMeditationArticleJourneys
                .first { it.id == activeMeditationJourney }

            // This single priority is the pivot for both the meditation and the article orderings,
            // so article rotation also follows the meditation position.
            val activeMeditationJourneyPriority = primaryMeditationJourney.priority

            // Same no-internet handling as above, but a failure here is not fatal: orEmpty leaves
            // no user journeys, and both user-journey results become null.
            val userJourneysResult = getAllUserJourneysUseCase(GetAllUserJourneysUseCase.Params())
            if (userJourneysResult is Result.Failure &&
                userJourneysResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.postNoInternetError(AtomException.NoInternetException)
            }
            val userJourneys = userJourneysResult.dataOrNull().orEmpty()

            // Meditation journeys are matched on the type's subType, while article journeys below
            // are matched on the article type's type.
            val availableMeditationJourneys =
                allMeditationArticleJourneys
                    .filter { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }
                    .sortedBy {
                        it.priority
                    }

            val existingMeditationJourneys =
                userJourneys
                    .filter { it.type == JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType }

            val availableArticleJourneys =
                allMeditationArticleJourneys
                    .filter { it.type == JourneyTypeModel.ARTICLE().type }
                    .sortedBy {
                        it.priority
                    }

            val existingArticleJourneys =
                userJourneys
                    .filter { it.type == JourneyTypeModel.ARTICLE().type }

            // These stay nullable because they are assigned inside the scope block below and
            // checked only when JourneyPaths is built.
            var nextMeditationJourney: JourneysModel? = null
            var nextArticleJourney: JourneysModel? = null
            var nextMeditationUserJourney: UserJourneyModel? = null
            var nextArticleUserJourney: UserJourneyModel? = null

            // Both orderings are split around the priority of the active meditation journey
            val availableArticleJourneysAfterCurrent = availableArticleJourneys
                .filter { it.priority > activeMeditationJourneyPriority }
                .sortedBy { it.priority }

            val availableArticleJourneysBeforeCurrent = availableArticleJourneys
                .filter { it.priority <= activeMeditationJourneyPriority }
                .sortedBy { it.priority }

            // Priorities equal to the pivot go into the "before" list, so the active journey comes
            // last. With priorities 1 and 2 and the active one at 2, the order is [] + [1, 2], and
            // the next journey is 1; if 2 is the only one, it is picked again.
            val availableMeditationJourneysAfterCurrent = availableMeditationJourneys
                .filter { it.priority > activeMeditationJourneyPriority }
                .sortedBy { it.priority }

            val availableMeditationJourneysBeforeCurrent = availableMeditationJourneys
                .filter { it.priority <= activeMeditationJourneyPriority }
                .sortedBy { it.priority }

            // The journeys after the active one come first, then the rest from the start: for
            // priorities 1, 2 and 3 with the active one at 2 this gives [3] + [1, 2] = [3, 1, 2].
            val availableArticleJourneysOrdered = availableArticleJourneysAfterCurrent.plus(availableArticleJourneysBeforeCurrent)

            val availableMeditationJourneysOrdered = availableMeditationJourneysAfterCurrent.plus(availableMeditationJourneysBeforeCurrent)

            // The block starts no child coroutines; coroutineScope only returns the JourneyPaths
            // that the block builds.
            Result.success(coroutineScope {
                // Next journeys follow the computed order; the user's own journeys of them are kept alongside
                nextArticleJourney = availableArticleJourneysOrdered.firstOrNull()
                // Takes the last match in the order the repo returned; null when the user has not
                // started that journey.
                nextArticleUserJourney = existingArticleJourneys.lastOrNull { it.journeyId == nextArticleJourney?.id }
                nextMeditationJourney = availableMeditationJourneysOrdered.firstOrNull()
                nextMeditationUserJourney = existingMeditationJourneys.lastOrNull { it.journeyId == nextMeditationJourney?.id }

                // requireNotNull throws IllegalArgumentException when either ordered list is
                // empty, which fails the call; the two user journeys may stay null.
                JourneyPaths(
                    requireNotNull(nextArticleJourney),
                    requireNotNull(nextMeditationJourney),
                    nextArticleUserJourney,
                    nextMeditationUserJourney
                )
            })
        } catch (error: Exception) {
            // The error is logged before it is wrapped, so callers get the exception inside the
            // Result and not as a throw.
            Timber.e(error)
            Result.failed(error)
        }
    }

    /**
     * Each collection runs execute once and emits exactly one Result, which is a success or a
     * failure, never a thrown exception.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<JourneyPaths>> {
        return flow {
            coroutineScope {
                emit(execute(parameters))
            }
        }
    }

    /**
     * uid is passed to GetUserUseCase to load the user whose active journeys drive the ordering.
     */
    data class Params(val uid: String) : BaseUseCase.Parameters()

    /** The last section of each article journey (the one at its duration), where it could be read. */
    internal suspend fun getArticleLastTasks(articleJourneys: List<JourneysModel>): List<Pair<String, JourneysSectionModel>> =
        coroutineScope {
            /**
             * One async per journey runs in this scope and awaitAll keeps the input order; if any
             * block throws, its siblings are cancelled and the exception reaches the caller,
             * because this helper does not catch it.
             */
            articleJourneys.map { journey ->
                async { GetArticleLastTasksBlock(journey, this@GetNextJourneyUseCase)(this) }
            }.awaitAll()
                .mapNotNull { (id, section) -> section?.let { id to it } }
        }

    /** The last section of each meditation journey (the one at its duration), where it could be read. */
    internal suspend fun getMeditationLastTasks(meditationJourneys: List<JourneysModel>): List<Pair<String, JourneysSectionModel>> =
        coroutineScope {
            // The fully qualified name selects the package-level function, which is otherwise
            // shadowed by this member; it gets the scope and this use case, and null sections are
            // dropped afterwards.
            com.lorberia.thrive.domain.usecase.userjourneys.getMeditationLastTasks(this, meditationJourneys, this@GetNextJourneyUseCase)
                .mapNotNull { (id, section) -> section?.let { id to it } }
        }
}
