package com.lorberia.thrive.screens.home.game.gamearea

import com.lorberia.thrive.screens.home.HomeActivity

/**
 * Completion handler: whether the task ends normally or with a cause, the forest sound is no
 * longer marked as loading.
 */
class ForestSoundLoadCompletionHandler(private val fragment: FragmentGame) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fragment.homeViewModel.forestSoundLoadingState.value = false
    }
}
