/*
 * Holds saved state for a suspended PurchaseManager.fetchCancellationStatus call, with
 * currentManager as a slot that method can use. On resume it stores the raw result, marks label
 * and calls fetchCancellationStatus again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchCancellationStatusContinuation(val manager: PurchaseManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var currentManager: PurchaseManager? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        return manager.fetchCancellationStatus(this)
    }
}
