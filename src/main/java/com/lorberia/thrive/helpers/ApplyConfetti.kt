/*
 * Builds a confetti burst on the given view using four theme colors and square and circle
 * particles flying in nearly every direction. It then emits 300 particles a second for five
 * seconds, and each particle fades out within four seconds.
 */
@file:JvmName("KonfettiScreenKt")

package com.lorberia.thrive.helpers

import androidx.core.content.ContextCompat
import com.lorberia.thrive.R
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape

fun applyConfetti(view: KonfettiView) {
    val system = ParticleSystem(view)
    system.addColors(
        ContextCompat.getColor(view.context, R.color.secondary_light),
        ContextCompat.getColor(view.context, R.color.primary_dark),
        ContextCompat.getColor(view.context, R.color.secondary_dark),
        ContextCompat.getColor(view.context, R.color.primary_black)
    )
    system.setDirection(0.0, 359.0)
    system.setSpeed(1f, 5f)
    system.setFadeOutEnabled(true)
    system.setTimeToLive(4000L)
    system.addShapes(Shape.Square, Shape.Circle)
    // Emit from a line just above the view, slightly wider than it on both sides
    system.setPosition(-50f, view.width + 50f, -50f, -50f)
    system.streamFor(300, 5000L)
}
