/*
 * Shows one UnlockOption's name above a row of three radio options that edit that option's entry
 * in a shared SnapshotStateMap. The entry has three states: key absent, mapped to false, or mapped
 * to true. Each radio option checks for one of these states, and its callback moves the entry into
 * that state. Because the map is shared across calls for different options, each call touches only
 * its own key.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.debug.UnlockOption

@Composable
fun ColumnScope.UnlockOptionContent(
    unlockOption: UnlockOption,
    activity: DebugActivity,
    unlockableOptions: SnapshotStateMap<UnlockOption, Boolean>,
) {
    // Read once per composition. Since map values are non-null Booleans, null here means the key
    // is absent, which the middle option tests with containsKey instead.
    val unlockOptionOverwrite = unlockableOptions[unlockOption]

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = unlockOption.name,
            style = textStyle(TextSize.SMALL),
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            activity.RadioSwitch(
                text = "OFF",
                isChecked = unlockOptionOverwrite == false,
                onCheckChanged = {
                    unlockableOptions[unlockOption] = false
                }
            )

            activity.RadioSwitch(
                text = "Default",
                isChecked = !unlockableOptions.containsKey(unlockOption),
                onCheckChanged = {
                    unlockableOptions.remove(unlockOption)
                }
            )

            activity.RadioSwitch(
                text = "ON",
                isChecked = unlockOptionOverwrite == true,
                onCheckChanged = {
                    unlockableOptions[unlockOption] = true
                },
            )
        }
    }
}
