/*
 * Base for Hilt fragments that injects the activity helper and preferences. On attach it sends the
 * screen named by getAnalyticsScreen, skipping null or empty names and swallowing tracking errors.
 * It also keeps the host as activityListener when the host implements ActivityListener.
 * getViewModel returns null while detached and otherwise gives a ViewModel scoped to the activity.
 */
package com.lorberia.thrive.common

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorberia.thrive.common.utils.ActivityHelper
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This class extends Android's Support [Fragment].
 */

@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {

    var activityListener: ActivityListener? = null

    @Inject
    lateinit var activityHelper: ActivityHelper
    @Inject
    lateinit var prefManager: SharedPrefManager

    protected fun <T : ViewModel> getViewModel(c: Class<T>): T? {
        // Scoped to the activity, so fragments asking for the same class get the same instance.
        return activity?.let { ViewModelProvider(it).get(c) }
    }

    /**
     * @return Analytics screen event name to send when this BaseFragment is attached.
     */
    open fun getAnalyticsScreen(): String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!Utils.isNullOrEmptyString(getAnalyticsScreen())) {
            try {
                AnalyticsManager.trackScreen(getAnalyticsScreen())
            } catch (e: Exception) {
            }
        }

        if (context is ActivityListener) {
            activityListener = context
        }
    }

}
