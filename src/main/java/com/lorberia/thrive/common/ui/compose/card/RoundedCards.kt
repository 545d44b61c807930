package com.lorberia.thrive.common.ui.compose.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

/**
 * Large rounded card component
 *
 * @param modifier Modifier for the component
 * @param colors Colors to apply to the card
 * @param topCornerRadius Corner radius for the top of the card
 * @param bottomCornerRadius Corner radius for the bottom of the card
 * @param elevation Elevation for the card
 * @param border BorderStroke to apply around the card
 * @param content Content to show within the card
 */
@Composable
fun RoundedCardLarge(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = resolveAttrColor(R.attr.tr_surface_primary)
    ),
    topCornerRadius: Dp = 24.dp,
    bottomCornerRadius: Dp = 24.dp,
    elevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {

    // Top and bottom radii are applied per edge so stacked cards can join: giving the upper card
    // bottomCornerRadius = 0.dp and the lower one topCornerRadius = 0.dp leaves a straight seam.
    // The default colors resolve R.attr.tr_surface_primary from the current theme at composition,
    // so the container color follows the active theme unless the caller passes its own colors.
    // Elevation goes only to defaultElevation; the other states keep the CardDefaults values, and
    // with the default 0.dp the card draws no shadow.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = topCornerRadius,
            topEnd = topCornerRadius,
            bottomEnd = bottomCornerRadius,
            bottomStart = bottomCornerRadius,
        ),
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = border,
        content = content
    )
}

/**
 * Medium rounded card component
 *
 * @param modifier Modifier for the component
 * @param colors Colors to apply to the card
 * @param topCornerRadius Corner radius for the top of the card
 * @param bottomCornerRadius Corner radius for the bottom of the card
 * @param elevation Elevation for the card
 * @param border BorderStroke to apply around the card
 * @param content Content to show within the card
 */
@Composable
fun RoundedCardMedium(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = resolveAttrColor(R.attr.tr_surface_primary)
    ),
    topCornerRadius: Dp = 14.dp,
    bottomCornerRadius: Dp = 14.dp,
    elevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {

    // Same body as RoundedCardLarge; only the default radii differ (14.dp against 24.dp). The two
    // corners on each edge share one radius, so a card with only its top rounded passes
    // bottomCornerRadius = 0.dp, as when it sits flush on another surface.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = topCornerRadius,
            topEnd = topCornerRadius,
            bottomEnd = bottomCornerRadius,
            bottomStart = bottomCornerRadius,
        ),
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = border,
        content = content
    )
}

/**
 * Small rounded card component
 *
 * @param modifier Modifier for the component
 * @param colors Colors to apply to the card
 * @param topCornerRadius Corner radius for the top of the card
 * @param bottomCornerRadius Corner radius for the bottom of the card
 * @param elevation Elevation for the card
 * @param border BorderStroke to apply around the card
 * @param content Content to show within the card
 */
@Composable
fun RoundedCardSmall(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = resolveAttrColor(R.attr.tr_surface_primary)
    ),
    topCornerRadius: Dp = 8.dp,
    bottomCornerRadius: Dp = 8.dp,
    elevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {

    // Same body as the other sizes with 8.dp defaults. A radius larger than half the card's height
    // is clamped by the shape, so a short card with big radii renders as a pill, not as
    // overlapping arcs.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = topCornerRadius,
            topEnd = topCornerRadius,
            bottomEnd = bottomCornerRadius,
            bottomStart = bottomCornerRadius,
        ),
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = border,
        content = content
    )
}
