/*
 * Draws a free-trial pitch with a round close button at the top right, then a title, an
 * illustration and a subscribe button pushed to the bottom. The caller supplies all text, the
 * drawable id and both click handlers, so the screen keeps no state of its own and changes only
 * when its arguments change. Taps go straight back to the caller through onCancelClick and
 * onSubscribeClick, and the screen does nothing else with them.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight

/**
 * The modifier goes only on the outer column, so the caller decides its size. The weighted spacer
 * further down only pushes the button to the bottom when that column has a bounded height.
 */
@Composable
fun FreeTrialComparisonScreen(
    modifier: Modifier = Modifier,
    title: String,
    iconResId: Int,
    actionText: String,
    onSubscribeClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The white circle and the click handler both sit on the box, so the whole round
            // background reacts to taps, not just the glyph.
            Box(
                modifier = Modifier
                    .background(Color.White, shape = CircleShape)
                    .clickable(onClick = onCancelClick)
                ,
                contentAlignment = Alignment.TopCenter
            ) {
                // Size comes before padding, which gives a 32dp circle with the glyph drawn in the
                // inner 24dp.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_clear),
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp)
                    ,
                    contentDescription = "",
                    tint = Color.Gray
                )
            }
        }

        Spacer(Modifier.height(32.dp))

        // This column adds 16dp side margins to the content, while the close button above stays
        // flush with the edge.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = title,
                textAlign = TextAlign.Start,
                style = textStyleFixedColor(
                    textSize = TextSize.LARGE,
                    textWeight = TextWeight.BOLD
                )
            )
            Spacer(Modifier.height(8.dp))
            // The id must name a vector drawable because vectorResource loads it. fillMaxWidth
            // scales the image to the column's width.
            Image(
                imageVector = ImageVector.vectorResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )

            // The weight takes all the height left after the title and image, which pushes the
            // button down.
            Spacer(modifier = Modifier.weight(1f))

            RoundedIconButton(
                text = actionText,
                onClick = onSubscribeClick,
            )
        }
    }
}
