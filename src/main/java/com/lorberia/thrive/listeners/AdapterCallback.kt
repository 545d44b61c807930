package com.lorberia.thrive.listeners

/**
 * A sound row of PreferenceSoundsAdapter was loaded and picked; each panel overrides only the
 * kinds of sound it lists.
 */
interface AdapterCallback {
    fun onMusicSelected(position: Int, name: String) {}

    fun onNatureSelected(position: Int, name: String) {}

    fun onBellSelected(name: String) {}

    fun onBellPreviewed(position: Int, name: String) {}

    fun onBellStopped(position: Int, name: String) {}
}
