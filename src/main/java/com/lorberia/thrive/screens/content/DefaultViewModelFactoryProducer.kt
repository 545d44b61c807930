/*
 * Returns the activity's default ViewModel factory each time it is invoked, for use as the factory
 * producer when view models are obtained.
 */
package com.lorberia.thrive.screens.content

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
