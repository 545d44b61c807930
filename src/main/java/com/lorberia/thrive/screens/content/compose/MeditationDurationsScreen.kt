/*
 * Shows a full-screen picker of meditation durations, split by whether the user's subscription
 * tier can access each one. The incoming list is partitioned with
 * SubscriptionTier.canAccessContent. Accessible durations come first as normal cards, and the rest
 * follow as locked cards. The screen holds no state of its own: the selected duration, the tier
 * and every click are passed in or handed back through callbacks. The caller therefore owns the
 * selection and must pass the updated selectedDuration back in for the highlight to move.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

@Composable
fun MeditationDurationsScreen(
    durationsList: List<Duration>,
    selectedDuration: Duration,
    userSubscriptionTier: SubscriptionTier,
    onSubscribedDurationClick: (Duration) -> Unit,
    onLockedDurationClick: (Duration) -> Unit,
    onDurationSelect: () -> Unit,
    label: String?,
    modifier: Modifier = Modifier,
) {
    // Both filters use the same predicate, one of them negated, so each duration lands in exactly
    // one list and keeps its original relative order. An empty durationsList yields two empty
    // lists and an empty LazyColumn.
    val subscribedDurations = durationsList.filter { duration -> SubscriptionTier.canAccessContent(duration.subscriptionType, userSubscriptionTier) }
    val lockedDurations = durationsList.filter { duration -> !SubscriptionTier.canAccessContent(duration.subscriptionType, userSubscriptionTier) }

    Surface(
        modifier = modifier.fillMaxSize(),
        color = resolveAttrColor(R.attr.colorNavBarBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.select_a_duration),
                    style = textStyleFixedColor(
                        textWeight = TextWeight.SEMI_BOLD
                    ),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.select_a_duration_for_the_meditation_to_play_for),
                    style = textStyle(
                        textColor = TextColor.SECONDARY
                    ),
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The weight makes this row take whatever height is left after the fixed headers,
            // spacers and footer. The list scrolls inside that space and the bottom button stays
            // on screen however many durations there are.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f, true),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ){
                LazyColumn {
                    // Each duration becomes its own item holding a card plus a spacer. No keys are
                    // given, so items are identified by position. Selection compares value strings
                    // ignoring case. For example, "4 minutes" matches "4 Minutes", and several
                    // cards sharing a value would all show as selected.
                    for (duration in subscribedDurations) {
                        item {
                            DurationCardNormal(
                                duration = duration,
                                onClick = onSubscribedDurationClick,
                                recommendedValue = label,
                                modifier = Modifier.fillMaxWidth(),
                                selected = (duration.value.equals(selectedDuration.value, ignoreCase = true))
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }

                    // Locked cards get the separate locked callback and no recommended label or
                    // selected flag. A locked duration is never highlighted, even when its value
                    // matches selectedDuration.
                    for (duration in lockedDurations) {
                        item {
                            DurationCardLocked(
                                duration = duration,
                                onClick = onLockedDurationClick,
                                modifier = Modifier.fillMaxWidth(),
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // onDurationSelect takes no argument, so the caller must already hold any chosen
                // duration from onSubscribedDurationClick. The button's text comes from the back
                // string resource.
                RoundedIconButton(
                    onClick = onDurationSelect,
                    text = stringResource(id = R.string.back),
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * The preview feeds seven durations that share one value, four of them typed "PLUS", under the
 * Free tier. Which section each card lands in depends on what canAccessContent returns for those
 * inputs.
 */
@Preview
@Composable
fun PreviewSuggestPathInput() {
    val durationsList = listOf(
        Duration(
            value = "4 Minutes"
        ),

        Duration(
            value = "4 Minutes",
            default = true
        ),

        Duration(
            value = "4 Minutes"
        ),

        Duration(
            value = "4 Minutes",
            subscriptionType = "PLUS"
        ),

        Duration(
            value = "4 Minutes",
            subscriptionType = "PLUS"
        ),

        Duration(
            value = "4 Minutes",
            subscriptionType = "PLUS"
        ),

        Duration(
            value = "4 Minutes",
            subscriptionType = "PLUS"
        )
    )

    // The default Duration() is passed as the selection, and the label "6m" is handed to every
    // accessible card as its recommended value.
    MeditationDurationsScreen(
        durationsList = durationsList,
        selectedDuration = Duration(),
        userSubscriptionTier = SubscriptionTier.Free,
        onSubscribedDurationClick = {},
        onLockedDurationClick = {},
        onDurationSelect = {},
        label = "6m",
    )
}
