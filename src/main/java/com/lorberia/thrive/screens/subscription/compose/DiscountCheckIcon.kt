/*
 * Supplies a composable lambda that draws a check-circle icon fixed at 22 dp and tinted with the
 * red_light color resource.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R

/**
 * It uses the same drawable as regularIntroCheckIcon, but its tint comes from a fixed color
 * resource, so it does not follow the theme's colorPrimary.
 */
internal val discountCheckIcon: @Composable () -> Unit = {
        Icon(
          modifier = Modifier.size(size = 22.dp),
          imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_circle_outline_24dp),
          contentDescription = "",
          tint = colorResource(id = R.color.red_light),
        )
    }
