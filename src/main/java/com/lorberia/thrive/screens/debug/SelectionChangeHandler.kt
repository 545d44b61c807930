/*
 * Adds or removes one journey's id in the shared selection list as its switch toggles.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class SelectionChangeHandler(
    private val selectedIds: SnapshotStateList<String>,
    private val model: UserJourneyModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            // add appends without checking for duplicates, while remove drops only the first
            // matching id.
            selectedIds.add(model.journeyId)
        } else {
            selectedIds.remove(model.journeyId)
        }
    }
}
