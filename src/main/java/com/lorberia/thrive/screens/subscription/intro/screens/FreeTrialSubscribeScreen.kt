/*
 * Renders a paywall where the user picks an annual or a monthly plan, then hands the chosen plan's
 * id to the caller. FreeTrialSubscribeScreen holds the only mutable state, the selected
 * subscription id, which starts on the annual plan. Each card gets a selected flag and an onClick
 * that writes its id back into that state, so the cards themselves keep no state. The annual card
 * works out two more figures from price micros: the struck-through cost of a year on the monthly
 * plan, and the per-month cost of the annual plan, both passed through formatPrice.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.screens.subscription.SubscriptionModel

/**
 * The ExperimentalLayoutApi opt-in is needed for FlowRow, which holds the title.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FreeTrialSubscribeScreen(
    modifier: Modifier = Modifier,
    title: String,
    actionText: String,
    annualSubscriptionModel: SubscriptionModel,
    monthlySubscription: SubscriptionModel,
    onSubscribeClick: (subscriptionId: String) -> Unit,
    onCancelClick: () -> Unit
) {
    // Keyed on both models, so when either model stops being equal to its previous value the state
    // is rebuilt and the selection falls back to the annual plan, dropping whatever the user had
    // picked.
    var selectedSubscriptionId by remember(annualSubscriptionModel, monthlySubscription) {
        mutableStateOf(annualSubscriptionModel.subscriptionId)
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Close button: a white circle around a 32dp icon whose 4dp padding sits inside that
            // size, so the glyph draws at 24dp; a tap only calls onCancelClick.
            Box(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = CircleShape
                    )
                    .clickable(
                        onClick = onCancelClick,
                    )
            ) {
                Icon(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp),
                    imageVector = ImageVector.vectorResource(R.drawable.ic_clear_white),
                    contentDescription = "",
                    tint = Color.Gray,
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(32.dp)
        )
        // Fills the rest of the screen height, which gives the weighted spacer below room to push
        // the footer down.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = textStyleFixedColor(
                        textWeight = TextWeight.BOLD
                    ),
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Selection is by id equality, so if both models carried the same subscriptionId both
            // cards would show as selected and either card would report the same id.
            AnnualSubscriptionCard(
                subscription = annualSubscriptionModel,
                monthlySubscription = monthlySubscription,
                onClick = { selectedSubscriptionId = annualSubscriptionModel.subscriptionId },
                selected = selectedSubscriptionId == annualSubscriptionModel.subscriptionId,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(12.dp))
            MonthlySubscriptionCard(
                modifier = Modifier.fillMaxWidth(),
                subscription = monthlySubscription,
                onClick = { selectedSubscriptionId = monthlySubscription.subscriptionId },
                selected = selectedSubscriptionId == monthlySubscription.subscriptionId,
            )
            // The weighted spacer takes all leftover height in the column, pinning the billing
            // note and the subscribe button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Recurring billing, cancel anytime.",
                style = textStyle(
                    textSize = TextSize.SMALL,
                    textColor = TextColor.SECONDARY
                ),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The lambda reads selectedSubscriptionId when clicked, so the caller gets whichever
            // plan was tapped last, or the annual plan if no card was tapped.
            RoundedIconButton(
                onClick = { onSubscribeClick(selectedSubscriptionId) },
                text = actionText,
            )
        }
    }
}

/**
 * Card for the monthly plan; the selected flag and the onClick both come from
 * FreeTrialSubscribeScreen, which owns the selection.
 */
@Composable
fun MonthlySubscriptionCard(
    subscription: SubscriptionModel,
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The border turns the primary theme colour when selected and gray5 otherwise; on this card
    // that is the only visual sign of selection.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = resolveAttrColor(R.attr.thriveCardHighlight)
        ),
        border = BorderStroke(
            width = 2.dp,
            color = if (selected) resolveAttrColor(R.attr.thrivePrimary)
            else colorResource(R.color.gray5),
        )
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = "Monthly",
                style = textStyle(
                    textSize = TextSize.LARGE,
                    textWeight = TextWeight.BOLD,
                )
            )
            Spacer(modifier = Modifier.size(4.dp))
            // findMinPrice must return a price for the monthly model, as a null result throws from
            // the !! while composing; its price text is shown as given, with no formatting applied
            // here.
            Text(
                text = "${subscription.findMinPrice()!!.price} every month",
                style = textStyle(
                    textSize = TextSize.MEDIUM,
                    textWeight = TextWeight.SEMI_BOLD
                )
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = "Try 7 days free",
                style = textStyle(
                    textSize = TextSize.MEDIUM,
                    textColor = TextColor.SECONDARY
                )
            )
        }
    }
}

/**
 * Card for the annual plan; it also takes the monthly model so it can set twelve monthly payments
 * beside the annual price.
 */
@Composable
fun AnnualSubscriptionCard(
    subscription: SubscriptionModel,
    monthlySubscription: SubscriptionModel,
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = resolveAttrColor(R.attr.thriveCardHighlight)
        ),
        border = BorderStroke(
            width = 2.dp,
            color = if (selected) resolveAttrColor(R.attr.thrivePrimary)
            else colorResource(R.color.gray5),
        )
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp)

        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "12 Months",
                    style = textStyle(
                        textSize = TextSize.LARGE,
                        textWeight = TextWeight.BOLD
                    )
                )
                // The orange badge sits at the far end of the title row because the row uses
                // SpaceBetween.
                RoundedCardMedium(
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.orange),
                    )
                ) {
                    Text(
                        text = "Best deal\uD83D\uDCAA",
                        style = textStyle(
                            textSize = TextSize.MEDIUM,
                            textWeight = TextWeight.BOLD,
                            textColor = TextColor.PRIMARY
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.dp))
            Row {
                // A year of the monthly plan, shown struck through
                val monthlyPrice = monthlySubscription.findMinPrice()
                // Micros are millionths of the currency unit, so 9,990,000 micros times 12 divided
                // by 1,000,000 gives 119.88 for the struck-through yearly figure; with no monthly
                // price the text is empty.
                val monthlyPriceForYear = if (monthlyPrice == null) {
                    ""
                } else {
                    formatPrice(
                        monthlyPrice.priceMicros.toFloat() * 12 / 1000000,
                        monthlyPrice.currencyCode
                    )
                }
                Text(
                    text = monthlyPriceForYear,
                    style = textStyle(
                        textSize = TextSize.MEDIUM,
                        textWeight = if (selected) TextWeight.SEMI_BOLD else TextWeight.REGULAR,
                        textDecoration = TextDecoration.LineThrough
                    )
                )
                // The headline annual amount is the model's own price text, while the per-month
                // figure in brackets is computed from micros.
                val annualPriceText = subscription.findMinPrice()!!.price
                val annualPrice = subscription.findMinPrice()
                // Dividing by 12,000,000 converts micros to units and splits the amount over
                // twelve months in one step: 59,990,000 micros becomes about 4.999, which
                // formatPrice cuts to 4.99.
                val monthlyApproximatePrice = if (annualPrice == null) {
                    ""
                } else {
                    formatPrice(
                        annualPrice.priceMicros.toFloat() / 12000000,
                        annualPrice.currencyCode
                    )
                }
                Text(
                    text = " $annualPriceText ($monthlyApproximatePrice/month)",
                    style = textStyle(
                        textSize = TextSize.MEDIUM,
                        textWeight = if (selected) TextWeight.SEMI_BOLD else TextWeight.REGULAR
                    )
                )
            }

            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = "Try 7 days free",
                style = textStyle(
                    textSize = TextSize.MEDIUM,
                    textColor = TextColor.SECONDARY
                )
            )
        }
    }
}

// Localized currency text cut to two decimals; before API 24 the currency code and raw amount are joined
private fun formatPrice(value: Float, currencyCode: String): String {
    // android.icu NumberFormat and Currency exist only from API 24; on older devices the raw float
    // is printed after the code without truncation, so the same annual plan would read USD
    // 4.9991665 or similar.
    return if (Build.VERSION.SDK_INT >= 24) {
        // The formatter takes symbols and separators from the device's default locale, and the
        // currency code decides which currency it prints.
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currencyCode)
        // Truncates rather than rounds to two decimals: 4.999 times 100 is 499.9, toInt gives 499,
        // and dividing by 100 gives 4.99.
        val price = (value * 100).toInt() / 100.0f
        formatter.format(price)
    } else {
        "$currencyCode $value"
    }
}
