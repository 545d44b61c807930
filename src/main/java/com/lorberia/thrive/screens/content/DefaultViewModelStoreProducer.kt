/*
 * Returns the activity's own ViewModelStore, so view models created through it are scoped to that
 * activity.
 */
package com.lorberia.thrive.screens.content

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
