/*
 * Draws the outline edit vector as a Material 3 icon, tinted with the old_brand_primary color
 * resource and given an empty content description.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R

@Composable
internal fun GoalsEditIcon() {
    Icon(
        tint = colorResource(id = R.color.old_brand_primary),
        imageVector = ImageVector.vectorResource(R.drawable.outline_edit_24),
        contentDescription = "",
    )
}
