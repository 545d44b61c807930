/*
 * Handles a boolean callback and does nothing on false. On true, it runs a transaction on the
 * explorer container's fragment if there is one. It then shows a fading image snackbar with the
 * signup title and description, and finally tells the view model to remove the signup toast.
 */
package com.lorberia.thrive.screens.home

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar

class SignupToastListener(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(showToast: Boolean) {
        if (showToast) {
            // This is null when the explorer container is empty, and in that case only the
            // snackbar is shown.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.explorerContainer)
            val transaction = activity.supportFragmentManager.beginTransaction()
            if (fragment != null) {
                transaction.j(fragment)
                transaction.e(fragment)
                transaction.g()
            }
            AtomImageSnackbar.make(
                activity.binding.root,
                activity.getString(R.string.toast_signup_title),
                activity.getString(R.string.toast_signup_description),
                R.drawable.img_happy_emoji,
                0
            )
                .apply {
                    animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                    show()
                }
            // This runs only after the snackbar is shown, so the view model is told once for each
            // true callback.
            activity.viewModel.removeSignUpToast()
        }
    }
}
