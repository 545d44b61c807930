/*
 * Builds a new user's records. setupNewUser combines the signed-in Firebase account with a typed
 * name into a user entity and passes it to the setup use case. createUserGameProgress separately
 * creates a game progress record. Both methods send a no-internet failure to the application-wide
 * handler.
 */
package com.lorberia.thrive.screens

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.store.game.UserGameProgressStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class CreateAccountViewModel @Inject constructor(
    private val setupNewUserUseCase: SetupNewUserUseCase,
    private val createUserGameProgressUseCase: CreateUserGameProgressUseCase
) : BaseViewModel() {
    /**
     * Both properties are built lazily, on first read, not when the view model is constructed.
     */
    val userGameProgressStore by lazy { UserGameProgressStore() }
    val mAuth by lazy { FirebaseAuth.getInstance() }

    suspend fun createUserGameProgress(progress: UserGameProgress?) {
        // A null progress is replaced by a new record identified by a random UUID, so the use case
        // always receives a value.
        val params = CreateUserGameProgressUseCase.Param(progress ?: UserGameProgress(id = UUID.randomUUID().toString()))

        // Other failures are rethrown to the suspending caller, while the no-internet case goes to
        // the application handler.
        createUserGameProgressUseCase(params).onFailure { exception ->
            if (exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(exception)
            } else {
                throw exception
            }
        }
    }

    /**
     * The entity's id is a fresh random UUID, separate from the Firebase uid. onSuccess runs only
     * if the use case invokes scheduleCreation, and it receives the entity built here.
     */
    suspend fun setupNewUser(name: String, onSuccess: (UserEntity) -> Unit): UserModel {
        val uid = UUID.randomUUID().toString()
        val currentUser = mAuth.currentUser
        val displayName = currentUser?.displayName ?: ""
        val email = currentUser?.email ?: ""
        val firebaseUid = currentUser?.uid.toString()
        // getOffset gives milliseconds at the current instant, including daylight saving; for
        // example, UTC+2 returns 7,200,000, which becomes 120 minutes.
        val offset: Int = TimeZone.getDefault().getOffset(Date().time) / 1000 / 60
        val deviceToken = Utils.getDeviceToken()

        // An empty typed name falls back to the account display name, which is empty if no one is
        // signed in.
        val user = UserEntity(
            id = uid,
            uid = firebaseUid,
            name = name.ifEmpty { displayName },
            email = email,
            createdAtMs = System.currentTimeMillis(),
            startDate = Timestamp(Date()),
            utcOffset = offset.toLong(),
        )
        Timber.d(user.uid)

        val params = SetupNewUserUseCase.Params(
            userEntity = user,
            scheduleCreation = {
                onSuccess(user)
            }
        )

        return setupNewUserUseCase(params)
            .onFailure { exception ->
                if (exception == AtomException.NoInternetException) {
                    ThriveApplication.handleException(exception)
                } else {
                    exception
                }
            }
            .requireData()
    }

}
