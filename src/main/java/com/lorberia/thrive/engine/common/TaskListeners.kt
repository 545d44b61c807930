package com.lorberia.thrive.engine.common

/** Receives the result of a [Task]. */
fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

/** Receives the failure of a [Task]. */
fun interface OnFailureListener<E : Exception> {
    fun onFailure(exception: E)
}
