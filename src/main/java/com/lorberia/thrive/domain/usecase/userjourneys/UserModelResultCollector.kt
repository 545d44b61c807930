/*
 * Forwards only Success and Failure UserModel results to the wrapped collector and drops cache and
 * network loading states, so whatever collects through it never receives a loading value.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserModel
import kotlinx.coroutines.flow.FlowCollector

internal class UserModelResultCollector(private val collector : FlowCollector<Result<UserModel>>) : FlowCollector<Result<UserModel>> {
    override suspend fun emit(value: Result<UserModel>) {
        // Loading states are skipped; failures and data are passed on.
        when (value) {
            is Result.Loading.FromCache -> return
            is Result.Loading.FromNetwork -> return
            is Result.Failure -> Unit
            is Result.Success -> Unit
        }
        // Reached only for Failure and Success values, which keep their original order.
        collector.emit(value)
    }
}
