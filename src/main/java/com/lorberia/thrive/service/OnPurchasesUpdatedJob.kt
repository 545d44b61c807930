/*
 * Forwards a billing update, the BillingResult and the possibly null purchase list, to the
 * manager's purchaseResultChannel as one PurchaseResultData. Label 0 sends and returns
 * COROUTINE_SUSPENDED if the send has to wait. Label 1 is the resume after that wait.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class OnPurchasesUpdatedJob(
    val manager: PurchaseManager,
    val billingResult: BillingResult,
    val purchases: MutableList<Purchase>?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * invoke ignores p1 and runs a fresh copy, bound to the continuation in p2, from label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as OnPurchasesUpdatedJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                p1.getOrThrow()
                val channel = manager.purchaseResultChannel
                // A null purchases list is passed through unchanged.
                val purchaseResultData = PurchaseManager.PurchaseResultData(billingResult, purchases)
                // Set before the send so a resume after suspension takes the label 1 branch.
                this.label = 1
                // runs the suspending send with this job as its continuation
                if ((suspend { channel.send(purchaseResultData) })
                        .startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Rethrows a failed send; on success the job just finishes with Unit.
            1 -> p1.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OnPurchasesUpdatedJob(manager, billingResult, purchases,
            completion as Continuation<Any?>
        )
    }
}
