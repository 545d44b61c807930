/*
 * Formats BackgroundSounds as text listing its voices and sounds.
 */
package com.lorberia.thrive.models.preferences

fun BackgroundSounds.toString(): String {
    return "BackgroundSounds{" +
            "voices=$voices, " +
            "sounds=$sounds" +
            "}"
}
