/*
 * Draws the share vector drawable as a Material icon tinted with the app's primary-variant color,
 * giving the referral screen one icon that takes no parameters.
 */
package com.lorberia.thrive.screens.referral.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource

import com.lorberia.thrive.R

@Composable
internal fun ReferralScreenIcon() {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_share_one),
        contentDescription = "",
        tint = colorResource(id = R.color.colorPrimaryVariant),
    )
}
