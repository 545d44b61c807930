/*
 * Provides two composable content lambdas as plain factory functions. One draws a voice card for a
 * single hard-coded voice, with a no-op click and the checkbox hidden. The other draws a
 * close-session label in the secondary text color, for use in a RowScope such as a button's
 * content.
 */
package com.lorberia.thrive.screens.home.calendar.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.models.Voice

object MeditationVoiceScreen {
  fun voiceScreenLambda(): @Composable LazyItemScope.() -> Unit {
      return {
          // Each run of the lambda builds a new Voice with both meditation flags false, so the
          // card always shows the same static entry.
          VoiceCardNormal(
              voice = Voice(
                  id = "ic_voice_sarah",
                  displayName = "Sarah",
                  fileName = "courses/meditation/sarah/",
                  meditationJoinQueue = false,
                  meditationHeartbeat = false
              ),
              onClick = {},
              modifier = Modifier.j(),
              hideIcon = false,
              hideCheckbox = true,
          )
      }
  }
}

object MeditationQuitVoiceScreen {
  fun quitVoiceScreenLambda(): @Composable RowScope.() -> Unit {
      return {
          Text(
              "No, close session",
              style = textStyle(textColor = TextColor.SECONDARY)
          )
      }
  }
}
