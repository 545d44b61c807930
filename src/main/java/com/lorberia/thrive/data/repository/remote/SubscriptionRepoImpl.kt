/*
 * Writes and deletes subscription record documents in a Firestore collection. Each operation wraps
 * its outcome in Result and logs any exception with Timber.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.subscriptions.SubscriptionRecordEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.SubscriptionRepo
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class SubscriptionRepoImpl @Inject constructor(): SubscriptionRepo {
    override val collectionRef: String
    get() = "userSubscriptionRecords"

    override val firebaseResponseParser by lazy {
        FirebaseResponseParser(SubscriptionRecordEntity::class.java)
    }

    override suspend fun Transaction.recordSubscriptionRecord(
        list: List<SubscriptionRecordEntity>
    ): Result<Transaction> = try {
        // Each record is staged in the receiving transaction under its orderId, so a repeated
        // orderId overwrites the earlier entry. The write takes effect only when the caller's
        // transaction commits.
        list.forEach {
            set(firebaseCollection.document(it.orderId), it)
        }
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun deleteSubscriptionRecord(uid: String, productId: String): Result<Unit> = try {
        // The query filters on uid alone, then keeps documents whose productIds field is a list
        // containing productId; a missing or non-list field is skipped. Deletes run one at a time,
        // so a failure stops the rest while earlier deletes stay done.
        firebaseCollection.whereEqualTo("uid", uid).get().await().documents
            .filter { (it.get("productIds") as? List<*>)?.contains(productId) == true }
            .forEach { it.reference.delete().await() }
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}
