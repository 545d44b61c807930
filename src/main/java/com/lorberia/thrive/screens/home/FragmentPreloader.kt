/*
 * Loads the current user's forest info, then attaches the three named fragments in a single
 * committed transaction.
 */
package com.lorberia.thrive.screens.home

class FragmentPreloader(private val activity: HomeActivity) {
    suspend fun run() {
        activity.getViewModelOf<HomeViewModel>().getForestInfoForCurrentUser()
        val list = listOf(
            "FragmentGame",
            "FragmentJourneySwitch",
            "FragmentAccountHome"
        )
        // One transaction for all three means a single commit attaches them together.
        val transaction = activity.supportFragmentManager.beginTransaction()
        for (item in list) {
            transaction.attach(activity.getOrCreateFragment(item))
        }
        transaction.commit()
    }
}
