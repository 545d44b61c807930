/*
 * Lets a screen expose its confetti view, or null if it has none.
 */
package com.lorberia.thrive.helpers

import nl.dionsegijn.konfetti.KonfettiView

interface KonfettiScreen {
    fun getKonfettiView(): KonfettiView?
}
