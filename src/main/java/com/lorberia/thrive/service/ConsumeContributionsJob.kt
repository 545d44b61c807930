/*
 * Consumes each purchase token in turn, one consumePurchase call at a time through the manager's
 * billing client, as a resumable state machine. Label 0 starts a pass over purchaseTokens. Label 1
 * resumes after a suspended consume, restores the iterator and manager from fields and continues
 * the loop. An empty list returns Unit without any billing call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ConsumeContributionsJob(
    val manager: PurchaseManager,
    val purchaseTokens: List<String>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * These fields hold the loop state because locals are lost when invokeSuspend returns
     * COROUTINE_SUSPENDED.
     */
    var iterator: Iterator<*>? = null
    var currentManager: PurchaseManager? = null
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ConsumeContributionsJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        val iterator: Iterator<String>
        val currentManager: PurchaseManager
        when (this.label) {
            0 -> {
                p1.getOrThrow()
                iterator = purchaseTokens.iterator()
                currentManager = manager
            }
            1 -> {
                currentManager = this.currentManager!!
                iterator = this.iterator as Iterator<String>
                // Rethrows a failed consume, which ends the loop; a success value is discarded.
                p1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            // A null token throws IllegalArgumentException before any consume request for it.
            val purchaseToken = iterator.next()
                ?: throw IllegalArgumentException("Purchase token must be set")

            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            val billingClient = currentManager.billingClient
            this.currentManager = currentManager
            this.iterator = iterator
            // Set before starting the call so a later resume enters the label 1 branch.
            this.label = 1
            // runs the suspending consume call with this job as its continuation
            val consumeResult = (suspend { billingClient.consumePurchase(consumeParams) })
                .startCoroutineUninterceptedOrReturn(this)
            // Otherwise the call finished without suspending, and the loop moves straight on to
            // the next token.
            if (consumeResult == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ConsumeContributionsJob(manager, purchaseTokens,
            completion as Continuation<Any?>
        )
    }
}
