/*
 * Shows a conversation part in a RecyclerView row by setting Compose content on the row's
 * compose_view. That content is the Intercom theme, a box with 16dp horizontal padding, and a
 * TemporaryExpectationsComponent showing the text of the part's first block. Each bind replaces
 * whatever that ComposeView showed before.
 */
package io.intercom.android.sdk.views.holder

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.models.Part

class TemporaryExpectationsViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView),
    ConversationPartViewHolder {
    override fun bind(part: Part, blocksLayout: ViewGroup) {
        itemView.findViewById<ComposeView>(R.id.compose_view).apply {
            setContent {
                IntercomTheme {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                    ) {
                        // Expects at least one block; only the first block's text is shown and any
                        // later blocks are ignored.
                        val text = part.blocks[0].text
                        TemporaryExpectationsComponent(text = text)
                    }
                }
            }
        }
    }
}
