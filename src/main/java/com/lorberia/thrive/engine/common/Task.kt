/*
 * Holds one success callback and one failure callback for an asynchronous result, and its setters
 * return the Task so calls can chain.
 */
package com.lorberia.thrive.engine.common

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 8)
class Task<TResult> {
    private var onSuccessListener: OnSuccessListener<TResult>? = null
    private var onFailureListener: OnFailureListener<Exception>? = null
    private var data: TResult? = null

    fun addOnFailureListener(listener: OnFailureListener<Exception>): Task<TResult> {
        this.onFailureListener = listener
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> {
        this.onSuccessListener = listener
        // Replays a result that arrived before this listener was set, and adding another listener
        // replaces the first one.
        this.data?.let { listener.onSuccess(it) }
        return this@Task
    }

    /**
     * Errors are not stored, so only a failure listener that was set beforehand sees them.
     */
    fun onError(exception: Exception) {
        onFailureListener?.onFailure(exception)
    }

    fun onSuccess(data: TResult?) {
        this.data = data
        onSuccessListener?.onSuccess(data)
    }

}
