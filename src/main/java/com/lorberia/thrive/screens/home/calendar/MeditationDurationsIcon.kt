/*
 * Draws the outline edit vector as a Material 3 icon with the default content tint, unlike
 * GoalsEditIcon, which sets a brand color.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R

@Composable
internal fun MeditationDurationsIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.outline_edit_24),
        contentDescription = "",
    )
}
