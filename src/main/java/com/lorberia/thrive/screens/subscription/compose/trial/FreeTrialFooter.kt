/*
 * Draws a footer strip of social-proof figures: a grey bar with vertical padding whose items are
 * spaced evenly across its width and centred vertically. The rating text and a 16 dp star image
 * sit in an inner Row, so together they count as one evenly spaced item. Small black dots then
 * separate that item from the review count and the user count. Every label uses the small
 * semi-bold style in black. The function takes no parameters and reads only color and drawable
 * resources.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

@Composable
fun FreeTrialFooter() {

    Column(
        Modifier.fillMaxSize(),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {

        // Because both the outer Column and this Row use fillMaxSize, the grey background covers
        // all the space the caller gives, not only the height of the text.
        Row(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.grey))
                .padding(vertical = 10.dp),
            Arrangement.SpaceEvenly,
            Alignment.CenterVertically
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    "Rated 4.9",
                    style = textStyle(TextSize.SMALL, TextWeight.SEMI_BOLD),
                    color = Color.Black
                )

                Spacer(Modifier.width(8.dp))

                Image(
                    painterResource(R.drawable.ic_star),
                    "",
                    Modifier.size(16.dp)
                )
            }

            // Dot separator
            Spacer(
                Modifier
                    .size(6.dp)
                    .background(Color.Black, CircleShape)
                    .clip(CircleShape)
            )

            Text(
                "36k+ Reviews",
                style = textStyle(TextSize.SMALL, TextWeight.SEMI_BOLD),
                color = Color.Black
            )

            // This is the same 6 dp dot as the first separator; the background is drawn with
            // CircleShape, so it shows as a round dot.
            Spacer(
                Modifier
                    .size(6.dp)
                    .background(Color.Black, CircleShape)
                    .clip(CircleShape)
            )

            Text(
                "1+ Million users",
                style = textStyle(TextSize.SMALL, TextWeight.SEMI_BOLD),
                color = Color.Black
            )
        }
    }
}
