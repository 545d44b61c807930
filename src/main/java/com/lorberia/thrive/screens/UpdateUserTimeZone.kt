/*
 * Pushes the given user model through the update use case and, on success, stores its name, its id
 * under "PREF_USER_ID" and its UTC offset in shared preferences. The stored values come from the
 * model passed in, not from the entity the use case returns. A no-internet failure goes to the
 * application handler, and any other failure is posted to errorLiveData.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase
import com.lorberia.thrive.store.SharedPrefManager

suspend fun SplashScreenViewModel.updateUserTimeZone(userModel: UserModel) {

    val result =
        updateUserUseCase(
            UpdateUserUseCase.Params(
                userModel,
            ),
        )

    when (result) {

        is Result.Success -> {
            val response: UserEntity = result.data

            SharedPrefManager.saveUserName(ThriveApplication.getAppContext(), userModel.name)
            BaseViewModel.getSharedPrefs()
                .saveString("PREF_USER_ID", userModel.id)

            SharedPrefManager.saveUtcOffset(userModel.utcOffset, ThriveApplication.getAppContext())
        }

        is Result.Failure -> {
            when (result.exception) {

                AtomException.NoInternetException -> ThriveApplication.handleNoInternetException(AtomException.NoInternetException)

                else ->
                    {
                        // LiveData.value may only be assigned on the main thread, so this function
                        // must be called from a main-thread coroutine.
                        errorLiveData.value = result.exception
                    }

            }
        }

        is Result.Loading -> {
            when (result) {
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        }

    }
}
