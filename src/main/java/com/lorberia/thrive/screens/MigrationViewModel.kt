package com.lorberia.thrive.screens

import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.domain.usecase.FirebaseCachePrePopulateUseCase
import com.lorberia.thrive.domain.usecase.ResetLocalUserDataUseCase
import com.lorberia.thrive.domain.usecase.journey.MigrateToLinearJourneyUseCase
import com.lorberia.thrive.domain.usecase.journey.MigrateToMeditationJourneyUseCase
import com.lorberia.thrive.domain.usecase.reminder.UpdateNotificationCodeUseCase
import com.lorberia.thrive.domain.usecase.user.GetUserCourseUseCase
import com.lorberia.thrive.models.course.UserCourse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Runs the migration steps [MigrationActivity] asks for. A step that fails posts its exception to
 * [error], which the activity turns into the retry dialog.
 */
@HiltViewModel
class MigrationViewModel @Inject constructor(
    private val getUserCourseUseCase: GetUserCourseUseCase,
    private val firebaseCachePrePopulateUseCase: FirebaseCachePrePopulateUseCase,
    private val resetLocalUserDataUseCase: ResetLocalUserDataUseCase,
    private val migrateToLinearJourneyUseCase: MigrateToLinearJourneyUseCase,
    private val migrateToMeditationJourneyUseCase: MigrateToMeditationJourneyUseCase,
    private val updateNotificationCodeUseCase: UpdateNotificationCodeUseCase,
) : BaseViewModel() {

    val error: MutableLiveData<Exception> get() = errorLiveData

    private val uid: String
        get() = FirebaseAuth.getInstance().uid
            ?: throw AtomException.InvalidReqException("Auth cannot be null")

    /** The user's legacy course; [onFailure] runs when it cannot be read. */
    suspend fun getUserCourse(onFailure: () -> Unit): Result<UserCourse> {
        val result = getUserCourseUseCase(GetUserCourseUseCase.Params(uid))
        if (result is Result.Failure) onFailure()
        return result
    }

    suspend fun preFetchCacheImp() {
        report(firebaseCachePrePopulateUseCase(FirebaseCachePrePopulateUseCase.Params()))
    }

    suspend fun resetCache() {
        report(resetLocalUserDataUseCase(BaseUseCase.Parameters()))
    }

    suspend fun migrateLinearJourney() {
        val result = migrateToLinearJourneyUseCase(MigrateToLinearJourneyUseCase.Params(uid))
        // The flag asks for this migration (the splash routes here while it is true); done, it is cleared.
        if (result is Result.Success) SharedPrefManager.getInstance().setMigratedToLinearJourney(false)
        report(result)
    }

    suspend fun migrateToMeditationJourneys() {
        report(migrateToMeditationJourneyUseCase(MigrateToMeditationJourneyUseCase.Params()))
    }

    suspend fun migrateNotificationCode() {
        val result = updateNotificationCodeUseCase(BaseUseCase.Parameters())
        // The flag ends the NOTIFICATION_CODE migration the splash and sign-in screens route to.
        if (result is Result.Success) {
            SharedPrefManager.saveBoolean(SharedPrefManager.getInstance().context, "MIGRATED_TO_MULTIPLE_REMINDERS", true)
        }
        report(result)
    }

    private fun report(result: Result<*>) {
        if (result is Result.Failure) error.postValue(result.exception)
    }
}
