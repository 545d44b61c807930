/*
 * Resolves a theme attribute to a Compose Color by looking it up in the current context's theme
 * and loading the color resource it points to.
 */
package com.lorberia.thrive.common.ui.compose.color

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource

@Composable
fun resolveAttrColor(@AttrRes attr: Int): Color {
    val context = LocalContext.current
    val typedValue = TypedValue()
    // Only resourceId is read, so the attribute must reference a color resource rather than hold
    // an inline color value.
    context.theme.resolveAttribute(attr, typedValue, true)
    return colorResource(id = typedValue.resourceId)
}
