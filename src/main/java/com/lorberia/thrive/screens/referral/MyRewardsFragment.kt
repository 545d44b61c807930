/*
 * Shows the referral rewards screen and reacts to one-time events from an activity-scoped
 * ReferralViewModel. A Compose view draws sent and received referral status, claim state and
 * claimed count from the model's flows. When a LaunchFreeTrialPurchase event arrives, the referral
 * details are saved in freeTrialData and SubscriptionActivity is started through a result launcher
 * registered in onAttach. If the result is OK and reports a subscription, those saved details go
 * back to the model to sync. Any other result code tells the model the claim was cancelled, and a
 * resubscribe event opens the store's subscription page.
 */
package com.lorberia.thrive.screens.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewBindingFragment
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.FragmentMyRewardsBinding
import com.lorberia.thrive.domain.usecase.referral.AwardOneMonthExtensionUseCase
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.referral.compose.ReferralScreen
import com.lorberia.thrive.screens.subscription.SubscriptionActivity
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.collectLatest

class MyRewardsFragment : BaseViewBindingFragment<FragmentMyRewardsBinding>() {
    /**
     * Scoped to the host activity, so other fragments in that activity get this same model
     * instance and share its state and events.
     */
    private val referralViewModel: ReferralViewModel by activityViewModels()
    /**
     * Assigned in onAttach because result launchers have to be registered before the fragment is
     * created, not later when the view is bound.
     */
    private lateinit var subscriptionResult: ActivityResultLauncher<Intent>
    /**
     * Set only when a LaunchFreeTrialPurchase event arrives and read only in the subscription
     * result callback, so the launch path must set it before any result can come back.
     */
    private lateinit var freeTrialData: AwardOneMonthExtensionUseCase.ReferralRequest

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyRewardsBinding
        get() = FragmentMyRewardsBinding::inflate

    override val composeViews: List<ComposeView>
        get() = listOf(binding.composeView)

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: FragmentMyRewardsBinding) {
        binding.composeView.setComposeContent {
            // The key is a constant, so collection starts once when this content enters
            // composition and is cancelled when it leaves. collectLatest drops the handling of an
            // event if a newer one arrives first.
            LaunchedEffect(true) {
                referralViewModel.eventFlow.collectLatest { event ->
                    when (event) {
                        is ReferralViewModel.ReferralEvent.ReferralClaimed -> {}
                        is ReferralViewModel.ReferralEvent.ReferralClaimError -> {}
                        is ReferralViewModel.ReferralEvent.LaunchFreeTrialPurchase -> {
                            event.referralStatus.apply {
                                // The other fields come from the event's referralStatus and
                                // isReceiver flag, and the trailing positional false fills the
                                // request's last constructor parameter.
                                freeTrialData =
                                    AwardOneMonthExtensionUseCase.ReferralRequest(
                                        receiverUid = receiverUid,
                                        referralId = referralId,
                                        senderUid = senderUid,
                                        isReceiver = event.isReceiver,
                                        false
                                    )
                            }
                            // Any exception from the launch or the transition call is caught here,
                            // so the screen stays as it is and no result callback runs for that
                            // attempt.
                            runCatching {
                                subscriptionResult.launch(
                                    Intent(requireContext(), SubscriptionActivity::class.java).apply {
                                        putExtra(
                                            "com.lorberia.thrive.screens.subscription.launch.point",
                                            SubscriptionLaunchPoint.ReferralClaim
                                        )
                                    }
                                )
                                // Called right after the launch so that this slide-from-bottom
                                // animation applies to that activity start.
                                requireActivity().overridePendingTransition(
                                    R.anim.enter_from_bottom,
                                    R.anim.exit_to_bottom
                                )
                            }
                        }

                        is ReferralViewModel.ReferralEvent.ShowErrorToast -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
                        ReferralViewModel.ReferralEvent.ShowSuccessToast -> {
                            // A long snackbar on this fragment's root view that slides in to
                            // confirm the free trial.
                            AtomImageSnackbar.make(
                                this@MyRewardsFragment.binding.root,
                                "Hooray!",
                                "Your 30 day free trial is active",
                                R.drawable.ic_success,
                                duration = Snackbar.LENGTH_LONG
                            ).apply {
                                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                            }.show()
                        }

                        // Leaves the app to manage the subscription in the store, based on the
                        // subscription period the application instance holds at this moment.
                        ReferralViewModel.ReferralEvent.LaunchResubscribeFlow -> {
                            startActivity(Intent(Intent.ACTION_VIEW).apply {

                                // The sku query parameter takes one product id for each
                                // subscription period, so a MONTHLY period yields the monthly id.
                                // The package parameter is this app's own package name.
                                data = "https://play.google.com/store/account/subscriptions?sku=${
                                    when (ThriveApplication.instance.subscriptionDetails.value.subscriptionPeriod) {
                                        SubscriptionTier.SubscriptionPeriod.ANNUAL -> {
                                            "product_annual_1_v3"
                                        }

                                        SubscriptionTier.SubscriptionPeriod.MONTHLY -> {
                                            "product_monthly_1_v2"
                                        }

                                        SubscriptionTier.SubscriptionPeriod.LIFETIME -> {
                                            "product_plus_lifetime_membership"
                                        }

                                        SubscriptionTier.SubscriptionPeriod.NONE -> {
                                            ""
                                        }
                                    }
                                }&package=${ThriveApplication.instance.packageName}".toUri()
                                // Opens the viewer in its own task rather than on top of this
                                // activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                        }
                    }
                }
            }
            // Each flow is collected with the lifecycle. The local names differ from the
            // parameters: truncatedThent becomes sentStatus, and the local sentStatus holds the
            // received status.
            val truncatedThent by referralViewModel.truncatedSentStatus.collectAsStateWithLifecycle()
            val sentStatus by referralViewModel.receivedStatus.collectAsStateWithLifecycle()
            val claimStatus by referralViewModel.claimStatusFlow.collectAsStateWithLifecycle()
            val referralRewardsClaimed by referralViewModel.referralClaimedCount.collectAsStateWithLifecycle()
            // Only ReferralUiEvent values are forwarded to the model, and other UiEvent kinds are
            // ignored. Back navigation pops the navigation stack.
            ReferralScreen(
                modifier = Modifier.fillMaxSize(),
                sentStatus = truncatedThent,
                receivedStatus = sentStatus,
                claimStatus = claimStatus,
                onUiEvent = { if (it is UiEvent.ReferralUiEvent) referralViewModel.onUiEvent(it) },
                claimCount = referralRewardsClaimed,
                onBackNav = {
                    findNavController().popBackStack()
                },
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscriptionResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Counts as subscribed only if the returned intent has IS_SUBSCRIBED set to
                    // true. A null intent or a missing extra reads as false, and then nothing is
                    // synced.
                    if (result.data?.getBooleanExtra("IS_SUBSCRIBED", false) == true) {
                        referralViewModel.syncReferralData(
                            freeTrialData,
                            launchPoint = "MyRewards"
                        )
                    }
                } else {
                    // Any non-OK code, such as the user backing out of the subscription screen, is
                    // reported to the model as a cancelled claim.
                    referralViewModel.onUiEvent(UiEvent.ReferralUiEvent.ClaimCancel)
                }
            }
    }

    companion object

}
