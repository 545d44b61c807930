/*
 * Runs manager.fetchAvailableSubscriptions() once inside a coroutine and discards its result.
 * Label 0 starts the call and returns COROUTINE_SUSPENDED if it suspends. Label 1 is the resume,
 * where getOrThrow rethrows any failure from the fetch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SyncAvailableSubscriptionsJob(
    val manager: PurchaseManager,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * invoke ignores p1 and runs a fresh instance, bound to the continuation in p2, from label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SyncAvailableSubscriptionsJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                p1.getOrThrow()
                // Set before the call so the resume lands in the label 1 branch instead of
                // starting the fetch again.
                this.label = 1
                if ((suspend { manager.fetchAvailableSubscriptions() }).startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> p1.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SyncAvailableSubscriptionsJob(manager,
            completion as Continuation<Any?>
        )
    }
}
