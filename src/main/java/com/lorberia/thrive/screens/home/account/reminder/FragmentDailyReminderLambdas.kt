/*
 * Defines stored composable lambdas for the daily reminder screen: two identical 12 dp lazy-list
 * spacers and a chevron icon tinted from the theme.
 */
package com.lorberia.thrive.screens.home.account.reminder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

internal val reminderSpacerLambda: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Draws the chevron at 32 dp square, with its tint taken from the theme's colorPrimary attribute,
 * resolved during composition.
 */
internal val reminderIconLambda: @Composable () -> Unit = {
  Icon(
    modifier = Modifier.size(32.dp),
    imageVector = ImageVector.vectorResource(id = R.drawable.ic_chevron_right),
    tint = resolveAttrColor(attr = R.attr.colorPrimary),
    contentDescription = ""
  )
}

/**
 * Same 12 dp gap as reminderSpacerLambda, kept as a separate value.
 */
internal val reminderItemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(12.dp))
}
