/*
 * Shows a bottom sheet where the user types a suggested path and sends it as a completed survey
 * response. The Compose input reports cancel or submit. Submit first checks connectivity: offline,
 * it shows a retry dialog as a child fragment, and that dialog runs the same submission again.
 * Online, the text is wrapped as a single answer, the sheet closes and the activity-scoped
 * HomeViewModel sends it.
 */
package com.lorberia.thrive.screens.paths

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.hideKeyboardInDialog
import com.lorberia.thrive.common.utils.setComposeContent
import com.lorberia.thrive.models.survey.SurveyAnswer
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.UserSurveyResponseModel
import com.lorberia.thrive.screens.home.DialogNoInternet
import com.lorberia.thrive.screens.home.HomeViewModel

class SuggestPathBottomSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity rather than this fragment, so the call at the end of submitAnswer
     * still has a live view model after dismiss() tears the sheet down.
     */
    private val viewModel by activityViewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.suggested_path_body, container, false)
        view.findViewById<ComposeView>(R.id.root_view).setComposeContent {
            SuggestedPathInput(
                onCancel = {
                    hideKeyboardInDialog()
                    dismiss()
                },
                onSubmit = {
                    submitAnswer(it)
                },
            )
        }
        return view
    }

    private fun submitAnswer(answer: String) {
        if (!ThriveApplication.isInternetAvailable()) {
            // The tag lookup stops repeated offline taps from stacking a second retry dialog while
            // one is already showing.
            if (childFragmentManager.findFragmentByTag(NO_INTERNET_DIALOG) == null) {
                val dialogNoInternet: DialogNoInternet = DialogNoInternet.newInstance(
                    object :
                        DialogNoInternet.OnClickListener {
                        override fun cancel() {
                            hideKeyboardInDialog()
                            dismiss()
                        }

                        override fun onRetry() {
                            // Retry reruns the whole connectivity check with the same text, so it
                            // either submits or takes the offline branch again.
                            submitAnswer(answer)
                        }
                    },
                    "SuggestPathBottomSheet"
                )
                dialogNoInternet.show(childFragmentManager, NO_INTERNET_DIALOG)
            }
        } else {
            val currentUserId = CurrentUserIdProvider.getCurrentUserId()
            // The question of the single subjective answer is the localized card title string, and
            // the user's free text is the answer.
            val subjectiveAnswer =
                listOf(
                    SurveyAnswer.SubjectiveAnswer(getString(R.string.suggest_path_card_title), answer)
                )
            val surveyAnswerModel = UserSurveyResponseModel(
                uid = currentUserId,
                surveyStatus = SurveyStatus.COMPLETED,
                surveyAnswers = subjectiveAnswer
            )
            // The keyboard is hidden before dismiss() and before the submission starts.
            hideKeyboardInDialog()
            dismiss()
            // Runs after dismiss() on purpose, which works only because the view model belongs to
            // the activity.
            viewModel.submitSuggestedPath(surveyAnswerModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully, so the text input is not hidden under the keyboard.
        dialog?.setOnShowListener { (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomDialogFragmentTheme)
        // Back presses and taps outside do not close the sheet, so it closes only through the
        // cancel callbacks or a successful submit.
        isCancelable = false
    }

    companion object {
        private const val NO_INTERNET_DIALOG = "NO_INTERNET_DIALOG"
    }
}
