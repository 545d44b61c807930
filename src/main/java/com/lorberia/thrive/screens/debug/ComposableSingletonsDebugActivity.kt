/*
 * Provides two icon slots for the debug screen, a back arrow and a refresh symbol. Both are
 * Material rounded icons tinted with the white color resource.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R

/**
 * Drawn at 24dp, which is the usual Material icon size.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ArrowBack,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorResource(id = R.color.white),
    )
}

/**
 * Sized at 20dp, four dp smaller than the back icon, with the same white tint.
 */
internal val refreshIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Refresh,
        contentDescription = "",
        modifier = Modifier.size(20.dp),
        tint = colorResource(id = R.color.white),
    )
}
