/*
 * Converts Billing purchases into subscription records and saves them through the record use case,
 * reporting only the no-internet failure.
 */
package com.lorberia.thrive.service

import com.android.billingclient.api.Purchase
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.subscriptions.SubscriptionRecordEntity
import com.lorberia.thrive.domain.usecase.subscription.RecordSubscriptionsUseCase

internal suspend fun PurchaseManager.updateRecords(purchases: List<Purchase>) {

    // Each Purchase becomes one SubscriptionRecordEntity, and an empty list still invokes the use
    // case.
    when (val result = recordSubscriptionsUseCase(RecordSubscriptionsUseCase.Params(purchases.map { SubscriptionRecordEntity(it) })))
    {
        is Result.Failure -> when (result.exception) {
            // Other exceptions, Loading and Success data only evaluate the when branches, so
            // nothing is returned or rethrown to the caller.
            AtomException.NoInternetException -> { ThriveApplication.reportException(AtomException.NoInternetException) }
            else -> result.exception
        }
        is Result.Loading -> {}
        is Result.Success -> result.data
    }
}
