/*
 * Holds the label and raw resumed result for a suspended PurchaseManager.getSubscriptionRecord
 * call. On resume it sets the label's sign bit and calls that method again with itself so it can
 * continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetSubscriptionRecordContinuation(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null;
    var label: Int = 0;
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value;
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE;
        return manager.getSubscriptionRecord(this);
    }

}
