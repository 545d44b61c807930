package com.lorberia.thrive.screens.share

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens the sheet fully and keeps it there: it can't be dragged to another state, only closed.
 */
internal fun disableBottomSheetStateChanges(dialog: BottomSheetDialog) {
    dialog.behavior.apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
        isDraggable = false
    }
}
