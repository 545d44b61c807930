package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.dataOrNull

private class AddJourneyTaskAction(private val repo: UserJourneysRepoImpl,
                                   private val journeyId: String,
                                   private val journeyDuration: Int,
                                   private val task: String,
                                   private val uid: String,
                                   private val lastCompletedOnOffset: Int,
                                   private val rankUpdate: Boolean,
                                   private val taskSectionRank: Int
) {
    suspend operator fun invoke() {
        // Arguments are passed positionally in declaration order; reordering parameters here would
        // silently swap same-typed values.
        // The result is unwrapped and discarded, so a failed add is not reported to the caller of
        // this action.
        repo.remoteDataSource.addJourneyTask(
                journeyId,journeyDuration,task,uid,lastCompletedOnOffset,rankUpdate,taskSectionRank).dataOrNull()
    }
}
