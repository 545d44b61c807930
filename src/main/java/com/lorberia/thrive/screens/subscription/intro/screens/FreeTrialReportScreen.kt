/*
 * Renders a free-trial upsell panel from top to bottom: a round gray dismiss control, a
 * caller-supplied illustration, a bold centered headline with one teal phrase, a tinted card
 * listing the report template items, then a subscribe button and a "Maybe later" link. The
 * function keeps no state of its own. The dismiss circle and "Maybe later" both call
 * onCancelClick, and only the subscribe button calls onSubscribeClick, so the caller decides where
 * each path leads.
 */
package com.lorberia.thrive.screens.subscription.intro.screens

import com.lorberia.thrive.models.content.Flow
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
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.screens.ritualsetup.compose.ReportChoices

/**
 * imageRes must name a vector drawable, because it is loaded through ImageVector.vectorResource
 * rather than a painter that accepts bitmaps.
 */
@Composable
fun FreeTrialReportScreen(
    modifier: Modifier = Modifier,
    imageRes: Int,
    actionText: String,
    template: List<Flow.ReportTemplateItems>,
    onSubscribeClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The caller's modifier sizes this Column. The weighted Spacer further down has leftover
    // height to fill only when that modifier gives the Column a bounded height, for example with
    // fillMaxSize.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A full-width Row with Start arrangement pins the dismiss circle to the leading edge
        // while the Column centers everything else.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The gray circle takes its size from the Icon inside, which is 32dp. Because
            // clickable comes after background, the touch area is those same 32dp bounds.
            Box(
                modifier = Modifier
                    .background(Color.Gray, CircleShape)
                    .clickable(onClick = onCancelClick),
                contentAlignment = Alignment.TopStart
            ) {
                // Padding is applied after size, so the glyph is drawn in 32 − 2×4 = 24dp, which
                // matches the 24px drawable.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.minus_24px),
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp),
                    tint = Color.Black
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        Image(
            imageVector = ImageVector.vectorResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .size(108.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only "2x better" carries the teal SpanStyle. The surrounding text takes its color from
        // the fixed-color style below.
        Text(
            text = buildAnnotatedString {
                append("People with Plus are ")
                withStyle(style = SpanStyle(color = colorResource(id = R.color.teal))) {
                    append("2x better")
                }
                append(" at sticking with their goals!")
            },
            modifier = Modifier
                .fillMaxWidth(),
            style = textStyleFixedColor(
                textSize = TextSize.LARGE,
                textWeight = TextWeight.BOLD
            ),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        RoundedCardMedium(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.free_trial_report_card)
            )
        ) {
            // Each template item is handed to ReportChoices as a choice; an empty list leaves
            // the card with only its padding.
            ReportChoices(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                goalItems = template
            )
        }

        // weight(1f) takes all remaining vertical space, which pushes the subscribe button and
        // "Maybe later" to the bottom of the Column.
        Spacer(modifier = Modifier.weight(1f))

        RoundedIconButton(
            onClick = onSubscribeClick,
            text = actionText
        )

        Spacer(modifier = Modifier.height(12.dp))

        // This link calls the same onCancelClick as the dismiss circle, so both exits behave the
        // same way.
        Text(
            text = "Maybe later",
            modifier = Modifier
                .clickable { onCancelClick() },
            style = textStyle(
                textSize = TextSize.SMALL,
                textColor = TextColor.SECONDARY
            )
        )
    }
}
