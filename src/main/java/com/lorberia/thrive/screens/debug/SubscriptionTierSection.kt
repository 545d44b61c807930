/*
 * Renders four radio options stacked top to bottom, each bound to one shared MutableState holding
 * a nullable SubscriptionTier. Each option's checked flag compares that state to its own value,
 * and its callback writes that value, so at most one option shows as checked. The caller reads the
 * choice back from the same state object it passed in.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

@Composable
fun SubscriptionTierSection(
    activity: DebugActivity,
    subscriptionTier: MutableState<SubscriptionTier?>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The null state gets its own option, so clearing the tier is a selectable value rather
        // than an empty selection.
        activity.RadioSwitch(
            text = "Current Original",
            isChecked = subscriptionTier.value == null,
            onCheckChanged = { subscriptionTier.value = null },
        )

        activity.RadioSwitch(
            text = "Free",
            isChecked = subscriptionTier.value == SubscriptionTier.Free,
            onCheckChanged = { subscriptionTier.value = SubscriptionTier.Free },
        )

        activity.RadioSwitch(
            text = "Plus",
            isChecked = subscriptionTier.value == SubscriptionTier.Plus,
            onCheckChanged = { subscriptionTier.value = SubscriptionTier.Plus },
        )

        activity.RadioSwitch(
            text = "Lifetime Plus",
            isChecked = subscriptionTier.value == SubscriptionTier.PlusLifetime,
            onCheckChanged = { subscriptionTier.value = SubscriptionTier.PlusLifetime },
        )
    }
}
