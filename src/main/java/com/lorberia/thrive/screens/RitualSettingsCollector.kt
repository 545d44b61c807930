/*
 * Handles each result of the reminder-loading flow. For a successful list it recomputes every
 * reminder's zone id and UTC minute offset from the device's current default time zone. Where
 * either value differs, it writes the new values onto the reminder and saves it through the view
 * model's create/update use case. Only a no-internet failure from a save reaches the application's
 * error handler.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class RitualSettingsCollector(private val context: CoroutineContext,
                              private val viewModel: SplashScreenViewModel): FlowCollector<Result<List<UserReminder>>> {

    /**
     * Each branch runs inside withContext using the context given at construction.
     */
    override suspend fun emit(result: Result<List<UserReminder>>) {
        when (result) {
            is Result.Loading -> {
                withContext(context) {
                }
            }
            is Result.Success -> withContext(context) {
                for (reminder in result.data) {
                    // Check if old time zone data is the same or not
                    val oldTimeZoneData = reminder.userZoneId
                    val newTimeZoneData = Utils.applyDefaultTimeZone()
                    // Check if old minute offset UTC is the same or not
                    val oldMinuteOffset = reminder.minuteOffsetUTC
                    // The current UTC offset, including any daylight saving in effect now, is
                    // converted from milliseconds to whole minutes before it goes to
                    // minutesUntilReminder; for example, 19,800,000 ms for UTC+5:30 gives
                    // 19,800,000 / 1000 / 60 = 330.
                    val newMinuteOffset = Utils.minutesUntilReminder(reminder, TimeZone.getDefault().getOffset(Date().time) / 1000 / 60)
                    val shouldUpdateReminder = newTimeZoneData != oldTimeZoneData || newMinuteOffset != oldMinuteOffset
                    // If either the minute offset or zone Id has been changed, update the reminder both locally and with server
                    if (shouldUpdateReminder) {
                        reminder.userZoneId = newTimeZoneData
                        reminder.minuteOffsetUTC = newMinuteOffset
                        val params = CreateUpdateReminderUseCase.Params(reminder)
                        // One save per changed reminder, and its result is handled before the loop
                        // checks the next reminder.
                        handleReminderResult(viewModel.createUpdateReminderUseCase(params))
                    }
                }
            }
            is Result.Failure -> withContext(context) {
                // Failures while loading reminders are ignored
                result.exception
            }
        }
    }

    private fun handleReminderResult(result: Result<*>) {
        when (result) {
            is Result.Loading -> {
            }
            is Result.Failure -> {
                // NoInternetException is matched by equality; any other exception falls to the
                // else branch and is dropped.
                when (result.exception) {
                    AtomException.NoInternetException ->
                        ThriveApplication.handleError(AtomException.NoInternetException)
                    else -> result.exception
                }
            }
            is Result.Success -> {
                result.data
            }
        }
    }
}
