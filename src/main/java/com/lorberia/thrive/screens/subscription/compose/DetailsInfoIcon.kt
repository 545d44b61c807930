/*
 * Supplies a composable lambda that draws an info icon, tinted with the theme's colorPrimary
 * attribute as resolved at composition time.
 */
package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.vectorResource

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

/**
 * Takes no parameters, so it fits any composable slot of type () -> Unit.
 */
internal val detailsInfoIcon: @Composable () -> Unit = {
        Icon(
          imageVector = ImageVector.vectorResource(id = R.drawable.ic_item_info18),
          contentDescription = "",
          tint = resolveAttrColor(attr = R.attr.colorPrimary),
        )
    }
