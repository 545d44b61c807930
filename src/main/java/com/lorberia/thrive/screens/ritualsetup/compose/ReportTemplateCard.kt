/*
 * Draws one report template as a row, with a round icon on the left and a bold title beside it. An
 * optional faded description sits under the title, and the text column takes all the width the
 * icon leaves.
 */
package com.lorberia.thrive.screens.ritualsetup.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow

@Composable
fun ReportTemplateCard(modifier: Modifier = Modifier, goalItem: Flow.ReportTemplateItems) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(Utils.getDrawableResId(LocalContext.current, goalItem.image)),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .background(Color.White, shape = CircleShape)
                .clip(shape = CircleShape)
                .padding(8.dp)

        )

        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f)
        ) {

            Text(
                text = goalItem.content, modifier = Modifier.fillMaxWidth(),
                style = textStyle(textWeight = TextWeight.BOLD)
            )
            // A blank description drops both the spacer and the text, so the title alone is
            // centred against the icon.
            if (goalItem.description.isNotBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = goalItem.description.replace('\n', ' '),
                    style = textStyle(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(.5f)
                )
            }
        }
    }
}
