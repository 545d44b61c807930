/*
 * Shows a screen where the user picks up to three goals from a two-column grid of meditation
 * journeys. The Compose content set up in onViewCreated reads journey paths from the
 * activity-scoped HomeViewModel. It keeps journeys of type MEDITATION that list HABIT as a switch
 * subscriber, keeps one journey per title and orders them by priority. The selection is a
 * remembered set of journey id strings, seeded from the user's saved goals. Each accepted tap adds
 * or removes one id and sends the whole set to updateGoalsCollections, and a fourth selection is
 * refused with a toast.
 */
package com.lorberia.thrive.screens.home.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.databinding.FragmentGoalsEditBinding
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.calendar.compose.collections.CollectionEditCard

class GoalsEditFragment :
    BaseViewBindingFragment<FragmentGoalsEditBinding>() {

    /**
     * Scoped to the activity through activityViewModels, so the goal updates made here go to the
     * same HomeViewModel instance that other fragments of that activity get.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGoalsEditBinding
        get() = FragmentGoalsEditBinding::inflate

    /**
     * Left empty because the whole screen is built in onViewCreated through the compose view.
     */
    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentGoalsEditBinding) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setComposeContent {
            // The meditation journeys of the available paths; the grid is blank until the paths
            // have loaded, and collection pauses when the lifecycle drops below started.
            val paths by homeViewModel.allJourneyPaths.collectAsStateWithLifecycle()
            // Entries that are not JourneyPaths are dropped, so each remaining path contributes
            // its meditationJourneysModel.
            val journeys = paths.filterIsInstance<JourneyPaths>().map { it.meditationJourneysModel }

            // Seeded only on the first composition. Later changes to userState do not reset the
            // set, and a null user or null goals give an empty set.
            val selectedCollections = remember {
                mutableStateOf(
                    value = homeViewModel.userState.value?.selectedGoals?.toSet()
                        ?: emptySet()
                )
            }

            // Meditation journeys that can switch to habits, one per title
            val filteredList = journeys.filter {
                // The type check ignores case, so "meditation" also matches, but the HABIT check
                // passes the string to contains as is, without ignoring case.
                it.type.equals("MEDITATION", ignoreCase = true) &&
                        it.journeySwitchSubscribers.contains("HABIT")
            }
                .distinctBy {
                    // distinctBy keeps the first journey met for each title, in list order. If two
                    // paths hold journeys titled "Sleep" with priorities 5 and 1, the priority-5
                    // one survives because it comes first.
                    it.title
                }

            Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            onClick = { requireActivity().onBackPressed() },
                            content = {
                                Icon(
                                    imageVector = Icons.Default.ArrowBack,
                                    contentDescription = null
                                )
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Select all the goals that matter to you",
                        modifier = Modifier.padding(horizontal = 32.dp),
                        style = textStyle(textSize = TextSize.EXTRA_LARGE),
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // weight(1f) gives the grid whatever height the Column has left below the
                    // header, so the grid scrolls inside that space.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // Sorting happens after deduplication, so priority only orders the
                        // journeys that survived. sortedBy is stable, so equal priorities keep
                        // their path order.
                        filteredList.sortedBy {
                            it.priority
                        }.forEach { journey ->
                            val isSelected =
                                selectedCollections.value.contains(journey.id.toString())
                            // isSelected is read from the set while the grid content is built.
                            // Assigning a new set recomposes this block, so each card and its
                            // click handler get a fresh value.
                            item {
                                CollectionEditCard(
                                    isSelected = isSelected,
                                    title = journey.title,
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .clickable {
                                            // Removing a goal is always allowed, and adding one is
                                            // refused once three are held. With {a,b,c} selected,
                                            // tapping c saves {a,b}, while tapping d only shows
                                            // the toast. With {a,b} selected, tapping d saves
                                            // {a,b,d}.
                                            if (isSelected) {
                                                // The minus operator builds a new set, and assigning
                                                // it to the state triggers recomposition before the
                                                // full set is saved.
                                                selectedCollections.value -= journey.id.toString()
                                                homeViewModel.updateGoalsCollections(
                                                    selectedCollections.value
                                                )
                                            } else if (selectedCollections.value.size >= 3) {
                                                // The limit uses >=, so a saved selection of more
                                                // than three goals still blocks additions until
                                                // enough goals are removed.
                                                Toast.makeText(
                                                    requireContext(),
                                                    "You can select up to 3 goals",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                selectedCollections.value += journey.id.toString()
                                                homeViewModel.updateGoalsCollections(
                                                    selectedCollections.value
                                                )
                                            }
                                        }
                                )
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Hands the single compose view to the base fragment.
     */
    override val composeViews: List<ComposeView>
        get() = listOf(binding.composeView)

    companion object
}
