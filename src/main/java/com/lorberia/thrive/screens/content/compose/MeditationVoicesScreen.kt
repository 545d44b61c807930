/*
 * Lays out the voice picker: a full-size surface holding a heading and a lazy list with one
 * VoiceCardNormal per voice, plus VoiceScreen, a separate card that can close such a list. The
 * cards hold no state of their own. Highlight and enabled state come in as parameters, and a tap
 * only passes the voice back up through the lambdas. Which card looks selected is worked out per
 * row from storageFolderRef, so the highlight moves only when a new selectedVoice is passed in.
 */
package com.lorberia.thrive.screens.content.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.Voice

/**
 * The voice list of the meditation player's voice panel (PreferencesVoiceFragment). A tap reports
 * the voice to onConfirm and then to onSelected; the caller owns the selection.
 */
@Composable
fun MeditationVoicesScreen(
    voices: List<Voice>,
    onSelected: (Voice) -> Unit,
    onConfirm: (Voice) -> Unit,
    modifier: Modifier = Modifier,
    selectedVoice: Voice? = null,
) {
    // The caller's modifier is applied only here, and the inner layouts start from a fresh
    // Modifier, so the caller's size or padding does not leak into them.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = resolveAttrColor(R.attr.colorNavBarBackground)
    ) {
        // The 16dp side padding insets the heading and every card by the same amount.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Start arrangement in a full-width row keeps the heading left-aligned, even though
            // the column centres its children.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Select a voice",
                    style = textStyleFixedColor(textWeight = TextWeight.SEMI_BOLD),
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The list composes only the rows on screen; an empty voices list leaves nothing below
            // the heading.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // No key is given, so rows are tracked by their position in voices. When
                // selectedVoice is null the comparison is against null, so only a voice whose
                // storageFolderRef is itself null could show as selected.
                items(voices) { voice ->
                    VoiceCardNormal(
                        voice = voice,
                        onClick = {
                            onConfirm(it)
                            onSelected(it)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        isSelected = voice.storageFolderRef == selectedVoice?.storageFolderRef,
                    )
                    // The spacer sits inside the item block, so every card is followed by a 6dp
                    // gap, the last one included.
                    Spacer(modifier = Modifier.height(6.dp))
                }
            }
        }
    }
}

/**
 * One voice: its picture and name. isSelected only changes border and text weight; a disabled
 * card is dimmed and takes no taps.
 */
@Composable
fun VoiceCardNormal(
    voice: Voice,
    onClick: (Voice) -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    enabled: Boolean = true,
) {
    // A disabled card draws at 0.4 alpha and clickable ignores its taps. A selected card gets a
    // 2dp border in colorPrimary, any other card a 1dp gray200 border.
    Card(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = { onClick(voice) }),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.defaultBackground)
        ),
        border = BorderStroke(
            if (isSelected) 2.dp else 1.dp,
            if (isSelected) resolveAttrColor(attr = R.attr.colorPrimary) else colorResource(
                id = R.color.gray200
            )
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The picture is a drawable resource looked up from voice.imageUri through
            // Utils.getDrawableResId and drawn at 48dp.
            Image(
                painter = painterResource(Utils.getDrawableResId(LocalContext.current, voice.imageUri)),
                contentDescription = "",
                modifier = Modifier.size(48.dp)
            )
            // The 16dp horizontal padding separates the name from the picture.
            Text(
                text = voice.name,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = textStyle(
                    textWeight = if (isSelected) TextWeight.BOLD else TextWeight.REGULAR,
                )
            )
        }
    }
}

/**
 * The card closing a voice list. As a placeholder it tells that more voices are coming and takes
 * no taps.
 */
@Composable
fun VoiceScreen(
    modifier: Modifier = Modifier,
    comingSoonPlaceholder: Boolean = false,
) {
    // When the flag is false nothing is emitted, so a caller can place this unconditionally.
    if (!comingSoonPlaceholder) return
    // The card has the same 1dp gray200 border as an unselected voice card, dimmed to 0.6 alpha
    // and with no click handler.
    Card(
        modifier = modifier.fillMaxWidth().alpha(0.6f),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.defaultBackground)
        ),
        border = BorderStroke(1.dp, colorResource(id = R.color.gray200))
    ) {
        Text(
            text = "More voices coming soon",
            modifier = Modifier.padding(24.dp),
            style = textStyle(textWeight = TextWeight.REGULAR)
        )
    }
}
