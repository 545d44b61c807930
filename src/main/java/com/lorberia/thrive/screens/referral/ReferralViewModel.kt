/*
 * Turns an observed referral record into screen-ready state flows and runs the claim of a referral
 * reward. Successful referral data is split into sent and received parts, which are then combined
 * into a redeemed count and a shortened sent list. A claim starts in onUiEvent, which sets the
 * claim status to Loading and checks the subscription tier. It then asks for resubscription,
 * starts a free-trial purchase or calls syncReferralData to award the extension. Both paths write
 * the shared claim status flow and push one-shot events through a channel that the screen
 * collects.
 */
package com.lorberia.thrive.screens.referral

import com.lorberia.thrive.data.onFailure
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.model.referral.ReferralStatus
import com.lorberia.thrive.domain.usecase.referral.AwardOneMonthExtensionUseCase
import com.lorberia.thrive.domain.usecase.referral.CreateSenderReferralUseCase
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase
import com.lorberia.thrive.events.ui.UiEvent.ReferralUiEvent
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.service.PurchaseManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ReferralViewModel @Inject constructor(
  private val purchaseManager: PurchaseManager,
  private val awardOneMonthExtensionUseCase: AwardOneMonthExtensionUseCase,
  private val createSenderReferralUseCase: CreateSenderReferralUseCase,
  observeReferralUseCase: ObserveReferralUseCase
): BaseViewModel() {
  
  /**
   * Only this property reads the referral record; sentStatus and receivedStatus each map it into
   * their own state flow.
   */
  val referralDataFlow = observeReferralUseCase.invokeWithFlow(
    ObserveReferralUseCase.Params()
  ).getSuccessDataFlow()
  
  /**
   * Claim status starts Idle and is written from main-scope coroutines in onUiEvent and from IO
   * coroutines in syncReferralData.
   */
  private val _claimStatusState = MutableStateFlow<ClaimStatus>(ClaimStatus.Idle)
  val claimStatusFlow = _claimStatusState.asStateFlow()
  
  /**
   * A default Channel() has no buffer, so send suspends until a collector takes the event, and
   * receiveAsFlow gives each event to a single collector.
   */
  private val eventChannel = Channel<ReferralEvent>()
  val eventFlow = eventChannel.receiveAsFlow()
  
  /**
   * With Lazily, collection starts at the first subscriber and runs until viewModelScope ends;
   * until data arrives the list is empty.
   */
  val sentStatus = referralDataFlow.map {
    it.sentStatus
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.Lazily,
    initialValue = emptyList()
  )
  
  /**
   * Stays null until the first record arrives, and whenever that record carries no received
   * referral.
   */
  val receivedStatus = referralDataFlow.map {
    it.receivedStatus
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.Lazily,
    initialValue = null
  )
  
  /**
   * For example, three sent entries of which two have senderStatus REDEEMED, plus a received
   * referral with receiverStatus REDEEMED, give 2 + 1 = 3.
   */
  val referralClaimedCount = combine(sentStatus, receivedStatus) { referralStatusList, receivedReferral ->
    (referralStatusList.count { it.senderStatus == ReferralStatus.Status.REDEEMED }
      + if (receivedReferral?.receiverStatus == ReferralStatus.Status.REDEEMED) 1 else 0)
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.Lazily,
    initialValue = 0
  )
  
  val truncatedSentStatus = combine(sentStatus, receivedStatus) { referralStatusList, receivedReferral ->
    // if there is no received status for the current user, we need to find the referral redeemed as a receiver
    // and show it in the sent status section
    if (receivedReferral?.receiverStatus == ReferralStatus.Status.RECEIVED) {
      // Only the user's own redeemed sends are kept when their received referral is still in the
      // RECEIVED state.
      referralStatusList
        .filter { it.senderStatus == ReferralStatus.Status.REDEEMED}
    } else {
      // Redeemed sends come first, then at most one entry whose receiver redeemed but sender did
      // not; for [A sender-redeemed, B receiver-redeemed, C receiver-redeemed] the result is [A,
      // B].
      referralStatusList.filter { it.senderStatus == ReferralStatus.Status.REDEEMED } + referralStatusList
        .filter { it.senderStatus != ReferralStatus.Status.REDEEMED && it.receiverStatus == ReferralStatus.Status.REDEEMED }
        .take(1)
    }
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.Lazily,
    initialValue = emptyList()
  )
  
  /**
   * Runs on the application scope, so the call continues after this ViewModel is cleared; the
   * result is discarded, and only the no-internet failure is reported, through the global handler.
   */
  fun setUpSenderReferral(uid: String, referralId: String) {
    ThriveApplication.applicationScope.launch(Dispatchers.IO) {
      createSenderReferralUseCase(CreateSenderReferralUseCase.Params(uid, referralId))
        .onFailure {
          if (it == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
          }
        }
        .dataOrNull()
    }
  }
  
  /**
   * Awards the one-month extension for the given referral and reports the outcome
   * through the claim status and the event channel.
   */
  fun syncReferralData(
    referralRequest: AwardOneMonthExtensionUseCase.ReferralRequest,
    launchPoint: String
  ) {
    // Tied to viewModelScope, so the award request is cancelled if the ViewModel is cleared.
    viewModelScope.launch(Dispatchers.IO) {
      awardOneMonthExtensionUseCase.invoke(
        AwardOneMonthExtensionUseCase.Params(
          request = referralRequest
        )
      )
        .onFailure {
          // This first failure handler only forwards the no-internet case; the later onFailure in
          // the chain still sets the Error status and shows the error toast.
          if (it == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
          }
        }
        .onSuccess { referralResponse ->
          _claimStatusState.value = ClaimStatus.Success(referralRequest.referralId)
          // The claim status becomes Success even when statusCode is not 200; for example, 400
          // with a null message gives Success plus an error toast with the default text.
          val event = if (referralResponse.statusCode == 200) {
            ReferralEvent.ShowSuccessToast
          } else {
            ReferralEvent.ShowErrorToast(referralResponse.message ?: "Something went wrong. Please try again.")
          }
          // Sending in a separate coroutine keeps this IO coroutine from suspending until the
          // screen collects the event.
          viewModelScope.launch {
            eventChannel.send(
              event
            )
          }
          // Logged for every successful result, including responses whose statusCode is not 200.
          AnalyticsManager.logEvent("referral_claim_success", mapOf("launchPoint" to launchPoint, "request" to referralRequest))
        }.onFailure {
          _claimStatusState.value = ClaimStatus.Error(it)
          viewModelScope.launch {
            eventChannel.send(ReferralEvent.ShowErrorToast("Something went wrong. Please try again."))
          }
          AnalyticsManager.logEvent(
            "referral_claim_error",
            mapOf(
              "launchPoint" to launchPoint,
              "request" to referralRequest,
              "error" to it.message,
              "cause" to it.cause?.message
            )
          )
        }
    }
  }
  
  fun onUiEvent(event: ReferralUiEvent) {
    when (event) {
      is ReferralUiEvent.ClaimClicked -> {
        // Set before the coroutine starts, so the screen shows Loading at once while the
        // subscription tier is fetched.
        _claimStatusState.value = ClaimStatus.Loading
        viewModelScope.launch {
          val subscriptionTier = purchaseManager.getSubscriptionStatus()
          val referralId = event.referralStatus.referralId
          val senderId = event.referralStatus.senderUid
          // shouldDefer is only logged here; the request built below passes true directly.
          val shouldDefer = subscriptionTier is SubscriptionTier.Plus
          val launchPoint = "MyRewards"
          AnalyticsManager.logEvent("uC_claimReferral", mapOf("launchPoint" to launchPoint, "referralId" to referralId, "senderUid" to senderId, "shouldDefer" to shouldDefer))
          // A tier that is neither Plus nor Free sends no event, and the status stays Loading.
          if (subscriptionTier is SubscriptionTier.Plus) {
            val subscriptionRecord = purchaseManager.getSubscriptionRecord()
            // Without a subscription record there is no purchase token to send, so the status
            // returns to Idle and the resubscribe flow is requested.
            if (subscriptionRecord == null) {
              _claimStatusState.value = ClaimStatus.Idle
              eventChannel.send(ReferralEvent.LaunchResubscribeFlow)
              return@launch
            }
            // syncReferralData starts its own coroutine, so Loading lasts until that award request
            // completes.
            syncReferralData(
              AwardOneMonthExtensionUseCase.ReferralRequest(
                receiverUid = event.referralStatus.receiverUid,
                referralId = referralId,
                senderUid = senderId,
                isReceiver = event.isReceiver,
                shouldDefer = true,
                purchaseToken = subscriptionRecord.purchaseToken,
                subscriptionId = subscriptionRecord.productIds.first(),
                packageName = ThriveApplication.applicationContext.packageName,
                uid = CurrentUserIdProvider.getCurrentUserId()
              ),
              launchPoint = "MyRewards"
            )
          } else if (subscriptionTier is SubscriptionTier.Free) {
            // The status is left at Loading while the screen runs the free-trial purchase with
            // this referral.
            eventChannel.send(
              ReferralEvent.LaunchFreeTrialPurchase(event.referralStatus, event.isReceiver)
            )
          }
        }
      }
      // Cancelling only resets the status to Idle; any award request already running can still set
      // Success or Error later.
      ReferralUiEvent.ClaimCancel -> {
        viewModelScope.launch {
          _claimStatusState.value = ClaimStatus.Idle
        }
      }
    }
  }
  
  /**
   * Claim progress moves from Idle to Loading, then to Success or Error, or back to Idle on cancel
   * or when no subscription record is found.
   */
  sealed interface ClaimStatus {
    data object Idle: ClaimStatus
    data object Loading: ClaimStatus
    data class Success(val referralId: String): ClaimStatus
    data class Error(val error: Throwable): ClaimStatus
  }
  
  /**
   * One-shot instructions for the screen, delivered through eventChannel rather than kept as
   * state.
   */
  sealed interface ReferralEvent {
    data object ShowSuccessToast: ReferralEvent
    data object LaunchResubscribeFlow: ReferralEvent
    data class ReferralClaimed(val referralId: String): ReferralEvent
    data class ReferralClaimError(val error: Throwable): ReferralEvent
    data class ShowErrorToast(val message: String): ReferralEvent
    data class LaunchFreeTrialPurchase(
      val referralStatus: ReferralStatus,
      val isReceiver: Boolean
    ): ReferralEvent {}
  }
  
  data class ReferralLink(
    val uid: String,
    val referralId: String,
    val dynamicLinkUri: Uri?
  )
}
