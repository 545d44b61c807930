/*
 * Wraps the Play Billing client and turns the store's answers into app state. The client connects
 * as soon as the class is built. syncSubscriptionData launches parallel fetches that fill the
 * MutableStateFlow fields with product details and the cancellation state. getSubscriptionStatus
 * and getSubscriptionDetails read current purchases and purchase history to derive the user's tier
 * and plan dates, and getSubscriptionStatus also stores records and acknowledges one-time
 * purchases. Purchases started with launchBillingFlow come back through onPurchasesUpdated, which
 * updates purchasesFlow and hands each result to purchaseResultChannel.
 */
package com.lorberia.thrive.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.entity.subscriptions.SubscriptionRecordEntity
import com.lorberia.thrive.domain.model.subscription.SubscriptionDetailsModel
import com.lorberia.thrive.domain.usecase.subscription.RecordSubscriptionsUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.screens.contribution.ContributionModel
import com.lorberia.thrive.screens.contribution.PriceModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier.SubscriptionPeriod
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.screens.subscription.SubscriptionPriceModel
import com.lorberia.thrive.store.SharedPrefManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Registers itself both as the client's purchases listener and as its connection listener, so
 * store callbacks land in onPurchasesUpdated and in the two setup methods below.
 */
class PurchaseManager(
    context: Context,
    internal val recordSubscriptionsUseCase: RecordSubscriptionsUseCase
) : PurchasesUpdatedListener, BillingClientStateListener {

    var listening: Boolean = false

    /**
     * Pairs the store's result with its purchase list, which the listener may receive as null, so
     * collectors must handle a missing list even when the code is OK.
     */
    data class PurchaseResultData(
        val billingResult: BillingResult,
        val purchases: MutableList<Purchase>?
    )

    /**
     * Built with the default rendezvous capacity, so each send from onPurchasesUpdated suspends
     * its coroutine until some collector receives it.
     */
    val purchaseResultChannel = Channel<PurchaseResultData>()

    /**
     * startConnection runs inside the property initializer, so the connection begins when the
     * manager is constructed; enablePendingPurchases lets purchases arrive in the PENDING state
     * that acknowledgePurchase checks for.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()
        .also { it.startConnection(this) }

    class SubscriptionResultKey

    /**
     * History query parameters are built once per product type and reused by
     * getSubscriptionDetails.
     */
    private val subsHistoryParams = QueryPurchaseHistoryParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS).build()

    private val inappHistoryParams = QueryPurchaseHistoryParams.newBuilder()
        .setProductType(BillingClient.ProductType.INAPP).build()

    /**
     * Current-purchase query parameters, reused by every status, record and consume query below.
     */
    private val subsPurchasesParams = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS).build()

    private val inappPurchasesParams = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.INAPP).build()

    /**
     * Lists every ID in subscriptionProductIds as a SUBS product, so a single query returns
     * details for all of them.
     */
    private val subsDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(
            subscriptionProductIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            }
        ).build()

    /**
     * Same shape as the subscription query, but lifetime IDs are queried as one-time (INAPP)
     * products.
     */
    private val lifetimeDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(
            lifetimeProductIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            }
        ).build()

    /**
     * Contribution IDs are also one-time products; they are consumed after purchase rather than
     * kept.
     */
    private val contributionDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(
            contributionProductIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            }
        ).build()

    /**
     * The three outcomes that fetchCancellationStatus can assign, based on the current
     * subscription purchases.
     */
    enum class SubscriptionCancellationStatus {
        NOT_CANCELLED,
        CANCELLED_NOT_EXPIRED,
        EXPIRED,
    }

    /**
     * Reads NOT_CANCELLED until fetchCancellationStatus has run at least once.
     */
    val cancellationStatus: MutableStateFlow<SubscriptionCancellationStatus> =
        MutableStateFlow(SubscriptionCancellationStatus.NOT_CANCELLED)

    val availableSubscriptions: MutableStateFlow<List<SubscriptionModel>> =
        MutableStateFlow(listOf())

    /**
     * Read-only view of availableSubscriptions; both names refer to the same flow.
     */
    val availableSubscriptionsFlow: StateFlow<List<SubscriptionModel>> get() = availableSubscriptions

    val lifetimeSubscriptions: MutableStateFlow<List<SubscriptionModel>> =
        MutableStateFlow(listOf())

    val contributionItems: MutableStateFlow<List<ContributionModel>> =
        MutableStateFlow(listOf())

    /** The purchases the store reported last (subscriptions and one-time products). */
    val purchasesFlow: MutableStateFlow<List<Purchase>> = MutableStateFlow(listOf())

    /** The subscription products' details as the store gave them; null before the first answer. */
    val productDetailsFlow: MutableStateFlow<List<ProductDetails>?> = MutableStateFlow(null)

    /**
     * Makes up to five back-to-back queries with no delay between them. Each pass overwrites
     * productDetailsFlow and availableSubscriptions, even with an empty list. Returns Unit as soon
     * as at least one product maps to a model, and null after five empty answers. requireNotNull
     * throws IllegalArgumentException for any product that has no subscription offers, which ends
     * the whole fetch.
     */
    suspend fun fetchAvailableSubscriptions(): Unit? {
        var count = 5
        while (count > 0) {
            val subsDetails = billingClient.queryProductDetails(subsDetailsParams)
            productDetailsFlow.value = subsDetails.productDetailsList

            availableSubscriptions.value = subsDetails.productDetailsList?.map { details ->
                val offerList = requireNotNull(details.subscriptionOfferDetails)
                // Only the first offer is read. Pricing phases priced at 0 micros are dropped, so
                // phases of 0 and 4_990_000 micros leave just the paid price. The trial flag is
                // true only when that first offer's id is "freetrial".
                val offers = offerList.first().let { offer ->
                    val phases = offer.pricingPhases.pricingPhaseList.map {
                        SubscriptionPriceModel(
                            it.formattedPrice,
                            it.priceAmountMicros,
                            it.priceCurrencyCode
                        )
                    }.filter { it.priceMicros > 0L }
                    val isTrial = offer.offerId == "freetrial"
                    Pair(phases, isTrial)
                }
                val (prices, hasTrial) = offers

                SubscriptionModel(
                    subscriptionId = details.productId,
                    subscriptionName = details.name,
                    subscriptionDescription = details.description,
                    allPrices = prices,
                    tier = SubscriptionTier.tierFromProductId(details.productId),
                    period = SubscriptionTier.getSubscriptionPeriod(details.productId),
                    isFreeTrialAvailable = hasTrial,
                    productDetails = details
                )
            } ?: listOf()

            // A non-empty list counts as success and stops the retries.
            if (availableSubscriptions.value.isNotEmpty()) return Unit

            count -= 1
        }

        return null
    }

    /**
     * Follows the same retry pattern as fetchAvailableSubscriptions, but reads the single one-time
     * offer, so each model carries exactly one price and no trial flag. A product without one-time
     * offer details makes requireNotNull throw.
     */
    suspend fun fetchLifetimeSubscriptions(): Unit? {
        var count = 5
        while (count > 0) {
            val lifetimeDetails = billingClient.queryProductDetails(lifetimeDetailsParams)

            lifetimeSubscriptions.value = lifetimeDetails.productDetailsList?.map { details ->
                val offerList = requireNotNull(details.oneTimePurchaseOfferDetails)
                val offers = SubscriptionPriceModel(
                    offerList.formattedPrice,
                    offerList.priceAmountMicros,
                    offerList.priceCurrencyCode
                )

                SubscriptionModel(
                    subscriptionId = details.productId,
                    subscriptionName = details.name,
                    subscriptionDescription = details.description,
                    allPrices = listOf(offers),
                    tier = SubscriptionTier.tierFromProductId(details.productId),
                    period = SubscriptionTier.getSubscriptionPeriod(details.productId),
                    productDetails = details
                )
            } ?: listOf()

            if (lifetimeSubscriptions.value.isNotEmpty()) return Unit

            count -= 1
        }

        return null
    }

    /**
     * Unlike the two fetches above, an empty answer leaves the previously stored contribution
     * items in place. Returns Unit on the first non-empty answer and null after five empty ones.
     */
    suspend fun fetchAllContributionItems(): Unit? {
        var count = 5
        while (count > 0) {
            val contributionDetails = billingClient.queryProductDetails(contributionDetailsParams)

            val items = contributionDetails.productDetailsList?.map { details ->
                val offerList = requireNotNull(details.oneTimePurchaseOfferDetails)
                val offers = PriceModel(
                    offerList.formattedPrice,
                    offerList.priceAmountMicros,
                    offerList.priceCurrencyCode
                )

                ContributionModel(
                    title = details.name,
                    subtitle = details.description,
                    price = offers,
                    productDetails = details
                )
            } ?: listOf()

            // Only an actual result replaces the stored contribution items
            if (items.isNotEmpty()) {
                contributionItems.value = items
                return Unit
            }

            count -= 1
        }

        return null
    }

    /**
     * The user counts as subscribed when any current SUBS purchase holds the annual or the monthly
     * product. The cancellation state is then taken from the auto-renew flag of the first purchase
     * in the list. An empty list gives EXPIRED; a single purchase with auto-renew off gives
     * CANCELLED_NOT_EXPIRED.
     */
    suspend fun fetchCancellationStatus() {
        val previousRecords = billingClient.queryPurchasesAsync(subsPurchasesParams)

        val purchases = previousRecords.purchasesList

        val hasSubscription = purchases.any {
            it.hasAnnualProduct() || it.hasMonthlyProduct()
        }

        cancellationStatus.value = if (hasSubscription) {
            if (purchases.first().isAutoRenewing) {
                SubscriptionCancellationStatus.NOT_CANCELLED
            } else {
                SubscriptionCancellationStatus.CANCELLED_NOT_EXPIRED
            }
        } else {
            SubscriptionCancellationStatus.EXPIRED
        }
    }

    /**
     * Starts four independent coroutines on the application scope and returns at once. Nothing
     * orders them, and no caller learns when they finish or whether they fail.
     */
    fun syncSubscriptionData() {
        ThriveApplication.scope.launch { fetchAvailableSubscriptions() }
        ThriveApplication.scope.launch { fetchLifetimeSubscriptions() }
        ThriveApplication.scope.launch { fetchAllContributionItems() }
        ThriveApplication.scope.launch { fetchCancellationStatus() }
    }

    /**
     * Only clears the local copies of the record, in shared preferences and through the use case,
     * and logs the cancellation with the old and new tokens. The store itself is not contacted.
     */
    private fun cancelPreviousSubscriptions(productId: String, oldPurchaseToken: String?, newPurchaseToken: String?) {
        ThriveApplication.scope.launch {
            SharedPrefManager.getInstance().deleteSubscriptionRecord(productId)
            recordSubscriptionsUseCase.deleteSubscriptionRecord(productId)
            AnalyticsManager.logSubscriptionCancel(productId, oldPurchaseToken, newPurchaseToken, true)
        }
    }

    /**
     * Persists the records on the IO dispatcher in a fire-and-forget coroutine, so
     * getSubscriptionStatus does not wait for the write.
     */
    private fun updateRecords(records: List<SubscriptionRecordEntity>) {
        ThriveApplication.scope.launch(Dispatchers.IO) {
            recordSubscriptionsUseCase(RecordSubscriptionsUseCase.Params(records))
        }
    }

    /**
     * Consumes every current one-time purchase that holds any contribution ID, which lets the same
     * contribution be bought again. The consume results are not checked.
     */
    fun consumeContributions() {
        ThriveApplication.scope.launch {
            billingClient.queryPurchasesAsync(inappPurchasesParams).purchasesList
                .filter { purchase -> purchase.products.any { it in contributionProductIds } }
                .forEach { purchase ->
                    billingClient.consumePurchase(
                        ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    )
                }
        }
    }
    /**
     * Consumes each given token in turn, without checking which product the token belongs to.
     */
    fun consumeContributionList(purchaseTokens: ArrayList<String>) {
        ThriveApplication.scope.launch {
            purchaseTokens.forEach { token ->
                billingClient.consumePurchase(
                    ConsumeParams.newBuilder().setPurchaseToken(token).build()
                )
            }
        }
    }

    companion object {
        /**
         * These ID lists feed the query parameters built when an instance is created.
         */
        val subscriptionProductIds = listOf(
            "product_monthly_1_v2",
            "product_annual_1_v3",
        )
        val lifetimeProductIds = listOf(
            "product_plus_lifetime_membership",
        )
        /**
         * One-time contribution products, each consumed after purchase by the two consume methods.
         */
        val contributionProductIds = listOf(
            "contribution_small",
            "contribution_medium",
            "contribution_large",
            "contribution_very_large",
            "contribution_giant",
            "contribution_huge",
        )

        /**
         * Maps a response code to a readable name for logs. Codes not listed here, such as
         * NETWORK_ERROR or FEATURE_NOT_SUPPORTED, come out as "UNKNOWN".
         */
        fun responseCodeName(responseCode: Int) = when(responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.OK -> "OK"
            else -> "UNKNOWN"
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * Only an OK result with a non-null list replaces purchasesFlow. Every result, including user
     * cancellations and errors, is sent to the channel. Because run executes on the Job that
     * launch returns, handlePurchasesUpdated is called right away, without waiting for the send to
     * be received.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchasesFlow.value = purchases
        }
        ThriveApplication.scope.launch {
            purchaseResultChannel.send(PurchaseResultData(billingResult, purchases))
        }.run {
            ThriveApplication.handlePurchasesUpdated(ThriveApplication.getInstance())
        }
    }

    /**
     * Already-acknowledged purchases get a synthetic OK without any store call, and pending ones
     * get a synthetic ITEM_NOT_OWNED. Only a real acknowledge call reaches the crash log (when the
     * result is not OK) and the analytics event (logged every time).
     */
    suspend fun acknowledgePurchase(purchase: Purchase): BillingResult {
        if (purchase.isAcknowledged) return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) return BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ITEM_NOT_OWNED).build()

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)

        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            CrashLogger.logCrash(
                AtomException.PurchaseAcknowledgeException(
                    purchase.products,
                    result.responseCode,
                    responseCodeName(result.responseCode),
                    result.debugMessage
                )
            )
        }

        AnalyticsManager.logEvent(
            "purchase_acknowledge_result",
            hashMapOf(
                "Response Code" to result.responseCode,
                "Response Name" to responseCodeName(result.responseCode),
                "Message" to result.debugMessage,
                "productIds" to purchase.products
            )
        )

        return result
    }

    /** Asks the store again: product lists and cancellation state are fetched anew. */
    fun refreshPurchases() = syncSubscriptionData()

    /**
     * Another name for getSubscriptionStatus.
     */
    suspend fun getSubscriptionTier(): SubscriptionTier = getSubscriptionStatus()

    /**
     * Queries subscription purchases, then one-time purchases, and publishes both lists to
     * purchasesFlow before checking either response code. When both codes are OK, it stores
     * records for all purchases and acknowledges each one-time purchase. The tier is then
     * resolved: a purchased lifetime product wins over everything and clears local records of any
     * running subscription; otherwise any purchased annual or monthly subscription gives Plus, and
     * nothing gives Free.
     */
    suspend fun getSubscriptionStatus(): SubscriptionTier {
        val readyResult = billingClient.queryPurchasesAsync(subsPurchasesParams)

        val productResult = billingClient.queryPurchasesAsync(inappPurchasesParams)

        val allPurchases = productResult.purchasesList + readyResult.purchasesList
        purchasesFlow.value = allPurchases

        val readyPurchases = readyResult.purchasesList

        val productPurchases = productResult.purchasesList

        // Records are built here but stored only when both queries succeed.
        val readySubscriptionRecords = readyPurchases.map {
            SubscriptionRecordEntity(it)
        }

        val productSubscriptionRecords = productPurchases.map {
            SubscriptionRecordEntity(it)
        }

        // Only purchases in the PURCHASED state count, so a pending annual or monthly purchase
        // leaves hasSubscription false.
        val readyAnnualSubscription = readyPurchases.find {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.hasAnnualProduct()
        }

        val readyMonthlySubscription = readyPurchases.find {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.hasMonthlyProduct()
        }

        val hasSubscription =
            readyAnnualSubscription != null || readyMonthlySubscription != null

        // associate keys this map by each purchase's product list, so two purchases with the same
        // list keep only the later state.
        AnalyticsManager.logSubscriptionStatus(
            mapOf(
                "Subscription Response" to mapOf(
                    "Response Code" to readyResult.billingResult.responseCode,
                    "Message" to readyResult.billingResult.debugMessage,
                ),
                "Product Response" to mapOf(
                    "Response Code" to productResult.billingResult.responseCode,
                    "Message" to productResult.billingResult.debugMessage,
                ),
                "Purchase States" to allPurchases.associate { it.products to it.purchaseState }
            )
        )

        // If either query failed, the tier stored in shared preferences is returned instead of a
        // tier derived from a partial answer. No records are written and nothing is acknowledged
        // in that case.
        if (readyResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            productResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK
        ) {
            return SharedPrefManager.getInstance().getSubscriptionTier()
        }

        val hasLifetime =
            productPurchases.any {
                it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    it.products.contains("product_plus_lifetime_membership")
            }

        updateRecords(productSubscriptionRecords + readySubscriptionRecords)

        // Acknowledges one purchase at a time and ignores each result; subscription purchases are
        // not acknowledged here.
        productPurchases.forEach { acknowledgePurchase(it) }

        if (hasLifetime) {
            // A lifetime purchase replaces any still running subscription
            if (hasSubscription) {
                // first cannot throw here, because hasLifetime already proved that a purchased
                // lifetime entry exists. Its token is logged as the new token for each cancelled
                // subscription.
                productPurchases.first {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        it.products.contains("product_plus_lifetime_membership")
                }.purchaseToken.let { token ->
                    readyAnnualSubscription?.let {
                        cancelPreviousSubscriptions(
                            it.products.first(),
                            it.purchaseToken,
                            token
                        )
                    }
                    readyMonthlySubscription?.let {
                        cancelPreviousSubscriptions(
                            it.products.first(),
                            it.purchaseToken,
                            token
                        )
                    }
                }
            }
            return SubscriptionTier.PlusLifetime
        }

        // Reached only when no purchased lifetime product exists.
        return if (hasSubscription) {
            SubscriptionTier.Plus
        } else {
            SubscriptionTier.Free
        }

    }

    /**
     * Subscription history goes into productPurchases and one-time history into readyPurchases,
     * each sorted newest first. Current purchases take priority, checked as lifetime, then annual,
     * then monthly. History is used only when there is no current purchase, and the result is null
     * when both are empty.
     */
    suspend fun getSubscriptionDetails(): SubscriptionDetailsModel? {
        val productResult = billingClient.queryPurchaseHistory(subsHistoryParams)
        val productPurchases = productResult.purchaseHistoryRecordList
            ?.sortedByDescending { it.purchaseTime } ?: listOf()

        val readyResult = billingClient.queryPurchaseHistory(inappHistoryParams)
        val readyPurchases = readyResult.purchaseHistoryRecordList
            ?.sortedByDescending { it.purchaseTime } ?: listOf()

        // The one-time history comes first, so the fallback picks the newest one-time record when
        // one exists, and only otherwise the newest subscription record.
        val allHistoryRecords = readyPurchases + productPurchases

        val productPurchases2 = billingClient.queryPurchasesAsync(subsPurchasesParams).purchasesList

        val readyPurchases2 = billingClient.queryPurchasesAsync(inappPurchasesParams).purchasesList

        val allPurchases = readyPurchases2 + productPurchases2

        // Any current purchase that holds the lifetime product returns LIFETIME with no renewal
        // date, whatever its purchase state.
        allPurchases.firstOrNull {
            it.products.contains("product_plus_lifetime_membership")
        }?.let { purchase ->
            val purchaseTimeCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchase.purchaseTime
            }

            return SubscriptionDetailsModel(
                SubscriptionPeriod.LIFETIME, purchaseTimeCalendar, null
            )
        }

        allPurchases.firstOrNull { it.hasAnnualProduct() }?.let { purchase ->
            val purchaseTimeCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchase.purchaseTime
            }

            // The renewal date is a fixed 365 calendar days after the purchase time, not an expiry
            // reported by the store.
            val renewalDateCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchaseTimeCalendar.timeInMillis
                add(Calendar.DATE, 365)
            }

            return SubscriptionDetailsModel(
                SubscriptionPeriod.ANNUAL, purchaseTimeCalendar, renewalDateCalendar
            )
        }

        allPurchases.firstOrNull { it.hasMonthlyProduct() }?.let { purchase ->

            val purchaseTimeCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchase.purchaseTime
            }

            // Monthly renewal is likewise a fixed 30 days after the purchase time.
            val renewalDateCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchaseTimeCalendar.timeInMillis
                add(Calendar.DATE, 30)
            }

            return SubscriptionDetailsModel(
                SubscriptionPeriod.MONTHLY, purchaseTimeCalendar, renewalDateCalendar
            )
        }


        // From a history record the plan is lifetime when the record lists the lifetime product,
        // annual when hasAnnualProductRecord matches, and monthly otherwise; the renewal offset
        // follows the same choice.
        allHistoryRecords.firstOrNull()?.let { purchaseHistoryRecord ->

            val purchaseTimeCalendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = purchaseHistoryRecord.purchaseTime
            }

            val renewalDateCalendar: Calendar? = if (purchaseHistoryRecord.products.contains(
                    "product_plus_lifetime_membership"
                )
            ) null
            else Calendar.getInstance().apply {
                timeInMillis = purchaseTimeCalendar.timeInMillis
                add(Calendar.DATE, if (purchaseHistoryRecord.hasAnnualProductRecord()) 365 else 30)
            }

            return SubscriptionDetailsModel(
                if (purchaseHistoryRecord.products.contains("product_plus_lifetime_membership"))
                    SubscriptionPeriod.LIFETIME
                else if (purchaseHistoryRecord.hasAnnualProductRecord())
                    SubscriptionPeriod.ANNUAL
                else SubscriptionPeriod.MONTHLY,
                purchaseTimeCalendar,
                renewalDateCalendar
            )
        }

        return null
    }

    /**
     * One-time products are sent without an offer token. For subscriptions the flags are tested in
     * a fixed order: REPEATED_FREE_TRIAL, then REFERRAL_FREE_TRIAL, then the absence of
     * BUY_FREE_TRIAL, so the first matching flag decides. Only the first selected offer is used,
     * and the default offers are placed first, so a trial offer is chosen only when
     * defaultOfferDetails() yields null or an empty list. The launch result is ignored; the
     * outcome arrives through onPurchasesUpdated.
     */
    fun launchBillingFlow(
        activity: FragmentActivity, details: ProductDetails, vararg offers: SubscriptionOffer
    ) {
        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
            if (details.oneTimePurchaseOfferDetails != null) {
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .build()
                )
            } else {
                val offerDetails = details.subscriptionOfferDetails
                val selectedOffers: Collection<ProductDetails.SubscriptionOfferDetails>? =
                    if (offerDetails.isNullOrEmpty()) {
                        offerDetails
                    } else if (SubscriptionOffer.REPEATED_FREE_TRIAL in offers) {
                        val trialOffers = offerDetails.filter { it.offerId == "repeat-free-trial" }
                        (details.defaultOfferDetails() ?: emptyList()) + trialOffers
                    } else if (SubscriptionOffer.REFERRAL_FREE_TRIAL in offers) {
                        val trialOffers = offerDetails.filter { it.offerId == "one-month-referral-reward" }
                        (details.defaultOfferDetails() ?: emptyList()) + trialOffers
                    } else if (SubscriptionOffer.BUY_FREE_TRIAL !in offers) {
                        // Without any trial flag only the default offers are used, with an empty
                        // list when there are none.
                        details.defaultOfferDetails() ?: arrayListOf()
                    } else {
                        val trialOffers = offerDetails.filter { it.offerId == "30-days-trial" }
                        (details.defaultOfferDetails() ?: emptyList()) + trialOffers
                    }

                // The first of the selected offers is used
                selectedOffers?.take(1)?.map { offer ->
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setOfferToken(offer.offerToken)
                        .setProductDetails(details)
                        .build()
                } ?: emptyList()
            }

        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList).build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }
    
    /**
     * Returns the record of the first current subscription purchase whose autoRenewing is true, or
     * null when there is none.
     */
    suspend fun getSubscriptionRecord(): SubscriptionRecordEntity? {
        val records = billingClient.queryPurchasesAsync(subsPurchasesParams).purchasesList
            .map { SubscriptionRecordEntity(it) }

        return records.firstOrNull { it.autoRenewing }
    }


}
