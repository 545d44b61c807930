/*
 * Stores one composable that draws the trash drawable as an Icon with no size modifier, tinted
 * with the theme's colorPrimary attribute resolved during composition.
 */
package com.lorberia.thrive.screens.home.account.reminder

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

internal val cardIconLambda: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_trash_24_blue),
    tint = resolveAttrColor(attr = R.attr.colorPrimary),
    contentDescription = ""
  )
}
