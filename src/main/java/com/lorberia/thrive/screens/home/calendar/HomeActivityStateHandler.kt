/*
 * Reacts to each home activity state that carries a day-completion map. After onboarding it
 * reloads content; otherwise it records once that some article was completed. It then passes the
 * same map to the fragment's sunshine handler.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.domain.model.user.articles
import com.lorberia.thrive.onboarding.NewUserDataHandler
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.store.SharedPrefManager

class HomeActivityStateHandler(
    private val fragment: CalendarDailyViewBindingFragment
) {

    fun handle(homeState: HomeViewModel.HomeActivityState?) {
        homeState?.dayCompletionMap?.let { dayCompletionMap ->
            if (NewUserDataHandler.isOnboardingComplete) {
                fragment.getHomeViewModel().loadContent()
            } else if(!SharedPrefManager.getInstance().isAnyArticleDone()) {
                // Remember once any day of the map has a completed article
                val isAnyArticleCompleted = dayCompletionMap.values.any {
                    it.articles > 0
                }
                if(isAnyArticleCompleted) SharedPrefManager.getInstance().saveBoolean("IS_ANY_ARTICLE_DONE", true)
            }
        }
        // This runs for every non-null map, whichever onboarding branch ran above, and the flag is
        // never written in the onboarding-complete branch.
        homeState?.dayCompletionMap?.let {
            fragment.handleSunshine(it)
        }
    }
}
