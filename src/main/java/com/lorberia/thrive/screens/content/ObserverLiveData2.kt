/*
 * Observer for loaded content: a non-null value is logged as started, stored, enables rewards and
 * triggers a reward fetch before any display.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.Observer
import com.lorberia.thrive.models.content.Content

internal fun ContentFlowActivity.contentObserver() = Observer<Content?> { content ->
        if (content != null) {
            this@contentObserver.logTaskEvent("TASK_STARTED")
            this@contentObserver.content = content
            rewardsEnabled = true
            fetchRewards()
            // Launches from the widget skip applying the content.
            if (!isFromWidget) {
                applyContent(this@contentObserver.content)
            }
        } else {
            // A null content value closes the activity.
            finish()
        }
    }
