/*
 * A composable pill button built on a Material 3 Button. Its container colour comes from the
 * pf_color_thrive_primary_teal_01 theme attribute and its content colour is white, with 12 dp
 * vertical padding and horizontal padding set by the caller. Its content is a centred Row holding
 * an optional vector icon and an optional label; with neither given, the button has no content.
 */
package com.lorberia.thrive.common.ui.compose.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle as themeTextStyle

/**
 * Filled pill button in the theme's primary colour, with an optional icon before the label. The
 * filled counterpart of [RoundedOutlinedIconButton].
 */
@Composable
fun RoundedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    @DrawableRes iconRes: Int? = null,
    cornerRadius: Dp = 78.dp,
    textSize: Float = 16f,
    textStyle: TextStyle? = null,
    horizontalPadding: Dp = 16.dp,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = RoundedCornerShape(cornerRadius),
    colors = ButtonDefaults.buttonColors(
        containerColor = resolveAttrColor(R.attr.pf_color_thrive_primary_teal_01),
        contentColor = Color.White,
    ),
    contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 12.dp)
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text doubles as the icon's content description, so an icon-only button has
        // none.
        if (iconRes != null) {
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                contentDescription = text
            )
            // The 8 dp gap appears only when both the icon and the label are present.
            if (text != null) Spacer(modifier = Modifier.width(8.dp))
        }
        if (text != null) {
            // A textStyle from the caller replaces the theme style entirely, so textSize is then
            // ignored; otherwise the semi-bold theme style gets textSize in sp, e.g. 16f becomes
            // 16.sp. The explicit color argument keeps the label white even when the given style
            // sets another colour.
            Text(
                text = text,
                color = Color.White,
                style = textStyle ?: themeTextStyle(textWeight = TextWeight.SEMI_BOLD).copy(
                    fontSize = textSize.sp,
                    color = Color.White
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
