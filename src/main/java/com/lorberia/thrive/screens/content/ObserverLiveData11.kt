/*
 * Keeps the notification button's icon in step with the view model's boolean tasks flow, showing a
 * star for true and a bookmark for false.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ContentFlowActivity.collectNotificationState() {
        lifecycleScope.launch {
            // collectLatest cancels any unfinished handling of an older value when a newer one
            // arrives.
            getActivityViewModel(this@collectNotificationState).tasks.collectLatest {
                // The icon change runs on the main dispatcher because it touches a view.
                withContext(Dispatchers.Main) {
                    val icon = if (it) {
                        R.drawable.ic_star
                    } else {
                        R.drawable.bookmark
                    }
                    notificationButton.setImageResource(icon)
                }
            }
        }
    }
