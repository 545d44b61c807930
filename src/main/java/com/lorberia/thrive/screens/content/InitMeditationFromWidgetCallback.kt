/*
 * Starts loading widget-launched meditation content in the activity's lifecycle scope, either by
 * task ID or as next-day content.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class InitMeditationFromWidgetCallback(private val activity: ContentFlowActivity) :Function1<Boolean, kotlin.Unit>{
    override fun invoke(byTaskId: Boolean) {
        activity.lifecycleScope.launch { loadMeditationFromWidget(activity, byTaskId) }
    }

}
