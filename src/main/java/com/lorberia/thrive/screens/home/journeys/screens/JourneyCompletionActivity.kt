/*
 * Shows the screen reached after a journey is finished and offers the next path, either starting
 * it or sending the user to the subscription screen to unlock it. The view model's paths and
 * subscriptionTier flows are combined to draw the path card and the main button. A separate
 * switching flow recolours the label while a switch runs and redraws the label once it ends. A tap
 * either asks the view model to switch journeys and waits on switchResult to go home, or launches
 * the subscription screen, whose result either resyncs the tier behind a loading block or leaves
 * for home. Each onStart resyncs the subscription and shows the loading block until the combined
 * flows redraw the card.
 */
package com.lorberia.thrive.screens.home.journeys.screens

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.databinding.ActivityJourneyCompletionBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.home.journeys.viewmodels.JourneyCompletionViewModel
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Screen state lives in JourneyCompletionViewModel; the base class supplies viewModel and binding
 * from the two getBinding overrides near the end.
 */
class JourneyCompletionActivity :
    VMBaseActivity<JourneyCompletionViewModel, ActivityJourneyCompletionBinding>() {

    /**
     * AndroidX requires result launchers to be registered before the activity is STARTED, so this
     * is assigned during setup and the click handler only calls launch on it.
     */
    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>

    override fun setupView(viewModel: JourneyCompletionViewModel, binding: ActivityJourneyCompletionBinding) {

        subscriptionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // Missing result data and a missing extra both read as false, so RESULT_OK
                        // without the flag changes nothing on screen.
                        val isSubscribed =
                            result.data?.getBooleanExtra("IS_SUBSCRIBED", false) ?: false
                        if (isSubscribed) {
                            // Hides the card until the RESUMED collector redraws it from the
                            // synced tier.
                            showShimmer()
                            // success snackbar
                            AtomImageSnackbar.make(
                                binding.root,
                                getString(R.string.path_unlock_toast_title),
                                getString(R.string.path_unlock_toast_message),
                                R.drawable.path_unlock_icon,
                                Snackbar.LENGTH_LONG
                            )
                                .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
                                .show()
                            AnalyticsManager.trackEventWithProperties(
                                "sR_multipleScreens_allPathsUnlockedToast", mutableMapOf(
                                    "launchSourceScreen" to javaClass.simpleName,
                                )
                            )
                            // After the sync, a new subscriptionTier value makes the combined
                            // collector redraw, flipping the button to its start label.
                            viewModel.syncSubscription(ThriveApplication.getInstance())
                        }
                    }
                    // Backing out of the subscription screen leaves this screen for home with no
                    // journey change; other result codes are ignored.
                    Activity.RESULT_CANCELED -> {
                        startUpNavigateToHome(false, null)
                    }
                }
            }

        lifecycleScope.launch {
            // Collection is cancelled on pause and restarted on every resume, so the card and
            // button are redrawn whenever the screen comes back to the front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // combine emits only once both flows have produced a value, then again on any
                // change to either; all drawing happens in the transform, so the empty
                // collectLatest only keeps the flow running.
                viewModel.paths
                    .combine(viewModel.subscriptionTier) { paths, appState ->
                        withContext(Dispatchers.Main) {
                            binding.shimmerLayout.visibility = View.GONE
                            binding.unlockedPath.rootLayout.visibility = View.VISIBLE
                            binding.unlockedPath.textView.text = paths?.meditationJourneysModel?.title
                            binding.unlockedPath.shapeableImageView.setImageDrawable(
                                Utils.getDrawableByName(
                                    applicationContext,
                                    paths?.meditationJourneysModel?.imageId.toString()
                                )
                            )
                            binding.button.apply {
                                visibility = View.VISIBLE
                                setButtonIcon(0)
                                // Null paths leave an empty, disabled button; any non-null paths
                                // enables it and the label follows the tier check.
                                when (paths) {
                                    null -> {
                                        setButtonLabel("")
                                        isClickable = false
                                        isEnabled = false
                                    }
                                    else -> {
                                        isClickable = true
                                        isEnabled = true
                                        when {
                                            // For example, if canAccessPaths is true the card's
                                            // lock image is hidden and the label reads "Start next
                                            // path"; if false the lock image shows and the label
                                            // reads "Unlock next path".
                                            SubscriptionTier.canAccessPaths(paths, appState) -> {
                                                setButtonLabel("Start next path")
                                                binding.unlockedPath.imageView.visibility = View.GONE
                                            }
                                            else -> {
                                                setButtonLabel("Unlock next path")
                                                binding.unlockedPath.imageView.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }.collectLatest { }
            }
        }

        // sync paths status
        var pathStatus: String? = ""
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Unlike the RESUMED collector, this one runs from STARTED, so it also reacts
                // while the screen is visible but paused.
                viewModel.switching.collectLatest { switching ->
                    withContext(Dispatchers.Main) {
                        when (switching) {
                            true -> {
                                binding.button.label.setTextColor(Utils.getColorStateListFromAttr(android.R.attr.textColorPrimary, applicationContext))
                            }
                            // When a switch ends, the label is rebuilt from the application-wide
                            // tier flow rather than the view model's subscriptionTier; nothing
                            // happens if paths is still null.
                            false -> {
                                viewModel.paths.value?.let {
                                    val isUnlocked =
                                        SubscriptionTier.canAccessPaths(it, ThriveApplication.getInstance().subscriptionTierFlow.value)
                                    if (isUnlocked) {
                                        binding.button.setButtonLabel("Start next path")
                                        binding.unlockedPath.imageView.visibility = View.GONE
                                        pathStatus = "unlocked"
                                    } else {
                                        binding.button.setButtonLabel("Unlock next path")
                                        binding.button.setButtonIcon(0)
                                        binding.unlockedPath.imageView.visibility = View.VISIBLE
                                        pathStatus = "locked"
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.button.setOnClickListener {
            // Taps during a switch in progress are dropped, so the switch cannot be sent twice.
            if (viewModel.switching.value) {
                return@setOnClickListener
            }
            AnalyticsManager.trackEventWithProperties(
                "uC_pathAllocationScreen_primaryButton", mutableMapOf(
                    "buttonText" to binding.button.getButtonLabel(),
                )
            )
            // The combined collector disables the button while paths is null.
            val paths = viewModel.paths.value!!
            if (SubscriptionTier.canAccessPaths(paths, ThriveApplication.getInstance().subscriptionTierFlow.value)) {
                val paths = requireNotNull(viewModel.paths.value)
                // Marked before the coroutine starts, so a second tap before switchJourneyTo
                // returns is caught by the check above.
                viewModel.markSwitching()
                lifecycleScope.launch {
                    // Users with no progress record start at section rank 1 with an empty task
                    // list for that journey.
                    viewModel.switchJourneyTo(
                        paths.articleJourneyModel.id.toString(),
                        paths.meditationJourneysModel.id.toString(),
                        paths.userArticleJourneyModel?.activeJourneySectionRank?.toInt() ?: 1,
                        paths.userMeditationJourneyModel?.activeJourneySectionRank?.toInt() ?: 1,
                        paths.userArticleJourneyModel?.tasksCompleted ?: arrayListOf(),
                        paths.userMeditationJourneyModel?.tasksCompleted ?: arrayListOf(),
                    )
                    // Clearing earlier observers keeps repeated taps from stacking up listeners;
                    // only a true result navigates, and false or null is ignored.
                    viewModel.switchResult.removeObservers(this@JourneyCompletionActivity)
                    viewModel.switchResult.observe(this@JourneyCompletionActivity) {
                        if (it == true) {
                            val title = paths.meditationJourneysModel.title
                            startUpNavigateToHome(true, title)
                        }
                    }
                }
            } else {
                try {
                    // The result comes back through subscriptionResult, registered at the top of
                    // setup; the transition slides the subscription screen up from the bottom.
                    subscriptionResult.launch(Intent(this, SubscriptionActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
                } catch (e: Throwable) {
                }
            }
        }
        // Sent once per setup call with whatever pathStatus holds when this line runs.
        AnalyticsManager.trackEventWithProperties(
            "sR_pathAllocationScreen_autoPathAllocation", mutableMapOf(
                "nextAllocatedPathStatus" to pathStatus,
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, including on return from the subscription
        // screen, so the tier is checked again before the card is shown.
        viewModel.syncSubscription(ThriveApplication.getInstance())
        showShimmer()
    }

    private fun showShimmer() {
        binding.apply {
            // A plain progress block stands in for the shimmer.
            shimmerLayout.visibility = View.VISIBLE
            // The locked card's image is hidden along with the unlocked card while loading.
            lockedPath.imageView.visibility = View.GONE
            unlockedPath.rootLayout.visibility = View.GONE
        }
    }

    // Opens the home screen, telling it whether the journey was switched and to which title
    private fun startUpNavigateToHome(isJourneyChanged: Boolean, journeyTitle: String?) {
        val intent = Intent(this, HomeActivity::class.java)
        // HomeActivity reads these two extras; the title is null when no switch happened.
        intent.putExtra("journey_changed_status", isJourneyChanged)
        intent.putExtra("journey_changed_title", journeyTitle)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so back from home does not return
        // here.
        finish()
    }

    /**
     * The base class uses this class to obtain the view model.
     */
    override fun getBindingViewModelClass(): Class<JourneyCompletionViewModel> = JourneyCompletionViewModel::class.java

    /**
     * The base class calls this reference to inflate the layout binding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivityJourneyCompletionBinding =
        ActivityJourneyCompletionBinding::inflate

    /** The retry dialog reloads the screen from scratch. */
    override fun onRetry() {
        recreate()
    }

    /**
     * Cancelling out of the base class's dialog closes the screen instead of retrying.
     */
    override fun onCancel() {
        finish()
    }

    /**
     * Closes the screen, the same as onCancel.
     */
    override fun cancel() {
        finish()
    }
}
