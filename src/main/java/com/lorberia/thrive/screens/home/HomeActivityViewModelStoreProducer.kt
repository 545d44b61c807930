/*
 * Wraps the activity as a function that returns its ViewModelStore whenever it is invoked.
 */
package com.lorberia.thrive.screens.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
