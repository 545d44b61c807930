/*
 * Forwards the fragment's audio-preference update to the activity's view model, and skips it while
 * the activity has no available preferences.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.common.ui.content.fragment.ContentAudioFragmentCallback

class ChangeFragmentAudioCallback(private val activity: ContentFlowActivity) : ContentAudioFragmentCallback{


    override fun updateActivePreferences() {
            if (activity.availablePrefences != null)
                 activity.viewModel.updateActivePreferences(activity.prefManager, activity.availablePrefences!!)
    }
}
