/*
 * Renders the top of a free-trial screen as an extension on ColumnScope, so it must be called
 * inside a Column and adds two children to it: a coloured header row and a padded body column. The
 * header holds a circular close button and an illustration; the body stacks a coloured card, a
 * bold headline with one highlighted word, and a dimmed description. The only outward action is
 * the close button, which passes a subscription-cancelled event to the caller's onUiEvent; nothing
 * here holds state.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.card.RoundedCardSmall
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.events.ui.UiEvent

@Composable
fun ColumnScope.RepeatFreeTrialIntro(
    onUiEvent: (UiEvent) -> Unit,
) {
    // Header row fills the width on the lorberia colour, with the close button at the start.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.lorberia)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The close button sits in its own padded column, so it takes 32dp plus 8dp on each side,
        // 48dp in all, before the weights below share out the rest of the row.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Tapping does no navigation itself; it only reports OnSubscriptionScreenCancelled
            // through onUiEvent and leaves the response to whoever handles that event.
            IconButton(
                onClick = {
                    onUiEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionScreenCancelled)
                },
                modifier = Modifier
                    .background(colorResource(R.color.white30), shape = CircleShape)
                    .size(32.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = colorResource(R.color.white),
                )
            }
        }
        // The image and the trailing spacer split the width left after the close column in an 8:1
        // ratio; on a 360dp row that leaves 312dp, about 277dp for the image and 35dp of empty
        // space.
        Image(
            modifier = Modifier.weight(8f),
            imageVector = ImageVector.vectorResource(id = R.drawable.trial_illustration),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.size(24.dp))
        RoundedCardSmall(
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.main),
            ),
            content = {}
        )
        Spacer(modifier = Modifier.size(16.dp))
        val spanStyle = SpanStyle(
            color = colorResource(R.color.main),
        )
        // Only the middle word gets the highlight, in the same main colour as the card above; the
        // text before and after it keeps the base style's colour.
        val text = buildAnnotatedString {
            append("Get Atom ")
            withStyle(
                style = spanStyle,
            ) {
                append("Plus")
            }
            append(" for ₹0 if you start your trial today")
        }
        Text(
            text = text,
            lineHeight = 30.sp,
            style = textStyleFixedColor(textWeight = TextWeight.BOLD),
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Alpha 0.8 fades this supporting line so it reads as secondary to the bold headline
        // above.
        Text(
            text = stringResource(id = R.string.cancel_anytime_description),
            modifier = Modifier
                .alpha(0.8f),
            lineHeight = 24.sp,
            style = textStyle(),
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}
