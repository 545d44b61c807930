package com.lorberia.thrive.common.ui.content.fragment

/**
 * A host hook carrying one action with no arguments.
 */
interface ContentAudioFragmentCallback {
    fun onAction()
}
