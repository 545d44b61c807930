/*
 * Queries owned in-app purchases with the manager's inappPurchasesParams and keeps those that
 * include any contribution product id. It hands their tokens to consumeContributionList. Label 0
 * starts the query and returns COROUTINE_SUSPENDED if it suspends; label 1 takes the
 * PurchasesResult delivered on resume. Both paths meet at the filtering step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.queryPurchasesAsync

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ConsumeContributionsQueryJob(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ConsumeContributionsQueryJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        val purchasesResult: Any?
        when (this.label) {
            0 -> {
                p1.getOrThrow()
                val billingClient = manager.billingClient
                this.label = 1
                // runs the suspending query with this job as its continuation
                purchasesResult = (suspend {
                    billingClient.queryPurchasesAsync(manager.inappPurchasesParams)
                }).startCoroutineUninterceptedOrReturn(this)
                if (purchasesResult == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // A failed query rethrows here, so nothing is consumed.
            1 -> purchasesResult = p1.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Example: purchases with products [x] and [y, c], where only c is a contribution id,
        // yield just the second purchase's token. With no match, an empty list is passed on.
        val purchasesList = (purchasesResult as PurchasesResult).purchasesList
            .filter { purchase ->
                purchase.products.any { PurchaseManager.contributionProductIds.contains(it) }
            }
            .map { it.purchaseToken }

        // The mapped tokens are copied into a new ArrayList before being passed on.
        manager.consumeContributionList(ArrayList(purchasesList))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ConsumeContributionsQueryJob(manager,
            completion as Continuation<Any?>
        )
    }
}
