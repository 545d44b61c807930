/*
 * Renders the subscription intro inside a parent column: a close button, a two-tone title picked
 * by tier, a paged carousel of image-and-text items, and a dot indicator. One pager state is
 * created here and shared by the carousel, the auto-advance effect and the indicator. The
 * auto-advance effect waits after each page change and then animates one page on. That scroll
 * changes the current page again, which starts the next wait, so the carousel keeps cycling while
 * this content stays composed.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.common.ui.compose.views.DotsIndicator
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionPagerItem
import kotlinx.coroutines.delay

@ExperimentalPagerApi
@Composable
fun ColumnScope.RegularIntro(
    onUiEvent: (UiEvent) -> Unit,
    items: List<SubscriptionPagerItem> = SubscriptionPagerItem.Default.defaultItems,
    tier: SubscriptionTier = SubscriptionTier.Plus,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Tapping close only emits OnSubscriptionScreenCancelled; dismissing the screen is up to
        // whoever handles that event.
        IconButton(onClick = {
            onUiEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionScreenCancelled)
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Exit",
                tint = Color.White
            )
        }
    }

    // The first part of the pair is drawn in the default colour and the second in mint. Free
    // yields two empty strings, so the title text is empty but the spacer below still applies.
    val greenText = when (tier) {
        SubscriptionTier.PlusLifetime -> Pair("Atom ", "Plus Lifetime")
        SubscriptionTier.Plus -> Pair("Upgrade to Atom ", "Plus")
        SubscriptionTier.Free -> Pair("", "")
    }
    // For example, Plus gives "Upgrade to Atom " in the normal colour followed by "Plus" in mint.
    val title = buildAnnotatedString {
        append(greenText.first)
        withStyle(style = SpanStyle(color = colorResource(id = R.color.mint))) {
            append(greenText.second)
        }
    }
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = textStyleFixedColor(
            textSize = TextSize.LARGE,
            textWeight = TextWeight.BOLD
        )
    )

    Spacer(modifier = Modifier.height(16.dp))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The state is remembered across recompositions and starts on page 0. The effect and the
        // indicator below read the same instance.
        val state = rememberPagerState()

        // The page count follows items.size. The 56dp side padding leaves room for neighbouring
        // pages to show at the edges, with 12dp between pages.
        HorizontalPager(
            count = items.size,
            state = state,
            modifier = Modifier.fillMaxSize().fillMaxWidth(),
            contentPadding = PaddingValues(
                start = 56.dp,
                end = 56.dp
            ),
            itemSpacing = 12.dp,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                val item = items[it]
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each image takes 30% of the height available to the page and is scaled to
                    // fill its width.
                    Image(
                        painter = painterResource(item.imageResource),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxHeight(0.3f)
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The text spans 90% of the row. Its 54dp minimum height gives pages with
                        // short text a common floor height.
                        Text(
                            text = item.text,
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .defaultMinSize(minHeight = 54.dp),
                            textAlign = TextAlign.Center,
                            style = textStyle()
                        )
                    }
                }
            },
        )

        // Auto-advances the pager every 4 seconds, reversing direction at either end.
        var direction = false
        // The effect is keyed on the pager state, so it restarts only if a different state
        // instance is supplied.
        LaunchedEffect(state) {
            // Each page change waits four seconds and then scrolls, and that scroll emits the next
            // page. With three items the sequence is 0, 1, 2, then back through 1 and 0, then
            // forward to 1 again.
            snapshotFlow { state.currentPage }.collect { page ->
                delay(4000)
                // Reaching the last index turns the direction backwards. On pages between the
                // ends, the direction set at the last end visited is kept.
                if (page == state.pageCount - 1) {
                    direction = true
                }
                if (page == 0) {
                    direction = false
                }

                // The target is always next to the current page, so each step animates by exactly
                // one page.
                state.animateScrollToPage(if (direction) page - 1 else page + 1)
            }
        }

        Spacer(modifier = Modifier.height(18.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Three dots are drawn regardless of items.size. The highlighted dot is the pager's
            // current page index.
            DotsIndicator(
                count = 3,
                selected = state.currentPage
            )
        }
    }

}
