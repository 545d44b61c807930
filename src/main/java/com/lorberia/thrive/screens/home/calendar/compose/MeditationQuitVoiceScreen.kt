/*
 * Renders a prompt that offers the given voice as an alternative, showing the voice's image and
 * name with a confirm button and a decline button. The composable keeps no state of its own. Each
 * button simply calls the matching callback, so the caller decides what switching or cancelling
 * does and when this screen is shown or dismissed.
 */
package com.lorberia.thrive.screens.home.calendar.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Voice

@Composable
fun MeditationQuitVoicesScreen(
    voice: Voice,
    onVoiceSelected: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes the Surface, while the inner Column always fills the width and
    // keeps 64dp of horizontal padding.
    Surface(modifier = modifier, color = colorResource(id = R.color.colorPrimaryDark)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one before the confirm button both have weight 1f, so they share
            // the leftover height equally. That keeps the text, image and name grouped in the
            // middle and pushes the buttons toward the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "Before you go, would you like to try a different voice?",
                textAlign = TextAlign.Center,
                style = textStyleFixedColor(TextSize.LARGE)
            )
            Spacer(modifier = Modifier.height(36.dp))
            val context = LocalContext.current
            // The image resource id is looked up at runtime from the voice's imageUri rather than
            // referenced directly.
            val resourceId = Utils.imageResourceId(context, voice.imageUri)
            Image(
                modifier = Modifier.size(212.dp),
                painter = painterResource(id = resourceId),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = voice.name,
                style = textStyle(textSize = TextSize.LARGE)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The label is built from the voice name, so a voice named Calm produces "Yes, Switch
            // to Calm".
            RoundedIconButton(onClick = onVoiceSelected, text = "Yes, Switch to ${voice.name}", textSize = 18f)
            Spacer(modifier = Modifier.height(4.dp))
            // Declining only calls onCancel; nothing is changed here.
            Button(
                onClick = onCancel
            ) {
                Text(
                    text = stringResource(R.string.no_thanks),
                    textAlign = TextAlign.Center,
                    style = textStyle(TextSize.SMALL)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_3)
@Composable
private fun PreviewMedQuitVoice() {
    // The preview uses a default-constructed Voice and empty callbacks.
    MeditationQuitVoicesScreen(voice = Voice(), onVoiceSelected = {}, onCancel = {})
}
