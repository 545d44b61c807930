/*
 * Hosts the view-based AtomSwitch in Compose. The factory builds the view once with the first
 * checked value and callback; each update then pushes only the latest checked value into it, not a
 * newer callback.
 */
package com.lorberia.thrive.common.ui.compose.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.lorberia.thrive.common.ui.view.AtomSwitch

@Composable
fun atomSwitch(modifier: Modifier = Modifier, checked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    AndroidView(factory = {
        AtomSwitch(it, checked, onCheckedChanged)
    }, modifier = modifier, update = {
        it.setChecked(checked)
    })
}

@Preview
@Composable
fun PreviewAtomSwitch(){
    atomSwitch(checked = true, onCheckedChanged = {})
}
