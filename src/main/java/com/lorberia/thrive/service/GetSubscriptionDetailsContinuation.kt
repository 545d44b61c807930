/*
 * Holds saved state for a suspended PurchaseManager.getSubscriptionDetails call. On resume it
 * re-enters that method with itself. Unlike the sibling continuations, it writes the resumed
 * payload to result2; result and records are left for getSubscriptionDetails to fill.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetSubscriptionDetailsContinuation(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var result2: Any? = null
    public var records: List<*>? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result2 = p0.value
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        return manager.getSubscriptionDetails(this)
    }
}
