/*
 * Runs the subscription upsell screen: it reads how the screen was opened from the intent, picks
 * the pager slides and initial view model state for that launch point, logs a launch analytics
 * event and then draws Compose content from the view model's flows. Three overlays share the
 * screen: the discount prompt shows whenever a discount is set, the main plan list when neither a
 * discount nor the free-trial flag is set, and the free-trial prompt when the flag is set and
 * purchase options have loaded. UI events from the view model drive billing, switching between
 * overlays and closing. The launch point must be stored on the view model before anything else in
 * setup, because the slide choice, state flags, analytics parameters and exit animations all read
 * it back from there.
 */
package com.lorberia.thrive.screens.subscription

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lorberia.thrive.R
import com.lorberia.thrive.common.VMBaseActivity
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.databinding.ActivitySubscriptionBinding
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.compose.DiscountPrompt
import com.lorberia.thrive.screens.subscription.compose.SubscriptionScreen
import com.lorberia.thrive.screens.subscription.compose.trial.FreeTrialPrompt

/**
 * Activity pairing the base view model activity with a billing PurchasesUpdatedListener; the
 * visible flow is handled in setupView and the event collector it starts.
 */
class SubscriptionActivity :
    VMBaseActivity<SubscriptionViewModel, ActivitySubscriptionBinding>(),
    PurchasesUpdatedListener {
    override fun getBindingViewModelClass(): Class<SubscriptionViewModel> = SubscriptionViewModel::class.java
    /**
     * The base class uses this reference to inflate the layout binding that holds the Compose root
     * view.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ActivitySubscriptionBinding =
        ActivitySubscriptionBinding::inflate

    
    /**
     * Builds all state and UI for one launch: launch point, pager slides, flags, analytics, then
     * the Compose tree that reacts to view model flows.
     */
    override fun setupView(model: SubscriptionViewModel, binding: ActivitySubscriptionBinding) {
        // Initialize launchPoint
        val launchPointFromIntent = intent?.getParcelableExtra<SubscriptionLaunchPoint>(
            LAUNCH_POINT_KEY
        )
        // When the extra is missing or the intent is null, the screen behaves as if opened from
        // the Paths screen Plus card, so the launch point is never null below.
        model.launchPoint.value = launchPointFromIntent ?: SubscriptionLaunchPoint.PathsScreen.PlusCard

        // Check if launchPoint is ONBOARDING and set freeTrialInProgress to true
        val isOnboardingLaunchPoint = model.launchPoint.value is SubscriptionLaunchPoint.Onboarding
        // Onboarding opens straight on the free-trial prompt instead of the plan list, since this
        // flag hides SubscriptionScreen and shows FreeTrialPrompt once options arrive.
        if (isOnboardingLaunchPoint) {
            model.freeTrialInProgress.value = true
        }

        val launchPoint = model.launchPoint.value
        // Picks the marketing slides for the pager by launch point. For example, Duration gives a
        // custom reward slide followed by the explore-library and unlock-content slides, and
        // LockedArticle puts unlock-content first.
        val availableSubscriptions = when (launchPoint) {
            SubscriptionLaunchPoint.AccountsScreen.PlusCard -> SubscriptionPagerItem.Default.defaultItems
            SubscriptionLaunchPoint.AccountsScreen.RenewSubscription -> SubscriptionPagerItem.Default.defaultItems
            SubscriptionLaunchPoint.Duration -> listOf(
                SubscriptionPagerItem(
                    imageResource = R.drawable.reward_thumbnail,
                    text = "Elevate your mindful journey with longer meditations"
                ),
                SubscriptionPagerItem.Default.exploreLibraryItem,
                SubscriptionPagerItem.Default.unlockContentItem
            )
            is SubscriptionLaunchPoint.HomeScreen.LifetimePlus -> {
                listOf(
                    SubscriptionPagerItem.Default.lifetimeOfferItem,
                    SubscriptionPagerItem.Default.exploreLibraryItem,
                    SubscriptionPagerItem.Default.unlockContentItem
                )
            }

            is SubscriptionLaunchPoint.HomeScreen.LockedArticle -> {
                listOf(
                    SubscriptionPagerItem.Default.unlockContentItem,
                    SubscriptionPagerItem.Default.achieveGoalsItem,
                    SubscriptionPagerItem.Default.exploreLibraryItem
                )
            }
            is SubscriptionLaunchPoint.HomeScreen.LockedMeditation -> {
                listOf(
                    SubscriptionPagerItem.Default.exploreLibraryItem,
                    SubscriptionPagerItem.Default.unlockContentItem,
                    SubscriptionPagerItem.Default.achieveGoalsItem
                )
            }
            is SubscriptionLaunchPoint.PathsScreen.PathCard -> {
                // The path name is lowercased and trimmed before matching, so " Better Sleep "
                // selects the sleep slide; any path name not listed falls back to the
                // achieve-goals slide.
                val planPagerItem = when (launchPoint.pathName.lowercase().trim()) {
                    "improving productivity" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_improving_productivity,
                            text = "Find focus and increase productivity"
                        )
                    }

                    "managing anxiety" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_managing_anxiety,
                            text = "Discover tools and techniques to help reduce anxiety"
                        )
                    }

                    "practicing happiness" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_practising_happiness,
                            text = "Cultivate gratitude and happiness in daily life"
                        )
                    }

                    "managing emotions" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_managing_emotions,
                            text = "Develop emotional resilience and find inner balance"
                        )
                    }

                    "better sleep" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_better_sleep,
                            text = "Fall asleep faster & improve sleep quality"
                        )
                    }

                    "building self-confidence" -> {
                        SubscriptionPagerItem(
                            imageResource = R.drawable.pager_building_self_confidence,
                            text = "Unlock your true potential and boost your self-confidence"
                        )
                    }

                    else -> {
                        SubscriptionPagerItem.Default.achieveGoalsItem
                    }
                }

                // The path-specific slide leads, followed by the same two library and content
                // slides used by the home-screen cases.
                listOf(
                    planPagerItem,
                    SubscriptionPagerItem.Default.exploreLibraryItem,
                    SubscriptionPagerItem.Default.unlockContentItem

                )
            }

            SubscriptionLaunchPoint.PathsScreen.PlusCard -> SubscriptionPagerItem.Default.defaultItems
            else -> {
                SubscriptionPagerItem.Default.defaultItems
            }


        }
        model.availableSubscriptions.value = availableSubscriptions

        // The builder does more than collect parameters: it also sets tier and flag state on the
        // view model and starts the subscription fetch. Because putAll and the final put run after
        // the earlier entries, launch-point params can replace the fixed keys, and freeTrialStatus
        // always has the last word.
        val subscriptionScreenLaunchEventParams = buildMap {
            put("activeDay", model.activeDay)

            // For HomeScreen.LifetimePlus, manually set selectedTier to PlusLifetime
            if (model.launchPoint.value is SubscriptionLaunchPoint.HomeScreen.LifetimePlus) {
                // Preselects the lifetime tier so the plan list opens with that option chosen.
                model.selectedTier.value = SubscriptionTier.PlusLifetime
            }

            if (model.launchPoint.value is SubscriptionLaunchPoint.ReferralClaim) {
                // A referral claim starts in the loading state and on the free-trial prompt.
                model.isLoading.value = true
                model.freeTrialInProgress.value = true
            }

            if (model.launchPoint.value is SubscriptionLaunchPoint.PathsScreen.BuyFreeTrial) {
                model.freeTrialInProgress.value = true
            }

            // Starts loading purchase options; results reach the UI through purchaseStatus.
            model.fetchAvailableSubscriptions()

            val launchPoint = model.launchPoint.value
            put("Launch Screen", launchPoint.screen)
            put("Launch Point", launchPoint.element)
            putAll(launchPoint.params)

            // Check if the launch point is HomeScreen.DiscountCard and track the event accordingly
            if (model.launchPoint.value is SubscriptionLaunchPoint.HomeScreen.DiscountCard) {
                // Discount-card launches log this extra event before the general launch event
                // below.
                AnalyticsManager.trackEvent("pU_homeScreen_upgradeToFreeTrialWithDiscountPopUp")
            }
            put("freeTrialStatus", SubscriptionHelper.getFreeTrialStatus())
        }
        AnalyticsManager.trackEventWithParams("uA_subscriptionScreenLaunch", subscriptionScreenLaunchEventParams)

        val initialTier = intent.getStringExtra(KEY_INITIAL_SELECTION)

        // Each collected flow becomes Compose state, so a change in any of them recomposes the
        // overlays below.
        binding.composeRootView.setComposeContent {

            val freeTrialInProgress by model.freeTrialInProgress.collectAsStateWithLifecycle()
            val availableSubscriptions by model.availableSubscriptionsFlow.collectAsStateWithLifecycle()
            val purchaseStatus by model.purchaseStatus.collectAsStateWithLifecycle()
            val purchaseError by model.purchaseError.collectAsStateWithLifecycle()
            val selectedTier by model.selectedTierFlow.collectAsStateWithLifecycle()
            val isRepeatingFreeTrialCard by model.isRepeatingFreeTrialCard.collectAsStateWithLifecycle()
            val discount by model.discount.collectAsStateWithLifecycle()
            // Non-null discount switches the whole screen to the discount prompt and hides both
            // other overlays.
            val hasDiscount = discount != null
            val isPurchasingFlow by model.isPurchasingFlow.collectAsStateWithLifecycle()
            val isLoadingFlow by model.isLoadingFlow.collectAsStateWithLifecycle()
            val isBuyFreeTrial by model.isBuyFreeTrial.collectAsStateWithLifecycle()
            // collecting UI events
            LaunchedEffect(true) {
                model.uiEvents.collect { uiEvent ->
                    when (uiEvent) {
                        is UiEvent.SubscriptionUiEvent.OnLaunchSubscriptionFlow -> {
                            uiEvent.apply {
                                // Returning from the collect lambda skips only this event; the
                                // collector keeps receiving later events.
                                if (this.subscription.productDetails == null) return@collect
                                AnalyticsManager.trackEventWithParams(
                                    eventName = "upgradeToPremiumPopUp_subscribe",
                                    params = mutableMapOf(
                                        "activeDay" to model.activeDay,
                                        "planType" to subscription.subscriptionName.lowercase(),
                                    ).apply {
                                        put("freeTrialStatus", SubscriptionHelper.getFreeTrialStatus())
                                    }
                                )
                                // Hands the chosen option to the view model, which starts the
                                // billing flow from this activity.
                                model.launchBillingFlow(this@SubscriptionActivity, subscription)
                            }
                        }

                        UiEvent.SubscriptionUiEvent.OnSubscriptionComplete -> {
                            // The caller receives RESULT_OK with IS_SUBSCRIBED set; the transition
                            // override after finish picks a scale-down exit for onboarding and a
                            // bottom slide otherwise.
                            setResult(
                                RESULT_OK,
                                Intent().apply { putExtra("IS_SUBSCRIBED", true) })
                            finish()
                            when (model.launchPointFlow.value) {
                                is SubscriptionLaunchPoint.Onboarding -> {
                                    R.anim.stay to R.anim.scale_down_exit
                                }

                                else -> {
                                    R.anim.slide_in_bottom to R.anim.slide_out_bottom
                                }
                            }.let { (enter, exit) ->
                                overridePendingTransition(
                                    enter,
                                    exit
                                )
                            }
                        }

                        UiEvent.SubscriptionUiEvent.OnSubscriptionScreenCancelled -> {
                            AnalyticsManager.trackEvent("upgradeToPremiumPopUp_cross")
                            // Closing the plan list can turn into a free-trial offer. Example:
                            // options are loaded, no discount, no repeating trial card, Plus
                            // selected, and one option has a trial available, so the free-trial
                            // prompt is shown instead of closing. Any other combination closes.
                            if (purchaseStatus.isNotEmpty()
                                && !isRepeatingFreeTrialCard
                                && !hasDiscount
                                && selectedTier is SubscriptionTier.Plus) {
                                if (purchaseStatus.any { it.isFreeTrialAvailable }) {
                                    model.freeTrialInProgress.value = true
                                } else {
                                    closeWithTransition()
                                }
                            } else {
                                closeWithTransition()
                            }

                        }

                        is UiEvent.ShowToast -> {
                            // Toasts use the event's title with no secondary text.
                            AtomToast.makeToast(this@SubscriptionActivity, uiEvent.title, null).show()
                        }

                        UiEvent.SubscriptionUiEvent.OnFreeTrialScreenCancelled -> {
                            this@SubscriptionActivity.closeWithTransition()
                        }

                        UiEvent.SubscriptionUiEvent.OnShowAllPlans -> {
                            // Clearing the flag swaps the free-trial prompt for the full plan list
                            // through the two AnimatedVisibility blocks.
                            model.freeTrialInProgress.value = false
                        }

                        else -> {}
                    }
                }
            }

            // The discount prompt appears only when a loaded option has the discount's
            // subscription id; until then nothing is drawn, since the other overlays are also
            // hidden by hasDiscount.
            if (hasDiscount) {
                discount?.let {
                    purchaseStatus.firstOrNull { available ->
                        available.subscriptionId == it.subscriptionId
                    }?.let { purchaseModel ->
                        DiscountPrompt(
                            modifier = Modifier.fillMaxSize(),
                            expiryMillis = it.validTill,
                            subscriptionModel = purchaseModel,
                            isLoading = isPurchasingFlow,
                            onUiEvent = model::onUiEvent
                        )
                    }
                }
            }
            // Fade-in waits 300 ms and lasts 600 ms while fade-out takes 300 ms, so when switching
            // to or from the trial prompt the outgoing view is gone before the incoming one
            // appears.
            AnimatedVisibility(
                visible = !freeTrialInProgress && !hasDiscount,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(animationSpec = tween(600, 300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                SubscriptionScreen(
                    onUiEvent = model::onUiEvent,
                    modifier = Modifier.fillMaxSize(),
                    pagerItems = availableSubscriptions,
                    options = purchaseStatus,
                    tier = selectedTier ?: SubscriptionTier.Plus,
                    freeTrial = isRepeatingFreeTrialCard
                )
            }
            // The trial prompt waits for purchase options, because it needs one of them to
            // display.
            AnimatedVisibility(
                visible = freeTrialInProgress && purchaseStatus.isNotEmpty() && !hasDiscount,
                enter = fadeIn(animationSpec = tween(600, 300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                // Passes the option whose lowest price is largest; with minimum prices 4.99 and
                // 39.99 the 39.99 option is shown.
                purchaseStatus.maxByOrNull { available ->
                    available.findMinPrice().price
                }?.let {
                    FreeTrialPrompt(
                        annualSubscriptionModel = it,
                        onUiEvent = model::onUiEvent,
                        modifier = Modifier.fillMaxSize(),
                        isLoading = isPurchasingFlow,
                        isDiscounted = isLoadingFlow,
                        isTrialEligible = isBuyFreeTrial
                    )
                }
            }

        }

    }

    /**
     * On the trial prompt back closes at once; on the plan list it goes through the same cancel
     * event as the close button, so the free-trial offer rule applies.
     */
    override fun onBackPressed() {
        if (viewModel.freeTrialInProgress.value) {
            this@SubscriptionActivity.closeWithTransition()
        } else {
            viewModel.onUiEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionScreenCancelled)
        }
    }

    /**
     * Refreshes purchase options every time the activity becomes visible again, for example after
     * returning from the billing flow.
     */
    override fun onStart() {
        super.onStart()
        viewModel.fetchAvailableSubscriptions()
    }

    /**
     * Finishes with RESULT_CANCELED; onboarding launches use the stay_exit animation for both
     * directions, all others slide out at the bottom.
     */
    fun closeWithTransition() {
        setResult(RESULT_CANCELED)
        finish()
        when (viewModel.launchPointFlow.value) {
            is SubscriptionLaunchPoint.Onboarding -> {
                R.anim.stay_exit to R.anim.stay_exit
            }

            else -> {
                R.anim.slide_in_bottom to R.anim.slide_out_bottom
            }
        }.let { (enter, exit) ->
            overridePendingTransition(
                enter,
                exit
            )
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    }

    /**
     * recreate rebuilds this activity with the same intent, so the launch point and the state
     * derived from it are set up again.
     */
    override fun onRetry() {
        recreate()
    }

    /**
     * Finishes without setting a result or a custom transition, so the caller gets whatever result
     * was last set, RESULT_CANCELED by default.
     */
    override fun cancel() {
        finish()
    }

    /**
     * Intent extra keys for callers; the launch-point extra must hold a Parcelable
     * SubscriptionLaunchPoint.
     */
    companion object {
        const val LAUNCH_POINT_KEY = "com.lorberia.thrive.screens.subscription.launch.point"
        const val KEY_INITIAL_SELECTION = "com.lorberia.thrive.screens.subscription.KEY_INITIAL_SELECTION"
    }

}
