/*
 * Declares the single method through which an implementer receives a
 * ContentBaseFragment.ActionEventListener.
 */
package com.lorberia.thrive.common.ui.content.fragment

interface ContentChildFragment {
    fun setActionEventListener(actionEventListener: ContentBaseFragment.ActionEventListener)
}
