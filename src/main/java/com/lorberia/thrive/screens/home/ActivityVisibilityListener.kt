/*
 * Shows or hides the activity fragment layout from a boolean callback.
 */
package com.lorberia.thrive.screens.home

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

class ActivityVisibilityListener(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        activity.binding.lytActivityFragment.root.isVisible =
            isVisible
        // Only showing touches the bottom navigation; isInvisible keeps its layout space, unlike
        // hiding it as gone.
        if (isVisible) {
            activity.binding.lytBottomNav.root.isInvisible = true
        }
    }
}
