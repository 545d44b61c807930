/*
 * Draws each article task of the day as a card. A tap either opens the article or reports a locked
 * tap, as decided by SubscriptionTier.canAccessContent for the article's subscription type and the
 * state's tier. Non-article tasks are dropped first, and the filtered list is what the listener
 * receives as the day's articles.
 */
package com.lorberia.thrive.screens.home.calendar.compose.articles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * The day's articles, one tile each. An open article opens on tap (as read once completed); one
 * the tier cannot open goes to [ClickListener.onArticleClick].
 */
@Composable
fun ArticlesList(
    uiState: ArticleUiState,
    clickListener: ClickListener,
    modifier: Modifier = Modifier,
) {
    // Entries that are not ArticleTaskModel are neither drawn nor passed to the listener.
    val articles = uiState.articles.filterIsInstance<ArticleTaskModel>()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        articles.forEach { article ->
            val isOpen = SubscriptionTier.canAccessContent(article.taskSubscriptionType, uiState.tier)
            RoundedCardMedium(
                modifier = Modifier.fillMaxWidth().clickable {
                    if (isOpen) {
                        // The first argument is true for a completed article, so it opens as
                        // already read. Audio does not start on its own from this list.
                        clickListener.onArticleStateChanged(article.state == State.COMPLETE, article, articles, false)
                    } else {
                        clickListener.onArticleClick(article)
                    }
                }
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = article.journeyTitle, style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                    Text(text = article.title, style = textStyle(TextSize.MEDIUM, TextWeight.SEMI_BOLD))
                    // The cases are checked in order, so a locked article shows "Locked" even when
                    // complete. An open, unfinished article with durationMin 4 shows "4 min read".
                    val status = when {
                        !isOpen -> "Locked"
                        article.state == State.COMPLETE -> "Read"
                        else -> "${article.durationMin} min read"
                    }
                    Text(text = status, style = textStyle(TextSize.SMALL, textColor = TextColor.SECONDARY))
                }
            }
        }
    }
}
