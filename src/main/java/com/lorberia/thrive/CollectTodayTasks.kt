/*
 * Publishes the prefetched articles and second list as the home activity state, then logs both
 * sizes.
 */
package com.lorberia.thrive

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.screens.home.HomeViewModel

internal suspend fun collectTodayTasks(
	model: AppDataModel,
	articles: List<*>,
	list2: List<*>
) {
	model.homeActivityState.value = HomeViewModel.HomeActivityState(articles, list2)
	TimeLogger.logMessage {
		"EagerLoad: All tasks prefetched Articles: ${articles.size} and Meditations: ${list2.size}"
	}
}
