/*
 * Keeps the text of an issue report, turns the submit state on only when that text has
 * non-whitespace characters, and sends it through CreateIssueUseCase for the Firebase user who is
 * signed in. A typical path is onDescriptionChanged on each edit, then submitIssue, which checks
 * the text again and calls createIssue. Progress and outcome are published in results as loading,
 * then success or failure.
 */
package com.lorberia.thrive.screens.issue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.issue.IssueModel
import com.lorberia.thrive.domain.usecase.issue.CreateIssueUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IssueViewModel @Inject constructor(
    val createIssueUseCase: CreateIssueUseCase
) : BaseViewModel() {

    /**
     * Holds loading, then either success with Unit or failure with a fixed message.
     */
    private val _results = MutableLiveData<Result<Any>>()
    val results: LiveData<Result<Any>> = _results

    private val _submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val submitEnabledState: LiveData<Boolean> = _submitEnabled
    /**
     * Changed only through onDescriptionChanged, and createIssue sends this stored value.
     */
    var description: String = String()
        private set

    fun onDescriptionChanged(description: String) {
        this.description = description
        // For example, "  " gives false and " bug " gives true.
        _submitEnabled.value = description.trim().isNotBlank()
    }

    /** Sends the typed description, only when it has visible text (submit is active). */
    fun submitIssue(description: String) {
        onDescriptionChanged(description)
        if (_submitEnabled.value == true) createIssue()
    }

    /**
     * createIssue does not read submitEnabledState itself, so calling it directly sends whatever
     * description is stored, even an empty one.
     */
    fun createIssue() {
        // With no signed-in user, nothing is sent and results keeps its previous value.
        FirebaseAuth.getInstance().currentUser?.uid ?.let {
            val issueModel = IssueModel(it, description)
            // Loading is set on the caller's thread before the coroutine starts, so observers see
            // it at once.
            _results.value = Result.loading()

            viewModelScope.launch {

                // If the application is not initialized, a failure is reported and the use case is
                // never called.
                if (ThriveApplication.isInitialized()) {
                   when(val result = createIssueUseCase(CreateIssueUseCase.Params(issueModel))) {
                    is Result.Success -> {
                        // The use case payload is dropped, and observers get only Unit.
                        _results.value = Result.success(Unit)
                    }

                    is Result.Failure -> {
                        // Any detail carried by the use case failure is replaced by this fixed
                        // message.
                        _results.value = Result.failed("Failed to submit issue")
                    }

                    is Result.Loading.FromNetwork ->
                        Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)

                    is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
                }                } else {
                _results.value = Result.failed("Failed to submit issue")
            }
            }

        }



    }
}
