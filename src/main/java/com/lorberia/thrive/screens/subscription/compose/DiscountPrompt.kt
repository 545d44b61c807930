/*
 * Draws a limited-offer subscription screen with a close button, an hours-and-minutes countdown to
 * expiryMillis, the higher price struck through above the lower offer price, a subscribe button or
 * a spinner, and a footnote that depends on whether a free trial is available. The countdown
 * digits come from countDownFrom, kept in Compose state and recomputed every 30 seconds by a
 * coroutine tied to the composable's lifetime. The screen keeps no other state, and each user
 * action leaves only through onUiEvent, so the caller decides what cancelling or subscribing does
 * and when isLoading turns on.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import kotlinx.coroutines.delay

@Composable
fun DiscountPrompt(
    modifier: Modifier = Modifier,
    expiryMillis: Long,
    subscriptionModel: SubscriptionModel,
    isLoading: Boolean,
    onUiEvent: (UiEvent) -> Unit,
) {
    // The initial value is computed once, at first composition, because remember has no key; after
    // that, only the refresh loop below updates it, so a new expiryMillis shows up at the next
    // 30-second tick rather than at once.
    var countDownState: CountDownData by remember { mutableStateOf(countDownFrom(expiryMillis)) }
    // Both prices are only used as display text: max is shown struck through, min is shown as the
    // offer, and both feed the footnote below.
    val maxPrice = subscriptionModel.findMaxPrice().price
    val minPrice = subscriptionModel.findMinPrice().price
    // The footnote string is picked by isFreeTrialAvailable, with the "availed_trial" resource
    // used when it is true, and is always formatted with minPrice as the first argument and
    // maxPrice as the second.
    val discountText = stringResource(
        if (subscriptionModel.isFreeTrialAvailable) {
            R.string.discount_prompt_subtitle_availed_trial
        } else {
            R.string.discount_prompt_subtitle_not_availed_trial
        },
        minPrice,
        maxPrice
    )

    // Refresh the countdown every 30 seconds
    LaunchedEffect(Unit) {
        delay(30 * 1000L)
        while (true) {
            countDownState = countDownFrom(expiryMillis)
            delay(30 * 1000L)
        }
    }
    // The outer column keeps the close button fixed at the top, while the inner column below
    // scrolls.
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.colorBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Close only emits the cancel event; dismissing the screen is left to whoever handles
            // onUiEvent.
            IconButton(
                onClick = {
                    onUiEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionScreenCancelled)
                },
                modifier = Modifier.size(32.dp),
                content = {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null
                    )
                },
            )
        }

        // weight with fill = true makes this column take all height left under the close button,
        // and verticalScroll lets the offer content scroll when that height is too small.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .weight(1f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Limited Offer",
                style = textStyleFixedColor(
                    textWeight = TextWeight.SEMI_BOLD
                )
            )
            Text(
                text = "Get Atom Plus with discount",
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .alpha(0.6f),
                style = textStyle()
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reading the state here makes this Row recompose whenever the refresh loop
                // assigns a new CountDownData; each pair is rendered as two separate digit boxes.
                val count = countDownState
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .background(
                            color = colorResource(id = R.color.colorSecondary),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = count.hours.first,
                        modifier = Modifier.padding(6.dp),
                        style = textStyleFixedColor(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .background(
                            colorResource(id = R.color.colorSecondary),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = count.hours.second,
                        modifier = Modifier.padding(6.dp),
                        style = textStyleFixedColor(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }

                // merge gives priority to values that the merged-in style sets, so this light-blue
                // colour stays only where textStyleFixedColor leaves the colour unspecified.
                Text(
                    text = ":",
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFCAD9FF)
                    ).merge(
                        textStyleFixedColor(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.BOLD
                        )
                    )
                )

                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .background(
                            color = colorResource(id = R.color.colorSecondary),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = count.minutes.first,
                        modifier = Modifier.padding(6.dp),
                        style = textStyleFixedColor(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .background(
                            color = colorResource(id = R.color.colorSecondary),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = count.minutes.second,
                        modifier = Modifier.padding(6.dp),
                        style = textStyleFixedColor(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }
            }

            Image(
                painter = painterResource(id = R.drawable.clock_icon),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 32.dp)
            )

            Text(
                text = maxPrice,
                modifier = Modifier.padding(vertical = 6.dp),
                style = textStyle(
                    textColor = TextColor.SECONDARY,
                    textDecoration = TextDecoration.LineThrough
                )
            )
            Text(
                text = "$minPrice for you 1st year",
                modifier = Modifier.padding(vertical = 8.dp),
                style = textStyle(textWeight = TextWeight.BOLD)
            )
            Spacer(modifier = Modifier.height(8.dp))

            // While loading, the spinner replaces the subscribe button, so the purchase flow
            // cannot be launched again until the caller clears isLoading.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = resolveAttrColor(attr = R.attr.colorIcon)
                )
            } else {
                // The event carries the whole subscriptionModel, so the handler gets every price
                // option and not only the two shown.
                RoundedIconButton(
                    onClick = {
                        onUiEvent(UiEvent.SubscriptionUiEvent.OnLaunchSubscriptionFlow(subscriptionModel))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = "Subscribe now",
                    textStyle = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.SEMI_BOLD),
                    horizontalPadding = 20.dp
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The footnote is centred and secondary-coloured.
            Text(
                text = discountText,
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = textStyle(textSize = TextSize.SMALL, textColor = TextColor.SECONDARY)
            )
        }

    }
}

/**
 * Splits the time left until expiryMillis into two one-character strings for hours and two for
 * minutes, with seconds dropped. It reads the wall clock on each call, so repeated calls give
 * later values.
 */
fun countDownFrom(expiryMillis: Long): CountDownData {
    // Long division truncates, so partial seconds, minutes and hours are discarded. For example,
    // 7,559,000 ms left gives 7559 s, 125 min, 2 h and 125 % 60 = 5 min.
    val timeInSeconds = (expiryMillis - System.currentTimeMillis()) / 1000
    val timeInMinutes = timeInSeconds / 60
    val timeInHours = timeInMinutes / 60
    val minutes = timeInMinutes % 60

    // padStart(2) pads with its default space character, so the string has at least two characters
    // and index 1 always exists. Hours 2 become " 2", giving the pair (" ", "2"), and hours 12
    // give ("1", "2"). Only the first two characters are ever used.
    val paddedHoursStringInTwoDigits = timeInHours.toString().padStart(2)
    val hours = paddedHoursStringInTwoDigits.first().toString() to
            paddedHoursStringInTwoDigits[1].toString()
    // Minutes are always 0 to 59 here for a future expiry because of the % 60, so for example 5
    // becomes " 5" and the pair (" ", "5").
    val paddedMinutesStringInTwoDigits = minutes.toString().padStart(2)
    val minutesColumns = paddedMinutesStringInTwoDigits.first().toString() to
            paddedMinutesStringInTwoDigits[1].toString()

    return CountDownData(
        minutes = minutesColumns,
        hours = hours
    )
}
