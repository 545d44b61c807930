/*
 * Runs a multi-screen feature intro and the purchases made from it. loadFeature parses the "flow"
 * object of a raw JSON resource into an ordered screenData list. A private index state is then
 * mapped to the fragment for that position, and onUiEvent moves the index or emits completion and
 * cancel events through a channel. loadFeature also starts collecting billing results: it logs
 * each one, acknowledges bought items and then signals completion. screenData is read only when
 * the index emits, so loadFeature should run before currentScreen is first collected.
 */
package com.lorberia.thrive.screens.intro

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentDataFactory
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.content.Flow.FlowData
import com.lorberia.thrive.models.content.Flow.ShovelIntroData
import com.lorberia.thrive.screens.intro.fragment.ShovelIntroFragment
import com.lorberia.thrive.screens.subscription.SubscriptionLaunchPoint
import com.lorberia.thrive.service.PurchaseManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@HiltViewModel
class FeatureIntroViewModel @Inject constructor(
    val purchaseManager: PurchaseManager,
    observeReferralUseCase: ObserveReferralUseCase,
) : BaseViewModel() {
    var screenData: List<FlowData> = emptyList()
    var currentFeature: IntroFeature = IntroFeature.SHOVEL

    val purchaseState = purchaseManager.availableSubscriptions.asStateFlow()
    val purchaseResults = purchaseManager.purchaseResultChannel.receiveAsFlow()

    private val screenIndex = MutableStateFlow(0)
    val screenIndexState = screenIndex.asStateFlow()

    /**
     * Only ShovelIntroData yields a fragment. Any other data type, or an index outside screenData,
     * yields null. WhileSubscribed(100) keeps the upstream running for 100 ms after the last
     * subscriber leaves.
     */
    val currentScreen = screenIndexState.map {
        when (val data = screenData.getOrNull(it)) {
            is ShovelIntroData -> ShovelIntroFragment().apply { introData = data }
            else -> null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(100), null)

    /**
     * A rendezvous channel: each send suspends until a collector receives it, and each event
     * reaches one collector only.
     */
    private val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    private val showBack = MutableStateFlow(true)
    val showBackState = showBack.asStateFlow()

    fun loadFeature(
        contentId: Int,
        feature: IntroFeature
    ) {
        currentFeature = feature
        val jsonData: JSONObject

        // The resource must have a top-level "flow" object. Each entry in it needs a "type" string
        // and a "data" object, or JSONObject throws.
        ThriveApplication.appContext.resources.openRawResource(contentId)
            .bufferedReader()
            .use {
                jsonData = JSONObject(it.readText()).getJSONObject("flow")
            }
        // The linked map keeps the order in which keys() returns the entries, so screens follow
        // the order of the JSON.
        val resultMap = linkedMapOf<String, FlowData>()
        for (key in jsonData.keys()) {
            val resultData = jsonData.getJSONObject(key)
            resultMap[key] = ContentFragmentDataFactory.parseFlowData(
                resultData.getString("type"),
                resultData.getJSONObject("data")
            )
        }
        screenData = resultMap.values.toList()

        // The FREE_TRIAL feature hides the back control. Every other feature shows it.
        showBack.value = feature != IntroFeature.FREE_TRIAL

        // Each call launches a new collector that lasts until viewModelScope is cancelled.
        viewModelScope.launch {
            purchaseResults.collect {
                val billingResult = it.billingResult
                val purchases = it.purchases
                // Product ids from all purchases are joined into one list. For example, two
                // purchases with one product each give a list of two.
                val purchaseSummary = purchases?.map { it.products }?.flatten()
                // Blank order ids are reported as null
                val orderIds = purchases?.map { purchase ->
                    (purchase.orderId ?: "").let { orderId ->
                        if (TextUtils.isEmpty(orderId)) null else orderId
                    }
                }
                AnalyticsManager.logEvent(
                    eventName = "launchBillingFlowEnd",
                    properties = mapOf(
                        "products" to purchaseSummary,
                        "orderIds" to orderIds,
                        "launchScreen" to "FeatureIntro",
                        "launchPoint" to "FreeTrialSubscribeFragment",
                        "billingResult" to mapOf(
                            "responseCode" to billingResult.responseCode,
                            "debugMessage" to billingResult.debugMessage,
                        )
                    )
                )
                // OK with a purchase list acknowledges each purchase. ITEM_ALREADY_OWNED completes
                // the intro at once. Any other case, including OK with a null list, shows the
                // error toast.
                val purchaseFinished = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                if (purchaseFinished && purchases != null) {
                    // Each purchase gets its own coroutine, so acknowledgements run side by side
                    // and the collector moves on to the next result without waiting.
                    purchases.forEach { purchase ->
                        viewModelScope.launch {
                            handlePurchase(purchase)
                        }
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    if (purchases?.get(0) != null) {
                        sendEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionComplete)
                        sendEvent(UiEvent.FeatureIntroEvent.IntroComplete)
                    }
                } else {
                    sendEvent(UiEvent.ShowToast("Something went wrong, please try again"))
                }
            }
        }
    }

    fun onUiEvent(uiEvent: FeatureIntroUiEvent) {
        when (uiEvent) {
            is FeatureIntroUiEvent.OnNext -> {
                // On the last screen, OnNext finishes the intro without logging or advancing. With
                // empty screenData, lastIndex is -1, so index 0 still advances to 1.
                if(screenIndexState.value == screenData.lastIndex) {
                    sendEvent(UiEvent.FeatureIntroEvent.IntroComplete)
                    return
                }
                val screenIndex = screenIndex.value
                AnalyticsManager.logEvent(
                    eventName = "uC_homeScreen_monetisationNudge_primaryButton",
                    properties = mutableMapOf<String, Any>().apply {
                        // The order is 1-based. For example, index 1 logs screenNumberOrder 2 and
                        // screenName "benefitsOfPlus2". Index 3 and above log an empty name.
                        this["screenNumberOrder"] = screenIndex + 1
                        this["screenName"] = when (screenIndex) {
                            0 -> "benefitsOfPlus1"
                            1 -> "benefitsOfPlus2"
                            2 -> "trialPaymentReminder"
                            else -> ""
                        }
                    }
                )
                this.screenIndex.value += 1
            }

            is FeatureIntroUiEvent.OnBack -> {
                // At the first screen, OnBack cancels the intro, so the index never goes below 0.
                if (screenIndexState.value == 0) {
                    sendEvent(
                        UiEvent.FeatureIntroEvent.IntroCancelled
                    )
                    return
                }
                this.screenIndex.value -= 1
            }

            FeatureIntroUiEvent.OnComplete -> {
                sendEvent(
                    UiEvent.FeatureIntroEvent.IntroComplete
                )
            }

            FeatureIntroUiEvent.OnCancelClicked -> {
                sendEvent(
                    UiEvent.FeatureIntroEvent.IntroCancelled
                )
            }
        }
    }

    /**
     * The send runs in a launched coroutine, so non-suspending callers such as onUiEvent return at
     * once even though the channel send suspends.
     */
    private fun sendEvent(event: UiEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        // Pending or unspecified purchases are ignored. They are neither logged nor acknowledged.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        SubscriptionLaunchPoint.FreeTrialIntro(4)
        val rawPurchases = purchase.products
        AnalyticsManager.logEvent(
            eventName = "upgradeToPremiumPopUp_subscribedSuccessfully",
            properties = mutableMapOf<String, Any>().apply {
                this["planType"] = ""
                this["Launch Screen"] = "Free Trial Intro"
                this["products"] = rawPurchases
            }
        )

        // Acknowledge purchase
        val result = withContext(Dispatchers.IO) {
            purchaseManager.acknowledgePurchase(purchase)
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            sendEvent(UiEvent.SubscriptionUiEvent.OnSubscriptionComplete)
            sendEvent(
                UiEvent.FeatureIntroEvent.IntroComplete
            )
        }
    }

    /**
     * These are the UI actions that onUiEvent handles. OnNext and OnBack move between screens, and
     * the other two end the intro directly.
     */
    sealed interface FeatureIntroUiEvent {
        data object OnNext : FeatureIntroUiEvent
        data object OnBack : FeatureIntroUiEvent
        data object OnComplete : FeatureIntroUiEvent
        data object OnCancelClicked : FeatureIntroUiEvent
    }

    /**
     * This is stored in currentFeature by loadFeature. Here it only decides whether the back
     * control is shown.
     */
    enum class IntroFeature {
        SHOVEL, FREE_TRIAL,
    }
}
