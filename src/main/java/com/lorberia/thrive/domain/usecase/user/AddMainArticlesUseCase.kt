/*
 * Works out how many main articles apply to a user at a given offset and stores that count through
 * the progress repository. For a linear journey it loads the user, then the progress for that
 * offset, and passes the user's cohort status, both journey models and that progress to
 * GetMainArticlesUseCase. Any other journey stores the constant 3. SuspendUseCase runs the work on
 * the injected IO dispatcher.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserProgressModel
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import timber.log.Timber
import com.lorberia.thrive.data.onFailure

class AddMainArticlesUseCase @Inject constructor(
    private val progressRepo: UserProgressRepo,
    private val getOffsetUserDayProgressUseCase: GetOffsetUserDayProgressUseCase,
    private val getMainArticlesUseCase: GetMainArticlesUseCase,
    private val getUserUseCase: GetUserUseCase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, AddMainArticlesUseCase.Params>(dispatcher) {

    /**
     * Any exception thrown while resolving or storing the main articles count, including one from
     * requireData, is logged and returned as a failed Result rather than propagated to the caller.
     */
    override suspend fun execute(parameters: Params): Result<Unit> = try {
        val mainArticles: Int = when (parameters.articleUserJourney.isLinearJourney) {
            true -> {
                // requireData turns a failed user lookup into an exception, so the catch below
                // returns failure and nothing is stored.
                val user = getUserUseCase(GetUserUseCase.Params(parameters.uid)).onFailure {
                }.requireData()

                // Missing progress does not stop the run: a failure or null data falls back to a
                // new UserProgressModel built only from the same offset, widened from Int to Long.
                val userProgress = getOffsetUserDayProgressUseCase(
                    GetOffsetUserDayProgressUseCase.Params(parameters.uid, parameters.offset.toLong())
                ).onFailure {
                }.dataOrNull() ?: UserProgressModel(offset = parameters.offset.toLong())

                getMainArticlesUseCase(
                    GetMainArticlesUseCase.Params(
                        user.articleCohortStatus,
                        parameters.articleJourney,
                        parameters.articleUserJourney,
                        userProgress,
                    )
                ).onFailure {
                }.requireData()
            }

            // Non-linear journeys use a fixed start index
            false -> 3
        }

        // The repository's Result is read with dataOrNull and then dropped, so a store that
        // reports failure without throwing still ends in success.
        progressRepo.setMainArticles(
            uid = parameters.uid,
            offset = parameters.offset,
            articles = mainArticles,
        ).dataOrNull()

        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }


    /**
     * The same offset goes to the progress lookup as a Long and to the repository write as an Int.
     */
    data class Params(
        val offset: Int,
        val uid: String,
        val articleUserJourney: UserJourneyModel,
        val articleJourney: JourneysModel,
    ) : BaseUseCase.Parameters()
}
