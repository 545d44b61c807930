/*
 * Hosts the subscription details screen as Compose content inside a view-binding fragment,
 * redrawing from the application's subscription details and cancellation status flows. The
 * screen's callbacks go back to the account home, launch SubscriptionActivity for a result, open
 * the Play Store subscription page, or show the cancel dialog and log analytics. The result
 * launcher and back handler are registered in onAttach, before any callback can use them. onStart
 * asks the shared HomeViewModel to load the details each time the fragment becomes visible.
 */
package com.lorberia.thrive.screens.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentSubscriptionDetailBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.compose.SubscriptionDetailsScreen
import com.lorberia.thrive.store.SharedPrefManager

/**
 * Implementing DialogClickListener lets SubscriptionCancelDialog call back into onConfirm, which
 * opens the same store page as the manage action.
 */
class SubscriptionDetailFragment : BaseViewBindingFragment<FragmentSubscriptionDetailBinding>(), SubscriptionCancelDialog.DialogClickListener {

    companion object {
        const val requestCode = 0
    }

    private val homeViewModel: HomeViewModel by activityViewModels()
    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>
    /**
     * Set in onBindingCreated; if it is still null, the cancel handler's plan label becomes the
     * text "null".
     */
    private var sharedPrefManager: SharedPrefManager? = null

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubscriptionDetailBinding
        get() = FragmentSubscriptionDetailBinding::inflate

    override val composeViews: List<ComposeView>
        get() = listOf(binding.composeRootView)

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentSubscriptionDetailBinding) {
        sharedPrefManager = SharedPrefManager.getInstance()

        AnalyticsManager.logEvent("sL_manageSubscriptionScreen")

        binding.composeRootView.setComposeContent {
            // Both values are collected with lifecycle awareness, so the screen recomposes on new
            // emissions only while the fragment is at least STARTED.
            val model = ThriveApplication.instance.subscriptionDetailsFlow.collectAsStateWithLifecycle().value
            val cancellationStatus = ThriveApplication.instance.purchaseManager.cancellationStatus.collectAsStateWithLifecycle().value

            // Uses the same navigation as the system back callback registered in onAttach, so both
            // back paths lead to the account home.
            val handleBackClick = {
                (requireActivity() as HomeActivity).navigateToFragment(R.id.contentFragment, false, "FragmentAccountHome", true)
            }

            val handleSubscribeClick = {
                try {
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    // The launch-point extra tells SubscriptionActivity where it was opened from;
                    // its result comes back to the callback registered in onAttach.
                    intent.putExtra("com.lorberia.thrive.screens.subscription.launch.point", SubscriptionLaunchPoint.AccountsScreen.RenewSubscription)
                    subscriptionResult.launch(intent)

                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.hold)
                } catch (e: Throwable) {
                    // Failures to open the subscription screen are ignored
                }
            }

            val handleManageSubscriptionNavigation = {
                openSubscriptionUrl()
                Unit
            }

            // The tag lookup stops repeated taps from stacking several cancel dialogs, but the
            // analytics event below is logged on every tap.
            val handleCancelSubscription = {
                if (childFragmentManager.findFragmentByTag("SubscriptionCancelDialog") == null) {
                    val dialog = SubscriptionCancelDialog()
                    dialog.show(childFragmentManager, "SubscriptionCancelDialog")
                }
                val map = linkedMapOf<String, String>()
                map["loggedInStatus"] = if (FirebaseAuth.getInstance().currentUser?.isAnonymous == true) "no" else "yes"
                map["freeTrialStatus"] = SubscriptionHelper.getFreeTrialStatus()
                val planTypeLabel = sharedPrefManager?.preferences?.getString("subscription_period", "not_assigned").toString().lowercase()
                map["planType"] = planTypeLabel
                AnalyticsManager.logEventWithParams("uC_manageSubscriptionScreen_cancelSubscription", map)
                Unit
            }

            SubscriptionDetailsScreen(
                model,
                cancellationStatus,
                handleBackClick,
                handleSubscribeClick,
                handleManageSubscriptionNavigation,
                handleCancelSubscription,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 8.dp),
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner ties the callback to this fragment, so it stops
        // handling back presses once the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as HomeActivity).navigateToFragment(R.id.contentFragment, false, "FragmentAccountHome", true)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Must be registered here, before the fragment is created, because the Activity Result API
        // rejects registration after that point.
        subscriptionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val isSubscribed = data.getBooleanExtra("IS_SUBSCRIBED", false)
                    if (isSubscribed) {
                        ThriveApplication.refresh()

                        val snackbar = AtomImageSnackbar.make(
                            binding.root,
                            getString(R.string.path_unlock_toast_title),
                            getString(R.string.path_unlock_toast_message),
                            R.drawable.ic_unlock_all_paths_toast,
                            Snackbar.LENGTH_LONG,
                        )
                        snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                        snackbar.show()

                        val analyticsParams = linkedMapOf<String, String>()
                        analyticsParams["launchSourceScreen"] = "SubscriptionFragmentTag"
                        com.lorberia.thrive.helpers.AnalyticsManager.logEventWithParams("sR_multipleScreens_allPathsUnlockedToast", analyticsParams)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the store page or SubscriptionActivity reloads
        // the details.
        homeViewModel.initSubscriptionDetails()
    }

    override fun onConfirm() {
        openSubscriptionUrl()
    }

    private fun openSubscriptionUrl() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Reads the flow's current value once instead of collecting it, so the SKU reflects the
        // latest details at tap time.
        val subscriptionDetails = ThriveApplication.instance.subscriptionDetailsFlow.value
        // The when covers every period; for example, ANNUAL builds
        // "...subscriptions?sku=product_annual_1_v3&package=" followed by the app's package name,
        // while NONE leaves the sku parameter without a value.
        val skuId = when (subscriptionDetails.subscriptionPeriod) {
            SubscriptionTier.SubscriptionPeriod.LIFETIME -> "product_plus_lifetime_membership"
            SubscriptionTier.SubscriptionPeriod.ANNUAL -> "product_annual_1_v3"
            SubscriptionTier.SubscriptionPeriod.MONTHLY -> "product_monthly_1_v2"
            SubscriptionTier.SubscriptionPeriod.NONE -> ""
        }
        intent.data = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=$skuId&package=${ThriveApplication.instance.packageName}",
        )
        // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task instead of on top of this
        // activity's stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
