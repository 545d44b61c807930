/*
 * Sorts a user's journey paths by progress and builds the list of path items the home screen
 * shows, then hands that list to the view model. The user comes from the view model's flow or is
 * fetched by auth uid, and each journey's last article and meditation sections are loaded so that
 * JourneyStatus can place it in one of four buckets. When a current journey exists, the buckets
 * are laid out under headers, with lock states and an upgrade card for tiers below Plus, and
 * stored together with the collected sections. Otherwise getAllAvailableJourneyPaths is called,
 * unless reportEmpty is set.
 */
package com.lorberia.thrive.screens.home

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.paths.PathItem
import com.lorberia.thrive.domain.model.paths.PathItemType
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.screens.home.journeys.util.JourneyStatus
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.processJourneysList(
    model: HomeViewModel,
    onError: (Exception) -> Unit,
    journeys: List<JourneyPaths>,
    showTrial: Boolean,
    reportEmpty: Boolean,
) {
    // Uses the cached user if the flow holds one; otherwise fetches by the current auth uid,
    // passing an empty string when uid is null.
    val user = model.userFlow.value ?: model.getUserUseCase(GetUserUseCase.Params(FirebaseAuth.getInstance().uid ?: "")).also { result ->
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
    }.dataOrNull()

    if (user == null) {
        // With no user, nothing is classified and the home state is left unchanged.
        onError(IllegalArgumentException("userModel was found null!"))
        return
    }
    TimeLogger.logMessage { "processJourneysList started" }

    // Buckets filled by the status check below; their contents decide which sections and headers
    // appear later.
    val sameJourneys = mutableListOf<JourneyPaths>()
    val differentPathLists = mutableListOf<JourneyPaths>()
    val unTouchedJourneyList = mutableListOf<JourneyPaths>()
    val finishedJourneys = mutableListOf<JourneyPaths>()

    // Keyed by journey id; a value stays null when its section fetch failed, and those entries are
    // dropped before the state update.
    val articleSections = mutableMapOf<String, JourneysSectionModel?>()
    val meditationSections = mutableMapOf<String, JourneysSectionModel?>()

    var hasCompletedACurrentJourney = false

    // Journeys are handled one after another, and only the two section requests inside each
    // journey run at the same time.
    journeys.forEach { journey ->

        // Load the last-day sections of the article and meditation journeys in parallel
        val (articleSection, meditationSection) = awaitAll(
            async {
                // The rank asked for is the journey's duration, so a 7-day journey requests the
                // section with rank 7. A null id throws here.
                model.getJourneySectionUseCase(
                    GetJourneySectionByRankUseCase.Params(
                        journey.articleJourneyModel.id!!,
                        journey.articleJourneyModel.journeyDuration
                    )
                ).also { result ->
                    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                }.dataOrNull()
            },
            async {
                model.getJourneySectionUseCase(
                    GetJourneySectionByRankUseCase.Params(
                        journey.meditationJourneysModel.id!!,
                        journey.meditationJourneysModel.journeyDuration
                    )
                ).also { result ->
                    if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
                        ThriveApplication.handleException(AtomException.NoInternetException)
                    }
                }.dataOrNull()
            }
        ).let { result ->
            result[0] to result[1]
        }

        // Two journeys sharing an id overwrite each other, and the later one wins.
        articleSections[journey.articleJourneyModel.id!!] = articleSection
        meditationSections[journey.meditationJourneysModel.id!!] = meditationSection

        val journeyStatus = JourneyStatus.determineStatus(
            user,
            journey.userArticleJourneyModel,
            journey.userMeditationJourneyModel,
            journey.articleJourneyModel,
            journey.meditationJourneysModel,
            articleSection?.tasks,
            meditationSection?.tasks
        )

        // Branch order matters: a status that is both SameJourney and JourneyCompleted matches the
        // first branch, so a finished current journey goes to sameJourneys and sets the flag
        // instead of landing in finishedJourneys.
        when (journeyStatus) {
            is JourneyStatus.SameJourney -> {
                sameJourneys.add(journey)
                if (journeyStatus is JourneyStatus.JourneyCompleted) {
                    hasCompletedACurrentJourney = true
                }
            }

            is JourneyStatus.JourneyCompleted -> finishedJourneys.add(journey)
            is JourneyStatus.DifferentJourney.UnTouchedPath -> unTouchedJourneyList.add(journey)
            else -> differentPathLists.add(journey)
        }

        TimeLogger.logMessage { "processJourneysList processed $journey" }
    }

    TimeLogger.logMessage { "processJourneysList finished" }

    // Items are built only when at least one journey counts as current; just the first of them is
    // shown as the active path.
    if (sameJourneys.isNotEmpty()) {
        val betterChoiceList = mutableListOf<PathItem>()
        // Defaults to false, so the restart nudge heads the list until the flag is stored as true.
        val nudgeDismissed = SharedPrefManager.getInstance().preferences.getBoolean(
            "KEY_RESTART_NUDGE_DISMISSED",
            false
        )

        if (!nudgeDismissed) {
            betterChoiceList.add(PathItem.RestartPathNudge)
        }

        val subscriptionTier = ThriveApplication.instance.subscriptionTier.value
        // Tiers other than Plus and PlusLifetime get lock checks on every path and an upgrade
        // card.
        if (subscriptionTier !is SubscriptionTier.Plus && subscriptionTier !is SubscriptionTier.PlusLifetime) {
            betterChoiceList.add(
                PathItem.HeaderItem("Active")
            )

            betterChoiceList.add(
                PathItem.SwitchItem(
                    sameJourneys.first(),
                    when {
                        // A locked current path shows as locked even if it was completed.
                        !SubscriptionTier.canAccessPaths(sameJourneys.first(), subscriptionTier) -> PathItemType.HalfSpan.LockedTypePath
                        hasCompletedACurrentJourney -> PathItemType.HalfSpan.CompletedTypePath
                        else -> PathItemType.HalfSpan.ActiveTypePath
                    }
                )
            )

            // The header is added only when there are alternative paths, which also decides where
            // the upgrade card lands below.
            if (differentPathLists.isNotEmpty() || unTouchedJourneyList.isNotEmpty()) {
                betterChoiceList.add(
                    PathItem.HeaderItem("Choose a different path")
                )
            }

            // Resulting order: accessible different paths, accessible untouched paths, then locked
            // different and locked untouched ones. Each group is sorted by article priority, and
            // ties keep their original order.
            betterChoiceList.addAll(differentPathLists.filter {
                SubscriptionTier.canAccessPaths(
                    it,
                    subscriptionTier
                )
            }.sortedBy { it.articleJourneyModel.priority }.map {
                PathItem.SwitchItem(
                    it,
                    PathItemType.HalfSpan.UnLockedTypePath
                )
            })
            betterChoiceList.addAll(unTouchedJourneyList.filter {
                SubscriptionTier.canAccessPaths(
                    it,
                    subscriptionTier
                )
            }.sortedBy { it.articleJourneyModel.priority }.map {
                PathItem.SwitchItem(
                    it,
                    PathItemType.HalfSpan.UnLockedTypePath
                )
            })

            betterChoiceList.addAll(
                differentPathLists.filter {
                    !SubscriptionTier.canAccessPaths(
                        it,
                        subscriptionTier
                    )
                }.sortedBy { it.articleJourneyModel.priority }.map {
                    PathItem.SwitchItem(
                        it,
                        PathItemType.HalfSpan.LockedTypePath
                    )
                }
            )

            betterChoiceList.addAll(
                unTouchedJourneyList.filter {
                    !SubscriptionTier.canAccessPaths(
                        it,
                        subscriptionTier
                    )
                }.sortedBy { it.articleJourneyModel.priority }.map {
                    PathItem.SwitchItem(
                        it,
                        PathItemType.HalfSpan.LockedTypePath
                    )
                }
            )

            // Only accessible finished paths count toward the "Revisit completed paths" header;
            // locked finished ones are appended after them with no header of their own.
            val accessibleFinishedList = finishedJourneys.filter {
                SubscriptionTier.canAccessPaths(
                    it,
                    subscriptionTier
                )
            }.sortedBy { it.articleJourneyModel.priority }.map {
                PathItem.SwitchItem(
                    it,
                    PathItemType.HalfSpan.CompletedTypePath
                )
            }

            if (accessibleFinishedList.isNotEmpty()) {
                betterChoiceList.add(
                    PathItem.HeaderItem("Revisit completed paths")
                )
            }

            betterChoiceList.addAll(accessibleFinishedList)

            betterChoiceList.addAll(
                finishedJourneys.filter { !SubscriptionTier.canAccessPaths(it, subscriptionTier) }
                    .sortedBy { it.articleJourneyModel.priority }
                    .map {
                        PathItem.SwitchItem(it, PathItemType.HalfSpan.LockedTypePath)
                    }
            )

            // Place the upgrade card a few rows below the "Choose a different path" header
            val index = betterChoiceList.indexOfFirst {
                it is PathItem.HeaderItem && it.text.equals("Choose a different path", true)
            }
            // indexOfFirst gives -1 when the header is missing, giving index 2. Example: header at
            // 3 in a 7-item list gives 6, which is lastIndex, so the card goes in just before the
            // last item. With the list [Active, switch] and no header, 2 is capped to 1, so the
            // card lands between the header and the switch. The card is never appended at the very
            // end.
            betterChoiceList.add(
                index = (index + 3).coerceAtMost(betterChoiceList.lastIndex),
                element = if (showTrial) PathItem.BuyFreeTrialItem else PathItem.AtomPlusItem()
            )
        } else {
            // Plus tiers skip every lock check and the upgrade card. Here the "Choose a different
            // path" header is always added, even when no alternative paths exist.
            betterChoiceList.add(
                PathItem.HeaderItem("Active")
            )

            betterChoiceList.add(
                PathItem.SwitchItem(
                    sameJourneys.first(),
                    when {
                        // No locked case here, so a completed current journey shows as completed
                        // and any other as active.
                        hasCompletedACurrentJourney -> PathItemType.HalfSpan.CompletedTypePath
                        else -> PathItemType.HalfSpan.ActiveTypePath
                    }
                )
            )

            betterChoiceList.add(
                PathItem.HeaderItem("Choose a different path")
            )

            betterChoiceList.addAll(
                differentPathLists.sortedBy { it.articleJourneyModel.priority }.map {
                    PathItem.SwitchItem(
                        it,
                        PathItemType.HalfSpan.UnLockedTypePath
                    )
                }
            )

            betterChoiceList.addAll(
                unTouchedJourneyList.sortedBy { it.articleJourneyModel.priority }.map {
                    PathItem.SwitchItem(
                        it,
                        PathItemType.HalfSpan.UnLockedTypePath
                    )
                }
            )

            // Unlike the branch above, every finished journey counts toward this header.
            if (finishedJourneys.isNotEmpty()) {
                betterChoiceList.add(
                    PathItem.HeaderItem("Revisit completed paths")
                )
            }

            betterChoiceList.addAll(
                finishedJourneys.sortedBy { it.articleJourneyModel.priority }.map {
                    PathItem.SwitchItem(it, PathItemType.HalfSpan.CompletedTypePath)
                }
            )
        }

        // The suggest card is added last in both branches, after the upgrade card has been placed.
        betterChoiceList.add(
            PathItem.SuggestPathCard
        )

        // Passes every input journey, not just the shown ones, together with the last sections
        // that loaded.
        model.updateHomeActivityState(
            allJourneyPaths = journeys,
            pathItems = betterChoiceList,
            allArticleLastJourneyTasks = articleSections.filterNotNullValues(),
            allMeditationLastJourneyTasks = meditationSections.filterNotNullValues(),
        )
    } else {
        // With no current journey no items are built; getAllAvailableJourneyPaths is called with
        // true, unless reportEmpty is set, in which case nothing happens.
        if (!reportEmpty) {
            model.getAllAvailableJourneyPaths(onError, true)
        }
    }
}

/**
 * Copies into a LinkedHashMap, so surviving entries keep the source map's iteration order and
 * entries with null values are dropped.
 */
private fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val out = LinkedHashMap<K, V>()
    forEach { (key, value) -> if (value != null) out[key] = value }
    return out
}
