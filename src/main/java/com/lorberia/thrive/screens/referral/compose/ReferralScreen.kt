/*
 * Stateless Compose list that renders the referral data it is given and sends card interactions
 * back through onUiEvent; it loads nothing itself. Rows come in a fixed order: title bar, claim
 * count, then the received block only when receivedStatus is non-null and the sent block only when
 * sentStatus is non-empty. With neither, the screen shows just the first two rows. The same
 * claimStatus is handed to every card, and isReceiver tells receiver and sender cards apart.
 */
package com.lorberia.thrive.screens.referral.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.referral.ReferralViewModel

/**
 * The user's referral rewards: how many were claimed, the referral the user received (if any) and
 * the ones the user sent, each with its claim state.
 */
@Composable
fun ReferralScreen(
    modifier: Modifier = Modifier,
    sentStatus: List<ReferralStatus>,
    receivedStatus: ReferralStatus?,
    claimStatus: ReferralViewModel.ClaimStatus,
    onUiEvent: (UiEvent) -> Unit,
    claimCount: Int,
    onBackNav: () -> Unit,
) {
    // The caller's modifier goes to the list itself; contentPadding pads the whole content by
    // 16dp, and spacedBy puts 12dp between consecutive items.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The back arrow is the only place onBackNav is called here. The empty
                // contentDescription gives it no spoken label, and because clickable follows size,
                // the tap area is the 32dp icon.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_arrow_back),
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable(onClick = onBackNav),
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = "My Rewards",
                    style = textStyle(textSize = TextSize.LARGE, textWeight = TextWeight.BOLD),
                )
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ReferralScreenIcon()
                Spacer(modifier = Modifier.size(8.dp))
                // Shows the count exactly as given, so claimCount 3 gives "3 claimed" and 0 gives
                // "0 claimed".
                Text(
                    text = "$claimCount claimed",
                    style = textStyle(textWeight = TextWeight.SEMI_BOLD),
                )
            }
        }
        if (receivedStatus != null) {
            item {
                Text(text = "Received", style = textStyle(textWeight = TextWeight.SEMI_BOLD))
            }
            item {
                ReferralStatusCard(
                    modifier = Modifier.fillMaxWidth(),
                    referralStatus = receivedStatus,
                    isReceiver = true,
                    referralClaimStatus = claimStatus,
                    onUiEvent = onUiEvent,
                )
            }
        }
        if (sentStatus.isNotEmpty()) {
            // The 8dp top padding adds to the 12dp item spacing, so the Sent heading sits 20dp
            // below the item before it.
            item {
                Text(
                    text = "Sent",
                    modifier = Modifier.padding(top = 8.dp),
                    style = textStyle(textWeight = TextWeight.SEMI_BOLD),
                )
            }
            // No key is passed, so cards are identified by their position in the list; each one
            // gets isReceiver false.
            items(sentStatus) { status ->
                ReferralStatusCard(
                    modifier = Modifier.fillMaxWidth(),
                    referralStatus = status,
                    isReceiver = false,
                    referralClaimStatus = claimStatus,
                    onUiEvent = onUiEvent,
                )
            }
        }
    }
}
