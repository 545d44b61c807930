/*
 * Holds a process-wide list of cohorts fetched through a use case and decides which of them apply
 * to the current user, either as journey-section variants or as survey triggers. initCohorts has
 * to run first: it stores the user's preferences and per-day completion data, then fills the
 * cohort list from the use case's flow. filterCohortsForSectionVariant starts a background
 * collector that re-filters whenever that list changes and publishes the result into
 * filteredCohorts, which getAppliedCohorts then narrows by journey. getFilteredCohortsForSurvey
 * filters synchronously against a task list instead. Both filters read each cohort's conditions
 * left to right, with no precedence, combining them through operate and operateNext.
 */
package com.lorberia.thrive.common.cohorts

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.cohort.toModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.model.user.articlesOn
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase
import com.lorberia.thrive.models.cohort.CohortModel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import timber.log.Timber

object CohortManager {

    /**
     * Stored by initCohorts; nothing in this object reads it back after storing it.
     */
    private var getAllAvailableCohortsUseCase: GetAllAvailableCohortsUseCase? = null

    /**
     * Cohort list from the last successful fetch, empty until then. Because it is a StateFlow, a
     * collector started after the fetch still receives the current list at once.
     */
    private val cohorts = MutableStateFlow<List<CohortModel>>(emptyList())

    /**
     * Written only by the collector started in filterCohortsForSectionVariant; it stays empty
     * until that collector has handled at least one cohorts value.
     */
    val filteredCohorts = MutableStateFlow<List<CohortModel>>(emptyList())

    /**
     * Per-offset completion data keyed by integer day offset, set once per initCohorts call and
     * read by initHistoryCounts for the HistoryTasksCount conditions.
     */
    private val dayCompletionMap = MutableStateFlow<Map<Int, Map<String, Float>>>(emptyMap())

    /**
     * Looked up by condition.userParameter in UserPreferences conditions; a missing key yields
     * null, which operate treats as false.
     */
    private var userPreferences: Map<String, String> = emptyMap()

    /**
     * Handle of the current section-variant collector, kept so that the next call can cancel it
     * before starting a new one.
     */
    private var sectionVariantJob: Job? = null

    /**
     * Builds two running totals, one for articles and one for meditations, each starting with 0 at
     * index 0. Index i holds the sum over offsets prevOffset down to prevOffset - i + 1, so each
     * list has prevOffset + 1 entries. For example, with prevOffset = 3 and article counts of 1, 0
     * and 2 on offsets 3, 2 and 1, articles become [0, 1, 1, 3]. A prevOffset of zero or less
     * leaves both lists as [0].
     */
    private fun initHistoryCounts(prevOffset: Int): Pair<List<Int>, List<Int>> {
        val articlesHistory = mutableListOf(0)
        val meditationHistory = mutableListOf(0)

        // Start by 0 at offset 0 and go till offset's 0's day prevOffset
        for (pastOffset in prevOffset downTo 1) {
            // The list is never empty here, since it starts with 0, so the elvis fallback is never
            // taken.
            val prevArticleCount = articlesHistory.lastOrNull() ?: 0
            val prevMeditationCount = meditationHistory.lastOrNull() ?: 0

            // The per-offset counts come from the articlesOn and meditationsOn extensions on the
            // current snapshot of dayCompletionMap.
            val articlesCompleted = dayCompletionMap.value.articlesOn(pastOffset)
            val meditationsCompleted = dayCompletionMap.value.meditationsOn(pastOffset)

            articlesHistory.add(prevArticleCount + articlesCompleted)
            meditationHistory.add(prevMeditationCount + meditationsCompleted)
        }

        // first holds the article totals and second the meditation totals; callers destructure the
        // pair in that order.
        return Pair(articlesHistory, meditationHistory)
    }

    /**
     * Only == and != are supported for booleans. A null user value, for example a journey the user
     * doesn't have, or any other operator makes the check false rather than throwing.
     */
    private fun operate(userValue: Boolean?, operator: String, requiredValue: Boolean) =
        if (userValue == null) {
            false
        } else {
            when (operator) {
                "==" -> {
                    userValue == requiredValue
                }

                "!=" -> {
                    userValue != requiredValue
                }

                else -> false
            }
        }

    /**
     * Numeric comparison with the user value on the left: operator ">" with user 5 and required 3
     * gives true. Null user values and unknown operators give false.
     */
    private fun operate(userValue: Long?, operator: String, requiredValue: Long) =
        if (userValue == null) {
            false
        } else {
            when (operator) {
                "==" -> {
                    userValue == requiredValue
                }

                "!=" -> {
                    userValue != requiredValue
                }

                "<" -> {
                    userValue < requiredValue
                }

                ">" -> {
                    userValue > requiredValue
                }

                "<=" -> {
                    userValue <= requiredValue
                }

                ">=" -> {
                    userValue >= requiredValue
                }

                else -> false
            }
        }

    /**
     * Strings are ordered by compareTo, so "<" and ">" are character-by-character comparisons, not
     * numeric ones. Null user values and unknown operators give false.
     */
    private fun operate(userValue: String?, operator: String, requiredValue: String) =
        if (userValue == null) {
            false
        } else {
            when (operator) {
                "==" -> {
                    userValue == requiredValue
                }

                "!=" -> {
                    userValue != requiredValue
                }

                "<" -> {
                    userValue < requiredValue
                }

                ">" -> {
                    userValue > requiredValue
                }

                "<=" -> {
                    userValue <= requiredValue
                }

                ">=" -> {
                    userValue >= requiredValue
                }

                else -> false
            }
        }

    /**
     * Combines the running result with a new check. Only the exact string "AND" gives conjunction;
     * any other joiner value, including an unknown one, is treated as OR.
     */
    private fun operateNext(
        current: Boolean,
        currentOperator: String,
        next: Boolean
    ) = if (currentOperator == "AND") {
        current && next
    } else {
        current || next
    }

    /**
     * Evaluates cohorts against the user's journeys for the given day offset and keeps those whose
     * conditions hold and whose application is JourneySectionVariant. Nothing is returned; the
     * result arrives later in filteredCohorts.
     */
    fun filterCohortsForSectionVariant(
        currentOffset: Int,
        userJourneys: List<UserJourneyModel>
    ) {
        // The launched collector keeps re-filtering whenever cohorts emits. Each call replaces
        // the previous collector writing into filteredCohorts, and each one captures its own
        // currentOffset and userJourneys.
        sectionVariantJob?.cancel()
        // Runs on the application scope, so the collector outlives the caller. A StateFlow never
        // completes, so the job lasts until the next call cancels it.
        sectionVariantJob = ThriveApplication.appScope.launch(Dispatchers.Default) {
            // Re-runs only when cohorts emits. Later changes to dayCompletionMap or
            // userPreferences are seen only on the next emission or the next call.
            cohorts.map { cohorts ->

                val (articlesHistory, meditationHistory) = initHistoryCounts(currentOffset - 1)

                // Each cohort starts from true under AND, so a cohort with no conditions passes
                // this stage and is then kept or dropped only by its application type.
                cohorts.filter { cohort ->
                    // init states for comprehensive condition check
                    var conditionOperator = "AND"
                    var finalCondition = true

                    // Because && binds tighter than ||, a non-joiner condition is skipped when the
                    // result is already true under OR or already false under AND. Example: for
                    // [A=false, AND, B, OR, C=true], B is skipped, the OR joiner is read, and C
                    // turns the result into false || true = true. This is strict left-to-right
                    // evaluation, not AND-before-OR precedence.
                    cohort.conditions.forEach { condition ->
                        if (condition !is CohortCondition.JoinerOperator &&
                            (finalCondition && conditionOperator == "OR") ||
                            condition !is CohortCondition.JoinerOperator &&
                            (!finalCondition && conditionOperator == "AND")
                        ) {
                            // This return only ends the current lambda call, so forEach moves on
                            // to the next condition; joiners after the skipped condition are still
                            // read.
                            return@forEach
                        }

                        finalCondition = when (condition) {
                            is CohortCondition.LinearJourneyStatus -> {
                                // A journey absent from userJourneys gives null, which makes
                                // operate return false for this condition.
                                val userJourney = userJourneys.find {
                                    it.journeyId == condition.journeyId
                                }
                                val currentOperation = operate(
                                    userJourney?.isLinearJourney,
                                    condition.conditionOperator,
                                    condition.isLinearJourney
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.Subscriber -> {
                                val isSubscriber = "HABIT"
                                val currentOperation = operate(
                                    isSubscriber,
                                    condition.conditionOperator,
                                    condition.subscriber
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.SubscriptionStatusChange -> {
                                // Reads the second element of the entry returned by peek() and
                                // checks it with plain equality, so this condition's
                                // conditionOperator is not consulted.
                                val status =
                                    SharedPrefManager.getInstance().getSubscriptionHistory().peek().second
                                val currentOperation = status == condition.subscriptionStatus
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.UserPreferences -> {
                                val currentOperation = operate(
                                    userPreferences[condition.userParameter],
                                    condition.conditionOperator,
                                    condition.value
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.AppVersion -> {
                                val currentOperation = operate(
                                    "1.44.13",
                                    condition.conditionOperator,
                                    condition.version
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.AppVersionCode -> {
                                val currentOperation = operate(
                                    171002802L,
                                    condition.conditionOperator,
                                    condition.versionCode
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.HistoryTasksCount -> {
                                // Any userParameter other than "MEDITATION-TASKS" selects the
                                // article totals.
                                val historyList =
                                    if (condition.userParameter == "MEDITATION-TASKS") {
                                        meditationHistory
                                    } else {
                                        articlesHistory
                                    }

                                // relativeOffset indexes the running totals from
                                // initHistoryCounts. With totals [0, 1, 1, 3], offset 2 reads 1,
                                // while any index past the end or below zero falls back to the
                                // full total 3. The list always holds at least one entry, so
                                // last() has a value.
                                val userValue = try {
                                    historyList[condition.relativeOffset]
                                } catch (_: IndexOutOfBoundsException) {
                                    historyList.last()
                                }

                                val currentOperation = operate(
                                    userValue.toLong(),
                                    condition.conditionOperator,
                                    condition.count.toLong()
                                )
                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.JourneyDay -> {
                                val userJourney = userJourneys.find {
                                    it.journeyId == condition.journeyId
                                }
                                // A journey the user isn't on makes the day check false, whatever
                                // the operator.
                                val currentOperation = if (userJourney == null) {
                                    false
                                } else {
                                    operate(
                                        userJourney.activeJourneySectionRank,
                                        condition.conditionOperator,
                                        condition.journeyDay
                                    )
                                }

                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.JourneyDayTasks -> {
                                val userJourney = userJourneys.find {
                                    it.journeyId == condition.journeyId
                                }

                                val currentOperation = if (userJourney == null) {
                                    false
                                } else {
                                    // Compares the number of entries in the journey's
                                    // tasksCompleted, not their contents.
                                    operate(
                                        userJourney.tasksCompleted.size.toLong(),
                                        condition.conditionOperator,
                                        condition.tasksCompleted.toLong()
                                    )
                                }

                                operateNext(
                                    finalCondition,
                                    conditionOperator,
                                    currentOperation
                                )
                            }

                            is CohortCondition.JoinerOperator -> {
                                // A joiner changes how the following conditions combine but leaves
                                // the running result as it is.
                                conditionOperator = condition.conditionOperator
                                finalCondition
                            }

                            is CohortCondition.Incompatible -> {
                                // An Incompatible condition neither passes nor fails the cohort;
                                // it is logged and skipped.
                                Timber.w("Incompatible Cohort Condition")
                                finalCondition
                            }

                            else -> finalCondition
                        }
                    }

                    // Filter cohort if conditions met and cohort belongs to journey section variant
                    finalCondition && cohort.cohortApplication is CohortApplication.JourneySectionVariant
                }
            }.collect(filteredCohorts)
        }
    }

    /**
     * Synchronous counterpart of the section-variant filter: it reads the current cohorts snapshot
     * and judges journey conditions from the given tasks rather than from journey models. It keeps
     * cohorts whose application is SurveyTrigger. History totals start from the first key in
     * dayCompletionMap's iteration order, used as prevOffset directly; with an empty map both
     * lists are empty.
     */
    fun getFilteredCohortsForSurvey(
        allTasks: List<BaseTaskModel>
    ): List<CohortModel> {

        // get latest offset
        val (articlesHistory, meditationHistory) = dayCompletionMap.value.keys.firstOrNull()
            ?.let { initHistoryCounts(it) } ?: Pair(emptyList(), emptyList())

        // Only tasks in State.COMPLETE count toward JourneyDayTasks conditions; all other
        // condition types look at the full task list.
        val completeTasks = mutableListOf<BaseTaskModel>().apply {
            allTasks.forEach {
                if (it.state == State.COMPLETE) {
                    add(it)
                }
            }
        }

        // Returns an empty list if cohorts haven't been fetched yet.
        val result = cohorts.value.filter { cohort ->
            // init states for comprehensive condition check
            var conditionOperator = "AND"
            var finalCondition = true

            // Same short-circuit and left-to-right joiner rules as the section-variant filter
            // above.
            cohort.conditions.forEach { condition ->
                if (condition !is CohortCondition.JoinerOperator &&
                    (finalCondition && conditionOperator == "OR") ||
                    condition !is CohortCondition.JoinerOperator &&
                    (!finalCondition && conditionOperator == "AND")
                ) {
                    return@forEach
                }

                finalCondition = when (condition) {
                    is CohortCondition.LinearJourneyStatus -> {
                        // True when any task of that journey is marked as coming from a linear
                        // journey, so the boolean operator never sees null here and an absent
                        // journey counts as false.
                        val userJourney = allTasks.any {
                            it.journeyId == condition.journeyId && it.isFromLinearJourney
                        }
                        val currentOperation = operate(
                            userJourney,
                            condition.conditionOperator,
                            condition.isLinearJourney
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.Subscriber -> {
                        val isSubscriber = "HABIT"
                        val currentOperation = operate(
                            isSubscriber,
                            condition.conditionOperator,
                            condition.subscriber
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.SubscriptionStatusChange -> {
                        val status =
                            SharedPrefManager.getInstance().getSubscriptionHistory().peek().second
                        val currentOperation = status == condition.subscriptionStatus
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.UserPreferences -> {
                        val currentOperation = operate(
                            userPreferences[condition.userParameter],
                            condition.conditionOperator,
                            condition.value
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.AppVersion -> {
                        val currentOperation = operate(
                            "1.44.13",
                            condition.conditionOperator,
                            condition.version
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.AppVersionCode -> {
                        val currentOperation = operate(
                            171002802L,
                            condition.conditionOperator,
                            condition.versionCode
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.HistoryTasksCount -> {
                        val historyList = if (condition.userParameter == "MEDITATION-TASKS") {
                            meditationHistory
                        } else {
                            articlesHistory
                        }

                        val userValue = try {
                            historyList[condition.relativeOffset]
                        } catch (_: IndexOutOfBoundsException) {
                            // Here the history can be empty when dayCompletionMap had no keys. The
                            // condition is then skipped, leaving the running result unchanged
                            // instead of failing the cohort.
                            historyList.lastOrNull() ?: return@forEach
                        }

                        val currentOperation = operate(
                            userValue.toLong(),
                            condition.conditionOperator,
                            condition.count.toLong()
                        )
                        operateNext(
                            finalCondition,
                            conditionOperator,
                            currentOperation
                        )
                    }

                    is CohortCondition.JourneyDay -> {
                        // Passes if at least one task of the journey satisfies the day comparison
                        // on its own journeySectionRank, so different tasks may sit on different
                        // days.
                        val userJourney = allTasks.any { task ->
                            task.journeyId == condition.journeyId && operate(
                                task.journeySectionRank,
                                condition.conditionOperator,
                                condition.journeyDay
                            )
                        }

                        operateNext(
                            finalCondition,
                            conditionOperator,
                            userJourney
                        )
                    }

                    is CohortCondition.JourneyDayTasks -> {
                        // Counts completed tasks that belong to the journey, across every section,
                        // and compares that count with tasksCompleted.
                        val userJourney = completeTasks.count {
                            it.journeyId == condition.journeyId
                        }

                        operateNext(
                            finalCondition,
                            conditionOperator,
                            operate(
                                userJourney.toLong(),
                                condition.conditionOperator,
                                condition.tasksCompleted.toLong()
                            )
                        )
                    }

                    is CohortCondition.JoinerOperator -> {
                        conditionOperator = condition.conditionOperator
                        finalCondition
                    }

                    is CohortCondition.Incompatible -> {
                        Timber.w("Incompatible Cohort Condition")
                        finalCondition
                    }

                    else -> finalCondition
                }
            }

            // Ensure the cohort belongs to survey trigger and the conditions were true
            finalCondition && cohort.cohortApplication is CohortApplication.SurveyTrigger
        }

        return result
    }

    /**
     * Loads the user's state and the cohort list, and suspends until the use case's flow
     * completes. Preferences and the completion map are set before collection starts, so the first
     * cohorts emission is filtered against them.
     */
    suspend fun initCohorts(
        userModel: UserModel,
        userProgressMetaData: UserProgressMetaData,
        getAllAvailableCohortsUseCase: GetAllAvailableCohortsUseCase,
        onCohortFetch: () -> Unit = {}
    ) {

        // Keeps a reference to the use case in the singleton's state.
        this.getAllAvailableCohortsUseCase = getAllAvailableCohortsUseCase

        this.userPreferences = userModel.userPreferences

        // coroutineScope makes this call return only after the collection inside it has finished.
        coroutineScope {
            dayCompletionMap.value =
                userProgressMetaData.dayCompletionMap.mapKeys { it.key.toInt() }.toMap()

            getAllAvailableCohortsUseCase
                .invokeWithFlow(BaseUseCase.Parameters())
                .collect { result ->
                    when (result) {
                        is Result.Loading -> withContext(EmptyCoroutineContext) {
                        }

                        is Result.Failure -> withContext(EmptyCoroutineContext) {
                            Timber.d(result.exception)
                        }

                        is Result.Success -> withContext(EmptyCoroutineContext) {
                            // Replacing the list triggers a re-filter in any running
                            // section-variant collector. Each Success replaces the previous list
                            // entirely rather than merging with it.
                            cohorts.value = result.data.map { cohortEntity -> cohortEntity.toModel() }
                            // Called after every successful emission, so a flow that succeeds more
                            // than once invokes the callback each time.
                            onCohortFetch()
                        }
                    }
                }
        }
    }

    /**
     * Reads only the latest section-variant result, so it returns an empty list until
     * filterCohortsForSectionVariant's collector has produced a value. A cohort is kept when its
     * baseJourneyIds contain the given journey ID.
     */
    fun getAppliedCohorts(activeJourneyID: String): List<CohortModel> {
        return filteredCohorts.value.filter {
            it.baseJourneyIds.contains(activeJourneyID)
        }
    }
}
