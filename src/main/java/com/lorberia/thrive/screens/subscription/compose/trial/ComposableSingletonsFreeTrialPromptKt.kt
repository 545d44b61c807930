/*
 * Holds one composable lambda, built once as a field of a singleton object, that draws the ic_help
 * vector as an Icon tinted with the white color resource and given an empty content description.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R

internal object `ComposableSingletons$FreeTrialPromptKt` {

    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_help),
            contentDescription = "",
            tint = colorResource(id = R.color.white)
        )
    }
}
