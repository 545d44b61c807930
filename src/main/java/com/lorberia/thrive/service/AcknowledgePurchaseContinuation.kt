/*
 * Holds saved state for a suspended PurchaseManager.acknowledgePurchase call. When resumed, it
 * re-enters that method with itself. The file suppression lets it subclass the internal
 * ContinuationImpl and read Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AcknowledgePurchaseContinuation(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var purchase: Purchase? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        // Keeps the raw payload, a value or the failure wrapper, without throwing.
        this.result = p0.value
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        return manager.acknowledgePurchase(null, this)
    }
}
