/*
 * Shows a card that invites the user to suggest a path they could not find. It has a heading row
 * with an illustration, a centred explanatory line and a send button. The card keeps no state. Its
 * only behaviour is the button click, which goes straight to the caller's onSendSuggestionClick.
 * Spacers of 18, 8, 18 and 28 dp set the vertical spacing between these parts.
 */
package com.lorberia.thrive.screens.paths

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.card.RoundedCardMedium
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

/**
 * The caller's modifier is applied to the outer card only. Inner layouts start from a fresh
 * Modifier, so the caller's sizing or padding does not reach them.
 */
@Composable
fun SuggestPathCard(
    onSendSuggestionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RoundedCardMedium(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(18.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null contentDescription, accessibility services skip the illustration and
                // read only the heading text next to it.
                Image(imageVector = ImageVector.vectorResource(id = R.drawable.paths_face), contentDescription = null)
                Text(
                    text = stringResource(R.string.can_t_find_the_path_you_re_looking_for),
                    style = textStyle(textWeight = TextWeight.SEMI_BOLD),
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 40 dp horizontal padding narrows the available width, so long text wraps
                // into centred lines inside the card.
                Text(
                    text = stringResource(R.string.send_us_suggestions_on_anything_you_think_we_ll_can_be_part),
                    modifier = Modifier.padding(horizontal = 40.dp),
                    style = textStyle(textColor = TextColor.SECONDARY),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.size(18.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // fillMaxWidth(0.55f) makes the button 55% of the row's full width, and the row's
                // Center arrangement places it in the middle.
                RoundedIconButton(
                    onClick = onSendSuggestionClick,
                    modifier = Modifier.fillMaxWidth(0.55f),
                    text = stringResource(R.string.SEND)
                )
            }
            // This 28 dp bottom gap is larger than the 18 dp top gap, so there is more space below
            // the button than above the heading.
            Spacer(modifier = Modifier.size(28.dp))
        }
    }
}

@Preview
@Composable
private fun PreviewSuggestPathCard() {
    // The second argument is passed by position as the modifier, and the empty click handler does
    // nothing in the preview.
    SuggestPathCard(onSendSuggestionClick = { }, Modifier.fillMaxWidth())
}
