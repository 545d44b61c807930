/*
 * Asks the journey repository to prefetch the section for one journey id, with the fixed argument
 * 1, and returns only its data.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity

class PrefetchJourneySectionBlock(
        private val useCase: FetchHomeTasksUseCase,
        private val journeyId: String
) {
    suspend operator fun invoke(): JourneysSectionEntity? {
        return useCase.journeyRepo.prefetchJourneySection(journeyId, 1).dataOrNull()
    }
}
