/*
 * Stacks one ReportTemplateCard for each report template item in a column, in list order, each
 * full width with 15dp of vertical padding; an empty list gives an empty column.
 */
package com.lorberia.thrive.screens.ritualsetup.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.models.content.Flow

@Composable
fun ReportChoices(modifier: Modifier = Modifier, goalItems: List<Flow.ReportTemplateItems>) {
    Column(modifier = modifier) {
        goalItems.forEach { item ->
            ReportTemplateCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                item
            )
        }
    }
}
