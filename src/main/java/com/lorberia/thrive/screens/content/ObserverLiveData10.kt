/*
 * Shows a toast for each bookmark event the view model emits, worded from RewardHelper's current
 * reward task. The collection runs in the lifecycle scope, and flowWithLifecycle collects only
 * while the activity is at least STARTED.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.domain.model.home.taskType
import com.lorberia.thrive.helpers.RewardHelper
import kotlinx.coroutines.launch

internal fun ContentFlowActivity.collectBookmarkEvents() {
        lifecycleScope.launch {
            getActivityViewModel(this@collectBookmarkEvents).eventsFlow
                .flowWithLifecycle(lifecycle)
                .collect { (isBookMarked, _) ->
                    val task = RewardHelper.currentRewardTask.title
                    // The task type is matched case-insensitively; for example, bookmarking an
                    // article titled X gives "Article “X”" and then "added to favourites" on a
                    // second line, while other types show the bare title.
                    val message = if (RewardHelper.currentRewardTask.taskType.equals("ARTICLE", true)) {
                        if (isBookMarked) "Article “$task”\nadded to favourites"
                        else "Article “$task”\nremoved from favourites"
                    } else {
                        if (isBookMarked) "$task\nadded to your favorites"
                        else "$task\nremoved from your favorites"
                    }
                    AtomToast.makeToast(this@collectBookmarkEvents, message, null).show()
                }
        }
    }
