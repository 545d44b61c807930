/*
 * Handles the initial home data. Null is ignored. Otherwise it publishes the user, the journeys
 * and the start date to the view model's flows, seeds the activity state with an empty progress
 * map, and then starts the fragment's state observer.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.domain.model.home.NewUserHomeData
import com.lorberia.thrive.helpers.Utils

internal class InitialDataListener(val owner: CalendarDailyViewBindingFragment) : Function1<NewUserHomeData?, Unit> {
    override fun invoke(obj: NewUserHomeData?) {
        if (obj != null) {
            val homeViewModel = owner.homeViewModel
            // The start date is shifted by the user's UTC offset and feeds both goalsFlow and the
            // activity state.
            val startDate = Utils.shiftByUtcOffset(obj.userModel.getUtcOffset(), obj.userModel.getStartDate())
            homeViewModel.goalsFlow.value = startDate
            homeViewModel.userFlow.value = obj.userModel
            homeViewModel.activeJourneyFlow.value = obj.userArticleJourneyModel
            homeViewModel.subscribedJourneyFlow.value = (obj.userMeditationJourneyModel)

            homeViewModel.updateActivityState(
                obj.articleTasks,
                obj.meditationTasks,
                startDate = startDate,
                userProgressMap = emptyMap()
            )
            owner.initStateObserver()
        }
    }
}
