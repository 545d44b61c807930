/*
 * Exposes two PurchaseManager fetch calls as suspending, numbered subscription-sync steps.
 */
package com.lorberia.thrive.service

internal suspend fun PurchaseManager.syncSubscriptionStep3() {
    fetchLifetimeSubscriptions()
}

internal suspend fun PurchaseManager.syncSubscriptionStep4() {
    fetchAllContributionItems()
}
