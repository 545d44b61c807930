/*
 * Toggles the forest sound on each click by flipping the stored preference, starting or releasing
 * playback to match, and updating the activity's sound icon.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.view.View
import com.lorberia.thrive.screens.home.HomeActivity

class ForestSoundButtonClickListener(private val fragment: FragmentGame) : (View) -> Unit {
    override fun invoke(view: View) {
        // The new state is the inverse of the stored flag, which reads as off when never saved, so
        // the first click turns the sound on.
        val isForestSoundOn =
            !fragment.sharedPrefManager.preferences.getBoolean(
                "KEY_IS_FOREST_SOUND_ENABLE",
                false
            )

        fragment.sharedPrefManager.saveBoolean(
            "KEY_IS_FOREST_SOUND_ENABLE",
            isForestSoundOn
        )

        if (isForestSoundOn) {
            fragment.playBackgroundSound()
        } else {
            fragment.releaseMediaPlayer()
        }

        (fragment.requireActivity() as HomeActivity).setForestSoundIcon(isForestSoundOn)
    }
}
