/*
 * Fetches the user for the parameters' uid through the receiver's user use case. A no-internet
 * failure is reported to the application first.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase

internal suspend fun GetMeditationTaskWithState.fetchUser(
  parameters: GetMeditationTaskWithState.Params
): UserModel {
  val result = getUserUseCase.invoke(
    GetUserUseCase.Params(
      uid = parameters.uid
    )
  )
  // A missing connection is reported to the application
  if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
    ThriveApplication.handleException(AtomException.NoInternetException)
  }
  // The return type is non-null, unlike fetchJourneySection, so requireData must yield a
  // UserModel.
  return result.requireData()
}
