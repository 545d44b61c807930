/*
 * Extensions on SuspendUseCase that run execute once and react to the outcome. One falls back to
 * the flow-based call on failure, and the other two run callbacks and hand back the same Result. A
 * failure equal to the no-internet exception goes to the application's handler instead of
 * onFailure, unless launch is told to ignore it.
 */
package com.lorberia.thrive.common.usecase

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.Result.Companion.failed
import com.lorberia.thrive.data.Result.Companion.loadingFromCache
import com.lorberia.thrive.data.Result.Companion.loadingFromNetwork
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote

/**
 *  Get the first Terminal State (It doesn't fetch forever)
 *
 *  On failure, retry by calling invokeWithFlow
 */

suspend fun <R, Params : BaseUseCase.Parameters> SuspendUseCase<R, Params>.firstSuccessOrFailureWithRetryFromRemote(parameters: Params): Result<R> {
  // The try covers both execute and collecting the retry flow, so an exception from either returns
  // a Failure rather than propagating.
  try {
   return when(val result = execute(parameters)) {
      is Result.Failure -> {
        val resultFlow = invokeWithFlow(parameters)

        resultFlow.firstSuccessOrFailureFromRemote()
      }

      is Result.Loading.FromNetwork -> loadingFromNetwork(result.isCacheFetchSuccessful)
      is Result.Loading.FromCache -> loadingFromCache()
      is Result.Success -> Result.Success(result.data)
    }
  } catch (e: Exception) {
    return failed(e)
  }
}

suspend fun <R, Params : BaseUseCase.Parameters>SuspendUseCase<R, Params>.launch(
  parameters: Params,
  ignoreNoInternet: Boolean = false,
  onFailure: (Exception) -> Unit = {},
  onSuccess: (R) -> Unit = {}
): Result<R> {
  val result = execute(parameters)
  when (result) {
    is Result.Failure -> {
      val exception = result.exception
      // With ignoreNoInternet true, a no-internet failure reaches onFailure like any other
      // exception.
      if (exception == AtomException.NoInternetException && !ignoreNoInternet) ThriveApplication.handleNoInternet(exception)
      else onFailure(result.exception)
    }

    is Result.Loading -> {
    }
    is Result.Success ->  onSuccess(result.data)
  }
  return result
}

suspend fun <R, Params : BaseUseCase.Parameters>SuspendUseCase<R, Params>.launchAndGetTerminalState(
  parameters: Params,
  onFailure: (Exception) -> Unit = {},
  onSuccess: (R) -> Unit = {}
): Result<R> {
  val result = execute(parameters)
  // Loading results trigger neither callback, and the result is returned as is.
  if (result is Result.Failure) {
    val exception = result.exception
    if (exception == AtomException.NoInternetException) ThriveApplication.handleNoInternet(exception)
    else onFailure(result.exception)
  } else if (result is Result.Success) {
    onSuccess(result.data)
  }
  return result
}
