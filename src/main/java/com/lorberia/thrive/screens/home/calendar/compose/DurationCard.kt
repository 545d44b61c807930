/*
 * Renders a rounded, clickable card for one Duration, and each tap passes that same Duration back
 * through onClick. The locked card shows the name in secondary text color with a lock icon, and
 * has a fixed one-pixel-density border. The normal card shows the name and, when duration.value
 * equals recommendedDuration, a "Recommended" label. Its selected flag changes only the border
 * width and color and the text weight. In both cards the Row uses SpaceBetween, which pushes the
 * second element against the right edge.
 */
package com.lorberia.thrive.screens.home.calendar.compose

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
import com.lorberia.thrive.models.preferences.Duration

/**
 * The tap is still forwarded with the duration here; nothing in this composable blocks or alters
 * the click for a locked entry.
 */
@Composable
fun DurationCardLocked(duration: Duration, onClick: (duration: Duration) -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier
            .clickable(onClick = { onClick.invoke(duration) }),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.compose_card_background)
        ),
        border = BorderStroke(width = 1.dp, color = colorResource(id = R.color.compose_icon_secondary))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = duration.name,
                modifier = Modifier.padding(24.dp),
                style = textStyle(textColor = TextColor.SECONDARY),
                textAlign = TextAlign.Center,
            )
            // SpaceBetween places this lock icon at the card's right edge, after the padded name.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.padding(12.dp),
                tint = colorResource(id = R.color.compose_text)
            )
        }
    }
}

/**
 * selected defaults to false, giving a 1.dp border in the compose_icon_secondary color and regular
 * text; passing true gives a 2.dp border and bold text.
 */
@Composable
fun DurationCardNormal(
    duration: Duration,
    onClick: (duration: Duration) -> Unit,
    recommendedDuration: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    Card(
        modifier = modifier
            .clickable(onClick = { onClick.invoke(duration) }),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.compose_card_background_2)
        ),
        border = BorderStroke(
            width = if (selected) 2.dp else 1.dp,
            color = if (selected) resolveAttrColor(R.attr.compose_border) else colorResource(id = R.color.compose_icon_secondary)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = duration.name,
                modifier = Modifier.padding(24.dp),
                style = textStyle(textWeight = if (selected) TextWeight.BOLD else TextWeight.REGULAR)
            )
            // Marks the duration that matches the recommended one
            if (duration.value == recommendedDuration) {
                // This label uses the same selected-dependent weight as the name, so both texts
                // switch to bold together.
                Text(
                    text = "Recommended",
                    modifier = Modifier.padding(24.dp),
                    style = textStyle(textWeight = if (selected) TextWeight.BOLD else TextWeight.REGULAR)
                )
            }
        }
    }
}
