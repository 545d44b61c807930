/*
 * Passes the flag to setProgressDialog and its inverse to setButtonsEnabled, so buttons are
 * disabled while it is true.
 */
package com.lorberia.thrive.screens.signin

class InitObserversListener(private val fragment: AuthMethodsFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.setProgressDialog(it)
        fragment.setButtonsEnabled(!it)
    }
}
