/*
 * Drives the subscription purchase screen: it keeps screen state in StateFlows, loads the
 * subscription and lifetime product lists through PurchaseManager, and opens the store purchase
 * sheet for a chosen plan. The launch point decides which trial offers go to the billing flow and
 * which analytics event is logged on success. Purchase outcomes come back through
 * PurchaseManager's result channel. launchBillingFlow() collects them, and onPurchasesUpdated
 * acknowledges completed purchases, may run the free-trial use case, and sends UI events through
 * one channel. launchBillingFlow(activity, subscription) sets subscriptionModel, which success
 * tracking reads for prices.
 */
package com.lorberia.thrive.screens.subscription

import com.lorberia.thrive.service.SubscriptionOffer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.user.PurchaseFreeTrialUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.service.PurchaseManager
import com.lorberia.thrive.store.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val purchaseManager: PurchaseManager,
    getUserGameProgressUseCase: GetUserGameProgressUseCase,
    private val purchaseFreeTrialUseCase: PurchaseFreeTrialUseCase
) : BaseViewModel() {

    /**
     * Read once when the view model is created, so later changes to the stored active day are not
     * seen here; 0 is used when nothing is stored.
     */
    private val days = SharedPrefManager.getInstance().preferences.getInt("active_day", 0)
    val activeDay: Int get() = days
    val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()
    /**
     * Read-only views of the purchase manager's product lists: purchaseStatus mirrors
     * availableSubscriptions and purchaseError mirrors lifetimeSubscriptions.
     */
    val purchaseStatus = purchaseManager.availableSubscriptions.asStateFlow()
    val purchaseError = purchaseManager.lifetimeSubscriptions.asStateFlow()
    // The pager items shown above the plans (the launch point picks them).
    val availableSubscriptions = MutableStateFlow(emptyList<SubscriptionPagerItem>())
    val availableSubscriptionsFlow: StateFlow<List<SubscriptionPagerItem>> =
        availableSubscriptions.asStateFlow()
    val selectedTier = MutableStateFlow<SubscriptionTier>(SubscriptionTier.Plus)
    val selectedTierFlow: StateFlow<SubscriptionTier?> = selectedTier.asStateFlow()
    /**
     * Set by launchBillingFlow before the sheet opens; trackSubscriptionSuccess reads it to log
     * the plan's prices, which are null while no plan has been chosen.
     */
    var subscriptionModel: SubscriptionModel? = null
    /**
     * All collectors share one channel, so each purchase result is delivered to only one of them.
     */
    val purchaseResults = purchaseManager.purchaseResultChannel.receiveAsFlow()
    val isPurchasing = MutableStateFlow(false)
    val isPurchasingFlow: StateFlow<Boolean> = isPurchasing.asStateFlow()

    /**
     * A rendezvous channel: each send suspends until the screen receives, and each event reaches
     * only one collector.
     */
    private val uiEventChannel = Channel<UiEvent>()
    val uiEvents = uiEventChannel.receiveAsFlow()

    val freeTrialInProgress = MutableStateFlow(false)
    val launchPoint = MutableStateFlow<SubscriptionLaunchPoint>(
        SubscriptionLaunchPoint.PathsScreen.PlusCard
    )
    val launchPointFlow = launchPoint.asStateFlow()

    /**
     * Shared Lazily, so these derived flags hold their initial value until something subscribes;
     * launchBillingFlow reads .value when picking offers.
     */
    val isRepeatingFreeTrialCard = launchPoint.map {
        it is SubscriptionLaunchPoint.HomeScreen.RepeatingFreeTrialCard
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    val isBuyFreeTrial = launchPoint.map {
        it is SubscriptionLaunchPoint.PathsScreen.BuyFreeTrial
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Null unless the launch point is a full-screen discount prompt, in which case it holds that
     * prompt's discount.
     */
    val discount = launchPoint.map {
        (it as? SubscriptionLaunchPoint.HomeScreen.FullScreenDiscountPrompt)?.discount
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val userGameProgressFlow = getUserGameProgressUseCase.invokeWithFlow(
        GetUserGameProgressUseCase.Params()
    ).getSuccessDataFlow()

    /**
     * Starts from the progress cached in shared preferences and follows the use case's successful
     * emissions once collected.
     */
    val userGameProgress = userGameProgressFlow
        .stateIn(viewModelScope, SharingStarted.Lazily, SharedPrefManager.getInstance().getUserGameProgress())

    /**
     * Logs a generic success event, then a launch-point-specific one with the same params;
     * planType is always empty and planAmount is the chosen plan's price list, or null with no
     * plan.
     */
    fun trackSubscriptionSuccess(launchScreen: String? = null) {
        val params = mutableMapOf<String, Any?>(
            "activeDay" to days,
            "planType" to "",
        )
        // A null or empty launch screen is left out rather than logged as blank.
        if (!launchScreen.isNullOrEmpty()) {
            params["Launch Screen"] = launchScreen
        }
        val planAmount = subscriptionModel?.allPrices?.map { it.price }
        params["planAmount"] = planAmount
        AnalyticsManager.logEventWithProperties("upgradeToPremiumPopUp_subscribedSuccessfully", params)

        // Only these five launch points have a dedicated event; any other gives null and the
        // second log is skipped.
        val eventName = when(launchPoint.value) {
            is SubscriptionLaunchPoint.AccountsScreen.DiscountCard ->
                "sR_myAccountScreen_DiscountNudge_subscribedSuccessfully"
            is SubscriptionLaunchPoint.HomeScreen.DiscountCard ->
                "sR_homeScreen_DiscountNudge_subscribedSuccessfully"
            is SubscriptionLaunchPoint.HomeScreen.FreeTrialSnackbar ->
                "sR_homeScreen_upgradeToAtomPlusNudge_subscribedSuccessfully"
            is SubscriptionLaunchPoint.HomeScreen.LifetimePlus ->
                "sR_upgradeToAtomPlusLifetimeSubscriptionSuccessfully"
            // PlusCard is matched by equality rather than by type, unlike the cases above.
            SubscriptionLaunchPoint.PathsScreen.PlusCard ->
                "sR_pathsScreenUpgradeToAtomPlusPathScreen_subscribedSuccessfully"
            else -> null
        }

        if (eventName != null) AnalyticsManager.logEventWithProperties(eventName, params)
    }

    /**
     * Both lists are fetched in sequence; if either returns null, a single no-internet error is
     * posted.
     */
    fun fetchAvailableSubscriptions() {
        viewModelScope.launch {
            // A null result means the products could not be loaded
            val isOffline = purchaseManager.fetchAvailableSubscriptions() == null
            val isOffline2 = purchaseManager.fetchLifetimeSubscriptions() == null
            if (isOffline || isOffline2) {
                errorLiveData.postValue(AtomException.NoInternetException)
            }
        }
    }

    /**
     * Starts the store's purchase sheet for the chosen plan; the outcome arrives through
     * purchaseResults.
     */
    fun launchBillingFlow(activity: FragmentActivity, subscription: SubscriptionModel) {
        // Without product details nothing happens: isPurchasing and subscriptionModel keep their
        // values.
        val details = subscription.productDetails ?: return
        subscriptionModel = subscription
        isPurchasing.value = true
        // Each trial offer is added only when its flag is true, so zero, one or both may be
        // passed; for example a BuyFreeTrial launch passes only BUY_FREE_TRIAL.
        val offers = listOfNotNull(
            SubscriptionOffer.REPEATED_FREE_TRIAL.takeIf { isRepeatingFreeTrialCard.value },
            SubscriptionOffer.BUY_FREE_TRIAL.takeIf { isBuyFreeTrial.value },
        )
        purchaseManager.launchBillingFlow(activity, details, *offers.toTypedArray())
        // Collection starts right after the sheet is requested, so this purchase's outcome is
        // handled.
        launchBillingFlow()
    }

    /**
     * The collector runs for as long as viewModelScope lives, and each call starts another one on
     * the same channel.
     */
    fun launchBillingFlow() {
        viewModelScope.launch {
            purchaseResults.collect { (billingResult, purchases) ->
                onPurchasesUpdated(billingResult, purchases)
            }
        }
    }

    /**
     * Every update is logged with its raw billing outcome before it is acted on; products are
     * flattened across purchases, and both lists are null when purchases is null.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val products = purchases?.map {
            it.products
        }?.flatten()
        val orderIds = purchases?.map {
            it.orderId
        }
        val currentLaunchPoint = launchPointFlow.value
        AnalyticsManager.logEventWithProperties(
            "launchBillingFlowEnd",
            mapOf(
                "products" to products,
                "orderIds" to orderIds,
                "launchScreen" to currentLaunchPoint.screen,
                "launchPoint" to currentLaunchPoint.element,
                "billingResult" to mapOf(
                    "responseCode" to billingResult.responseCode,
                    "responseMessage" to PurchaseManager.responseCodeName(billingResult.responseCode),
                    "debugMessage" to billingResult.debugMessage
                )
            )
        )
        when {
            // Purchases are handled one after another in the coroutine, and completion is
            // signalled only after the last one.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                viewModelScope.launch {
                    purchases.forEach {
                        handlePurchase(it)
                    }
                    onUiEvent(
                        UiEvent.SubscriptionUiEvent.OnSubscriptionComplete
                    )
                }
            }

            // An already-owned item is treated as success: it is tracked and completion is
            // signalled when a purchase list is present, but nothing is acknowledged.
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (purchases != null && purchases[0] != null) {
                    trackSubscriptionSuccess(launchPoint.value.element)

                    onUiEvent(
                        UiEvent.SubscriptionUiEvent.OnSubscriptionComplete
                    )
                }
            }

            else -> {
                // Any other code, including OK with null purchases, clears the purchasing flag and
                // shows a retry toast.
                isPurchasing.value = false
                onUiEvent(
                    UiEvent.ShowToast("Something went wrong, please try again")
                )
            }
        }
    }

    /**
     * Only PURCHASED purchases are processed; pending ones are neither tracked nor acknowledged.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // For a BuyFreeTrial launch the free-trial use case is started first; it runs on its
            // own and does not hold up tracking or acknowledgement.
            if (isBuyFreeTrial.value) {
                purchaseFreeTrial()
            }

            trackSubscriptionSuccess(launchPoint.value.element)

            // The caller waits for this block, so the next purchase and the completion event
            // follow the acknowledgement call.
            withContext(Dispatchers.IO) {
                purchaseManager.acknowledgePurchase(purchase)
            }
        }
    }

    private fun purchaseFreeTrial() {
        // Runs in the application scope, so the call keeps going after this view model is cleared.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            val result = purchaseFreeTrialUseCase.invoke(
                PurchaseFreeTrialUseCase.Params()
            )
            (result as? Result.Failure)?.let { error ->
                if (error.exception == AtomException.NoInternetException) {
                    // Only a no-internet failure goes to the application-wide error handler; every
                    // failure is still logged below.
                    ThriveApplication.handleError(AtomException.NoInternetException)
                }
            }
            if (result is Result.Success) {
                AnalyticsManager.logEvent("purchaseFreeTrialSuccess")
            } else {
                // Results that are neither Success nor Failure log nothing.
                when (result) {
                    is Result.Failure -> {
                        val e = result.exception
                        AnalyticsManager.logEventWithProperties("purchaseFreeTrialFailed", mapOf("error" to e.message, "cause" to e.cause?.message))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Launched in viewModelScope so callers need not suspend; nothing is sent once that scope is
     * cancelled.
     */
    fun onUiEvent(event: UiEvent) {
        viewModelScope.launch {
            uiEventChannel.send(event)
        }
    }
}
