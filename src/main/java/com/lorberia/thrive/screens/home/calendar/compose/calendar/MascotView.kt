package com.lorberia.thrive.screens.home.calendar.compose.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorberia.thrive.models.maff.MascotData

/** The mascot's word to a user back after days without meditating: its title and subtitle, and a close button. */
@Composable
fun MascotView(modifier: Modifier = Modifier, mascotData: MascotData, onClose: () -> Unit) {
    Row(modifier = modifier) {
        Column(modifier = Modifier.weight(1f)) {
            mascotData.title?.let { Text(it) }
            mascotData.subTitle?.let { Text(it) }
        }
        IconButton(onClick = onClose) {
            Icon(Icons.Filled.Close, contentDescription = "Close")
        }
    }
}
