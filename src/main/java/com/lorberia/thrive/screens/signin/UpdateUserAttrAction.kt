/*
 * Sets the email on the fragment's user at once, then in a coroutine sends the update through
 * homeViewModel with UpdateUserAttrCallback and refreshes the analytics user data.
 */
package com.lorberia.thrive.screens.signin

import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.launch

/**
 * Action to update the user's email and analytics attributes
 */
class UpdateUserAttrAction(private val fragment: AuthMethodsFragment, private val email: String) : () -> Unit {
    override fun invoke() {
        fragment.user.email = email
        // lifecycleScope cancels this work if the fragment is destroyed before it finishes.
        fragment.lifecycleScope.launch {
            val user = fragment.user
            fragment.homeViewModel.updateUserEmail(user.uid, email, UpdateUserAttrCallback(fragment))
            ThriveApplication.getInstance().applicationContext
            AnalyticsManager.syncUser()
            AnalyticsManager.setUserProperties(user)
        }
    }
}
