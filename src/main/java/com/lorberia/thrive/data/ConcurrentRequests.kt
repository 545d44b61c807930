/*
 * Waits on a batch of AsyncResults and reports through one LiveData whether all of them succeeded.
 * Callers add requests and then call process. Each request becomes a Deferred that resumes on its
 * first success or failure, and the outcomes are ANDed.
 */
package com.lorberia.thrive.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConcurrentRequests {
    private val complete: MutableLiveData<Boolean> = MutableLiveData()
    private val requests = ArrayList<AsyncResult<Any>>()

    /**
     * Resumes on the first result or error. Later deliveries are ignored.
     */
    internal suspend fun processRequest(owner: LifecycleOwner, request: AsyncResult<Any>): Boolean = suspendCoroutine { continuation ->
        val resumed = AtomicBoolean(false)
        // Both listeners share the flag, so only the first delivery resumes the continuation,
        // because resuming twice would throw.
        request.addOnSuccessListener(owner) { if (resumed.compareAndSet(false, true)) continuation.resume(true) }
                .addOnFailureListener(owner) { if (resumed.compareAndSet(false, true)) continuation.resume(false) }
    }

    fun <T> addRequest(result: AsyncResult<T>): ConcurrentRequests {
        requests.add(result as AsyncResult<Any>)
        return this
    }

    fun process(owner: LifecycleOwner): MutableLiveData<Boolean> {
        // With no requests there is nothing to wait for, so true is posted at once.
        if (requests.isEmpty()) {
            complete.postValue(true)
            return complete
        }
        val list: MutableList<Deferred<Boolean>> = ArrayList<Deferred<Boolean>>(requests.size)
        ThriveApplication.applicationScope.launch {
            requests.forEach { request: AsyncResult<Any> ->
                list.add(async { processRequest(owner, request) })
            }
            // The first Deferred seeds the value and is awaited again inside the loop, where
            // ANDing it with itself changes nothing. For example, outcomes true, false, true give
            // false.
            var collectVal: Boolean = list[0].await()
            list.forEach { value: Deferred<Boolean> ->
                collectVal = value.await() and collectVal
            }
            // Posted only after every request has emitted. A request that never emits leaves
            // complete without a value.
            complete.postValue(collectVal)
        }
        return complete
    }
}
