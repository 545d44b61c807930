/*
 * Hosts a Compose SuggestPathCard inside a view-based RecyclerView row. Each bind sets the
 * ComposeView's content again and passes the adapter's suggest-path callback as the card's
 * send-suggestion handler.
 */
package com.lorberia.thrive.screens.home.adapters

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.SuggestPathCardBinding
import com.lorberia.thrive.screens.paths.SuggestPathCard

class SuggestPathViewHolder(
    private val binding: SuggestPathCardBinding,
    private val onSuggestPathClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.composeView.apply {
            setComposeContent {
                SuggestPathCard(
                    onSendSuggestionClick = onSuggestPathClick
                )
            }
        }
    }
}
