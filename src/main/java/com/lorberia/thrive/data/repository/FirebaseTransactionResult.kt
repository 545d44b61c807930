/*
 * Runs the caller's suspending builder on a given Firestore transaction and returns that same
 * transaction as a success; builder exceptions propagate uncaught.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result

internal suspend fun firebaseTransactionResult(
    transactionBuilder: suspend Transaction.() -> Unit,
    transaction: Transaction
): Result<Transaction> {
    transactionBuilder(transaction)
    return Result.success(transaction)
}
