/*
 * Renders a free-trial reminder screen with a close control at the top, a headline built from
 * three text pieces, a line showing the date five days from today, a caller-supplied icon and a
 * bottom action button. The caller owns all state and navigation. Taps are only forwarded to
 * onCancelClick and onSubscribeClick. The date is read from the device clock on each composition,
 * so a recomposition after midnight shows a later day.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor

import java.util.Calendar

/**
 * Short month labels in Calendar.MONTH order; that field is zero-based, so index 0 is January and
 * index 11 is December, covering all twelve values.
 */
private val months = arrayOf(
    "Jan",
    "Feb",
    "Mar",
    "Apr",
    "May",
    "Jun",
    "Jul",
    "Aug",
    "Sep",
    "Oct",
    "Nov",
    "Dec",
)

/**
 * The modifier applies only to the outer Column; the inner Column fills the remaining size, which
 * lets the weighted spacer push the button to the bottom.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FreeTrialNotificationScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    actionText: String,
    onSubscribeClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = CenterVertically,
        ) {
            // The close control is a 32dp icon with 4dp padding inside a transparent circular box,
            // and the whole box is the tap target; tapping only invokes onCancelClick, leaving
            // dismissal to the caller.
            Box(
                modifier = Modifier
                    .background(Color.Transparent, CircleShape)
                    .clickable { onCancelClick() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp),
                    tint = Color.White
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = CenterHorizontally,
        ) {
            // FlowRow lets the three headline pieces wrap onto further lines on narrow widths
            // instead of clipping, and the centered arrangement keeps each line centered.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "We'll remind you ",
                    style = textStyleFixedColor(
                        textSize = TextSize.LARGE,
                        textWeight = TextWeight.BOLD
                    )
                )
                // Only this piece sets its own color, so the interval stands out in the yellow
                // color resource while the pieces around it keep the fixed style color.
                Text(
                    text = "2 days",
                    color = colorResource(id = R.color.ms_yellow),
                    style = textStyleFixedColor(
                        textSize = TextSize.LARGE,
                        textWeight = TextWeight.BOLD
                    )
                )
                Text(
                    text = " before your trial ends",
                    style = textStyleFixedColor(
                        textSize = TextSize.LARGE,
                        textWeight = TextWeight.BOLD
                    )
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Calendar uses the default time zone and locale, and adding to DAY_OF_MONTH rolls
            // over month and year. For example, Jan 29 plus 5 days gives Feb 3, so MONTH is 1 and
            // the text reads "Feb 3". Dec 30 plus 5 days gives Jan 4 of the following year.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 5)
            }
            // Holds the month of the target date, which may equal the current month; it is
            // zero-based and indexes months directly.
            val nextMonth = calendar.get(Calendar.MONTH)
            val nextDay = calendar.get(Calendar.DAY_OF_MONTH)
            Text(
                text = "You'll get a push notification on ${months[nextMonth]} $nextDay.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = textStyle(
                    textSize = TextSize.SMALL,
                    textColor = TextColor.SECONDARY
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            Image(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(156.dp)
            )

            // Weight is available here through ColumnScope, and the spacer takes all leftover
            // height, so the button sits at the bottom of the filled column.
            Spacer(modifier = Modifier.weight(1f))

            // The button shows actionText and passes taps straight to onSubscribeClick.
            RoundedIconButton(
                onClick = onSubscribeClick,
                text = actionText
            )
        }
    }
}
