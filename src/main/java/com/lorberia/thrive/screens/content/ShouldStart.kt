/*
 * Meditation starts only when the play-box animation is playing and starting is allowed.
 */
package com.lorberia.thrive.screens.content

private fun shouldStart(isPlayBoxLottiePlaying: Boolean, canStartMeditation: Boolean): Boolean {
    return isPlayBoxLottiePlaying && canStartMeditation
}
