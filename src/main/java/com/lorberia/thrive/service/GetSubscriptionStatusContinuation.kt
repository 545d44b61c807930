/*
 * Holds saved state for a suspended PurchaseManager.getSubscriptionStatus call. The iterator, the
 * purchases, previousResult, state and currentManager are public slots that method can read and
 * write across suspensions. On resume, invokeSuspend stores the raw result, marks label and
 * re-enters getSubscriptionStatus with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.android.billingclient.api.Purchase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetSubscriptionStatusContinuation(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    public var iterator: Iterator<*>? = null
    var purchase: Purchase? = null
    var previousResult: Any? = null
    var state: Int = 0
    var lastPurchase: Purchase? = null
    var result: Any? = null
    var currentManager: PurchaseManager? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        return manager.getSubscriptionStatus(this)
    }
}
