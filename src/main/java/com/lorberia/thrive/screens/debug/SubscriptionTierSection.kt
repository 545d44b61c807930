package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/**
 * One radio row per tier; exactly one is checked because each compares against the single shared
 * state value.
 */
@Composable
fun SubscriptionTierSection(
    activity: DebugActivity,
    subcriptionTier: MutableState<SubscriptionTier?>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null tier means no override, so the current subscription stays in effect.
        activity.RadioSwitch(
            text = "Current Original",
            isChecked = subcriptionTier.value == null,
            onCheckChanged = { subcriptionTier.value = null },
        )

        activity.RadioSwitch(
            text = "Free",
            isChecked = subcriptionTier.value == SubscriptionTier.Free,
            onCheckChanged = { subcriptionTier.value = SubscriptionTier.Free },
        )

        activity.RadioSwitch(
            text = "Plus",
            isChecked = subcriptionTier.value == SubscriptionTier.Plus,
            onCheckChanged = { subcriptionTier.value = SubscriptionTier.Plus },
        )

        activity.RadioSwitch(
            text = "Lifetime Plus",
            isChecked = subcriptionTier.value == SubscriptionTier.PlusLifetime,
            onCheckChanged = { subcriptionTier.value = SubscriptionTier.PlusLifetime },
        )
    }
}
