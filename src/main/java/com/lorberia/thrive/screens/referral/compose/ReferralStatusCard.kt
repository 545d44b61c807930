/*
 * Renders one referral reward row: an offer label on the left and, on the right, either a
 * "Claimed" label or a claim button. The label text follows the app-wide subscription tier flow,
 * which is collected with lifecycle awareness so the row recomposes when the tier changes. Tapping
 * the button sends a ClaimClicked event carrying the status and the receiver or sender side up
 * through onUiEvent. The caller's claim status only switches the button to its spinner.
 */
package com.lorberia.thrive.screens.referral.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.compose.card.RoundedCardLarge
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.referral.ReferralViewModel

@Composable
internal fun ReferralStatusCard(
    modifier: Modifier = Modifier,
    referralStatus: ReferralStatus,
    isReceiver: Boolean,
    referralClaimStatus: ReferralViewModel.ClaimStatus,
    onUiEvent: (UiEvent) -> Unit,
) {
    val subscriptionTierState =
        ThriveApplication.instance.subscriptionTier.collectAsStateWithLifecycle()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Only the Free tier gets the trial wording; any other tier reads "30 days free".
        val text = when (subscriptionTierState.value) {
            is SubscriptionTier.Free -> "30 day Free trial"
            else -> "30 days free"
        }

        Text(
            text = text,
            style = textStyle(),
        )

        // The side checked is picked by isReceiver. For example, a sender whose receiver is
        // REDEEMED but whose own status is not still sees the button.
        val isRedeemed = if (isReceiver) {
            referralStatus.receiverStatus == ReferralStatus.Status.REDEEMED
        } else {
            referralStatus.senderStatus == ReferralStatus.Status.REDEEMED
        }

        if (isRedeemed) {
            Text(
                text = "Claimed",
                style = textStyle(
                    textWeight = TextWeight.SEMI_BOLD,
                ),
            )
        } else {
            ClaimButton(
                loading = referralClaimStatus is ReferralViewModel.ClaimStatus.Loading,
                onClick = {
                    onUiEvent(
                        UiEvent.ReferralUiEvent.ClaimClicked(
                            referralStatus,
                            isReceiver,
                        ),
                    )
                },
            )
        }
    }
}

@Composable
fun ClaimButton(
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    RoundedCardLarge(
        modifier = Modifier.clickable { if (loading) Unit else onClick() },
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.lightPrimaryBackgroundColor),
        ),
        100.dp,
        100.dp,
    ) {
        // The fixed 72 by 34 dp box keeps the button the same size whether it shows the spinner or
        // the text.
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(34.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                // Merging Color.Unspecified leaves the base style's color in place.
                Text(
                    text = "Claim",
                    style = textStyle().merge(
                        color = Color.Unspecified,
                    ),
                )
            }
        }
    }
}
