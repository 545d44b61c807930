package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.ui.AtomToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that handles emissions from a Pair<Boolean, String> snackbar event flow
 * (e.g., from ViewModel.snackbarEventsFlow). It shows a toast message indicating
 * whether an item was added to or removed from favorites.
 *
 * @param activity The HomeActivity context, used for showing the toast.
 */
internal class FavoriteToastCollector(
    private val activity: HomeActivity
) : FlowCollector<Pair<Boolean, String>> {

    /**
     * Each emission shows one toast; the title is placed above the action text, split by a
     * newline.
     */
    override suspend fun emit(value: Pair<Boolean, String>) {
        val (added, itemTitle) = value

        // True means added and false means removed, so the same title yields either message.
        val message = if (added) {
            "$itemTitle\nadded to your favorites"
        } else {
            "$itemTitle\nremoved from your favorites"
        }

        AtomToast.makeToast(
            activity, message,
            null
        ).show()
    }
}
