/*
 * Reacts to the forest intro screen closing: an OK or cancelled result reloads the garden and
 * shows the game again, and any other result code changes nothing.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorberia.thrive.databinding.FragmentGameBinding

class ForestIntroResultCallback(
    private val fragment: FragmentGame,
    private val binding: FragmentGameBinding
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode in intArrayOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            // With no forest info loaded, the garden keeps its current state, yet the game is
            // still made visible.
            fragment.homeViewModel.forestInfoFlow.value?.let {
                binding.garden.loadForest(it, true)
            }
            // Ensure the game is visible after returning
            fragment.setGameVisible(true)
        }
    }
}
