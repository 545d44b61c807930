/*
 * Shows a survey from the launching intent as a full-screen questionnaire and reports a result to
 * the caller when the screen ends. onCreate seeds the view model's response state, composes the
 * questionnaire from that state, and then listens for view model events. Closing, completing and
 * pressing back all finish with RESULT_OK.
 */
package com.lorberia.thrive.screens.survey

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.models.survey.SurveyModel
import com.lorberia.thrive.models.survey.SurveyStatus
import com.lorberia.thrive.models.survey.UserSurveyResponseModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min

@AndroidEntryPoint
class FullScreenSurveyActivity : Hilt_FullScreenSurveyActivity()
{

  companion object
  {

    // Result sent when the intent carries no survey, so the screen finishes without showing
    // anything.
    const val defaultResultCode = Activity.RESULT_CANCELED
  }

  /*
   * Class-Level Variables
   */

  private val viewModel : SurveyViewModel by viewModels()

  /*
   * Overridden Methods
   */

  override fun onCreate(savedInstanceState : Bundle?)
  {
    // The elvis branch at the end runs only when the survey extra is absent, because apply returns
    // its non-null receiver; that branch finishes with defaultResultCode.
    super.onCreate(savedInstanceState)
    (intent.getParcelableExtra<SurveyModel>("com.lorberia.thrive.screens.survey.FULL_SCREEN_SURVEY"))?.apply merge@{
      viewModel.uiState.apply {
        // Seeds a fresh in-progress response before setContent, so the first composition reads
        // this survey's id rather than a stale state. A retained response for this survey is kept.
        if (value.surveyId != id.toString())
        {
          value = UserSurveyResponseModel(uid = CurrentUserIdProvider.getCurrentUserId(),
            surveyId = id.toString(),
            surveyStatus = SurveyStatus.IN_PROGRESS)
        }
      }
      setContent {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // The number of answers picks the question, clamped to the last one. With 5 questionnaires
        // and 2 answers it shows index 2; with 5 or more answers it stays on index 4.
        FullScreenSurveyQuestionnaire(
          questionIndex = min(state.surveyAnswers.size, questionnaires.lastIndex),
          surveyModel = this@merge,
          onUiEvent = viewModel::onUiEvent
        )
      }
      lifecycleScope.launch {
        // collectLatest cancels handling of an earlier event when a newer one arrives. Events
        // other than the two handled below are ignored.
        viewModel.events.collectLatest { event ->
          if (event is SurveyViewModel.SurveyEvent.SurveyClosed)
          {
            finishWithResult(RESULT_OK)
          }
          else if (event is SurveyViewModel.SurveyEvent.SurveyComplete)
          {
            // The completion message is shown before the activity finishes.
            AtomToast.makeToast(this@FullScreenSurveyActivity,
              event.toastMessage,
              null).show()
            finishWithResult(RESULT_OK)
          }
        }
      }
    } ?: finishWithResult(defaultResultCode)
  }

  override fun onBackPressed()
  {
    // Runs before the default back handling, so the result is set before the activity finishes.
    finishWithResult(RESULT_OK)
    super.onBackPressed()
  }

  /*
   * Private Methods
   */

  private fun finishWithResult(resultCode : Int)
  {
    // The result is set before finish() so that it is delivered to the caller.
    setResult(resultCode)
    finish()
  }

}
