// Stand-in for Play Billing's BillingClient (com.android.billingclient.api, 7.x API): no Play Store, so no purchases unless a test adds one.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import org.json.JSONArray
import org.json.JSONObject

/**
 * Connects at once; product details come from the catalog file beside this class (catalog.json); the account
 * owns nothing, so every purchase flow ends as cancelled by the user. Only [addTestPurchase], called by a
 * test, gives the account a purchase. Listeners are called on the main thread, as Play does.
 */
class BillingClient private constructor(
    private val context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener?,
) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun enablePendingPurchases(params: PendingPurchasesParams) = this

        /**
         * Builds without a listener and without pending-purchase support, whereas Play Billing's
         * build throws when either is missing.
         */
        fun build() = BillingClient(context.applicationContext ?: context, listener)
    }

    @Volatile
    var connectionState: Int = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        // Always connects and reports OK, and never calls onBillingServiceDisconnected, whereas
        // Play Billing binds to the Play Store service and can fail or lose that connection.
        connectionState = ConnectionState.CONNECTED
        mainHandler.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val answer = productDetails(params)
        mainHandler.post { listener.onProductDetailsResponse(answer.billingResult, answer.productDetailsList.orEmpty()) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val answer = purchases(params)
        mainHandler.post { listener.onQueryPurchasesResponse(answer.billingResult, answer.purchasesList) }
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        val answer = purchaseHistory(params)
        mainHandler.post { listener.onPurchaseHistoryResponse(answer.billingResult, answer.purchaseHistoryRecordList) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val answer = acknowledge(params)
        mainHandler.post { listener.onAcknowledgePurchaseResponse(answer) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val answer = consume(params)
        mainHandler.post { listener.onConsumeResponse(answer.billingResult, params.purchaseToken) }
    }

    /** Starts no purchase screen: the flow ends as if the user backed out of it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        if (params.productDetailsParamsList.isEmpty()) return result(BillingResponseCode.DEVELOPER_ERROR, "No product")
        mainHandler.post {
            purchasesUpdatedListener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null)
        }
        return result(BillingResponseCode.OK)
    }

    internal fun productDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        if (!isReady) return ProductDetailsResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null)
        val found = params.productList.mapNotNull { wanted ->
            catalog.firstOrNull { it.productId == wanted.productId && it.productType == wanted.productType }
        }
        return ProductDetailsResult(result(BillingResponseCode.OK), found)
    }

    internal fun purchases(params: QueryPurchasesParams): PurchasesResult {
        if (!isReady) return PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        val owned = synchronized(account) { account.filter { it.type == params.productType && !it.consumed } }
        // Each purchase comes with an empty signature, unlike Play, which signs each purchase's
        // JSON.
        return PurchasesResult(result(BillingResponseCode.OK), owned.map { Purchase(it.json(context).toString(), "") })
    }

    internal fun purchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult {
        if (!isReady) return PurchaseHistoryResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null)
        val made = synchronized(account) { account.filter { it.type == params.productType } }
            .sortedByDescending { it.purchaseTime }
        return PurchaseHistoryResult(result(BillingResponseCode.OK),
            made.map { PurchaseHistoryRecord(it.json(context).toString(), "") })
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        return synchronized(account) {
            val purchase = account.firstOrNull { it.token == params.purchaseToken && !it.consumed }
            when {
                purchase == null -> result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token")
                purchase.pending -> result(BillingResponseCode.ERROR, "The purchase is pending")
                else -> result(BillingResponseCode.OK).also { purchase.acknowledged = true }
            }
        }
    }

    internal fun consume(params: ConsumeParams): ConsumeResult {
        if (!isReady) return ConsumeResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null)
        return synchronized(account) {
            val purchase = account.firstOrNull { it.token == params.purchaseToken && !it.consumed }
            when {
                purchase == null -> ConsumeResult(result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token"), null)
                purchase.pending -> ConsumeResult(result(BillingResponseCode.ERROR, "The purchase is pending"), null)
                else -> {
                    purchase.consumed = true
                    ConsumeResult(result(BillingResponseCode.OK), params.purchaseToken)
                }
            }
        }
    }

    /** A purchase of the account; a consumed one stays in the history only. */
    private class AccountPurchase(
        val productId: String,
        val type: String,
        val token: String,
        val purchaseTime: Long,
        val pending: Boolean,
        var acknowledged: Boolean,
        var consumed: Boolean = false,
    ) {
        fun json(context: Context): JSONObject = JSONObject()
            .put("orderId", if (pending) "" else "GPA.$token")
            .put("packageName", context.packageName)
            .put("productIds", JSONArray().put(productId))
            .put("purchaseTime", purchaseTime)
            .put("purchaseState", if (pending) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED)
            .put("purchaseToken", token)
            .put("acknowledged", acknowledged)
            .put("autoRenewing", type == ProductType.SUBS)
    }

    companion object {
        /**
         * One account for every client in the process, kept until clearTestPurchases, whereas Play
         * keeps purchases per user account.
         */
        private val account = mutableListOf<AccountPurchase>()

        private val catalog: List<ProductDetails> by lazy {
            val text = BillingClient::class.java.getResourceAsStream("catalog.json")!!.bufferedReader().use { it.readText() }
            val products = JSONObject(text).getJSONArray("products")
            List(products.length()) { ProductDetails(products.getJSONObject(it)) }
        }

        private fun result(code: Int, message: String = "") =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the account owns [productId] from now on, as if the user had bought it. */
        @VisibleForTesting
        @JvmStatic
        @JvmOverloads
        fun addTestPurchase(
            productId: String,
            productType: String,
            purchaseTime: Long = System.currentTimeMillis(),
            acknowledged: Boolean = false,
            pending: Boolean = false,
        ): String = synchronized(account) {
            "test-purchase-${account.size + 1}".also {
                account += AccountPurchase(productId, productType, it, purchaseTime, pending, acknowledged)
            }
        }

        /** For tests only: the account owns nothing and has no history again. */
        @VisibleForTesting
        @JvmStatic
        fun clearTestPurchases() = synchronized(account) { account.clear() }
    }
}
