/*
 * Records one Play Billing purchase for the current user, built field by field or copied from a
 * Purchase by the secondary constructor; id defaults to orderId, so the order id also serves as
 * the entity id.
 */
package com.lorberia.thrive.data.entity.subscriptions

import com.android.billingclient.api.Purchase
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.entity.BaseEntity
import java.util.Date
import com.lorberia.thrive.CurrentUserIdProvider

/**
 * Default values are evaluated for each new instance, so uid and packageName hold the current user
 * id and app package name at construction time.
 */
data class SubscriptionRecordEntity(
    val orderId: String = "",
    val uid: String = CurrentUserIdProvider.getCurrentUserId(),
    val purchaseTime: Date = Date(),
    val purchaseToken: String = "",
    val productIds: List<String> = listOf(),
    val autoRenewing: Boolean = true,
    val packageName: String = ThriveApplication.appContext.packageName,
    val isAcknowledged: Boolean = false,
    @ServerTimestamp
    val timestamp: Timestamp = Timestamp.now(),
    override var id: String? = orderId
) : BaseEntity(id) {

    /**
     * Date takes purchaseTime as epoch milliseconds, and toString() turns a null order id into the
     * text "null".
     */
    constructor(purchase: Purchase) : this(
        orderId = purchase.orderId.toString(),
        uid = CurrentUserIdProvider.getCurrentUserId(),
        purchaseTime = Date(purchase.purchaseTime),
        purchaseToken = purchase.purchaseToken,
        productIds = purchase.products,
        autoRenewing = purchase.isAutoRenewing,
        packageName = purchase.packageName,
        isAcknowledged = purchase.isAcknowledged,
    )
}
