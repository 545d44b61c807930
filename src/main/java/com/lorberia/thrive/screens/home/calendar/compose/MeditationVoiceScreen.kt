/*
 * Shows a voice picker for meditation creation: a bold prompt, a secondary description, a
 * scrolling list of voice cards and a confirm button. The highlighted voice lives in a remembered
 * state. It starts from the passed selection, then the first regional-or-default voice, then
 * Voice.DEFAULT. Tapping a card updates that state and reports the voice through
 * onVoiceOptionSelected. The confirm button hands the held voice to onVoiceSelected. A coming-soon
 * entry is added after the cards when no voice is named "sarah".
 */
package com.lorberia.thrive.screens.home.calendar.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.screens.content.compose.VoiceCardNormal
import com.lorberia.thrive.screens.content.compose.VoiceScreen

@Composable
fun MeditationVoicesScreen(
    voicesList: List<Voice>,
    onVoiceSelected: (voice: Voice) -> Unit,
    onVoiceOptionSelected: (voice: Voice) -> Unit,
    modifier: Modifier = Modifier,
    selectedVoice: Voice? = null,
) {
    // The state is keyed on voicesList only, so a new list re-runs this seeding, but a changed
    // selectedVoice alone keeps the current choice. Matching uses storageFolderRef. For example,
    // if selectedVoice is in no list entry and no voice has regionalOrDefault set, the state
    // starts as Voice.DEFAULT, and no card is highlighted unless one shares its storageFolderRef.
    val availableVoices = remember(voicesList) {
        mutableStateOf(
            voicesList.find { selectedVoice?.storageFolderRef == it.storageFolderRef }
                ?: voicesList.firstOrNull { it.regionalOrDefault }
                ?: Voice.DEFAULT
        )
    }
    // This is recomputed on every recomposition and ignores case, so "Sarah" or "SARAH" also hides
    // the placeholder; an empty list gives true.
    val showMoreVoiceRequested = voicesList.find { it.name.equals("sarah", ignoreCase = true) } == null

    Surface(
        modifier = modifier.fillMaxSize(),
        color = resolveAttrColor(R.attr.colorSurfaceSecondary),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Prompt
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                Text(
                    text = stringResource(
                        id = R.string.meditation_creation_voice_selection
                    ),
                    style = textStyle(
                        textWeight = TextWeight.BOLD
                    )
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Description
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = stringResource(
                        id = R.string.meditation_creation_voice_selection_description,
                    ),
                    style = textStyle(
                        textColor = TextColor.SECONDARY,
                    )
                )

            }
            Spacer(modifier = Modifier.height(18.dp))

            // Voice options
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f, true),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                LazyColumn {
                    // Each voice becomes its own item, holding its card and a 14dp gap; no keys
                    // are given, so items are tracked by position.
                    for (vc in voicesList) {
                        item {
                            VoiceCardNormal(
                                voice = vc,
                                onClick = {
                                    availableVoices.value = it
                                    onVoiceOptionSelected(it)
                                },
                                isSelected = vc.storageFolderRef == availableVoices.value.storageFolderRef,
                                modifier = Modifier.fillMaxWidth(),
                            )

                            Spacer(modifier = Modifier.height(14.dp))
                        }
                    }

                    // The placeholder is the last item, after every card, and appears only when
                    // the "sarah" check above found nothing.
                    if (showMoreVoiceRequested) {
                        item {
                            VoiceScreen(
                                comingSoonPlaceholder = true,
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))

            // Confirm button.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                RoundedIconButton(
                    onClick = {
                        onVoiceSelected(
                            availableVoices.value
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    text = stringResource(R.string.then_create_my_meditation),
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
