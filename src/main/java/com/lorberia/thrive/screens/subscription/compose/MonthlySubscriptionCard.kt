/*
 * Draws a clickable card for the monthly subscription option, with a "Monthly" label and a
 * per-month price taken from the given subscription model. The enabled flag only changes the
 * styling: a theme primary border and bold text when true, a light grey border and semi-bold text
 * when false. The flag is not passed to Card, so onClick fires in both states. A preview renders
 * the card from a sample model.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.screens.subscription.SubscriptionPriceModel

/**
 * The opt-in is needed because FlowRow is part of the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MonthlySubscriptionCard(
    subscription: SubscriptionModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = resolveAttrColor(R.attr.colorBlueContainer),
        ),
        border = BorderStroke(
            width = 2.dp,
            color = if (enabled) {
                // The selected border reads a theme attribute, so it follows the active theme.
                resolveAttrColor(R.attr.colorPrimary)
            } else {
                // The unselected border uses a fixed colour resource, so it does not change with
                // the theme attribute.
                colorResource(id = R.color.color_light_grey)
            },
        ),
        onClick = onClick,
    ) {
        // SpaceBetween pushes the label to the start and the price to the end; if both do not fit
        // on one line, the price wraps onto a new row.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                style = textStyle(TextSize.LARGE, if (enabled) TextWeight.BOLD else TextWeight.SEMI_BOLD),
                text = "Monthly",
            )
            // Shows the formatted price string of the entry returned by findMinPrice, not its
            // priceMicros, so an empty price string renders as " / month".
            Text(
                style = textStyle(TextSize.LARGE, if (enabled) TextWeight.BOLD else TextWeight.SEMI_BOLD),
                text = "${subscription.findMinPrice().price} / month"
            )
        }
    }
}

@Preview
@Composable
private fun PreviewMonthlySubscriptionCard() {
    // With enabled false, the preview shows the grey border and semi-bold text, and the empty
    // price strings show as " / month".
    MonthlySubscriptionCard(
        enabled = false,
        subscription = SubscriptionModel(
            "",
            "",
            "",
            allPrices = listOf(
                SubscriptionPriceModel(
                    price = "",
                    priceMicros = 1200 * 100,
                    currencyCode = "INR",
                ),
                SubscriptionPriceModel(
                    price = "",
                    priceMicros = 1200 * 100,
                    currencyCode = "INR",
                ),
            ),
            tier = SubscriptionTier.Plus,
            period = SubscriptionTier.SubscriptionPeriod.ANNUAL,
        ),
        onClick = { },
    )
}
