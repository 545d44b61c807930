/*
 * Renders the purchase section of the subscription screen. LimitedSubscriptionOption takes a list
 * of plans and keeps the chosen plan in remembered state. It shows an annual card with a computed
 * savings percentage, a monthly card, a free-trial note, a purchase button (or a spinner while
 * loading) and a pricing footnote. Tapping a card only changes that local selection. The button
 * sends OnLaunchSubscriptionFlow with the current selection to onUiEvent.
 * LifetimeSubscriptionOption shows a single plan with no selection state. In both, a weighted
 * spacer pushes the button to the bottom of the Column.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel

import kotlin.math.absoluteValue

@Composable
fun LimitedSubscriptionOption(
    subscriptions: List<SubscriptionModel>,
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    selectedId: String? = null,
    showTryFree: Boolean = false // When true, shows "Try Free & Subscribe" button text
) {
    // The state is keyed on the subscriptions list, so a new list recomputes the selection, while
    // a changed selectedId alone does not. Without a matching selectedId, the plan whose cheapest
    // offer costs the most is chosen. The list must not be empty, because maxBy throws
    // NoSuchElementException on an empty collection.
    var selectedSubscription by remember(subscriptions) {
        val sub = subscriptions.firstOrNull { it.subscriptionId == selectedId } ?: subscriptions.maxBy {
            it.findMinPrice().priceMicros
        }

        mutableStateOf(
            sub
        )
    }

    // Only the first plan of each period gets a card, and plans with any other period never get
    // one, though one can still be preselected through selectedId.
    val yearlySubscription = subscriptions.firstOrNull { it.period == SubscriptionTier.SubscriptionPeriod.ANNUAL }
    val monthlySubscription = subscriptions.firstOrNull { it.period == SubscriptionTier.SubscriptionPeriod.MONTHLY }

    // Calculate the discount percentage between the monthly subscription and the annual price divided by 12
    val discountPercentage = if (monthlySubscription != null) {
        val monthlyPrice = monthlySubscription.findMinPrice().priceMicros
        // The annual price is turned into a per-month figure with floorDiv. For example, a monthly
        // plan of 9,990,000 micros and an annual plan of 59,990,000 micros give 4,999,166 per
        // month. The difference of 4,990,834 is 0.4996 of the monthly price, which truncates to
        // 49%. With no annual plan both prices are equal and the result is 0. absoluteValue keeps
        // the figure positive even when the annual plan costs more per month.
        val annualPrice = yearlySubscription?.findMinPrice()?.priceMicros?.floorDiv(12L) ?: monthlyPrice
        (((monthlyPrice - annualPrice).absoluteValue.toFloat() / monthlyPrice) * 100).toInt()
    } else {
        // With no monthly plan there is nothing to compare against, so a fixed 30 is passed to the
        // annual card.
        30
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.size(3.dp))

        // Each card's highlight compares subscriptionIds rather than object identity, and tapping
        // a card replaces the remembered selection.
        if (yearlySubscription != null) {
            AnnualSubscriptionCard(
                yearlySubscription,
                { selectedSubscription = yearlySubscription },
                Modifier.fillMaxWidth(),
                selectedSubscription.subscriptionId == yearlySubscription.subscriptionId,
                savePercent = discountPercentage
            )
            Spacer(modifier = Modifier.size(4.dp))
        }

        if (monthlySubscription != null) {
            Spacer(modifier = Modifier.size(4.dp))
            MonthlySubscriptionCard(
                monthlySubscription,
                { selectedSubscription = monthlySubscription },
                Modifier.fillMaxWidth(),
                selectedSubscription.subscriptionId == monthlySubscription.subscriptionId
            )
        }

        Spacer(modifier = Modifier.size(3.dp))

        Spacer(modifier = Modifier.size(12.dp))

        // The trial note depends on the selected plan, not on showTryFree. When no trial is
        // available, a spacer takes its place.
        if (selectedSubscription.isFreeTrialAvailable) {
            Text(
                text = "No payment now, cancel any time.",
                modifier = Modifier
                    .padding(vertical = 4.dp),
                style = textStyle(textColor = TextColor.SECONDARY)
            )
        } else {
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The weighted spacer fills the leftover height, which keeps the button at the bottom when
        // the Column is given a fixed height.
        Spacer(modifier = Modifier.weight(1f, true))
        // While loading, the spinner replaces the button, so no second purchase can be launched.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = resolveAttrColor(R.attr.colorPrimary)
            )
        } else {
            RoundedIconButton(
                onClick = {
                    onUiEvent(UiEvent.SubscriptionUiEvent.OnLaunchSubscriptionFlow(selectedSubscription))
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                text = when {
                    // showTryFree takes priority over the selected plan's trial flag when choosing
                    // the label.
                    showTryFree -> "Try Free & Subscribe"
                    selectedSubscription.isFreeTrialAvailable -> "Start free trial"
                    else -> "Subscribe"
                },
                textSize = 18f,
            )
        }
        Spacer(modifier = Modifier.size(12.dp))

        Text(
            text = when (selectedSubscription.period) {
                SubscriptionTier.SubscriptionPeriod.ANNUAL -> {
                    if (selectedSubscription.isFreeTrialAvailable || showTryFree)
                        // With a trial, or with showTryFree set, the annual text is built from the
                        // annual card's plan through formatPrice. Without one, it uses the
                        // selected plan's own price string. Periods other than annual and monthly
                        // get empty text.
                        stringResource(
                            id = R.string.subscription_annual_pricing_with_free_trial,
                            formatPrice(yearlySubscription?.findMinPrice())
                        )
                    else
                        stringResource(
                            id = R.string.subscription_annual_pricing_without_free_trial,
                            selectedSubscription.findMinPrice().price
                        )
                }

                SubscriptionTier.SubscriptionPeriod.MONTHLY -> {
                    if (selectedSubscription.isFreeTrialAvailable || showTryFree)
                        stringResource(
                            id = R.string.limited_subscription_monthly_pricing_with_free_trial,
                            selectedSubscription.findMinPrice().price
                        )
                    else
                        stringResource(
                            id = R.string.limited_subscription_monthly_pricing_without_free_trial,
                            selectedSubscription.findMinPrice().price
                        )
                }

                else -> ""
            },
            modifier = Modifier
                .padding(horizontal = 12.dp),
            style = textStyle(textSize = TextSize.SMALL),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun PreviewLimitedSubscriptionOptions() {
    LimitedSubscriptionOption(
        subscriptions = emptyList(),
        onUiEvent = {},
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The one plan shown when the tier is not Plus (the lifetime membership): its card and a button
 * that starts its purchase.
 */
@Composable
fun LifetimeSubscriptionOption(
    model: SubscriptionModel,
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    highlightedItem: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The click handler is empty, so tapping the card changes nothing. The highlight comes
        // only from highlightedItem, and savePercent is fixed at 0.
        AnnualSubscriptionCard(
            model,
            {},
            Modifier.fillMaxWidth(),
            highlightedItem,
            savePercent = 0
        )
        Spacer(modifier = Modifier.weight(1f, true))
        // There is no loading state here, and the label is always "Subscribe" whatever trial the
        // model carries.
        RoundedIconButton(
            onClick = {
                onUiEvent(UiEvent.SubscriptionUiEvent.OnLaunchSubscriptionFlow(model))
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = "Subscribe",
            textSize = 18f,
        )
        Spacer(modifier = Modifier.size(12.dp))
    }
}
