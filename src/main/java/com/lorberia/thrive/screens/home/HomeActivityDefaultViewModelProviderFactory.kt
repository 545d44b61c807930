/*
 * Wraps the activity as a function that returns its default ViewModel factory each time it is
 * called.
 */
package com.lorberia.thrive.screens.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityDefaultViewModelProviderFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
