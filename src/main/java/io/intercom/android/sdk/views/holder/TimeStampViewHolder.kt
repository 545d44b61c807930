/*
 * Shows a conversation part as a day divider. The row's view gets themed Compose content whose
 * date comes from formatting the part's creation time with the injected TimeFormatter's
 * absolute-date format.
 */
package io.intercom.android.sdk.views.holder

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.DayDivider
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.utilities.TimeFormatter

class TimeStampViewHolder(itemView: View, private val timeFormatter: TimeFormatter) :
    RecyclerView.ViewHolder(itemView), ConversationPartViewHolder {

    override fun bind(part: Part, blocksLayout: ViewGroup) {
        // The row's root view must itself be a ComposeView, or this cast throws a
        // ClassCastException.
        val composeView = itemView as ComposeView
        composeView.setContent {
            IntercomTheme {
                DayDivider(timeStamp = timeFormatter.getAbsoluteDate(part.createdAt))
            }
        }
    }
}
