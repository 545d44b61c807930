/*
 * Draws a one-row header with a leading slot, a fixed 12dp gap and a trailing slot, vertically
 * centered. By default the leading slot is a back-icon button that calls onHeaderIconClick and the
 * trailing slot shows headerTitleText in small bold text.
 */
package com.lorberia.thrive.common.ui.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor

/**
 * The title text and click callback are read only by the default slot lambdas, so a caller who
 * replaces either slot must use them in its own content.
 */
@Composable
internal fun BasicHeader(
    headerTitleText: String,
    onHeaderIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = {
        Text(
            text = headerTitleText,
            style = textStyleFixedColor(
                textSize = TextSize.SMALL,
                textWeight = TextWeight.BOLD
            )
        )
    },
    leadingContent: @Composable () -> Unit = {
        IconButton(onClick = onHeaderIconClick) {
            // The tint comes from the theme's colorPrimary attribute, resolved when this composes.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_header_back),
                contentDescription = "",
                tint = resolveAttrColor(R.attr.colorPrimary)
            )
        }
    }
) {
    // The caller's modifier comes before the 4dp horizontal padding, so a background or size it
    // sets also covers the padded area.
    Row(
        modifier = modifier.padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // back icon on leading context
        leadingContent.invoke()

        // Space between
        Spacer(Modifier.size(12.dp))

        // Header text in trailing content
        trailingContent.invoke()
    }
}
