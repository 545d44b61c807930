/*
 * Mirrors each non-null active journey from the view model into shared preferences, storing its
 * section rank as the active article day. Because collectLatest is used, a newer journey cancels
 * handling of the previous one that has not finished.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class JourneyCollector(private val activity: HomeActivity) {

    suspend operator fun invoke() {
        activity.viewModel.activeJourneyState
            .filterNotNull()
            .collectLatest { journey ->
                // Save active article day
                activity.sharedPrefManager.saveInt(
                    "active_article_day",
                    journey.activeJourneySectionRank.toInt()
                )
                // Users past the first section without a stored offset get an offset of 0
                if (journey.activeJourneySectionRank > 1 && activity.sharedPrefManager.getInt(
                        "SECOND_ARTICLE_DONE_OFFSET",
                        Int.MAX_VALUE
                    ) == Int.MAX_VALUE
                ) {
                    // Int.MAX_VALUE serves as the missing-key default, so any other offset already
                    // saved, including 0, is left untouched.
                    activity.sharedPrefManager.saveInt("SECOND_ARTICLE_DONE_OFFSET", 0)
                }
            }
    }
}
