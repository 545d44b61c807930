package com.lorberia.thrive.common.ui.content.fragment

/**
 * A host hook carrying one action with no arguments.
 */
interface ContentAudioFragmentCallback {
    fun onAction()

    /** The guided player's name for [onAction], on a restart with new settings. */
    fun onRestart() = onAction()
}
