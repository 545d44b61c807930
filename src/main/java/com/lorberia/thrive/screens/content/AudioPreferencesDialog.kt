package com.lorberia.thrive.screens.content

/**
 * The unguided timer's sound preferences, under the name its first-commit code opens them by
 * (`AudioPreferencesDialog.newInstance()`): the timer builds the panel (the music and nature sounds panel,
 * PreferencesMusicSoundFragment) over its own sounds, with itself as the panel's listener.
 */
object AudioPreferencesDialog
