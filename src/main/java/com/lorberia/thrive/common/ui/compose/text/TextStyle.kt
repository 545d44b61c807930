/*
 * Builds Compose TextStyles from the TextSize, TextWeight and TextColor enums. Each weight picks
 * both a FontWeight and a one-font FontFamily from the app's font resources. The color comes from
 * resolving a theme attribute through resolveAttrColor, so it follows the current theme. textStyle
 * maps sizes to 14, 16, 20 and 24 sp and lets the caller choose a primary or secondary color;
 * textStyleFixedColor maps the same enum to 20, 22, 28 and 32 sp and always uses the primary
 * color.
 */
package com.lorberia.thrive.common.ui.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor

/**
 * Must run in composition because the color lookup reads LocalContext; for example, the defaults
 * give 16 sp, FontWeight.Normal, the regular font and the theme's primary text color.
 */
@Composable
fun textStyle(
    textSize: TextSize = TextSize.MEDIUM,
    textWeight: TextWeight = TextWeight.REGULAR,
    textColor: TextColor = TextColor.PRIMARY,
    textDecoration: TextDecoration = TextDecoration.None
): TextStyle {
    val fontWeight = when (textWeight) {
        TextWeight.REGULAR -> FontWeight.Normal
        TextWeight.SEMI_BOLD -> FontWeight.SemiBold
        TextWeight.BOLD -> FontWeight.Bold
        TextWeight.EXTRA_BOLD -> FontWeight.ExtraBold
    }
    val color = resolveAttrColor(
        attr = when (textColor) {
            TextColor.PRIMARY -> android.R.attr.textColorPrimary
            TextColor.SECONDARY -> android.R.attr.textColorSecondary
        }
    )
    val fontSize = when (textSize) {
        TextSize.SMALL -> 14.sp
        TextSize.MEDIUM -> 16.sp
        TextSize.LARGE -> 20.sp
        TextSize.EXTRA_LARGE -> 24.sp
    }
    // The font file is chosen per weight here, alongside the FontWeight set above.
    val fontFamily = FontFamily(
        Font(
            resId = when (textWeight) {
                TextWeight.REGULAR -> R.font.nunitosans_regular
                TextWeight.SEMI_BOLD -> R.font.nunitosans_semibold
                TextWeight.BOLD -> R.font.nunitosans_extrabold
                TextWeight.EXTRA_BOLD -> R.font.nunitosans_sebold
            }
        )
    )
    return TextStyle(
        color = color,
        fontWeight = fontWeight,
        fontSize = fontSize,
        fontFamily = fontFamily,
        textDecoration = textDecoration
    )
}

/* Larger sizes, always in the theme's primary text color. */
@Composable
fun textStyleFixedColor(
    textSize: TextSize = TextSize.MEDIUM,
    textWeight: TextWeight = TextWeight.REGULAR,
    textDecoration: TextDecoration? = TextDecoration.None
): TextStyle {
    // Same enum on a larger scale, so SMALL here (20 sp) matches LARGE in textStyle.
    val fontSize = when (textSize) {
        TextSize.SMALL -> 20.sp
        TextSize.MEDIUM -> 22.sp
        TextSize.LARGE -> 28.sp
        TextSize.EXTRA_LARGE -> 32.sp
    }
    val fontWeight = when (textWeight) {
        TextWeight.REGULAR -> FontWeight.Normal
        TextWeight.SEMI_BOLD -> FontWeight.SemiBold
        TextWeight.BOLD -> FontWeight.Bold
        TextWeight.EXTRA_BOLD -> FontWeight.ExtraBold
    }
    val fontFamily = Font(
        resId = when (textWeight) {
            TextWeight.REGULAR -> R.font.nunitosans_regular
            TextWeight.SEMI_BOLD -> R.font.nunitosans_semibold
            TextWeight.BOLD -> R.font.nunitosans_extrabold
            TextWeight.EXTRA_BOLD -> R.font.nunitosans_sebold
        }
    )
    val color = resolveAttrColor(
        attr = android.R.attr.textColorPrimary
    )
    // A null textDecoration is passed through and leaves decoration unspecified in the style.
    return TextStyle(
        fontFamily = FontFamily(fontFamily),
        fontSize = fontSize,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        color = color
    )
}
