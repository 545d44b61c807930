/*
 * Exposes one shared composable that draws the back-button vector drawable, held as a top-level
 * lambda so callers can pass it as an icon slot.
 */
package com.lorberia.thrive.screens.contribution.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

/**
 * The tint comes from the theme's colorOnPrimary attribute, resolved during composition.
 */
internal val backButtonIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back_button),
        contentDescription = "",
        tint = resolveAttrColor(R.attr.colorOnPrimary),
    )
}
