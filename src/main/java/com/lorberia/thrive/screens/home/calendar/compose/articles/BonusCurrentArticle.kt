/*
 * Renders a clickable card for a bonus article, showing its title with the active meditation day
 * filled in, its duration, and an icon that shows whether the user may open it. Access is decided
 * once per composition from the article's subscription type, or from a forced "PLUS" when a config
 * flag is on, checked against the app's subscription tier flow. Every tap target, whether the
 * whole card or the optional Read and Listen buttons, sends the user to onPaidClick instead of the
 * read or listen callbacks when access is denied.
 */
package com.lorberia.thrive.screens.home.calendar.compose.articles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager

@Composable
fun BonusCurrentArticle(
    articleItem: ArticleTaskModel,
    onReadClick: () -> Unit,
    onListenClick: () -> Unit,
    onPaidClick: () -> Unit,
    modifier: Modifier = Modifier,
    highlight: Boolean = false,
) {
    // Null when not highlighted; this null later selects the default 2dp green border instead of
    // the 1dp highlight border.
    val hartColor = if (highlight) resolveAttrColor(R.attr.hart_color) else null

    // Audio buttons need both the global feature flag and the article's own flag; either false
    // hides the whole button row.
    val audioEnabled = ThriveApplication.featureFlags(ThriveApplication.getContext())
        .isEnabled("ENABLE_ARTICLE_BUTTONS_FEATURE_FLAG") && articleItem.audioArticlesEnabled
    val rawTitle = articleItem.title
    val sharedPref = SharedPrefManager.getInstance()
    // Replaces the literal text "day$", in any case, with "Day " plus the stored active meditation
    // day, then capitalizes the result.
    val title = Utils.capitalize(
        rawTitle.replace(
            "day$",
            "Day ${sharedPref.activeMeditationDay}",
            ignoreCase = true,
        ),
    )
    // Plural suffix only above one minute: 1 gives "1 min " plus the resource text, 5 gives "5
    // mins " plus it; 0 also takes the singular form.
    val duration = "${articleItem.durationMin} min${if (articleItem.durationMin > 1L) "s " else " "}${
        stringResource(R.string.dark_moon_article_time)
    }"

    // Check subscription tier for gating
    val app = ThriveApplication.getInstance()
    // Collected as state, so a tier change recomposes the card and re-evaluates canAccess and
    // every click target.
    val purchaseStatus by app.subscriptionTier.collectAsStateWithLifecycle()
    // When "lock_bonus_article" is enabled, the article's own type is ignored and the card is
    // gated as "PLUS" content.
    val effectiveTaskType = if (ThriveApplication.configFlags(ThriveApplication).isEnabled("lock_bonus_article")) "PLUS" else articleItem.taskSubscriptionType
    val canAccess = SubscriptionTier.canAccessContent(effectiveTaskType, purchaseStatus)

    // The whole card is one tap target; denied users get onPaidClick rather than onReadClick.
    val cardMod = modifier.clickable(onClick = { if (canAccess) onReadClick() else onPaidClick() })
    val strokeWidth = if (hartColor != null) 1.dp else 2.dp
    val strokeColor = hartColor ?: colorResource(R.color.secondarygreen3)

    RoundedCardMedium(
        mod = cardMod,
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.primarygrey2)),
        stroke = BorderStroke(strokeWidth, strokeColor),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // As the only weighted child, this column takes the width left after the 4dp
                // spacer and the 32dp icon.
                Column(
                    modifier = Modifier.weight(8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Bonus article unlocked!",
                        style = textStyle(textSize = TextSize.SMALL, textWeight = TextWeight.BOLD),
                        modifier = Modifier.alpha(.6f),
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(text = title, style = textStyle(textWeight = TextWeight.BOLD))
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = duration,
                        style = textStyle(textSize = TextSize.SMALL, textColor = TextColor.SECONDARY),
                    )
                }
                Spacer(Modifier.width(4.dp))

                // Same canAccess decision picks the bonus icon or the locked icon, so the visual
                // state matches the click routing.
                Image(
                    modifier = Modifier.size(32.dp),
                    painter = painterResource(
                        id = if (canAccess) R.drawable.bonus else R.drawable.locked,
                    ),
                    contentDescription = "",
                )
            }

            if (audioEnabled) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 2.dp, top = 16.dp, end = 2.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each button falls back to onPaidClick when access is denied, matching the
                    // card's own click behavior.
                    AudioArticleButton(
                        icon = R.drawable.article_read_icon_svg,
                        title = "Read",
                        onClick = if (canAccess) onReadClick else onPaidClick,
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(Modifier.width(16.dp))
                    AudioArticleButton(
                        icon = R.drawable.earphones,
                        title = "Listen",
                        onClick = if (canAccess) onListenClick else onPaidClick,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewBonusArticle() {
    // Uses a default ArticleTaskModel with highlight on, so the preview shows the 1dp highlight
    // border and no-op callbacks.
    BonusCurrentArticle(
        ArticleTaskModel(),
        {},
        {},
        {},
        highlight = true,
    )
}
