/*
 * Creates a user record for the device and the current Firebase account, hands it to the new-user
 * use case and returns the stored model. The id is a random UUID, and the offset is the zone's
 * current offset in minutes: UTC+05:30 gives 19 800 000 ms, so 330. Email and uid become empty
 * strings when nobody is signed in. The callback reaches the use case as scheduleCreation and
 * receives this same entity.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.domain.model.user.UserModel
import com.google.firebase.Timestamp
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase
import com.lorberia.thrive.helpers.Utils
import timber.log.Timber
import java.util.Date
import java.util.TimeZone
import java.util.UUID

suspend fun SplashScreenViewModel.setupNewUser(callback: (UserEntity) -> Unit): UserModel {

    val generatedUUID = UUID.randomUUID().toString()
    val storeUser = getFirebaseAuth().currentUser
    // Offset from UTC in minutes
    val utcOffset = TimeZone.getDefault()
        .getOffset(Date().time).toLong() / 1000 / 60
    val timeZoneId = Utils.applyDefaultTimeZone()
    val user =
        UserEntity(
            id = generatedUUID,
            utcOffset = utcOffset,
            userZoneId = timeZoneId,
            name = "Atomic User",
            email = storeUser?.email ?: "",
            uid = storeUser?.uid ?: "",
            startDate = Timestamp(Date()),
            createdAtMs = System.currentTimeMillis(),
        )

    Timber.d(user.uid)

    val params =
        SetupNewUserUseCase.Params(
            user,
            scheduleCreation = { callback(user) },
        )

    val result = setupNewUserUseCase(params)

    when (result) {
        is Result.Success -> {
            result.data
        }

        is Result.Failure -> {
            when (result.exception) {
                // Only no-internet failures are handled here; other exceptions fall through to the
                // requireNotNull below.
                AtomException.NoInternetException -> ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                else ->
                    {
                    }

            }
        }

        is Result.Loading -> {}
    }

    // Throws IllegalArgumentException whenever dataOrNull gives null, so callers see a failed
    // setup as an exception.
    return requireNotNull(result.dataOrNull())
}
