/*
 * Wraps one asynchronous outcome as two LiveData streams, one for a result and one for an
 * AtomException. Producers call postValue or a postError overload; consumers chain success and
 * failure listeners, either forever or bound to a LifecycleOwner.
 */
package com.lorberia.thrive.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

@Deprecated("")
class AsyncResult<T> {

    /**
     * The two streams are independent, so one instance can deliver both a result and an error.
     */
    private val resultLiveData = MutableLiveData<T>()
    private val errorLiveData = MutableLiveData<AtomException>()

    fun getError(): AtomException? {
        return errorLiveData.value
    }

    fun getResultValue(): T? {
        return resultLiveData.value
    }

    /**
     * Same as getResultValue. A value from postValue is delivered later on the main thread, so a
     * read right after posting may still return the old value.
     */
    fun getValue(): T? {
        return resultLiveData.value
    }

    fun postValue(data: T) {
        resultLiveData.postValue(data)
    }

    fun addOnFailureListener(listener: Observer<AtomException>): AsyncResult<T> {
        errorLiveData.observeForever(listener)
        return this
    }

    fun addOnSuccessListener(listener: Observer<T>): AsyncResult<T> {
        resultLiveData.observeForever(listener)
        return this
    }

    fun addOnFailureListener(owner: LifecycleOwner, listener: Observer<AtomException>): AsyncResult<T> {
        errorLiveData.observe(owner, listener)
        return this
    }

    fun addOnSuccessListener(owner: LifecycleOwner, listener: Observer<T>): AsyncResult<T> {
        resultLiveData.observe(owner, listener)
        return this
    }

    fun postError(exception: Exception): Unit {
        postError(exception.message)
    }

    /**
     * A null message becomes "Unknown", so every error reaches listeners as an UnknownException
     * that carries text.
     */
    fun postError(message: String?): Unit {
        errorLiveData.postValue(AtomException.UnknownException(message ?: "Unknown"))
    }

    fun postError(atomException: AtomException) {
        errorLiveData.postValue(atomException)
    }
}
