/*
 * Runs initCollectors6Block whenever the lifecycle reaches STARTED and cancels it each time the
 * lifecycle falls below STARTED.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun FragmentGame.initCollectors6() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {

        initCollectors6Block()

    }
}
