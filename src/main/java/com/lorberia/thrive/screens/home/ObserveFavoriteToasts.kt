package com.lorberia.thrive.screens.home

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the `snackbarEventsFlow` from the [model] (HomeViewModel) to display user feedback
 * (via AtomToast) when items in the "Favorite" list are added or removed.
 *
 * This observation is tied to the lifecycle of the provided [activity] (using `lifecycle-aware collection`).
 * It uses [FavoriteStateComparator] with `distinctUntilChanged` to ensure that toasts are only
 * shown when the favorite added/removed state (or the item title for an already existing state)
 * genuinely changes, preventing redundant updates.
 *
 * The [activity] instance is passed to [FavoriteToastCollector] to be used as the context
 * for displaying the toast messages.
 *
 * This function should typically be called from `HomeActivity`'s [onCreate] method or a similar
 * early lifecycle callback.
 */
private suspend fun observeFavoriteToasts(model: HomeViewModel, activity: HomeActivity) {
    // Collection pauses below STARTED and resumes after; distinctUntilChanged then drops an event
    // whose flag and title both equal the previous one, so repeats of the same toggle are skipped.
    model.snackbarEventsFlow
        .flowWithLifecycle(activity.lifecycle)
        .distinctUntilChanged(FavoriteStateComparator)
        .collect(FavoriteToastCollector(activity)) // Pass activity instance to the collector
}
