/*
 * Opens the game onboarding dialog as a child of this fragment once the view model reports the
 * user's onboarding progress. Only a successful progress result reaches displayMode, while
 * failures and loading states leave the screen unchanged. Opening the dialog turns off bottom
 * navigation, logs an analytics event and makes this fragment the dialog's listener.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.DialogViewBindingGameOnboarding
import com.lorberia.thrive.screens.home.game.GameUtils

internal fun FragmentGame.startOnBoarding(forestInfo: GameUtils.ForestInfo) {
    fun displayMode(progress: Int) {
        // isStarted is set before the other checks, so while it stays true every later call
        // returns at once, even when this one showed no dialog.
        if (!isStarted) {
            isStarted = true
            val totalMeditations = forestInfo.trees.size
            // A progress of -1 shows nothing, and an already open dialog or a fragment that is not
            // visible also blocks it.
            if (progress != -1) {
                if (onboardingDialog == null) {
                    if (isVisible) {
                        onboardingDialog = DialogViewBindingGameOnboarding()
                        onboardingDialog!!.arguments = Bundle()
                        setBottomNavigationEnabled(false)
                        val fragmentManager: FragmentManager =
                            getChildFragmentManager();
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(
                            onboardingDialog!!,
                            "oBoardingDialog"
                        )
                        // This allows the commit after the fragment's state has been saved, in
                        // which case the added dialog may be lost on restore.
                        fragmentTransaction.commitAllowingStateLoss()

                        val event: HashMap<String, String> = hashMapOf(
                            "isFirstMeditationCompleted" to if (totalMeditations > 1) "completed" else "incomplete"
                        )
                        AnalyticsManager.logEvent("sR_gameScreen_gameOnboardingPopUp", event)
                        // The dialog reports its steps and its dismissal back to this fragment.
                        onboardingDialog!!.dismissListener = this@startOnBoarding
                    }


                }
            }
        }
    }

    when (val status = homeViewModel.getOnBoardingUserProgress()) {
        is Result.Success -> {
            displayMode(status.data)
        }
        is Result.Failure -> {}
        is Result.Loading.FromCache -> Unit
        is Result.Loading.FromNetwork -> Unit
    }

}
