/*
 * Renders one selectable answer option as a card with a fixed neutral background, where only the 2
 * dp border color shows whether it is selected. Tapping the card passes its own text back through
 * onClick, so callers tell options apart by their text.
 */
package com.lorberia.thrive.common.ui.compose.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.textStyle

@Composable
fun QuizCard(
    modifier: Modifier = Modifier,
    text: String = "",
    selected: Boolean = false,
    onClick: (String) -> Unit
) {
    // This value is used only as the border color: resolveAttrColor with the colorTertiary
    // attribute when selected, otherwise a neutral color resource.
    val bgColor = if (selected) {
        resolveAttrColor(R.attr.colorTertiary)
    } else {
        colorResource(R.color.color_neutral_100)
    }
    Card(
        modifier = modifier
            .clickable { onClick(text) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_neutral_0)
        ),
        border = BorderStroke(2.dp, bgColor)
    ) {
        // The 24 dp padding sets the space between the text and the card's border.
        Text(text = text, modifier = Modifier.padding(24.dp), style = textStyle())
    }
}

@Preview
@Composable
fun PreviewQuizCard() {
    // Previews an unselected, full-width option with a click handler that does nothing.
    QuizCard(
        modifier = Modifier.fillMaxWidth(),
        text = "Test Item",
        selected = false,
        onClick = {}
    )
}
