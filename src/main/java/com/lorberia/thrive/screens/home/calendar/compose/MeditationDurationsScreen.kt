/*
 * Shows a full-screen modal that asks how long to meditate and lists the available durations,
 * split by whether the user's subscription covers them. Each Duration's subscriptionType string is
 * mapped to a tier and compared by level with the user's tier. Covered durations come first as
 * normal cards and the rest follow as locked cards, each group with its own tap callback. The
 * selection is held by the caller and passed back in as selectedDuration. The continue button
 * calls onDurationSelect with no argument.
 */
package com.lorberia.thrive.screens.home.calendar.compose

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
    recommendedDuration: String,
    modifier: Modifier = Modifier,
) {
    // A duration is covered when its tier level is at most the user's. The match is
    // case-sensitive: only exactly "PLUS" maps to Plus, while "FREE", "plus" or any other value
    // maps to Free. So a "plus" entry is shown to every user as covered.
    val subscribedDurations = durationsList.filter {
        val subscriptionTier = when (it.subscriptionType) {
            "PLUS" -> SubscriptionTier.Plus
            else -> SubscriptionTier.Free
        }
        subscriptionTier.level <= userSubscriptionTier.level
    }

    // This uses the same mapping and test as the filter above, negated, so each duration lands in
    // exactly one of the two lists and keeps its original order. If one mapping is changed without
    // the other, durations can be duplicated or dropped.
    val lockedDurations = durationsList.filterNot {
        val subscriptionTier = when (it.subscriptionType) {
            "PLUS" -> SubscriptionTier.Plus
            else -> SubscriptionTier.Free
        }
        subscriptionTier.level <= userSubscriptionTier.level
    }

    Surface(
        modifier = modifier.fillMaxSize(),
        color = resolveAttrColor(R.attr.modalBackground),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically, // Align items vertically centered
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.how_long_would_you_like_to_meditate),
                    style = textStyleFixedColor(textWeight = TextWeight.SEMI_BOLD)
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically, // Align items vertically centered
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.select_an_option_below),
                    style = textStyle(
                        textColor = TextColor.SECONDARY
                    )
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The weight with fill set to true gives the list all the height the fixed header and
            // button rows leave over. The list then scrolls inside that space while the title and
            // continue button stay on screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // All covered items are emitted before any locked item, so a locked duration never
                // appears above a covered one, whatever its place in durationsList.
                LazyColumn {
                    subscribedDurations.forEach { duration ->
                        item {
                            // The values are compared ignoring case, so "4m" and "4M" both mark a
                            // card as selected. Every covered card whose value matches is
                            // highlighted, not just the first.
                            val isSelected = duration.value.equals(selectedDuration.value, true)
                            DurationCardNormal(
                                duration,
                                onSubscribedDurationClick,
                                recommendedDuration,
                                Modifier.fillMaxWidth(),
                                isSelected
                            )
                            // The spacer sits inside the item, so the 6 dp gap scrolls with its
                            // card, and the last card is also followed by a gap.
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                    lockedDurations.forEach { duration ->
                        item {
                            // Locked cards get neither the selection flag nor recommendedDuration,
                            // so they are never shown as selected or recommended. A tap on one
                            // goes to onLockedDurationClick instead.
                            DurationCardLocked(
                                duration,
                                onLockedDurationClick,
                                Modifier.fillMaxWidth()
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically, // Align items vertically centered
                horizontalArrangement = Arrangement.Center
            ) {
                RoundedIconButton(
                    onClick = onDurationSelect, modifier = Modifier.padding(horizontal = 24.dp),
                    text = stringResource(R.string.button_continue)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * The preview uses a Free user and mixes "PLUS" entries with others so both card lists can render.
 * The three unnamed callbacks are positional no-ops, in order: subscribed click, locked click,
 * continue.
 */
@Preview
@Composable
private fun PreviewSuggestPathInput() {
    MeditationDurationsScreen(
        durationsList = listOf(
            Duration("4 Minutes"),
            Duration("4 Minutes", "4m", false, "FREE", true),
            Duration("4 Minutes"),
            Duration("4 Minutes", subscriptionType = "PLUS"),
            Duration("4 Minutes", subscriptionType = "PLUS"),
            Duration("4 Minutes", subscriptionType = "PLUS"),
            Duration("4 Minutes", subscriptionType = "PLUS"),
        ),
        selectedDuration = Duration(),
        userSubscriptionTier = SubscriptionTier.Free,
        { },
        { },
        { },
        recommendedDuration = "6m"
    )
}
