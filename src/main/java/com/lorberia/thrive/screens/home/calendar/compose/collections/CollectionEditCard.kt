package com.lorberia.thrive.screens.home.calendar.compose.collections

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

/** A goal collection to pick on the goals screen; a picked one is outlined in the primary colour. */
@Composable
fun CollectionEditCard(
    isSelected: Boolean,
    title: String,
    modifier: Modifier = Modifier,
) {
    RoundedCardMedium(
        modifier = modifier,
        border = if (isSelected) BorderStroke(2.dp, resolveAttrColor(R.attr.colorPrimary)) else null,
    ) {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            Text(
                text = title,
                style = textStyle(TextSize.MEDIUM, if (isSelected) TextWeight.BOLD else TextWeight.REGULAR),
                textAlign = TextAlign.Center,
            )
        }
    }
}
