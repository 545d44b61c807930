/*
 * Supplies a composable lambda that draws the check-circle icon, tinted with the theme's
 * colorPrimary attribute.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.vectorResource

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

/**
 * No size modifier is passed, so Icon's default sizing applies, unlike the 22 dp
 * discountCheckIcon.
 */
internal val regularIntroCheckIcon: @Composable () -> Unit = {
        Icon(
          imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_circle_outline_24dp),
          contentDescription = "",
          tint = resolveAttrColor(attr = R.attr.colorPrimary),
        )
    }
