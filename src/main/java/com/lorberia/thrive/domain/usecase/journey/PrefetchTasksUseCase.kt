/*
 * Warms caches for a user's active article and meditation journeys, for the current day or, with
 * nextDay, the following one. execute runs the steps in order: an offset-day progress check,
 * loading the user's journey ids, loading each journey's active section rank, then concurrent task
 * and section fetches. Each step hands its ids or ranks to the next through return values; the uid
 * comes from the stored params. Meditation audio is prefetched by coroutines launched on the
 * application scope, so that work can continue after execute has returned.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase
import com.lorberia.thrive.helpers.prefetchMeditationAudio
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import com.lorberia.thrive.domain.model.user.tasks
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.data.onSuccess

/**
 * Runs on the injected IO dispatcher through SuspendUseCase; the injected use cases are called in
 * sequence by execute, then concurrently in getTasks.
 */
class PrefetchTasksUseCase @Inject constructor(
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val getTaskContentUseCase: GetTaskContentUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getJourneyByJourneyIdUseCase: GetUserJourneyByJourneyIdUseCase,
    private val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    private val getJourneyByIdUseCase: GetJourneyByIdUseCase,
    private val getArticleTasksWithState: GetArticleTasksWithState,
    private val getMeditationTaskWithState: GetMeditationTaskWithState,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, PrefetchTasksUseCase.Params>(coroutineDispatcher) {

    /**
     * Assigned first thing in execute and read by getTasks for the uid. Reading it before any
     * execute call throws UninitializedPropertyAccessException.
     */
    private lateinit var params: Params
    /**
     * Set by getUser on success; the two journey fields below are set by getUserJourneys on
     * success.
     */
    private var user: UserModel? = null
    private var articleUserJourney: UserJourneyModel? = null
    private var medUserJourney: UserJourneyModel? = null

    /**
     * offset is the day offset for the progress check; nextDay shifts both that offset and the two
     * section ranks by one.
     */
    data class Params(val uid: String, val offset: Long, val nextDay: Boolean) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {
        try {
            this.params = parameters
            val uid = parameters.uid
            // For example, offset 5 with nextDay true checks day 6, and with nextDay false checks
            // day 5.
            val offset = if (parameters.nextDay) parameters.offset + 1 else parameters.offset
            // A failed progress check does not stop the prefetch
            runCatching {
                createOrDetectUserProgress(uid, offset)
            }
            // Throws NoDocumentFound when the ids stay empty, which the catch below turns into a
            // failed result.
            val (articleId, meditationId) = getUser(parameters.uid)
            val (articleRank, meditationRank) = getUserJourneys(parameters.uid, articleId, meditationId)

            // Meditation sections for the active day stored in SharedPrefManager. A no-internet
            // failure is passed to ThriveApplication, and no failure here is rethrown. first()
            // throws on an empty list, and the catch below catches that too.
            getAllJourneySectionUseCase(
                GetAllJourneySectionUseCase.Params(
                    meditationId,
                    SharedPrefManager.getInstance().getActiveMeditationDay()
                )
            ).onFailure {
                if (it == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternet(it)
                }
            }.dataOrNull()
                ?.first()

            // For example, an active article rank of 3 becomes 4 when nextDay is true.
            val articlesRank = if (parameters.nextDay) articleRank + 1 else articleRank
            val medRank = if (parameters.nextDay) meditationRank + 1 else meditationRank

            getTasks(articleId, articlesRank, meditationId, medRank)
            // Success is reported once getTasks returns. Audio prefetch launched on the
            // application scope may still be running.
            return Result.success(Unit)
        } catch (e: Exception) {
            // Catches every failure rethrown by the steps, including NoDocumentFound and the
            // rethrows inside getTasks.
            Timber.e(e)
            return Result.failed(e)
        }
    }

    // Step 1 Get User
    private suspend fun getUser(uid: String): Pair<String, String> {
        // Empty strings mark ids that were never set. They stay empty when the lookup fails with
        // no internet, because only other failures are rethrown.
        var articleId = ""
        var meditationId = ""
        getUserUseCase(GetUserUseCase.Params(uid))
            .onFailure {
                if (it == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternet(it)
                } else throw it
            }
            .onSuccess { user ->
                this.user = user
                // A missing map entry turns into the string "null" through toString, not an empty
                // string. The emptiness check below therefore only trips when onSuccess never ran.
                articleId =
                    user.active[JourneyTypeModel.getType("ARTICLE")].toString()
                // Falls back to activePrimaryHabitJourney when the active map has no MEDITATION
                // entry.
                meditationId =
                    user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]?.toString()
                        ?: user.activePrimaryHabitJourney.toString()
            }
        if (articleId.isEmpty() || meditationId.isEmpty())
            throw AtomException.NoDocumentFound("No user with uid: $uid found")
        return Pair(articleId, meditationId)
    }

    //Step 2 Get article and meditation journeys for that user
    private suspend fun getUserJourneys(
        uid: String,
        articleId: String,
        meditationId: String
    ): Pair<Int, Int> {
        // -1 marks a rank that was never read. A no-internet failure leaves it at -1, which leads
        // to the throw below.
        var articleRank = -1
        var meditationRank = -1
        getJourneyByJourneyIdUseCase(
            GetUserJourneyByJourneyIdUseCase.Params(
                articleId,
                uid
            )
        ).onFailure {
            if (it == AtomException.NoInternetException) {
                ThriveApplication.handleNoInternet(it)
            } else throw it
        }
            .onSuccess {
                articleUserJourney = it
                articleRank = it.activeJourneySectionRank.toInt()
            }
        getJourneyByJourneyIdUseCase(
            GetUserJourneyByJourneyIdUseCase.Params(
                meditationId, uid
            )
        ).onFailure {
            if (it == AtomException.NoInternetException) {
                ThriveApplication.handleNoInternet(it)
            } else throw it
        }
            .onSuccess {
                medUserJourney = it
                meditationRank = it.activeJourneySectionRank.toInt()
            }

        // Both journeys must have loaded. If either is missing, execute fails before any task is
        // fetched.
        if (articleRank == -1 || meditationRank == -1) {
            throw AtomException.NoDocumentFound("No Such Journeys Found")
        }
        return Pair(articleRank, meditationRank)
    }


    //Step 3 Fetch General Content
    private suspend fun getTasks(
        articleId: String,
        articleRank: Int,
        meditationId: String,
        meditationRank: Int
    ) {
        // supervisorScope keeps one failed async from cancelling its siblings directly. awaitAll
        // still rethrows the first failure out of the block, which ends the scope and reaches the
        // catch in execute.
        supervisorScope {
            listOf(
                async {
                    // The same rank is passed as both rank arguments.
                    getMeditationTaskWithState.invokeWithFlow(
                        GetMeditationTaskWithState.Params(
                            params.uid, meditationRank.toLong(), meditationRank.toLong()
                        )
                    )
                },
                async {
                    getArticleTasksWithState.invokeWithFlow(
                        GetArticleTasksWithState.Params(
                            params.uid, articleRank.toLong(), articleRank.toLong()
                        )
                    )
                },
                async {
                    // Article sections at the possibly shifted rank. Only the no-internet failure
                    // is absorbed; any other failure is logged and rethrown.
                    getAllJourneySectionUseCase(
                        GetAllJourneySectionUseCase.Params(
                            articleId, articleRank
                        )
                    ).onFailure {
                        when (it) {
                            is AtomException.NoInternetException -> {
                                ThriveApplication.handleNoInternet(it)
                            }
                            else -> {
                                Timber.tag("Prefetch GetArticle Error").e(it.message.toString())
                                throw it
                            }
                        }
                    }.onSuccess {
                        Timber.tag("Prefetch").d("Articles Prefetched")
                    }
                },
                async {
                    getAllJourneySectionUseCase(
                        GetAllJourneySectionUseCase.Params(meditationId, meditationRank)
                    ).onFailure {
                        when (it) {
                            is AtomException.NoInternetException -> {
                                ThriveApplication.handleNoInternet(it)
                            }
                            else -> {
                                Timber.tag("Prefetch GetMeditation Error").e(it.message.toString())
                                throw it
                            }
                        }
                    }.onSuccess {
                        // Each returned section's non-null tasks go to the class's own
                        // three-argument prefetch method, which launches its own coroutine.
                        it.forEach { sections ->
                            prefetchMeditationAudio(
                                meditationId,
                                sections.id.toString(),
                                sections.tasks.values.filterNotNull()
                            )
                        }
                        Timber.tag("Prefetch").d("Meditation Prefetched")
                    }
                }
            ).awaitAll()
        }
    }

    /**
     * Called only from execute, inside runCatching, so the exception thrown here never leaves
     * execute.
     */
    private suspend fun createOrDetectUserProgress(
        uid: String,
        offset: Long
    ) { // Fails with InvalidReqException when progress for the offset day already exists
        val offsetProgressResult =
            getOffsetUserDayProgressUseCase.invoke(
                GetOffsetUserDayProgressUseCase.Params(
                    uid,
                    offset
                )
            )
        // A successful lookup means progress already exists for that day, so onSuccess throws.
        // Failures are only logged or passed to the no-internet handler.
        offsetProgressResult.onFailure {
            when (it) {
                is AtomException.NoInternetException -> {
                    ThriveApplication.handleNoInternet(it)
                }
                else -> Timber.tag("Prefetch GetOffset Error").d(it.message.toString())
            }

        }

            .onSuccess { throw AtomException.InvalidReqException("Already Prefetched") }

    }


    /**
     * Returns as soon as the coroutine is launched. Errors inside it never reach the catch in
     * execute.
     */
    private fun prefetchMeditationAudio(
        meditationId: String,
        journeySectionId: String,
        tasks: List<BaseTaskModel>
    ) {
        // applicationScope is not a child of getTasks' supervisorScope, so awaitAll does not wait
        // for this work.
        ThriveApplication.applicationScope.launch {
            val journeyFlow =
                getJourneyByIdUseCase.invokeWithFlow(GetJourneyByIdUseCase.Params(meditationId))
            // Takes the first success or failure from the journey flow, and the journey from it is
            // attached to every built task.
            val journeyResult = journeyFlow.firstSuccessOrFailure(false)
            journeyResult.onFailure {
                if (it == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternet(it)
                }
            }
                .onSuccess {
                    // This two-argument call resolves to the imported helper, not this
                    // three-argument method. Each task becomes a LOCKED MeditationTaskModel for
                    // this section, and a task with a null id throws inside this launched
                    // coroutine.
                    prefetchMeditationAudio(
                        getTaskContentUseCase,
                        ArrayList(tasks.map { task ->
                            MeditationTaskModel(
                                task.durationMin, task.rank, task.title,
                                State.LOCKED, it, journeySectionId, 1L, false,
                                false, task.variants,
                                task.voices,
                                emptyList(), false, task.id ?: throw Exception("Article Id cannot be null"), null, false
                            )
                        })
                    )
                }
        }
    }

}
