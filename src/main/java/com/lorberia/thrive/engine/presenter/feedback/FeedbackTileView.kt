/*
 * A view group whose onLayout does nothing and whose getCallback always returns null.
 */
package com.lorberia.thrive.engine.presenter.feedback

import android.view.ViewGroup
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.presenter.PresenterStatus

class FeedbackTileView protected constructor() : ViewGroup(null) {

    fun getCallback(): Task<PresenterStatus?>? {
        return null
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }
}
