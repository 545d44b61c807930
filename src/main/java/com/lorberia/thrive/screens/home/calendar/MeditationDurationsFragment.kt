/*
 * Shows a Compose screen for picking a meditation duration, with the durations list coming from
 * the shared HomeViewModel and the user's subscription tier from the application. The current
 * choice is held in Compose state that starts from the saved preference. Confirming writes the
 * choice to shared preferences, calls updateUserPreference and pops the back stack. Tapping a
 * locked duration opens SubscriptionActivity for a result, and the app state is refreshed only
 * when that result reports a subscription. The result launcher is registered in onCreate, so it
 * exists before the view and its click handlers are built.
 */
package com.lorberia.thrive.screens.home.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.DurationBottomSheetBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.screens.home.calendar.compose.MeditationDurationsScreen
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.store.SharedPrefManager

class MeditationDurationsFragment : BaseViewBindingFragment<DurationBottomSheetBinding>() {

    /**
     * Lists the layout's single ComposeView, which hosts the content set in onBindingCreated. It
     * reads binding, so it only resolves while the view binding exists.
     */
    override val composeViews: List<ComposeView>
        get() = listOf(binding.composeRootView)
    /**
     * activityViewModels scopes this to the host activity, so refreshAppState and
     * updateUserPreference act on the instance that activity's other fragments share.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.logScreen("sL_durationPreferenceSelectionScreen")
        // registerForActivityResult must be called before the fragment reaches STARTED, so it is
        // done here and not in the click handler.
        subscriptionResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra("IS_SUBSCRIBED", false) == true) {
                // Runs only when the result is RESULT_OK and the IS_SUBSCRIBED extra is true. A
                // cancel, or an OK result without the extra, leaves the state unchanged.
                homeViewModel.refreshAppState()
            }
        }
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, viewBinding: DurationBottomSheetBinding) {
        with(viewBinding.composeRootView) {
            setComposeContent {
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED. Each emission recomposes the screen, so the lock state follows the
                // current tier.
                val appState by ThriveApplication.getInstance().subscriptionTierFlow.collectAsStateWithLifecycle()
                val durations by homeViewModel.filteredTasksFlow.collectAsStateWithLifecycle()

                // Saved duration, or the list's default when none matches
                var selected by remember(durations) { mutableStateOf(durations.firstOrNull {
                    // The stored string is matched against each item's value, and
                    // Duration.DEFAULT.value is used when nothing is stored. For example, a stored
                    // "10" selects the item whose value is "10". The fallback needs at least one
                    // item in the list flagged default.
                    it.value == SharedPrefManager.getInstance().preferences
                        .getString("PREF_MEDITATION_DURATION", Duration.DEFAULT.value)
                } ?: durations.first { it.default }) }

                Surface(modifier = Modifier.fillMaxSize(), color = colorResource(R.color.white)) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Back leaves the screen without saving, so a tapped but unconfirmed
                            // duration is dropped.
                            IconButton(
                                onClick = { parentFragmentManager.popBackStack() },
                                content = {
                                    Icon(
                                        imageVector = Icons.Default.KeyboardArrowLeft,
                                        contentDescription = stringResource(R.string.back)
                                    )
                                }
                            )
                        }

                        // selected is remembered state keyed on the durations list, so a tap
                        // updates what the screen shows and what onDurationSelect saves. It is
                        // recomputed from preferences only when the list changes.
                        MeditationDurationsScreen(
                            durationsList = durations,
                            selectedDuration = selected,
                            userSubscriptionTier = appState,
                            onSubscribedDurationClick = { selected = it },
                            onLockedDurationClick = {
                                runCatching {
                                    // runCatching wraps the launch and the requireContext and
                                    // requireActivity calls, which throw if the fragment is
                                    // detached. A failure then leaves the tap with no effect
                                    // instead of crashing.
                                    subscriptionResult.launch(Intent(requireContext(), SubscriptionActivity::class.java))
                                    // Gives the newly started activity the slide_up enter
                                    // animation, while the current screen stays in place.
                                    requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay)
                                }
                            },
                            onDurationSelect = {
                                SharedPrefManager.getInstance().apply {
                                    // A blank value is not written, so the earlier preference is
                                    // kept. updateUserPreference and the pop still run.
                                    if (selected.value.isNotBlank()) {
                                        // Writes to the same key that is read when choosing the
                                        // initial selection, so reopening this screen shows the
                                        // confirmed choice.
                                        SharedPrefManager.saveString(context, "PREF_MEDITATION_DURATION", selected.value)
                                    }
                                }
                                homeViewModel.updateUserPreference()
                                parentFragmentManager.popBackStack()
                            },
                            recommendedDuration = durations.first { it.default }.value
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates DurationBottomSheetBinding with the inflater, container and attach flag it is
     * given.
     */
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DurationBottomSheetBinding
        get() = { inflater, container, attachToRoot ->
        DurationBottomSheetBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
