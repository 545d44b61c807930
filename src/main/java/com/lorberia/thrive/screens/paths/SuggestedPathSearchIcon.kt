/*
 * Holds a composable lambda that draws the search vector icon tinted with the theme's primary text
 * color, so callers can pass it straight into an icon slot.
 */
package com.lorberia.thrive.screens.paths

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

val suggestedPathSearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
        contentDescription = "",
        tint = resolveAttrColor(attr = android.R.attr.textColorPrimary),
    )

}
