package com.lorberia.thrive.screens.home

import com.lorberia.thrive.CurrentUserIdProvider.getCurrentUserId
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.switchJourneyOnSuccess(trace: PerformanceTrace, journeyId: String, freeToUser: Boolean) {
  trace.succeed()
  lastUserId = journeyId
  val getUserParam = GetUserUseCase.Params(getCurrentUserId())
  // Waits for the first remote success or failure so the user is refreshed before the discount
  // flag is set. (The user flows mark no network load, which firstSuccessOrFailureFromRemote awaits.)
  getUserUseCase.invokeWithFlow(getUserParam).firstSuccessOrFailure().dataOrNull()?.let { userFlow.value = it }
  // Both writes run on the main thread, so collectors of discountFlow may see freeToUser briefly
  // before it returns to false.
  withContext(Dispatchers.Main) {
    // Emits the flag once, then resets it
    discountFlow.value = freeToUser
    discountFlow.value = false
  }
}
