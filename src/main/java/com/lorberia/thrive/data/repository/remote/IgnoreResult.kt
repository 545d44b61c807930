/*
 * No-op handler that accepts a reminders result, success or failure, unchanged.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder

private fun ignoreResult(result: Result<List<UserReminder>>) {}
