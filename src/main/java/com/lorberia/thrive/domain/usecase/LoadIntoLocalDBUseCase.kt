/*
 * Fills the local database for one user by running five loads in parallel inside a coroutine
 * scope, then resetting user game items once all of them finish. The user load also copies profile
 * fields into shared preferences and seeds journeys from the user's active map. Failure values
 * returned by the repos are dropped, so the call reports success unless something throws.
 */
package com.lorberia.thrive.domain.usecase

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.domain.repository.UserGameProgressRepo
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.repository.UserRepo
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import javax.inject.Inject

class LoadIntoLocalDBUseCase @Inject constructor(
    private val journeyRepo: JourneyRepo,
    private val userJourneyRepo: UserJourneysRepo,
    private val userRepo: UserRepo,
    private val userProgressRepo: UserProgressRepo,
    private val reminderRepo: ReminderRepo,
    private val userGameProgressRepo: UserGameProgressRepo,
    private val userGameItemRepo: UserGameItemRepo,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, LoadIntoLocalDBUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> =
        try {
            // coroutineScope waits for every async child; if one throws, its siblings are
            // cancelled and the exception reaches the catch below.
            coroutineScope {
                // load user
                listOf(
                    async {
                        val user = userRepo.populateLocalData(parameters.uid)

                        when (user) {
                            is Result.Success -> {
                                // A success carrying null data makes requireNotNull throw, which
                                // the outer catch turns into a failed result.
                                val userEntity = requireNotNull(user.data)
                                val userName = userEntity.name
                                val id = userEntity.id

                                val pref = SharedPrefManager.getInstance()
                                pref.saveString(
                                    key = "PREF_USER_ID",
                                    value = id
                                )

                                // A null name throws here, after the user id has already been
                                // saved, so preferences can be left partly written.
                                pref.saveUserName(pref.context, requireNotNull(userName))

                                // A missing dark mode status is stored as "disabled".
                                pref.saveString(
                                    key = "DARK_MODE_STATUS",
                                    value = userEntity.darkModeStatus ?: "disabled"
                                )

                                pref.saveUtcOffset(userEntity.utcOffset, pref.context)

                                // Only the values of the active map are passed on and its keys are
                                // dropped; an empty map gives an empty list.
                                val journeys = userEntity.active.values.toList()
                                journeyRepo.populateLocalData(journeys)
                                user
                            }

                            is Result.Failure -> user
                            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(user.isCacheFetchSuccessful)
                            is Result.Loading.FromCache -> Result.loadingFromCache()
                        }
                    },

                    // load all journeys
                    async {
                        userJourneyRepo.populateLocalData(parameters.uid)
                    },
                    // load all progress data
                    async {
                        userProgressRepo.populateLocalDataIfNeeded(parameters.uid)
                    },
                    // load all reminders
                    async {
                        reminderRepo.populateLocalData(parameters.uid)
                    },
                    async {
                        // dataOrNull keeps nothing from this reset; only a thrown exception
                        // affects the outcome.
                        userGameProgressRepo.resetLocalData().dataOrNull()
                    }
                ).awaitAll()

                // reset user game items once the parallel loads are done
                userGameItemRepo.resetLocalData().dataOrNull()
            }

            // Reached only when no load or reset threw, whatever Result values the repos returned.
            Result.success(Unit)
        } catch (e: Exception) {
            // Logs the exception, then wraps it as the failed result.
            Timber.e(e)
            Result.failed(e)
        }

    /**
     * The default uid is read from the signed-in Firebase user when Params is built; with no user,
     * requireNotNull throws there, before execute and outside its try.
     */
    data class Params(
        val uid: String = requireNotNull(FirebaseAuth.getInstance().currentUser?.uid)
    ) : BaseUseCase.Parameters()
}
