package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.subscriptions.SubscriptionRecordEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository

interface SubscriptionRepo : BaseRepo, FirebaseBaseRepository<SubscriptionRecordEntity> {

    /**
     * Records the whole list within the caller's transaction; an empty list stages nothing.
     */
    suspend fun Transaction.recordSubscriptionRecord(
        list: List<SubscriptionRecordEntity>
    ): Result<Transaction>

    /**
     * Deletes the user's stored records that cover the given product (a subscription replaced by
     * a lifetime purchase, for example).
     */
    suspend fun deleteSubscriptionRecord(uid: String, productId: String): Result<Unit>
}
