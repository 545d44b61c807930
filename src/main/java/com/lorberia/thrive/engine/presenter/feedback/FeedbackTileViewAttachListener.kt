/*
 * Attach-state listener that throws NullPointerException when a view is attached and does nothing
 * when a view is detached.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.view.View

class FeedbackTileViewAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        throw NullPointerException()
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
