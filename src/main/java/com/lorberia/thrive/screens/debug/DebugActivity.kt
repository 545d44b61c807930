/*
 * Builds a debug screen in Jetpack Compose and supplies small reusable widgets for it. Once the
 * base activity hands over a ready DebugViewModel, the activity sets its content to
 * DebugActivityContent, passing both the view model and the activity itself. The widgets share no
 * state. Accordion and GoToJourneyDayItem each hold their own remembered UI state. The checkbox
 * and radio rows hold none and only report taps to caller lambdas, so the caller must feed the new
 * value back through checked or isChecked before the control changes.
 */
package com.lorberia.thrive.screens.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.card.RoundedCardSmall
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DebugActivity: Hilt_DebugActivity<DebugViewModel>() {

    /**
     * Tells the base class which view model type to create and pass to onViewModelReady.
     */
    override fun getViewModelClass(): Class<DebugViewModel> = DebugViewModel::class.java

    override fun onViewModelReady(savedInstanceState: Bundle?, viewModel: DebugViewModel) {
        setContent {
            DebugActivityContent(
                viewModel = viewModel,
                activity = this
            )
        }
    }

    // Collapsible section: tapping the header row toggles the visibility of the content
    @Composable
    fun Accordion(modifier: Modifier = Modifier, title: String, content: @Composable () -> Unit) {
        // Starts collapsed. remember keeps the flag across recompositions but not across activity
        // recreation, so after a rotation the section is collapsed again.
        var expanded by remember { mutableStateOf(false) }
        Column(modifier = modifier) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = title, style = textStyle(textWeight = TextWeight.BOLD))
                Icon(
                    imageVector = if (expanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                    contentDescription = "",
                    tint = colorResource(id = R.color.debug_icon_tint)
                )
            }
            // The content is composed only while expanded, and it leaves the composition once the
            // collapse animation finishes.
            AnimatedVisibility(visible = expanded) {
                content()
            }
        }
    }

    /**
     * The checkbox shows exactly the checked value the caller passes and only reports taps through
     * onCheckedChange, so the caller must store the new value.
     */
    @Composable
    fun CompleteJourneySwitch(
        modifier: Modifier = Modifier,
        model: UserJourneyModel,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            Spacer(modifier = Modifier.size(4.dp))
            Column {
                Text(text = model.title, style = textStyle())
                Spacer(modifier = Modifier.height(2.dp))
                // Subtitle joins the journey type with its active section rank; a rank of 3 reads
                // as the type name followed by "(Day 3)".
                Text(
                    text = model.type.toString() + " (Day " + model.activeJourneySectionRank + ")",
                    style = textStyle(TextSize.SMALL, TextWeight.SEMI_BOLD)
                )
            }
        }
    }

    @Composable
    fun GoToJourneyDayItem(
        modifier: Modifier = Modifier,
        entry: Map.Entry<UserJourneyModel, Long>,
        onChange: (Int) -> Unit
    ) {
        val userJourney = entry.key
        // The map value is used as the journey's last day and is the upper bound for the counter.
        val lastRank = entry.value.toInt()
        // remember has no key, so the counter keeps its own value across recompositions and does
        // not follow later changes to the rank of the entry passed in here.
        var rank by remember { mutableIntStateOf(userJourney.activeJourneySectionRank.toInt()) }
        RoundedCardSmall(
            modifier = modifier,
            border = BorderStroke(1.dp, colorResource(id = R.color.debug_border))
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = userJourney.title, modifier = Modifier.weight(1f))
                Text(
                    text = "$rank / $lastRank",
                    modifier = Modifier.clickable {
                        // Steps to the next day, wrapping around after the last one
                        rank = if (rank >= lastRank) 1 else rank + 1
                        // onChange receives the rank after the step. With lastRank 5, a tap at 3
                        // reports 4 and a tap at 5 reports 1. If lastRank is 0 or less, every tap
                        // reports 1.
                        onChange(rank)
                    }
                )
            }
        }
    }

    @Composable
    fun RadioSwitch(modifier: Modifier = Modifier, text: String, isChecked: Boolean, onCheckChanged: () -> Unit) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // The radio button and the label both call the same no-argument callback, so tapping
            // either does the same thing and the caller decides the next isChecked.
            RadioButton(selected = isChecked, onClick = onCheckChanged)
            val style = textStyle(TextSize.SMALL)
            Text(
                text = text,
                modifier = Modifier.clickable { onCheckChanged() },
                style = style
            )
        }
    }

}
