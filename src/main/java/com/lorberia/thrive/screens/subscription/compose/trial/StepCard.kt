/*
 * Shows a drawable resource chosen by the caller as a fixed 48dp image.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun StepCard(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
) {
    // The 48dp size is chained after the caller's modifier, and the empty description gives no
    // label text.
    Image(
        modifier = modifier.size(48.dp),
        painter = painterResource(id = resId),
        contentDescription = ""
    )
}
