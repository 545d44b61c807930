/*
 * Holds a fixed list-item composable that draws one full-width voice card for a hard-coded voice
 * and passes it a click handler that does nothing.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorberia.thrive.models.Voice

val voiceItemLambda: @Composable LazyItemScope.() -> Unit = {
    VoiceCardNormal(
        Voice("ic_voice_sarah", "Sarah", "courses/meditation/sarah/", false, false),
        {},
        Modifier.fillMaxWidth(),
        false,
        true
    )
}
