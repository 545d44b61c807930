/*
 * Compose UI that keeps the typed suggestion in its own local state and reports it only through
 * the two callbacks. Each keystroke updates that state through the text field. The state is then
 * read again to enable or disable Send, and Send passes the trimmed value to the caller, who
 * decides what happens next, including closing the sheet.
 */
package com.lorberia.thrive.screens.paths

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.button.RoundedOutlinedIconButton
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

/**
 * The body of the suggest-a-path sheet: a text field for the path the user misses, and cancel and
 * send buttons. Send stays off until something is typed and hands the text to [onSubmit].
 */
@Composable
fun SuggestedPathInput(
    onCancel: () -> Unit,
    onSubmit: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held with remember only, so the text survives recomposition but starts empty again once the
    // composable leaves composition; Cancel does not clear it.
    var text by remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.can_t_find_the_path_you_re_looking_for),
            style = textStyle(textWeight = TextWeight.SEMI_BOLD),
        )
        Spacer(modifier = Modifier.size(12.dp))
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            leadingIcon = suggestedPathSearchIcon,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.size(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            RoundedOutlinedIconButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                text = stringResource(android.R.string.cancel),
            )
            // Blank input such as three spaces keeps Send disabled, while "  forest  " enables it
            // and reaches onSubmit as "forest". Both buttons take weight 1f, so they split the row
            // equally after the 8dp gap.
            RoundedIconButton(
                onClick = { onSubmit(text.trim()) },
                modifier = Modifier.weight(1f),
                enabled = text.isNotBlank(),
                text = stringResource(R.string.SEND),
            )
        }
    }
}
