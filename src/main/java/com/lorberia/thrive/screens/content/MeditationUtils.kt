package com.lorberia.thrive.screens.content

/**
 * Values of the unguided meditation's start screen (UnguidedMeditationActivity).
 */
object MeditationUtils {
    /**
     * The session lengths offered, in minutes and ascending (the one, five and ten minute
     * buttons); the breath counter does not go past the last one.
     */
    fun getAvailableMeditationNumbers(): List<Int> = listOf(1, 5, 10)
}
