/*
 * Shows every ReminderHabit value as a tappable card in a Compose list under a header, hosted in a
 * view-binding fragment. Tapping a card asks HomeActivity to open the fragment tagged
 * "FragmentDailyReminder" in R.id.contentFragment, passing the chosen habit in a Bundle. The
 * header icon pops the parent fragment manager's back stack. Every resume also calls
 * HomeActivity.refreshBottomNav(false).
 */
package com.lorberia.thrive.screens.home.account.reminder

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.views.BasicHeader
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentDailyReminderHabitsBinding
import com.lorberia.thrive.screens.home.HomeActivity
import android.view.LayoutInflater
import android.view.ViewGroup

class FragmentDailyReminderHabits : BaseViewBindingFragment<FragmentDailyReminderHabitsBinding>() {
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDailyReminderHabitsBinding
        get() = FragmentDailyReminderHabitsBinding::inflate

    override val composeViews: List<ComposeView>
        get() = with(binding) { listOf(composeView) }

    /**
     * Running this in onResume repeats the call each time the fragment comes back into view. The
     * cast throws ClassCastException if the fragment is hosted by any activity other than
     * HomeActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).refreshBottomNav(false)
    }


    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentDailyReminderHabitsBinding) {
        with(binding) {
            composeView.setComposeContent {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = resolveAttrColor(android.R.attr.colorBackground)
                ) {

                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The header icon pops the parent fragment manager's back stack rather
                        // than navigating through HomeActivity.
                        BasicHeader(
                            stringResource(R.string.reminderSetForGoalTitle),
                            onHeaderIconClick = { parentFragmentManager.popBackStack() }
                        )
                        Spacer(modifier = Modifier.height(16.dp))

                        LazyColumn {
                            // Each habit adds two lazy items, a card and then a 16dp spacer, so N
                            // values give 2N items. For example, 3 habits give 6 items, and the
                            // last spacer sits below the final card.
                            ReminderHabit.values().forEach { habit ->
                                item {
                                    ReminderHabitCard(
                                        habitName = habit.getHabitName(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),
                                        onClick = {
                                            (requireActivity() as HomeActivity).navigateToFragment(
                                                containerId = R.id.contentFragment,
                                                addToBackStack = false,
                                                tag = "FragmentDailyReminder",
                                                animate = false,
                                                bundle = Bundle().apply {
                                                    // The habit enum travels as a Serializable. The
                                                    // receiving fragment must read it with this exact
                                                    // key string, or it will not find the habit.
                                                    putSerializable(
                                                        "com.lorberia.thrive.screens.home.account.reminder.FragmentDailyReminder.HABIT_NAME",
                                                        habit
                                                    )
                                                }
                                            )
                                        }
                                    )
                                }
                                // This spacer follows every card, including the last one, so the
                                // list also ends with 16dp of space.
                                item { Spacer(modifier = Modifier.height(16.dp)) }
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * The companion object is declared but has no members.
     */
    companion object

}
