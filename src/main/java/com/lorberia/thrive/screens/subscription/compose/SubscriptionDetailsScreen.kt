/*
 * Builds the subscription page from the model and an optional cancellation status, and hands every
 * tap to one of the four callbacks without holding any state of its own. The plan period picks the
 * plan label and decides whether a start date shows. isActive is worked out once and then decides
 * both the renewal line and which buttons appear. Every date goes through formatDate, which
 * formats in the device's default locale.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.subscription.SubscriptionDetailsModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.service.PurchaseManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The account's subscription page (SubscriptionDetailFragment): the plan, its dates and the
 * subscribe, manage and cancel actions. A free or expired plan only offers subscribing; a
 * cancelled one that still runs offers no cancel.
 */
@Composable
fun SubscriptionDetailsScreen(
    model: SubscriptionDetailsModel,
    cancellationStatus: PurchaseManager.SubscriptionCancellationStatus?,
    onBackClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onManageClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val period = model.subscriptionPeriod
    // A plan counts as active unless its period is NONE or the status is EXPIRED, so a null status
    // still counts as active once a plan exists. For example, MONTHLY with a null status gives
    // true, MONTHLY with EXPIRED gives false, and NONE is false whatever the status.
    val isActive = period != SubscriptionTier.SubscriptionPeriod.NONE &&
        cancellationStatus != PurchaseManager.SubscriptionCancellationStatus.EXPIRED
    // The background comes from the theme attribute, so it follows the active theme and is not a
    // fixed colour.
    Surface(modifier = modifier, color = resolveAttrColor(R.attr.colorNavBarBackground)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBackClick) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_header_back),
                        contentDescription = "",
                    )
                }
                Text(
                    text = "Subscription",
                    style = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.BOLD),
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The when is used as a value, so it must cover all four periods; adding a period
            // value makes this fail to compile until it gets a label.
            Text(
                text = when (period) {
                    SubscriptionTier.SubscriptionPeriod.ANNUAL -> "Plus, yearly"
                    SubscriptionTier.SubscriptionPeriod.MONTHLY -> "Plus, monthly"
                    SubscriptionTier.SubscriptionPeriod.LIFETIME -> "Plus, lifetime"
                    SubscriptionTier.SubscriptionPeriod.NONE -> "Free"
                },
                style = textStyle(textWeight = TextWeight.SEMI_BOLD),
            )
            // Only the free plan hides the start date, so an expired paid plan still shows when it
            // began.
            if (period != SubscriptionTier.SubscriptionPeriod.NONE) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Since ${formatDate(model.startDate)}",
                    style = textStyle(textColor = TextColor.SECONDARY),
                )
            }
            // endDate is copied into a local val so that the null check below smart-casts it for
            // formatDate.
            val endDate = model.endDate
            // A renewal line needs an active plan with an end date that is not LIFETIME; a
            // LIFETIME plan shows none even when it has an end date.
            if (isActive && endDate != null && period != SubscriptionTier.SubscriptionPeriod.LIFETIME) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    detailsInfoIcon()
                    Spacer(modifier = Modifier.width(6.dp))
                    // Only CANCELLED_NOT_EXPIRED reads Ends on. NOT_CANCELLED and a null status
                    // both read Renews on, and EXPIRED never gets this far because isActive is
                    // false for it.
                    Text(
                        text = if (cancellationStatus == PurchaseManager.SubscriptionCancellationStatus.CANCELLED_NOT_EXPIRED)
                            "Ends on ${formatDate(endDate)}" else "Renews on ${formatDate(endDate)}",
                        style = textStyle(textColor = TextColor.SECONDARY),
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // An inactive plan shows the single full-width Subscribe button and no manage or
            // cancel action.
            if (!isActive) {
                RoundedIconButton(
                    onClick = onSubscribeClick,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Subscribe",
                )
            } else {
                TextButton(onClick = onManageClick, content = detailsButtonText)
                // Cancel needs an explicit NOT_CANCELLED status, so a null status hides it, as do
                // CANCELLED_NOT_EXPIRED and any LIFETIME plan.
                if (cancellationStatus == PurchaseManager.SubscriptionCancellationStatus.NOT_CANCELLED &&
                    period != SubscriptionTier.SubscriptionPeriod.LIFETIME
                ) {
                    TextButton(onClick = onCancelClick) {
                        Text(text = "Cancel subscription", style = textStyle(textColor = TextColor.SECONDARY))
                    }
                }
            }
        }
    }
}

/**
 * A new SimpleDateFormat is built on every call, so no formatter is shared between calls. The
 * pattern prints the abbreviated month, the day without zero padding and the four-digit year, so
 * the fifth of a month prints as 5 and not 05.
 */
private fun formatDate(calendar: Calendar): String =
    SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(calendar.time)
