/*
 * Merges survey completion and game progress from the view model and, on each change in either,
 * updates the coach badge, stored day keys, tab visibility and saved flags. A newer emission
 * cancels an unfinished run of the block.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.R
import com.lorberia.thrive.domain.model.user.articles
import com.lorberia.thrive.domain.model.user.meditations
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

private class HomeActivityInitListeners8 (
    private val activity: HomeActivity
) {

    suspend fun run() = combine(
        HomeActivity.getViewModelOf(activity).surveysState,
        HomeActivity.getViewModelOf(activity).gameProgressState
    ) { surveys, progress -> Pair(surveys, progress) }.collectLatest { (surveyData, gameProgress) ->

        surveyData?.let { completedSurvey ->
            if (completedSurvey.size == 1 && SharedPrefManager.getInstance().prefs.getBoolean("KEY_BATCH", true)) {
                // The badge appears only when exactly one entry exists and KEY_BATCH is true or
                // not yet stored, since it defaults to true.
                activity.setNavBadgeVisible(R.id.activity_nav_coach, true)
            }

            val localCompletedSurvey = completedSurvey.keys
            // This block only adds keys to the shared set, so keys from earlier emissions stay in
            // it.
            SharedPrefManager.completedDayKeys.addAll(localCompletedSurvey)

            // The first character of the coaching value is dropped before parsing; an empty or
            // non-numeric rest falls back to 999.
            HomeActivity.getViewModelOf(activity).syncItemsVisibility(
                getRemoteConfig(activity).getString("coaching_tab_visibility").drop(1).toIntOrNull() ?: 999,
                getRemoteConfig(activity).getString("path_tab_visibility_criteria").ifBlank { null } ?: "M3"
            )

                // Only entries with at least one meditation are kept, and their keys are saved as
                // one comma-separated string.
                val map = completedSurvey.filter { it.value.meditations() > 0 }
                val mapKeys = map.keys.joinToString(",")
                activity.sharedPrefManager.putStringValue("DAY_COMPLETION_MAP_KEYS", mapKeys)

                // The flag is set and the count refreshed only when some entry has a read article;
                // nothing here clears the flag.
                val isAnyArticleRead = completedSurvey.values.any { it.articles() > 0 }
                if (isAnyArticleRead) {
                    SharedPrefManager.saveBoolean(SharedPrefManager.getInstance().context, "IS_ANY_ARTICLE_DONE", true)
                    activity.updateHcCount()
                }
        }
        // This runs on every emission: a null survey map saves 0, otherwise the number of entries
        // is saved.
        SharedPrefManager.saveInt(
            "active_day",
            surveyData?.size ?: 0,
            SharedPrefManager.getInstance().context
        )
    }
}
