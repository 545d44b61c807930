/*
 * Runs as a coroutine body with no suspension points. Unless the manager's cancellationStatus is
 * already true, it calls the cancelSubscriptionAfterLifetimeSubscription HTTPS function with the
 * package name and the three tokens. A success is logged through SubscriptionCancellationLogger,
 * and a failure clears the flag. It returns Unit right after starting the call, without waiting
 * for the call to finish.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorberia.thrive.service

import com.google.firebase.functions.FirebaseFunctions
import com.lorberia.thrive.ThriveApplication

import java.util.concurrent.TimeUnit

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CancelPreviousSubscriptionsJob(
    val manager: PurchaseManager,
    val subscriptionId: String,
    val subscriptionToken: String,
    val lifetimePurchaseToken: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * invoke ignores p1 and runs a fresh copy, bound to the continuation in p2, from the start.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CancelPreviousSubscriptionsJob)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        p1.getOrThrow()

        // A true flag means a call already started or succeeded, so a second run does nothing
        // until a failure resets it.
        if (manager.cancellationStatus) return Unit

        // Set before the request so overlapping runs skip it.
        manager.cancellationStatus = true
        val packageName = ThriveApplication.getAppContext().packageName

        val data = hashMapOf(
            "packageName" to packageName,
            "subscriptionId" to subscriptionId,
            "subscriptionToken" to subscriptionToken,
            "lifetimePurchaseToken" to lifetimePurchaseToken
        )

        FirebaseFunctions.getInstance()
            .getHttpsCallable("cancelSubscriptionAfterLifetimeSubscription")
            .apply { setTimeout(30, TimeUnit.SECONDS) }
            .call(data)
            .addOnSuccessListener(SubscriptionCancellationLogger::invoke)
            .addOnFailureListener {
                // Reset so a later run can send the request again.
                manager.cancellationStatus = false
            }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CancelPreviousSubscriptionsJob(
            manager,
            subscriptionId,
            subscriptionToken,
            lifetimePurchaseToken,
            completion as Continuation<Any?>
        )
    }
}
