/*
 * Suspends until the app-wide allJourneys stream yields a settled result and returns its journey
 * list. It extends GetMeditationTaskWithState, so that logic can read journeys as a plain value
 * instead of a flow.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal suspend fun GetMeditationTaskWithState.allJourneysAsync(): List<JourneysModel> {
  val applicationData = ThriveApplication.getInstance().appDataModel

  // Skips loading states and takes the first failure or success
  val result = flow<Result<List<JourneysModel>>> {
    // firstOrNull stops this collection after the first emitted item. If allJourneys completes
    // having sent only loading states, the null leads to the exception thrown below.
    applicationData.allJourneys.collect { journeysResult ->
      val isFinal = when (journeysResult) {
        is Result.Loading.FromCache -> false
        is Result.Loading.FromNetwork -> false
        is Result.Failure -> true
        is Result.Success -> true
      }
      if (isFinal) emit(journeysResult)
    }
  }.firstOrNull() ?: throw Exception(
    "Flow<Result<${List::class.java.simpleName}>>.consumeFirst() returned null for ${List::class.qualifiedName}"
  )
  return result.requireData()
}
