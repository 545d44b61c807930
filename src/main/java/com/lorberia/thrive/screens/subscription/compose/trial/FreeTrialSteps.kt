/*
 * Draws a vertical three-step timeline with an icon column and a text column: a "Today" step, a
 * middle day and a final day, each with a bold heading and a secondary description. FreeTrialSteps
 * picks the two day numbers from its flags, then places every icon, connector and text in one
 * ConstraintLayout. The columns depend on each other: the middle and last icons center on their
 * headings, and each SubStep connector stretches from one icon's bottom to the next icon's top, so
 * text heights set the connector lengths. SubStep draws a single dashed vertical line as tall as
 * its constraints allow.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.material3.Text
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor

@Composable
fun FreeTrialSteps(
    modifier: Modifier = Modifier,
    withTrial: Boolean = false,
    withReminder: Boolean = false
) {
    // Day labels depend on whether a trial or reminder is involved
    val dayTwo = if (!withTrial && !withReminder) 5 else 28
    val dayFour = if (!withTrial && !withReminder) 7 else 30

    ConstraintLayout(modifier = modifier) {

        // Each icon and connector links both its start and end to this guideline, which centers it
        // horizontally on the 24.dp line.
        val startGuideline = createGuidelineFromStart(24.dp)
        // All references are created before any child is placed, so an icon can constrain itself
        // to a heading that is declared later in this block.
        val (firstStepDescription, dayTwoText, dayThreeText) = createRefs()
        val (dayOneDescription, dayTwoDescription, dayThreeDescription) = createRefs()
        val (dayOneCheckIcon, dayTwoAlarmIcon, dayThreeOkIcon) = createRefs()
        val (dashedLineIconOne, dashedLineIconTwo) = createRefs()

        StepCard(
            modifier = Modifier.constrainAs(dayOneCheckIcon) {
                start.linkTo(startGuideline)
                end.linkTo(startGuideline)
            },
            resId = R.drawable.check_circle_outline,
        )

        SubStep(
            modifier = Modifier.constrainAs(dashedLineIconOne) {
                top.linkTo(dayOneCheckIcon.bottom)
                bottom.linkTo(dayTwoAlarmIcon.top)
                start.linkTo(startGuideline)
                end.linkTo(startGuideline)
                // The connector's height is the gap between the two icons. If the icons touch, the
                // gap and the line are zero.
                height = Dimension.fillToConstraints
            }
        )

        StepCard(
            modifier = Modifier.constrainAs(dayTwoAlarmIcon) {
                // Linking top and bottom to the heading centers this icon vertically on the "Day"
                // text, so taller text moves the icon too.
                top.linkTo(dayTwoText.top)
                bottom.linkTo(dayTwoText.bottom)
                start.linkTo(startGuideline)
                end.linkTo(startGuideline)
            },
            resId = R.drawable.ic_alarm_clock_white,
        )

        SubStep(
            modifier = Modifier.constrainAs(dashedLineIconTwo) {
                top.linkTo(dayTwoAlarmIcon.bottom)
                bottom.linkTo(dayThreeOkIcon.top)
                start.linkTo(startGuideline)
                end.linkTo(startGuideline)
                height = Dimension.fillToConstraints
            }
        )


        StepCard(
            modifier = Modifier.constrainAs(dayThreeOkIcon) {
                top.linkTo(dayThreeText.top)
                bottom.linkTo(dayThreeText.bottom)
                start.linkTo(startGuideline)
                end.linkTo(startGuideline)
            },
            resId = R.drawable.ic_subscribtion_ok,
        )

        Text(
            modifier = Modifier.constrainAs(firstStepDescription) {
                top.linkTo(parent.top)
                // Every later text aligns its start to this one, so the icon's width decides where
                // the whole text column begins.
                start.linkTo(dayOneCheckIcon.end, margin = 18.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = "Today",
            style = textStyleFixedColor(textWeight = TextWeight.BOLD)
        )

        Text(
            modifier = Modifier
                .defaultMinSize(minHeight = 50.dp)
                .constrainAs(dayOneDescription) {
                    top.linkTo(firstStepDescription.bottom, 8.dp)
                    start.linkTo(firstStepDescription.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            text = "Unlock full access",
            style = textStyle(textColor = TextColor.SECONDARY)
        )


        Text(
            modifier = Modifier.constrainAs(dayTwoText) {
                // A 24.dp gap separates one step's description from the next step's heading.
                top.linkTo(dayOneDescription.bottom, 24.dp)
                start.linkTo(firstStepDescription.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = "Day $dayTwo",
            style = textStyleFixedColor(textWeight = TextWeight.BOLD)
        )

        Text(
            modifier = Modifier
                .defaultMinSize(minHeight = 50.dp)
                .constrainAs(dayTwoDescription) {
                    top.linkTo(dayTwoText.bottom, 8.dp)
                    start.linkTo(firstStepDescription.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            text = "Reminder that trial is ending",
            style = textStyle(textColor = TextColor.SECONDARY)
        )

        Text(
            modifier = Modifier.constrainAs(dayThreeText) {
                top.linkTo(dayTwoDescription.bottom, 24.dp)
                start.linkTo(firstStepDescription.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = "Day $dayFour",
            style = textStyleFixedColor(textWeight = TextWeight.BOLD)
        )

        Text(
            modifier = Modifier
                .defaultMinSize(minHeight = 50.dp)
                .constrainAs(dayThreeDescription) {
                    top.linkTo(dayThreeText.bottom, 8.dp)
                    start.linkTo(firstStepDescription.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            text = "Payment, cancel anytime before",
            style = textStyle(textColor = TextColor.SECONDARY)
        )
    }
}

@Composable
fun SubStep(
    modifier: Modifier = Modifier
) {
    // The color is read here because colorResource must be called during composition. The onDraw
    // lambda runs in the draw phase, where composable calls are not allowed.
    val color = colorResource(id = R.color.rainy_sky)
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dash pattern is 40 px drawn, then 15 px skipped, starting at phase 0. These are raw
        // pixels, not dp, so the dashes look different on screens with different densities.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(40f, 15f), 0f)
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
            onDraw = {
                drawLine(
                    color = color,
                    start = Offset.Zero,
                    end = Offset(0f, size.height),
                    strokeWidth = 8f,
                    pathEffect = pathEffect
                )
            }
        )
    }
}

@Composable
private fun PreviewSteps() {
    // The flags keep their false defaults here, so the preview shows Day 5 and Day 7.
    FreeTrialSteps(modifier = Modifier.fillMaxWidth())
}
