/*
 * Draws the cards in a list of duration choices, one kind for a duration that can be picked and
 * one for a locked duration. Both are full-width rounded cards whose whole surface is clickable
 * and passes the tapped Duration back through onClick. The caller keeps the selection and unlock
 * logic; these cards only draw the selected flag they are given.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.preferences.Duration

/**
 * A selected card gets a 2 dp border in the theme's primary color and bold text; an unselected
 * card gets a 1 dp gray border and regular weight.
 */
@Composable
fun DurationCardNormal(
    duration: Duration,
    onClick: (Duration) -> Unit,
    recommendedValue: String?,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // onClick receives the same duration this card shows, so one handler can serve a whole list of
    // cards.
    Card(
        modifier = modifier.clickable(onClick = {
            onClick(duration)
        }),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.defaultBackground)
        ),
        border = BorderStroke(
            if (selected) 2.dp else 1.dp,
            if (selected) resolveAttrColor(attr = R.attr.colorPrimary) else colorResource(
                id = R.color.gray200
            )
        )
    ) {
        // SpaceBetween puts the name at the start and the optional label at the end. With no
        // label, the name stays at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = duration.name,
                modifier = Modifier.padding(24.dp),
                style = textStyle(
                    textWeight = if (selected) TextWeight.BOLD else TextWeight.REGULAR,
                )
            )
            // The label shows when the duration's value equals recommendedValue. A null
            // recommendedValue matches only a null duration.value, so passing null hides the label
            // unless that value is null too.
            if (duration.value == recommendedValue) {
                Text(
                    text = "Recommended",
                    modifier = Modifier.padding(24.dp),
                    style = textStyle(
                        textWeight = if (selected) TextWeight.BOLD else TextWeight.REGULAR,
                    )
                )
            }
        }
    }
}

/**
 * Card for a duration that is not available, with a gray background, secondary text and a lock
 * icon, and no selected state.
 */
@Composable
fun DurationCardLocked(
    duration: Duration,
    onClick: (Duration) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every tap logs the upgrade analytics event before onClick runs, so the event is recorded
    // whatever the caller then does.
    Card(
        modifier = modifier.clickable(onClick = {
            AnalyticsManager.trackEvent("uC_durationPreferenceSelectionScreen_upgradeToAtomPlus")
            onClick(duration)
        }),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.gray095)
        ),
        border = BorderStroke(1.dp, colorResource(id = R.color.gray200))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is not stretched, so centering only applies within its own width and the
            // name still sits at the start of the row.
            Text(
                text = duration.name,
                modifier = Modifier.padding(24.dp),
                style = textStyle(
                    textColor = TextColor.SECONDARY
                ),
                textAlign = TextAlign.Center
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.padding(12.dp),
                tint = colorResource(id = R.color.gray650)
            )
        }
    }
}
