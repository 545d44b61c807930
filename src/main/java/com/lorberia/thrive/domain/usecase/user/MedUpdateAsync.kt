/*
 * Looks up the meditation section at the given rank, writes its id into the caller's sectionId box
 * and saves the rank and id as the user's active section. A lookup failure gets one remote retry
 * before requireData unwraps the section, and the save result yields its data or null.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase
import kotlin.jvm.internal.Ref

internal suspend fun IncrementSectionRankAndIdUseCase.medUpdateAsync(
	parameters: IncrementSectionRankAndIdUseCase.Params,
	uid: String,
	rank: Ref.LongRef,
	sectionId: Ref.ObjectRef<String?>,
	meditationJourney: JourneysModel,
): Unit? {
	val sectionParams = GetJourneySectionByRankUseCase.Params(
		journeyID = parameters.meditationJourneyId,
		rank = rank.element.toInt().coerceAtMost(meditationJourney.duration),
	)
	return getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailure().let {
		// A failed first emission is fetched again from the remote source
		try {
			when (it) {
				is Result.Success -> Result.Success(it.data)
				is Result.Failure -> {
					getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailureFromRemote()
				}
				is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful)
				is Result.Loading.FromCache -> Result.loadingFromCache()
			}
		} catch (e: Exception) {
			// An exception thrown during the remote retry becomes a failed result instead of
			// escaping here.
			Result.failed(e)
		}
	}.requireData().let {
		// Written through the Ref so the caller sees the resolved section id after this returns.
		sectionId.element = it.id.toString()
		setActiveUserJourneySectionRankAndIdUseCase(
			SetActiveUserJourneySectionRankAndIdUseCase.Params(
				rank = rank.element,
				uid = uid,
				journeyId = parameters.meditationJourneyId,
				activeSectionId = sectionId.element.toString(),
			)
		).also {
			when (it) {
				is Result.Success -> {}
				is Result.Loading -> {}
				is Result.Failure -> {
					// Only a no-internet save failure is logged; other failures go unlogged.
					when (it.exception) {
						AtomException.NoInternetException -> {
							ThriveApplication.logException(AtomException.NoInternetException)
						}
						else -> it.exception
					}
				}
			}
		}.dataOrNull()
	}
}
