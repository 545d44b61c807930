/*
 * Shows a translucent gray full-screen prompt that offers to switch to the given voice before the
 * user leaves a meditation. The voice's image and name sit between two flexible spacers, with a
 * confirm button and a decline button underneath. The screen keeps no state of its own: the caller
 * supplies the voice and decides what onVoiceSelected and onCancel do.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.style.TextAlign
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
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        color = colorResource(id = R.color.transparent_gray)
    ) {
        // Horizontal padding of 64dp narrows every child, including the buttons, to the screen
        // width minus 128dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // This spacer and the one before the buttons both have weight 1f, so they split the
            // free height equally. The prompt, image and name block floats in the middle, and the
            // buttons are pushed toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = "Before you go, would you like to try a different voice?",
                style = textStyleFixedColor(TextSize.LARGE),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(36.dp))

            // The drawable is looked up at composition time from voice.imageUri, using the current
            // context.
            Image(
                painter = painterResource(Utils.getDrawableResId(LocalContext.current, voice.imageUri)),
                contentDescription = "",
                modifier = Modifier.size(212.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = voice.name,
                style = textStyle(TextSize.LARGE)
            )

            Spacer(modifier = Modifier.weight(1f))

            // The label is built from the voice name, so a voice named "Calm" shows "Yes, Switch
            // to Calm".
            RoundedIconButton(
                onClick = onVoiceSelected,
                text = "Yes, Switch to ${voice.name}",
                textSize = 18f
            )

            Spacer(modifier = Modifier.height(4.dp))

            Button(onClick = onCancel) {
                Text(text = "I'll stick with the current voice", style = textStyle(TextSize.MEDIUM))
            }

            // Keeps the decline button 24dp above the bottom edge.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Preview
@Composable
private fun PreviewMedQuitVoice() {
    // The preview passes a default Voice(), so the image it renders depends on that default
    // imageUri.
    MeditationQuitVoicesScreen (
        voice = Voice(),
        onVoiceSelected = {},
        onCancel = {}
    )
}
