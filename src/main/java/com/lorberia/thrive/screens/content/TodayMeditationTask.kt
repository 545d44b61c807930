/*
 * Works out which meditation tasks to show for a day card. It reads the user's day-completion
 * progress to decide early access, compares the chosen card with today's day number, and requests
 * the tasks with that state. It then takes the first non-loading result and sends its data both to
 * progressLiveData and back to the caller. A no-internet error from the progress lookup goes to
 * app-level handling, but the task lookup still runs.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.user.UserProgressMetaData
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal suspend fun ContentFlowViewModel.getTodayMeditationTask(
    userId: String, dayNumber: Int?,
): List<MeditationTaskModel>? {
    val userProgressMetaDataResult =
        this.getUserProgressMetadataUseCase.invoke(GetUserProgressMetaDataUseCase.Params(userId))
    when (userProgressMetaDataResult) {
        is Result.Failure -> when (userProgressMetaDataResult.exception) {
            AtomException.NoInternetException -> ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            else -> userProgressMetaDataResult.exception
        }

        is Result.Loading -> Unit
        is Result.Success -> userProgressMetaDataResult.data
    }

    // A user with no progress document yet (a new guest) has completed no day.
    val map =
        userProgressMetaDataResult.dataOrNull()?.dayCompletionMap.orEmpty()
    // The progress map is keyed by strings. Converting each key with toInt gives the integer day
    // keys passed to the early-access check, and a non-numeric key would throw
    // NumberFormatException.
    val hashMap = mutableMapOf<Int, Map<String, Float>>()
    map.forEach { (k, v) -> hashMap[k.toInt()] = v }
    val isEarlyAccessAllowed = Utils.isEarlyAccessAllowed(hashMap)

    // Day numbers are one-based, so zero days since the start is day 1.
    val currentDayNumber = Utils.getDaysSinceStart() + 1
    // A passed dayNumber is shifted by one, e.g. 4 becomes card 5. Null selects today's card.
    val selectedCardNumber = dayNumber?.plus(1) ?: currentDayNumber
    // This is true only when early access is off and the selected card is exactly one ahead of
    // today, e.g. current day 5 and card 6.
    val isFutureMeditation =
        !isEarlyAccessAllowed && selectedCardNumber == currentDayNumber + 1
    return this.getMeditationTaskWithState.invokeWithFlow(
        GetMeditationTaskWithState.Params(
            userId,
            currentDayNumber.toLong(),
            selectedCardNumber.toLong(),
            isFutureMeditation
        )
    ).let { getMeditationTaskWithStateFlow: Flow<Result<List<MeditationTaskModel>>> ->
        val getMeditationTaskWithStateResult = flow<Result<List<MeditationTaskModel>>> {
            // Collecting through FirstOrNullCollector means firstOrNull below gets the first
            // failure or success. If the source completes with only loading states, the exception
            // below is thrown.
            getMeditationTaskWithStateFlow.collect(FirstOrNullCollector(this))
        }.firstOrNull() ?: throw Exception(
            "Flow<Result<" + List::class.java.simpleName + ">>.consumeFirst() returned null for " + List::class.qualifiedName
        )
        this.progressLiveData.postValue(getMeditationTaskWithStateResult.dataOrNull())
        getMeditationTaskWithStateResult.dataOrNull()
    }
}
