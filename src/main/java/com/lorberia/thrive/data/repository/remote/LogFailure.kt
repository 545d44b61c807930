/*
 * Logs a failed result's exception at debug level; passing any non-Failure result throws
 * ClassCastException.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder

import timber.log.Timber

private fun logFailure(result: Result<List<UserReminder>>) {
  Timber.d((result as Result.Failure).exception)
}
