/*
 * Runs a subclass's transaction body inside a single-attempt Firestore transaction and wraps the
 * returned Task in a Result. Subclasses can collect pending writes in the two shared lists while
 * the body runs. Both lists are emptied after each run, even when the body throws.
 */
package com.lorberia.thrive.common.usecase

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.TransactionOptions
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import timber.log.Timber

abstract class FirebaseTransactionUseCase<T : Any?, in P : BaseUseCase.Parameters>(
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Task<T>, P>(
    coroutineDispatcher
) {

    /**
     * These lists are shared by every call on this instance, and only the finally block below
     * clears them.
     */
    val setTransactions = mutableListOf<Pair<DocumentReference, BaseEntity>>()

    val updateTransactions = mutableListOf<Pair<DocumentReference, Map<String, Any>>>()

    abstract suspend fun Transaction.runTransaction(
        parameters: P,
    ): T?

    override suspend fun execute(parameters: P): Result<Task<T>> = try {
        // setMaxAttempts(1) means a contention failure is not retried.
        val task = FirebaseFirestore.getInstance().runTransaction<T>(
            TransactionOptions.Builder().setMaxAttempts(1).build()
        ) {
            // runBlocking runs the suspending body inside Firestore's non-suspending callback and
            // blocks that thread until the body finishes.
            runBlocking {
                try {
                    it.runTransaction(
                        parameters
                    )
                } finally {
                    updateTransactions.clear()
                    setTransactions.clear()
                }
            }
        }

        // The Task is not awaited here, so a commit failure shows up on the Task and not as
        // Result.failed.
        Result.success(task)
    } catch (exception: Exception) {
        Timber.e(exception)
        Result.failed<Task<T>>(exception)
    }
}
