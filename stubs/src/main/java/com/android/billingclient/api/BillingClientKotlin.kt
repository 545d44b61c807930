// Stand-in for Play Billing's billing-ktx suspend extensions (com.android.billingclient.api) over the stand-in BillingClient.
package com.android.billingclient.api

/**
 * Answers at once on the caller's thread without suspending, unlike billing-ktx, which awaits the
 * client's asynchronous callback.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = productDetails(params)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = purchases(params)

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult = purchaseHistory(params)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = consume(params)
