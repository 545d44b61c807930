/*
 * Starts a lifecycle-scoped coroutine that keeps collecting the view model's selected journey
 * flow, doing nothing with each value.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun ContentFlowActivity.collectSelectedJourney() {
        lifecycleScope.launch {
            getActivityViewModel(this@collectSelectedJourney).selectedJourney.collect { }
        }
    }
