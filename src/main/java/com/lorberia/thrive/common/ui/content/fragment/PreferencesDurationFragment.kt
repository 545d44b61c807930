/*
 * Shows a screen for choosing a meditation duration: it reads the duration list, the current
 * choice and a recommended label from the fragment arguments, then hands them to a Compose screen.
 * Tapping an unlocked duration updates both a Compose state and the fragment's own field. Tapping
 * a locked one opens the subscription flow, and a successful result shows a snackbar and
 * reinitializes the activity-scoped view model. Confirming saves the choice, notifies the listener
 * and goes back, and view teardown reports the current selection again.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentPreferencesDurationBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.preferences.Duration
import com.lorberia.thrive.screens.content.ContentFlowViewModel
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity
import com.lorberia.thrive.screens.content.compose.MeditationDurationsScreen
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.store.SharedPrefManager

class PreferencesDurationFragment :
    BaseViewBindingFragment<FragmentPreferencesDurationBinding>() {

    companion object {
        /**
         * Argument keys the caller uses when building this fragment's Bundle.
         */
        const val DURATIONS = "com.lorberia.thrive.common.ui.content.fragment.PreferencesDurationFragment.DURATIONS"
        const val RECOMMENDED_DURATION =
            "com.lorberia.thrive.common.ui.content.fragment.PreferencesDurationFragment.RECOMMENDED_DURATION"

    }

    /**
     * Set in onBindingCreated, so it must not be read before the binding exists.
     */
    private lateinit var durationList: List<Duration>
    var changeListener: PreferenceChangeListener? = null
    /**
     * Alias backed by changeListener, so assigning either property sets the same listener.
     */
    var preferenceChangeListener: PreferenceChangeListener?
        get() = changeListener
        set(value) { changeListener = value }
    /**
     * The most recently tapped unlocked duration. Confirmation and onDestroyView both read it, so
     * leaving without confirming still reports the last tap.
     */
    private lateinit var selectedDurationItem: Duration
    private var recommendedDuration: String? = null
    private val contentFlowViewModel: ContentFlowViewModel by activityViewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result Intent or a missing extra both count as not subscribed.
                val isSubscribed = result.data?.getBooleanExtra("IS_SUBSCRIBED", false) ?: false
                if (isSubscribed) {
                    AtomImageSnackbar.make(
                        binding.root,
                        getString(R.string.duration_unlock_toast_title),
                        getString(R.string.path_unlock_toast_message),
                        R.drawable.img_awesome,
                        0
                    ).also { snackbar ->
                        snackbar.setAnimationMode(1)
                        snackbar.show()
                    }
                    // Reinitializes the shared view model so that state held at activity scope
                    // reflects the new subscription.
                    contentFlowViewModel.initializeApp()
                }
            }
        }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentPreferencesDurationBinding) {
        // When the argument is absent, the list falls back to a single Duration.DEFAULT entry.
        durationList = arguments?.getParcelableArrayList<Duration>(
            DURATIONS
        ) ?: listOf(Duration.DEFAULT)
        selectedDurationItem = arguments?.getParcelable<Duration>("PREF_SELECTED") ?: Duration.DEFAULT
        // An explicit argument wins. Otherwise the label is the value of the first duration
        // flagged default. For example, with [A(default=false), B(default=true)] the label becomes
        // B.value, and it stays null if no duration is flagged.
        recommendedDuration = arguments?.getString(RECOMMENDED_DURATION)
            ?: durationList.firstOrNull { it.default }?.value

        AnalyticsManager.logEvent("sL_durationPreferenceSelectionScreen")

        binding.rootComposeView.setComposeContent {
            val subscriptionTier by ThriveApplication.instance.subscriptionTierFlow.collectAsStateWithLifecycle()
            // remember seeds the state once from the field and keeps it across recompositions.
            val selectedDurationState = remember { mutableStateOf(selectedDurationItem) }
            // Inactive durations are hidden. The preselected item is not filtered, so it may not
            // appear in the list.
            val filteredDurations = durationList.filter { it.active }

            MeditationDurationsScreen(
                durationsList = filteredDurations,
                selectedDuration = selectedDurationState.value,
                userSubscriptionTier = subscriptionTier,
                onSubscribedDurationClick = { duration ->
                    selectedDurationState.value = duration
                    selectedDurationItem = duration
                },
                onLockedDurationClick = {
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java).apply {
                        // Tells the subscription screen that it was opened from the duration
                        // picker.
                        putExtra("com.lorberia.thrive.screens.subscription.launch.point", SubscriptionLaunchPoint.Duration)
                    }
                    subscriptionLauncher.launch(intent)
                    requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
                },
                onDurationSelect = {
                    val value = selectedDurationItem.value
                    AnalyticsManager.logEventWithProperties(
                        "uA_durationPreferenceSelectionScreen_confirmSelection",
                        mapOf(
                            "duration" to value,
                        )
                    )
                    SharedPrefManager.getInstance().savePreferredDuration(selectedDurationItem.value)
                    changeListener?.onDurationSelected(selectedDurationItem)
                    activity?.onBackPressed()
                },
                label = recommendedDuration
            )
        }
    }

    override val composeViews: List<ComposeView>
        get() = listOf(
            binding.rootComposeView
        )

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferencesDurationBinding
        get() = FragmentPreferencesDurationBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, including right after a confirmation, so the listener can
        // get the same duration twice.
        changeListener?.onDurationSelected(selectedDurationItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is only visible when the host is UnguidedMeditationActivity.
        binding.backButton.visibility = if (activity is UnguidedMeditationActivity) View.VISIBLE else View.GONE
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}

/** The guided player's name for its duration panel. */
typealias PreferencesDurationSilenceFragment = PreferencesDurationFragment
