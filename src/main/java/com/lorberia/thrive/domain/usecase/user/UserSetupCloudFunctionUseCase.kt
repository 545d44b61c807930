/*
 * Calls Firebase HTTPS callable functions to migrate an existing user, migrate their progress and
 * set up a new user on the server. Both migration calls suspend until the function returns and
 * yield a UTC offset in minutes, using the device's current offset when the server gives none.
 * New-user setup uses callbacks instead: it posts loading and then success or failure to
 * userCreationStatus for observers. On success it hands the response to NewUserDataHandler for
 * local storage and starts a background task prefetch.
 */
package com.lorberia.thrive.domain.usecase.user

import androidx.lifecycle.MutableLiveData
import com.google.firebase.functions.FirebaseFunctions
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource
import com.lorberia.thrive.data.source.local.UserLocalDataSource
import com.lorberia.thrive.domain.repository.UserSetupCloudFunctionRepo
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase
import com.lorberia.thrive.domain.usecase.journey.PrefetchTasksUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.onboarding.NewUserDataHandler
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class UserSetupCloudFunctionUseCase @Inject constructor(
    private val prefetchTasksUseCase: PrefetchTasksUseCase,
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    private val fetchAllAvailableCohortsUseCase: GetAllAvailableCohortsUseCase,
    private val userJourneysLocalDataSource: UserJourneysLocalDataSource,
    private val userLocalDataSource: UserLocalDataSource,
) : UserSetupCloudFunctionRepo {

    /**
     * Updated only through postValue, from the caller's thread and from the Firebase task
     * listeners, so observers see loading before the outcome of each setupNewUser call.
     */
    override val userCreationStatus: MutableLiveData<Result<Unit>> = MutableLiveData()

    override suspend fun migrateUser(dataMap: HashMap<String, Any>): Long {
        // These keys are written into the caller's own map before it is sent, so the caller sees
        // them afterwards.
        dataMap["sub"] = "HABIT"
        dataMap["supportsPrimaryHabit"] = true
        // The response data is cast to a Map, so any other shape throws. When it has no utcOffset,
        // the device offset is used: UTC+5:30 is 19,800,000 ms, which gives 19,800,000 / 1000 / 60
        // = 330 minutes. A non-numeric utcOffset throws from toLong.
        return FirebaseFunctions.getInstance().getHttpsCallable("userCourseMigration").apply {
            setTimeout(30L, TimeUnit.SECONDS)
        }.call(dataMap).await().run {
            (data as Map<*, *>)["utcOffset"]
                ?.toString()
                ?.toLong() ?: (TimeZone.getDefault().getOffset(Date().time) / 1000 / 60).toLong()
        }
    }

    /**
     * await throws if the callable fails, so the offset is returned only after the server call
     * succeeded.
     */
    override suspend fun migrateUserProgress(uid: String): Long {
        return FirebaseFunctions.getInstance().getHttpsCallable("migrateUserProgress").apply {
            setTimeout(30L, TimeUnit.SECONDS)
        }.call(
            hashMapOf(
                "uid" to uid
            )
        ).await().run {
            // The response is not used; the device's current UTC offset in minutes is returned
            (TimeZone.getDefault().getOffset(Date().time) / 1000 / 60).toLong()
        }
    }

    override fun setupNewUser(user: UserEntity) {
        val trace = PerformanceTracer.getInstance().getTrace("setupNewUser") as AppTrace
        trace.start()
        AnalyticsManager.logEvent("new_user_setup", mapOf("user_id" to user.uid))

        // requireNotNull throws before loading is posted and outside runCatching, so a null id
        // reaches the caller and no status is posted.
        val requestData = hashMapOf(
            "uid" to user.uid,
            "createdAtMs" to user.createdAtMs,
            "name" to user.name,
            "userZoneId" to user.userZoneId,
            "utcOffset" to user.utcOffset,
            "email" to (user.email ?: ""),
            "photoUrl" to (user.photoUrl ?: ""),
            "id" to requireNotNull(user.id),
            "subscriber" to "HABIT",
            "supportsPrimaryHabit" to true,
        )

        userCreationStatus.postValue(Result.loading())

        // This only catches exceptions thrown while building and starting the call. A failing
        // remote function is reported through the failure listener instead.
        runCatching {
            FirebaseFunctions.getInstance().getHttpsCallable("newUserSetup").apply {
                setTimeout(60L, TimeUnit.SECONDS)
            }
                .call(requestData)
                .addOnSuccessListener {
                    trace.succeed()

                    AnalyticsManager.logEvent(
                        "new_user_setup_success",
                        mapOf("user_id" to user.uid)
                    )

                    // Parse errors of this type are only logged, so success is still posted and
                    // the prefetch still runs, even if the new user's data was not stored locally.
                    try {
                        NewUserDataHandler.parseNewUserData(
                            it.data,
                            getUserProgressMetaDataUseCase,
                            fetchAllAvailableCohortsUseCase,
                            userJourneysLocalDataSource,
                            userLocalDataSource,
                        )
                    } catch (e: AtomException.NewUserDataParseException) {
                        Timber.e(e.message)
                    }

                    userCreationStatus.postValue(Result.success(Unit))
                    prefetchTasks(user)
                }
                .addOnFailureListener {
                    AnalyticsManager.logEvent(
                        "new_user_setup_failure",
                        mapOf(
                            "user_id" to user.uid,
                            "error" to it.message,
                            "cause" to it.cause?.message
                        )
                    )
                    trace.fail(it)
                    userCreationStatus.postValue(Result.failed(it))
                }
        }.exceptionOrNull()?.let { userCreationStatus.postValue(Result.failed(Exception(it))) }
    }

    private fun prefetchTasks(user: UserEntity) {
        // Only the no-internet case with showRetry set reaches the app-level handler. Every other
        // exception is dropped silently.
        fun handleError(exception: Exception, showRetry: Boolean = true) {
            when {
                exception == AtomException.NoInternetException && showRetry -> ThriveApplication.handleException(
                    AtomException.NoInternetException
                )

                else -> {}
            }
        }

        // GlobalScope ties the prefetch to no lifecycle, so it keeps running after the screen that
        // started setup is gone, and its result is never posted to userCreationStatus.
        GlobalScope.launch {
            with(prefetchTasksUseCase(PrefetchTasksUseCase.Params(user.uid, 1L, false))) {
                when (this) {
                    is Result.Failure -> handleError(exception = this.exception)

                    is Result.Loading,
                    is Result.Success -> {

                    }
                }
            }
        }
    }
}
