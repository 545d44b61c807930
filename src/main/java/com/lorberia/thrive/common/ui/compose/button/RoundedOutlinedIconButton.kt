/*
 * A Compose pill-shaped outlined button shows an optional vector icon and optional text in a
 * centred row. The border colour also colours the text, so the outline and label match while the
 * icon keeps its default tint. By default that colour is read from a theme attribute picked by the
 * dark flag.
 */
package com.lorberia.thrive.common.ui.compose.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

/**
 * RoundedCornerShape with an Int takes a percentage of the smaller side, so 78 gives a pill
 * outline; padding applies equally on all four sides inside the border.
 */
@Composable
internal fun RoundedOutlinedIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    @DrawableRes iconRes: Int? = null,
    dark: Boolean = false,
    // Border and text colour come from the theme attribute matching the dark flag
    borderColor: Color = resolveAttrColor(
        if (dark) R.attr.pf_color_thrive_primary_teal_01
        else R.attr.pf_color_thrive_base_05
    ),
    padding: Dp = 16.dp
) = OutlinedButton(
    shape = RoundedCornerShape(78),
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    border = BorderStroke(
        width = 1.dp,
        color = borderColor
    ),
    contentPadding = PaddingValues(padding)
) {
    // The row fills the button's content width and centres its children, so content stays centred
    // when the caller widens the button.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is optional and always gets the same fixed content description, whatever text
        // is shown.
        if (iconRes != null) {
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                contentDescription = "Rounded Outlined Button Icon"
            )
        }
        // The 8dp gap is added even when only the icon or only the text is present, and it counts
        // toward the centred width.
        Spacer(modifier = Modifier.width(8.dp))
        if (text != null) {
            Text(
                text = text,
                color = borderColor,
                style = textStyle(
                    textWeight = TextWeight.SEMI_BOLD
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The preview shows the dark variant stretched to full width.
 */
@Preview(name = "Rounded Button", group = "Pills")
@Composable
internal fun PreviewRoundedOutlinedIconButton() = RoundedOutlinedIconButton(
    text = "Button Text",
    onClick = {},
    dark = true,
    modifier = Modifier.fillMaxWidth()
)
