/*
 * Draws a clickable card for an annual subscription offer, with a savings badge and a price line
 * whose layout depends on whether a free trial is available. Both price texts read the entry
 * returned by findMinPrice: its preformatted price string is shown as the yearly amount, and
 * formatPrice derives a per-month figure from its micros. The annual flag controls emphasis
 * through the border colour and heavier text weights. A preview builds a sample model so the card
 * renders in tooling.
 */
package com.lorberia.thrive.screens.subscription.compose

import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.screens.subscription.SubscriptionPriceModel

/**
 * The opt-in is required for FlowRow; savePercent is printed as given, and annual only changes
 * colour and text weights, not the content.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AnnualSubscriptionCard(
    subscription: SubscriptionModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    annual: Boolean = false,
    savePercent: Int,
) {

    // One colour serves as the border: the success theme attribute when annual is true, purple
    // otherwise.
    val color = if (annual) resolveAttrColor(R.attr.appColorSuccess) else colorResource(id = R.color.purple)
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = resolveAttrColor(attr = R.attr.appColorBackgroundColor)
        ),
        border = BorderStroke(width = 2.dp, color = color)
    ) {

        // This reuses the caller's modifier, so anything it carries applies to both the card and
        // this column, on top of the 16dp padding.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // When a trial is offered, the trial line takes the title slot and the word Annual
                // moves into the price row below.
                if (subscription.isFreeTrialAvailable)
                    Text(
                        text = "First 7 days free",
                        style = textStyle(textColor = TextColor.SECONDARY)
                    )
                else
                    Text(
                        text = "Annual",
                        style = textStyle(
                            textSize = TextSize.LARGE,
                            textWeight = if (annual) TextWeight.EXTRA_BOLD else TextWeight.BOLD
                        )
                    )

                // The badge is shown in both branches, so a savePercent of 30 always reads SAVE
                // 30%.
                RoundedCardMedium(
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(id = R.color.blue_dark)
                    )
                ) {
                    Text(
                        text = "SAVE ${savePercent}%",
                        color = Color.White,
                        style = textStyle(
                            textSize = TextSize.SMALL,
                        ),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 3.dp)
                    )
                }
            }


            Spacer(modifier = Modifier.height(10.dp))

            // FlowRow lets the three trial-price pieces wrap onto new lines on narrow widths, and
            // SpaceBetween spreads them across each line. Without a trial, one sentence holds both
            // the monthly and the yearly figure.
            if (subscription.isFreeTrialAvailable) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Annual ${subscription.findMinPrice().price}",
                        style = textStyle(
                            textSize = TextSize.LARGE,
                            textWeight = if (annual) TextWeight.BOLD else TextWeight.SEMI_BOLD
                        )
                    )

                    Text(
                        text = "or",
                        style = textStyle(
                            textSize = TextSize.LARGE,
                            textWeight = if (annual) TextWeight.BOLD else TextWeight.SEMI_BOLD
                        )
                    )

                    // The leading space separates this text from "or" when both sit on the same
                    // line.
                    Text(
                        text = " ${formatPrice(subscription.findMinPrice())} / month",
                        style = textStyle(
                            textSize = TextSize.LARGE,
                            textWeight = if (annual) TextWeight.BOLD else TextWeight.SEMI_BOLD
                        )
                    )
                }
            } else
                Text(
                    text = "${formatPrice(subscription.findMinPrice())}/month billed yearly at ${subscription.findMinPrice().price}",
                    style = textStyle(
                        textSize = TextSize.MEDIUM,
                        textWeight = if (annual) TextWeight.SEMI_BOLD else TextWeight.REGULAR
                    )
                )
        }
    }
}


// Monthly price derived from the yearly price in micros
fun formatPrice(model: SubscriptionPriceModel?): String {
    // A null model yields an empty string, leaving only the "/ month" text around it.
    if (model == null) return ""
    // Dividing by 12,000,000 converts micros (a millionth of a unit) to whole units and spreads
    // them over 12 months. For example, 120,000,000 micros becomes 10.0 per month.
    val priceMicros = model.priceMicros / 12000000f
    val currencyCode = model.currencyCode

    // The android.icu NumberFormat and Currency classes need API 24. Older devices get the code
    // plus the raw float, for example "INR 10.0".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // This uses the default locale's currency format, with the symbol switched to the model's
        // currency code.
        val format = NumberFormat.getCurrencyInstance()
            .apply {
                currency = Currency.getInstance(currencyCode)
            }

        // The figure is truncated, not rounded, to two decimals before formatting. For example,
        // 8.3366 becomes 833.66, then 833, then 8.33.
        format.format((priceMicros * 100).toInt() / 100.0f)
    } else {
        "$currencyCode $priceMicros"
    }

}


/**
 * The preview uses empty price strings, so the yearly amount renders blank. Both price entries are
 * identical, so whichever one findMinPrice returns gives the same card.
 */
@Preview
@Composable
private fun PreviewAnnualSubscriptionCard() {
    // With annual set to true, the preview shows the success-coloured border and the heavier text
    // weights.
    AnnualSubscriptionCard(
        subscription = SubscriptionModel(
            subscriptionId = "",
            subscriptionName = "",
            subscriptionDescription = "",
            allPrices = listOf(
                SubscriptionPriceModel(
                    price = "",
                    priceMicros = 120000,
                    currencyCode = "INR"
                ),
                SubscriptionPriceModel(
                    price = "",
                    priceMicros = 120000,
                    currencyCode = "INR"
                )
            ),
            tier = SubscriptionTier.Plus,
            period = SubscriptionTier.SubscriptionPeriod.ANNUAL
        ),
        onClick = {},
        annual = true,
        savePercent = 30,
    )
}
