/*
 * Keeps two composable lambdas as fields of a singleton object, so each is built once and reused
 * on every composition. The first draws the ic_help vector as a 22 dp Icon tinted white. The
 * second draws the white "Limited Time Offer" label in the small text style, and its ColumnScope
 * receiver means it can only be invoked inside a Column.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle

internal object `ComposableSingletons$RepeatFreeTrialIntroKt` {

    /**
     * The Icon arguments are positional in its parameter order: image, content description, then
     * the size modifier, then the named tint.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(R.drawable.ic_help),
            contentDescription = "",
            Modifier.size(22.dp),
            tint = colorResource(R.color.white)
        )
    }

    // Content of the rounded card badge
    val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        Text(
            "Limited Time Offer",
            Modifier.padding(horizontal = 12.dp, vertical = 3.dp),
            Color.White,
            style = textStyle(TextSize.SMALL)
        )
    }
}
