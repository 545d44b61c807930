/*
 * Reacts to each save result by showing a short toast when the value is true and ignoring false.
 */
package com.lorberia.thrive.screens.debug

import android.widget.Toast

internal class SavedToastCollector(
    private val activity: DebugActivity,
) {
    suspend operator fun invoke(saved: Boolean) {
        if (saved) {
            Toast.makeText(activity, "Saved successfully", Toast.LENGTH_SHORT).show()
        }
    }
}
