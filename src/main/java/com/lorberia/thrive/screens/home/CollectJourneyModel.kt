/*
 * Watches the non-null journey state, refreshing the coaching tab and storing the active section
 * rank as the active meditation day on every value.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun HomeActivity.collectJourneyModel() {
    viewModel.subscribedJourneyState
        .filterNotNull()
        .collectLatest { journeyModel ->
            updateCoachingTabVisibility()
            // Past section 1, both first-meditation and first-task flags are forced true and the
            // top margin is recalculated.
            if (journeyModel.activeJourneySectionRank > 1) {
                SharedPrefManager.getInstance().isFirstMeditationDone = true
                SharedPrefManager.getInstance().saveBoolean("KEY_IS_FIRST_TASK_DONE", true)
                updateContentTopMargin()
            }
            SharedPrefManager.getInstance().saveInt(
                "active_meditation_day",
                journeyModel.activeJourneySectionRank.toInt()
            )
        }
}
