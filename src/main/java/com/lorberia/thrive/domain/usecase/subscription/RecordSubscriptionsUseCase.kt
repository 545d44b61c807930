/*
 * Writes a batch of subscription records inside a Firestore transaction and deletes one product's
 * stored records for the current user. The write path is the runTransaction override, which takes
 * its records from Params. The delete path calls the repository directly, outside any transaction,
 * with the current user id and the product id.
 */
package com.lorberia.thrive.domain.usecase.subscription

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.subscriptions.SubscriptionRecordEntity
import com.lorberia.thrive.domain.repository.SubscriptionRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RecordSubscriptionsUseCase @Inject constructor(
    private val repo: SubscriptionRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, RecordSubscriptionsUseCase.Params>(coroutineDispatcher) {

    /**
     * Inside with(repo), a bare this would mean the repo, so this@runTransaction explicitly names
     * the Transaction receiver. That transaction is what recordSubscriptionRecord is called on.
     */
    override suspend fun Transaction.runTransaction(parameters: Params) {
        with(repo) { this@runTransaction.recordSubscriptionRecord(parameters.records) }
    }

    /** Removes the current user's stored records of [productId]. */
    suspend fun deleteSubscriptionRecord(productId: String): Result<Unit> =
        repo.deleteSubscriptionRecord(CurrentUserIdProvider.getCurrentUserId(), productId)

    /**
     * Wraps the record list so it fits the single parameter type that the base class is declared
     * with.
     */
    data class Params(val records: List<SubscriptionRecordEntity>) : BaseUseCase.Parameters()
}
