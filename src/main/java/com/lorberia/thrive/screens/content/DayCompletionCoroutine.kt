/*
 * Loads the user's progress metadata through the view model's use case, stores it on the view
 * model, and then runs the completion callback. Failures other than no-internet are dropped
 * without any report.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase

internal class DayCompletionCoroutine(
    private val viewModel: ContentFlowViewModel,
    private val onComplete: () -> Unit
) {
    suspend fun invokeSuspend() {
        // With no signed-in user, orEmpty turns the missing uid into an empty string and the
        // request is still sent.
        val result = viewModel.getUserProgressMetadataUseCase.invoke(
            GetUserProgressMetaDataUseCase.Params(uid = FirebaseAuth.getInstance().uid.orEmpty())
        )
        when (result) {
            is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            }
            is Result.Success -> {
                // The cast throws ClassCastException if the success data is not
                // UserProgressMetaData.
                viewModel.userProgressMetaData = result.data as UserProgressMetaData
                // Called only after the metadata is stored, so the callback can read the new value
                // from the view model.
                onComplete.invoke()
            }
            else -> Unit
        }
    }
}
