/*
 * Reacts to a loaded user after sign-in: each Result.Success pushes the user into the home view
 * model and the fragment, persists it, starts analytics, loads game progress and applies the
 * user's dark-mode setting, then recreates the activity and restarts the process. Results other
 * than Success fall through the when and are ignored.
 */
package com.lorberia.thrive.screens.signin

import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.ArrayList

class CheckUserRegisteredCollector(
    private val fragment: AuthMethodsFragment
) : FlowCollector<Result<UserModel>> {

    override suspend fun emit(value: Result<UserModel>) {

        when (value) {
            is Result.Success -> {
                fragment.homeViewModel.restartObservers()
                fragment.homeViewModel.userFlow.value = value.data
                val user = value.data

                Timber.d("UserModel : ${fragment.homeViewModel.userState.value}")
                fragment.user = user
                // A NullPointerException anywhere in this block, including from activity!! when
                // the fragment is detached, is logged and skips the remaining steps, but the code
                // after the catch still runs.
                try {
                    fragment.homeViewModel.fetchUser(fragment.requireContext().applicationContext)

                    SharedPrefManager.getInstance().saveUserModel(fragment.user)
                    AnalyticsManager.init(
                        ThriveApplication.getInstance().applicationContext,
                        fragment.user
                    )
                    // Game progress is fetched and saved before the activity is recreated and the
                    // process restarted below, which would cancel it.
                    fragment.fetchUserGameProgress()
                    fragment.sendReferrerEvent()

                    (fragment.activity as HomeActivity).onResume()
                    fragment.homeViewModel.forestTreesLiveData.value = ArrayList()

                    // Night mode is on only when getDarkModeStatus() equals exactly enabled; any
                    // other value, null included, turns it off.
                    Utils.setNightModePreference(fragment.user.getDarkModeStatus() == "enabled")

                    fragment.activity!!.recreate()
                } catch (e: NullPointerException) {
                    Timber.d("User model empty %s", e.message)
                }

                if (fragment.showFullScreen) fragment.activity?.onBackPressed()
                fragment.homeViewModel.showReviewLiveData.value = true

                val activity = fragment.activity as HomeActivity

                // The cache flag is written before triggerRebirth restarts the app process;
                // setLoadingState(false) runs after the restart is requested.
                fragment.getSharedPrefManager().cache = true
                ProcessPhoenix.triggerRebirth(activity)
                fragment.setLoadingState(false)

                Timber.d("UserModel1 : ${fragment.homeViewModel.userState.value}")
            }
        }
    }
}
