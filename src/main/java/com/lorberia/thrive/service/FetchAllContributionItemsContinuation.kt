/*
 * Holds saved state for a suspended PurchaseManager.fetchAllContributionItems call. savedIndex,
 * savedCount and currentManager are public slots that method can read and write. invokeSuspend
 * stores the raw result, marks the label and re-enters the method with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("unused")
internal class FetchAllContributionItemsContinuation(val manager: PurchaseManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedIndex: Int = 0
    var savedCount: Int = 0
    var result: Any? = null
    var currentManager: PurchaseManager? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        // the sign bit marks this continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        return manager.fetchAllContributionItems(this)
    }
}
